/*
 * Shows each string of the given list as a checkbox row and keeps a multi-choice list of ticked
 * labels. Binding reads the ticked list to set each box, and a tap adds or removes that row's
 * label, then rebinds every row. setChoosed replaces the ticked labels, and getChoosed returns the
 * list itself.
 */
package com.elvitec.pat.mmanager.ui.adapter.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;

import java.util.ArrayList;

public class GridRecyclerAdapterSupportLabel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ONE = 111;
    private OnRecyclerItemClickListener mListener;
    private ArrayList<String> mTimeList;
    private Context context;
    private int mChoosedPosition = 0;
    private RecyclerView mRc;
    /**
     * Labels currently ticked. contains and remove compare by String equality, so two equal
     * strings in the data list share one tick state.
     */
    private ArrayList<String> mChoosedLabel = new ArrayList<>();

    /**
     * Copies the given labels into the existing list rather than keeping the caller's list. Null
     * leaves the current choice unchanged. No rebind happens here, so the caller must refresh the
     * rows for the change to show.
     */
    public void setChoosed(ArrayList<String> mChoosedLabel) {
        if (mChoosedLabel != null) {
            this.mChoosedLabel.clear();
            this.mChoosedLabel.addAll(mChoosedLabel);
        }
    }

    /**
     * Returns the internal list itself, so edits made by the caller change what the next bind
     * shows.
     */
    public ArrayList<String> getChoosed() {
        return mChoosedLabel;
    }

    Resources mResources;

    /**
     * Keeps the caller's list by reference. getItemCount reads its size on each call, so it must
     * not be null.
     */
    public GridRecyclerAdapterSupportLabel(ArrayList<String> timeList, Resources res,
                                           Context context) {
        this.mTimeList = timeList;
        this.context = context;
        this.mResources = res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType reports TYPE_ONE for every position, so the switch always inflates the
        // label item. Any other type would leave holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                holder = new OnePictureHolder(View.inflate(context, R.layout.item_support_label, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof OnePictureHolder) {
            final String label = mTimeList.get(position);
            // Check state is rebuilt from the ticked list on each bind because holders are
            // recycled. With labels [A, B] and ticked [B], row 1 shows checked and row 0
            // unchecked.
            if (mChoosedLabel.contains(label)) {
                ((OnePictureHolder) holder1).mCb.setChecked(true);
                ((OnePictureHolder) holder1).mCb.setClickable(false);
            } else {
                ((OnePictureHolder) holder1).mCb.setChecked(false);
                ((OnePictureHolder) holder1).mCb.setClickable(true);
            }
            ((OnePictureHolder) holder1).mCb.setText(label);
            ((OnePictureHolder) holder1).mCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled when onClick runs, so isChecked gives the
                    // new state. True adds this row's label and false removes it, then a full
                    // rebind redraws every row from the list.
                    if (((OnePictureHolder) holder1).mCb.isChecked()) {
                        mChoosedLabel.add(mTimeList.get(position));
                        notifyDataSetChanged();
                    } else {
                        mChoosedLabel.remove(mTimeList.get(position));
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

    /**
     * This position is only stored and returned. Binding depends on the ticked labels, not on this
     * value.
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public void setChoosedPosition(int choosedPosition) {
        this.mChoosedPosition = choosedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position, Object obj);
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private CheckBox mCb;

        public OnePictureHolder(View view) {
            super(view);
            mCb = (CheckBox) view.findViewById(R.id.cb_relationship);
        }

    }

}
