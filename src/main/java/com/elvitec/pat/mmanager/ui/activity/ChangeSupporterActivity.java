/*
 * Collects handover details for moving an order to another carer and submits them. The order, its
 * id and the new staff id arrive as intent extras. Two rows open date-time pickers, one filling
 * the handover time and one filling a start time. The bar's right action, option(), checks the
 * handover time and the description, then sends a ManagerDispatchManager request with setChange
 * applied. On a success code it posts RefreshDataEvent, which also closes the
 * DispatchOrChangeActivity that opened this screen, and then finishes.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.ManagerDispatchManager;
import com.elvitec.pat.mmanager.net.req.ManagerDispatchReq;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.time.CustomDatePicker;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class ChangeSupporterActivity extends MBaseNormalBar {
    private ManagerDispatchManager mDispatchManager;
    /**
     * The handover time, chosen through the rl_1 picker. option() requires it and sends it as both
     * carer times.
     */
    private TextView mTvEnd;
    private TextView mTvStart;
    /**
     * The order id and the receiving carer's staff id, read from the "arg0" and "arg1" extras.
     * DispatchOrChangeActivity starts this screen with the order, the order id and the chosen
     * staff id.
     */
    private String mId, mStaffId;
    private GetOrderListRes.GetOrderObj mOrder;
    private TextView mTvEndTime;
    private TextView mTvStartTime;
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_supporter);
        setBarColor();
        mOrder = (GetOrderListRes.GetOrderObj) getIntent().getSerializableExtra("bean");
        mId = getStringExtra("arg0");
        mStaffId = getStringExtra("arg1");
        setBarBack();
        setBarTvText(1, "转单信息");
        setBarTvText(2, "确认");
        initViews();
    }

    private void initViews() {
        findViewById(R.id.rl_1).setOnClickListener(this);
        findViewById(R.id.rl_2).setOnClickListener(this);
        mTvEnd = findViewById(R.id.tv_end_time);
        mTvStart = findViewById(R.id.tv_start_time);
        mTvStartTime = findViewById(R.id.tv_start);
        mTvEndTime = findViewById(R.id.tv_end);
        mEtContent = findViewById(R.id.et_content);
        if (mOrder != null) {
            // Shows the order's existing changed start and end times. A null order leaves these
            // labels at their layout defaults.
            mTvStartTime.setText(mOrder.changeServiceTime);
            mTvEndTime.setText(mOrder.changeServiceEndTime);
        }
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.rl_1) {
            String currentTime = CommonUtils.getCurrentTime();
            // The first four characters are taken as the year and swapped to build bounds one year
            // back and one year forward, each ending in "00:00".
            String year = currentTime.substring(0, 4);
            String maxYear = "" + (Integer.parseInt(year) + 1);
            String minYear = "" + (Integer.parseInt(year) - 1);
            String maxTime = currentTime.replace(year, maxYear) + "00:00";
            String minTime = currentTime.replace(year, minYear) + "00:00";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date = new Date();
            String nowDate = sdf.format(date);

            CustomDatePicker customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    // No seconds are added here; option() appends ":00" when it submits.
                    mTvEnd.setText(time);

                }
            }, minTime, maxTime);
            customDatePicker.showSpecificTime(true);
            customDatePicker.setIsLoop(true);
            customDatePicker.show(CommonUtils.getCurrentTime());
        } else if (v == R.id.rl_2) {
            String currentTime = CommonUtils.getCurrentTime();
            String year = currentTime.substring(0, 4);
            String maxYear = "" + (Integer.parseInt(year) + 1);
            // This picker's lower bound is the current minute, formatted as yyyy-MM-dd HH:mm, not
            // a year back; its upper bound is one year ahead.
            String maxTime = currentTime.replace(year, maxYear) + "00:00";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date = new Date();
            String nowDate = sdf.format(date);

            CustomDatePicker customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    mTvStart.setText(time);

                }
            }, nowDate, maxTime);
            customDatePicker.showSpecificTime(true);
            customDatePicker.setIsLoop(true);
            customDatePicker.show(CommonUtils.getCurrentTime());
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void option() {
        String end = mTvEnd.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        // Both the handover time and the description must be non-empty. A failure returns before
        // any request or dialog.
        if (TextUtils.isEmpty(end)) {
            ToastUtile.showToast("请选择交接时间");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtile.showToast("请填写转单描述");
            return;
        }
        if (mDispatchManager == null) {
            mDispatchManager = new ManagerDispatchManager(this);
        }
        ManagerDispatchReq req = mDispatchManager.getReq();
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.orderId = mId;
        req.staffId = mStaffId;
        // setChange is applied before sending, just as DispatchOrChangeActivity applies it to its
        // list request when its type is "2".
        mDispatchManager.setChange();
        req.changeOrderMsg = content;
        // The outgoing carer's end and the incoming carer's start are the same handover moment
        // with seconds appended, e.g. a picked "14:30" ending becomes "14:30:00".
        req.lastCarerEndTime = end+":00";
        req.nextCarerStartTime = end+":00";
        mDispatchManager.setOnResultBackListener(new ManagerDispatchManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                ManagerExitRes res = (ManagerExitRes) obj;
                ToastUtile.showToast(res.msg);
                // Code 0 posts RefreshDataEvent before finishing. DispatchOrChangeActivity
                // subscribes to that event and closes itself, so the user goes back past the carer
                // list.
                if (res.code == 0) {
                    EventBus.getDefault().post(new RefreshDataEvent());
                    finish();
                } else {
                    ToastUtile.showToast(res.msg);
                }

            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        dialogShow();
        mDispatchManager.doRequest();
    }


}
