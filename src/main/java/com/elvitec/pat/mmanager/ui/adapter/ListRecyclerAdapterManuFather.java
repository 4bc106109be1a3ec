/*
 * Shows the top-level menu as a list. Each row has the menu name and a nested three-column grid of
 * its secondMenuList items, drawn by ListRecyclerAdapterManuSun. A click on a grid cell is
 * forwarded to this adapter's listener with both indexes: the parent row's position and the cell's
 * position. A separator view is shown only below the last row. Each bind gives the nested grid a
 * new layout manager and a new child adapter.
 */
package com.elvitec.pat.mmanager.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.ManagerManuRes;

import java.util.ArrayList;

/**
 * 父菜单
 */
public class ListRecyclerAdapterManuFather extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ManagerManuRes.ManuObj> mList = new ArrayList<>();
    private Context context;
    Resources mResources;

    public ListRecyclerAdapterManuFather(ArrayList<ManagerManuRes.ManuObj> mList, Resources resources, Context context) {
        this.mList = mList;
        this.context = context;
        this.mResources = resources;
    }

    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private static final int TYPE_NONE = 110;

    /**
     * Starts at -1. Nothing in this adapter changes it, so getChoosedPosition returns that value.
     */
    private int mChoosedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_manu_father, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            // Only the last row shows mView. With 4 menus, position 3 shows it and positions 0 to
            // 2 hide it.
            if (position == (mList.size() - 1)) {
                ((OnePictureHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((OnePictureHolder) holder).mView.setVisibility(View.GONE);
            }
            //子菜单
            StaggeredGridLayoutManager sunLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            ((OnePictureHolder) holder).mRcSun.setLayoutManager(sunLayoutManager);
            ManagerManuRes.ManuObj obj = mList.get(position);
            ((OnePictureHolder) holder).mTvCreateTime.setText(obj.menuName);

            ArrayList<ManagerManuRes.ManuObj2> secondMenuList = obj.secondMenuList;
            // A null list hides the nested grid. An empty list still shows it, with no cells.
            if (secondMenuList != null) {
                ((OnePictureHolder) holder).mRcSun.setVisibility(View.VISIBLE);
                //子菜单adapter
                ListRecyclerAdapterManuSun sunAdapter = new ListRecyclerAdapterManuSun(secondMenuList, mResources, context);
                ((OnePictureHolder) holder).mRcSun.setAdapter(sunAdapter);
                sunAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterManuSun.OnRecyclerItemClickListener() {
                    @Override
                    public void onClicked(int position2, ManagerManuRes.ManuObj2 obj) {
                        if (mListener != null) {
                            // position is the parent row index captured at bind time. position2 is
                            // the cell index from the child adapter, so the receiver gets both
                            // indexes.
                            mListener.onClicked(position, position2,obj);
                        }
                    }
                });
            }else {
                ((OnePictureHolder) holder).mRcSun.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRcSun;
        private final View mView;
        private TextView mTvCreateTime;
        private TextView mTvServiceFee;
        private TextView mTvType;
        private TextView mTvServiceName;
        private View mLlContent;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            mRcSun = (RecyclerView) itemView.findViewById(R.id.rc_sun);
            mView = itemView.findViewById(R.id.view);

        }

    }

    /**
     * 对外提供条目点击接口
     */
    public interface OnRecyclerItemClickListener {
        void onStartService(int position, int state);
        /**
         * onStartService is declared but never called by this adapter. Only onClicked is
         * delivered.
         */
        void onClicked(int position,int position2, ManagerManuRes.ManuObj2 obj);
    }

    /**
     * Read when a cell is clicked, not when the row is bound, so a listener set after binding
     * still receives the clicks.
     */
    private OnRecyclerItemClickListener mListener;//对外提供条目点击接口

    /**
     * 对外提供item点击接口
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;//一张图片
    }
}
