/*
 * Shows a list of abnormal examination indexes, one row per element, using the
 * item_physical_abnormal layout; each row shows the index name and its value. The adapter keeps
 * the caller's list and has a single view type, so a row's position is also its list index. A tap
 * on a row's clickable area is passed to the registered listener with that row's position.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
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
public class ListRecyclerAdapterPhysicalAbnormal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor, so the list must be non-null; getItemCount
     * reads its size on every layout pass.
     */
    private ArrayList<PhysicalExaminationRes.AbnormalIndexsDetails> mTimeList = new ArrayList<>();  //数据源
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
    public ListRecyclerAdapterPhysicalAbnormal(ArrayList<PhysicalExaminationRes.AbnormalIndexsDetails> data,
                                               Resources resources, Context context) {
        mTimeList = data;
        this.context = context;
        mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position maps to TYPE_ONE, so onCreateViewHolder always takes its first branch.
        return TYPE_ONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            //根据需要创建不同的模板
            return new OnePictureHolder(View.inflate(context, R.layout.item_physical_abnormal, null));
        }
        // Reached only for a view type other than TYPE_ONE, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A holder marked non-recyclable is not put back in the pool for another position, so a
        // bound row keeps its own holder and views.
        holder.setIsRecyclable(false);    //数据复用导致闪烁
        if (holder instanceof OnePictureHolder) {
            PhysicalExaminationRes.AbnormalIndexsDetails entityData = mTimeList.get(position);
            String indexName = entityData.getIndexName();
            OnePictureHolder upHolder = ((OnePictureHolder) holder);
            upHolder.mTvName.setText(indexName);
            // The position is captured when the row is bound. The listener field is read at tap
            // time, so a listener set after binding still receives taps, and while it is null a
            // tap does nothing.
            upHolder.mRlAbnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClicked(position);
                    }
                }
            });
            upHolder.mTvNumber.setText(entityData.getIndexValue());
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
