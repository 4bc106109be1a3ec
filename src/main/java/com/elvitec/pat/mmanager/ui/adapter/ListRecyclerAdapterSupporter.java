/*
 * Lists staff members as RecyclerView rows. Each row has a profile line, a dispatch-state line and
 * one action button whose label depends on mType. The owner passes in the list and may call
 * setType to switch the button between its two labels. It also sets the load-more and last-page
 * flags, which add a footer position in getItemCount and getItemViewType. onCreateViewHolder
 * builds a staff row or a footer holder from the view type, and onBindViewHolder fills it and
 * wires the button and content taps to one registered listener. Footer views are kept in static
 * fields written by the footer holder's constructor.
 */
package com.elvitec.pat.mmanager.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

/**
 * item适配器
 */
public class ListRecyclerAdapterSupporter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private static final int TYPE_NONE = 110;
    // 普通item
    private static final int TYPE_ONE = 111;
    // 上拉加载更多底部
    private static final int TYPE_THREE = 112;

    // 数据集合
    private ArrayList<GetOrderDetailsRes.CarerStaffVo> mTimeList = new ArrayList<>();
    // item点击事件
    private OnRecyclerItemClickListener mListener;

    // 记录上次选择项的位置
    private int mChoosedPosition = 0;

    // 上拉加载更多，底部view
    private static View mLoadView;
    /**
     * Static, so it is shared by every instance of this adapter class. It is replaced with
     * mLoadView whenever a BottomHolder is constructed.
     */
    private static TextView mTvBottom;
    // 是否上拉加载更多
    private boolean mIsLoadMore = false;
    /**
     * Set by setIsLastPage. Either flag adds the footer position. The loading state is checked
     * first when both are set.
     */
    private boolean mIsLoadComplete = false;
    Resources mResources;
    /**
     * Compared with "2" during binding to choose the button label. The empty default, and any
     * other value, give the dispatch label.
     */
    public String mType = "";

    /**
     * Looks up the staff row's views once per holder, so binding only sets text and listeners.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;

        private final TextView mTvEdu;
        private final TextView mTvWorkYear;
        private final TextView mTvDes;
        private final TextView mTvJudge;
        private final TextView mTvChangePrice;
        private final TextView mTvChangeTime;
        private final TextView mTvSend;
        private final View mLlContent;
        private final RelativeLayout mRvRo;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvEdu = (TextView) itemView.findViewById(R.id.tv_edu);
            mTvWorkYear = (TextView) itemView.findViewById(R.id.tv_work_year);
            mTvDes = (TextView) itemView.findViewById(R.id.tv_des);
            mTvJudge = (TextView) itemView.findViewById(R.id.tv_judge);
            mTvChangePrice = (TextView) itemView.findViewById(R.id.tv_change_price);
            mTvChangeTime = (TextView) itemView.findViewById(R.id.tv_change_time);
            mTvSend = (TextView) itemView.findViewById(R.id.tv_send);
            mRvRo = (RelativeLayout) itemView.findViewById(R.id.rv_o);
            mLlContent = itemView.findViewById(R.id.ll_content);
        }


    }

    /**
     * Stores its views in the adapter's static fields, so the most recently created footer holder
     * is the one updated by footer binds.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = (View) itemView.findViewById(R.id.iv_loading);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller appear
     * after a notify call.
     */
    public ListRecyclerAdapterSupporter(ArrayList<GetOrderDetailsRes.CarerStaffVo> timeList, Resources resources, Context context) {
        this.mTimeList = timeList;
        this.context = context;
        this.mResources = resources;
    }

    /**
     * Rebinds every row so that buttons already on screen pick up the new label.
     */
    public void setType(String type) {
        mType = type;
        notifyDataSetChanged();
    }


    /**
     * 根据类型返回item类型（type）
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 8 staff entries and the last-page flag set, positions 0 to 7 are staff
        // rows and position 8 is the footer.
        if (mIsLoadMore) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        } else if (mIsLoadComplete) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        } else {
            return TYPE_ONE;
        }

    }

    // 判断类型，创建不同的item的viewholder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_support_list, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));

        }
        return null;
    }

    // 判断类型，赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            // Read by adapter position. This holder type is only created for positions below the
            // list size.
            final GetOrderDetailsRes.CarerStaffVo bean = mTimeList.get(position);
            // Only "F" maps to the female label. "M", null or any other value shows the male
            // label.
            String sex = TextUtils.equals("F", bean.sex) ? "女" : "男";
            // The value "1" shows both the in-service and completed counts, and anything else
            // shows only the completed count. Example: serviceCount 2 and serviceCompleteCount 5
            // with isSendOrder "1" give the in-service form with 2 and 5.
            if (TextUtils.equals("1", bean.isSendOrder)) {
                ((OnePictureHolder) holder).mTvSend.setText("已派单   服务中：" + bean.serviceCount+"单   服务完成：" + bean.serviceCompleteCount+"单");
            }else {
                ((OnePictureHolder) holder).mTvSend.setText("未派单   服务完成：" + bean.serviceCompleteCount+"单");
            }
            OnePictureHolder holder1 = (OnePictureHolder) holder;
            // Java string concatenation prints a null field as the text null, so a missing nation
            // or registry value appears literally in the name line.
            holder1.mTvName.setText(bean.name + "  " + sex + "  " + bean.nation + "  " + bean.censusRegisterName);
            holder1.mTvEdu.setText(bean.education);
            holder1.mTvWorkYear.setText(bean.nurseExperience);
            holder1.mTvDes.setText(bean.introduce);
            // Set on every bind because holders are recycled; staff rows always show the action
            // row.
            holder1.mRvRo.setVisibility(View.VISIBLE);
            if (TextUtils.equals("2", mType)) {
                holder1.mTvJudge.setText("转单");
            } else {
                holder1.mTvJudge.setText("派单");
            }

            // item点击事件
            holder1.mTvJudge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDispatchClicked(position,mTimeList.get(position));
                    }
                }
            });
            holder1.mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClicked(position,mTimeList.get(position));
                    }
                }
            });
        } else if (holder instanceof BottomHolder) {
            // Updates the static footer views rather than the holder argument. When both flags are
            // set, loading takes priority because it is checked first.
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                CommonUtils.setRotateAnimation(mLoadView);
            } else if (mIsLoadComplete) {
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);
                mTvBottom.setText("没有更多了");
            }

        }
    }

    @Override
    public int getItemCount() {
        // Must match getItemViewType: there is one extra footer position exactly when either flag
        // is set.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    /**
     * item点击事件接口
     */
    public interface OnRecyclerItemClickListener {
        /**
         * Fired by the action button, whose label reflects mType at the last bind.
         */
        void onDispatchClicked(int position, GetOrderDetailsRes.CarerStaffVo bean);

        /**
         * Fired by a tap on the row's content area.
         */
        void onItemClicked(int position, GetOrderDetailsRes.CarerStaffVo bean);
    }

    /**
     * Keeps a single listener, so a later call replaces it. Passing null turns both callbacks off.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }



    // 上拉加载更多
    public void setLoadMore(boolean isLoadMore) {
        // Turning loading off clears the rotation on the shared footer icon, if a footer holder
        // exists yet. notifyDataSetChanged then applies the new item count and rebinds every row.
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null)
                mLoadView.clearAnimation();
        }
        notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLastPage) {
        // Marks the last page so the footer shows the no-more text. The full rebind lets
        // getItemCount's extra position take effect.
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }
}
