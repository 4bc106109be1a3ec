/*
 * Binds a list of image paths to a RecyclerView, one picture per row. Clicking a picture opens
 * ImageSelectManager's preview for the whole list at the tapped position. getItemViewType returns
 * TYPE_ONE for every position, so onCreateViewHolder always builds an OnePictureHolder and
 * onBindViewHolder always takes its picture branch.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brirolin.R;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

/**
 * Shows each path in mImageUrls as a single picture and opens the image preview for the whole list
 * when one is tapped.
 */
public class GridRecyclerAdapterPics extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row-type codes; getItemViewType returns only TYPE_ONE.
     */
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    private Activity context;
    private ImageSelectManager imageSelectManager;
    private ArrayList<String> mImageUrls = new ArrayList<>();
    private int mChoosedPosition = -1; //当前选择的位置
    Resources mResources;
    private OnRecyclerItemClickListener mListener;   //item的点击事件接口

    public GridRecyclerAdapterPics(ArrayList<String> imageUrls, Resources resources, Activity activity) {
        // The caller's list object itself becomes the data, so its size drives getItemCount, and
        // later changes to it appear once the adapter is notified.
        mImageUrls = imageUrls;
        this.context = activity;
        mResources = resources;
        imageSelectManager=new ImageSelectManager(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Always true, because getItemViewType returns TYPE_ONE for every row.
        if (viewType == TYPE_ONE) {
            OnePictureHolder pictureHolder = new OnePictureHolder(View.inflate(context, R.layout.item_nurse_service_pics, null));
            return pictureHolder;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof OnePictureHolder) {
            // Loads the path into the picture, with ic_launcher as the fallback resource passed to
            // ImageLoadingUtile.
            String path = mImageUrls.get(position);ImageLoadingUtile.loading(
                    context,path, R.mipmap.ic_launcher,((OnePictureHolder) holder).mImPic);

            ((OnePictureHolder) holder).mImPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands over the full path list plus this row's bind-time position, so the
                    // preview opens on the tapped picture; e.g. tapping row 2 of five paths
                    // previews all five starting at index 2.
                    imageSelectManager.previewImage(mImageUrls,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mImageUrls.size();
    }

    // 创建ViewHolder
    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private ImageView mImPic;


        public OnePictureHolder(View view) {
            super(view);
            mImPic = (ImageView) view.findViewById(R.id.iv_pic2);
        }
    }

    //条目点击接口
    public interface OnRecyclerItemClickListener {
        void onClicked(int position, Object object);
    }


    /*添加监听*/
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener psListener) {
        mListener = psListener;
    }


    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_ONE;

    }

}
