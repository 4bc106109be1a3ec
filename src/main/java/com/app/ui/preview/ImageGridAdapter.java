/*
 * Grid adapter for picking images, with a multi-select mode that shows a check box on each cell
 * and a single mode that hides it. Selection is held twice, as entities and as their source paths,
 * and toggleSelection, setSelectedEntities and restoreSelection keep both lists in step, while the
 * paths drive the check-box images. Paths in lockedPaths cannot be unselected. Each selection
 * change rewrites the preview button and action bar text, so setPreviewView and bindActionBar must
 * be called first, and updateItemSize must run before cells are inflated.
 */
package com.app.ui.preview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.ui.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<ImageEntity> images = new ArrayList<>();//所有相关

    private String title;//标题
    private TextView previewView;
    private ActionBar actionBar;

    private int maxCount;//最大张数
    private boolean showCamera;//是否显示相机
    private boolean singleMode;//默认普通模式，单选模式无右上角选择框
    private int selectedIndex;

    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<ImageEntity> selectedEntities = new ArrayList<>();
    private ArrayList<String> lockedPaths = new ArrayList<>();//锁定不能删除的

    /**
     * Square cell size from updateItemSize; applied only when a cell view is first inflated.
     */
    private AbsListView.LayoutParams itemLayoutParams;

    public ImageGridAdapter(Context context, int maxCount, boolean singleMode, boolean showCamera) {
        this.context = context;
        this.maxCount = maxCount;
        this.showCamera = showCamera;
        this.singleMode = singleMode;
    }

    /**
     * 切换选中状态
     */
    private void toggleSelection(int position) {
        ImageEntity entity = images.get(position);
        // Locked entries show ConfigBuild's refusal message and keep their state.
        if (lockedPaths.contains(entity.imagePathSource)) {
            ConfigBuild.getBuild().interdictMsg(context,entity);
            return;
        }
        boolean isSelected = false;
        int i = 0;
        String path = entity.imagePathSource;

        // Linear search by source path; on a match, i is left at the entity's index so the removal
        // below drops that exact element.
        for (; i < selectedEntities.size(); ++i) {
            if (path.equals(selectedEntities.get(i).imagePathSource)) {
                isSelected = true;
                break;
            }
        }

        //移除选中状态
        if (isSelected) {
            selectedEntities.remove(i);
            selectedPaths.remove(path);
        }

        //大于最大值
        if (!isSelected && selectedEntities.size() >= maxCount) {
            Toast.makeText(context, R.string.image_select_max_error, Toast.LENGTH_LONG).show();
            return;
        }

        //添加选中状态
        if (!isSelected) {
            selectedEntities.add(entity);
            selectedPaths.add(path);
        }

        //刷新UI
        updateLabels();
        notifyDataSetChanged();
    }

    /**
     * 更新提示文本
     */
    private void updateLabels() {
        String temp = "";
        // For example, 3 selected with title Photos and maxCount 9 gives preview text 预览(3) and
        // bar text Photos ( 3/9 ).
        int selectedSize = selectedEntities.size();
        temp = selectedSize > 0 ? "预览(" + selectedSize + ")" : "";
        previewView.setText(temp);
        temp = "";
        temp += TextUtils.isEmpty(title) ? "" : title;
        temp += " ( " + selectedEntities.size() + "/" + maxCount + " ) ";
        actionBar.setOptionText(temp);
    }

    /**
     * 获取选中索引
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置选中索引
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * 更新显示大小
     */
    public void updateItemSize(Activity activit) {
        DisplayMetrics dm = activit.getResources().getDisplayMetrics();
        // Fills dm from the default display so widthPixels reflects that display's size.
        activit.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //重新初始化高宽
        int width = (int) (screenWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));

        int size = width / 3;
        itemLayoutParams = new AbsListView.LayoutParams(size, size);
    }

    /**
     * 设置预览视图
     */
    public void setPreviewView(TextView previewView) {
        this.previewView = previewView;
    }

    /**
     * 绑定工具条
     */
    public void bindActionBar(ActionBar actionBar, String title) {
        this.actionBar = actionBar;
        this.title = title;
    }

    /**
     * 设置选中的项目
     */
    public void setSelectedEntities(ArrayList<ImageEntity> entities) {
        // Every entry becomes selected, and entries with isDelete false are also locked so
        // toggleSelection will not remove them. The given list itself becomes selectedEntities.
        selectedPaths = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            ImageEntity item = entities.get(i);
            selectedPaths.add(item.imagePathSource);
            //锁定不能删除
            if (!item.isDelete) {
                lockedPaths.add(item.imagePathSource);
            }
        }
        selectedEntities = entities;
        updateLabels();
        notifyDataSetChanged();
    }

    /**
     * 设置图片列表
     */
    public void setImages(List<ImageEntity> imgs) {
        images = imgs;
        notifyDataSetChanged();
    }

    /**
     * 获取选中的entities
     */
    public ArrayList<ImageEntity> getSelectedEntities() {
        // Marks each selected entity isOption true before returning the live list;
        // restoreSelection later reads that flag back.
        for (int i = 0; i < selectedEntities.size(); ++i) {
            selectedEntities.get(i).isOption = true;//设为选中
        }
        return selectedEntities;
    }

    public void restoreSelection(ArrayList<ImageEntity> entities) {
        selectedEntities.clear();
        selectedPaths.clear();

        // A null list leaves nothing selected and redraws without updateLabels.
        if (entities == null) {
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < entities.size(); ++i) {
            ImageEntity entity = entities.get(i);
            // Only entities flagged isOption, as set by getSelectedEntities, are restored.
            if (entity.isOption) {
                selectedEntities.add(entity);
                selectedPaths.add(entity.imagePathSource);
            }
        }
        updateLabels();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        if (i < 0 || i >= images.size()) {
            return null;
        }
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder holder = null;
        if (view == null) {
            holder = new GridViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, null);
            holder.image = (ImageView) view.findViewById(R.id.item_image_iv);
            holder.label = (TextView) view.findViewById(R.id.item_image_tv);
            holder.selectBox = (ImageView) view.findViewById(R.id.item_image_select_iv);
            // Recycled cells already carry these params, so only new cells get them.
            view.setLayoutParams(itemLayoutParams);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        ImageEntity imageEntity = images.get(i);
        // With showCamera, position 0 is the camera cell: its text label is shown and the image is
        // hidden.
        if (i == 0 && showCamera) {
            holder.label.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.image.setImageResource(R.mipmap.images_select_camera);
        } else {
            holder.label.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            ConfigBuild.getBuild().setImageLoading(viewGroup.getContext(),imageEntity.imagePathSource, holder.image);
        }

        //单选选择模式
        if (singleMode) {
            holder.selectBox.setVisibility(View.GONE);
            return view;
        }

        //复选选择模式
        if (i == 0 && showCamera) {
            holder.selectBox.setVisibility(View.GONE);
        } else {
            //根据是否选中显示图片
            if (selectedPaths.contains(imageEntity.imagePathSource)) {
                holder.selectBox.setImageResource(R.mipmap.image_select_true);
            } else {
                holder.selectBox.setImageResource(R.mipmap.image_select_false);
            }
            holder.selectBox.setVisibility(View.VISIBLE);
        }

        // A new listener is bound each time because recycled views move between positions; it
        // captures the current index.
        holder.selectBox.setOnClickListener(new ImageClickListener(i));
        return view;
    }

    class GridViewHolder {
        public ImageView image;
        public ImageView selectBox;
        public TextView label;
    }

    class ImageClickListener implements View.OnClickListener {
        private int position;

        public ImageClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            toggleSelection(this.position);
        }
    }
}
