/*
 * Lists PoiItem search results in a RecyclerView, one row per item, and reports taps through
 * OnRecyclerItemClickListener. getItemViewType gives every position TYPE_ONE, so
 * onCreateViewHolder always inflates item_nurse_address11 into an OnePictureHolder.
 * onBindViewHolder then fills that row's name and its province, city and snippet line from the
 * list passed to the constructor.
 */
package com.example.mmapgaode.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.example.mmapgaode.R;

import java.util.ArrayList;

/**
 * 选择地址
 * */
public class ListRecyclerAdapterAddress extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only TYPE_ONE is ever returned by getItemViewType; onCreateViewHolder returns null for any
     * other type.
     */
    private static final int TYPE_NONE = 110;//无数据：
    private static final int TYPE_ONE = 0 + 111;//只有一个图片
    private static final int TYPE_THREE = 1 + 111;//3个图片


    private Context context;
    Resources mResources;

    private ArrayList<PoiItem> mTimeList = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    private RecyclerView mRcy;

    //构造函数：接受地址数据列表
    public ListRecyclerAdapterAddress(ArrayList<PoiItem> data, Resources resources, Context context, final RecyclerView mRcy) {
        // The caller's list itself is kept, so its later changes show after a notify call. It must
        // not be null, because getItemCount calls size on it.
        this.mTimeList = data;
        this.context = context;
        this.mResources = resources;
        this.mRcy = mRcy;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }

    //用于创建ViewHolder，返回到View适配中
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_ONE) {
            view = View.inflate(context, R.layout.item_nurse_address11, null);
            return new OnePictureHolder(view);
        }
        return null;
    }

    // 绑定viewHolder，对控件赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {

            PoiItem item = mTimeList.get(position);
            OnePictureHolder cache = (OnePictureHolder) holder;
            // The name line shows the PoiItem's toString text.
            cache.mTvName.setText(item.toString());

            String provinceName = item.getProvinceName();
            String cityName = item.getCityName();
            // When the province and city are equal, which is also true when both are null, the
            // name is written once, so the same place name is not printed twice before the
            // snippet.
            if (TextUtils.equals(provinceName, cityName)) {
                cache.mTvDetails.setText(cityName + item.getSnippet());
            } else {
                cache.mTvDetails.setText(provinceName + cityName + item.getSnippet());
            }

            cache.mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is the value captured at bind time, so a row that moves without
                        // being rebound reports its old index.
                        mListener.onClicked(position);
                    }
                }
            });
        }
    }

    public void resetChoosePosition() {
        // Restores -1, the value the field starts with.
        mChoosedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    /**
     * 2.添加监听方法
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Only one listener is kept: a new call replaces the previous one, and taps are ignored
        // while it is null.
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * 1.自定义接口：回调每一项的点击事件
     */
    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final View mRlContent;
        private final TextView mTvDetails;

        public OnePictureHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mRlContent = view.findViewById(R.id.rl_content);
            mTvDetails = view.findViewById(R.id.tv_details11);
        }
    }
}
