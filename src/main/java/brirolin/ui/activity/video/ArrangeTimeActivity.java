package brirolin.ui.activity.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import java.util.Date;

import brirolin.R;
import brirolin.net.manager.ArrangeTimeManager;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.ui.activity.MDocPhoneConsultDetailsActivity;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.phone.MDocConsultPhonePagerActivity;
import brirolin.ui.event.ArrangeTimeEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.Constant;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：预约时间安排
 */
public class ArrangeTimeActivity extends MBaseNormalBar {

    private DateTimeDialog dateTimeDialog;
    private TextView mTvDate;
    private String date;
    private String time = "";
    private ArrangeTimeManager timeManager;

    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_time);
        initViews();
        setBarBack();
        setBarColor();
        setBarTvText(1, "安排时间");
        setBarTvText(2, 0xff0893FF, "确定");
        mType = getIntent().getStringExtra("arg2");
    }

    private void initViews() {
        mTvDate = (TextView) findViewById(R.id.tvDate);

        if (!TextUtils.isEmpty(getStringExtra("arg1")) && !"null".equals(getStringExtra("arg1"))) {
            String strDate = getStringExtra("arg1");
            mTvDate.setText(DateUtile.getDateFormat(new Date(strDate), DateUtile.DATA_FORMAT_YMD_HM));
        } else {
            // 默认为当前时间五分钟之后
            mTvDate.setText(DateUtile.getDateFormat(new Date(new Date().getTime() + (60 * 1000 * 5)), DateUtile.DATA_FORMAT_YMD_HM));
        }

        date = mTvDate.getText().toString();
        mTvDate.setOnClickListener(this);

        dateTimeDialog = new DateTimeDialog();
        dateTimeDialog.createPickerDialog(this);
        dateTimeDialog.createTimePickerDialog(this);
        dateTimeDialog.setOnPickerDialogListener(new PickerDialogListener());
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tvDate) {
            CommonUtils.getCustomTimesPickerDateBack(this, mTvDate).show(CommonUtils.getCurrentTimes());
        }
    }

    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onPickerDate(int year, int month, int day, String date) {
            ArrangeTimeActivity.this.date = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
            mTvDate.setText(ArrangeTimeActivity.this.date);
            time = null;
            dateTimeDialog.timePickerDialogShow();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPickerTime(int hourOfDay, int minute, String time) {
            String hour = hourOfDay + "";
            String minuteStr = minute + "";
            if (hourOfDay <= 9)
                hour = "0" + hour;
            if (minute <= 9)
                minuteStr = "0" + minuteStr;
            ArrangeTimeActivity.this.time = hour + ":" + minuteStr;
            mTvDate.setText(ArrangeTimeActivity.this.date + " " + ArrangeTimeActivity.this.time);
        }
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        if (timeManager == null)
            timeManager = new ArrangeTimeManager(this);
        timeManager.setData(getStringExtra("arg0"), mTvDate.getText().toString() + ":00");
        if (TextUtils.equals("1", mType))
            timeManager.setPhone();
        timeManager.doRequest();
    }

    @Override
    public void OnBack(int what, Object obj, String error, String code) {
        dialogDismiss();
        switch (what) {
            case ArrangeTimeManager.CONSULTS_ARRANGETIME_SUCCESS:
                arrangeTimeEvent((ConsultInfo) obj);
                finish();
                break;
            case ArrangeTimeManager.CONSULTS_ARRANGETIME_FAILED:
                ToastUtile.showToast(error);
                break;
        }
        super.OnBack(what, obj, error, code);
    }

    // 重新加载数据
    private void arrangeTimeEvent(ConsultInfo info) {
        ArrangeTimeEvent arrangeTimeEvent = new ArrangeTimeEvent();
        arrangeTimeEvent.consultInfo = info;
        arrangeTimeEvent.type = 1;
        arrangeTimeEvent.setClsName(MDocVideoConsultDetailsActivity.class,
                MDocConsultVideoPagerActivity.class,
                MDocPhoneConsultDetailsActivity.class,
                MDocConsultPhonePagerActivity.class);
        EventBus.getDefault().post(arrangeTimeEvent);
        PushConsultEvent pushConsultEvent = new PushConsultEvent();
        pushConsultEvent.type = Constant.MSG_TYPE_REFRESH_MAIN;
        EventBus.getDefault().post(pushConsultEvent);
    }

    @Override
    protected void option() {
        super.option();
        if (time == null) {
            ToastUtile.showToast("请选择具体时间");
            dateTimeDialog.timePickerDialogShow();
        } else {
            doRequest();
            dialogShow();
        }
    }
}
