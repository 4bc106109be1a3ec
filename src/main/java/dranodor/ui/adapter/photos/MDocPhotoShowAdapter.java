/*
 * Displays the photos already chosen, each with a delete button. A tap on delete does not change
 * the list here; it passes the entity to the OnShowDataListener and then redraws, so the listener
 * decides what is removed. onOptionDelete(String) removes a matching entry directly and reports it
 * to the same listener. Images load from local paths through the context passed to the
 * constructor.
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

import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;

/**
 * 选好照片显示
 */
public class MDocPhotoShowAdapter extends AbstractRecyclerAdapter<ImageEntity, MDocPhotoShowAdapter.ViewHolder> {

    private Context context;
    private OnShowDataListener onShowDataListener;

    public MDocPhotoShowAdapter(Context context) {
        this.context = context;
    }

    public void setOnShowDataListener(OnShowDataListener onShowDataListener) {
        this.onShowDataListener = onShowDataListener;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mdoc_item_photo_show,null);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        // The click handlers are rebound on every bind so that each one carries the current
        // position.
        ImageEntity imageEntity = list.get(position);
        holder.photoIv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        holder.photoDeleteIv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        ImageLoadingUtile.loadingLocality(context,imageEntity.imagePathSource,holder.photoIv);
    }

    @Override
    public void onViewClick(View view, int position, int type) {
        int id = view.getId();
        // Clicks on this id are matched but produce no action.
        if (id == R.id.photo_option_iv){
        }else if (id== R.id.photo_delete_iv){
            // Nothing is removed from the list here; the listener receives the tapped entity and
            // the full redraw follows its changes.
            ImageEntity imageEntity = list.get(position);
            onShowDataListener.OnShowData(imageEntity);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first entry whose path matches and reports it to the listener; if no entry
     * matches, the list is only redrawn.
     */
    public void onOptionDelete(String path){
        for (int i = 0; i < list.size(); i++) {
            ImageEntity imageEntity= list.get(i);
            if (path.equals(imageEntity.imagePathSource)){
                list.remove(i);
                onShowDataListener.OnShowData(imageEntity);
                break;
            }
        }
        notifyDataSetChanged();
    }



    class ViewHolder extends BaseHolder {
        private ImageView photoIv;
        private ImageView photoDeleteIv;

        public ViewHolder(View itemView) {
            super(itemView);
            photoIv=itemView.findViewById(R.id.photo_iv);
            photoDeleteIv=itemView.findViewById(R.id.photo_delete_iv);
        }
    }

    public interface OnShowDataListener{
        public void OnShowData(ImageEntity imageEntity);
    }
}
