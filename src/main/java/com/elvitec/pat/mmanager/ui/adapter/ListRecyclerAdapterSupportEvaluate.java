/*
 * Shows evaluation entries as RecyclerView rows, each with the user name passed through
 * CommonUtils.hideName, the content, a formatted time and a star rating. The owner supplies the
 * list and may set the load-more and last-page flags. Either flag adds one position past the list
 * end in both getItemCount and getItemViewType. As in the other list adapters, the footer text and
 * icon are kept in static fields written by the footer holder's constructor.
 */
package com.elvitec.pat.mmanager.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

/**
 * item适配器
 */
public class ListRecyclerAdapterSupportEvaluate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;

    private static final int TYPE_NONE = 110;
    // 普通item
    private static final int TYPE_ONE = 111;
    // 上拉加载更多底部
    private static final int TYPE_THREE = 112;

    // 数据集合
    private ArrayList<GetOrderDetailsRes.EvaluateEntity> mTimeList = new ArrayList<>();
    // item点击事件
    private OnRecyclerItemClickListener mListener;

    // 记录上次选择项的位置
    private int mChoosedPosition = 0;

    // 上拉加载更多，底部view
    private static View mLoadView;
    /**
     * Static, so it is shared by every instance of this adapter class. It is reassigned with
     * mLoadView whenever a BottomHolder is constructed.
     */
    private static TextView mTvBottom;
    // 是否上拉加载更多
    private boolean mIsLoadMore = false;
    /**
     * Set by setIsLastPage. Either this flag or mIsLoadMore adds the footer position. If both are
     * set, the loading text is shown.
     */
    private boolean mIsLoadComplete = false;
    Resources mResources;

    /**
     * Finds the evaluation row's views once per holder, so a bind only fills them.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private  TextView mTvName;
        private  TextView mTvDate;
        private  TextView mTvContent;
        private  ImageView mIvHead;
        private final RatingBar mRbStar;
        private final RecyclerView mRcPic;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mRbStar = (RatingBar) itemView.findViewById(R.id.grade_rb);
            mRcPic = (RecyclerView) itemView.findViewById(R.id.rc_pic);
        }


    }

    /**
     * Writes its views into the adapter's static fields, so the latest footer holder created is
     * the one every footer bind updates.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = (View) itemView.findViewById(R.id.iv_loading);
        }
    }

    /**
     * Keeps the caller's list reference, not a copy, so caller edits appear after a notify call.
     */
    public ListRecyclerAdapterSupportEvaluate(ArrayList<GetOrderDetailsRes.EvaluateEntity> timeList, Resources resources, Activity context) {
        this.mTimeList = timeList;
        this.context = context;
        this.mResources = resources;
    }


    /**
     * 根据类型返回item类型（type）
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries and loading on, getItemCount is 6 and position 5 gets the footer
        // type.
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

    // 判断类型，创建不同的item的viewholder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_support_evaluate, null));
        }
        return null;
    }

    // 判断类型，赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            OnePictureHolder holder1 = (OnePictureHolder) holder;
            // Visibility is set on every bind because holders are reused across entries.
            holder1.mRcPic.setVisibility(View.VISIBLE);
            GetOrderDetailsRes.EvaluateEntity entity = mTimeList.get(position);
            String userName = entity.userName;
            holder1.mTvName.setText(CommonUtils.hideName(userName));
            holder1.mTvContent.setText(entity.content);
            holder1.mTvDate.setText(CommonUtils.formatTimeSec(entity.evaluateTime));
            // star must hold numeric text. For example, "4.5" shows four and a half stars, while
            // null or non-numeric text makes parseFloat throw during the bind.
            holder1.mRbStar.setRating(Float.parseFloat(entity.star));
        } else if (holder instanceof BottomHolder) {
            // Updates the static footer views, not the holder argument. Loading is checked first,
            // so it wins when both flags are set.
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
        // The extra position exists exactly when getItemViewType would report a footer for the
        // index equal to the list size.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    /**
     * item点击事件接口
     */
    public interface OnRecyclerItemClickListener {
        void onClicked(int position);

    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    // 设置选择项
    public void setChoosedPosition(int mChoosedPosition) {
        // Stores the position, which getChoosedPosition returns, and rebinds every row.
        this.mChoosedPosition = mChoosedPosition;
        notifyDataSetChanged();
    }

    // 上拉加载更多
    public void setLoadMore(boolean isLoadMore) {
        // When loading is turned off, the rotation on the shared footer icon is cleared if a
        // footer holder has been created. Rebinding updates the count and the footer text.
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null)
                mLoadView.clearAnimation();
        }
        notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLastPage) {
        // Rebinding lets getItemCount add the footer position and the footer show the no-more
        // text.
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }

}
