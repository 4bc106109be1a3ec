/*
 * RecyclerView adapter that shows a list of image URLs, one thumbnail per item, and opens a full
 * preview when a thumbnail is tapped. Every position reports the same view type, so each row is an
 * OnePictureHolder inflated from item_base_pics. onBindViewHolder loads the URL into that holder's
 * ImageView through ImageLoadingUtile and hands the whole list with the tapped index to
 * ImageSelectManager for the preview.
 */
package modulebase.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import basemodule.R;

import java.util.ArrayList;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

/**
 * 图片选择的recycler，gridView样式
 *
 */

public class GridRecyclerAdapterPics extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;
    private ArrayList<String> mImageUrls = new ArrayList<>();
    private Activity context;
    private ImageSelectManager imageSelectManager;
    private int mChoosedPosition = -1;
    Resources mResources;

    public GridRecyclerAdapterPics(ArrayList<String> imageUrls, Resources resources, Activity tContext) {
        // The caller's list is kept, not copied, so later changes to it show up once the adapter
        // is notified.
        this.mImageUrls = imageUrls;
        this.context = tContext;
        this.mResources = resources;
        imageSelectManager = new ImageSelectManager(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_ONE gets a holder, and getItemViewType returns it for every position.
        if (viewType == TYPE_ONE)
            return new OnePictureHolder(View.inflate(context, R.layout.item_base_pics, null));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePictureHolder) {
            String imgUrl = mImageUrls.get(position);
            ImageLoadingUtile.loading(context, imgUrl, R.mipmap.ic_launcher, ((OnePictureHolder) holder).mImPic);

            ((OnePictureHolder) holder).mImPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview receives the full URL list and the bound position; for example,
                    // tapping the third thumbnail opens the preview at index 2 of mImageUrls.
                    imageSelectManager.previewImage(mImageUrls, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mImageUrls.size();
    }


    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public static interface OnRecyclerItemClickListener {
        public void onClicked(int position, Object data);
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private ImageView mImPic;

        public OnePictureHolder(View itemView) {
            super(itemView);
            // iv_pic2 must exist in item_base_pics, or mImPic is null when binding.
            mImPic = (ImageView) itemView.findViewById(R.id.iv_pic2);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }
}
