/*
 * Feeds a RecyclerView with nurse account entries, plus an optional footer row at the end. Each
 * entry row shows the name, transfer account and provider, joined by two spaces. The caller keeps
 * the list it passed in and toggles setLoadMore and setIsLastPage, and each of these redraws every
 * row. While either flag is true, getItemCount adds one row and getItemViewType maps that last
 * index to the footer type. Footer views are stored in static fields when a BottomHolder is built,
 * and onBindViewHolder then shows either a spinning loading state or a no-more state. Taps go to
 * the single registered listener, split into edit-icon taps and row-body taps.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.NurseAccountListRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterAccountList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnRecyclerItemClickListener mListener;
    /**
     * The constructor replaces this empty default with the caller's own list reference, so changes
     * the caller makes appear after a notify call.
     */
    private ArrayList<NurseAccountListRes.NurseAccountDetail> mTimeList = new ArrayList<>();
    private int mChoosedPosition = 0;

    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private static final int TYPE_NONE = 110;

    private boolean mIsLoadMore = false;
    /**
     * These are static, so every instance of this class shares them: each BottomHolder constructor
     * overwrites them, and onBindViewHolder and setLoadMore act on the footer built most recently.
     */
    private static View mLoadView;
    private static TextView mTvBottom;
    private boolean mIsLoadComplete = false;
    private Context context;
    Resources mResources;//资源

    private int mType = 0;

    public ListRecyclerAdapterAccountList(ArrayList<NurseAccountListRes.NurseAccountDetail> timelines, Resources resources, Context context) {
        mTimeList = timelines;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // With either flag on, indexes below the list size are records and the single extra index
        // is the footer; e.g. 5 records with loading on gives rows at 0-4 and the footer at 5.
        if (mIsLoadMore) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        } else {
            if (mIsLoadComplete) {
                if (position < mTimeList.size()) {
                    return TYPE_ONE;
                } else {
                    return TYPE_THREE;
                }
            } else {
                // With neither flag set, getItemCount returns the bare list size, so no footer
                // index exists.
                return TYPE_ONE;
            }
        }
    }

    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only TYPE_ONE and TYPE_THREE, so one of these two branches
        // handles every row it reports.
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_account, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePictureHolder) {
            // The position is below the list size here, because only those indexes get TYPE_ONE.
            final NurseAccountListRes.NurseAccountDetail nurseAccountDetail = mTimeList.get(position);
            ((OnePictureHolder) holder).mTvServiceName.setText(nurseAccountDetail.getName() + "  " +
                    nurseAccountDetail.getTransAccount() + "  " + nurseAccountDetail.getChangeTransProvider());
            ((OnePictureHolder) holder).mIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes the position captured at this bind, not a fresh lookup at tap
                        // time.
                        mListener.onEditClicked(position);
                    }
                }
            });

            ((OnePictureHolder) holder).mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClicked(position);
                    }
                }
            });

        } else if (holder instanceof BottomHolder) {
            // Uses the static footer views rather than anything held by the holder. When neither
            // flag is set, the footer row is not counted, so no third branch is reached.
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
        // Adds one footer row while loading or after the last page; e.g. 8 records with
        // setIsLastPage(true) gives 9.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    /**
     * 监听器
     */
    public interface OnRecyclerItemClickListener {
        void onClicked(int position);

        void onEditClicked(int position);
    }

    /**
     * 传递addOnRecyclerItemClickListener
     *
     * @param listener
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Replaces any earlier listener, since only one is kept; taps made while it is null do
        // nothing.
        mListener = listener;
    }

    /**
     * 获取选中的position
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvServiceName;
        private final ImageView mIv;
        private final View mRlContent;

        public OnePictureHolder(View view) {
            super(view);
            mTvServiceName = (TextView) view.findViewById(R.id.tv_name);
            mIv = (ImageView) view.findViewById(R.id.iv);
            mRlContent = (View) view.findViewById(R.id.rl_content);
        }
    }

    /**
     * 底部
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View view) {
            super(view);
            // Writes the outer class's static fields, so the footer branch of onBindViewHolder can
            // use them only after a footer holder has been built.
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = (View) itemView.findViewById(R.id.iv_loading);
        }
    }

    public void setLoadMore(boolean isLdMore) {
        mIsLoadMore = isLdMore;
        // Stops the footer rotation when loading ends; the null check covers the case where no
        // footer has been built yet.
        if (!mIsLoadMore) {
            if (mLoadView != null) {
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLastPage) {
        // Marks the final page; with loading off, the footer stays counted and shows the no-more
        // text.
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }
}
