/*
 * Shows skill records as rows of service name and status text, read from the caller's list each
 * time a row is bound. Every row has TYPE_ONE, so one layout is inflated for all of them.
 * mChoosedPosition starts at -1, is returned by getChoosedPosition and is set back to -1 by
 * resetChoosePosition.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.SkillRecordRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseSkillsRecord extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 条目类型
     */
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    private OnRecyclerItemClickListener mListener;
    private ArrayList<SkillRecordRes.RecordDetails.RecordDetails2> mTimeList = new ArrayList<>();
    private int mChoosedPosition = -1;
    private Context context;
    Resources mResources;
    private RecyclerView mRcy;

    /**
     * Stores the caller's list and the given RecyclerView as passed in; row count and row content
     * follow that list.
     */
    public ListRecyclerAdapterNurseSkillsRecord(ArrayList<SkillRecordRes.RecordDetails.RecordDetails2> timeList, Resources res, Context context, RecyclerView rcy) {
        super();
        this.mTimeList = timeList;
        this.context = context;
        mResources = res;
        mRcy = rcy;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_skill_record,null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof OnePictureHolder) {
            // RecyclerView only asks for positions below getItemCount, which is the size of this
            // same list, so the index is in range.
            SkillRecordRes.RecordDetails.RecordDetails2 data = mTimeList.get(position);
            String name = data.getServiceName();
            String state = data.getStatusText();
            OnePictureHolder holder = (OnePictureHolder) viewHolder;
            // Both texts are set on every bind, so a recycled holder does not keep an earlier
            // record's name or state.
            holder.mTvName.setText(name);
            holder.mTvState.setText(state);
        }

    }

    public void resetChoosePosition() {
        mChoosedPosition = -1;

    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public interface OnRecyclerItemClickListener {
        /**
         * The callback carries the row position and a checked flag.
         */
        void onClicked(int position, boolean isChecked);
    }

    @Override
    public int getItemViewType(int position) {
            // Every row gets TYPE_ONE, which matches the only branch onCreateViewHolder inflates.
            return TYPE_ONE;

    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        TextView mTvState;
        TextView mTvName;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
