/*
 * Fills a RecyclerView with follow-up service entries, one card per list entry, and can add one
 * footer row after them that shows loading progress or an end-of-list message. Each card shows its
 * visit state in red or blue, and its action button is labelled for adding or viewing a follow-up.
 * Both footer flags are set through setLoadMore and setIsLastPage, each followed by a full
 * refresh. getItemCount and getItemViewType use them to add and place the footer row, and binding
 * uses them to choose what the footer shows. Each BottomHolder keeps its own views, and binding
 * copies them into the adapter's fields, which setLoadMore then uses to stop the animation. A tap
 * on a card's action button is passed to the registered listener with that card's position.
 */
package com.elvitec.pat.mhealthcare.ui.adapter.health_control;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthServiceListRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterGetHealthServiceList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared between getItemViewType and onCreateViewHolder: TYPE_ONE for a
     * service card, TYPE_THREE for the footer.
     */
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private static final int TYPE_NONE = 110;

    private OnRecyclerItemClickListener mListener;
    private ArrayList<GetHealthServiceListRes.GetHealthServiceDetail> mTimeList = new ArrayList<>();
    private int mChoosedPosition = 0;

    /**
     * Null until a footer is first bound. After that, they refer to the views of the footer bound
     * most recently.
     */
    private TextView mTvBottom;
    private View mLoadView;
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    private Context context;
    Resources mResources;

    public ListRecyclerAdapterGetHealthServiceList(ArrayList<GetHealthServiceListRes.GetHealthServiceDetail> timeList, Resources resources, Context mContext) {
        mTimeList = timeList;
        this.context = mContext;
        this.mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // Either flag puts the footer at index size. For example, with 3 entries the footer is at
        // position 3.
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
            View convertView = View.inflate(context, R.layout.item_get_health_service_info, null);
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

        if (holder instanceof OnePictureHolder) {
            GetHealthServiceListRes.GetHealthServiceDetail detail = mTimeList.get(position);
            OnePictureHolder pictureHolder = (OnePictureHolder) holder;
            setTextView(pictureHolder.mTvDoc,detail.visitDocName);
            setTextView(pictureHolder.mTvVisitPerson,detail.visitName);
            // TextUtils.equals is null-safe, so a null isVisit falls into the else branch and
            // shows as visited. Only the exact string "0" gives the red, not-visited look.
            if (TextUtils.equals("0",detail.isVisit)){
                setTextView(pictureHolder.mTvStatus,"未随访");
                // The color and background are set in both branches, so a recycled card never
                // keeps the other state's styling.
                pictureHolder.mTvStatus.setTextColor(ContextCompat.getColor(context,R.color.red));
                pictureHolder.mTvCheck.setText("添加随访");
                pictureHolder.mTvCheck.setBackgroundResource(R.drawable.shape_coner_10_red0f);

            }else {
                setTextView(pictureHolder.mTvStatus,"已随访");
                pictureHolder.mTvStatus.setTextColor(ContextCompat.getColor(context,R.color.blue0f));
                pictureHolder.mTvCheck.setText("查看随访");
                pictureHolder.mTvCheck.setBackgroundResource(R.drawable.shape_coner_10_blue0f);
            }
            setTextView(pictureHolder.mTvName,detail.packageName);
            // Builds the patient line from the name, the age with a 岁 suffix, and the phone,
            // joined with spaces.
            setTextView(pictureHolder.mTvPatInfo,detail.patName+" "+detail.age+"岁 "+detail.phone);
            setTextView(pictureHolder.mTvPlanTime,detail.changePlanTime);
            setTextView(pictureHolder.mTvVisitType,detail.changeType);
            setTextView(pictureHolder.mTvRevisitTime,detail.changeVisitTime);

            // In both states the button reports only the position. The listener has to check
            // isVisit itself to tell adding from viewing.
            pictureHolder.mTvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onClicked(position);
                }
            });
        } else if (holder instanceof BottomHolder) {
            BottomHolder bottomHolder = (BottomHolder) holder;
            // Copies the bound footer's views into the adapter, so setLoadMore can stop this
            // footer's rotation later.
            mTvBottom = bottomHolder.mTvBottom;
            mLoadView = bottomHolder.mLoadView;
            // If both flags are set, loading is shown, because mIsLoadMore is checked first.
            if (mIsLoadMore) {//说明加载更多和显示底部文字的是同一控件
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
     * Null or empty input clears the view, so a recycled card never shows stale text.
     */
    private void setTextView(TextView tv, String text) {
        if (!TextUtils.isEmpty(text))
            tv.setText(text);
        else
            tv.setText("");
    }

    @Override
    public int getItemCount() {

        // The footer adds one slot whenever either flag is true. Otherwise the count equals the
        // number of entries.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;//加载更多布局
        }
        return mTimeList.size();//普通布局
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int postion);
        /**
         * Implementors must define both methods. Within this adapter, only onClicked is invoked,
         * from the check button.
         */
        void addToCenter(int postion);
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Turning loading off stops the rotation on the last bound footer, if any, before the full
     * refresh rebinds or removes the row.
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
     * Setting this keeps the footer row, which binds to the end-of-list message once mIsLoadMore
     * is false.
     */
    public void setIsLastPage(boolean isLoadComplete) {
        this.mIsLoadComplete = isLoadComplete;
        notifyDataSetChanged();
    }


    /**
     * Looks up each service card's views once per inflated card, so binding reuses them.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvPatInfo;
        private final TextView mTvCheck;//查看
        private final TextView mTvPlanTime;//计划时间
        private final TextView mTvStatus;//已随访/未随访
        private final TextView mTvName;//套餐名称
        private final TextView mTvVisitType;//随访类型
        private final TextView mTvDoc;//主治医生
        private final TextView mTvVisitPerson;//随访人员
        private final TextView mTvRevisitTime;//随访时间
        private final View mLlContent;

        public OnePictureHolder(final View convertView) {
            super(convertView);

            mTvPatInfo = (TextView) convertView.findViewById(R.id.tv_pat_info);
            mTvCheck = (TextView) convertView.findViewById(R.id.tv_check);
            mTvPlanTime = (TextView) convertView.findViewById(R.id.tv_plan_time);
            mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            mTvVisitType = (TextView) convertView.findViewById(R.id.tv_visit_type);
            mTvDoc = (TextView) convertView.findViewById(R.id.tv_doc);
            mTvVisitPerson = (TextView) convertView.findViewById(R.id.tv_visit_person);
            mTvRevisitTime = (TextView) convertView.findViewById(R.id.tv_revisit_time);
            mLlContent = convertView.findViewById(R.id.ll_content);

        }
    }

    /**
     * Holds its own footer views, which onBindViewHolder hands to the adapter each time this
     * footer is bound.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        private final TextView mTvBottom;
        private final View mLoadView;

        public BottomHolder(View view) {
            super(view);
            mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            mLoadView = view.findViewById(R.id.iv_loading);
        }
    }
}
