/*
 * Records today's body temperature for the logged-in support staff member. onCreate calls
 * getTodayTem, which fetches any existing record for today, fills the field with it and keeps the
 * record in mCarerStaffTemperatureVo. option checks the input, asks for confirmation, and then
 * sends a SignTemManager request. That request updates the loaded record when one exists, or
 * creates a new one otherwise. On success it posts RefreshListEvent and finishes. Both network
 * steps first check the network type and stop with a toast when offline.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.support.GetTodayTemManager;
import com.elvitec.pat.mmanager.net.manager.support.SignTemManager;
import com.elvitec.pat.mmanager.net.req.support.SignTemReq;
import com.elvitec.pat.mmanager.net.res.support.GetTemRes;
import com.elvitec.pat.mmanager.net.res.support.SignTemRes;
import com.jalvalio.utiles.Json;

import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.NetManager;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到
 */

public class SupportSignActivity extends MBaseNormalBar {
    private EditText mEtTem;
    private SignTemManager mTemManager;
    /**
     * Non-null only after today's fetch returned an existing record. It decides whether submission
     * updates that record or creates a new one.
     */
    private GetTemRes.TempObj2 mCarerStaffTemperatureVo;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_sign);
        setBarColor();
        setBarBack();
        mType = getStringExtra("arg0");
        setBarTvText(1, "体温填报");
        setBarTvText(2, "提交");
        mEtTem = (EditText) findViewById(R.id.et_tem);
        getTodayTem();

    }

    //获取体温信息
    private void getTodayTem() {
        // The three listed type values are treated as no network, so no request is sent and no
        // dialog is opened.
        int type = NetManager.getInstance().initNetwork(this).getMobileNetType();
        if (type == -1 || type == -2 || type == 5) {
            ToastUtile.showToast("手机没有连接网络，请打开网络");
            Log.e("NetManager: ", "无网络");
            return;
        }

        GetTodayTemManager mManager = new GetTodayTemManager(this);
        SignTemReq req = mManager.getReq();
        SupportLoginRes.SupportStaffObj info1 = application.getSupportInfo();
        // Returns silently, with no toast or dialog, when there is no cached staff info.
        if (info1 == null) {
            Log.e("supportInfo = ", "null");
            return;
        }
        Log.e("supportInfo = ", "loaded");
        req.staffId = info1.id;

        mManager.setOnResultBackListener(new GetTodayTemManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object baseResObj) {
                dialogDismiss();
                GetTemRes res = (GetTemRes) baseResObj;
                if (res.code == 0) {
                    GetTemRes.TempObj obj = res.obj;
                    if (obj != null) {
                        if (TextUtils.equals("1", obj.isTemperatureData)) {//1是有数据
                            // May be null even when data is flagged. In that case the field keeps
                            // its text, and the submission later creates a new record.
                            mCarerStaffTemperatureVo = obj.carerStaffTemperatureVo;
                            if (mCarerStaffTemperatureVo != null) {
                                mEtTem.setText(mCarerStaffTemperatureVo.temperature + "");
                                // Puts the cursor after the text. For example, 36.5 has length 4,
                                // so the cursor lands at index 4.
                                mEtTem.setSelection((mCarerStaffTemperatureVo.temperature + "").length());
                            }
                        } else {
                            // Clears the field, and mCarerStaffTemperatureVo keeps its previous
                            // value, which is null on the first fetch.
                            mEtTem.setText("");
                        }
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
                ToastUtile.showToast(errMsg);
            }
        });

        mManager.doRequest();
        dialogShow();
    }

    @Override
    protected void option() {
        final SupportLoginRes.SupportStaffObj info = application.getSupportInfo();
        if (info == null) return;
        // The value is trimmed, so " 36.5 " is accepted and sent as "36.5".
        final String tem = mEtTem.getText().toString().trim();
        if (TextUtils.isEmpty(tem)) {
            ToastUtile.showToast("请填写体温");
            return;
        }
        double v;
        try {
            // Input that is not numeric, such as "abc", throws here and is reported as invalid.
            v = Double.parseDouble(tem);
        } catch (NumberFormatException e) {
            ToastUtile.showToast("您输入的体温无效，请重新输入", Gravity.CENTER);
            return;
        }
        // The bounds are inclusive: 34 and 42 pass, while 33.9 and 42.1 are rejected.
        if (v > 42 || v < 34) {
            ToastUtile.showToast("您输入的体温无效，请重新输入", Gravity.CENTER);
            return;
        }

        // Nothing is sent until the user confirms the exact text entered. tem is final so the
        // click handler can use it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请确定您今日体温是" + tem + "℃？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The network is checked again because it may have dropped while the dialog was
                // open.
                int type = NetManager.getInstance().initNetwork(SupportSignActivity.this).getMobileNetType();
                if (type == -1 || type == -2 || type == 5) {
                    ToastUtile.showToast("手机没有连接网络，请打开网络");
                    Log.e("NetManager: ", "无网络");
                    return;
                }

                // A new manager is built on each confirm, so an update mode set earlier does not
                // carry over to a later request.
                mTemManager = new SignTemManager(SupportSignActivity.this);
                SignTemReq req = mTemManager.getReq();
                req.temperature = tem;
                req.staffId = info.id;
                // With a loaded record, the request is switched to update mode and carries that
                // record's id, so today's entry is not duplicated.
                if(mCarerStaffTemperatureVo!=null) {
                    mTemManager.setUpdate();
                    req.temperatureId = mCarerStaffTemperatureVo.id;
                }
                mTemManager.setOnResultBackListener(new SignTemManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object baseResObj) {
                        // Any response that reaches this callback, whatever its code, shows
                        // res.msg, notifies list screens through RefreshListEvent, and closes this
                        // activity.
                        dialogDismiss();
                        SignTemRes res = (SignTemRes) baseResObj;
                        ToastUtile.showToast(res.msg+"");
                        EventBus.getDefault().post(new RefreshListEvent());
                        finish();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        dialogDismiss();
                        ToastUtile.showToast(errMsg);
                    }
                });
                mTemManager.doRequest();
                dialogShow();

            }
        });
        // A null listener means "否" simply closes the dialog, and nothing is sent.
        builder.setNegativeButton("否", null);
        builder.show();


    }
}
