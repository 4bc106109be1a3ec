/*
 * Shows the dispatch list of orders in a RecyclerView: one row per GetOrderObj in the caller's
 * list, plus a footer row while loading or after the last page. setLoadMore and setIsLastPage set
 * the two flags that decide whether the footer exists and what it says. onBindViewHolder fills
 * each row and decides whether the rv_o layout shows from the status, isCarerRenew and whether
 * receiverId equals the id given to setType. Taps on the dispatch button, the change-time view and
 * the row body go to the one registered listener with the position and the order. All setters call
 * notifyDataSetChanged so visible rows are rebound.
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
 * 我的订单
 */
public class ListRecyclerAdapterOrderDispatch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_NONE = 110;
    private final static int TYPE_ONE = 111;
    private final static int TYPE_THREE = 112;
    /**
     * Replaced by the caller's own list reference in the constructor; rows and click handlers read
     * it directly, so caller changes show only after a refresh.
     */
    private ArrayList<GetOrderListRes.GetOrderObj> mTimeList = new ArrayList<>();
    Resources mResources;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = 0;
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    public String mType = "";
    /**
     * Compared with receiverId to decide whether a row's rv_o layout shows; TextUtils.equals
     * treats two nulls as equal.
     */
    public String mUserId = "";
    private Context context;

    public ListRecyclerAdapterOrderDispatch(ArrayList<GetOrderListRes.GetOrderObj> timeLists, Resources res, Context context) {
        this.mTimeList = timeLists;
        this.context = context;
        mResources = res;
    }

    /**
     * 设置type和用户id 并且刷新列表
     */
    public void setType(String type, String userId) {
        this.mUserId = userId;
        this.mType = type;
        // All rows are rebound because rv_o visibility depends on the user id.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Either flag adds a footer at index mTimeList.size(); e.g. 3 orders with mIsLoadComplete
        // true give rows 0 to 2 and the footer at 3.
        if (mIsLoadMore) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        }
        if (mIsLoadComplete) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        }
        return TYPE_ONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            // Inflated with no parent, so the root's XML layout_ attributes are not applied.
            return new OnePictureHolder(View.inflate(context, R.layout.item_order_dispatch_list, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            final GetOrderListRes.GetOrderObj item = mTimeList.get(position);
            OnePictureHolder msgItemHolderOne = (OnePictureHolder) holder;
            msgItemHolderOne.mTvCreateTime.setText(CommonUtils.formatTimeSec(item.createTime));
            msgItemHolderOne.mTvName.setText(item.serviceName);
            msgItemHolderOne.mTvPatName.setText(item.name);
            msgItemHolderOne.mTvStartTime.setText(item.changeServiceTime);
            msgItemHolderOne.mTvTime.setText(item.serviceMonth + " 天");
            msgItemHolderOne.mTvStatus.setText(item.changeStatus);
            // The receiver name is set here once for every status, before the status-specific
            // branches.
            msgItemHolderOne.mTvAccept.setText(item.receiverName);
            // actualPayable is divided by 100.0, e.g. 4550 becomes 45.5, and shown after moneyUnit
            // and a space.
            double price = (item.actualPayable) / 100.0;
            msgItemHolderOne.mTvMoney.setText(item.moneyUnit + " " + price);
            String status = item.status;
            // Only statuses 1, 2 and 9 can show rv_o. Here mTvJudge and mTvChangePrice visibility
            // is never changed, and mTvChangeTime is only ever set VISIBLE.
            if (TextUtils.equals("1", status)) {
                //全显示
                //接单人不是自己 或者 续单 就隐藏按钮
                msgItemHolderOne.mRvRo.setVisibility(View.VISIBLE);
                // Here the (续单) suffix is added only for status 1; a renewal hides rv_o whoever
                // the receiver is, and the check below can only hide it too.
                if (TextUtils.equals("1", item.isCarerRenew)) {
                    msgItemHolderOne.mRvRo.setVisibility(View.GONE);
                    msgItemHolderOne.mTvStatus.setText(item.changeStatus + "(续单)");
                }
                msgItemHolderOne.mTvJudge.setText("派单");
                msgItemHolderOne.mTvChangeTime.setVisibility(View.VISIBLE);
                // With the default empty mUserId, a null receiverId does not match, so rv_o is
                // hidden.
                if (!TextUtils.equals(mUserId, item.receiverId)) {
                    msgItemHolderOne.mRvRo.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("2", status) || TextUtils.equals("9", status)) {
                //接单 转单
                msgItemHolderOne.mTvJudge.setText("转单");
                //接单人不是自己 就隐藏按钮
                msgItemHolderOne.mRvRo.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvChangeTime.setVisibility(View.VISIBLE);
                // Both outcomes are set here, so visibility depends only on whether the receiver
                // is this user.
                if (!TextUtils.equals(mUserId, item.receiverId)) {
                    msgItemHolderOne.mRvRo.setVisibility(View.GONE);
                } else {
                    msgItemHolderOne.mRvRo.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other status, including null, hides rv_o.
                msgItemHolderOne.mRvRo.setVisibility(View.GONE);
            }

            // Handlers are replaced on each bind so a reused holder never keeps the previous
            // order's ones; each keeps the bound position, looks the order up when tapped, and
            // reads mListener then, so a listener added later still receives taps.
            msgItemHolderOne.mTvJudge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDispatchClicked(position, mTimeList.get(position));
                    }
                }
            });
            msgItemHolderOne.mTvChangeTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onChangeTimeClicked(position, mTimeList.get(position));
                    }
                }
            });
            msgItemHolderOne.mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClicked(position, mTimeList.get(position));
                    }
                }
            });
        } else if (holder instanceof BottomHolder) {
            // The adapter keeps this footer's views; if both flags are on, the loading text and
            // rotation win over 没有更多了.
            mTvBottom = ((BottomHolder) holder).mTvBottom;
            mLoadView = ((BottomHolder) holder).mLoadView;
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                CommonUtils.setRotateAnimation(mLoadView);
            } else if (mIsLoadComplete) {
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);//设置进度条不可见
                mTvBottom.setText("没有更多了");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer whenever either flag is on, in step with getItemViewType.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Holds one listener; a later call replaces it.
        mListener = listener;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final TextView mTvAccept;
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
            mTvAccept = (TextView) itemView.findViewById(R.id.tv_accept);
        }
    }

    /**
     * The footer views belong to this adapter and point at the most recently bound BottomHolder.
     */
    private View mLoadView;

    private TextView mTvBottom;

    public static class BottomHolder extends RecyclerView.ViewHolder {
        private final TextView mTvBottom;
        private final View mLoadView;

        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = itemView.findViewById(R.id.iv_loading);
        }
    }

    public interface OnRecyclerItemClickListener {
        public void onDispatchClicked(int position, GetOrderListRes.GetOrderObj item);

        public void onChangeTimeClicked(int position, GetOrderListRes.GetOrderObj item);

        public void onItemClicked(int position, GetOrderListRes.GetOrderObj item);
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public void setLoadMore(boolean loadMore) {
        mIsLoadMore = loadMore;
        // Stops the rotation started when the footer was bound once loading ends; the null check
        // covers the case where no footer has been bound yet.
        if (!mIsLoadMore && null != mLoadView) {
            mLoadView.clearAnimation();
        }
        // Rebinding lets getItemCount drop or keep the footer row to match the new flags.
        this.notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLoadComplete) {
        // With true, the footer stays and reads 没有更多了 once loading stops; with both flags false,
        // it disappears on the rebind.
        mIsLoadComplete = isLoadComplete;
        this.notifyDataSetChanged();
    }

}
