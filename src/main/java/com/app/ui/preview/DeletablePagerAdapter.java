/*
 * Backs a ViewPager that shows one zoomable PhotoView per image in a caller-supplied list and lets
 * pages be removed. Each page is built in instantiateItem, loaded through ConfigBuild, and
 * forwards photo taps to an optional ImageTapListener. Callers are expected to check canDelete
 * before removeAt. Because getItemPosition returns POSITION_NONE, the pager rebuilds its pages
 * after a removal.
 */
package com.app.ui.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.ui.widget.photo.PhotoView;
import com.app.ui.widget.photo.listener.OnPhotoTapListener;

import java.util.ArrayList;

public class DeletablePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ImageEntity> images = new ArrayList<>();
    public ImageTapListener listener;

    public DeletablePagerAdapter(Context context, ArrayList<ImageEntity> imgs) {
        this.context = context;
        // The caller's list itself is kept, so removeAt also shrinks that list.
        this.images = imgs;
    }

    public ArrayList<ImageEntity> getImages() {
        return images;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so notifyDataSetChanged after removeAt destroys and
        // recreates all pages instead of leaving a stale one at the removed index.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(ImageTapListener listener){
        this.listener=listener;
    }

    /**
     * 判断当前页面是否可以删除
     */
    public boolean canDelete(int pos) {
        // An entry with isDelete false is locked: ConfigBuild shows its refusal message and the
        // page stays.
        if (!images.get(pos).isDelete) {
            ImageEntity entity = images.get(pos);
            ConfigBuild.getBuild().interdictMsg(context,entity);
            return false;
        }
        return true;
    }

    /**
     * 移除指定位置
     */
    public void removeAt(int i) {
        images.remove(i);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);

        //加载源片
        ImageEntity entity = images.get(position);
        ConfigBuild.getBuild().setImageLoading(context,entity.imagePathSource, photoView);

        photoView.setOnPhotoTapListener(new PhotoTapAdapter());
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class PhotoTapAdapter implements OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // The listener is read at tap time, so taps before setListener are simply ignored.
            if (listener == null) {
                return;
            }
            listener.onPhotoTap(view, x, y);
        }
    }
}
