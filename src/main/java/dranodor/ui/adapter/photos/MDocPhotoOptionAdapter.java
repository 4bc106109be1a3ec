/*
 * Backs a photo-picking grid in which position 0 of the inherited list is a camera entry and every
 * later item is a local image that can be ticked or unticked. The inherited list holds all
 * candidates, while images and imagePaths track only the ticked ones and are kept in step by every
 * add and remove. Row clicks come back through onViewClick, which enforces a cap of nine ticks and
 * reports each change, or a camera request, to the listener set with setOnOptionDataListener. The
 * two onOptionDelete overloads let other code untick an image from outside, after which every row
 * is redrawn.
 */
package dranodor.ui.adapter.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.config.entity.ImageEntity;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;

/**
 * 照片选取显示
 */
public class MDocPhotoOptionAdapter extends AbstractRecyclerAdapter<ImageEntity, MDocPhotoOptionAdapter.ViewHolder> {

    /**
     * Ticked entities in the order they were ticked; getOptionData returns this list and the
     * listener receives it.
     */
    private List<ImageEntity> images = new ArrayList<>();
    /**
     * Source paths of the ticked entities, used for membership checks when drawing a row and for
     * the nine-photo cap.
     */
    private List<String> imagePaths = new ArrayList<>();
    private Context context;

    private OnOptionDataListener onOptionDataListener;

    public void setOnOptionDataListener(OnOptionDataListener onOptionDataListener) {
        this.onOptionDataListener = onOptionDataListener;
    }

    /**
     * Removes by object equality from both tracking lists; the full redraw clears the tick
     * wherever that image is shown.
     */
    public void onOptionDelete(ImageEntity imageEntity){
        images.remove(imageEntity);
        imagePaths.remove(imageEntity.imagePathSource);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first ticked entity whose path matches; a path that is not ticked leaves
     * both lists unchanged.
     */
    public void onOptionDelete(String path){
        for (int i = 0; i < images.size(); i++) {
            ImageEntity imageEntity = images.get(i);
            if (path.equals(imageEntity.imagePathSource)){
                images.remove(i);
                break;
            }
        }
        imagePaths.remove(path);
        notifyDataSetChanged();
    }

    public MDocPhotoOptionAdapter(Context context) {
        this.context=context;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mdoc_item_photo_option,null);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        ImageEntity imageEntity=list.get(position);
        // Both views of the row get a click handler built with this row's position.
        holder.photoOptionIv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        holder.photoIv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        //第一项为拍照入口
        if (0==position){
            holder.photoIv.setImageResource(R.mipmap.mdoc_photo_camera);
            holder.photoOptionIv.setVisibility(View.INVISIBLE);
        }else {
            holder.photoOptionIv.setVisibility(View.VISIBLE);
            // The tick state is recomputed from imagePaths on every bind, so a recycled row never
            // keeps a stale tick.
            holder.photoOptionIv.setSelected(imagePaths.contains(imageEntity.imagePathSource));
            ImageLoadingUtile.loadingLocality(context,imageEntity.imagePathSource,holder.photoIv);
        }
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<ImageEntity> getOptionData(){
        return images;
    }


    @Override
    public void onViewClick(View view, int position, int type) {
        int id = view.getId();
        // A tap on the photo itself does something only for the camera entry at position 0; taps
        // on other photos fall through unhandled.
        if (id ==R.id.photo_iv&&0==position){
            onOptionDataListener.onTakePicture();
        }else if (id ==R.id.photo_option_iv){
            ImageEntity imageEntity=list.get(position);
            String imagePathSource = imageEntity.imagePathSource;
            boolean selected = imagePaths.contains(imagePathSource);
            // With nine already ticked, tapping an unticked image shows the toast and stops, but
            // tapping a ticked one still unticks it.
            if (!selected&&imagePaths.size()==9){
                ToastUtile.showToast("最多可选9张哦~");
                return;
            }
            if (selected){
                imagePaths.remove(imagePathSource);
                images.remove(imageEntity);
            }else {
                imagePaths.add(imagePathSource);
                images.add(imageEntity);
            }
            // The listener receives the same live list after every toggle.
            onOptionDataListener.onOptionData(images);
            // Only the tapped row is redrawn, because no other row's tick changed.
            notifyItemChanged(position);
        }

    }

    class ViewHolder extends BaseHolder {
        private ImageView photoIv;
        private ImageView photoOptionIv;

        public ViewHolder(View itemView) {
            super(itemView);
            photoIv=itemView.findViewById(R.id.photo_iv);
            photoOptionIv=itemView.findViewById(R.id.photo_option_iv);
        }
    }

    public interface OnOptionDataListener{
        public void onOptionData(List<ImageEntity> images);
        public void onTakePicture();
    }
}
