/*
 * Shows one checkbox row per daily work entry, labelled with its time and one of two fixed status
 * lines chosen by dataFlag, and keeps a single chosen row by index. A tap that ticks a row reports
 * its position to the listener and leaves the choice unchanged. The chosen row moves only through
 * setChoosedPosition, which rebinds all rows.
 */
package com.elvitec.pat.mmanager.ui.adapter.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.support.GetDailyWorkListRes;

import java.util.ArrayList;

public class ListRecyclerAdapterSupportDailyDate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ONE = 111;
    private OnRecyclerItemClickListener mListener;
    private ArrayList<GetDailyWorkListRes.GetDailyWorkListObj> mTimeList;
    private Context context;
    /**
     * Index of the single ticked row. It starts at 0, so the first row shows checked before any
     * call to setChoosedPosition.
     */
    private int mChoosedPosition = 0;
    /**
     * Used while handling clicks to test whether a layout pass is running.
     */
    private RecyclerView mRc;
    private ArrayList<String> mChoosedLabel = new ArrayList<>();

    public void setChoosed(ArrayList<String> mChoosedLabel) {
        if (mChoosedLabel != null) {
            this.mChoosedLabel.clear();
            this.mChoosedLabel.addAll(mChoosedLabel);
        }
    }

    public ArrayList<String> getChoosed() {
        return mChoosedLabel;
    }

    Resources mResources;

    /**
     * rc must not be null, because onClick calls isComputingLayout on it.
     */
    public ListRecyclerAdapterSupportDailyDate(ArrayList<GetDailyWorkListRes.GetDailyWorkListObj> timeList, Resources res,
                                               Context context, RecyclerView rc) {
        this.mTimeList = timeList;
        this.context = context;
        this.mResources = res;
        this.mRc = rc;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                holder = new OnePictureHolder(View.inflate(context, R.layout.item_support_date, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof OnePictureHolder) {
            GetDailyWorkListRes.GetDailyWorkListObj obj = mTimeList.get(position);
            // Only the row whose index equals mChoosedPosition is checked. With 2 chosen, row 2 is
            // checked and every other row is unchecked.
            if (mChoosedPosition == position) {
                ((OnePictureHolder) holder1).mCb.setChecked(true);
                ((OnePictureHolder) holder1).mCb.setClickable(false);
            } else {
                ((OnePictureHolder) holder1).mCb.setChecked(false);
                ((OnePictureHolder) holder1).mCb.setClickable(true);
            }
            // The label is the time, then a newline and one of two fixed status texts; dataFlag
            // true takes the first.
            String txt = obj.time;
            if (obj.dataFlag) {

                txt += "\n已提交";
            } else {
                txt += "\n未提交";
            }
            ((OnePictureHolder) holder1).mCb.setText(txt + "");
            ((OnePictureHolder) holder1).mCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isChecked reflects the state after the tap's toggle. Tapping an unchecked
                    // row comes here and reports its position, but the adapter does not move
                    // mChoosedPosition itself.
                    if (((OnePictureHolder) holder1).mCb.isChecked()) {
                        // Posting defers the callback until the current layout pass ends, because
                        // RecyclerView throws if a listener notifies adapter changes while layout
                        // is being computed.
                        if (mRc.isComputingLayout()) {
                            mRc.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null)
                                        mListener.onClicked(position);
                                }
                            });
                        } else {
                            if (mListener != null)
                                mListener.onClicked(position);
                        }
                    } else {
                        // A tap that unticked the chosen row is undone by rebinding, which
                        // restores the check from mChoosedPosition.
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    public void addOnRecyclerItemClickListener(
            OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Moves the single choice and rebinds all rows, so the old row clears and the new one ticks.
     */
    public void setChoosedPosition(int choosedPosition) {
        this.mChoosedPosition = choosedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }

    public interface OnRecyclerItemClickListener {
        /**
         * Receives the adapter position of a row that was just ticked.
         */
        void onClicked(int position);
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private CheckBox mCb;

        public OnePictureHolder(View view) {
            super(view);
            mCb = (CheckBox) view.findViewById(R.id.cb_relationship);
        }

    }

}
