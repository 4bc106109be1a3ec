/*
 * Shows each JIANCHAXXX record as one list row built from the examine_item layout, with its
 * project name and project time. A Holder stored in the row view's tag keeps the two text views,
 * so a row that the list hands back for reuse skips the findViewById lookups.
 */
package mdistance.ui.adapter.examine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mdistance.R;
import mdistance.net.res.examine.JIANCHAXXX;

public class ExaminesAdapter extends AbstractListAdapter<JIANCHAXXX> {

    @Override
    protected View createView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        // A null view means there is no row to reuse. The new row is inflated without a parent,
        // and its Holder is attached through setTag for later reuse.
        if (null == view) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            view = from.inflate(R.layout.examine_item, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The inherited list supplies the record, and position must be a valid index into it.
        JIANCHAXXX item = list.get(position);

        holder.examineTitleTv.setText(item.getProjectName());
        holder.examineTimeTv.setText(item.getProjectTime());

        return view;
    }

    class Holder {
        private TextView examineTitleTv;
        private TextView examineTimeTv;

        public Holder(View view) {
            examineTitleTv = view.findViewById(R.id.examine_title_tv);
            examineTimeTv = view.findViewById(R.id.examine_time_tv);
        }
    }
}
