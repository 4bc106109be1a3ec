/*
 * Presents device types as a grid of checkboxes, each labelled with typeName and checked when its
 * grantFlag equals "3". A tap writes "3" or "0" back into the matching DeviceRes of the caller's
 * list and redraws every row, so that list itself carries the selection a caller reads afterwards.
 * The RecyclerView handed to the constructor is consulted only to see whether it is in a layout
 * pass; if it is, the write and redraw are posted to run after the pass.
 */
package com.elvitec.pat.mhealthcare.ui.adapter.authorize;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;

import java.util.ArrayList;

import modulebase.net.res.authorize.SearchPersonRes;

public class GridRecyclerAdapterDeviceType extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ONE = 111;
    /**
     * Held by reference, not copied, so grantFlag edits made by taps land in the caller's objects.
     */
    private ArrayList<SearchPersonRes.DeviceRes> mTimeList;
    private Context context;
    private OnRecyclerItemClickListener mListener;
    /**
     * Starts at 0 and changes only through setChoosedPosition.
     */
    private int mChoosedPosition = 0;
    Resources mResources;
    private RecyclerView mRc;

    public GridRecyclerAdapterDeviceType(ArrayList<SearchPersonRes.DeviceRes> data, Resources resources, Context context, RecyclerView rc) {
        this.mTimeList = data;
        this.context = context;
        this.mResources = resources;
        this.mRc = rc;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                // View.inflate with a null root gives the item view no layout parameters from the
                // RecyclerView at inflation time.
                holder = new OnePictureHolder(View.inflate(context, R.layout.item_device_type, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePictureHolder) {
            SearchPersonRes.DeviceRes deviceRes = mTimeList.get(position);

            // TextUtils.equals handles null, so a null flag or any other value such as "0" leaves
            // the box unchecked, and only exactly "3" checks it.
            if (TextUtils.equals("3", deviceRes.grantFlag)) {
                ((OnePictureHolder) holder).mCb.setChecked(true);
            } else {
                ((OnePictureHolder) holder).mCb.setChecked(false);
            }
            ((OnePictureHolder) holder).mCb.setText(deviceRes.typeName);
            ((OnePictureHolder) holder).mCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox toggles before its click listener runs, so isChecked here already
                    // holds the state the tap produced.
                    if (((OnePictureHolder) holder).mCb.isChecked()) {
                        //防止正在刷新的时候更新数据
                        if (mRc.isComputingLayout()) {
                            // Calling notifyDataSetChanged during a layout pass makes RecyclerView
                            // throw IllegalStateException; post queues the same update to run once
                            // the pass ends.
                            mRc.post(new Runnable() {
                                public void run() {
                                    // position is the bind-time index captured by this listener.
                                    mTimeList.get(position).grantFlag = "3";
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            mTimeList.get(position).grantFlag = "3";
                            // Redrawing rebinds all rows, which re-derives each checkbox from
                            // grantFlag so that view and data stay in step.
                            notifyDataSetChanged();
                        }
                    } else {
                        //防止正在刷新的时候更新数据
                        if (mRc.isComputingLayout()) {
                            mRc.post(new Runnable() {
                                public void run() {
                                    mTimeList.get(position).grantFlag = "0";
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            mTimeList.get(position).grantFlag = "0";
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    /**
     * 点击事件
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 点到了哪一页
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Every visible row rebinds after the stored position changes.
     */
    public void setChoosedPosition(int choosedPosition) {
        mChoosedPosition = choosedPosition;
        notifyDataSetChanged();
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position, Object data);
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final CheckBox mCb;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mCb = (CheckBox) itemView.findViewById(R.id.cb_relationship);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_ONE is the only type onCreateViewHolder builds a holder for.
        return TYPE_ONE;
    }
}
