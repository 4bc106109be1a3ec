/*
 * Shows a record's attachment images as thumbnails and opens a preview of them on tap. Each row
 * loads its AttaRes file URL into an ImageView, falling back to the default image. A click gathers
 * every URL in the list and hands them, with the tapped position, to the ImageSelectManager passed
 * in by the owner.
 */
package mpat.ui.adapter.pat.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;

import modulebase.net.res.loading.AttaRes;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;

public class PatRecordImageApater extends AbstractRecyclerAdapter<AttaRes, PatRecordImageApater.Holder> {

    private Context context;
    /**
     * Shared with the enclosing records adapter, so the image grid in every record row previews
     * through one manager.
     */
    ImageSelectManager imageSelectManager;

    public PatRecordImageApater(Context context, ImageSelectManager imageSelectManager) {
        this.context = context;
        this.imageSelectManager = imageSelectManager;
    }

    @Override
    protected Holder onCreateHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mpat_item_record_image, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        AttaRes res = list.get(position);
        ImageLoadingUtile.loading(context, res.attaFileUrl, R.mipmap.default_image, holder.recordItemIv);
    }

    /**
     * Passing the full URL list plus the tapped index lets the preview open at the tapped image,
     * with the rest of the list's images in list order.
     */
    @Override
    public void onItemViewClick(View v, int position) {
        AttaRes res = list.get(position);
        ArrayList<String> imageList = new ArrayList<>();
        for (AttaRes reses : list) {
            imageList.add(reses.attaFileUrl);
        }
        imageSelectManager.previewImage(imageList, position);
    }

    class Holder extends BaseHolder {

        private ImageView recordItemIv;

        public Holder(View itemView) {
            super(itemView);
            recordItemIv = (ImageView) itemView.findViewById(R.id.record_item_iv);

        }
    }
}
