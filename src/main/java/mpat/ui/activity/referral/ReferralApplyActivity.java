/*
 * Builds and submits a referral request for a patient. The referring side (hospital, department,
 * doctor, apply date) comes from the logged-in user in setDoc. The target hospital, department and
 * doctor are chosen on other screens, which report back through the EventBus onBack handlers;
 * patient fields are typed in or filled from a patient search. The appointment time comes from a
 * local date picker when mType is "1", and otherwise from a server list of bookable slots shown in
 * a popup. option() validates the form, fills ReferralApplyManager and sends it, and OnBack routes
 * every manager result by its type code.
 */
package mpat.ui.activity.referral;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.IdCardUtil;
import com.library.baseui.utile.time.DatePicker;
import com.library.baseui.utile.time.DateUtile;
import com.library.baseui.utile.time.OnPickerDialogListener;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.HosEvent;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.referral.ReferralApplyManager;
import mpat.net.manage.referral.ReferralGetDateManager;
import mpat.net.manage.referral.ReferralTagManager;
import mpat.net.req.referral.ReferralGetDateReq;
import mpat.net.res.hos.GetHosListRes;
import mpat.net.res.pat.details.PatReferral;
import mpat.net.res.referral.ReferralDateRes;
import mpat.net.res.referral.ReferralRecord;
import mpat.ui.activity.hos.MServiceOrganizationListActivity;
import mpat.ui.activity.pats.details.PatSearchReferralActivity;
import mpat.ui.event.PatOptionEvent;
import mpat.ui.view.EditTextAlign;
import mpat.ui.view.PopupChooseReferralDate;
import mpat.ui.view.TabsLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 转诊申请
 */

public class ReferralApplyActivity extends MBaseNormalBar {

    private TabsLayout tabsLayout;
    private TextView meHosNameTv, meDocNameTv, meApplyTimeTv, meHosDepTv;
    private TextView tagHosNameTv, tagDeptNameTv, tagDocNameTv, tagTimeTv;
    private TextView mTvTimeDes;
    private EditTextAlign patNameEt, patSexEt, patAddressEt, patKhEt, patNumberEt, patPhoneEt;
    private MaxEditextLayout patIllEt, patDiagnoseEt, patValuateEt;
    private TextView patOptionTv;

    /**
     * Chosen appointment date as text: either a zero-padded year-month-day string built by the
     * date picker, or schdate from a server slot. option() refuses to submit while it is empty,
     * and it is cleared whenever the hospital, department or doctor changes.
     */
    private String tagTime;
    /**
     * Taken from the "arg0" extra and passed on to the hospital list as text. "1" switches the
     * time field to the free date picker; "0" and "2" only change the time label to say times
     * follow the available slots.
     */
    private String mType;
    private ReferralApplyManager manager;
    private ReferralTagManager tagManager;
    private ReferralGetDateManager mDateManager;//预约日期

    /**
     * Previous referral record passed as the "bean" extra; when present, onCreate prefills the
     * form from it.
     */
    private ReferralRecord mBean;//重新塞入数据
    private String mHosType;//医院类型

    private DatePicker datePicker;

    private String hosId, hosName;
    private String deptId, deptName;
    private String docId, docName;

    /**
     * Starts empty so that the department and doctor fields send the user to the hospital list
     * until a hospital has been picked.
     */
    private String mChooseHosId="";
    /**
     * Target hospital's HIS id, used to open the department list and as hosId in the slot-date
     * request.
     */
    private String mChooseHisId;
    private String mChooseHosName;

    /**
     * Department id (hisksid) from the latest HosEvent, used as deptid in the slot-date request;
     * cleared when the hospital changes.
     */
    private String mHisksidTime;
    /**
     * Doctor id (hisysid) from HosEvent, used as docid in the slot-date request; cleared when the
     * hospital or department changes.
     */
    private String mHisYsId;

    private View mLlDoc,mViewDoc;
    private String mDateType="";//日期类型 上午 下午

