/*
 * Shows the detail lines of one lab check in a recycler list. onCreateHolder inflates a
 * hos_item_check_verify_detail row without attaching it to the parent. onCreateData hands each
 * position to setViewData, which fills in a row number, the item name, the reference range, the
 * unit and a combined result text. It also hides the divider on the first row.
 */
package mdistance.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.R;
import mdistance.net.res.examine.CheckDetailResult;

public class HosCheckVerifyDetailsAdapter extends AbstractRecyclerAdapter<CheckDetailResult,HosCheckVerifyDetailsAdapter.ViewHolder> {

    @Override
    protected HosCheckVerifyDetailsAdapter.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_check_verify_detail,parent,false);
        return new HosCheckVerifyDetailsAdapter.ViewHolder(v);
    }

    @Override
    protected void onCreateData(HosCheckVerifyDetailsAdapter.ViewHolder holder, int position) {
        // All binding is done in setViewData, so it is the only place to change when a row field
        // is added.
        setViewData(holder,position);
    }

    private void setViewData(HosCheckVerifyDetailsAdapter.ViewHolder holder,final int position){
        CheckDetailResult item = list.get(position);
        // The row number is 1-based: position+1 is computed as an int before the string
        // concatenation, so position 0 shows "1" and position 2 shows "3".
        holder.noTv.setText(position+1+"");
        holder.projectTv.setText(item.assayitemname);
        holder.consultTv.setText(item.refrange);
        holder.expUnitTv.setText(item.unit);
        // The displayed result is the raw result string with the text from getResultstate appended
        // directly, with no separator between them.
        String labelColor = item.getResultstate();
        String result = item.result+labelColor;
        // A fixed opaque ARGB colour is set on every bind, so a recycled row always gets this same
        // colour.
        holder.resultTv.setTextColor(0xff333333);
        holder.resultTv.setText(result);
        // Only the first row hides its divider line, and every later row shows it.
        holder.lineView.setVisibility(position==0? View.GONE:View.VISIBLE);
    }

    /**
     * Holds the six row views, found once when the holder is created.
     */
    class ViewHolder extends BaseHolder{

        TextView noTv;
        TextView projectTv;
        TextView expUnitTv;
        TextView consultTv;
        TextView resultTv;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            noTv = (TextView) itemView.findViewById(R.id.no_tv);
            projectTv = (TextView) itemView.findViewById(R.id.project_tv);
            expUnitTv = (TextView) itemView.findViewById(R.id.expUnit_tv);
            resultTv = (TextView) itemView.findViewById(R.id.result_tv);
            consultTv = (TextView) itemView.findViewById(R.id.consult_tv);
            lineView = (View) itemView.findViewById(R.id.line_view);
        }
    }
}
