/*
 * Feeds a RecyclerView with cash-out records, plus an optional trailing footer row for paging.
 * Each record row shows a status whose color depends on the status code, a tax amount, a transfer
 * amount converted from hundredths, and a time. A title row inside the item layout is shown only
 * at position 0. The caller keeps the list it passed in and flips setLoadMore or setIsLastPage,
 * and each of these redraws everything. While either flag is true, getItemCount adds one row that
 * getItemViewType maps to the footer, whose views are stored in static fields when a BottomHolder
 * is built.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.NurseCashOutRecordRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterCashOutList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnRecyclerItemClickListener mListener;
    /**
     * The constructor replaces this default with the caller's list reference, so changes the
     * caller makes appear after a notify call.
     */
    private ArrayList<NurseCashOutRecordRes.NurseCashOutRecord> mTimeList = new ArrayList<>();
    private int mChoosedPosition = 0;

    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private static final int TYPE_NONE = 110;

    private boolean mIsLoadMore = false;
    /**
     * These are static and shared by every instance of this class; each BottomHolder constructor
     * overwrites them, and the bind and setLoadMore steps act on the footer built most recently.
     */
    private static View mLoadView;
    private static TextView mTvBottom;
    private boolean mIsLoadComplete = false;
    private Context context;
    Resources mResources;//资源

    private int mType = 0;

    public ListRecyclerAdapterCashOutList(ArrayList<NurseCashOutRecordRes.NurseCashOutRecord> timelines, Resources resources, Context context) {
        mTimeList = timelines;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // With either flag on, indexes below the list size are records and the extra index is the
        // footer; e.g. 4 records with the last page set gives rows at 0-3 and the footer at 4.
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
                // With neither flag set, the count is the bare list size, so every position is a
                // record.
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
            return new OnePictureHolder(View.inflate(context, R.layout.item_cash_out, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePictureHolder) {

            // the title row is only shown above the first record
            if (position == 0) {
                ((OnePictureHolder) holder).mLlContent.setVisibility(View.VISIBLE);
            } else {
                ((OnePictureHolder) holder).mLlContent.setVisibility(View.GONE);
            }

            // The position is below the list size here, because only those indexes are typed
            // TYPE_ONE.
            NurseCashOutRecordRes.NurseCashOutRecord nurseCashOutRecord = mTimeList.get(position);
            // TextUtils.equals is false when the status is null, so only the exact string "0" gets
            // #EEB528 and every other value, including null, gets #333333.
            if (TextUtils.equals("0",nurseCashOutRecord.getStatus())){
                ((OnePictureHolder) holder).mTvState.setTextColor(Color.parseColor("#EEB528"));
            }else{
                ((OnePictureHolder) holder).mTvState.setTextColor(Color.parseColor("#333333"));
            }
            // The color above depends on the raw status code, while the shown text comes from the
            // changed-status getter.
            String changeStatus = nurseCashOutRecord.getChangeStatus();
            ((OnePictureHolder) holder).mTvState.setText(changeStatus);
            ((OnePictureHolder) holder).mTvAccountType.setText("￥" + nurseCashOutRecord.getChangeTaxAmount());
            ((OnePictureHolder) holder).mTvAmount.setText("￥" + nurseCashOutRecord.getTransAmount() / 100.0);
            ((OnePictureHolder) holder).mTvTime.setText(nurseCashOutRecord.getChangeCreateTime());
        } else if (holder instanceof BottomHolder) {
            // Uses the static footer views. When neither flag is set, this row is not counted, so
            // no third branch is reached.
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
        // Adds one footer row while loading or after the last page; e.g. 6 records with loading on
        // gives 7.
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
         * Declares only a row-tap callback; no other callback exists.
         */
        void onClicked(int position);
    }

    /**
     * 传递addOnRecyclerItemClickListener
     *
     * @param listener
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Keeps a single listener and replaces any earlier one.
        mListener = listener;
    }

    /**
     * 获取选中的position
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvAccountType;
        private final TextView mTvAmount;
        private final TextView mTvTime;
        private final TextView mTvState;
        private final View mLlContent;

        public OnePictureHolder(View view) {
            super(view);
            mTvAccountType = view.findViewById(R.id.tv_acount_type);
            mTvAmount = view.findViewById(R.id.tv_amount);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvState = view.findViewById(R.id.tv_state);
            // Holds the title row (id ll_title), which binding shows at position 0 and hides
            // everywhere else.
            mLlContent = view.findViewById(R.id.ll_title);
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
