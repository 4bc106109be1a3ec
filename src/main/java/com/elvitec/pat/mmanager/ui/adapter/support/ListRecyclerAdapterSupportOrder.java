/*
 * Shows a paged list of orders in a RecyclerView, with an optional footer row that reports loading
 * or the end of the list. getItemCount and getItemViewType both add one footer slot after the
 * orders whenever the load-more flag or the last-page flag is set. onCreateViewHolder and
 * onBindViewHolder then pick the order layout or the footer layout from that type. The caller owns
 * the order list passed to the constructor and switches the footer through setLoadMore and
 * setIsLastPage, each of which rebinds every row. Clicks on an order row go to the listener
 * registered with addOnRecyclerItemClickListener.
 */
package com.elvitec.pat.mmanager.ui.adapter.support;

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

public class ListRecyclerAdapterSupportOrder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's own list reference, so changes the caller
     * makes to that list show up after the next notify call.
     */
    private ArrayList<GetOrderListRes.GetOrderObj> mTimeList = new ArrayList<>();

    private int mChoosedPosition = 0;

    private OnRecyclerItemClickListener mListener;


    private Context context;
    Resources mResources;

    /**
     * Static, so these footer views are shared by every instance of this adapter class and point
     * at the footer built most recently by BottomHolder; they stay null until a footer is first
     * created.
     */
    private static TextView mTvBottom;

    private static View mLoadView;

    /**
     * While true, the footer shows the spinning loading view, and it takes precedence over
     * mIsLoadComplete when both flags are set.
     */
    private boolean mIsLoadMore = false;

    private boolean mIsLoadComplete = false;

    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    public String mUserId = "";

    public void setUserId(String userId) {
        mUserId = userId;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Both flags give the same layout: positions below the list size are orders and the single
        // extra slot is the footer, e.g. 10 orders while loading gives positions 0 to 9 as orders
        // and position 10 as the footer.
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
        }
        return TYPE_ONE;
    }

    public ListRecyclerAdapterSupportOrder(ArrayList<GetOrderListRes.GetOrderObj> timeList, Resources resources, Context context) {
        mTimeList = timeList;
        this.context = context;
        mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        if (viewtype == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_order_list2, null));
        } else if (viewtype == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    /**
     * Order rows are filled field by field from the item at that position; footer rows only update
     * the shared static footer views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int positon) {
        if (recyclerViewHolder instanceof OnePictureHolder) {
            // The position is always below the list size here, because the footer is the only slot
            // past the orders and it binds through BottomHolder.
            final GetOrderListRes.GetOrderObj obj = mTimeList.get(positon);
            final OnePictureHolder holder = (OnePictureHolder) recyclerViewHolder;
            holder.mTvCreateTime.setText(obj.orderNumber);
            holder.mTvName.setText(obj.serviceName);
            // Sex codes M and F are replaced with a Chinese word before display; any other value
            // is shown as it is, and a null shows as the text null through string concatenation.
            String sex = obj.sex;
            if (TextUtils.equals("M", sex)) {
                sex = "男";
            } else if (TextUtils.equals("F", sex)) {
                sex = "女";
            }
            holder.mTvPatName.setText(obj.name + "  " + sex + "  " + obj.age);
            holder.mTvStartTime.setText(obj.changeServiceTime);
            String addressType = obj.serviceAddressTypeName;

            holder.mTvTime.setText(addressType);
            holder.mTvStatus.setText(obj.changeStatus);
            // The payable amount is divided by 100 for display, e.g. 1250 becomes 12.5 and 1200
            // prints as 12.0, placed after the currency unit.
            double pay = obj.actualPayable / 100.0;
            holder.mTvMoney.setText(obj.moneyUnit + " " + pay);
            // Both listeners report the position captured at this bind and look the item up again
            // at click time; the full rebinds from notifyDataSetChanged refresh that captured
            // position.
            holder.mTvJudge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFinishClicked(positon, mTimeList.get(positon));
                    }
                }
            });
            holder.mLlContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mListener != null) {
                        mListener.onItemClicked(positon, mTimeList.get(positon));
                    }
                }
            });
        } else if (recyclerViewHolder instanceof BottomHolder) {
            // When both flags are false this row is not created at all, because getItemCount then
            // adds no footer slot.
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
        // The footer adds exactly one row, so an empty order list with either flag set still
        // yields a single footer row.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    /**
     * Looks up each view of the order layout once per holder, so binding does not search the view
     * tree again.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;

        private final TextView mTvCreateTime;
        private final TextView mTvJudge;
        private final TextView mTvChangePrice;
        private final TextView mTvChangeTime;
        private final RelativeLayout mRvRo;
        private final TextView mTvTime;
        private final View mLlContent;
        private final TextView mTvMoney;
        private final TextView mTvStatus;

        private final TextView mTvPatName;
        private final TextView mTvAccept;
        private final TextView mTvStartTime;
        private final View mRlAccept;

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
     * onFinishClicked fires from the judge button and onItemClicked from the content area, both
     * with the bound position and item.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClicked(int position, GetOrderListRes.GetOrderObj item);

        void onFinishClicked(int position, GetOrderListRes.GetOrderObj item);
    }

    /**
     * Holds a single listener; a second call replaces the first, and passing null turns click
     * reporting off.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Stopping the load clears the rotation on the footer image before the rebind, but only once a
     * footer has been built.
     */
    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore && mLoadView != null)
            mLoadView.clearAnimation();
        notifyDataSetChanged();
    }

    /**
     * Marks that no more pages exist, so the footer shows the end-of-list text instead of the
     * spinner.
     */
    public void setIsLastPage(boolean isOk) {
        mIsLoadComplete = isOk;
        notifyDataSetChanged();
    }

    /**
     * Writes its views into the adapter's static fields rather than keeping them on the holder, so
     * binding any footer updates whichever footer was created last.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {

        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = itemView.findViewById(R.id.iv_loading);
        }
    }

}
