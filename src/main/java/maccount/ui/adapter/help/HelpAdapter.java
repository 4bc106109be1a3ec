/*
 * List adapter that shows each HelpRes title in an item_help row. It reuses recycled row views and
 * caches the text view lookup in a holder kept as the view's tag.
 */
package maccount.ui.adapter.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import maccount.R;
import maccount.net.res.help.HelpRes;

/**
 * 描述：帮助反馈adapter
 */

public class HelpAdapter extends AbstractListAdapter<HelpRes> {

    @Override
    protected View createView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_help, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HelpRes bean = list.get(i);
        holder.helpNameTv.setText(bean.title);

        return view;
    }

    class ViewHolder {
        TextView helpNameTv;

        ViewHolder(View view) {
            helpNameTv = (TextView) view.findViewById(R.id.help_name_tv);
        }
    }
}
