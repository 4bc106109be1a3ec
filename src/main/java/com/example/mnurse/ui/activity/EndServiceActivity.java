/*
 * Collects a nurse's end-of-service report (outcome, whether the visit continues, photos and free
 * text) and submits it through NurseEndServiceManager. onCreate reads the order id, coordinates
 * and address from intent extras, and wires radio listeners that keep mIsSuccess and mIsHome as
 * "1"/"0" strings. A click on the bottom view checks the location strings, fills the request,
 * sends it and shows a loading dialog. The result listener closes the dialog and, on code 0, posts
 * RefreshListEvent and finishes the screen.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseEndServiceManager;
import com.example.mnurse.net.req.nurse.NurseEndServiceReq;
import com.example.mnurse.net.res.nurse.AlarmNumberRes;

import java.util.ArrayList;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**-------------------------结束服务----------------------------**/
public class EndServiceActivity extends MBasePhotoMoreActivity {
    private EditText etConatent;
    private TextView countTv;
    private NurseEndServiceManager mManager;
    /**
     * Replaced in onCreate by the arg1 extra, so this default only holds before onCreate runs;
     * onClick refuses to submit if the value is null or empty.
     */
    private String mEndDoorLongitude = "0.0|0.0";
    private String mPosition = "未知";
    private String mId;
    private RadioButton mRbSuccess;
    private RadioButton mRbFailed;
    private RadioButton mRbHome;
    private RadioButton mRbHos;
    private View mRlIsHome;
    /**
     * "1" means success and "0" means failure; it keeps its initial value until one of the outcome
     * radio listeners fires.
     */
    private String mIsSuccess = "1";
    /**
     * "1" for home and "0" for hospital; it is only sent when mIsSuccess is "0".
     */
    private String mIsHome = "1";
   LinearLayout rootLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass the extras under the keys arg0, arg1 and arg2 in this order of
        // meaning: order id, coordinates, address.
        mId = getStringExtra("arg0");
        mEndDoorLongitude = getStringExtra("arg1");
        mPosition = getStringExtra("arg2");
        setContentView(R.layout.activity_end_service);
        setBarColor();
        setBarTvText(1, "结束服务");
        setBarTvText(2, "");
        setBarBack();
        rootLl = (LinearLayout) findViewById(R.id.root_ll);
        etConatent = (EditText) findViewById(R.id.et_content);
        countTv = (TextView) findViewById(R.id.tv_count);
        mRbSuccess = (RadioButton) findViewById(R.id.rb_success);
        mRbFailed = (RadioButton) findViewById(R.id.rb_failed);
        mRbHome = (RadioButton) findViewById(R.id.rb_home);
        mRbHos = (RadioButton) findViewById(R.id.rb_hospital);
        mRlIsHome = findViewById(R.id.rl_is_home);
        findViewById(R.id.rv_bottom).setOnClickListener(this);
        initPhotoView();
        etConatent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field instead of the callback's argument; the counter shows the
                // character length against 500 but does not itself cap input.
                String str = etConatent.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    countTv.setText("0/500");
                } else {
                    int lenght = str.length();
                    countTv.setText(lenght + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mRbSuccess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsSuccess = "1";
                }
            }
        });
        // Only this listener toggles mRlIsHome: it is shown while "failed" is checked and hidden
        // when it is unchecked, for example when the user switches to success.
        mRbFailed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsSuccess = "0";
                    mRlIsHome.setVisibility(View.VISIBLE);
                } else {
                    mRlIsHome.setVisibility(View.GONE);
                }
            }
        });
        mRbHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsHome = "1";
                }
            }
        });
        mRbHos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsHome = "0";
                }
            }
        });
    }

    @Override
    protected void uploadingRestRes(UploadingManager managerUP) {
        // Hook from the photo base activity that configures the upload manager used for the picked
        // images.
        managerUP.setDataApplyConsult();
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.rv_bottom) {
            // TextUtils.isEmpty also catches null, so a missing extra stops the submit here.
            if (TextUtils.isEmpty(mEndDoorLongitude)) {
                ToastUtile.showToast("请打开位置权限,重启app");
                return;
            }
            if (TextUtils.isEmpty(mPosition)) {
                ToastUtile.showToast("请打开位置权限,重启app");
                return;
            }
            // Created lazily on the first click and reused for later clicks.
            if (mManager == null) {
                mManager = new NurseEndServiceManager(this);
            }
            NurseEndServiceReq req = mManager.getReq();
            req.setOrderDetailId(mId);//订单id
            req.setIsSuccess(mIsSuccess);
            // The keep-visit choice is only attached on failure, so a stale home/hospital choice
            // is not sent after switching back to success.
            if (TextUtils.equals(mIsSuccess, "0")) {
                req.setIsKeepVisit(mIsHome);
            }
            req.setEndDoorLongitude(mEndDoorLongitude);
            req.setEndServiceAddress(mPosition);
            //添加图片
            ArrayList<String> urls = getUrls();
            // Joins the URLs with commas without a leading one, e.g. ["a","b"] becomes "a,b"; with
            // no photos the image field is left unset.
            if (urls.size() > 0) {
                StringBuffer imageUrls = new StringBuffer();
                for (String url : urls) {
                    if (imageUrls.length() > 0) {
                        imageUrls.append("," + url);
                    } else {
                        imageUrls.append(url);
                    }
                }
                req.setImageUrl(imageUrls.toString());
            }
            //添加服务内容
            String content = etConatent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                req.setNurseContent(content);
            }
            // Set again on every click, replacing the previous listener.
            mManager.setOnResultBackListener(new NurseEndServiceManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object o) {
                    // Assumes the manager delivers an AlarmNumberRes; any non-zero code shows the
                    // server message and keeps the screen open.
                    AlarmNumberRes res = (AlarmNumberRes) o;
                    dialogDismiss();
                    if (res.getCode() == 0) {
                        ToastUtile.showToast("服务已完成");
                        // Posting before finish lets list screens reload and show the order as
                        // finished.
                        EventBus.getDefault().post(new RefreshListEvent());
                        finish();
                    } else {
                        ToastUtile.showToast(res.getMsg());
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

    }

}
