/*
 * Feeds a ListView in which each row is a list of up to four MDocPhotosRes shown as four fixed
 * cells. isCompile switches on edit mode, which shows a delete marker on real photos, and ids
 * collects the ids whose markers have been toggled, for callers to read through getIds. setPhotos
 * replaces all rows and resets both edit mode and the selection. Taps on photos either open
 * MDocPhotoOptionActivity or turn row and column into a flat index for the hosting
 * MDocPhotosActivity. That cast means the context given to the constructor must be that activity.
 */
package dranodor.ui.adapter.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.photos.MDocPhotoOptionActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

public class MDocPhotosAdapter extends AbstractListAdapter<ArrayList<MDocPhotosRes>> {

    private Context context;

    /**
     * Toggled by delete-marker taps and cleared only by setPhotos.
     */
    List<String> ids=new ArrayList<>();

    private boolean isCompile;

    public MDocPhotosAdapter(Context context) {
        this.context=context;
    }

    public List<String> getIds() {
        return ids;
    }

    /**
     * Changes only whether markers are shown; ids collected earlier are kept.
     */
    public void isCompile(boolean isCompile){
        this.isCompile=isCompile;
        notifyDataSetChanged();
    }

    /**
     * Starting a new ids list drops every earlier toggle, and edit mode is turned off together
     * with it.
     */
    public void setPhotos(List<ArrayList<MDocPhotosRes>> list){
        this.list=list;
        isCompile=false;
        ids=new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * The break leaves only the inner loop, so later rows are still scanned and every row's first
     * match gets the new description.
     */
    public void onUpdata(MDocPhotosRes res) {
        String id=res.id;
        for (int i = 0; i < list.size(); i++) {
            List<MDocPhotosRes> data1 = list.get(i);
            for (int j = 0; j < data1.size(); j++) {
                MDocPhotosRes data2 = data1.get(j);
                if (id.equals(data2.id)){
                    data2.description=res.description;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder{
        /**
         * Each array index is a column, 0 to 3, matching the four cells of the row layout.
         */
        private RelativeLayout[] mdocPhotoRl=new RelativeLayout[4];
        private ImageView[] photoIv=new ImageView[4];
        private ImageView[] photoDeleteIv=new ImageView[4];

        public ViewHolder(View view) {
            mdocPhotoRl[0]=view.findViewById(R.id.mdoc_photo_1_rl);
            photoIv[0]=view.findViewById(R.id.photo_1_iv);
            photoDeleteIv[0]=view.findViewById(R.id.photo_delete_1_iv);

            mdocPhotoRl[1]=view.findViewById(R.id.mdoc_photo_2_rl);
            photoIv[1]=view.findViewById(R.id.photo_2_iv);
            photoDeleteIv[1]=view.findViewById(R.id.photo_delete_2_iv);

            mdocPhotoRl[2]=view.findViewById(R.id.mdoc_photo_3_rl);
            photoIv[2]=view.findViewById(R.id.photo_3_iv);
            photoDeleteIv[2]=view.findViewById(R.id.photo_delete_3_iv);

            mdocPhotoRl[3]=view.findViewById(R.id.mdoc_photo_4_rl);
            photoIv[3]=view.findViewById(R.id.photo_4_iv);
            photoDeleteIv[3]=view.findViewById(R.id.photo_delete_4_iv);
        }
    }

    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New views get a holder stored as their tag; recycled views reuse that holder, so every
        // cell state below must be set again each time.
        if (null==convertView){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_photo,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        List<MDocPhotosRes> list = this.list.get(position);
        int size = list.size();
        // For a row of size 2, cells 0 and 1 are filled and cells 2 and 3 are set INVISIBLE, which
        // keeps their space in the layout.
        for (int i = 0; i < 4; i++) {
            if (i>=size){
                holder.mdocPhotoRl[i].setVisibility(View.INVISIBLE);
            }else {
                holder.mdocPhotoRl[i].setVisibility(View.VISIBLE);
                MDocPhotosRes data = list.get(i);
                // The click handler records row position and column so that OnClick can locate the
                // item later.
                holder.photoIv[i].setOnClickListener(new OnClick(position,i));
                // The add placeholder shows the add icon and never a delete marker; it gets no
                // delete handler.
                if (data.isAdd){
                    holder.photoIv[i].setImageResource(R.mipmap.mdoc_photo_add);
                    holder.photoDeleteIv[i].setVisibility(View.INVISIBLE);
                }else {
                    // Markers show only in edit mode; their selected state mirrors membership in
                    // ids.
                    holder.photoDeleteIv[i].setVisibility(isCompile?View.VISIBLE:View.INVISIBLE);
                    holder.photoDeleteIv[i].setSelected(ids.contains(data.id));
                    ImageLoadingUtile.loadingCenterCrop(parent.getContext(),data.url,R.mipmap.default_image,holder.photoIv[i]);
                    holder.photoDeleteIv[i].setOnClickListener(new OnClick(position,i));
                    boolean isSelect = ids.contains(data.id);
                    holder.photoDeleteIv[i].setSelected(isSelect);
                }
            }
        }


        return convertView;
    }

    /**
     * index is the ListView row and item the column within it, 0 to 3.
     */
    class OnClick implements View.OnClickListener{
        private int index;
        private int item;

        public OnClick(int index,int item) {
            this.index=index;
            this.item=item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A photo tap at row 0, column 0 opens the option activity; any other tap passes a
            // flat position, for example row 2, column 1 giving 9, to the host activity.
            if (id == R.id.photo_1_iv||id == R.id.photo_2_iv||id == R.id.photo_3_iv||id == R.id.photo_4_iv){
                if (index==0&&item==0){
                    ActivityUtile.startActivity(MDocPhotoOptionActivity.class);
                    return;
                }
                //每行4张，换算成整体位置
                int item1=index*4+item;
                ((MDocPhotosActivity)context).onOptionPreview(item1);
            }else if (id == R.id.photo_delete_1_iv||id == R.id.photo_delete_2_iv||id == R.id.photo_delete_3_iv||id == R.id.photo_delete_4_iv){
                // Looks up the tapped entry by row and column to get its id.
                List<MDocPhotosRes> data = list.get(index);
                MDocPhotosRes data1 = data.get(item);
                String id1 = data1.id;

                // Each tap flips the id in or out, so a second tap on the same marker clears it.
                if (ids.contains(id1)){
                    ids.remove(id1);
                }else {
                    ids.add(id1);
                }
                // A full redraw is needed because the marker's selected state is only set in
                // createView.
                notifyDataSetChanged();
            }
        }
    }
}
