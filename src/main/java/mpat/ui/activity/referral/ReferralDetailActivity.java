/*
 * Shows one referral record, passed in as the "bean" extra, and lets the user start a new referral
 * from it. onCreate reads the record, binds the views in initCurrView and only then fills them in
 * setData, because setData writes into those views. option() picks a referral type string from the
 * record's referType, or from the user's hospital type, or from a bottom popup whose choice comes
 * back through onPopupBack. Each of these paths opens ReferralApplyActivity with the same record
 * plus the type string, so the new application starts from this record's data.
 */
package mpat.ui.activity.referral;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.text.EepansionTextView;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.referral.ReferralRecord;
import mpat.ui.view.PopupChooseReferralType;

/*
* 转诊详情
* */
public class ReferralDetailActivity extends MBaseNormalBar {
    /**
     * Plain text rows, each set once in setData to a Chinese label prefix followed by one field of
     * the record.
     */
    private TextView referralDetailHosTv, referralDetailDepTv, referralDetailDocTv,
            referralDetailApplyDateTv, referralDetailSectionHosTv, referralDetailSectionTv,referralDetailAppointmentDocTv,
            referralDetailAppointmentDateTv,referralDetailNameTv,referralDetailIdcardTv,
            referralDetailPhoneTv,referralDetailHisTv,referralDetailAddressTv;
    /**
     * Expandable rows for history, diagnosis and evaluation; each gets the same styling, a
     * two-line limit and placeholder text when its field is empty.
     */
    private EepansionTextView patHistoryTv, patDiagnoseTv, patValuationTv;
    /**
     * Holds one generated tag view for each comma-separated entry of the record's reason.
     */
    private LinearLayout tagLl;
    private ReferralRecord bean;//详情对象
    /**
     * Created on first need in option() and then reused, so the listener is registered only once.
     */
    private MBasePopupWindow popupChooseReferralType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat_activity_referral_detail);
        setBarBack();
        setBarColor();
        setBarTvText(1,"转诊单详情");
        setBarTvText(2, "再次转诊");
        // The record must be present: the log call and setData dereference it with no null check.
        bean = (ReferralRecord) getObjectExtra("bean");
        Log.e("bean",bean.toString());
        // Views are bound before setData because setData writes into every one of them.
        initCurrView();
        setData();
    }


    //初始化视图
    private void initCurrView(){
        referralDetailHosTv = (TextView) findViewById(R.id.referral_detail_hos_tv);
        referralDetailDepTv = (TextView) findViewById(R.id.referral_detail_dep_tv);
        referralDetailAddressTv = (TextView) findViewById(R.id.referral_detail_address_tv);
        referralDetailDocTv = (TextView) findViewById(R.id.referral_detail_doc_tv);
        referralDetailApplyDateTv = (TextView) findViewById(R.id.referral_detail_apply_date_tv);
        referralDetailSectionTv = (TextView) findViewById(R.id.referral_detail_section_tv);
        referralDetailSectionHosTv = (TextView) findViewById(R.id.referral_detail_section_hos_tv);
        referralDetailAppointmentDocTv = (TextView) findViewById(R.id.referral_detail_appointment_doc_tv);
        referralDetailAppointmentDateTv = (TextView) findViewById(R.id.referral_detail_appointment_date_tv);
        referralDetailNameTv = (TextView)findViewById(R.id.referral_detail_name_tv);
        referralDetailIdcardTv = (TextView)findViewById(R.id.referral_detail_idcard_tv);
        referralDetailPhoneTv = (TextView)findViewById(R.id.referral_detail_phone_tv);
        referralDetailHisTv = (TextView)findViewById(R.id.referral_detail_his_tv);

        patHistoryTv = (EepansionTextView) findViewById(R.id.referral_detail_medical_history_tv);
        patDiagnoseTv = (EepansionTextView) findViewById(R.id.referral_detail_diagnose_tv);
        patValuationTv = (EepansionTextView) findViewById(R.id.referral_detail_valuation_tv);
        tagLl = (LinearLayout) findViewById(R.id.tag_ll);
    }

    private void setData()
    {
        // These fields are concatenated as they are; Java renders a null field as the text "null",
        // unlike the doctor name and card number below, which are swapped for an empty string.
        referralDetailHosTv.setText("申请机构:  "+(bean.registerHosName));
        referralDetailDepTv.setText("申请科室:  "+(bean.registerDocDeptName));
        referralDetailDocTv.setText("申请医生:  "+(bean.registerDocName));
        // createTime is formatted with DateUtile's DATA_FORMAT_YMD_1 pattern and used for both
        // dateType branches.
        String date = DateUtile.getDateFormat(bean.createTime,DateUtile.DATA_FORMAT_YMD_1);
        if (TextUtils.isEmpty(bean.dateType))
            referralDetailApplyDateTv.setText("申请时间:  "+date );
        else
            referralDetailApplyDateTv.setText("申请时间:  "+date);
        referralDetailSectionHosTv.setText("预约机构:  "+(bean.appointHisHosName));
        referralDetailSectionTv.setText("预约科室:  "+(bean.appointHisDeptName));
        referralDetailAddressTv.setText("患者住址:  " +bean.patAddress);
        // A null doctor name becomes an empty string, so the label shows with a blank value.
        String doc = bean.appointHisDocName;
        if (doc == null) doc = "";
        referralDetailAppointmentDocTv.setText("预约医生:  "+doc);

        String appoint = DateUtile.getDateFormat(bean.appointDate, DateUtile.DATA_FORMAT_YMD_1);
        // When dateType is set it is appended after a single space, so the row reads as the
        // formatted date, a space, then the dateType text.
        if (TextUtils.isEmpty(bean.dateType))
            referralDetailAppointmentDateTv.setText("预约时间:  " + appoint);
        else
            referralDetailAppointmentDateTv.setText("预约时间:  " + appoint+" "+bean.dateType);
        String patSex = bean.patSex;
        // The sex part is added only when patSex is non-empty and is mapped through
        // DefaultData.getSex; it is appended to the name on the same row.
        String sex = TextUtils.isEmpty(patSex)?"":"    性别："+ DefaultData.getSex(patSex);
        referralDetailNameTv.setText("患者姓名:  "+bean.patName+sex);

        referralDetailIdcardTv.setText("身份证号:  "+bean.patIdcard);
        referralDetailPhoneTv.setText("联系电话:  "+bean.patMobile);


        String number = bean.patHosCard;
        // A null card number becomes an empty string, as with the doctor name.
        if (number == null) number = "";
        referralDetailHisTv.setText("医保卡号:  "+number);


        // All three expandable rows share this text color, a text size of 15 and a two-line limit
        // before expansion.
        patHistoryTv.setMsgTextColor(0xff333333);
        patHistoryTv.setMsgTextSize(15);
        patHistoryTv.setMaxLine(2);
        String brief = bean.briefMedicalHistory;
        // Empty or null text is replaced by a fixed placeholder, so the row never shows blank.
        if (TextUtils.isEmpty(brief))
        {
            brief="未填写病史";
        }
        patHistoryTv.setText(brief);

        patDiagnoseTv.setMsgTextColor(0xff333333);
        patDiagnoseTv.setMsgTextSize(15);
        patDiagnoseTv.setMaxLine(2);

        String diagno = bean.diagnosis;
        if (TextUtils.isEmpty(diagno))
        {
            diagno="未填写诊断";
        }
        patDiagnoseTv.setText(diagno);

        patValuationTv.setMsgTextColor(0xff333333);
        patValuationTv.setMsgTextSize(15);
        patValuationTv.setMaxLine(2);
        String treat = bean.therapeuticEvaluation;
        if(TextUtils.isEmpty(treat)) {
            treat = "未填写治疗评估";
        }
        patValuationTv.setText(treat);

        String reason = bean.reason;
        // With no reason the method stops here, and the tag container keeps whatever the layout
        // gave it.
        if (TextUtils.isEmpty(reason))return;
        // Cleared first so that a repeated call does not stack a second set of tags.
        tagLl.removeAllViews();
        int count = 0;
        // String.split drops trailing empty strings but keeps inner ones, so "a,b" gives two tags
        // while "a,,b" gives three, the middle one empty.
        String[] data = reason.split(",");
        while (count < data.length) {
            TextView diseaseTv = new TextView(this);
            diseaseTv.setTextSize(13);
            diseaseTv.setTextColor(0xffffffff);
            diseaseTv.setBackgroundResource(R.drawable.shape_text_blue_bg);
            // Padding and margins here are raw pixels, not density-scaled units.
            diseaseTv.setPadding(30,10,30,10);
            diseaseTv.setText(data[count]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every tag gets a 30 px left margin and only the last also gets a 30 px right margin;
            // with three tags the gaps run 30, 30, 30, then 30 after the third.
            params.leftMargin = 30;
            if (count==data.length-1)
                params.rightMargin = 30;
            diseaseTv.setLayoutParams(params);
            tagLl.addView(diseaseTv);
            count++;
        }
    }

    @Override
    protected void option() {
        // Known types map to fixed strings: "上转" to "0", "平转" to "2", "下转" to "1"; any other value
        // falls through to the hospital-type check.
        String type = bean.referType;
        if (TextUtils.equals("上转",type)){
            ActivityUtile.startActivity(ReferralApplyActivity.class,bean,"0");
        }else if (TextUtils.equals("平转",type)){
            ActivityUtile.startActivity(ReferralApplyActivity.class,bean,"2");
        }else if (TextUtils.equals("下转",type)){
            ActivityUtile.startActivity(ReferralApplyActivity.class,bean,"1");
        }else {
            // For an unknown type, a COMMUNITY user goes straight on with "0", the same as "上转";
            // everyone else picks the type in the popup.
            if (TextUtils.equals("COMMUNITY", application.getUser_2().hosType)) {
                ActivityUtile.startActivity(ReferralApplyActivity.class,bean,"0");
            }else{
                if (popupChooseReferralType == null) {
                    popupChooseReferralType = new PopupChooseReferralType(this);
                    popupChooseReferralType.setOnPopupBackListener(this);
                }
                popupChooseReferralType.showLocation(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void onPopupBack(int requestCode, int position, Object data) {
        // Only callbacks with request code POP_TYPE start the apply screen, with the chosen
        // position as the type string. The parent handler is called in every case.
        if (requestCode==PopupChooseReferralType.POP_TYPE)
        {
            ActivityUtile.startActivity(ReferralApplyActivity.class,bean,position+"");
        }
        super.onPopupBack(requestCode, position, data);
    }
}
