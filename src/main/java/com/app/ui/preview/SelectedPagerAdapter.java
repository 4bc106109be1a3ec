/*
 * Backs a full-screen photo pager that can select or unselect the shown image, in one of two
 * modes. In DEFAULT_MODE the pages are the images list, and toggling adds or removes entities from
 * selectedEntities. In UPDATE_MODE the pages are selectedEntities themselves, and toggling only
 * flips each entity's isOption flag, so the pages stay put. selectedPaths mirrors the current
 * selection by source path and answers isSelected and getSelectedCount.
 */
package com.app.ui.preview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.ui.widget.photo.PhotoView;
import com.app.ui.widget.photo.listener.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.List;

public class SelectedPagerAdapter extends PagerAdapter {

    public static final int DEFAULT_MODE = 1;//普通选择模式
    public static final int UPDATE_MODE = 2;//更新选择模式

    private Activity activity;
    private int mode = DEFAULT_MODE;//模式 1正常选择 2更新选择

    private List<ImageEntity> images = new ArrayList<>();//默认相关模式
    private ArrayList<ImageEntity> selectedEntities = new ArrayList<>();//所有被选中的相关
    private ArrayList<String> selectedPaths = new ArrayList<>();//所有被选中的路径

    public ImageTapListener listener;

    public SelectedPagerAdapter(Activity activity, int mode, List<ImageEntity> images, ArrayList<ImageEntity> selectedEntities) {
        this.activity = activity;
        this.mode = mode;
        this.images = images;
        this.selectedEntities = selectedEntities;
        // Paths are seeded from the given selection so isSelected works before any toggle.
        for (int i = 0; i < selectedEntities.size(); ++i) {
            selectedPaths.add(selectedEntities.get(i).imagePathSource);
        }
    }

    /**
     * 根据不同模式返回操作实体
     */
    private ImageEntity getEntity(int position) {
        // Every position-based method goes through here, so positions index images in DEFAULT_MODE
        // and selectedEntities in UPDATE_MODE.
        return (mode == DEFAULT_MODE) ? this.images.get(position) : this.selectedEntities.get(position);
    }

    /**
     * 在更新模式下需要获取选中的图片
     */
    public ArrayList<ImageEntity> getSelectedEntities() {
        if (mode == DEFAULT_MODE) {
            return selectedEntities;
        } else {
            // In UPDATE_MODE, unselected entities remain in the list as pages, so the result is
            // filtered down to those still flagged isOption.
            ArrayList<ImageEntity> arrayList = new ArrayList<>();
            for (int i = 0; i < selectedEntities.size(); ++i) {
                ImageEntity entity = selectedEntities.get(i);
                if (entity.isOption) {
                    arrayList.add(entity);
                }
            }
            return arrayList;
        }
    }

    public void setListener(ImageTapListener listener) {
        this.listener = listener;
    }

    /**
     * 判断当前页面是否可以删除
     */
    public boolean canDelete(int index) {
        // Entities with isDelete false cannot be removed; ConfigBuild shows the refusal message.
        if (!getEntity(index).isDelete) {
            ImageEntity entity = getEntity(index);
            ConfigBuild.getBuild().interdictMsg(activity,entity);
            return false;
        }
        return true;
    }

    /**
     * 获取选中的个数
     */
    public int getSelectedCount() {
        return selectedPaths.size();
    }

    /**
     * 数组中是否是选中状态
     */
    public boolean isSelected(int index) {
        ImageEntity entity = getEntity(index);
        return selectedPaths.contains(entity.imagePathSource);
    }

    /**
     * 触发选中，并返回选中结果
     */
    public boolean toggleSelected(int index) {
        boolean isSelected = false;//默认未被选中的
        switch (mode) {
            case DEFAULT_MODE: {
                ImageEntity entity = images.get(index);
                String path = entity.imagePathSource;
                isSelected = selectedPaths.contains(path);
                if (isSelected) {
                    selectedPaths.remove(path);
                    // Removes the first entity with a matching path so selectedEntities and
                    // selectedPaths stay the same size.
                    for (int j = 0; j < this.selectedEntities.size(); ++j) {
                        if (path.equals(selectedEntities.get(j).imagePathSource)) {
                            selectedEntities.remove(j);
                            break;
                        }
                    }
                } else {
                    entity.isOption = true;//设选中状态
                    selectedEntities.add(entity);
                    selectedPaths.add(path);
                }
            }
            break;

            case UPDATE_MODE: {
                // The entity stays in selectedEntities even when unselected, which keeps getCount
                // and page positions unchanged while the user flips back and forth.
                ImageEntity entity = selectedEntities.get(index);

                String path = entity.imagePathSource;
                isSelected = selectedPaths.contains(path);

                if (isSelected) {
                    entity.isOption = false;//取消选中
                    selectedPaths.remove(path);
                } else {
                    entity.isOption = true;//设选中状态
                    selectedPaths.add(path);
                }
            }
            break;

            default:
                break;
        }
        // For either of the two modes, returns the state after the toggle: true if the image is
        // now selected, false if it was just unselected.
        return (!isSelected) ? true : false;
    }

    /**
     * 刷新数据
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * 删除页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // For example, with 20 images and 3 selected, DEFAULT_MODE shows 20 pages and UPDATE_MODE
        // shows 3.
        return (mode == DEFAULT_MODE) ? this.images.size() : this.selectedEntities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(this.activity);

        //加载源片
        String path = getEntity(position).imagePathSource;
        ConfigBuild.getBuild().setImageLoading(this.activity, path, photoView);

        //照片点击
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The listener is read at tap time, so one set after the page is built is still
                // used.
                if (listener != null) {
                    listener.onPhotoTap(view, x, y);
                }
            }
        });

        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The PhotoView itself is the page's key object returned by instantiateItem.
        return view == object;
    }
}
