/*
 * Renders a vertical list of brand groups. Each row shows the group's brand name as a title, with
 * a nested vertical list of that group's devices below it, drawn by
 * GridRecyclerAdapterDeviceThird. Every row is bound through the same holder class, and each bind
 * builds a fresh inner adapter for that row's device list. Bind clicks raised inside a nested list
 * travel up through this adapter to the single listener set with addOnRecyclerItemClickListener,
 * while the inner adapter's plain clicks are dropped. setBind stores a public flag and forces all
 * rows to rebind.
 */
package com.elvitec.pat.mhealthcare.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;

import java.util.ArrayList;

public class ListRecyclerAdapterDeviceSecond extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    /**
     * The constructor replaces this empty default with the caller's list itself, so later edits to
     * that list appear after a notify call. A null list would fail in getItemCount.
     */
    private ArrayList<MyDeviceRes.MyDeviceDetails2> mTimeList = new ArrayList<>();
    private Context context;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    Resources mResources;
    public boolean mIsBind = false;

    /**
     * notifyDataSetChanged makes every visible row rebind, which also rebuilds each row's nested
     * adapter.
     */
    public void setBind(boolean bind) {
        mIsBind = bind;
        notifyDataSetChanged();
    }

    public interface OnRecyclerItemClickListener {
        /**
         * The position is the index inside one brand's device list, not the outer row index, so
         * two brands can report the same position.
         */
        void onClicked(int position, MyDeviceRes.MyDeviceDetails3 data);
    }

    public ListRecyclerAdapterDeviceSecond(ArrayList<MyDeviceRes.MyDeviceDetails2> data, Resources resources, Context context) {
        this.mTimeList = data;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_NONE:
                break;
            case TYPE_ONE:
                // Inflating against parent with attachToRoot false lets the item root take layout
                // parameters from the RecyclerView, while leaving the attaching to the
                // RecyclerView itself.
                View viewOne = LayoutInflater.from(context).inflate(R.layout.item_device_second, parent, false);
                holder = new OnePictureHolder(viewOne);
                break;
            case TYPE_THREE:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePictureHolder) {
            MyDeviceRes.MyDeviceDetails2 brandGroup = mTimeList.get(position);
            String brandName = brandGroup.getBrandName();
            // A null or empty brand name clears the text, so a recycled holder never keeps the
            // previous group's title.
            if (!TextUtils.isEmpty(brandName)) {
                ((OnePictureHolder) holder).mTvTitle.setText(brandName);
            } else {
                ((OnePictureHolder) holder).mTvTitle.setText("");
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            //设置为垂直排列
            ((OnePictureHolder) holder).mRcDetails.setLayoutManager(linearLayoutManager);

            ArrayList<MyDeviceRes.MyDeviceDetails3> deviceList = brandGroup.getList();
            // A null or empty device list hides the nested list with GONE, which also frees its
            // space. Setting VISIBLE in the other branch undoes this when a recycled holder gets a
            // group that has devices.
            if (deviceList != null && deviceList.size() > 0) {
                ((OnePictureHolder) holder).mRcDetails.setVisibility(View.VISIBLE);
                GridRecyclerAdapterDeviceThird adapter = new GridRecyclerAdapterDeviceThird(deviceList, mResources, context);
                ((OnePictureHolder) holder).mRcDetails.setAdapter(adapter);
                adapter.addOnRecyclerItemClickListener(new GridRecyclerAdapterDeviceThird.OnRecyclerItemClickListener() {
                    @Override
                    public void onClicked(int position, Object data) {

                    }

                    @Override
                    public void onBindClicked(int position, MyDeviceRes.MyDeviceDetails3 data) {
                        // The listener is read at click time, so one registered after the rows
                        // were bound is still reached.
                        if (mListener != null) {
                            mListener.onClicked(position, data);
                        }
                    }
                });
            } else {
                ((OnePictureHolder) holder).mRcDetails.setVisibility(View.GONE);
            }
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

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private final RecyclerView mRcDetails;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mRcDetails = (RecyclerView) itemView.findViewById(R.id.rc_details);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns TYPE_ONE, so onCreateViewHolder always builds an OnePictureHolder.
        return TYPE_ONE;
    }
}
