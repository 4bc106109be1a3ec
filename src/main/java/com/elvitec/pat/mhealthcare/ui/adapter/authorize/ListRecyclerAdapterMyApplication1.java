/*
 * Lists one row per AllDataRes2 entry, headed with the patient's name and mobile number. That
 * entry's application records appear in a nested vertical list drawn by
 * ListRecyclerAdapterMyApplication2. Each bind creates a new inner adapter and wires its cancel
 * callback to the listener set with addOnRecyclerItemClickListener, passing on the inner row
 * position and the record. setIsShort toggles a capped mode that getItemCount and getItemViewType
 * both read, and it redraws all rows.
 */
package com.elvitec.pat.mhealthcare.ui.adapter.authorize;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.net.res.authorize.SearchPersonRes;

public class ListRecyclerAdapterMyApplication1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private List<SearchAllDataRes.AllDataRes2> mToolsList = new ArrayList<>();
    private Context context;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    Resources mResources;
    private boolean mIsShort = false;

    /**
     * In capped mode, positions 0 to 5 get TYPE_ONE and any later one gets TYPE_THREE; otherwise
     * every position is TYPE_ONE. Example: capped with ten entries, positions 0-5 are TYPE_ONE and
     * position 6 is TYPE_THREE.
     */
    @Override
    public int getItemViewType(int position) {
        if (mIsShort) {
            if (position <= 5) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        } else {
            return TYPE_ONE;
        }
    }

    public interface OnRecyclerItemClickListener {
        void onCancerApplication(int position, SearchAllDataRes.AllDataRes data);
    }

    public ListRecyclerAdapterMyApplication1(List<SearchAllDataRes.AllDataRes2> data, Resources resources, Context context) {
        this.mToolsList = data;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_ONE inflates a layout; TYPE_NONE and TYPE_THREE leave holder null.
        switch (viewType) {
            case TYPE_NONE:
                break;
            case TYPE_ONE:
                holder = new OnePictureHolder(View.inflate(context, R.layout.item_my_application1, null));
                break;
            case TYPE_THREE:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePictureHolder) {
            SearchAllDataRes.AllDataRes2 allDataRes = mToolsList.get(position);
            // The header joins patName and patMobile with two spaces.
            SearchPersonRes.PersonRes patPersonRes = allDataRes.userInfo;
            ((OnePictureHolder) holder).mTvTime.setText(patPersonRes.patName + "  " + patPersonRes.patMobile);

            ((OnePictureHolder) holder).mRcData.setLayoutManager(new LinearLayoutManager(context));
            // The inner adapter wraps this entry's list directly. A new layout manager and adapter
            // replace whatever a recycled holder held.
            ListRecyclerAdapterMyApplication2 adapter2 = new ListRecyclerAdapterMyApplication2(allDataRes.list, mResources, context);
            ((OnePictureHolder) holder).mRcData.setAdapter(adapter2);
            adapter2.addOnRecyclerItemClickListener(new ListRecyclerAdapterMyApplication2.OnRecyclerItemClickListener() {
                @Override
                public void onCancerApplication(int position, SearchAllDataRes.AllDataRes data) {
                    if (mListener != null) {
                        mListener.onCancerApplication(position, data);
                    }
                }
            });
        }

    }

    public void setIsShort(boolean isShort) {
        mIsShort = isShort;
        // A full redraw is needed because both the count and the view types change with this flag.
        notifyDataSetChanged();
    }

    /**
     * Worked cases in capped mode: 3 entries give 3, 6 entries give 7, and 10 entries give 7.
     * Without the cap, the count is the list size.
     */
    @Override
    public int getItemCount() {
        if (mIsShort) {
            if (mToolsList.size() >= 6) {
                return 6 + 1;
            } else {
                return mToolsList.size();
            }
        } else {
            return mToolsList.size();
        }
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
        private TextView mTvTime;
        private final View mRlView;
        private TextView mTvType;
        private final RecyclerView mRcData;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mRlView = itemView.findViewById(R.id.rv_view);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mRcData = itemView.findViewById(R.id.rc_data);
        }
    }
}
