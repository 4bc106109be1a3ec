/*
 * List adapter for a folder picker: each row shows a folder's cover, name and image count, with a
 * mark on the one row matching selectedPosition. setFolders swaps in a new list and refreshes.
 * Rows reuse inflated views through a FolderViewHolder stored in the view tag.
 */
package com.app.ui.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.config.ConfigBuild;
import com.app.imageselect.R;
import com.app.ui.model.ImageFolder;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private List<ImageFolder> folders = new ArrayList<>();
    private int selectedPosition;//当前选中位置

    public FolderAdapter() {

    }

    /**
     * 更新选中位置
     */
    public void setSelectedPosition(int i) {
        // Only stores the index; the mark moves on the next redraw, for example after setFolders
        // or notifyDataSetChanged.
        selectedPosition = i;
    }

    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder = null;
        // A null view means no recycled row is available, so the layout is inflated once and its
        // child views are cached in the tag.
        if (view == null) {
            holder = new FolderViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_image, null);
            holder.cover = (ImageView) view.findViewById(R.id.item_file_iv);
            holder.nameText = (TextView) view.findViewById(R.id.file_name_tv);
            holder.sizeText = (TextView) view.findViewById(R.id.file_size_tv);
            holder.selectMark = (ImageView) view.findViewById(R.id.item_file_select_iv);
            view.setTag(holder);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }

        ImageFolder folder = folders.get(i);
        holder.nameText.setText(folder.name);
        // Concatenating with an empty string turns the count into text, so setText takes it as
        // characters rather than as a string resource id.
        holder.sizeText.setText("" + folder.imageCount);
        int mark = (i == selectedPosition) ? View.VISIBLE : View.GONE;
        holder.selectMark.setVisibility(mark);
        ConfigBuild.getBuild().setImageLoading(viewGroup.getContext(),folder.coverPath, holder.cover);
        return view;
    }

    class FolderViewHolder {
        public ImageView cover;
        public ImageView selectMark;
        public TextView nameText;
        public TextView sizeText;
    }
}
