/*
 * Editor for publishing a doctor's notice to patients, in one of two forms chosen by the type code
 * passed as arg0. Type "1" is a stop-service notice that needs a start and end date picked through
 * DateTimeDialog and can be pushed to all patients. Type "2" is a general notice whose current
 * text is first fetched by DocNoticeManager and placed in the editor. The bar's publish button
 * runs option(), which checks the input and sends it through DocNoticeIssueManager; both managers
 * answer in OnBack, which posts a DocCardEvent and closes the screen when publishing succeeds.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.library.baseui.utile.time.DateUtile;

import java.util.Date;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.notice.DocNoticeIssueManager;
import dranodor.net.manager.notice.DocNoticeManager;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.doc.DocNoticeRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.DocCardEvent;
import dranodor.ui.win.dialog.DateTimeDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 公告编辑
 */
public class MDocNoticePublishActivity extends MBaseNormalBar {

    private MaxEditextLayout maxEditextLayout;
    private LinearLayout timeSelectLl;
    private DateTimeDialog dateDialog;
    private TextView timeStartTv, timeEndTv,noticeTv;
    /**
     * Which date the next picked value fills: 1 for start, 2 for end. onClick sets it just before
     * the picker is shown.
     */
    private int typeTime;
    /**
     * Picked dates as year-month-day text with zero-padded month and day. They stay null until a
     * date is picked, and option() rejects a stop notice while either is null.
     */
    private String startTime, endTime;
    private SwitchButton pushAllSb ;
    private LinearLayout pushLl;
    private String type;
    private DocNoticeIssueManager manager;
    private DocNoticeManager docGetNoticeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_write_notice, true);
        setBarColor();
        setBarBack();
        type = getStringExtra("arg0");
        setBarTvText(2, -16215041, "发布");
        maxEditextLayout = (MaxEditextLayout) findViewById(R.id.max_editext_layout);
        timeSelectLl = (LinearLayout) findViewById(R.id.time_select_ll);
        timeStartTv = (TextView) findViewById(R.id.start_time_tv);
        timeEndTv = (TextView)  findViewById(R.id.finish_time_tv);
        pushAllSb = (SwitchButton)  findViewById(R.id.push_all__sb);
        noticeTv = (TextView)  findViewById(R.id.notice_tv);
        pushLl = (LinearLayout)  findViewById(R.id.push_ll);
        timeStartTv.setOnClickListener(this);
        timeEndTv.setOnClickListener(this);
        maxEditextLayout.setMaxLength(200);
        maxEditextLayout.setLines(6,6);
        maxEditextLayout.detectionScrollView();
        // Type "1" has no data to load, so loading ends at once; type "2" ends loading only when
        // the stored notice arrives in OnBack.
        if ("1".equals(type)){
            setBarTvText(1, "停诊通知");
            maxEditextLayout.setHintText("出差、停诊信息，告知患者");
            noticeTv.setVisibility(View.VISIBLE);
            pushLl.setVisibility(View.VISIBLE);
            loadingSucceed();
        }
         if ("2".equals(type)){
            setBarTvText(1, "普通公告");
             maxEditextLayout.setHintText("填写您想要对患者说的话");
            timeSelectLl.setVisibility(View.GONE);
            noticeTv.setVisibility(View.GONE);
            pushLl.setVisibility(View.GONE);
             docGetNoticeManager = new DocNoticeManager(this);
             docGetNoticeManager.setData(application.getUser_2().id);
             doRequest();
        }
            // The publish manager is created for every type, since option() needs it in both
            // branches.
            manager = new DocNoticeIssueManager(this);
    }

    @Override
    protected void doRequest() {
        docGetNoticeManager.doRequest();
    }

    @Override
    protected void option() {
       // Read before validation; only the stop-notice request uses it.
       boolean checked = pushAllSb.isChecked();
        String content = maxEditextLayout.getText().toString();
        //发布公告
        if (TextUtils.isEmpty(content)) {
            ToastUtile.showToast("请填写公告内容");
            return;
        }
        // General notices skip the date checks and send only the text.
        if ("2".equals(type)) {
            //普通公告
            manager.setDataNoticeCommon(content);
            dialogShow();
            manager.doRequest();
            return;
        }
        // Only stop notices reach this point, and both dates must be chosen before their order is
        // checked.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtile.showToast("请选择停诊开始日期");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtile.showToast("请选择停诊结束日期");
            return;
        }
        // Both strings are parsed to milliseconds. Equal dates pass, so a one-day stop is allowed,
        // while a start later than the end is refused.
        long timeS = DateUtile.stringToDate(startTime, new Date()).getTime();
        long timeE = DateUtile.stringToDate(endTime, new Date()).getTime();
        if (timeS > timeE) {
            ToastUtile.showToast("停诊开始时间应早于结束时间");
            return;
        }
        dialogShow();
        manager.setDataNoticeStop(content,startTime,endTime, checked);
        manager.doRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The date dialog is built once, on the first click, and then reused for both date fields.
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog();
            dateDialog.createPickerDialog(this);
            dateDialog.setOnPickerDialogListener(new PickerDialogListener());
        }
        if (v.getId() == R.id.start_time_tv) {
            typeTime = 1;
            dateDialog.datePickerDialogShow();
        }
        if (v.getId() == R.id.finish_time_tv) {
            typeTime = 2;
            dateDialog.datePickerDialogShow();
        }
    }

    @Override
    public void OnBack(int what, Object data, String error, String type) {
        // INSERT_SUCCEED means publish succeeded: the card screen gets a type 2 event with the new
        // notice, this screen closes, and error is replaced so the base handler gets the success
        // text. NOTICE_WHAT_SUCCEED puts the existing general notice into the editor. Any other
        // code marks loading failed.
        dialogDismiss();
        switch (what) {
            case DocNoticeIssueManager.INSERT_SUCCEED:
                //公告发布成功
                DocNoticeDetails res = (DocNoticeDetails) data;
                DocCardEvent docCardUpdataEvent = new DocCardEvent();
                docCardUpdataEvent.setClsName(MDocCardActivity.class);
                docCardUpdataEvent.type = 2;
                docCardUpdataEvent.docNotice=res;
                EventBus.getDefault().post(docCardUpdataEvent);
                finish();
                error="发布成功";
                break;
            case DocNoticeManager.NOTICE_WHAT_SUCCEED:
                //获取普通公告
                DocNoticeRes docNoticeRes = (DocNoticeRes) data;
                maxEditextLayout.setText(docNoticeRes.getNoticeCommonContent());
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }

        super.OnBack(what, data, error, type);
    }

    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {
        @Override
        public void onPickerDate(int y, int m, int d, String dateStr) {
            // Builds year-month-day text with month and day padded to two digits: for m = 3 and d
            // = 7 the parts become 03 and 07, while values of 10 and above are appended unchanged.
            String time = "";
            time += y;
            time += "-";
            if (m < 10) {
                time += "0";
            }
            time += m;
            time += "-";
            if (d < 10) {
                time += "0";
            }
            time += d;

            // typeTime decides which field the date fills; with any other value the date is
            // dropped.
            if (typeTime == 1) {
                timeStartTv.setText(time);
                startTime = time;
            }
            if (typeTime == 2) {
                timeEndTv.setText(time);
                endTime = time;
            }
        }

        @Override
        public void onPickerTime(int h, int m, String timeStr) {

        }
    }
}
