/*
 * Lists plain strings in recycler rows, writing each string into the row's idcard text view.
 * Tapping any row opens the patient home page activity.
 */
package mdistance.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.R;
import mdistance.ui.activity.emr.MDistancePatHomePageActivity;

import modulebase.utile.other.ActivityUtile;

public class MDistanceWorkHomeAdapter extends AbstractRecyclerAdapter<String, MDistanceWorkHomeAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distance_home, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        String item = list.get(position);
        // Only the idcard view is bound. The name and info views are looked up in the holder but
        // never written here.
        holder.idcardTv.setText(item);

    }

    @Override
    public void onItemViewClick(View v, int position) {
        // The same fixed argument is passed no matter which row was tapped, so the position has no
        // effect on the page that opens.
        ActivityUtile.startActivity(MDistancePatHomePageActivity.class,"0000");
    }


    class ViewHolder extends BaseHolder {
        private TextView nameTv;
        private TextView infoTv;
        private TextView idcardTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            infoTv = (TextView) view.findViewById(R.id.info_tv);
            idcardTv = view.findViewById(R.id.idcard_tv);

        }
    }
}
