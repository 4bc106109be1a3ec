/*
 * Shows the patient's VIP health-management orders as cards, with the same paging footer as
 * ListRecyclerAdapterGetHealthPat. A footer row is added at the end whenever mIsLoadMore or
 * mIsLoadComplete is set. It shows a spinning loader while loading and an end note once the last
 * page is reached. setLoadMore and setIsLastPage redraw all rows, and the footer views from the
 * latest bind are kept so loading can be stopped. Only the manager label on each card reports a
 * click, with its row position.
 */
package com.elvitec.pat.mhealthcare.ui.adapter.health_control;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthPatVipRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterGetHealthPatViip extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 存储刷新数组
    private ArrayList<GetHealthPatVipRes.GetHealthPatVipDetail> mTimeList = new ArrayList<>();
    // 上一次点击的位置
    private int mChoosedPosition = 0;
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;

    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    private Context context;
    Resources mResources;


    public ListRecyclerAdapterGetHealthPatViip(ArrayList<GetHealthPatVipRes.GetHealthPatVipDetail> listTime,
                                               Resources resources, Context context) {
        this.mTimeList = listTime;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the data size are cards and the position equal to the size is the
        // footer; the two flag branches are identical. Example: 5 orders with mIsLoadComplete set
        // give 6 rows, and position 5 is TYPE_THREE.
        if (mIsLoadMore) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        } else if (mIsLoadComplete){
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        }
        return TYPE_ONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        if (viewType == TYPE_ONE) {
            View view = View.inflate(context, R.layout.item_get_health_pat_vip, null);
            return new OnePictureHolder(view);
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {

            GetHealthPatVipRes.GetHealthPatVipDetail getHealthPatDetail = mTimeList.get(position);
            String orderNumber = getHealthPatDetail.orderNumber;
            // The create time is formatted by CommonUtils.formatTimeDay before the empty check, so
            // an empty result clears the label.
            setTextView(((OnePictureHolder) holder).mTvCreateTime, CommonUtils.formatTimeDay(getHealthPatDetail.createTime));
            setTextView(((OnePictureHolder) holder).mTvOrderNumber, orderNumber);
            setTextView(((OnePictureHolder) holder).mTvHealthNumber, getHealthPatDetail.healthCard);
            // Name and sex joined by a space are never empty, so this label is always set to the
            // joined text.
            setTextView(((OnePictureHolder) holder).mTvPatInfo, getHealthPatDetail.memberName + " " + getHealthPatDetail.changeSex);
            setTextView(((OnePictureHolder) holder).mTvDiagnose, getHealthPatDetail.changeDiagnosis);
            setTextView(((OnePictureHolder) holder).mTvPhone, getHealthPatDetail.linkPhone);

            ((OnePictureHolder) holder).mTvManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClicked(position);
                    }
                }
            });

        } else if (holder instanceof BottomHolder) {

            // Loading wins when both flags are set. The footer views come from the holder being bound.
            mTvBottom = ((BottomHolder) holder).mTvBottom;
            mLoadView = ((BottomHolder) holder).mLoadView;
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                CommonUtils.setRotateAnimation(mLoadView);
            } else if (mIsLoadComplete){
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);
                mTvBottom.setText("没有更多了");
            }
        }
    }

    /**
     * Null or empty values become "", which clears anything a recycled card showed before.
     */
    private void setTextView(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 orders and no flags give 5 rows; either flag adds one footer row.
        return mIsLoadMore || mIsLoadComplete ? mTimeList.size() + 1 : mTimeList.size();
    }

    /*******************************************************************
     * 为了recyclerview写的点击事件
     *******************************************************************/
    public interface OnRecyclerItemClickListener {
        void onClicked(int pos);
    }

    private OnRecyclerItemClickListener mListener;

    public void addOnRecyclerItemClickListener(
            OnRecyclerItemClickListener listener) {
        // A single listener is held; calling again replaces the previous one.
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvOrderNumber;
        private final TextView mTvStatus;
        private final TextView mTvHealthNumber;
        private final TextView mTvPatInfo;
        private final TextView mTvDiagnose;
        private final TextView mTvCreateTime;
        private final TextView mTvManager;
        private final TextView mTvPhone;
        private final View mLlContent;

        public OnePictureHolder(View view) {
            super(view);
            mTvOrderNumber = (TextView) view.findViewById(R.id.tv_order_number);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            mTvHealthNumber = (TextView) view.findViewById(R.id.tv_health_number);
            mTvPatInfo = (TextView) view.findViewById(R.id.tv_pat_info);
            mTvDiagnose = (TextView) view.findViewById(R.id.tv_diagnose);
            mTvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
            mTvManager = (TextView) view.findViewById(R.id.tv_manager);
            mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
            mLlContent = view.findViewById(R.id.ll_content);
        }
    }

    /** 底部 正在加载的更多 */
    public static class BottomHolder extends RecyclerView.ViewHolder {

        private final TextView mTvBottom;
        private final View mLoadView;

        /**
         * Stores the footer views in this holder. The adapter updates the footer being bound.
         */
        public BottomHolder(View view) {
            super(view);
            mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            mLoadView = view.findViewById(R.id.iv_loading);
        }

    }

    /**
     * The footer views bound last, kept so setLoadMore can stop the rotation. They are null until
     * a footer has been bound.
     */
    private TextView mTvBottom;
    private View mLoadView;

    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        // Clearing the animation here halts the spinner at once, before the redraw rebinds the
        // footer from the flags.
        if (!mIsLoadMore && mLoadView != null) {
            mLoadView.clearAnimation();
        }
        notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLastPage) {
        // Marks the end of paging. With mIsLoadMore off, the footer hides the loader and shows
        // "没有更多了" on the next bind.
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }
}
