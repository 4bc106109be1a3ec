/*
 * Shows device categories as a selectable list: the chosen row has a white background and the
 * others gray_f0. A tap records that row as chosen and reports its position to the registered
 * listener, and getChoosedPosition exposes the choice to callers. In short mode the count is
 * capped at seven once six or more entries exist, and positions past 5 get a second view type.
 */
package com.elvitec.pat.mhealthcare.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;

import java.util.ArrayList;
import java.util.List;

public class ListRecyclerAdapterDevice1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyDeviceRes.MyDeviceDetails1> mToolsList = new ArrayList<>();
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    Resources mResources;
    private Activity context;
    private OnRecyclerItemClickListener mListener;
    /**
     * Starts at 0, so the first row shows as chosen before any tap.
     */
    private int mChoosedPosition = 0;
    private boolean mIsShort = false;

    public ListRecyclerAdapterDevice1(List<MyDeviceRes.MyDeviceDetails1> list, Resources resources, Activity activity) {
        mToolsList = list;
        context = activity;
        mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsShort) {
            // Indexes 0 to 5 use the device row type; higher indexes use TYPE_THREE.
            if (position <= 5) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        } else {
            return TYPE_ONE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            // The row is inflated against the parent without attaching it, so the layout
            // parameters from the item XML apply.
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_device1, parent, false);
            return new OnePictureHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof OnePictureHolder) {
            // Both branches set a background, so a recycled row loses any earlier highlight.
            if (mChoosedPosition == position) {
                ((OnePictureHolder) holder).mLlContent.setBackgroundResource(R.color.white);
            } else {
                ((OnePictureHolder) holder).mLlContent.setBackgroundResource(R.color.gray_f0);
            }
            //获取每个Item位置的数据
            MyDeviceRes.MyDeviceDetails1 myDeviceDetails1 = mToolsList.get(position);
            ((OnePictureHolder) holder).mTvTitle.setText(myDeviceDetails1.getTypeName());
            ((OnePictureHolder) holder).mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, a tap neither changes the choice nor reports it.
                    if (mListener != null) {
                        // The adapter does not redraw here, so the new highlight appears only
                        // after the caller refreshes the rows; e.g. tapping row 2 while row 0 is
                        // white leaves row 0 white until a notify call.
                        mChoosedPosition = position;
                        mListener.onClicked(position);
                    }
                }
            });
        }
    }

    /**
     * Redraws every row, since both the count and the view types depend on the mode.
     */
    public void setIsShort(boolean isShort) {
        mIsShort = isShort;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mIsShort) {
            int size = mToolsList.size();
            // Six or more entries report 7 rows; e.g. 3 entries report 3.
            return size >= 6 ? 7 : size;
        } else {
            return mToolsList.size();
        }
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private final View mLlContent;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_name);
            mLlContent = itemView.findViewById(R.id.ll_content);
        }
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }

    /**
     * The last tapped position, or 0 before any tap.
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }
}
