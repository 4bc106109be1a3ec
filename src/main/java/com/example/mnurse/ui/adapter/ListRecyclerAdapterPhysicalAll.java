/*
 * Shows one row per examination index group, using the item_physical_abnormal layout. Each row
 * shows the group name and its total item count, and appends the abnormal count when it is above
 * zero. setMaxCount builds that second text so that only the abnormal count's digits are colored.
 * A tap on the row's clickable area is passed to the registered listener with the row's position.
 * The caller's list is kept by reference, and a row's position is also its list index.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;

import java.util.ArrayList;

/**
 * @说明:列表adapter
 */
public class ListRecyclerAdapterPhysicalAll extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, which must be non-null because
     * getItemCount reads its size.
     */
    private ArrayList<PhysicalExaminationRes.AllIndexsContent> mTimeList = new ArrayList<>();  //数据源
    private OnRecyclerItemClickListener mListener; //条目点击事件
    /**
     * Starts at -1, and in this class only resetChoosePosition writes it, so getChoosedPosition
     * returns -1.
     */
    private int mChoosedPosition = -1;    //当前选中的索引
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private Context context;
    Resources mResources;

    /**
     * @param data      数据源
     * @param resources
     * @param context
     */
    public ListRecyclerAdapterPhysicalAll(ArrayList<PhysicalExaminationRes.AllIndexsContent> data,
                                          Resources resources, Context context) {
        mTimeList = data;
        this.context = context;
        mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means onCreateViewHolder always takes its first branch.
        return TYPE_ONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            //根据需要创建不同的模板
            return new OnePictureHolder(View.inflate(context, R.layout.item_physical_abnormal, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A non-recyclable holder is never rebound to another position, so the colored span from
        // one row cannot show on another.
        holder.setIsRecyclable(false);    //数据复用导致闪烁
        if (holder instanceof OnePictureHolder) {
            PhysicalExaminationRes.AllIndexsContent entityData = mTimeList.get(position);
            String indexName = entityData.getIndexName();

            OnePictureHolder upHolder = ((OnePictureHolder) holder);
            upHolder.mTvName.setText(indexName);
            int abnormalCount = entityData.getAbnormalCount();
            // The total count plus "项" and two spaces, which separate it from the abnormal part;
            // setMaxCount uses this string's length as the start of the colored range.
            String total = entityData.getTotalCount() + "项  ";
            // With no abnormal entries the row shows only the total, with no colored part; for any
            // other count the full text goes through setMaxCount.
            if (abnormalCount == 0) {
                upHolder.mTvNumber.setText(total);
            } else {
                // For example, total 12 and abnormal 3 give total = "12项  " (5 characters) and
                // text = "12项  3项异常" (9 characters).
                setMaxCount(total, total + abnormalCount + "项异常", abnormalCount + "", upHolder.mTvNumber);
            }

            // The position is captured at bind time, and the listener is read when the tap
            // happens, so a null listener makes the tap do nothing.
            upHolder.mRlAbnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClicked(position);
                    }
                }
            });
        }
    }


    /**
     * 将异常数量标红显示
     *
     * @param totalText
     * @param text
     * @param maxText
     * @param tvMaxCount
     */
    private void setMaxCount(String totalText, String text, String maxText, TextView tvMaxCount) {

        // Builds styled text so that one run of characters can get its own color while the rest
        // keeps the TextView's color.
        android.text.SpannableString spannableString = new android.text.SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4081"));
        // The span starts right after totalText and stops three characters before the end, which
        // skips the three-character suffix "项异常". In the example above the span covers [5, 6),
        // which is just the "3". The range is only correct when text starts with totalText and
        // ends with that suffix, as it does at the single call site.
        spannableString.setSpan(colorSpan, totalText.length(), text.length() - 3, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMaxCount.setText(spannableString);
    }


    /**
     * list刷新时，应该初始化选择的位置信息
     */
    public void resetChoosePosition() {
        mChoosedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final TextView mTvNumber;
        private final View mRlAbnormal;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mRlAbnormal = itemView.findViewById(R.id.rl_abnormal);

        }
    }

    /**
     * @param listener 点击事件
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Replaces any earlier listener, because the adapter holds only one.
        mListener = listener;
    }

    /**
     * @return 选中了那个  当刷新list列表时，需要知道原来的选项，重新设置
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }
}
