/*
 * Shows the detail rows of an examination index group, using the item_physical_details layout.
 * Each row shows the index name and its value, colored by the abnormal flag, and a line with the
 * reference range and unit. Each part of that line is hidden when its text is empty, and the whole
 * line, plus one other view, is hidden when both are empty. Because every row's visibility and
 * color are set on each bind, the result never depends on what a holder showed before. The
 * caller's list is kept by reference, and there is one view type.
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
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;

import java.util.ArrayList;

/**
 * @说明:列表adapter
 */
public class ListRecyclerAdapterPhysicalDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, which must be non-null because
     * getItemCount reads its size.
     */
    private ArrayList<PhysicalExaminationRes.AllIndexsContentDetails> mTimeList = new ArrayList<>();  //数据源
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
    public ListRecyclerAdapterPhysicalDetails(ArrayList<PhysicalExaminationRes.AllIndexsContentDetails> data,
                                              Resources resources, Context context) {
        mTimeList = data;
        this.context = context;
        mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means onCreateViewHolder always builds an OnePictureHolder.
        return TYPE_ONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            //根据需要创建不同的模板
            return new OnePictureHolder(View.inflate(context, R.layout.item_physical_details, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeps this holder out of the recycling pool, so the colors and visibility set below stay
        // with this row.
        holder.setIsRecyclable(false);    //数据复用导致闪烁
        if (holder instanceof OnePictureHolder) {
            PhysicalExaminationRes.AllIndexsContentDetails entityData = mTimeList.get(position);
            // Both branches set a color, so a holder never keeps the abnormal color from earlier
            // state; abnormal values use the accent color, and the rest use dark gray.
            if (entityData.isAbnormalFlag()) {
                ((OnePictureHolder) holder).mTvContent.setTextColor(Color.parseColor("#FF4081"));
            } else {
                ((OnePictureHolder) holder).mTvContent.setTextColor(Color.parseColor("#333333"));
            }
            String indexName = entityData.getIndexName();
            OnePictureHolder upHolder = ((OnePictureHolder) holder);
            upHolder.mTvName.setText(indexName);
            String indexValue = entityData.getIndexValue();
            upHolder.mTvContent.setText(indexValue);

            String referenceRange = entityData.getReferenceRange();
            String units = entityData.getUnit();
            // TextUtils.isEmpty treats both null and "" as empty. Only when neither a range nor a
            // unit exists are the container and mView hidden together.
            if (TextUtils.isEmpty(referenceRange) && TextUtils.isEmpty(units)) {
                upHolder.mRlUnit.setVisibility(View.GONE);
                upHolder.mView.setVisibility(View.GONE);
            } else {
                // The container is shown again explicitly, because the same holder could have been
                // hidden by the branch above.
                upHolder.mRlUnit.setVisibility(View.VISIBLE);
                upHolder.mView.setVisibility(View.VISIBLE);
                // The range and the unit are each shown or hidden on their own. For example, a
                // unit with no range leaves only "单位：…" visible in the container.
                if (TextUtils.isEmpty(referenceRange)) {
                    upHolder.mTvReferance.setVisibility(View.GONE);
                } else {
                    upHolder.mTvReferance.setVisibility(View.VISIBLE);
                    // The label prefix is joined with the value read again from the entity, which
                    // here equals referenceRange.
                    upHolder.mTvReferance.setText("参考范围：" + entityData.getReferenceRange());
                }

                if (TextUtils.isEmpty(units)) {
                    upHolder.mTvUnit.setVisibility(View.GONE);
                } else {
                    upHolder.mTvUnit.setVisibility(View.VISIBLE);
                    upHolder.mTvUnit.setText("单位：" + entityData.getUnit());
                }

            }

        }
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
        private final TextView mTvContent;
        private final TextView mTvReferance;
        private final TextView mTvUnit;
        private final View mRlUnit;
        private final View mView;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvReferance = (TextView) itemView.findViewById(R.id.tv_referance);
            mTvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            mRlUnit = itemView.findViewById(R.id.rl_unit);
            // The view with id "view" is hidden and shown together with rl_unit in
            // onBindViewHolder.
            mView = itemView.findViewById(R.id.view);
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
