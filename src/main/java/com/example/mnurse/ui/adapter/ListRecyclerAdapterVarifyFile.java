/*
 * Lists file entries by name, followed by an optional footer row that shows the load-more state.
 * getItemCount adds one row while either flag is set, and getItemViewType maps that extra last
 * position to TYPE_THREE so onCreateViewHolder inflates the footer layout. Tapping a name reports
 * its position to the registered listener. setLoadMore and setIsLastPage change the flags and
 * rebind everything, and the footer views are static fields shared by every instance.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.ValuationPdfListRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterVarifyFile extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This empty list is replaced by the list the constructor receives, which is kept by reference
     * and must not be null.
     */
    private ArrayList<ValuationPdfListRes.ValuationPdfList> mTimeList = new ArrayList<ValuationPdfListRes.ValuationPdfList>();//时间数据
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = 0;
    //分页加载
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    /**
     * Static and written by each BottomHolder constructor. Every adapter instance therefore writes
     * to the last footer inflated by any of them.
     */
    private static View mLoadView;
    private static TextView mTvBottom;
    private int mType = 0;
    private static final int TYPE_NONE = 110;//无
    private static final int TYPE_ONE = 111;//1种
    private static final int TYPE_THREE = 112;//3种
    private Context context;
    Resources mResources;

    //兼容1,3种布局
    public ListRecyclerAdapterVarifyFile(ArrayList<ValuationPdfListRes.ValuationPdfList> timeList, Resources resources, Context context) {
        mTimeList = timeList;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {

        // Both flag branches use the same rule. For example, with 5 files and mIsLoadMore true,
        // positions 0 to 4 return TYPE_ONE and position 5 returns TYPE_THREE.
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
            // With no flag set, getItemCount adds no footer, so every position is a file row.
            return TYPE_ONE;
        }
    }

    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ONE) {
            holder = new OnePictureHolder(View.inflate(context, R.layout.item_varify_file, null));

        } else if (viewType == TYPE_THREE) {
            holder = new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            // Safe because only positions below mTimeList.size() return TYPE_ONE.
            ValuationPdfListRes.ValuationPdfList file = mTimeList.get(position);
            ((OnePictureHolder) holder).mTvName.setText(file.getName());

            ((OnePictureHolder) holder).mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not a position looked
                    // up at click time. A listener that was never set makes taps do nothing.
                    if (mListener != null) {
                        mListener.onClicked(position);
                    }
                }
            });
        } else if (holder instanceof BottomHolder) {
            // While loading, the footer shows the spinner and loading text. Once complete, it
            // stops the animation, hides the spinner and shows the end text. Loading wins if both
            // flags are true.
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
        // For example, with 5 files and either flag true, the count is 6. With both flags false,
        // the count is 5.
        if (mIsLoadMore || mIsLoadComplete)
            return mTimeList.size() + 1;
        else
            return mTimeList.size();
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position);

    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * 加载中
     */
    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        // Stops the spinner right away when loading ends. If no footer has been inflated yet,
        // mLoadView is null and this step is skipped.
        if (!mIsLoadMore) {
            if (mLoadView != null)
                mLoadView.clearAnimation();
        }
        notifyDataSetChanged();
    }

    /**
     * 加载完成
     */
    public void setIsLastPage(boolean isLoadComplete) {
        // Setting this to true keeps the footer row present even after mIsLoadMore goes false, so
        // the end text can be shown.
        mIsLoadComplete = isLoadComplete;
        notifyDataSetChanged();
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }

    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = (View) itemView.findViewById(R.id.iv_loading);

        }
    }

}
