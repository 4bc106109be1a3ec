/*
 * Shows a lab test report in two stages. First, setData fills the header rows at once from the
 * "bean" extra. Then doRequest asks CheckReportDetailManager for the item rows by assay number and
 * hospital id. The manager reports back through OnBack, which appends the rows to the RecyclerView
 * adapter or shows the failure state. Several rows are set with empty values or hidden right after
 * being filled.
 */
package mdistance.ui.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.baseui.utile.other.StringUtile;

import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.CheckReportDetailManager;
import mdistance.net.res.examine.CheckReportResult;
import mdistance.ui.adapter.HosCheckVerifyDetailsAdapter;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;

public class CheckVerifyDetailActivity extends MBaseNormalBar {


    TextView verifyNameTv;
    TextView verifyNameIdTv;
    TextView patNameTv;
    TextView deptNameTv;
    TextView patSexTv;
    TextView deptAreaTv;
    TextView patAgeTv;
    TextView bedNumberTv;
    TextView checkDocNameSendTv;
    TextView checkTypeTv;
    TextView checkDocNameTv;
    TextView checkSampleIdTv;
    TextView checkConfirmDocNameTv;
    TextView checkDiagnoseTv;
    TextView checkSendTimeTv;
    TextView checktimeTv;
    RecyclerView rl;
    private CheckReportDetailManager manager;
    private CheckReportResult bean;
    private HosCheckVerifyDetailsAdapter adapter;
    private String hosId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_check_verify_detail, true);
        setBarTvText(1,"检验报告");
        setBarBack();
        setBarColor();
        verifyNameTv = (TextView) findViewById(R.id.verify_name_tv);
        verifyNameIdTv = (TextView) findViewById(R.id.verify_name_id_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        deptAreaTv = (TextView) findViewById(R.id.dept_area_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        bedNumberTv = (TextView) findViewById(R.id.bed_number_tv);
        checkDocNameSendTv = (TextView) findViewById(R.id.check_doc_name_send_tv);
        checkTypeTv = (TextView) findViewById(R.id.check_type_tv);
        checkDocNameTv = (TextView) findViewById(R.id.check_doc_name_tv);
        checkSampleIdTv = (TextView) findViewById(R.id.check_sample_id_tv);
        checkConfirmDocNameTv = (TextView) findViewById(R.id.check_confirm_doc_name_tv);
        checkDiagnoseTv = (TextView) findViewById(R.id.check_diagnose_tv);
        checkSendTimeTv = (TextView) findViewById(R.id.check_send_time);
        checktimeTv = (TextView) findViewById(R.id.check_time);
        rl = (RecyclerView) findViewById(R.id.rl);

        // The hospital id comes from the "arg0" extra and is sent with the detail request.
        hosId=getStringExtra("arg0");
        bean=(CheckReportResult) getObjectExtra("bean");
        // The activity is the manager's callback, so its results arrive in OnBack.
        manager=new CheckReportDetailManager(this);

        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter=new HosCheckVerifyDetailsAdapter();
        rl.setAdapter(adapter);

        // The header is filled before the request, so it shows while the rows are still loading.
        setData();
        doRequest();

    }


    private void setData(){
        // Unlike assayno, the item name, patient name and age are used without orEmpty.
        verifyNameTv.setText(bean.assayitemname);
        verifyNameIdTv.setText("检验项目编号：  "+orEmpty(bean.assayno));
        String[]c={"#666666","#666666"};
        Spanned patName= StringUtile.getHtmlColor(c,new String[]{"姓名：", bean.name});
        patNameTv.setText(patName);

        Spanned deptName=StringUtile.getHtmlColor(c,new String[]{"科室：",bean.getDeptname()});
        deptNameTv.setText(deptName);

        Spanned patSex=StringUtile.getHtmlColor(c,new String[]{"性别：",bean.getGender()});
        patSexTv.setText(patSex);

        // Ward, bed, specimen type and sample number always show their label with an empty value.
        Spanned deptArea=StringUtile.getHtmlColor(c,new String[]{"病区：",""});
        deptAreaTv.setText(deptArea);

        Spanned patAge=StringUtile.getHtmlColor(c,new String[]{"年龄：",bean.age});
        patAgeTv.setText(patAge);

        Spanned bedNumber=StringUtile.getHtmlColor(c,new String[]{"病床：",""});
        bedNumberTv.setText(bedNumber);

        Spanned checkDocNameSend=StringUtile.getHtmlColor(c,new String[]{"送检医生：",orEmpty(bean.sjdocname)});
        checkDocNameSendTv.setText(checkDocNameSend);
        // Filled but hidden; the same applies to the tester, send-time, test-time and diagnosis
        // rows below.
        checkDocNameSendTv.setVisibility(View.GONE);


        Spanned checkType=StringUtile.getHtmlColor(c,new String[]{"标本类型：",""});
        checkTypeTv.setText(checkType);

        Spanned checkDocName=StringUtile.getHtmlColor(c,new String[]{"检验医生：",orEmpty(bean.inspectdocname)});
        checkDocNameTv.setText(checkDocName);
        checkDocNameTv.setVisibility(View.GONE);

        Spanned checkSampleId=StringUtile.getHtmlColor(c,new String[]{"检验样本号：",""});
        checkSampleIdTv.setText(checkSampleId);

        // This row shows the collection date from getCollectiondate.
        Spanned checkSendTime=StringUtile.getHtmlColor(c,new String[]{"采集日期：",bean.getCollectiondate()});
                         StringUtile.getHtmlColor(c,new String[]{"送检日期：",bean.getCheckdate()});

        checkSendTimeTv.setText(checkSendTime);
        checkSendTimeTv.setVisibility(View.GONE);

        Spanned checkTime=StringUtile.getHtmlColor(c,new String[]{"检验日期：",bean.getCheckdate()});
        // The reviewing doctor appears as plain text from the getter, with no label span.
        checkConfirmDocNameTv.setText(bean.getCheckdocname());
        checktimeTv.setText(checkTime);
        checktimeTv.setVisibility(View.GONE);

        checkDiagnoseTv.setText(bean.assayname);
        checkDiagnoseTv.setVisibility(View.GONE);
    }
    private String orEmpty(String s){
        if(TextUtils.isEmpty(s))return "";
        return s;
    }


    @Override
    protected void doRequest() {

        // The row request is keyed by the bean's assay number plus the hospital id taken from the
        // extra.
        manager.setData(bean.assayno,hosId);
        manager.doRequest();
    }



    @Override
    public void OnBack(int what, Object object, String msg, String flag) {
        // WHAT_DEAL_SUCCEED means success, and the result must be a List. addData appends, so a
        // repeated request adds its rows again. Every other code shows the failure state.
        switch (what){
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                loadingSucceed();
                // The cast is unchecked, so the adapter gets the list just as the manager
                // delivered it.
                List list=(List)object;
                adapter.addData(list);
                break;
            default:
                loadingFailed();
                break;

        }

        // Base handling runs only after the list or the failure view has been updated.
        super.OnBack(what, object, msg, flag);
    }
}
