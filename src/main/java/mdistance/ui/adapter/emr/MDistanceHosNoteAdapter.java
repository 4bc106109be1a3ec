/*
 * Lists a patient's inpatient case entries in a recycler list, each showing the complaint text and
 * five tappable sections. Every section gets its own OnItemClick listener, which chooses the
 * target activity by the id of the tapped view. Most sections open the record activity with a
 * different string key. The check-report section opens the examine details activity with an object
 * built by getBean.
 */
package mdistance.ui.adapter.emr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.R;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.activity.emr.MDistanceRecordActivityActivity;
import mdistance.ui.activity.examine.MDistanceExamineDetailsActivity;

import modulebase.utile.other.ActivityUtile;

/**
 * 住院病例
 */

public class MDistanceHosNoteAdapter extends AbstractRecyclerAdapter<BookEmrPatient, MDistanceHosNoteAdapter.ViewHolder> {

    @Override
    protected MDistanceHosNoteAdapter.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_item, parent, false);
        return new MDistanceHosNoteAdapter.ViewHolder(v);
    }

    @Override
    protected void onCreateData(MDistanceHosNoteAdapter.ViewHolder holder, int position) {
        // The complaint becomes the row's tag text.
        BookEmrPatient item = list.get(position);
        holder.tagTv.setText(item.complaint);
        // A fresh listener is created for each section on every bind, so a recycled holder never
        // keeps the previous row's listener.
        holder.hosRt.setOnClickListener(new OnItemClick(item));
        holder.diseaseRecordRt.setOnClickListener(new OnItemClick(item));
        holder.checkReportRt.setOnClickListener(new OnItemClick(item));
        holder.optionRt.setOnClickListener(new OnItemClick(item));
        holder.outHosRt.setOnClickListener(new OnItemClick(item));
    }


    /**
     * One instance is attached to each section of a row. It holds that row's BookEmrPatient, and
     * onClick dispatches on the id of the view it is attached to.
     */
    public class OnItemClick implements View.OnClickListener {
        private BookEmrPatient bean;

        public OnItemClick(BookEmrPatient bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The ids compared here must match the ones the ViewHolder looks up. A view with any
            // other id does nothing.
            if (id == R.id.hos_rt) {
                //入院记录
                ActivityUtile.startActivity(MDistanceRecordActivityActivity.class, "1");

            } else if (id == R.id.disease_record_rt) {
                //病程记录
                ActivityUtile.startActivity(MDistanceRecordActivityActivity.class, "2");

            } else if (id == R.id.check_report_rt) {
                //检查
                ActivityUtile.startActivity(MDistanceExamineDetailsActivity.class, getBean(), "2", "110101199001010000");

            } else if (id == R.id.option_rt) {
                //手术知情同意书
                ActivityUtile.startActivity(MDistanceRecordActivityActivity.class, "4");

            } else if (id == R.id.out_hos_rt) {
                // This opens the same record activity as the admission, progress and consent
                // branches, passing its own key "5".
                ActivityUtile.startActivity(MDistanceRecordActivityActivity.class, "5");

            }

        }
    }

    /**
     * Builds a new JIANCHAXXX on each call with fixed field values. The check-report click passes
     * it on, so the examine details page receives the same content whichever row was tapped.
     */
    public JIANCHAXXX getBean(){
        JIANCHAXXX jianchaxxx = new JIANCHAXXX();
        jianchaxxx.age = "45";
        jianchaxxx.assaydate = "2018-09-12";
        jianchaxxx.assayitemname = "生殖激素常规检查";
        jianchaxxx.assayno = "20180912FGB839";
        jianchaxxx.checkdate = "2018-09-12";
        jianchaxxx.checkdocname = "李明";
        jianchaxxx.medcardno = "110101199001011111";
        jianchaxxx.name = "张伟";
        jianchaxxx.sex = "男";
        jianchaxxx.sjdocname = "赵强";


        return jianchaxxx;
    }

    /**
     * Holds the row's tag text and its five clickable section layouts. Their ids are the ones
     * OnItemClick compares against.
     */
    class ViewHolder extends BaseHolder {
        private TextView tagTv;
        private RelativeLayout hosRt;
        private RelativeLayout diseaseRecordRt;
        private RelativeLayout checkReportRt;
        private RelativeLayout optionRt;
        private RelativeLayout outHosRt;

        public ViewHolder(View itemView) {
            super(itemView);
            tagTv = itemView.findViewById(R.id.tag_tv);
            hosRt = itemView.findViewById(R.id.hos_rt);
            diseaseRecordRt = itemView.findViewById(R.id.disease_record_rt);
            checkReportRt = itemView.findViewById(R.id.check_report_rt);
            optionRt = itemView.findViewById(R.id.option_rt);
            outHosRt = itemView.findViewById(R.id.out_hos_rt);
        }
    }
}
