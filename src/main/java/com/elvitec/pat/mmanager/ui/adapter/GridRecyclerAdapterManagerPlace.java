/*
 * Shows a single-choice grid of places, one CheckBox per item labelled with its inpatientAreaName,
 * and keeps the chosen index in mChoosedPosition. Ticking an unticked box stores its position and
 * rebinds every row, so the earlier choice is unticked. The chosen box is made non-clickable so a
 * tap cannot clear it. Callers read the choice with getChoosedPosition or preset it with
 * setChoosedPosition. When the RecyclerView passed to the constructor is in the middle of a layout
 * pass, the refresh is posted to it and runs later.
 */
package com.elvitec.pat.mmanager.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.GetManagerPlaceRes;

import java.util.ArrayList;

public class GridRecyclerAdapterManagerPlace extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnRecyclerItemClickListener mListener;//对外提供条目点击接口

    private Context context;
    Resources mResources;
    private ArrayList<GetManagerPlaceRes.PlaceObj> mTimeList;

    /**
     * -1 means nothing is chosen, which is the state until a box is ticked or setChoosedPosition
     * is called.
     */
    private int mChoosedPosition = -1;

    public GridRecyclerAdapterManagerPlace(ArrayList<GetManagerPlaceRes.PlaceObj> mTimeList,
                                           Resources mResources, Context context, RecyclerView rc) {
        this.mTimeList = mTimeList;
        this.context = context;
        this.mResources = mResources;
        mRc = rc;
    }

    private static final int TYPE_ONE = 111;

    /**
     * Used only to check whether a layout pass is running before refreshing from a click.
     */
    private RecyclerView mRc;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_manager_place, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            // Every row is set both ways because holders are reused: a recycled holder that showed
            // the old choice must be unticked and made clickable again.
            if (mChoosedPosition == position) {
                ((OnePictureHolder) holder).mCb.setChecked(true);
                ((OnePictureHolder) holder).mCb.setClickable(false);
            } else {
                ((OnePictureHolder) holder).mCb.setChecked(false);
                ((OnePictureHolder) holder).mCb.setClickable(true);
            }
            GetManagerPlaceRes.PlaceObj item = mTimeList.get(position);
            ((OnePictureHolder) holder).mCb.setText("" + item.inpatientAreaName);

            ((OnePictureHolder) holder).mCb.setOnClickListener(new View.OnClickListener() {
                // A CheckBox flips its checked state before this listener runs, so isChecked()
                // being true means this tap has just ticked the box.
                @Override
                public void onClick(View v) {
                    //正在点击 正在勾选
                    if (((OnePictureHolder) holder).mCb.isChecked()) {//是否是勾选
                        // RecyclerView rejects notifyDataSetChanged while it is computing a
                        // layout, so the update is queued with post and runs after the pass ends.
                        if (mRc.isComputingLayout()) {//是否在计算布局，如果在计算布局不能刷新
                            mRc.post(new Runnable() {
                                @Override
                                public void run() {
                                    mChoosedPosition = position;
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            mChoosedPosition = position;
                            notifyDataSetChanged();
                        }


                    }
                }
            });
            ((OnePictureHolder) holder).mCb.setClickable(mChoosedPosition != position);
        }

    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    /**
     * 对外提供item点击接口
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * 对外提供item点击接口
     */
    public interface OnRecyclerItemClickListener {
        void onClicked(int position, Object item);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }

    /**
     * Rebinds all rows so the tick moves at once; passing -1 unticks every box.
     */
    public void setChoosedPosition(int choosedPosition) {
        mChoosedPosition = choosedPosition;
        notifyDataSetChanged();
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private CheckBox mCb;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mCb = (CheckBox) itemView.findViewById(R.id.cb_relationship);

        }
    }






}
