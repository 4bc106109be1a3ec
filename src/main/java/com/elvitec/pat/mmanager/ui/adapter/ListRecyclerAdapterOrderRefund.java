/*
 * Shows order records as RecyclerView rows, where each order's status code decides which buttons
 * and sections appear, and can add a footer row for paged loading. The owner passes in the list
 * and later calls setLoadMore and setIsLastPage. Either flag adds one position past the list end:
 * getItemViewType maps it to the footer type, and getItemCount adds one to match.
 * onCreateViewHolder builds an order or footer holder from that type, and onBindViewHolder fills
 * it. Footer views are kept in static fields set by the footer holder's constructor, so binding
 * changes whichever footer views were created last. Button and row taps go to a single registered
 * listener.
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
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

/**
 * item适配器
 */
public class ListRecyclerAdapterOrderRefund extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private static final int TYPE_NONE = 110;
    // 普通item
    private static final int TYPE_ONE = 111;
    // 上拉加载更多底部
    private static final int TYPE_THREE = 112;

    // 数据集合
    private ArrayList<GetOrderListRes.GetOrderObj> mTimeList = new ArrayList<>();
    // item点击事件
    private OnRecyclerItemClickListener mListener;

    // 记录上次选择项的位置
    private int mChoosedPosition = 0;

    // 上拉加载更多，底部view
    private static View mLoadView;
    /**
     * Static, so it is shared by every instance of this adapter class. It is reassigned, together
     * with mLoadView, each time a BottomHolder is constructed.
     */
    private static TextView mTvBottom;
    // 是否上拉加载更多
    private boolean mIsLoadMore = false;
    /**
     * Set by setIsLastPage. Like mIsLoadMore, it adds the footer position. When both are true the
     * footer shows the loading state, because onBindViewHolder checks mIsLoadMore first.
     */
    private boolean mIsLoadComplete = false;
    Resources mResources;

    /**
     * Looks up the order row's views once, when the holder is created, so that each bind only sets
     * text and visibility.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final TextView mTvAccept;
        private final View mRlAccept;
        private final TextView mTvTime;
        private final TextView mTvCreateTime;
        private final TextView mTvPatName;
        private final TextView mTvStartTime;
        private final TextView mTvMoney;
        private final TextView mTvStatus;
        private final TextView mTvJudge;
        private final TextView mTvChangePrice;
        private final TextView mTvChangeTime;
        private final RelativeLayout mRvRo;
        private final View mLlContent;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvAccept = (TextView) itemView.findViewById(R.id.tv_accept);
            mRlAccept = itemView.findViewById(R.id.rl_accept);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            mTvPatName = (TextView) itemView.findViewById(R.id.tv_pat_name);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvJudge = (TextView) itemView.findViewById(R.id.tv_judge);
            mTvChangePrice = (TextView) itemView.findViewById(R.id.tv_change_price);
            mTvChangeTime = (TextView) itemView.findViewById(R.id.tv_change_time);
            mRvRo = (RelativeLayout) itemView.findViewById(R.id.rv_o);
            mLlContent = itemView.findViewById(R.id.ll_content);
        }


    }

    /**
     * Stores the footer's text and icon in the adapter's static fields rather than in holder
     * fields. The most recently created footer holder therefore supplies the views that every
     * later footer bind updates.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = (View) itemView.findViewById(R.id.iv_loading);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes appear
     * after the next notify call.
     */
    public ListRecyclerAdapterOrderRefund(ArrayList<GetOrderListRes.GetOrderObj> timeList, Resources resources, Context context) {
        this.mTimeList = timeList;
        this.context = context;
        this.mResources = resources;
    }


    /**
     * 根据类型返回item类型（type）
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 10 orders and either flag set, positions 0 to 9 are order rows and
        // position 10 is the footer. With both flags off, every position is an order row.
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
            return new OnePictureHolder(View.inflate(context, R.layout.item_order_list, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));

        }
        return null;
    }

    // 判断类型，赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            // The order is read by adapter position. This holder type is only chosen for positions
            // below the list size, so the index is in range.
            final GetOrderListRes.GetOrderObj bean = mTimeList.get(position);
            OnePictureHolder holder1 = (OnePictureHolder) holder;
            holder1.mTvCreateTime.setText(CommonUtils.formatTimeSec(bean.createTime));
            holder1.mTvName.setText(bean.serviceName);
            holder1.mTvPatName.setText(bean.name);
            holder1.mTvStartTime.setText(bean.changeServiceTime);
            holder1.mTvTime.setText(bean.serviceMonth + " 天");
            // Default status text. Several branches below overwrite it, and the renewal check
            // after them can overwrite it again.
            holder1.mTvStatus.setText(bean.changeStatus);
            // The amount is stored in hundredths: 12345 shows as 123.45 and 1000 shows as 10.0.
            double moeney = bean.actualPayable / 100;
            holder1.mTvMoney.setText(bean.moneyUnit + " " + moeney);
            // TextUtils.equals accepts null, so a null status falls through to the last branch.
            // Every branch sets the visibility of the action row, the button, the change-price
            // view, the change-time view and the acceptor row, because a recycled holder still
            // carries the previous order's visibility.
            String status = bean.status;
            if (TextUtils.equals("8", status)) {
                holder1.mRvRo.setVisibility(View.VISIBLE);
                // A null or empty receiverId counts as not yet accepted: the acceptor row is
                // hidden and the button offers to take the order.
                if (TextUtils.isEmpty(bean.receiverId)) {//没人接单时
                    holder1.mTvStatus.setText("待接单");
                    holder1.mTvJudge.setText("接单");
                    holder1.mTvChangePrice.setVisibility(View.GONE);
                    holder1.mTvChangeTime.setVisibility(View.GONE);
                    holder1.mRlAccept.setVisibility(View.GONE);
                    holder1.mTvJudge.setVisibility(View.VISIBLE);
                } else {//已有人接单
                    holder1.mTvStatus.setText(bean.changeStatus);
                    holder1.mTvJudge.setText("评估");
                    holder1.mTvChangePrice.setVisibility(View.VISIBLE);
                    holder1.mTvChangeTime.setVisibility(View.GONE);
                    holder1.mRlAccept.setVisibility(View.VISIBLE);
                    holder1.mTvJudge.setVisibility(View.VISIBLE);
                    holder1.mTvAccept.setText(bean.receiverName);
                }
            } else if (TextUtils.equals("1", status)) {
                holder1.mRlAccept.setVisibility(View.VISIBLE);
                holder1.mTvAccept.setText(bean.receiverName);
                holder1.mRvRo.setVisibility(View.VISIBLE);
                // Renewal orders in status 1 hide the whole action row. This must come after the
                // VISIBLE call above so that GONE wins.
                if (TextUtils.equals("1", bean.isCarerRenew)) {
                    holder1.mRvRo.setVisibility(View.GONE);
                    holder1.mTvStatus.setText(bean.changeStatus + "(续单)");
                }
                holder1.mTvJudge.setText("派单");
                holder1.mTvChangePrice.setVisibility(View.GONE);
                holder1.mTvJudge.setVisibility(View.VISIBLE);
                holder1.mTvChangeTime.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("2", status) || TextUtils.equals("9", status)) {
                holder1.mTvJudge.setText("转单");
                holder1.mRvRo.setVisibility(View.VISIBLE);
                holder1.mTvJudge.setVisibility(View.VISIBLE);
                holder1.mTvChangePrice.setVisibility(View.GONE);
                holder1.mTvChangeTime.setVisibility(View.VISIBLE);
                holder1.mRlAccept.setVisibility(View.VISIBLE);
                holder1.mTvAccept.setText(bean.receiverName);
            } else if (TextUtils.equals("6", status)) {
                holder1.mTvJudge.setText("退款");
                holder1.mRvRo.setVisibility(View.VISIBLE);
                holder1.mTvJudge.setVisibility(View.VISIBLE);
                holder1.mTvChangePrice.setVisibility(View.GONE);
                holder1.mTvChangeTime.setVisibility(View.GONE);
                holder1.mRlAccept.setVisibility(View.VISIBLE);
                holder1.mTvAccept.setText(bean.receiverName);
            } else {
                // Any other status, including null, hides the action row and the button but still
                // shows the acceptor row and the change time.
                holder1.mRvRo.setVisibility(View.GONE);
                holder1.mTvJudge.setVisibility(View.GONE);
                holder1.mTvChangePrice.setVisibility(View.GONE);
                holder1.mTvChangeTime.setVisibility(View.VISIBLE);
                holder1.mRlAccept.setVisibility(View.VISIBLE);
                holder1.mTvAccept.setText(bean.receiverName);
            }
            // Runs for every status, so it also replaces the waiting text set for an unaccepted
            // status-8 order. Example: status "8", empty receiverId and isCarerRenew "1" ends with
            // changeStatus followed by the renewal suffix.
            if (TextUtils.equals("1", bean.isCarerRenew)) {
                holder1.mTvStatus.setText(bean.changeStatus + "(续单)");
            }
            // item点击事件
            holder1.mTvJudge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFinishClicked(position, mTimeList.get(position));
                    }
                }
            });
            holder1.mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClicked(position, mTimeList.get(position));
                    }
                }
            });
        } else if (holder instanceof BottomHolder) {
            // Updates the static footer views rather than the holder argument. When both flags are
            // set, the loading state wins because it is checked first.
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                CommonUtils.setRotateAnimation(mLoadView);
            } else if (mIsLoadComplete) {
                // Clears the rotation started in the loading branch before the icon is hidden.
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);
                mTvBottom.setText("没有更多了");
            }

        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with getItemViewType: the extra position exists exactly when one of
        // the two flags is set.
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
         * Fired by the row's action button, whose label comes from the status branch taken in
         * onBindViewHolder.
         */
        void onFinishClicked(int position, GetOrderListRes.GetOrderObj timeBean);

        /**
         * Fired by a tap on the row's content area.
         */
        void onItemClicked(int position, GetOrderListRes.GetOrderObj timeBean);
    }

    /**
     * Keeps a single listener, so a second call replaces the first. Passing null turns both
     * callbacks off.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }


    // 上拉加载更多
    public void setLoadMore(boolean isLoadMore) {
        // Turning loading off clears the rotation on the shared footer icon. The null check covers
        // the case where no footer holder has been created yet. notifyDataSetChanged then rebinds
        // every row and picks up the new item count.
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null)
                mLoadView.clearAnimation();
        }
        notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLastPage) {
        // Marks the last page so the footer shows the no-more text. Rebinding everything lets
        // getItemCount's footer position take effect.
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }
}
