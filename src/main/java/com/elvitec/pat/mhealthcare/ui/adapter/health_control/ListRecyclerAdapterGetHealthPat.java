/*
 * Shows the patient's health-service orders as cards, with a footer row for paged loading.
 * getItemCount adds one footer row whenever mIsLoadMore or mIsLoadComplete is set, getItemViewType
 * marks that last position as TYPE_THREE, and onBindViewHolder fills it as a spinner or an
 * end-of-list note. The caller drives paging through setLoadMore and setIsLastPage, and each of
 * them redraws every row. The footer views from the latest bind are kept in adapter fields so
 * setLoadMore can stop the spinner. Card taps reach the listener with the row position.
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
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthPatRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterGetHealthPat extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 存储刷新数组
    private ArrayList<GetHealthPatRes.GetHealthPatDetail> mTimeList = new ArrayList<>();
    // 上一次点击的位置
    private int mChoosedPosition = 0;
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;

    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    private Context context;
    Resources mResources;


    public ListRecyclerAdapterGetHealthPat(ArrayList<GetHealthPatRes.GetHealthPatDetail> listTime,
                                           Resources resources, Context context) {
        this.mTimeList = listTime;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // Both flag branches give the same result: positions below the data size are cards, and
        // the one extra position, equal to the size, is the footer. Example: 8 orders with loading
        // on give a count of 9, and position 8 is TYPE_THREE.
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
            View view = View.inflate(context, R.layout.item_get_health_pat, null);
            return new OnePictureHolder(view);
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {

            GetHealthPatRes.GetHealthPatDetail getHealthPatDetail = mTimeList.get(position);
            String docName = getHealthPatDetail.docName;
            String orderNumber = getHealthPatDetail.orderNumber;
            String status = getHealthPatDetail.changeStatus;

            setTextView(((OnePictureHolder) holder).mTvDoc, docName);
            setTextView(((OnePictureHolder) holder).mTvOrderNumber, orderNumber);
            setTextView(((OnePictureHolder) holder).mTvStatus, status);
            setTextView(((OnePictureHolder) holder).mTvName, getHealthPatDetail.serviceName);
            // The parts are joined with spaces, so the string is never empty and is shown exactly
            // as built.
            setTextView(((OnePictureHolder) holder).mTvPatInfo, getHealthPatDetail.memberName + " " + getHealthPatDetail.changeMemberSex + " " + getHealthPatDetail.memberPhone);

            setTextView(((OnePictureHolder) holder).mTvinstitution, getHealthPatDetail.hosName);
            // Example: familyDocNumber 10, serviceNumber 3 and surplusNumber 7 give "总次数:10次
            // 已使用:3次 剩余:7次".
            String serviceCount = "总次数:" + getHealthPatDetail.familyDocNumber + "次 已使用:" + getHealthPatDetail.serviceNumber + "次 剩余:" + getHealthPatDetail.surplusNumber + "次";

            setTextView(((OnePictureHolder) holder).mTvServiceCount, serviceCount);

            // Both ends go through CommonUtils.formatTimeDay and are joined with " ~ " into one
            // range.
            String startTime = CommonUtils.formatTimeDay(getHealthPatDetail.startTime);
            String endTime = CommonUtils.formatTimeDay(getHealthPatDetail.endTime);
            setTextView(((OnePictureHolder) holder).mTvServiceTime, startTime + " ~ " + endTime);

            ((OnePictureHolder) holder).mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClicked(position);
                    }
                }
            });

        } else if (holder instanceof BottomHolder) {

            // When both flags are set, loading takes priority over complete. The footer views come
            // from the holder being bound.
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
     * Maps null or empty text to "", so a recycled card never keeps the previous order's value for
     * a field that is now missing.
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
        // With neither flag set there is no footer row at all, and every position is a card.
        return mIsLoadMore || mIsLoadComplete ? mTimeList.size() + 1 : mTimeList.size();
    }

    /*******************************************************************
     * 为了recyclerview写的点击事件
     *******************************************************************/
    public interface OnRecyclerItemClickListener {
        void addToCenter(int pos);

        void onClicked(int pos);
    }

    private OnRecyclerItemClickListener mListener;

    public void addOnRecyclerItemClickListener(
            OnRecyclerItemClickListener listener) {
        // Only one listener is held; a later call replaces it.
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvOrderNumber;
        private final TextView mTvStatus;
        private final TextView mTvName;
        private final TextView mTvPatInfo;
        private final TextView mTvinstitution;
        private final TextView mTvDoc;
        private final TextView mTvServiceTime;
        private final TextView mTvServiceCount;
        private final View mLlContent;

        public OnePictureHolder(View view) {
            super(view);
            mTvOrderNumber = (TextView) view.findViewById(R.id.tv_order_number);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvPatInfo = (TextView) view.findViewById(R.id.tv_pat_info);
            mTvinstitution = (TextView) view.findViewById(R.id.tv_institution);
            mTvDoc = (TextView) view.findViewById(R.id.tv_doc);
            mTvServiceTime = (TextView) view.findViewById(R.id.tv_service_time);
            mTvServiceCount = (TextView) view.findViewById(R.id.tv_service_count);
            mLlContent = view.findViewById(R.id.ll_content);
        }
    }

    /** 底部 正在加载的更多 */
    public static class BottomHolder extends RecyclerView.ViewHolder {

        private final TextView mTvBottom;
        private final View mLoadView;

        /**
         * Keeps this footer's own views. The adapter takes them when the footer is bound.
         */
        public BottomHolder(View view) {
            super(view);
            mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            mLoadView = view.findViewById(R.id.iv_loading);
        }

    }

    /**
     * Views of the footer bound most recently. They stay null until a footer has been bound, which
     * is why setLoadMore checks before clearing the animation.
     */
    private TextView mTvBottom;
    private View mLoadView;

    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        // Turning loading off stops the rotation at once on the kept view. The redraw that follows
        // then rebinds or removes the footer according to the remaining flag.
        if (!mIsLoadMore && mLoadView != null) {
            mLoadView.clearAnimation();
        }
        notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLastPage) {
        // Setting this also adds the footer row, which reads "没有更多了" unless mIsLoadMore is still
        // on.
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }
}
