/*
 * Feeds a RecyclerView with article rows built from DocNews objects, showing title, tag, read
 * count and source, plus an optional trailing footer row. The caller keeps the list it passed in
 * and flips setLoadMore or setIsLastPage, and each of these refreshes the whole list. While either
 * flag is true, getItemCount adds one row and getItemViewType turns that last index into the
 * footer type. The footer holder keeps its own views, and each footer bind copies them into
 * instance fields that setLoadMore later uses to stop the spinner. Row taps go to the single
 * registered listener.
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
import com.example.mnurse.net.res.nurse.DocNews;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterArticalList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnRecyclerItemClickListener mListener;
    private ArrayList<DocNews> mTimeList = new ArrayList<>();
    private int mChoosedPosition = 0;

    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private static final int TYPE_NONE = 110;

    private boolean mIsLoadMore = false;
    /**
     * These refer to the footer views this adapter bound most recently.
     */
    private View mLoadView;
    private TextView mTvBottom;
    private boolean mIsLoadComplete = false;
    private Context context;
    Resources mResources;//资源

    private int mType = 0;

    public ListRecyclerAdapterArticalList(ArrayList<DocNews> timelines, Resources resources, Context context) {
        // Stores the caller's list reference rather than copying it, so later changes to that list
        // appear after a notify call.
        mTimeList = timelines;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // With either flag on, indexes below the list size are articles and the one extra index is
        // the footer; e.g. 3 articles with loading on gives rows at 0-2 and the footer at 3.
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
                // With neither flag set, getItemCount returns the bare list size, so every
                // position is an article.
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
        // getItemViewType yields only these two types, so one of these branches handles every row
        // it reports.
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_artical_new, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            // The position is below the list size here, because only those indexes are typed
            // TYPE_ONE.
            DocNews model = mTimeList.get(position);
            ((OnePictureHolder) holder).newTitleTv.setText(model.title);
            ((OnePictureHolder) holder).newTagTv.setText(model.tagName);
            ((OnePictureHolder) holder).newTagTv.setVisibility(TextUtils.isEmpty(model.tagName) ? View.INVISIBLE : View.VISIBLE);
            ((OnePictureHolder) holder).newReadTv.setText(model.viewCount + "阅读");
            ((OnePictureHolder) holder).newMsgTv.setText(model.getSourceName());
            ((OnePictureHolder) holder).line.setVisibility(position == mTimeList.size() - 1 ? View.GONE : View.VISIBLE);
            ((OnePictureHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the bind-time position, which is declared final so that the
                        // anonymous listener can capture it.
                        mListener.onClicked(position);
                    }
                }
            });
        } else if (holder instanceof BottomHolder) {
            // Records the views of the footer being bound, so that setLoadMore can stop this
            // footer's animation later.
            mTvBottom = ((BottomHolder) holder).tvBottom;
            mLoadView = ((BottomHolder) holder).loadView;
            // When neither flag is set, this row is not counted by getItemCount, so no other state
            // needs handling.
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
        // Adds one footer row while loading or after the last page; e.g. 10 articles with loading
        // on gives 11.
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
        /**
         * Reports only row taps; this listener has no edit callback.
         */
        void onClicked(int position);
    }

    /**
     * 传递addOnRecyclerItemClickListener
     *
     * @param listener
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Keeps a single listener and replaces any earlier one; taps made while it is null are
        // ignored.
        mListener = listener;
    }

    /**
     * 获取选中的position
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private TextView newTagTv, newTitleTv, newMsgTv, newReadTv;
        private View line, llContent;

        public OnePictureHolder(View view) {
            super(view);
            newTagTv = (TextView) itemView.findViewById(R.id.new_tag_tv);
            newTitleTv = (TextView) itemView.findViewById(R.id.new_title_tv);
            newMsgTv = (TextView) itemView.findViewById(R.id.new_msg_tv);
            newReadTv = (TextView) itemView.findViewById(R.id.new_read_tv);
            line = (View) itemView.findViewById(R.id.line);
            llContent = (View) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * 底部
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        private TextView tvBottom;
        private View loadView;

        public BottomHolder(View view) {
            super(view);
            // Looks up the footer views once per holder, so each bind reuses them without another
            // search.
            tvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            loadView = (View) itemView.findViewById(R.id.iv_loading);
        }
    }

    public void setLoadMore(boolean isLdMore) {
        mIsLoadMore = isLdMore;
        // Stops rotation on the footer bound most recently; the field stays null until a footer
        // has been bound.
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
