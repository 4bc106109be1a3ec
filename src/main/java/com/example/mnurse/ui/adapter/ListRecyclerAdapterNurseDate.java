/*
 * Shows the hour slots of one schedule day as checkbox chips in a RecyclerView. Each slot's
 * available and selected flags pick its look. Available slots are clickable and drawn either
 * checked in white or unchecked in dark text; unavailable slots are unchecked, grey and not
 * clickable. A tap passes the position and the new checked state to the registered listener,
 * posted to run after layout if the RecyclerView given to the constructor is mid-layout. The
 * adapter never writes the flags back, so the caller must update the items and refresh.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.ArrangeRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseDate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ArrangeRes.WeekList.dayList.timeList.timeDetail> mTimeList = new ArrayList<>();
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    private Context context;
    Resources mResources;
    private RecyclerView mRcy;

    /**
     * Keeps the caller's slot list as passed; changes to its flags show up after the caller
     * notifies this adapter.
     */
    public ListRecyclerAdapterNurseDate(ArrayList<ArrangeRes.WeekList.dayList.timeList.timeDetail> ltimes, Resources res, Context context, RecyclerView rcy) {
        mTimeList = ltimes;
        this.context = context;
        mResources = res;
        mRcy = rcy;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every position is a time chip.
        return TYPE_ONE;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_date1_time, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof OnePictureHolder) {
            ArrangeRes.WeekList.dayList.timeList.timeDetail listBean = mTimeList.get(position);
            String ltime = listBean.getHourName();
            ((OnePictureHolder) holder).mCbTime.setText(ltime);
            // Attaching a click listener makes a view clickable, so clickability is set again from
            // isAvailable after the listener is attached; without that final call, unavailable
            // slots would respond to taps.
            boolean isAvailable = listBean.isAvaliable();
            boolean isSelected = listBean.isSelected();//选中

            // The checked state and text colour are set on every bind because holders are
            // recycled, and a chip reused from a selected slot would otherwise stay checked.
            if (isAvailable) {
                ((OnePictureHolder) holder).mCbTime.setClickable(true);
                if (isSelected) {
                    ((OnePictureHolder) holder).mCbTime.setChecked(true);
                    ((OnePictureHolder) holder).mCbTime.setTextColor(mResources.getColor(R.color.white));
                } else {
                    ((OnePictureHolder) holder).mCbTime.setChecked(false);
                    ((OnePictureHolder) holder).mCbTime.setTextColor(mResources.getColor(R.color.color33));
                }
            } else {
                ((OnePictureHolder) holder).mCbTime.setChecked(false);
                ((OnePictureHolder) holder).mCbTime.setClickable(false);
                ((OnePictureHolder) holder).mCbTime.setTextColor(mResources.getColor(R.color.color99));
            }

            ((OnePictureHolder) holder).mCbTime.setText(ltime);

            ((OnePictureHolder) holder).mCbTime.setOnClickListener(new View.OnClickListener() {
                // isChecked is read after the CheckBox has toggled itself, so the listener gets
                // the state after the tap; the position is fixed at bind time.
                @Override
                public void onClick(View v) {
                    // Defer the callback while the RecyclerView is still laying out
                    if (mRcy.isComputingLayout()) {
                        // Posting runs the callback after the current layout pass, because a
                        // listener that notifies the adapter during layout would make RecyclerView
                        // throw IllegalStateException.
                        mRcy.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mListener) {
                                    mListener.onClicked(position, ((OnePictureHolder) holder).mCbTime.isChecked());
                                }
                            }
                        });
                    } else {
                        if (null != mListener) {
                            mListener.onClicked(position, ((OnePictureHolder) holder).mCbTime.isChecked());
                        }
                    }
                }
            });
            ((OnePictureHolder) holder).mCbTime.setClickable(isAvailable);


        }
    }

    /**
     * Restores the initial value -1, which getChoosedPosition then returns.
     */
    public void resetChoosePosition() {
        mChoosedPosition = -1;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        CheckBox mCbTime;

        public OnePictureHolder(View view) {
            super(view);
            mCbTime = (CheckBox) view.findViewById(R.id.cb_nurse_time);

        }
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
         * tag is the chip's checked state after the tap.
         */
        void onClicked(int position, boolean tag);
    }

}
