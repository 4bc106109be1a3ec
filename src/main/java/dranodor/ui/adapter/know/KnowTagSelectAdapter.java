/*
 * Presents knowledge modules as a single-choice list in which the chosen row shows a check icon.
 * The selection is kept as one index into the list. setData can preselect it by module name, a row
 * click replaces it, and getOptionModule returns the module at that index, or null while nothing
 * is chosen.
 */
package dranodor.ui.adapter.know;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import dranodor.R;
import dranodor.net.res.know.DocKnowPlateRes;

public class KnowTagSelectAdapter extends AbstractRecyclerAdapter<DocKnowPlateRes, KnowTagSelectAdapter.ViewHolder> {

    /**
     * Position of the chosen row, -1 while none has been chosen.
     */
    private int optionIndex = -1;

    public void setData(List<DocKnowPlateRes> data, String option) {
        // The index is worked out from the new list before the base setData stores it, so the
        // first refresh already shows the preselection.
        setOptionIndex(option, data);
        super.setData(data);
    }

    private void setOptionIndex(String modulName, List<DocKnowPlateRes> data) {
        // With an empty name the method returns before searching or refreshing. If no module name
        // matches, optionIndex keeps whatever value it had before. When several modules share the
        // name, the first one wins.
        if (TextUtils.isEmpty(modulName)) return;
        for (int i = 0; i < data.size(); i++) {
            String key = data.get(i).moduleName;
            if (modulName.equals(key)) {
                optionIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public DocKnowPlateRes getOptionModule() {
        return optionIndex > -1 ? list.get(optionIndex) : null;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_know_tag_select, null);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        DocKnowPlateRes res = list.get(position);
        holder.tagNameTv.setText(res.moduleName);
        ImageView selectIv = holder.selectIv;
        if (optionIndex == position) {
            selectIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout of unselected rows.
            selectIv.setVisibility(View.INVISIBLE);
        }

        // The divider is hidden on the first row and shown on every later row.
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemViewClick(View v, int position) {
        // A click moves the selection to that row. Refreshing all rows clears the icon from the
        // row chosen before.
        optionIndex = position;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseHolder {
        private TextView tagNameTv;
        private ImageView selectIv;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            tagNameTv = (TextView) itemView.findViewById(R.id.tag_name_tv);
            selectIv = (ImageView) itemView.findViewById(R.id.select_iv);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

}
