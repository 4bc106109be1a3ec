/*
 * Binds a list of authorization records to rows of the item_my_application2 layout and passes
 * button taps on to one registered listener. The adapter holds the caller's list by reference and
 * binds each row from it by position. The two action buttons appear only for status "1". A tap
 * re-reads the record from the list, and taps are dropped while no listener is set.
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

import java.util.List;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.utile.other.CommonUtils;

/**
 * One person's authorizations: type name, apply time and status text; an authorized one (status
 * "1") offers checking its data and disassociating.
 */
public class ListRecyclerAdapterMyAuthorized2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchAllDataRes.AllDataRes> mToolsList;
    private Context context;
    private OnRecyclerItemClickListener mListener;

    public interface OnRecyclerItemClickListener {
        void onCheckData(int position, SearchAllDataRes.AllDataRes data);

        void onDisassociate(int position, SearchAllDataRes.AllDataRes data);
    }

    public ListRecyclerAdapterMyAuthorized2(List<SearchAllDataRes.AllDataRes> data, Resources resources, Context context) {
        // The list is kept by reference, not copied, so changes the caller makes to it show once
        // the adapter is notified.
        this.mToolsList = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnePictureHolder(View.inflate(context, R.layout.item_my_application2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates OnePictureHolder.
        OnePictureHolder h = (OnePictureHolder) holder;
        SearchAllDataRes.AllDataRes allDataRes = mToolsList.get(position);
        // TextUtils.equals tolerates null, so a record with no status hides both buttons; status
        // "2" hides them too, and only "1" shows them.
        int visibility = TextUtils.equals("1", allDataRes.status) ? View.VISIBLE : View.GONE;
        h.mTvCheckData.setVisibility(visibility);
        h.mTvDisassociate.setVisibility(visibility);
        h.mTvDisassociate.setText("解除关联");
        h.mTvType.setText(allDataRes.statusStr);
        // Shows the type name, two spaces, then applyTime formatted by CommonUtils.formatTimeSec,
        // as in "<typeName>  <formatted time>".
        h.mTvTime.setText(allDataRes.typeName + "  " + CommonUtils.formatTimeSec(allDataRes.applyTime));
        h.mTvCheckData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The position is the one captured at bind time, and the record is looked up
                    // again at tap time.
                    mListener.onCheckData(position, mToolsList.get(position));
                }
            }
        });
        h.mTvDisassociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDisassociate(position, mToolsList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mToolsList == null ? 0 : mToolsList.size();
    }

    /**
     * This replaces any earlier listener rather than adding one; taps made before this call do
     * nothing.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTime;
        private final TextView mTvType;
        private final TextView mTvDisassociate;
        private final TextView mTvCheckData;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvDisassociate = itemView.findViewById(R.id.tv_disassociate);
            mTvCheckData = itemView.findViewById(R.id.tv_check);
        }
    }
}
