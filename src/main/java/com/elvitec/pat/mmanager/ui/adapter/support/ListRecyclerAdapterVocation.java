/*
 * Shows a list of leave records in a RecyclerView, with an optional last footer row that shows
 * either a loading spinner or an end-of-list message. getItemCount and getItemViewType both read
 * the two flags set by setLoadMore and setIsLastPage: when either is true the count grows by one
 * and that extra last position becomes the footer type. Taps on a row, its change button and its
 * delete button are passed by position to the single listener set through
 * addOnRecyclerItemClickListener. The footer's views are kept in static fields that are filled
 * when a BottomHolder is built and then read during binding and in setLoadMore.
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
import com.elvitec.pat.mmanager.net.res.support.SupportVoListRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterVocation extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes, where TYPE_ONE is a record row and TYPE_THREE is the footer; deriving both
     * from TYPE_NONE keeps them distinct.
     */
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = TYPE_NONE + 1;
    private static final int TYPE_THREE = TYPE_NONE + 2;

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads the caller's list
     * directly and the caller must notify after changing it.
     */
    private ArrayList<SupportVoListRes.SupportVoObj> mTimeList = new ArrayList<SupportVoListRes.SupportVoObj>();
    private int mChoosedPosition = 0;
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    /**
     * Static, so across all instances these hold the footer views of whichever BottomHolder was
     * created last.
     */
    private static TextView mTvBottom;
    private static View mLoadView;
    public String mUserId = "";
    Resources mResources;

    /**
     * Stores the id and rebinds every row.
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
        this.notifyDataSetChanged();
    }

    public ListRecyclerAdapterVocation(ArrayList<SupportVoListRes.SupportVoObj> timeList, Resources res, Context
            context) {
        this.mTimeList = timeList;
        this.context = context;
        mResources = res;
    }

    /**
     * With either flag set, only the one position past the last record returns the footer type;
     * otherwise every position is a record row. Example: with 5 records and load-more on, the
     * count is 6 and position 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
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
            return new OnePictureHolder(View.inflate(context, R.layout.item_vocation_list, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            // position indexes mTimeList directly, which holds because the footer only ever sits
            // after the last record.
            SupportVoListRes.SupportVoObj obj = mTimeList.get(position);
            OnePictureHolder mHolder = (OnePictureHolder) holder;
            mHolder.mTvCreateTime.setText(CommonUtils.formatTimeSec(obj.createTime));
            mHolder.mTvStartTime.setText(obj.changeStartTime);
            mHolder.mTvEndTime.setText(obj.changeEndTime);
            // Concatenating with "" turns a null field into the text "null" instead of passing
            // null to setText.
            mHolder.mTvReason.setText("" + obj.leaveReason);
            mHolder.mTvStatus.setText("" + obj.changeStatus);
            mHolder.mTvTypeName.setText("" + obj.leaveTypeName);

            // Delete is shown only when status is "0"; TextUtils.equals accepts a null status, and
            // that case hides the button.
            if (TextUtils.equals("0",obj.status)){
                mHolder.mTvDelete.setVisibility(View.VISIBLE);
            }else {
                mHolder.mTvDelete.setVisibility(View.GONE);
            }
            if (TextUtils.equals("1",obj.isUpdateLeave)){
                mHolder.mTvChange.setVisibility(View.VISIBLE);
            }else {
                mHolder.mTvChange.setVisibility(View.GONE);
            }

            // Each listener captures the position from this bind and is replaced on every bind;
            // mListener is checked at click time, so clicks before a listener is set do nothing.
            mHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDelete(position);
                    }
                }
            });
            mHolder.mTvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onChange(position);
                    }
                }
            });
            mHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClicked(position);
                    }
                }
            });

        } else if (holder instanceof BottomHolder) {
            // Load-more is checked first, so with both flags set the footer shows the loading
            // state rather than the end message.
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
     * One extra position for the footer whenever either flag is on.
     */
    @Override
    public int getItemCount() {
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    public interface OnRecyclerItemClickListener {
        public void onItemClicked(int p);

        public void onChange(int p);

        public void onDelete(int p);
    }

    private OnRecyclerItemClickListener mListener;

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener l) {
        this.mListener = l;
    }

    public int getChoosedPosition() {
        return this.mChoosedPosition;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCreateTime;
        private final TextView mTvStatus;
        private final TextView mTvTypeName;
        private final TextView mTvStartTime;
        private final TextView mTvEndTime;
        private final TextView mTvReason;
        private final TextView mTvChange;
        private final TextView mTvDelete;
        private final RelativeLayout mRvRo;
        private final View mLlContent;

        public OnePictureHolder(View holder) {
            super(holder);
            mTvCreateTime = (TextView) holder.findViewById(R.id.tv_create_time);
            mTvStatus = (TextView) holder.findViewById(R.id.tv_status);
            mTvTypeName = (TextView) holder.findViewById(R.id.tv_type_name);
            mTvStartTime = (TextView) holder.findViewById(R.id.tv_start_time);
            mTvEndTime = (TextView) holder.findViewById(R.id.tv_end_time);
            mTvReason = (TextView) holder.findViewById(R.id.tv_reason);
            mTvChange = (TextView) holder.findViewById(R.id.tv_change);
            mTvDelete = (TextView) holder.findViewById(R.id.tv_delete);
            mRvRo = (RelativeLayout) holder.findViewById(R.id.rv_o);
            mLlContent = holder.findViewById(R.id.ll_content);
        }
    }

    public static class BottomHolder extends RecyclerView.ViewHolder {

        public BottomHolder(View view) {
            super(view);
            // Writes into the adapter's static footer fields rather than into holder fields.
            mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            mLoadView = view.findViewById(R.id.iv_loading);
        }
    }

    /**
     * Turning load-more off stops the spinner on the footer, if one has been created, before the
     * refresh changes the item count.
     */
    public void setLoadMore(boolean isLoadMore) {
        this.mIsLoadMore = isLoadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null) {
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * With load-more off, setting this to true keeps the footer and binds it with the end-of-list
     * text.
     */
    public void setIsLastPage(boolean isLastPage) {
        this.mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }
}
