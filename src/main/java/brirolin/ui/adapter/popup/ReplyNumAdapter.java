/*
 * Lists plain strings as pop_rv_item rows and reports a tapped row's position to the listener set
 * through setAdapterListener. The caller uses that position to look up the choice in its own data,
 * since only the index is passed on.
 */
package brirolin.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;

/**
 * 回复次数
 */
public class ReplyNumAdapter extends AbstractRecyclerAdapter<String, ReplyNumAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_rv_item, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        String text = list.get(position);
        holder.itemTv.setText(text);
    }


    @Override
    public void onItemViewClick(View view, int position) {
        // A tap made before any listener is set is dropped without effect.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    class ViewHolder extends BaseHolder {
        TextView itemTv;


        public ViewHolder(View view) {
            super(view);
            itemTv = (TextView) view.findViewById(R.id.item_tv);
        }
    }


    public interface OnAdapterItemListener {
        void onItemClick(int position);
    }

    /**
     * Public, so it can be assigned directly as well as through setAdapterListener. Null means row
     * taps are ignored.
     */
    public OnAdapterItemListener listener;

    public void setAdapterListener(OnAdapterItemListener listener) {
        this.listener = listener;
    }
}
