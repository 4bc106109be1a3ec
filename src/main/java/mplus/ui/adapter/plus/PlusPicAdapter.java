/*
 * Shows attachment images in a RecyclerView, one ImageView per SysAttachment, each loaded from its
 * attaFileUrl with the default image resource handed to the loader.
 */
package mplus.ui.adapter.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import modulebase.data.SysAttachment;
import modulebase.utile.image.ImageLoadingUtile;

import mplus.R;

public class PlusPicAdapter extends AbstractRecyclerAdapter<SysAttachment, PlusPicAdapter.Holder> {
    private Context context;

    public PlusPicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's backing list object itself, so callers read the attachments being
     * displayed, and any change they make alters those rows.
     */
    public List<SysAttachment> getList() {
        return list;
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_pic_item, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        // Each row binds only its image; position indexes straight into list, so it must stay
        // below the list size.
        SysAttachment item = list.get(position);
        ImageLoadingUtile.loading(context, item.attaFileUrl, R.mipmap.default_image, holder.contentIv);
    }

    /**
     * Holds the single image view, found once when the row is inflated.
     */
    class Holder extends BaseHolder {
        private ImageView contentIv;

        public Holder(View itemView) {
            super(itemView);
            contentIv = (ImageView) itemView.findViewById(R.id.content_iv);
        }
    }
}
