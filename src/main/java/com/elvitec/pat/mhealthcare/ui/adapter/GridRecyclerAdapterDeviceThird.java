/*
 * Binds device entries into rows that show a specification name and a bind or unbind label, and
 * sends taps on either text to one registered listener. Every position uses the same view type.
 * The listener gets the position captured when the row was bound, plus the entry at that index.
 * setBind stores a flag and redraws every row.
 */
package com.elvitec.pat.mhealthcare.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;

import java.util.ArrayList;

public class GridRecyclerAdapterDeviceThird extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After construction this field holds the caller's list reference, so changes the caller makes
     * show up after a notify call.
     */
    private ArrayList<MyDeviceRes.MyDeviceDetails3> mTimeList = new ArrayList<>();
    private static final int TYPE_ONE = 111;
    Resources mResources;
    private Context context;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    public boolean mIsBind = false;

    /**
     * list must not be null, because getItemCount reads its size.
     */
    public GridRecyclerAdapterDeviceThird(ArrayList<MyDeviceRes.MyDeviceDetails3> list, Resources resources, Context activity) {
        mTimeList = list;
        context = activity;
        mResources = resources;
    }

    /**
     * Stores the flag, then redraws every row through notifyDataSetChanged.
     */
    public void setBind(boolean bind) {
        mIsBind = bind;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_device_third, parent, false);
            return new OnePictureHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof OnePictureHolder) {
            //获取每个Item位置的数据
            MyDeviceRes.MyDeviceDetails3 myDeviceDetails3 = mTimeList.get(position);
            String specificationName = myDeviceDetails3.getSpecificationName();
            // TextUtils.isEmpty is true for both null and "", so either case clears any text left
            // over from a recycled row.
            if (TextUtils.isEmpty(specificationName)) {
                ((OnePictureHolder) holder).mTvName.setText("");
            } else {
                ((OnePictureHolder) holder).mTvName.setText(specificationName);
            }
            // An unbound entry shows "绑定" and a bound one shows "解绑", so the label names the
            // action a tap would take.
            if (!myDeviceDetails3.bindFlag) {
                ((OnePictureHolder) holder).mTvBind.setText("绑定");
            } else {
                ((OnePictureHolder) holder).mTvBind.setText("解绑");
            }

            ((OnePictureHolder) holder).mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until a listener is registered.
                    if (mListener != null) {
                        // The position is the one captured at bind time, and the entry is read
                        // from the list again on click, giving whatever object sits at that index
                        // now.
                        mListener.onClicked(position, mTimeList.get(position));
                    }
                }
            });
            ((OnePictureHolder) holder).mTvBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onBindClicked(position, mTimeList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the single row type, so onCreateViewHolder inflates item_device_third for every
        // row.
        return TYPE_ONE;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private ImageView mImPic;
        private TextView mTvName;
        private final TextView mTvBind;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvBind = itemView.findViewById(R.id.tv_bind);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addOnRecyclerItemClickListener(GridRecyclerAdapterDeviceThird.OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * onClicked fires for the name text and onBindClicked for the bind text; both pass the row's
     * position.
     */
    public interface OnRecyclerItemClickListener {
        void onClicked(int position, Object obj);

        void onBindClicked(int position, MyDeviceRes.MyDeviceDetails3 myDeviceDetails3);
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }
}
