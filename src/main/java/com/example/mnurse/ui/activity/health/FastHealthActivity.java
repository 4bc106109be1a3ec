/*
 * Binds a health monitoring device to a patient. At creation, device types load from the server
 * into mTypeList. A keyword search stores the found patient's id in mPatId, and the type popup
 * stores an index into mTypeList in mChoosePosition. The device number is typed, filled from a QR
 * scan via onActivityResult, or filled from a CardsEvent posted on the EventBus. The bind button
 * needs all three values, so the search and the type choice must come before binding.
 */
package com.example.mnurse.ui.activity.health;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.mnurse.R;
import com.example.mnurse.event.DeviceTypeEvent;
import com.example.mnurse.net.manager.health.BindDeviceManager;
import com.example.mnurse.net.manager.health.GetHealthDeviceTypeManager;
import com.example.mnurse.net.manager.health.SearchPatManager;
import com.example.mnurse.net.req.health.BindDeviceReq;
import com.example.mnurse.net.res.health.GetHealthDeviceTypeRes;
import com.example.mnurse.net.res.health.SearchPatRes;
import com.example.mnurse.ui.view.PopupChooseDeviceType;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.CardsEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:快速注册设备/健康监测
 */
public class FastHealthActivity extends MBaseNormalBar {
    private ImageView mIvScan;
    private TextView mTvSearch;
    private TextView mTvInfo;
    private EditText mEtNumber;
    private TextView mTvDeviceType;
    private EditText mEtDeviceNumber;
    /**
     * Filled once by the type request in onCreate. mChoosePosition indexes into this list, and the
     * type button refuses to open the popup while it is empty.
     */
    ArrayList<GetHealthDeviceTypeRes.GetHealthDeviceType> mTypeList = new ArrayList<>();

