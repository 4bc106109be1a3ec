/*
 * Shows a paged list of orders in a RecyclerView: one row per GetOrderObj in the caller's list,
 * plus a footer row whenever loading is in progress or the last page has been reached. setLoadMore
 * and setIsLastPage set two flags that getItemCount, getItemViewType and the footer binding all
 * read, so the footer sits at index mTimeList.size() while either flag is on. onBindViewHolder
 * fills each order row and picks which action views show from the status, the receiverId compared
 * with the id given to setUserId, and isCarerRenew. Taps go to the single registered listener with
 * the row position and its order. Each setter calls notifyDataSetChanged so every visible row is
 * rebound with the new state.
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
public class ListRecyclerAdapterOrder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_NONE = 110;
    private final static int TYPE_ONE = 111;
    private final static int TYPE_THREE = 112;
    /**
     * The constructor replaces this empty default with the caller's own list reference, so rows
     * and click handlers read whatever the caller has put in it; changes appear only after a
     * refresh such as the notify calls in the setters.
     */
    private ArrayList<GetOrderListRes.GetOrderObj> mTimeList = new ArrayList<>();
    Resources mResources;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = 0;
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    /**
     * Compared with each order's receiverId to decide whether the action views show; with the
     * default empty string, a null receiverId never matches, because TextUtils.equals("", null) is
     * false.
     */
    public String mUserId = "";
    private Context context;

    public ListRecyclerAdapterOrder(ArrayList<GetOrderListRes.GetOrderObj> timeLists, Resources res, Context context) {
        this.mTimeList = timeLists;
        this.context = context;
        mResources = res;
    }

    /**
     * 设置用户id 并且刷新列表
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
        // Every row is rebound because each row's button visibility depends on this id.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With either flag set there is one extra position, at index mTimeList.size(), and it
        // becomes the footer; e.g. 5 orders with mIsLoadMore true give positions 0 to 4 as orders
        // and 5 as the footer. With neither flag set, every position is an order.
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
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied
            // to the row.
            return new OnePictureHolder(View.inflate(context, R.layout.item_order_list, null));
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
            // This raw status label is only the default; the branches below and the renewal check
            // may replace it.
            msgItemHolderOne.mTvStatus.setText(item.changeStatus);
            // 两个 接单 转单 （待派单） 待评价
            double price = (item.actualPayable) / 100.0;
            msgItemHolderOne.mTvMoney.setText(item.moneyUnit + " " + price);
            // Holders are reused for different orders, so each status branch below sets the
            // visibility of all five action views (mRvRo, mTvJudge, mTvChangePrice, mTvChangeTime,
            // mRlAccept) and leaves nothing from the previous order.
            String status = item.status;
            if (TextUtils.equals("8", status)) {
                // 接单 都显示
                msgItemHolderOne.mRvRo.setVisibility(View.VISIBLE);
                // An empty or null receiverId means nobody holds the order: the status reads 待接单,
                // only the 接单 button shows, and the ownership check below is skipped, so any user
                // sees it.
                if (TextUtils.isEmpty(item.receiverId)) {
                    msgItemHolderOne.mTvStatus.setText("待接单");
                    msgItemHolderOne.mTvJudge.setText("接单");
                    msgItemHolderOne.mTvChangePrice.setVisibility(View.GONE);
                    msgItemHolderOne.mTvChangeTime.setVisibility(View.GONE);
                    msgItemHolderOne.mRlAccept.setVisibility(View.GONE);
                    msgItemHolderOne.mTvJudge.setVisibility(View.VISIBLE);
                } else {
                    //只有自己 才有接单的 权限 2个按钮
                    msgItemHolderOne.mTvStatus.setText(item.changeStatus);
                    msgItemHolderOne.mTvJudge.setText("评估");
                    msgItemHolderOne.mTvChangePrice.setVisibility(View.VISIBLE);
                    msgItemHolderOne.mTvChangeTime.setVisibility(View.GONE);
                    msgItemHolderOne.mRlAccept.setVisibility(View.VISIBLE);
                    msgItemHolderOne.mTvJudge.setVisibility(View.VISIBLE);

                    msgItemHolderOne.mTvAccept.setText(item.receiverName);
                }
                // 接单人不是自己 隐藏按钮
                if (!TextUtils.isEmpty(item.receiverId) && !TextUtils.equals(mUserId, item.receiverId)) {
                    // This runs after the inner branch, so it overrides the VISIBLE set earlier;
                    // an order without a receiverId never reaches it.
                    msgItemHolderOne.mRvRo.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("1", status)) {
                //全显示
                //接单人不是自己 或者 续单 就隐藏按钮
                msgItemHolderOne.mRlAccept.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvAccept.setText(item.receiverName);
                msgItemHolderOne.mRvRo.setVisibility(View.VISIBLE);
                // A renewal hides the buttons whoever the receiver is; the receiver check further
                // down can only hide them, never bring them back.
                if (TextUtils.equals("1", item.isCarerRenew)) {
                    msgItemHolderOne.mRvRo.setVisibility(View.GONE);
                    msgItemHolderOne.mTvStatus.setText(item.changeStatus + "(续单)");
                }
                msgItemHolderOne.mTvJudge.setText("派单");
                msgItemHolderOne.mTvChangePrice.setVisibility(View.GONE);
                msgItemHolderOne.mTvJudge.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvChangeTime.setVisibility(View.VISIBLE);
                // TextUtils.equals counts two nulls as equal, so a null mUserId matches a null
                // receiverId, while the default empty mUserId against a null receiverId hides the
                // buttons.
                if (!TextUtils.equals(mUserId, item.receiverId)) {
                    msgItemHolderOne.mRvRo.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("2", status) || TextUtils.equals("9", status)) {
                //接单 转单
                msgItemHolderOne.mTvJudge.setText("转单");
                //接单人不是自己 就隐藏按钮
                msgItemHolderOne.mRvRo.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvJudge.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvChangePrice.setVisibility(View.GONE);
                msgItemHolderOne.mTvChangeTime.setVisibility(View.VISIBLE);
                msgItemHolderOne.mRlAccept.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvAccept.setText(item.receiverName);
                if (!TextUtils.equals(mUserId, item.receiverId)) {
                    msgItemHolderOne.mRvRo.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("10", status)) {
                // Unlike statuses 1, 2 and 9, this branch makes no receiver check, so the 接单
                // button shows for every user.
                msgItemHolderOne.mTvJudge.setText("接单");
                msgItemHolderOne.mRvRo.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvJudge.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvChangePrice.setVisibility(View.GONE);
                msgItemHolderOne.mTvChangeTime.setVisibility(View.GONE);
                msgItemHolderOne.mRlAccept.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvAccept.setText(item.receiverName);
            } else {
                // Any other status, including a null one, hides mRvRo and the main button but
                // still shows the receiver name.
                msgItemHolderOne.mRvRo.setVisibility(View.GONE);
                msgItemHolderOne.mTvJudge.setVisibility(View.GONE);
                msgItemHolderOne.mTvChangePrice.setVisibility(View.GONE);
                msgItemHolderOne.mTvChangeTime.setVisibility(View.VISIBLE);
                msgItemHolderOne.mRlAccept.setVisibility(View.VISIBLE);
                msgItemHolderOne.mTvAccept.setText(item.receiverName);
            }
            // Runs after every branch, so any status whose isCarerRenew is "1" gets the (续单)
            // suffix, replacing the status text the branch set.
            if (TextUtils.equals("1", item.isCarerRenew)) {
                msgItemHolderOne.mTvStatus.setText(item.changeStatus + "(续单)");
            }
            // These listeners are replaced on every bind, so a reused holder never keeps the
            // previous order's handlers. Each captures the position it was bound with and fetches
            // the order from mTimeList when tapped; mListener is read at tap time, so a listener
            // registered after binding still receives taps.
            msgItemHolderOne.mTvChangePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onChangeMoney(position, mTimeList.get(position));
                    }
                }
            });
            msgItemHolderOne.mTvChangeTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onChangeTime(position, mTimeList.get(position));
                    }
                }
            });

            msgItemHolderOne.mTvJudge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onFinishClicked(position, mTimeList.get(position));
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
            BottomHolder bottomHolder = (BottomHolder) holder;
            mLoadView = bottomHolder.mLoadView;
            // If both flags are on, this branch wins and the footer shows 正在加载... rather than
            // 没有更多了.
            if (mIsLoadMore) {
                bottomHolder.mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                CommonUtils.setRotateAnimation(mLoadView);
            } else if (mIsLoadComplete) {
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);//设置进度条不可见
                bottomHolder.mTvBottom.setText("没有更多了");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer whenever either flag is on, matching the positions
        // getItemViewType gives the footer.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        mListener = listener;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final TextView mTvAccept;
        /**
         * Kept as a plain View because only its visibility is changed.
         */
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
            // rv_o is the layout that the bind logic shows or hides as a whole to control a row's
            // action buttons.
            mRvRo = (RelativeLayout) itemView.findViewById(R.id.rv_o);
            mLlContent = itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * The footer views live in each BottomHolder. mLoadView tracks the loading view of the footer
     * last bound by this adapter, so setLoadMore can stop its animation.
     */
    private View mLoadView;

    public static class BottomHolder extends RecyclerView.ViewHolder {
        private final View mLoadView;
        private final TextView mTvBottom;

        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = itemView.findViewById(R.id.iv_loading);
        }
    }

    public interface OnRecyclerItemClickListener {

        public void onFinishClicked(int position, GetOrderListRes.GetOrderObj item);

        public void onChangeMoney(int position, GetOrderListRes.GetOrderObj item);

        public void onChangeTime(int position, GetOrderListRes.GetOrderObj item);

        public void onItemClicked(int position, GetOrderListRes.GetOrderObj item);
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public void setLoadMore(boolean loadMore) {
        mIsLoadMore = loadMore;
        // mLoadView stays null until a footer has been bound. The animation is stopped here
        // because, once both flags are off, the footer row is gone and is no longer bound.
        if (!mIsLoadMore && null != mLoadView) {
            mLoadView.clearAnimation();
        }
        // Rebinding lets getItemCount drop the footer row once both flags are off, or keep it when
        // mIsLoadComplete is still set.
        this.notifyDataSetChanged();
    }

    /**
     * With true, the footer stays and reads 没有更多了 once mIsLoadMore is false; with false and
     * mIsLoadMore also false, the footer row disappears on the rebind.
     */
    public void setIsLastPage(boolean isLoadComplete) { mIsLoadComplete = isLoadComplete;
        this.notifyDataSetChanged();
    }

}
