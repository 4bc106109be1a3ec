/*
 * Renders a list of parent orders, each row showing its creation time and a nested vertical list
 * of sub-orders drawn by ListRecyclerAdapterNurseOrders. Each bind builds a new child adapter for
 * the row and routes its three callbacks to this adapter's listener. It adds the parent's
 * position, so the caller receives the parent and child indices together. The listener is read
 * only when a click happens, so it can be registered after rows are bound. Every row uses
 * TYPE_ONE, so onCreateViewHolder always inflates the same layout.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.GetOrderListRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseOrdersFather extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 条目类型
     */
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    private OnRecyclerItemClickListener mListener;
    private ArrayList<GetOrderListRes.OrderList> mList = new ArrayList<>();
    private int mChoosedPosition = -1;
    private Context context;
    Resources mResources;

    public ListRecyclerAdapterNurseOrdersFather(ArrayList<GetOrderListRes.OrderList> list, Resources res, Context context) {
        super();
        // Keeps the caller's list itself rather than a copy, so later changes to it appear only
        // after the caller notifies the adapter.
        this.mList = list;
        this.context = context;
        mResources = res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ONE) {
            // Inflated with no parent, so the inflater does not apply the layout parameters
            // declared on the layout's root.
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_order_father,null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof OnePictureHolder) {
            // Only the last row shows mView; with three orders, just position 2 does. Both
            // branches are needed because a recycled holder keeps the visibility it was given for
            // an earlier row.
            if (position == mList.size()-1) {
                ((OnePictureHolder) viewHolder).mView.setVisibility(View.VISIBLE);
            } else {
                ((OnePictureHolder) viewHolder).mView.setVisibility(View.GONE);
            }
            OnePictureHolder holder = (OnePictureHolder) viewHolder;
            // A new vertical LinearLayoutManager is set on every bind, replacing the one a
            // recycled holder already had.
            holder.mRcSun.setLayoutManager(new LinearLayoutManager(context ));
            GetOrderListRes.OrderList data = mList.get(position);
            holder.mTvCreateTime.setText(data.getCreateTimeStr());
            ArrayList<GetOrderListRes.OrderList.SunOrderList> sun = data.getHomeOrderDetailVoList();
            // A null sub-order list hides the nested list; an empty one leaves it visible with no
            // rows.
            if (sun != null) {
                holder.mRcSun.setVisibility(View.VISIBLE);
                ListRecyclerAdapterNurseOrders adapter = new ListRecyclerAdapterNurseOrders(sun, mResources, context);
                holder.mRcSun.setAdapter(adapter);
                // Each callback reports the parent position captured at bind time together with
                // the child position supplied by the nested adapter.
                adapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseOrders.OnRecyclerItemClickListener() {
                    @Override
                    public void onClicked(int positionSun) {
                        // Checked per click, so a click that happens before any listener is
                        // registered does nothing.
                        if (mListener != null) {
                            mListener.onClicked(position,positionSun);
                        }
                    }

                    @Override
                    public void onStartClicked(int positionSun) {
                        if (mListener != null) {
                            mListener.onStartService(position,positionSun);
                        }
                    }

                    @Override
                    public void onRefused(int positionSun) {
                        if (mListener != null) {
                            mListener.onServiceRefused(position,positionSun);
                        }
                    }
                });
            } else {
                holder.mRcSun.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Every callback receives the parent row first, then the child row within that parent's nested
     * list.
     */
    public interface OnRecyclerItemClickListener {
        /**
         * item的子布局点击
         * @param positionFather 父布局
         * @param positionSun 子布局
         */
        void onClicked(int positionFather,int positionSun);
        void onStartService(int positionFather,int positionSun);
        void onServiceRefused(int positionFather,int positionSun);
    }

    @Override
    public int getItemViewType(int position) {
            // Fixed type for all rows; the null return in onCreateViewHolder is not reached for
            // this adapter's own types.
            return TYPE_ONE;

    }


    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private TextView mTvCreateTime;
        private RecyclerView mRcSun;
        private final View mView;
        private TextView mTvType;
        private TextView mTvServiceName;
        private View mLlContent;
        private TextView mTvServiceFee;

        public OnePictureHolder(View itemView) {
            super(itemView);

            mTvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            mRcSun = itemView.findViewById(R.id.rc_sun);
            mView = itemView.findViewById(R.id.view);
        }
    }


}
