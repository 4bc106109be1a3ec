/*
 * Shows the application records of one person. Each row gives statusStr as its type text, and
 * typeName followed by applyTime formatted through CommonUtils.formatTimeSec. A cancel label
 * appears only on rows whose status is "0"; tapping it reports the row's position and record
 * through the listener set with addOnRecyclerItemClickListener. ListRecyclerAdapterMyApplication1
 * creates one of these per outer row and forwards its callback. setIsShort applies the same capped
 * count and view-type rules as that outer adapter.
 */
package com.elvitec.pat.mhealthcare.ui.adapter.authorize;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterMyApplication2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    /**
     * The constructor replaces this with the caller's list itself, so rows reflect that list's
     * contents on the next notify.
     */
    private List<SearchAllDataRes.AllDataRes> mToolsList = new ArrayList<>();
    private Context context;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    Resources mResources;
    private boolean mIsShort = false;

    @Override
    public int getItemViewType(int position) {
        // In capped mode, positions 0 to 5 are TYPE_ONE, and position 6, the only extra one
        // getItemCount allows, is TYPE_THREE.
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

    public ListRecyclerAdapterMyApplication2(List<SearchAllDataRes.AllDataRes> data, Resources resources, Context context) {
        this.mToolsList = data;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_ONE produces an inflated holder; the other two cases return null.
        switch (viewType) {
            case TYPE_NONE:
                break;
            case TYPE_ONE:
                holder = new OnePictureHolder(View.inflate(context, R.layout.item_my_application2, null));
                break;
            case TYPE_THREE:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePictureHolder) {
            SearchAllDataRes.AllDataRes allDataRes = mToolsList.get(position);
            String status = allDataRes.status;
            // TextUtils.equals handles null, so a null status takes the else branch. Status "0"
            // shows only the cancel label; any other value hides both the label and the check
            // view. Both branches set both views because holders are recycled between rows with
            // different statuses.
            if (TextUtils.equals("0", status)) {
                ((OnePictureHolder) holder).mTvCheckData.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mTvDisassociate.setVisibility(View.VISIBLE);
                ((OnePictureHolder) holder).mTvDisassociate.setText("取消申请");
            } else {
                ((OnePictureHolder) holder).mTvCheckData.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mTvDisassociate.setVisibility(View.GONE);
            }

            ((OnePictureHolder) holder).mTvType.setText(allDataRes.statusStr);
            ((OnePictureHolder) holder).mTvTime.setText(allDataRes.typeName + "  " + CommonUtils.formatTimeSec(allDataRes.applyTime));
            ((OnePictureHolder) holder).mTvDisassociate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // The record is read from the list at tap time, using the position
                        // captured when the row was bound.
                        mListener.onCancerApplication(position, mToolsList.get(position));
                    }
                }
            });
        }
    }

    public void setIsShort(boolean isShort) {
        mIsShort = isShort;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // In capped mode, a list of 6 or more reports 7 rows and a shorter list reports its own
        // size; otherwise the size is returned unchanged.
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

    /**
     * Holds the views of item_my_application2, found once per inflated row.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private TextView mTvTime;
        private final View mRlView;
        private TextView mTvType;
        private final TextView mTvDisassociate;
        private final TextView mTvCheckData;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mRlView = itemView.findViewById(R.id.rv_view);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvDisassociate = itemView.findViewById(R.id.tv_disassociate);
            mTvCheckData = itemView.findViewById(R.id.tv_check);
        }
    }
}
