/*
 * Shows a plain list of time strings, one TextView per row, and reuses recycled row views in the
 * ListView style.
 */
package mplus.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mplus.R;

public class OptionTimeAdapter extends AbstractListAdapter<String> {
    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler;
        // A new view is inflated and its ViewHolder stored as the tag only when no view is
        // recycled; a recycled view returns its tag, so it must have been created here.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_time, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }

        String item = list.get(position);
        hodler.timeTv.setText(item);
        return convertView;
    }

    class ViewHolder {
        TextView timeTv;

        ViewHolder(View view) {
            timeTv = (TextView) view.findViewById(R.id.time_tv);
        }
    }
}
