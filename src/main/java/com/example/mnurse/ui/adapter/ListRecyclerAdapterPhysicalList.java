/*
 * Shows a paged list of examination orders using the item_physical_list layout, with an optional
 * footer row for loading more. The two flags, set through setLoadMore and setIsLastPage, decide
 * whether the footer exists. getItemCount adds one extra position for it, and getItemViewType maps
 * that last position to the footer type. When the footer is bound, its views are kept in fields so
 * that setLoadMore can stop the spinner animation later. Row taps, the details button and the end
 * button each go to a separate method of the single registered listener.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.PhysicalListRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

/**
 * @说明:列表adapter
 */
public class ListRecyclerAdapterPhysicalList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list replaces this in the constructor; its size decides where the data rows end
     * and the footer begins.
     */
    private ArrayList<PhysicalListRes.ListDetails> mList = new ArrayList<>();  //数据源
    private OnRecyclerItemClickListener mListener; //条目点击事件
    /**
     * Starts at 0 and is not written anywhere in this class, so getChoosedPosition returns 0.
     */
    private int mChoosedPosition = 0;    //当前选中的索引
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    /**
     * These fields point at the views of the footer this adapter most recently bound.
     */
    private View mLoadView;
    private TextView mTvBottom;
    private Context context;
    Resources mResources;
    /**
     * True while a next page is loading. The footer then shows the loading text and the rotating
     * view.
     */
    private boolean mIsLoadMore = false;
    /**
     * True once the last page is reached. The footer then shows the no-more text, unless loading
     * is also true.
     */
    private boolean mIsLoadComplete = false;
    private int mType = 0;

    /**
     * @param data      数据源
     * @param resources
     * @param context
     */
    public ListRecyclerAdapterPhysicalList(ArrayList<PhysicalListRes.ListDetails> data,
                                           Resources resources, Context context) {
        mList = data;
        this.context = context;
        mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // When either flag is set, the position equal to mList.size() is the footer. For example,
        // with 10 items and a flag set, positions 0 to 9 are rows and position 10 is the footer.
        if (mIsLoadMore) {
            if (position < mList.size())
                return TYPE_ONE;
            else
                return TYPE_THREE;
        } else if (mIsLoadComplete) {
            if (position < mList.size())
                return TYPE_ONE;
            else
                return TYPE_THREE;
        }
        // With neither flag set, getItemCount equals mList.size(), so every position is a data
        // row.
        return TYPE_ONE;
    }

    /**
     * 设置类型并刷新列表
     */
    public void setType(int type) {
        mType = type;
        // notifyDataSetChanged makes every row bind again.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            //根据需要创建不同的模板
            return new OnePictureHolder(View.inflate(context, R.layout.item_physical_list, null));
        } else if (viewType == TYPE_THREE) {
            //根据需要创建不同的模板
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        // Reached only for a view type other than TYPE_ONE and TYPE_THREE, which getItemViewType
        // never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Holders here stay recyclable, so every visibility and listener below is set on each
        // bind, to overwrite what the holder showed for an earlier position.
        if (holder instanceof OnePictureHolder) {
            PhysicalListRes.ListDetails entityData = mList.get(position);
            String createTime = entityData.getCreateTime();
            // The raw creation time is formatted through CommonUtils with the date-time pattern
            // shown.
            String time = CommonUtils.timeStamp2Date(createTime, "yyyy-MM-dd HH:mm:ss");
            OnePictureHolder upHolder = ((OnePictureHolder) holder);
            upHolder.mTvTime.setText(time);
            // Each item must carry a non-null order object, because its getters are called
            // directly.
            PhysicalListRes.OrderDetails examinationOrderVo = entityData.getExaminationOrderVo();
            // The patient name and the order title, separated by two spaces.
            String patientName = examinationOrderVo.getName() + "  " + examinationOrderVo.getOrderTitle();
            upHolder.mTvContent.setText(patientName);

            String changeStatus = examinationOrderVo.getChangeStatus();
            upHolder.mTvType.setText(changeStatus);
            upHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClicked(position);
                    }
                }
            });

            String isComplete = entityData.getIsComplete();
            // TextUtils.equals is null-safe, so a null completion value counts as not "0" and
            // hides the details button and the end area.
            if (TextUtils.equals("0", isComplete)) {
                upHolder.mTvCheckDetails.setVisibility(View.VISIBLE);
                upHolder.mRlEnd.setVisibility(View.VISIBLE);

                upHolder.mTvCheckDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onDetailsClicked(position);
                        }
                    }
                });
            } else {
                upHolder.mTvCheckDetails.setVisibility(View.GONE);
                upHolder.mRlEnd.setVisibility(View.GONE);
            }

            // Attached on every bind, whatever the completion value.
            upHolder.mTvEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onServiceEnd(position);
                    }
                }
            });
        } else if (holder instanceof BottomHolder) {
            // When both flags are set, loading wins. The writes go to the holder passed in.
            mTvBottom = ((BottomHolder) holder).mTvBottom;
            mLoadView = ((BottomHolder) holder).mLoadView;
            // Loading is checked first, which makes it win when both flags are set. If neither
            // flag is set, this footer is not among the item positions at all.
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                // Starts the rotation on this footer's loading view; setLoadMore(false) later
                // clears it through mLoadView.
                CommonUtils.setRotateAnimation(mLoadView);
            } else if (mIsLoadComplete) {
                // Any running rotation is stopped before the view is hidden, so it does not keep
                // animating out of sight.
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);
                mTvBottom.setText("没有更多了");
            }
        }
    }


    @Override
    public int getItemCount() {
        // One extra position is added for the footer whenever either flag is on.
        if (mIsLoadMore || mIsLoadComplete) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private TextView mTvTime;
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvType;
        private View mLlContent;
        private final TextView mTvEnd;
        private final TextView mTvCheckDetails;
        private View mRlEnd;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvEnd = (TextView) itemView.findViewById(R.id.tv_end);
            mTvCheckDetails = (TextView) itemView.findViewById(R.id.tv_check);
            mLlContent = itemView.findViewById(R.id.ll_content);
            mRlEnd = itemView.findViewById(R.id.rv_end);
        }
    }

    /**
     * Holds the footer's text view and its loading view.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {

        private final TextView mTvBottom;
        private final View mLoadView;

        public BottomHolder(View itemView) {
            super(itemView);
            // Each footer keeps its own views.
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = itemView.findViewById(R.id.iv_loading);
        }
    }


    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Replaces any earlier listener, because the adapter holds only one, and it receives all
        // three callbacks.
        mListener = listener;
    }

    /**
     * @return 选中了那个  当刷新list列表时，需要知道原来的选项，重新设置
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * 加载更多时调用setLoadMore  停止加载时清除底部动画，并通知适配器刷新（加载中时item的数量加1）
     *
     * @param isLoadMore
     */
    public void setLoadMore(boolean isLoadMore) {
        // On stop, the animation is cleared through the last bound footer's view, and the null
        // check covers the case where no footer has been bound yet. The refresh that follows then
        // adds or removes the footer position to match the flags.
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null) {
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 加载更多时调用 设置没有更多时底部显示没有更多数据
     *
     * @param isLastPage
     */
    public void setIsLastPage(boolean isLastPage) {
        // Setting this alone keeps or adds the footer, so a final page still shows "没有更多了" after
        // loading is switched off.
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }

    public interface OnRecyclerItemClickListener {
        /**
         * Called when a row's content area is tapped.
         */
        void onClicked(int position);

        /**
         * Called when the details button is tapped; the button is shown only when the completion
         * value equals "0".
         */
        void onDetailsClicked(int position);

        /**
         * Called when the end button is tapped.
         */
        void onServiceEnd(int position);
    }
}
