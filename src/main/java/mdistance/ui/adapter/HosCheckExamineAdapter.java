/*
 * Binds examination report results to the rows of a classic list view. setData stores the result
 * list and one hospital name that every row shares. For each row, createView recycles or inflates
 * a hos_item_checks view, then writes the item name, that shared hospital name and the inspection
 * date into it. It also fills the patient-name view but hides it.
 */
package mdistance.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.List;

import mdistance.R;
import mdistance.net.res.examine.TestReportResult;

public class HosCheckExamineAdapter extends AbstractListAdapter<TestReportResult>{
    public  String hosName;
    /**
     * Use this two-argument form, because createView reads hosName on every row. Otherwise hosName
     * keeps its previous value, which is null before the first call.
     */
    public void setData(List<TestReportResult> data,String hosName) {
        super.setData(data);
        this.hosName = hosName;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no view to recycle, a new row is inflated and its ViewHolder is stored as the
        // view's tag. A recycled row gets its holder back from the tag, which avoids repeated
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_checks, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        final TestReportResult  bean = list.get(position);
        holder.reportNamenTv.setText(bean.inspectitemname);
        holder.reportHosTv.setText(hosName);
        holder.patNameTv.setText(bean.name);
        // The name is set and then hidden on every bind, so a recycled row can never show a
        // patient name.
        holder.patNameTv.setVisibility(View.GONE);
        holder.reportDataTv.setText(bean.inspectdate);
        return convertView;
    }

    /**
     * Holds the child views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        TextView reportNamenTv;
        TextView reportHosTv;
        TextView patNameTv;
        TextView reportDataTv;
        View spaceView;

        ViewHolder(View view) {
            reportNamenTv = (TextView) view.findViewById(R.id.report_namen_tv);
            reportHosTv = (TextView) view.findViewById(R.id.report_hos_tv);
            patNameTv = (TextView) view.findViewById(R.id.pat_name_tv);
            reportDataTv = (TextView) view.findViewById(R.id.report_data_tv);
            spaceView = view.findViewById(R.id.space_view);
        }
    }

}
