/*
 * Shows a list of image addresses as thumbnails. Each cell loads its picture through
 * ImageLoadingUtile, with the launcher icon as placeholder. Tapping a cell opens a preview of the
 * whole list at that index, through an ImageSelectManager that the constructor creates. Only one
 * view type is produced.
 */
package com.example.mnurse.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;

import java.util.ArrayList;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

/**
 * 适配器
 *
 * */
public class GridRecyclerAdapterCheckHistoryPics extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Resources mResources;
    /**
     * Replaced by the constructor argument, which must not be null because getItemCount calls
     * size() on it.
     */
    private ArrayList<String> mTimeList = new ArrayList<>();//图片地址集合
    private Activity context;//上下文

    /**
     * getItemViewType always returns TYPE_ONE, so onCreateViewHolder always takes its inflate
     * branch; any other type would give a null holder.
     */
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;
    /**
     * Starts at -1; getChoosedPosition returns it.
     */
    private int mChoosedPosition = -1;

    /**
     * 自定义点击事件接口
     */
    public interface OnRecyclerItemClickListener {
        void onClicked(int position, Object item);//position:点击的索引
    }

    //构造

    public GridRecyclerAdapterCheckHistoryPics(ArrayList<String> timeList, Resources resources, Activity context) {
        mTimeList = timeList;
        this.context = context;
        this.mResources = resources;
        // Built from the activity so that taps on a cell can open the previewer.
        imageSelectManager = new ImageSelectManager(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View convertView;
        if (viewType == TYPE_ONE) {
            // Inflated with no parent, so the item's root layout params come from the layout file
            // rather than from the RecyclerView.
            convertView = View.inflate(context, R.layout.item_check_history_pics, null);
            vh = new OnePictureHolder(convertView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //初始化数据和图片
        if (holder instanceof OnePictureHolder) {
            String item = mTimeList.get(position);


            // Each string is passed straight to the loader as the image address; the launcher icon
            // shows until loading finishes.
            ImageLoadingUtile.loading(this.context, item, R.mipmap.ic_launcher, ((OnePictureHolder) holder).mImPic);


            ((OnePictureHolder) holder).mImPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the full list and the position captured at bind time, so the preview
                    // opens on the tapped image, for example index 2 of a 5-image list.
                    imageSelectManager.previewImage(mTimeList, position);
                }
            });
        }
    }

    /**
     * Assigned once in the constructor and shared by all cells' click handlers.
     */
    private ImageSelectManager imageSelectManager;


    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private ImageView mImPic;

        public OnePictureHolder(View itemView) {
            super(itemView);
            // The only view bound per cell is the iv_pic2 image, which is both the thumbnail and
            // the tap target.
            mImPic = (ImageView) itemView.findViewById(R.id.iv_pic2);

        }
    }



    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listner) {
        mListener = listner;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the single picture layout.
        return TYPE_ONE;
    }
}