    /**
     * -1 means no type chosen yet. The bind action refuses to proceed until onPopupBack replaces
     * it.
     */
    private int mChoosePosition = -1;
    /**
     * Set only by a search whose result flag is true. Nothing in this class clears it afterwards.
     */
    private String mPatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_health);
        setBarColor();
        setBarBack();
        initViews();
        setBarTvText(1, "健康监测");
        setBarTvText(2, R.color.color_blue, "快捷注册");
        //注册广播
        EventBus.getDefault().register(this);

        final GetHealthDeviceTypeManager manager = new GetHealthDeviceTypeManager(this);
        manager.setOnResultBackListener(new GetHealthDeviceTypeManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                GetHealthDeviceTypeRes res = (GetHealthDeviceTypeRes) data;
                // Code 0 marks success. Any other code shows the server message and leaves the
                // type list empty.
                if (res.code == 0) {
                    ArrayList<GetHealthDeviceTypeRes.GetHealthDeviceType> list = res.list;
                    if (list != null) {
                        mTypeList.addAll(list);
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtile.showToast(error);
            }
        });
        manager.doRequest();
    }

    private void initViews() {
        findViewById(R.id.tv_bind).setOnClickListener(this);
        mTvDeviceType = (TextView) findViewById(R.id.tv_type);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mEtDeviceNumber = (EditText) findViewById(R.id.et_device_number);
        mEtNumber = (EditText) findViewById(R.id.et_number);
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        mIvScan.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvDeviceType.setOnClickListener(this);
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.tv_type) {
            if (mTypeList.size() == 0) {
                //提示暂无设备
                ToastUtile.showToast("暂无可选设备");
                return;
            }

            PopupChooseDeviceType popup = new PopupChooseDeviceType(this);
            popup.setOnPopupBackListener(this);
            // 1111 is the request code that onPopupBack matches to recognise this popup's answer.
            popup.setData(1111, mTypeList);
            popup.showLocation(Gravity.BOTTOM);
        } else if (v == R.id.tv_bind) {
            String deviceNumber = mEtDeviceNumber.getText().toString().trim();
            if (TextUtils.isEmpty(deviceNumber)) {
                //提示请检查设备号
                ToastUtile.showToast("请填写设备号");
                return;
            }
            // Checks run in the order device number, patient, device type. Only the first missing
            // value is reported.
            if (TextUtils.isEmpty(mPatId)) {
                ToastUtile.showToast("请先查找用户信息");
                return;
            }
            if (mChoosePosition == -1) {
                //提示未选择设备类型
                ToastUtile.showToast("请选择设备类型");
                return;
            }

            BindDeviceManager manager = new BindDeviceManager(this);
            BindDeviceReq req = manager.getReq();
            req.userId = mPatId;
            // Translates the chosen list index into the server's specification id. For example,
            // position 2 sends mTypeList.get(2).specificationId.
            req.deviceId = mTypeList.get(mChoosePosition).specificationId;
            req.imei = deviceNumber;

            manager.setOnResultBackListener(new BindDeviceManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object data) {
                    dialogDismiss();
                    SearchPatRes res = (SearchPatRes) data;
                    ToastUtile.showToast(res.msg);
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            // The progress dialog shown next is dismissed in both callbacks, whether the request
            // succeeds or fails.
            manager.doRequest();
            dialogShow();
        } else if (v == R.id.tv_search) {
            String keyWord = mEtNumber.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord)) {
                //提示关键字不能为空
                ToastUtile.showToast("请输入身份证号码或者手机号码");
                return;
            }

            SearchPatManager manager = new SearchPatManager(this);
            // The keyword goes into the mobile field whether the user typed an id card or a phone
            // number.
            manager.getReq().patMobile = keyWord;

            manager.setOnResultBackListener(new SearchPatManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object data) {
                    SearchPatRes res = (SearchPatRes) data;
                    dialogDismiss();

                    if (res.code == 0) {
                        SearchPatRes.SearchPat obj = res.obj;
                        // A successful response can still report that no patient matched. Only a
                        // match fills mPatId.
                        if (obj.resultFlag) {
                            mTvInfo.setText(obj.patName + "  " +
                                            obj.patMobile + "  " +
                                            obj.patIdcard);
                            mPatId = obj.id;
                        } else
                            mTvInfo.setText("未找到该人员信息");
                    } else {
                        ToastUtile.showToast(res.msg);
                        mTvInfo.setText(res.msg);
                    }
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            manager.doRequest();
            dialogShow();
        } else if (v == R.id.iv_scan) {
            // Runtime permission checks apply from Android M. On older versions, permissions are
            // granted at install, so scanning starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 222 is the request code matched in onRequestPermissionsResult. Scanning
                    // starts there once the camera is granted.
                    ActivityCompat.requestPermissions(this,
                                                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                   Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                   Manifest.permission.CAMERA}, 222);
                } else {
                    scanCode();
                }
            } else {
                scanCode();
            }

        } else {
            super.onClick(v);
        }

    }

    private void scanCode() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // Limits the scanner to QR formats.
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        // Uses the local ScanCodeActivity as the capture screen.
        integrator.setCaptureActivity(ScanCodeActivity.class);
        integrator.setPrompt("请扫描二维码");
        integrator.setCameraId(0);  //前置或者后置摄像头
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        // The scan result comes back through onActivityResult.
        integrator.initiateScan();
    }

    @Override
    public void onPopupBack(int requestCode, int position, Object obj) {
        if (requestCode == 1111) {
            DeviceTypeEvent event = (DeviceTypeEvent) obj;
            // event.position is used directly as the index into mTypeList for the later bind
            // request.
            mChoosePosition = event.position;
            mTvDeviceType.setText(event.name);
        } else
            super.onPopupBack(requestCode, position, obj);
    }

    @Override
    protected void option() {
        // Handles the bar's right-hand "快捷注册" button by opening the user registration screen.
        ActivityUtile.startActivity(FastRegisteActivity.class);
    }

    /**
     * 接收事件结果,填入设备号
     *
     * @param event 自定义事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardsEvent event) {
        // Logs the whole event as JSON before reading its result field.
        Log.e("event ", Json.obj2Json(event));
        String deviceNumber = event.result;
        if (!TextUtils.isEmpty(deviceNumber)) {
            //可进行操作
            mEtDeviceNumber.setText(deviceNumber);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 222) {
            // Only the CAMERA permission is checked. A cancelled request leaves it denied.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                scanCode();
            } else {
                Toast.makeText(this, "很遗憾你把读写权限禁用了。请务必开启读写权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that did not come from the scanner.
        // Contents are null when the scan is cancelled, and both cases leave the field unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.getContents();
            Log.e("扫描结果: ", String.valueOf(contents));
            if (!TextUtils.isEmpty(contents)) {
                mEtDeviceNumber.setText(contents);
                // Moves the cursor to the end of the scanned text.
                mEtDeviceNumber.setSelection(contents.length());
            }
        }
    }
}