    private PopupChooseReferralDate mPopDate;
    /**
     * Last slot list from the server; onPopupBack indexes it by the position the popup returns, so
     * it must be the same list given to mPopDate.setType.
     */
    private ArrayList<ReferralDateRes.ReferralDate> mReferralDatelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_apply, true);
        mType = getStringExtra("arg0");
        // Non-null only when an earlier referral record was passed in for prefilling.
        mBean = (ReferralRecord) getObjectExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, "转诊申请");
        setBarTvText(2, 0xff3692f9, "提交");
        meHosNameTv = (TextView) findViewById(R.id.me_hos_name_tv);
        meDocNameTv = (TextView) findViewById(R.id.me_doc_name_tv);
        meApplyTimeTv = (TextView) findViewById(R.id.me_apply_time_tv);
        meHosDepTv = (TextView) findViewById(R.id.me_hos_dep_tv);
        tagHosNameTv = (TextView) findViewById(R.id.tag_hos_name_tv);
        tagDeptNameTv = (TextView) findViewById(R.id.tag_dept_name_tv);
        tagDocNameTv = (TextView) findViewById(R.id.tag_doc_name_tv);
        tagTimeTv = (TextView) findViewById(R.id.tag_time_tv);
        mTvTimeDes = (TextView) findViewById(R.id.tv_time_des);
        tagHosNameTv.setOnClickListener(this);
        tagDeptNameTv.setOnClickListener(this);
        tagDocNameTv.setOnClickListener(this);
        tagTimeTv.setOnClickListener(this);
        tabsLayout = (TabsLayout) findViewById(R.id.tabs_layout);
        patOptionTv = (TextView) findViewById(R.id.pat_option_tv);

        patOptionTv.setOnClickListener(this);
        tagHosNameTv.setOnClickListener(this);

        patNameEt = (EditTextAlign) findViewById(R.id.pat_name_et);
        patSexEt = (EditTextAlign) findViewById(R.id.pat_sex_et);
        patAddressEt = (EditTextAlign) findViewById(R.id.pat_address_et);
        patKhEt = (EditTextAlign) findViewById(R.id.pat_kh_et);
        patNumberEt = (EditTextAlign) findViewById(R.id.pat_number_et);
        patPhoneEt = (EditTextAlign) findViewById(R.id.pat_phone_et);
        patValuateEt = (MaxEditextLayout) findViewById(R.id.pat_valuate_et);
        // Switches the phone field to phone-number input.
        patPhoneEt.setInputTypePhont();

        patIllEt = (MaxEditextLayout) findViewById(R.id.pat_ill_et);
        patIllEt.setEditTextSize(15f);
        patIllEt.setHintText("请输入");
        patIllEt.setLines(5, 5);
        patIllEt.setMaxLength(200);
        patIllEt.detectionScrollView();

        patDiagnoseEt = (MaxEditextLayout) findViewById(R.id.pat_diagnose_et);
        patDiagnoseEt.setEditTextSize(15f);
        patDiagnoseEt.setHintText("请输入");
        patDiagnoseEt.setLines(5, 5);
        patDiagnoseEt.setMaxLength(200);
        patDiagnoseEt.detectionScrollView();
        mLlDoc = findViewById(R.id.ll_doc);
        mViewDoc = findViewById(R.id.view_doc);

        // Must run after the me_* views are looked up, because it writes into them; checkTime
        // later reads the apply date back from meApplyTimeTv.
        setDoc();
        tagManager = new ReferralTagManager(this);
        // Loads the referral type tags; the result returns through OnBack as type 800 (tags) or
        // 801 (failure).
        this.doRequest();
        // Needed for the hospital, department/doctor and patient onBack handlers; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        if(TextUtils.equals("0",mType)||TextUtils.equals("2",mType)){
            mTvTimeDes.setText("预约时间(可选时间与号源一致)");
        }else{
            mTvTimeDes.setText("预约时间");
        }
        // Prefill restores the target hospital, department, doctor and patient fields only.
        // tagTime and mDateType are not restored, so the user must pick a time again before
        // submitting.
        if(mBean!=null){
            //塞入数据
            deptId=mBean.appointHisDeptId;
            deptName=mBean.appointHisDeptName;
            docId=mBean.appointHisDocId;
            docName=mBean.appointHisDocName;
            mChooseHosId =mBean.appointHisHosId;
            mChooseHisId  =mBean.hisHosId;
            mChooseHosName  =mBean.appointHisHosName;
            tagHosNameTv.setText(mBean.appointHisHosName);
            tagDeptNameTv.setText(mBean.appointHisDeptName);
            tagDocNameTv.setText(mBean.appointHisDocName);
            patAddressEt.setText(mBean.patAddress);
            patValuateEt.setText(mBean.therapeuticEvaluation);
            patDiagnoseEt.setText(mBean.diagnosis);
            patNameEt.setText(mBean.patName);
            patSexEt.setText(mBean.patSex);
            patPhoneEt.setText(mBean.patMobile);
            patNumberEt.setText(mBean.patIdcard);
            patKhEt.setText(mBean.patHosCard);
            patIllEt.setText(mBean.briefMedicalHistory);
            patDiagnoseEt.setText(mBean.diagnosis);
        }
    }

    private void setDoc() {
        // Uses the logged-in user's hospital for the referring side; hosName is kept in a field
        // because option() sends it again on submit.
        Doc user = application.getUser_2();
        hosId = user.hosId;
        hosName = user.hosName;
        meHosNameTv.setText(hosName);
        meHosDepTv.setText(user.deptName);
        meDocNameTv.setText(user.docName);
        // Today's date becomes the apply time shown on screen. checkTime strips "/" from this text
        // and parses the rest as an integer, so this format must reduce to digits only.
        String nowDate = DateUtile.getDateFormat(new Date(), DateUtile.DATA_FORMAT_YMD_1);
        meApplyTimeTv.setText(nowDate);
    }


    /**
     * 请求网络
     */
    @Override
    protected void doRequest() {
        tagManager.doRequest();
    }

    /**
     * 提交
     */
    @Override
    protected void option() {
        // Created on the first submit and reused afterwards, so results keep arriving at OnBack.
        if (manager == null) {
            manager = new ReferralApplyManager(this);
        }
        // Checks run in a fixed order: department, time, name, valid ID card, phone. The first
        // failure shows a toast and stops the submit. Sex, address, card number and history are
        // optional.
        if (TextUtils.isEmpty(deptId)) {
            ToastUtile.showToast("请选择科室");
            return;
        }
        if (TextUtils.isEmpty(tagTime)) {
            ToastUtile.showToast("请选择预约时间");
            return;
        }
        String patName = patNameEt.getText();
        if (TextUtils.isEmpty(patName)) {
            ToastUtile.showToast("请输入患者姓名");
            return;
        }
        String patIdNumber = patNumberEt.getText();
        if (TextUtils.isEmpty(patIdNumber) || !IdCardUtil.validateCard(patIdNumber)) {
            ToastUtile.showToast("请输入正确的患者身份证");
            return;
        }
        String patPhone = patPhoneEt.getText();
        if (TextUtils.isEmpty(patPhone)) {
            ToastUtile.showToast("请输入正确的联系电话");
            return;
        }
        String patAddress = patAddressEt.getText();
        String patSex = patSexEt.getText();
        String patKhIdentifier = patKhEt.getText();             //住院号/卡号
        String patIllText = patIllEt.getText();                 //简要病史
        String patDiagnoseText = patDiagnoseEt.getText();       //初步诊断
        Doc user = application.getUser_2();
        // The requesting doctor is always the current user; hosName comes from setDoc.
        manager.setDoc(hosName, user.hosId, user.id, user.docName, user.deptName);
        manager.setPat(patName, patSex, patKhIdentifier, patIdNumber, patPhone, patAddress);
        // If the stored time cannot be parsed, submission stops with only a log line and no toast
        // or dialog.
        Date orderTime = DateUtile.stringToDate(tagTime,null);
        if (orderTime == null) {
            DLog.e("----时间转化失败");
            return;
        }
        manager.setOrder(deptId, deptName, docId, docName, orderTime, mChooseHosId, mChooseHosName,mDateType);
        // Referral type is whichever tag is selected in the tabs filled by the 800 result.
        String pType = tabsLayout.getTagOption();
        manager.setData(patIllText, patDiagnoseText,pType);
        String patValuateText = patValuateEt.getText();
        // Evaluation text is added only when the user typed something.
        if(!TextUtils.isEmpty(patValuateText)){
            manager.setValuation(patValuateText);
        }
        // The progress dialog is closed again in OnBack, whatever the result type.
        dialogShow();
        manager.doRequest();
    }

    @Override
    protected void onClick(int v) {

        // Each target field guides the user to the earliest missing choice. Without a hospital,
        // any field opens the hospital list; without a department, the doctor field opens the
        // department list; only then does it open the doctor list.
        if (v == R.id.tag_hos_name_tv) {
            ActivityUtile.startActivity(MServiceOrganizationListActivity.class, "" + mType);
        } else if (v == R.id.tag_dept_name_tv) {
            if(TextUtils.isEmpty(mChooseHosId)){
                ActivityUtile.startActivity(MServiceOrganizationListActivity.class, "" + mType);
            }else{
                //目标转诊医院科室
                ActivityUtile.startActivity(application.getActivityClass("HospitalDeptsActivity"), "1",mChooseHisId, mChooseHosName,mHosType);
            }
        } else if (v == R.id.tag_doc_name_tv) {
            if(TextUtils.isEmpty(mChooseHosId)){
                ActivityUtile.startActivity(MServiceOrganizationListActivity.class, "" + mType);
            }else{
                if(TextUtils.isEmpty(deptId)){
                    ActivityUtile.startActivity(application.getActivityClass("HospitalDeptsActivity"), "1",mChooseHisId, mChooseHosName,mHosType);
                }else{
                    ActivityUtile.startActivity(application.getActivityClass("HospitalDocsActivity"), deptId,deptName,"01001");
                }
            }
        } else if (v == R.id.tag_time_tv) {
            // mType "1" lets any date be picked, checked against the apply date. Other types must
            // choose from server slots, which need a department first.
            if(TextUtils.equals("1",mType)){
                //弹出时间选择器
                onTagTime();
            }else{
                if (TextUtils.isEmpty(deptId)) {
                    ToastUtile.showToast("请选择科室");
                    return;
                }
                //获取可选号源日期
                if(mDateManager==null){
                    mDateManager=new ReferralGetDateManager(this);
                }
                // The request reuses the manager's request object, so each click overwrites its
                // ids with the current HIS department, hospital and doctor ids.
                ReferralGetDateReq req = mDateManager.getReq();
                req.deptid = mHisksidTime;
                req.hosId =mChooseHisId;
                req.docid =mHisYsId;
                Log.e("req ", req.toString());
                Log.e("req ho ", String.valueOf(req.hosId));
                // A new listener replaces the old one on every click, so only the latest request's
                // callback updates the popup.
                mDateManager.setOnResultBackListener(new ReferralGetDateManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object data) {
                        dialogDismiss();
                        ReferralDateRes res= (ReferralDateRes) data;
                        // Code 0 means success. An empty or null list shows nothing and no
                        // message; other codes show the server message.
                        if(res.getCode()==0){
                            mReferralDatelist = res.getList();
                            if(mReferralDatelist!=null&&mReferralDatelist.size()>0){
                                // The popup is built once and reused; it reports the chosen row to
                                // onPopupBack.
                                if(mPopDate==null){
                                    mPopDate = new PopupChooseReferralDate(ReferralApplyActivity.this);
                                    mPopDate.setOnPopupBackListener(ReferralApplyActivity.this);
                                }
                                mPopDate.setType(mReferralDatelist);
                                mPopDate.showLocation(Gravity.BOTTOM);
                            }
                        }else{
                            ToastUtile.showToast(res.getMsg() );
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        dialogDismiss();
                        ToastUtile.showToast(msg );
                    }
                });
                mDateManager.doRequest();
                dialogShow();
            }
        } else if (v == R.id.pat_option_tv) {
            ActivityUtile.startActivity(PatSearchReferralActivity.class);
        }
    }

    @Override
    public void OnBack(int type, Object data, String error, String code) {
        dialogDismiss();
        switch (type) {
            case 700://成功
                ReferralRecord record = (ReferralRecord) data;
                // If the submit response carries no record, the record built by the manager is
                // shown on the completion screen instead.
                if (record == null) {
                    record = manager.getReferralRecord();
                }
                ActivityUtile.startActivity(ReferralCompleteActivity.class, record);
                this.finish();
                break;
            case 800://tag
                List tabNames = (List) data;
                tabsLayout.setTags(tabNames);
                loadingSucceed();
                break;
            case 801:
                loadingFailed();
                break;
            default:
                showToast(error, code);
                break;
        }
        super.OnBack(type, data, error, code);
    }

    /**
     * @description 打开日期选择框
     */
    private void onTagTime() {
        // The picker is created once; its OnPickerDialog listener sends each pick through
        // checkTime.
        if (datePicker == null) {
            datePicker = new DatePicker(this);
            datePicker.setOnPickerDialogListener(new OnPickerDialog());
        }
        datePicker.show();
    }
    @Override
    public void onPopupBack(int popupType, int position, Object data) {
        if (popupType == PopupChooseReferralDate.POP_CHOOSE_DATE) {
            ReferralDateRes.ReferralDate date = mReferralDatelist.get(position);
            tagTime = date.schdate;
            if(TextUtils.equals("1",date.ampm)){
                tagTimeTv.setText(date.schdate +"  上午");
                mDateType="上午";
            }else{
                tagTimeTv.setText(date.schdate +"  下午");
                mDateType="下午";
            }
        } else {
            super.onPopupBack(popupType, position, data);
        }
    }


    /**
     * Turns the picked date into a year-month-day string padded to two digits, e.g. month 3 and
     * day 7 give "-03-07". Time picks are ignored.
     */
    class OnPickerDialog implements OnPickerDialogListener {

        @Override
        public void onPickerDate(int type, int year, int month, int day) {
            String yearStr = String.valueOf(year);
            if (month < 10) {
                yearStr += "-0" + month;
            } else {
                yearStr += "-" + month;
            }
            if (day < 10) {
                yearStr += "-0" + day;
            } else {
                yearStr += "-" + day;
            }
            checkTime(yearStr);
        }

        @Override
        public void onPickerTime(int type, int hour, int minute) {
        }

    }

    /**
     * Compares dates as numbers after removing separators, so a year-month-day string becomes an
     * eight-digit value that orders correctly. Example: a chosen "-03-07" against an apply date
     * ending "/03/10" in the same year gives a smaller number and is rejected.
     */
    private void checkTime(String time) {
        String nowDate = meApplyTimeTv.getText().toString();
        if(TextUtils.isEmpty(time) || TextUtils.isEmpty(nowDate)){
            return;
        }
        nowDate=nowDate.replaceAll("/","");
        // parseInt throws if anything other than digits remains after the separators are removed.
        int chooseTime = Integer.parseInt(time.replaceAll("-", ""));
        int applyTime = Integer.parseInt(nowDate);
        if (chooseTime < applyTime) {
            ToastUtile.showToast("预约时间不能在申请时间之前,请重新选择");
            // A rejected date is stored and shown as empty, so option() will ask for a time again.
            time = "";
        }
        tagTime = time;
        tagTimeTv.setText(time);
    }

    /**
     * @description 选择了转诊医院
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(GetHosListRes.HosDetails hosDetails) {
        //不同的医院需要清空科室、医生和时间
        if (!TextUtils.equals(hosDetails.getId(), mChooseHosId)) {
            // A different hospital clears the department, doctor, time and their HIS ids, since
            // they belong to the old hospital. Picking the same hospital again keeps them.
            deptId = "";
            deptName = "";
            docId = "";
            docName = "";
            tagTime = "";
            mDateType = "";
            mHisksidTime = "";
            mHisYsId = "";
            tagDeptNameTv.setText("");
            tagDocNameTv.setText("");
            tagTimeTv.setText("");
        }
        mChooseHosId = hosDetails.getId();
        mChooseHisId = hosDetails.getHosHisId();
        mChooseHosName = hosDetails.getHosName();
        mHosType = hosDetails.getHosType();
        // Falls back to the full hospital name when there is no short name.
        String shortName = hosDetails.getHosShortname();
        if (TextUtils.isEmpty(shortName)) {
            shortName = hosDetails.getHosName();
        }
        tagHosNameTv.setText(shortName);
        // The doctor row is shown only for hospital type "HOS"; for other types the referral goes
        // to a department without a doctor.
        if(TextUtils.equals("HOS", mHosType)){
            mLlDoc.setVisibility(View.VISIBLE);
            mViewDoc.setVisibility(View.VISIBLE);
        }else{
            mLlDoc.setVisibility(View.GONE);
            mViewDoc.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HosEvent event) {
        // Ignores department/doctor events that were not addressed to this activity.
        if(!event.toCompareTag(this)){
            return;
        }
        DLog.e(Json.obj2Json(event));
        String deptId = event.deptId;
        // HIS ids are only overwritten by non-empty values, so an event carrying just a doctor
        // keeps the earlier department HIS id.
        if(!TextUtils.isEmpty(event.hisksid)){
            mHisksidTime = event.hisksid;
        }
        if(!TextUtils.isEmpty(event.hisysid)){
            mHisYsId = event.hisysid;
            Log.e("hisysid ", event.hisysid);
        }
        //改变了科室,也相当于改变了医生
        //不同的科室需要清空
        if(!TextUtils.isEmpty(this.deptId)){
            if(!this.deptId.equals(event.deptId)){
                this.docId = "";
                this.docName = "";
                this.tagTime="";
                this.mDateType="";
                tagTimeTv.setText("");
                this.mHisYsId="";
            }
        }
        if (!TextUtils.isEmpty(deptId)) {
            this.deptId = deptId;
            this.deptName = event.deptName;
        }
        // A different doctor invalidates the chosen time slot; picking the same doctor again keeps
        // it.
        String docId = event.docId;
        if (!TextUtils.isEmpty(docId)) {
            //不同的医生需要清空
            if(!TextUtils.equals(docId, this.docId)) {
                this.tagTime = "";
                this.mDateType="";
                tagTimeTv.setText("");
            }
            this.docId = docId;
            this.docName = event.docName;
        }
        // Labels are refreshed from the fields, so a cleared doctor also clears its label.
        tagDeptNameTv.setText(this.deptName);
        tagDocNameTv.setText(this.docName);
    }


    /**
     * @description 选择了患者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatOptionEvent event) {
        // Only events addressed to this activity with type 1 fill in the patient.
        if(!event.toCompareTag(this)){
            return;
        }
        if (event.type == 1) {
            PatReferral patReferralRes = event.pat;
            String patSex = patReferralRes.patSex;
            // When the patient has no sex on record, it is derived from a valid ID card; otherwise
            // it stays empty.
            if(TextUtils.isEmpty(patSex)){
                if(IdCardUtil.validateCard(patReferralRes.idcard)){
                    patSex = IdCardUtil.getCradGender(patReferralRes.idcard);
                }
            }
            patNameEt.setText(patReferralRes.name);
            patSexEt.setText(patSex);
            patNumberEt.setText(patReferralRes.idcard);
            patPhoneEt.setText(patReferralRes.mobile);
            patKhEt.setText(patReferralRes.medicalRecord);
            patAddressEt.setText(patReferralRes.patAddress);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no EventBus handler runs on a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
