/*
 * Lists SysDictionary entries as pop_rv_item rows, each showing only its dicValue. It overrides no
 * click handling, so how a tapped reason is picked up depends on the base adapter and the caller.
 */
package brirolin.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;
import brirolin.net.res.SysDictionary;

/**
 * 拒绝问诊原因
 */
public class ReFuseConsultAdapter extends AbstractRecyclerAdapter<SysDictionary, ReFuseConsultAdapter.ViewHolder> {


    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_rv_item, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        SysDictionary dictionary = list.get(position);
        // Only the dictionary value is displayed. A caller that needs the rest of the entry reads
        // it from the list by position.
        holder.itemTv.setText(dictionary.dicValue);
    }


    class ViewHolder extends BaseHolder {
        TextView itemTv;

        public ViewHolder(View view) {
            super(view);
            itemTv = (TextView) view.findViewById(R.id.item_tv);
        }
    }
}
