/*
 * Lists a nurse's income entries in a RecyclerView, one row per entry with service name, patient
 * name, service time and amount, plus an optional footer row after the data. setLoadMore and
 * setIsLastPage set the two flags that getItemCount and getItemViewType read, so the footer
 * appears whenever either flag is true and sits at position mTimeList.size(). onCreateViewHolder
 * inflates a row or a footer by view type. onBindViewHolder fills rows from the list and records
 * the footer's views, so that setLoadMore can stop the spinner later.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.NurseIncomeRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterIncomeList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<NurseIncomeRes.IncomeList> mTimeList = new ArrayList<>();
    private static final int TYPE_NONE = 110;
    /**
     * View type for an income row; getItemViewType returns only this and TYPE_THREE.
     */
    private static final int TYPE_ONE = 111;
    /**
     * View type for the footer after the last entry.
     */
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = 0;
    /**
     * Assigned when a footer is bound. Holds the views of the most recently bound footer.
     */
    private View mLoadView;
    private TextView mTvBottom;
    /**
     * Checked before mIsLoadComplete both in the type lookup and in footer binding, so it wins
     * when both flags are true.
     */
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    private int mType = 0;
    private  Context context;
    Resources mResources;

    /**
     * The list is kept as passed in, so the caller's later changes show up after any of this
     * class's notify calls.
     */
    public ListRecyclerAdapterIncomeList(ArrayList<NurseIncomeRes.IncomeList> mTimeList, Resources res, Context context) {
        this.mTimeList = mTimeList;
        this.context = context;
        mResources = res;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries and loading on, getItemCount is 6, positions 0 to 4 are rows and
        // position 5 is the footer.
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

    public void setType(int mType) {
        this.mType = mType;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            // getItemViewType yields only TYPE_ONE or TYPE_THREE, so one of these two branches
            // runs for every type this adapter reports.
            return new OnePictureHolder(View.inflate(context, R.layout.item_income_nurse, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof OnePictureHolder) {

            // This index is in range because only positions below mTimeList.size() get the row
            // type; the amount is then shown exactly as getStrIncome returns it, after a yen sign
            // and a space.
            NurseIncomeRes.IncomeList entity = mTimeList.get(position);

            ((OnePictureHolder) holder).mTvServiceName.setText(entity.getServiceName());
            ((OnePictureHolder) holder).mTvPatientName.setText(entity.getPatName());
            ((OnePictureHolder) holder).mTvTime.setText(entity.getServiceTime());

            ((OnePictureHolder) holder).mTvIncome.setText("￥ "+entity.getStrIncome());

        } else if (holder instanceof BottomHolder) {
            // Takes the views from the holder being bound, so the footer state is applied to that
            // footer and setLoadMore can later reach its spinner.
            mTvBottom = ((BottomHolder) holder).mTvBottom;
            mLoadView = ((BottomHolder) holder).mLoadView;
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                // The rotation keeps running until setLoadMore(false) or a bind in the complete
                // state calls clearAnimation.
                CommonUtils.setRotateAnimation(mLoadView);


            } else if (mIsLoadComplete) {
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);
                mTvBottom.setText("没有更多了");
            }
        }
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvServiceName;
        private final TextView mTvIncome;
        private final TextView mTvPatientName;
        private final TextView mTvTime;

        public OnePictureHolder(View view) {
            super(view);
            mTvServiceName = view.findViewById(R.id.tv_service_name);
            mTvPatientName = view.findViewById(R.id.tv_patient_name);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvIncome = view.findViewById(R.id.tv_income);
        }
    }


    /**
     * Holds the views of one footer.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        private final TextView mTvBottom;
        private final View mLoadView;

        public BottomHolder(View view) {
            super(view);
            mTvBottom = view.findViewById(R.id.tv_bottom);
            mLoadView = view.findViewById(R.id.iv_loading);

        }
    }


    @Override
    public int getItemCount() {
        // Adds the footer position whenever either flag is set, matching getItemViewType.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }


    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }

    /**
     * mLoadView is null until a footer has been bound, hence the check.
     */
    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null) {
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Switches the footer to the no-more text; the footer exists only while at least one of the
     * two flags is true.
     */
    public void setIsLastPage(boolean isLastPage) {
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }


}
