/*
 * Lets a manager edit an order's service time, service days and unit price, then submit the edits.
 * onCreate reads the order from the "bean" extra, and initViews fills the old-value labels and
 * pre-fills the editable fields from it. Tapping a row opens a date-time picker or focuses the
 * matching input. The bar's right action, option(), validates the input and sends a
 * ChangeOrderManager request. On a success code it posts RefreshDataEvent so that subscribed
 * screens react, then finishes.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.ChangeOrderManager;
import com.elvitec.pat.mmanager.net.req.ChangeOrderReq;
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

public class ChangeOrderActivity extends MBaseNormalBar {
    private TextView mTvOldTime, mTvChangeTime;
    private TextView mTvOldDay, mTvOldPrice;
    private EditText mEtNewDay, mEtNewPrice;
    /**
     * The order being edited, read from the "bean" extra. If it is null, initViews leaves every
     * field at its layout default. option() reads its id, so submitting needs it set.
     */
    private GetOrderListRes.GetOrderObj mBean;
    /**
     * Created on the first submit and reused after that; each submit installs a fresh result
     * listener before sending.
     */
    private ChangeOrderManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order);
        mBean = (GetOrderListRes.GetOrderObj) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, "修改订单");
        setBarTvText(2, "完成");
        initViews();
    }

    private void initViews() {
        mTvOldTime = findViewById(R.id.tv_old);
        mTvChangeTime = findViewById(R.id.tv_change);
        mTvOldDay = findViewById(R.id.tv_day_old);
        mTvOldPrice = findViewById(R.id.tv_price_old);
        mEtNewDay = findViewById(R.id.et_day);
        mEtNewPrice = findViewById(R.id.et_price);
        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.rl_day).setOnClickListener(this);
        findViewById(R.id.rl_price).setOnClickListener(this);
        if (mBean != null) {
            String time = mBean.changeServiceTime;
            // An empty changed time leaves the editable time blank and shows a placeholder in the
            // old-time label. option() does not check the time, so an empty serviceTime can be
            // sent.
            if (TextUtils.isEmpty(time)) {
                mTvChangeTime.setText("");
                time = "无";
            } else {
                mTvChangeTime.setText(time);
            }
            mTvOldTime.setText(time);
            String monthNum = mBean.serviceMonth;
            if (!TextUtils.isEmpty(monthNum)) {
                mTvOldDay.setText(monthNum);
                mEtNewDay.setText(monthNum);
                // The cursor moves to the end so that typing extends the pre-filled value.
                mEtNewDay.setSelection(monthNum.length());
            }
            String price = mBean.originalSinglePrice;
            if (!TextUtils.isEmpty(price)) {
                // The stored price is divided by 100 for display, e.g. "5000" shows as 50.0.
                // option() later sends whatever text is in the box, without scaling it back.
                double v = Double.parseDouble(price) / 100;
                mTvOldPrice.setText(v + "");
                mEtNewPrice.setText(v + "");
                mEtNewPrice.setSelection((v + "").length());
            } else {
                mTvOldPrice.setText("无");
                mEtNewPrice.setText("");
            }
        }
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.rl_time) {
            String currentTime = CommonUtils.getCurrentTime();
            // The first four characters of the current-time string are taken as the year.
            // Replacing them gives picker bounds one year back and one year forward (year Y gives
            // Y-1 and Y+1), with "00:00" appended to each bound.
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
                    // A picked time gets ":00" appended as seconds before it is shown, and that
                    // shown text is what option() submits.
                    mTvChangeTime.setText(time+ ":00");
                }
            }, minTime, maxTime);
            customDatePicker.showSpecificTime(true);
            customDatePicker.setIsLoop(true);
            customDatePicker.show(CommonUtils.getCurrentTime());
        } else if (v == R.id.rl_day) {
            String monthNum = mEtNewDay.getText().toString().trim();
            // Tapping anywhere on the row opens the keyboard for the days box and moves its cursor
            // to the end.
            CommonUtils.showSoftInputFromWindow(this, mEtNewDay);
            if (!TextUtils.isEmpty(monthNum)) {
                mEtNewDay.setSelection(monthNum.length());
            }
        }else if (v == R.id.rl_price) {
            String price = mEtNewPrice.getText().toString().trim();
            CommonUtils.showSoftInputFromWindow(this, mEtNewPrice);
            if (!TextUtils.isEmpty(price)) {
                mEtNewPrice.setSelection(price.length());
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void option() {
        String price = mEtNewPrice.getText().toString().trim();
        String monthNum = mEtNewDay.getText().toString().trim();
        String time = mTvChangeTime.getText().toString().trim();
        // Days and price must be non-empty. Either failure returns before any request is made or
        // any loading dialog is shown.
        if (TextUtils.isEmpty(monthNum)) {
            ToastUtile.showToast("请填写修改后的服务天数");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtile.showToast("请填写修改后的服务单价");
            return;
        }
        if (manager == null) {
            manager = new ChangeOrderManager(this);
        }
        ChangeOrderReq req = manager.getReq();
        // The logged-in manager's id, the order id and the three edited values make up the whole
        // request.
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.orderId = mBean.id;
        req.serviceDay = monthNum;
        req.serviceTime = time;
        req.singlePrice = price;
        manager.setOnResultBackListener(new ChangeOrderManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                // The dialog is dismissed on both outcomes. Only code 0 posts the refresh event
                // and closes the screen; any other code just shows the server message and leaves
                // the screen open for another try.
                dialogDismiss();
                ManagerExitRes res = (ManagerExitRes) obj;
                ToastUtile.showToast(res.msg);
                if (res.code == 0) {
                    EventBus.getDefault().post(new RefreshDataEvent());
                    finish();
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        // The loading dialog is shown before the request starts, so it covers the whole call.
        dialogShow();
        manager.doRequest();
    }
}
