/*
 * Shows one check report passed in through the "bean" extra, with no network call. onCreate binds
 * the views, reads the bean and sets the title, then bingData fills each row. Each row is a label
 * plus a value, coloured through StringUtile.getHtmlColor. orEmpty turns empty or null fields into
 * "", so the label still shows. The two result headings change when the bean reports isBingli.
 */
package mdistance.ui.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;

import mdistance.R;
import mdistance.net.res.examine.TestReportResult;

import modulebase.ui.action.MBaseNormalBar;

public class CheckExamineDetailActivity extends MBaseNormalBar {

    TextView examineHosNameTv;
    TextView patNameTv;
    TextView checkDocNameSendTv;
    TextView patSexTv;
    TextView checkDocNameTv;
    TextView patAgeTv;
    TextView checkConfirmDocNameTv;
    TextView examineSendDateTv;
    TextView examineDateTv;
    TextView examineResultTv;
    TextView examineResultDescribeTv;
    private TextView checkResultTitle1Tv;
    private TextView checkResultTitle2Tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_check_examine_detail);
        setBarBack();
        setBarColor();
        examineHosNameTv = (TextView) findViewById(R.id.examine_hos_name_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        checkDocNameSendTv = (TextView) findViewById(R.id.check_doc_name_send_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        checkDocNameTv = (TextView) findViewById(R.id.check_doc_name_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        checkConfirmDocNameTv = (TextView) findViewById(R.id.check_confirm_doc_name_tv);
        examineSendDateTv = (TextView) findViewById(R.id.examine_send_date_tv);
        examineDateTv = (TextView) findViewById(R.id.examine_date_tv);
        examineResultTv = (TextView) findViewById(R.id.examine_result_tv);
        examineResultDescribeTv = (TextView) findViewById(R.id.examine_result_describe_tv);
        checkResultTitle1Tv = (TextView) findViewById(R.id.check_result_title_1_tv);
        checkResultTitle2Tv = (TextView) findViewById(R.id.check_result_title_2_tv);
        // bingData reads the bean's fields directly, so the activity needs this extra to be set.
        TestReportResult bean=(TestReportResult)getObjectExtra("bean");
        setBarTvText(1,"检查报告");

        bingData(bean);
    }

    private void bingData(TestReportResult bean){
        examineHosNameTv.setText(orEmpty(bean.inspectitemname));
        // Both entries are the same colour, so the label and the value render alike.
        String[]c={"#666666","#666666"};
        Spanned patName= StringUtile.getHtmlColor(c,new String[]{"姓名：", orEmpty(bean.name)});
        patNameTv.setText(patName);

        // Gender and send date come through the bean's getters rather than orEmpty.
        Spanned patSex=StringUtile.getHtmlColor(c,new String[]{"性别：",bean.getGender()});
        patSexTv.setText(patSex);

        Spanned patAge=StringUtile.getHtmlColor(c,new String[]{"年龄：", orEmpty(bean.age)});
        patAgeTv.setText(patAge);

        Spanned checkDocNameSend=StringUtile.getHtmlColor(c,new String[]{"送检医生：",orEmpty(bean.sjdocname)});
        checkDocNameSendTv.setText(checkDocNameSend);

        // This row always has an empty value and is hidden, so it takes no space.
        Spanned checkDocName=StringUtile.getHtmlColor(c,new String[]{"检验医生：",""});
        checkDocNameTv.setText(checkDocName);
        checkDocNameTv.setVisibility(View.GONE);


        // This row is plain text, not a coloured span, and reads the field directly rather than
        // through a getter.
        checkConfirmDocNameTv.setText("审核医生："+orEmpty(bean.checkdocname));
        Spanned examineSendDate=StringUtile.getHtmlColor(c,new String[]{"送检时间：",bean.getSjdate()});
        examineSendDateTv.setText(examineSendDate);

        Spanned examineDate=StringUtile.getHtmlColor(c,new String[]{"检查时间：", orEmpty(bean.inspectdate)});
        examineDateTv.setText(examineDate);
        // When isBingli is true, both headings switch to pathology wording: gross findings and
        // pathology diagnosis.
        checkResultTitle1Tv.setText(bean.isBingli()?"肉眼所见":"检查结果");
        checkResultTitle2Tv.setText(bean.isBingli()?"病理诊断":"检查结果描述");

        examineResultTv.setText(orEmpty(bean.inspectresult));
        examineResultDescribeTv.setText(orEmpty(bean.inspectdes));
    }
    /**
     * TextUtils.isEmpty is true for null and "", so orEmpty(null) and orEmpty("") both give "",
     * and any other string is returned unchanged.
     */
    private String orEmpty(String s){
        if(TextUtils.isEmpty(s))return "";
        return s;
    }
}
