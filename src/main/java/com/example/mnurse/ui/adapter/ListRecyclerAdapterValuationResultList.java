/*
 * Binds a list of question results, one row per result, each showing an optional heading over a
 * nested list built by ListRecyclerAdapterNurseValuationList. Every position reports TYPE_ONE, so
 * onBindViewHolder takes the OnePictureHolder branch for each row, and getItemCount matches the
 * list size. The load-more flags and the static footer views are set by setLoadMore, setIsLastPage
 * and the BottomHolder constructor, and are read only in the footer branch of onBindViewHolder.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.NurseValuationListRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterValuationResultList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list without copying it, so the
     * caller must pass a non-null list. Changes the caller makes to it appear after a notify call.
     */
    private ArrayList<NurseValuationListRes.QuestionResultList> mList = new ArrayList<NurseValuationListRes.QuestionResultList>();
    private OnRecyclerItemClickListener mListener;
    /**
     * Starts at 0 and is only read by getChoosedPosition in this class.
     */
    private int mChoosedPosition = 0;
    //分页加载
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    /**
     * Static, so one value is shared by every instance of this adapter. Each new BottomHolder
     * overwrites it, which means the footer branch always drives the most recently inflated
     * footer.
     */
    private static View mLoadView;
    private static TextView mTvBottom;
    private int mType = 0;
    /**
     * View type codes: onCreateViewHolder builds a holder for TYPE_ONE and TYPE_THREE and returns
     * null for any other code.
     */
    private static final int TYPE_NONE = 110;//无
    private static final int TYPE_ONE = 111;//1种
    private static final int TYPE_THREE = 112;//3种
    private Context context;
    Resources mResources;

    //兼容1,3种布局
    public ListRecyclerAdapterValuationResultList(ArrayList<NurseValuationListRes.QuestionResultList> list, Resources resources, Context context) {
        mList = list;
        this.context = context;
        this.mResources = resources;
    }

    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ONE) {
            // The row is inflated with no parent, so it is not attached here. RecyclerView
            // attaches it later.
            holder = new OnePictureHolder(View.inflate(context, R.layout.item_valuation_result, null));

        } else if (viewType == TYPE_THREE) {
            holder = new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            // Indexes mList directly, which is valid because getItemCount reports exactly
            // mList.size() rows.
            NurseValuationListRes.QuestionResultList result = mList.get(position);
            String headTitle = result.getHeadTitle();
            // An empty or null heading removes the title from the layout. Otherwise the text is
            // set and the title is made visible again, because a recycled holder may have been
            // hidden by an earlier bind.
            if (TextUtils.isEmpty(headTitle)) {
                ((OnePictureHolder) holder).mTvTitle.setVisibility(View.GONE);
            } else {
                ((OnePictureHolder) holder).mTvTitle.setText(headTitle);
                ((OnePictureHolder) holder).mTvTitle.setVisibility(View.VISIBLE);
            }
            //新数据
            ((OnePictureHolder) holder).mRcData.setLayoutManager(new LinearLayoutManager(context));
            // A new LinearLayoutManager and a new child adapter are created on every bind, so
            // nested rows are rebuilt whenever this row is rebound.
            ArrayList<NurseValuationListRes.QuestionNumberOptionEntityList> list = result.getQuestionNumberOptionEntityList();
            // A null or empty option list hides the nested RecyclerView. The holder keeps whatever
            // adapter it had before, but that adapter is not shown.
            if (list != null && list.size() > 0) {
                ((OnePictureHolder) holder).mRcData.setVisibility(View.VISIBLE);
                ListRecyclerAdapterNurseValuationList adapter = new ListRecyclerAdapterNurseValuationList(list, mResources, context);
                ((OnePictureHolder) holder).mRcData.setAdapter(adapter);
            } else {
                ((OnePictureHolder) holder).mRcData.setVisibility(View.GONE);
            }
        } else if (holder instanceof BottomHolder) {
            // Loading takes priority over complete. If both flags are false, the footer keeps
            // whatever text and animation it last had.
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
        return mList.size();
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position);

        void onDetailsClicked(int position);
        void onServiceEnd(int position);

    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null)
                mLoadView.clearAnimation();
        }
        notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLoadComplete) {
        mIsLoadComplete = isLoadComplete;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Constant for every position, so rows are never bound as the footer type.
        return TYPE_ONE;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private final RecyclerView mRcData;
        private View mLlContent;
        private TextView mTvType;
        private TextView mTvTime;
        private View mRlEnd;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_qs_title);
            mRcData = (RecyclerView) itemView.findViewById(R.id.rc_data);
        }
    }

    /**
     * The constructor only fills the static footer fields, and it holds no references of its own.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = (View) itemView.findViewById(R.id.iv_loading);

        }
    }

}
