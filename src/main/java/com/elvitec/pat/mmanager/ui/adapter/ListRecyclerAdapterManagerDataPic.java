/*
 * Lists statistics rows and can add one footer row for paging. The string in mType picks the row
 * layout in onCreateViewHolder and which fields, labels and sections each row shows in
 * onBindViewHolder. Setting mIsLoadMore or mIsLoadComplete adds one position after the data, and
 * that position is bound as a footer. The footer shows a spinner and loading text while loading,
 * or an end-of-list message once the last page is reached. setType must run before rows are
 * created, because holders keep the layout they were inflated with.
 */
package com.elvitec.pat.mmanager.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.net.res.pic.PayStatisticDataRes;

import java.text.DecimalFormat;
import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterManagerDataPic extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PayStatisticDataRes.ListDataObj> mTimeList = new ArrayList<>();
    private Context context;
    Resources mResources;
    public String mType;
    private int mChoosedPosition = 0;

    /**
     * While either paging flag is true, getItemCount reports one more position than the list
     * holds, and that extra position is the footer.
     */
    private boolean mIsLoadMore = false;//是否正在加载更多
    private boolean mIsLoadComplete = false;

    public ListRecyclerAdapterManagerDataPic(ArrayList<PayStatisticDataRes.ListDataObj> timeList, Resources resources,
                                             Context context) {
        mTimeList = timeList;
        this.context = context;
        this.mResources = resources;
    }

    /**
     * Only sets the field and does not refresh. Rows already created keep their layout, and rows
     * bound afterwards use the new type's field rules.
     */
    public void setType(String type) {
        mType = type;
    }

    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private static final int TYPE_NONE = 110;

    /**
     * Positions past the data are footers only while a paging flag is set. For example, with 10
     * rows and loading on, the count is 11 and position 10 gets TYPE_THREE. With both flags off,
     * every position is a data row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mIsLoadMore) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;//一张图片
            } else {
                return TYPE_THREE;
            }
        } else if (mIsLoadComplete) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;//一张图片
            } else {
                return TYPE_THREE;
            }
        } else {
            return TYPE_ONE;//一张图片
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {

            // Types "1", "2" and "3" use one row layout. Every other value, including a null type,
            // uses the second layout.
            if (TextUtils.equals("1", mType) || TextUtils.equals("2", mType) || TextUtils.equals("3", mType)) {
                return new OnePictureHolder(View.inflate(context, R.layout.item_manager_data_line_pic, null));
            }

            return new OnePictureHolder(View.inflate(context, R.layout.item_manager_data_line_pic2, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            PayStatisticDataRes.ListDataObj listDataObj = mTimeList.get(position);


            // The time header is always hidden for type "6". For other types it shows only when a
            // row's time differs from the previous row's, so rows sharing a time sit under one
            // header. For times A, A, B the header shows at 0, is hidden at 1 and shows at 2.
            if (TextUtils.equals("6", mType)) {
                ((OnePictureHolder) holder).mRlTime.setVisibility(View.GONE);
            } else if (position > 0) {
                // Safe because this branch runs only when position > 0, so position - 1 is a data
                // row.
                PayStatisticDataRes.ListDataObj listDataObjPre = mTimeList.get(position - 1);

                if (TextUtils.equals(listDataObj.time, listDataObjPre.time)) {
                    ((OnePictureHolder) holder).mRlTime.setVisibility(View.GONE);
                } else {
                    ((OnePictureHolder) holder).mRlTime.setVisibility(View.VISIBLE);
                }
            } else {
                ((OnePictureHolder) holder).mRlTime.setVisibility(View.VISIBLE);
            }

            ((OnePictureHolder) holder).mTvTime.setText("" + listDataObj.time);
            ((OnePictureHolder) holder).mTvAcount.setText("" + listDataObj.totalOrderCount + "单");
            ((OnePictureHolder) holder).mBackAcount.setText("" + listDataObj.totalRefundCount + "单");

            ((OnePictureHolder) holder).mTvAllMoney.setText("" + listDataObj.totalPayAmount + "元");
            ((OnePictureHolder) holder).mBackMoney.setText("" + listDataObj.totalRefundAmount + "元");
            ((OnePictureHolder) holder).mTvProfitMoney.setText("" + (listDataObj.totalPayAmount
                    - listDataObj.totalRefundAmount) + "元");

            // Default text has already been written above. Each type branch below only relabels,
            // hides or overwrites it. Types "7", "8" and "9" keep the defaults, and profit is
            // shown as pay minus refund, for example 100 - 20 = 80.
            if (TextUtils.equals("1", mType)) {
                ((OnePictureHolder) holder).mTvAcount.setText("" + listDataObj.totalOrderCount + "单");
                ((OnePictureHolder) holder).mBackAcount.setText("" + listDataObj.totalRefundCount + "单");

                ((OnePictureHolder) holder).mTvAllMoney.setText("" + listDataObj.totalPayAmount + "元");
                ((OnePictureHolder) holder).mBackMoney.setText("" + listDataObj.totalRefundAmount + "元");

                ((OnePictureHolder) holder).mRlName.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mViewName.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mLlName.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlProfit.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mTvTime.setText("" + listDataObj.time + "    收入："
                        + (listDataObj.totalPayAmount - listDataObj.totalRefundAmount) + "元");

            } else if (TextUtils.equals("2", mType)) {

                ((OnePictureHolder) holder).mRlName.setVisibility(View.VISIBLE);
                ((OnePictureHolder) holder).mTvName.setText("" + listDataObj.serviceName);
                ((OnePictureHolder) holder).mTvNameDes.setText("服务项目：");

                ((OnePictureHolder) holder).mRlProfit.setVisibility(View.VISIBLE);

            } else if (TextUtils.equals("3", mType)) {

                ((OnePictureHolder) holder).mRlName.setVisibility(View.VISIBLE);
                ((OnePictureHolder) holder).mTvName.setText("" + listDataObj.deptName);
                ((OnePictureHolder) holder).mTvNameDes.setText("科室名称：");

            } else if (TextUtils.equals("4", mType)) {

                ((OnePictureHolder) holder).mRlProfit.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlName.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlRefundAmount.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlRefundMoney.setVisibility(View.GONE);

                ((OnePictureHolder) holder).mTv22.setText("入职人数：");
                ((OnePictureHolder) holder).mTv23.setText("离职人数：");
                ((OnePictureHolder) holder).mTv26.setText("剩余人数：");

                ((OnePictureHolder) holder).mTvAllMoney.setText("" + listDataObj.leaveCount + "人");
                ((OnePictureHolder) holder).mTvAcount.setText("" + listDataObj.intoCount + "人");
                ((OnePictureHolder) holder).mTvProfitMoney.setText("" + (listDataObj.intoCount - listDataObj.leaveCount) + "人");

            } else if (TextUtils.equals("5", mType)) {

                // service_month
                ((OnePictureHolder) holder).mRlName.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlRefundAmount.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlRefundMoney.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlProfit.setVisibility(View.GONE);

                ((OnePictureHolder) holder).mTv22.setText("姓名：");
                ((OnePictureHolder) holder).mTv23.setText("工时：");

                // Type "5" shows serviceMonth with exactly two decimals: 3.456 becomes "3.46" and
                // 2 becomes "2.00".
                double serviceMonth = listDataObj.serviceMonth;

                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String format = decimalFormat.format(serviceMonth);

                ((OnePictureHolder) holder).mTvAllMoney.setText(format + "天");
                ((OnePictureHolder) holder).mTvAcount.setText("" + listDataObj.name);
            } else if (TextUtils.equals("6", mType)) {

                ((OnePictureHolder) holder).mRlName.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlRefundAmount.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRlRefundMoney.setVisibility(View.GONE);

                ((OnePictureHolder) holder).mTv22.setText("订单数量：");
                ((OnePictureHolder) holder).mTv23.setText("评分：");
                ((OnePictureHolder) holder).mTv26.setText("姓名：");

                ((OnePictureHolder) holder).mTvAllMoney.setText("" + listDataObj.score + "分");
                ((OnePictureHolder) holder).mTvAcount.setText("" + listDataObj.totalCount + "单");
                ((OnePictureHolder) holder).mTvProfitMoney.setText("" + listDataObj.name);

            } else if (TextUtils.equals("7", mType)) {

            } else if (TextUtils.equals("8", mType)) {

            } else if (TextUtils.equals("9", mType)) {
            }


        } else if (holder instanceof BottomHolder) {
            // The footer views are reached through the static fields set by the last BottomHolder
            // built, not through the holder passed in. With neither flag set, nothing here changes
            // and the footer keeps its last text.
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

    /**
     * Must agree with getItemViewType: one extra position exactly when either paging flag is true.
     */
    @Override
    public int getItemCount() {
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        }
        return mTimeList.size();
    }

    /**
     * Looks up every field, label and section view that the type branches in onBindViewHolder
     * show, hide or rewrite. Views not in the inflated layout come back null from findViewById.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTypeName;
        private final TextView mTvTime;
        private final TextView mTvAcount;
        private final TextView mTvAllMoney;
        private final TextView mTv22;
        private final TextView mTv23;
        private final TextView mTv26;
        private final View mRlTime;
        private final View mRlProfit;
        private final View mRlRefundAmount;
        private final View mRlRefundMoney;
        private final TextView mBackAcount;
        private final TextView mBackMoney;
        private final TextView mTvName;
        private final View mRlName;
        private final TextView mTvNameDes;
        private final View mViewName;
        private final View mLlName;
        private final TextView mTvProfitMoney;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTypeName = itemView.findViewById(R.id.tv_name);
            mViewName = itemView.findViewById(R.id.view_name);
            mLlName = itemView.findViewById(R.id.ll_name);
            mRlTime = itemView.findViewById(R.id.rl_time);
            mRlName = itemView.findViewById(R.id.rl_name);
            mRlProfit = itemView.findViewById(R.id.rl_profit);
            mRlRefundAmount = itemView.findViewById(R.id.rl_refund_amount);
            mRlRefundMoney = itemView.findViewById(R.id.rl_refund_money);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            mTvAcount = (TextView) itemView.findViewById(R.id.tv_count);
            mTvAllMoney = (TextView) itemView.findViewById(R.id.tv_all_money);
            mBackAcount = (TextView) itemView.findViewById(R.id.tv_back_acount);
            mBackMoney = (TextView) itemView.findViewById(R.id.tv_back_money);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNameDes = (TextView) itemView.findViewById(R.id.tv222_name);

            mTvProfitMoney = (TextView) itemView.findViewById(R.id.tv_profit_money);

            mTv22 = (TextView) itemView.findViewById(R.id.tv22);
            mTv23 = (TextView) itemView.findViewById(R.id.tv23);
            mTv26 = (TextView) itemView.findViewById(R.id.tv26);
        }
    }

    /**
     * 对外提供条目点击接口
     */
    public interface OnRecyclerItemClickListener {
        void onItemClicked(int position, GetOrderListRes.GetOrderObj obj);

        void onFinishClicked(int position, GetOrderListRes.GetOrderObj obj);
    }

    /**
     * These are static, so they are shared across every instance of this adapter. Each new
     * BottomHolder overwrites them, and they stay null until the first footer is created.
     */
    private static TextView mTvBottom;
    private static View mLoadView;

    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = itemView.findViewById(R.id.tv_bottom);
            mLoadView = itemView.findViewById(R.id.iv_loading);
        }
    }

    private OnRecyclerItemClickListener mListener;//对外提供条目点击接口

    /**
     * 对外提供item点击接口
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * When loading ends, the spinner's rotation is stopped here. The null check covers the case
     * where no footer has been created yet. The refresh then re-evaluates the footer count and
     * type.
     */
    public void setLoadMore(boolean loadMore) {
        mIsLoadMore = loadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null) {
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the end of the data. While this is true, the extra footer row is kept and shows the
     * end-of-list text.
     */
    public void setIsLastPage(boolean isEnd) {
        this.mIsLoadComplete = isEnd;
        notifyDataSetChanged();
    }

}
