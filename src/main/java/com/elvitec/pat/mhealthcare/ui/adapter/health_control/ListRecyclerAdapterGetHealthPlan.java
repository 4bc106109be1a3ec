/*
 * Fills a RecyclerView with management-plan cards, one per list entry, and can add one footer row
 * after them that shows either a spinning loading indicator or an end-of-list message. The owner
 * switches the footer with setLoadMore and setIsLastPage, and each call refreshes the whole list.
 * getItemCount, getItemViewType and onBindViewHolder all read the same two flags to decide whether
 * the extra last position exists and what it shows. The footer's views sit in static fields filled
 * when a BottomHolder is built, so binding and setLoadMore act on the most recently created
 * footer. A tap on a card's manager view is passed to the registered listener with that card's
 * position.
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
import com.elvitec.pat.mhealthcare.net.res.health_control.GetManagementPlanRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterGetHealthPlan extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder matches: TYPE_ONE for a
     * plan card, TYPE_THREE for the footer row.
     */
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private static final int TYPE_NONE = 110;

    private OnRecyclerItemClickListener mListener;
    /**
     * The constructor replaces this with the caller's own list, so changes the caller makes to it
     * appear after the next notify call.
     */
    private ArrayList<GetManagementPlanRes.GetManagementPlanDetail> mTimeList = new ArrayList<>();
    private int mChoosedPosition = 0;

    /**
     * Static and assigned by the BottomHolder constructor, so these point at the views of the last
     * footer inflated in the process.
     */
    private static TextView mTvBottom;
    private static View mLoadView;
    /**
     * If either flag is set, the list grows by one footer row after the data.
     */
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    private Context context;
    Resources mResources;

    public ListRecyclerAdapterGetHealthPlan(ArrayList<GetManagementPlanRes.GetManagementPlanDetail> timeList, Resources resources, Context mContext) {
        mTimeList = timeList;
        this.context = mContext;
        this.mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // Both flags give the same split. For example, with 5 entries, positions 0 to 4 are cards
        // and position 5 is the footer.
        if (mIsLoadMore) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;//加载更多布局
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ONE) {//常规布局
            // Inflated with no parent, so the root's layout params come from RecyclerView
            // defaults, not from the list.
            View convertView = View.inflate(context, R.layout.item_get_health_plan, null);
            OnePictureHolder holder = new OnePictureHolder(convertView);
            return holder;
        } else if (viewType == TYPE_THREE) {//显示加载更多布局
            View convertView = View.inflate(context, R.layout.item_load_more_bottom, null);
            BottomHolder holder = new BottomHolder(convertView);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder's class picks the branch. Footer holders have no data entry, so mTimeList is
        // only indexed for card positions.
        if (holder instanceof OnePictureHolder) {
            GetManagementPlanRes.GetManagementPlanDetail detail = mTimeList.get(position);
            OnePictureHolder pictureHolder = (OnePictureHolder) holder;
            // The raw createTime is formatted by CommonUtils.formatTimeMinute before display.
            setTextView(pictureHolder.mTvCreateTime,CommonUtils.formatTimeMinute(detail.createTime));
            setTextView(pictureHolder.mTvNutriAss,detail.nutritionalAssessment);
            setTextView(pictureHolder.mTvSportAss,detail.sportsAssessment);
            // The name and the sex are joined with a space, so this text is never empty and
            // setTextView's blank fallback never applies here.
            setTextView(pictureHolder.mTvPatInfo,detail.name+" "+detail.changeSex);
            setTextView(pictureHolder.mTvOtherAss,detail.otherAssessments);
            setTextView(pictureHolder.mTvMentalAss,detail.psychologicalAssessment);
            setTextView(pictureHolder.mTvCompreAss,detail.comprehensiveAssessments);
            setTextView(pictureHolder.mTvManagementPlan,detail.managementPlan);
            // A fresh listener is attached on every bind. It captures the position at bind time
            // and reports that value.
            pictureHolder.mTvManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onClicked(position);
                }
            });
        } else if (holder instanceof BottomHolder) {
            // If both flags are true, the loading state wins, because mIsLoadMore is checked
            // first.
            if (mIsLoadMore) {//说明加载更多和显示底部文字的是同一控件
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                CommonUtils.setRotateAnimation(mLoadView);
            } else if (mIsLoadComplete) {
                // The rotation is cleared before hiding, so the end message shows with no
                // animation left on the loading view.
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);
                mTvBottom.setText("没有更多了");
            }
        }
    }

    /**
     * Null or empty text becomes "", so a recycled view never keeps the previous entry's text.
     */
    private void setTextView(TextView tv, String text) {
        if (!TextUtils.isEmpty(text))
            tv.setText(text);
        else
            tv.setText("");
    }

    @Override
    public int getItemCount() {

        // One extra slot is counted for the footer. With 0 entries and a flag set, the count is 1
        // and only the footer shows.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;//加载更多布局
        }
        return mTimeList.size();//普通布局
    }

    /**
     * Callback for taps on a card's manager view. It receives the adapter position.
     */
    public interface OnRecyclerItemClickListener {
        void onClicked(int postion);
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * When loading is turned off, any running rotation is stopped first. The refresh then rebinds
     * the footer, or drops it if mIsLoadComplete is also false.
     */
    public void setLoadMore(boolean mIsLoadMore) {
        this.mIsLoadMore = mIsLoadMore;
        if (!this.mIsLoadMore) {
            if (mLoadView != null) {
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marking the last page keeps the footer row, which now shows the end-of-list message.
     * Clearing both flags removes the row.
     */
    public void setIsLastPage(boolean isLoadComplete) {
        this.mIsLoadComplete = isLoadComplete;
        notifyDataSetChanged();
    }


    /**
     * Looks up each card's text views once, so onBindViewHolder can fill them without repeated
     * findViewById calls.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvPatInfo;
        private final TextView mTvNutriAss;//营养评估
        private final TextView mTvOtherAss;//其他评估
        private final TextView mTvSportAss;//运动评估
        private final TextView mTvMentalAss;//心理评估
        private final TextView mTvCompreAss;//综合评估
        private final TextView mTvManagementPlan;//管理计划
        private final TextView mTvCreateTime;//创建时间
        private final TextView mTvManager;//查看管理师
        private final View mLlContent;

        public OnePictureHolder(final View convertView) {
            super(convertView);

            mTvPatInfo = (TextView) convertView.findViewById(R.id.tv_pat_info);
            mTvNutriAss = (TextView) convertView.findViewById(R.id.tv_nutritional_assessment);
            mTvOtherAss = (TextView) convertView.findViewById(R.id.tv_other_assessment);
            mTvSportAss = (TextView) convertView.findViewById(R.id.tv_sport_assessment);
            mTvMentalAss = (TextView) convertView.findViewById(R.id.tv_mental_assessment);
            mTvCompreAss = (TextView) convertView.findViewById(R.id.tv_comprehensive_assessment);
            mTvManagementPlan = (TextView) convertView.findViewById(R.id.tv_management_plan);
            mTvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            mTvManager = (TextView) convertView.findViewById(R.id.tv_manager);
            mLlContent = convertView.findViewById(R.id.ll_content);

        }
    }

    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View view) {
            super(view);
            // Writes into the adapter's static fields, not into this holder.
            mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            mLoadView = view.findViewById(R.id.iv_loading);
        }
    }
}
