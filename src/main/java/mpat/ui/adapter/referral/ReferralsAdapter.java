/*
 * Lists referral records with a labelled apply date, patient name, department, doctor, referral
 * date and status tag, and opens the detail screen for a tapped row. Binding formats both dates
 * with one pattern and maps the string status to a label and colour. The row click listener set
 * during binding routes the position to onViewClick.
 */
package mpat.ui.adapter.referral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.res.referral.ReferralRecord;
import mpat.ui.activity.referral.ReferralDetailActivity;

public class ReferralsAdapter extends AbstractRecyclerAdapter<ReferralRecord, ReferralsAdapter.ViewHolder> {
    private Context context;

    public ReferralsAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.pat_item_referral_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder viewHolder, int i) {
        ReferralRecord referralRecord = list.get(i);
        // Both the apply date (createTime) and the referral date (appointDate) use
        // DATA_FORMAT_YMD_1, so the two dates in a row read the same way.
        String applyDate = DateUtile.getDateFormat(referralRecord.createTime, DateUtile.DATA_FORMAT_YMD_1);
        viewHolder.referralListApplyDateTv.setText("申请时间  " + applyDate);
        viewHolder.referralListNameTv.setText("患者姓名:  " + referralRecord.patName);
        viewHolder.referralListSectionTv.setText("转诊科室:  " + referralRecord.appointHisDeptName);

        // A null doctor name is replaced because string concatenation would otherwise print "null"
        // after the label.
        String docName = referralRecord.appointHisDocName;
        if (docName == null) docName = "";
        viewHolder.referralListDocTv.setText("转诊医生:  " + docName);

        String referralDate = DateUtile.getDateFormat(referralRecord.appointDate, DateUtile.DATA_FORMAT_YMD_1);
        viewHolder.referralListDateTv.setText("转诊日期:   " + referralDate);

        // An unparsable status becomes -1. Only 0, 1 and 2 show a status; other values clear it.
        int status = NumberUtile.getStringToInt(referralRecord.status, -1);
        // Status 0 shows 已提交 (submitted) in its own colour, while 1 shows 已使用 (used) and 2 shows
        // 已过期 (expired), and those two share the colour 0xff999999.
        switch (status) {
            case 0:
                viewHolder.referralListStatusTv.setText("已提交");
                viewHolder.referralListStatusTv.setTextColor(0xff0893ff);
                break;
            case 1:
                viewHolder.referralListStatusTv.setText("已使用");
                viewHolder.referralListStatusTv.setTextColor(0xff999999);
                break;
            case 2:
                viewHolder.referralListStatusTv.setText("已过期");
                viewHolder.referralListStatusTv.setTextColor(0xff999999);
                break;
            // Clearing the text matters because holders are recycled; without it a reused row
            // would keep the previous record's status.
            default:
                viewHolder.referralListStatusTv.setText("");
                break;
        }

        // Set on every bind so that the listener's stored position matches the record now shown in
        // this recycled row.
        viewHolder.itemView.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(i));
    }

    /**
     * Opens ReferralDetailActivity for the tapped record, passing the record itself through
     * ActivityUtile.
     */
    @Override
    public void onViewClick(View v, int position, int viewId) {
        ReferralRecord referralRecord = list.get(position);
        ActivityUtile.startActivity(ReferralDetailActivity.class, referralRecord);
    }


    class ViewHolder extends BaseHolder {
        private TextView referralListNameTv, referralListSectionTv, referralListDocTv,
                referralListDateTv, referralListApplyDateTv, referralListStatusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            referralListApplyDateTv = (TextView) itemView.findViewById(R.id.referral_list_apply_date_tv);
            referralListStatusTv = (TextView) itemView.findViewById(R.id.referral_list_status_tv);
            referralListNameTv = (TextView) itemView.findViewById(R.id.referral_list_name_tv);
            referralListSectionTv = (TextView) itemView.findViewById(R.id.referral_list_section_tv);
            referralListDocTv = (TextView) itemView.findViewById(R.id.referral_list_doc_tv);
            referralListDateTv = (TextView) itemView.findViewById(R.id.referral_list_date_tv);
        }
    }
}
