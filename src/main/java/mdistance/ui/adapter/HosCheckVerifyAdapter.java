/*
 * Binds lab assay report results into the same hos_item_checks row layout the examination list
 * uses. setData must receive the hospital name together with the list, since every row shows that
 * one name. createView fills the assay name, hospital name and assay date, and it keeps the
 * patient-name view hidden.
 */
package mdistance.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.List;

import mdistance.R;
import mdistance.net.res.examine.CheckReportResult;

public class HosCheckVerifyAdapter extends AbstractListAdapter<CheckReportResult> {
    private String hosNmae;


    /**
     * The name is kept in hosNmae and read again on each createView call. Until this method is
     * first called it is null.
     */
    public void setData(List<CheckReportResult> data, String hosNmae) {
        super.setData(data);
        this.hosNmae = hosNmae;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled convertView already carries its ViewHolder in its tag, so only newly inflated
        // rows pay for the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_checks, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        final CheckReportResult bean = list.get(position);
        holder.reportNamenTv.setText(bean.assayname);
        holder.reportHosTv.setText(hosNmae);
        holder.patNameTv.setText(bean.name);
        // The patient name is written but always made GONE, so the row only ever shows the assay,
        // hospital and date.
        holder.patNameTv.setVisibility(View.GONE);
        holder.reportDataTv.setText(bean.assaydate);

        return convertView;
    }


    /**
     * Caches the four text views and the spacer of one row so that binding a recycled row does no
     * lookups.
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
