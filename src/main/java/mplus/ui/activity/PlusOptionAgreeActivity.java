/*
 * Lets the doctor accept an application by picking a date with morning or afternoon and adding an
 * optional note of at most 200 characters. On create, the record arrives as the "bean" extra and
 * PlusAgreeTimeManager loads the offered dates; OnBack turns them into popup options. The chosen
 * option is stored in time, split into date and AM/PM on submit, and sent with the record id and
 * note through PlusAgreeManager. Success is broadcast as a type 1 PlusEvent to the manager and
 * detail screens before this screen closes.
 */
package mplus.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.library.baseui.utile.time.CalendarUtile;
import com.library.baseui.utile.time.DateUtile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mplus.R;
import mplus.net.manger.plus.PlusAgreeManager;
import mplus.net.manger.plus.PlusAgreeTimeManager;
import mplus.net.res.plus.AgreeTime;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.event.PlusEvent;
import mplus.ui.win.popup.PopupOptionTime;

import org.greenrobot.eventbus.EventBus;

/**
 * 同意加号
 */

public class PlusOptionAgreeActivity extends MBaseNormalBar implements MaxEditextLayout.OnTextChangeListener {
    TextView planTimeTv;
    MaxEditextLayout plusEt;

    TextView bottomBlueBt;
    /**
     * Text of the chosen popup option; it stays null until a choice is made, and submission is
     * blocked while it is empty.
     */
    public String time;

    private PlusAgreeTimeManager plusAgreeTimeManager;
    private PlusAgreeManager plusAgreeManager;
    private AppointmentOutpatientDTO pat;
    private PopupOptionTime popupOptionTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_agree);
        setBarBack();
        setBarColor();
        setBarTvText(1, "同意加号");

        planTimeTv = findViewById(R.id.plan_time_tv);
        plusEt = findViewById(R.id.plus_et);
        bottomBlueBt = findViewById(R.id.bottom_blue_bt);
        findViewById(R.id.plan_time_rt).setOnClickListener(this);
        findViewById(R.id.bottom_blue_bt).setOnClickListener(this);

        pat = (AppointmentOutpatientDTO) getObjectExtra("bean");
        plusEt.setTextSize(14);
        plusEt.setMaxLength(200);
        plusEt.setListener(this);
        plusEt.setHintText("例如怎么加号、去哪里加号（可不填）");
        popupOptionTime = new PopupOptionTime(this);
        popupOptionTime.setOnOptionTime(new OptionTime());

        plusAgreeManager = new PlusAgreeManager(this);
        // Called before any time is picked, so the submit button starts unselected.
        onDataChange();
        doRequest();
    }

    @Override
    protected void doRequest() {
        if (plusAgreeTimeManager == null) {
            plusAgreeTimeManager = new PlusAgreeTimeManager(this);
        }
        plusAgreeTimeManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.plan_time_rt) {
            setInputMethod(false, plusEt);
            // The popup is empty until the date request answers, so opening it early only shows a
            // toast.
            if (popupOptionTime.getAdapter().getCount() <= 0) {
                ToastUtile.showToast("等待系统加载时间");
                return;
            }
            popupOptionTime.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.bottom_blue_bt) {
            //提交数据
            if (TextUtils.isEmpty(time)) {
                ToastUtile.showToast("请选择时间");
                return;
            }
            // 选项格式为 "日期  周X  上午/下午"，上下午在最后一段
            String[] split = time.split(" ");
            String date = split[0];
            String ampm = split[split.length - 1].equals("上午") ? "AM" : "PM";
            plusAgreeManager.setData(ampm, date, pat.id, plusEt.getText());
            // The progress dialog is dismissed in OnBack for every result.
            dialogShow();
            plusAgreeManager.doRequest();
        }
    }


    @Override
    public void OnBack(int order, Object result, String desc, String tag) {
        switch (order) {
            case PlusAgreeManager.PLUS_AGREE_SUCCESS:
                //同意提交数据
                PlusEvent event = new PlusEvent();
                // Addressed to both the manager list and the detail screen, with the server's
                // updated record as pat.
                event.setClsName(PlusManagerActivity.class, PlusDetailActivity.class);
                event.type = 1;
                event.pat = (AppointmentOutpatientDTO) result;
                event.plusId = pat.id;
                EventBus.getDefault().post(event);
                ActivityUtile.closeTopActivity(PlusManagerActivity.class, "1");
                finish();
                // Replaced so the base class receives the success text and an empty tag.
                desc = "同意加号成功";
                tag = "";
                break;
            case PlusAgreeTimeManager.AGREE_TIME_SUCCESS:
                // Each returned date yields two options, morning then afternoon, in the order
                // received.
                List<String> list = new ArrayList<>();
                for (AgreeTime item : ((List<AgreeTime>) result)) {
                    String date = DateUtile.getDateFormat(item.date, DateUtile.DATA_FORMAT_YMD);
                    list.add(date + "  " + getWeek(date) + "  上午");
                    list.add(date + "  " + getWeek(date) + "  下午");
                }
                popupOptionTime.getAdapter().setData(list);
                break;
        }
        // There is no default branch, so failed requests go straight to the base class with their
        // own desc.
        dialogDismiss();
        super.OnBack(order, result, desc, tag);
    }

    class OptionTime implements PopupOptionTime.OnOptionTime {

        @Override
        public void onPtionTime(String slectTime) {
            time = slectTime;
            planTimeTv.setText(time);
            onDataChange();
        }
    }

    /**
     * Gives the button its selected look only when a time is chosen and the trimmed note is at
     * most 200 characters; onClick checks time on its own, so the look does not gate submission.
     */
    private void onDataChange() {
        int eidtTextCount = plusEt.getText().trim().length();
        boolean isRight = true;

        if (TextUtils.isEmpty(time)) {
            isRight = false;
        }

        if (eidtTextCount < 0 || eidtTextCount > 200) {
            isRight = false;
        }

        bottomBlueBt.setSelected(isRight);
    }

    @Override
    public void onTextChange(String rest) {
        onDataChange();
    }


    /**
     * Returns "周" plus CalendarUtile's weekday value, or an empty string when the date text does
     * not parse, in which case the option has no weekday.
     */
    private String getWeek(String date) {
        Date date2 = DateUtile.stringToDate(date, null);
        String week = "";
        if (date2 != null) {
            week = "周" + CalendarUtile.getWeekValue(date2);
        }
        return week;
    }
}
