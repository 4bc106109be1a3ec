/*
 * Shows examination advice, one row per element, using the item_physical_advice layout. Each row
 * is a single text: the advice title followed by each content line, separated by semicolons. The
 * caller's list is kept by reference and there is one view type, so a row's position is also its
 * list index.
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
public class ListRecyclerAdapterPhysicalAdvice extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list replaces this default in the constructor, so the list passed in must be
     * non-null for getItemCount to work.
     */
    private ArrayList<PhysicalExaminationRes.ExminationAdviceDetails> mTimeList = new ArrayList<>();  //数据源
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
    public ListRecyclerAdapterPhysicalAdvice(ArrayList<PhysicalExaminationRes.ExminationAdviceDetails> data,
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
            return new OnePictureHolder(View.inflate(context, R.layout.item_physical_advice, null));
        }
        // Reached only for a view type other than TYPE_ONE, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Marking the holder non-recyclable keeps it out of the shared pool, so its text is never
        // carried over to another position.
        holder.setIsRecyclable(false);    //数据复用导致闪烁
        if (holder instanceof OnePictureHolder) {
            PhysicalExaminationRes.ExminationAdviceDetails entityData = mTimeList.get(position);
            ArrayList<String> contents = entityData.getContents();
            String title = entityData.getTitle();
            // A null content list leaves the title alone, and so does an empty one, because the
            // loop then runs zero times.
            if (contents != null) {
                for (String content : contents) {
                    // Each entry is appended after a semicolon, in list order; for example, title
                    // "A" with contents ["b", "c"] gives "A;b;c".
                    title = title + ";" + content;
                }
            }

            OnePictureHolder upHolder = ((OnePictureHolder) holder);
            upHolder.mTvNumber.setText(title);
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

        private final TextView mTvNumber;

        public OnePictureHolder(View itemView) {
            super(itemView);
            // The layout's tv_number view receives the joined title and contents.
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);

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
