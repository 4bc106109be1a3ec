/*
 * Lets a nurse view and update practising-licence details: licence number, registration and expiry
 * dates, and photos of a first-registration page and an optional continuation page. The logged-in
 * user info arrives as the "bean" intent extra. When its audit flag is "0", the screen fetches the
 * latest certification and stays read-only; otherwise the rows open an editor, date pickers and
 * the photo chooser. A chosen photo is uploaded first, and the returned URL, not the local file,
 * is stored in mFirstImage or mSecondImage according to mPicStyle. The bar's submit action
 * validates the shown values and sends them, then posts a refresh event and closes on success.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.example.mnurse.R;
import com.example.mnurse.event.PrivateInfoEvent;
import com.example.mnurse.net.manager.nurse.NurseSaveProfessionManager;
import com.example.mnurse.net.manager.nurse.NurseSearchProfessionManager;
import com.example.mnurse.net.req.nurse.NurseSaveProfessionReq;
import com.example.mnurse.net.res.nurse.SearchProfessionRes;
import com.example.mnurse.net.res.nurse.SkillRecordRes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.RefreshSelfInfoEvent;
import modulebase.ui.time.CustomDatePicker;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfessionActivity extends MBaserPhotoOptionActivity {

    private NurseSearchProfessionManager mSearchManager;
    private NurseLoginRes.LoginUserInfo mLoginInfos;
    private TextView mTvNumber, mTvFirstDate, mTvEndDate;
    private ImageView mIvFirst, mIvSecond;
    private String mIsHomeNurseCertificationAudit;
    /**
     * Passed to the image selector each time a photo is chosen; nothing in this class adds to it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private UploadingManager uploadingManager;
    /**
     * True from the moment an upload starts until UPLOADING_SUCCEED or UPLOADING_FAILED arrives;
     * while it is set, both photo rows ignore taps.
     */
    private boolean isUplaod = false;
    /**
     * Hold uploaded or previously saved image URLs; an empty string means no image, which disables
     * the preview and, for the first page, blocks submission.
     */
    private String mFirstImage = "";
    private String mSecondImage = "";
    /**
     * Which slot the next upload fills: 1 for the first-registration page, 2 for the continuation
     * page, and 0 until a photo row is tapped.
     */
    private int mPicStyle = 0;
    /**
     * Comes from getCurrentTime and is used as the initial selection of both date pickers and as
     * the base of their lower bound.
     */
    private String mCurrentTime;
    private CustomDatePicker customDatePicker, customDatePicker2;
    private NurseSaveProfessionManager mSavaManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profession);
        // mLoginInfos must be non-null, because initViews and the check below read it without a
        // null test.
        mLoginInfos = (NurseLoginRes.LoginUserInfo) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, "更新执业信息");
        setBarTvText(2, "提交审核");
        // initViews runs before setDatas because it binds the views that setDatas writes into.
        initViews();
        uploadingManager = new UploadingManager(this);
        initSeteleView();
        // Without a stored certification the fields stay empty and both image URLs stay blank.
        if (mLoginInfos.getHomeNurseCertification() != null) {
            setDatas();
        }
        // Registers this screen so that onBack receives PrivateInfoEvent carrying the edited
        // licence number.
        EventBus.getDefault().register(this);
    }

    /**
     * Copies each non-empty certification value into its view. Image URLs also go into mFirstImage
     * and mSecondImage, so previews and submission use them without a new upload. Dates keep only
     * the part before the first space, so a "yyyy-MM-dd HH:mm:ss" value shows as its date.
     */
    private void setDatas() {
        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getRegistrationPageUrl())) {
            ImageLoadingUtile.loading(this, mLoginInfos.getHomeNurseCertification().getRegistrationPageUrl(), R.mipmap.ic_launcher, mIvFirst);
            mFirstImage = mLoginInfos.getHomeNurseCertification().getRegistrationPageUrl();
        }

        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getContinuationPageUrl())) {
            ImageLoadingUtile.loading(this, mLoginInfos.getHomeNurseCertification().getContinuationPageUrl(), R.mipmap.ic_launcher, mIvSecond);
            mSecondImage = mLoginInfos.getHomeNurseCertification().getContinuationPageUrl();
        }

        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getRegistrationTime())) {
            mTvFirstDate.setText(mLoginInfos.getHomeNurseCertification().getRegistrationTimeStr().split(" ")[0]);
        }

        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getLicenseNumber())) {
            mTvNumber.setText(mLoginInfos.getHomeNurseCertification().getLicenseNumber());
        }

        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getEffectiveTime())) {
            mTvEndDate.setText(mLoginInfos.getHomeNurseCertification().getEffectiveTimeStr().split(" ")[0]);
        }
    }

    private void initViews() {
        mIvFirst = (ImageView) findViewById(R.id.iv_first);
        mIvSecond = (ImageView) findViewById(R.id.iv_second);
        mTvNumber = (TextView) findViewById(R.id.user_number_tv);
        mTvFirstDate = (TextView) findViewById(R.id.user_first_tv);
        mTvEndDate = (TextView) findViewById(R.id.user_work_year_tv);
        mIvFirst.setOnClickListener(this);
        mIvSecond.setOnClickListener(this);


        // An audit flag of "0" means the certification is under review: the bar says so, the data
        // is fetched again, and the edit rows get no click listeners, so only the two image
        // previews respond.
        mIsHomeNurseCertificationAudit = mLoginInfos.getIsHomeNurseCertificationAudit();
        if (TextUtils.equals("0", mIsHomeNurseCertificationAudit)) {
            setBarTvText(2, "正在审核中");
            if (mSearchManager == null)
                mSearchManager = new NurseSearchProfessionManager(this);
            mSearchManager.getReq().setNurseId(application.getNurseInfo().getId());
            mSearchManager.setOnResultBackListener(new NurseSearchProfessionManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object obj) {
                    // The server message is toasted whatever the code; on code 0 the first
                    // returned record replaces the stored certification and the views are
                    // refilled.
                    dialogDismiss();
                    SearchProfessionRes res = (SearchProfessionRes) obj;
                    ToastUtile.showToast(res.getMsg());
                    if (res.getCode() == 0) {
                        mLoginInfos.setHomeNurseCertification(res.getObj().get(0));
                        setDatas();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    dialogDismiss();
                    ToastUtile.showToast(msg);
                }
            });
            mSearchManager.doRequest();
            dialogShow();
        } else {
            findViewById(R.id.rl_id_number).setOnClickListener(this);
            findViewById(R.id.rl_first).setOnClickListener(this);
            findViewById(R.id.rl_second).setOnClickListener(this);
            findViewById(R.id.rl_register_date).setOnClickListener(this);
            findViewById(R.id.rl_end_date).setOnClickListener(this);
            setBarTvText(2, "提交审核");
        }


        // now includes minutes and is the upper bound of the registration picker, so no
        // registration date after the current moment can be picked.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // mCurrentTime ends with a space ("yyyy-MM-dd "), so appending "00:00" below yields a full
        // "yyyy-MM-dd HH:mm" string.
        mCurrentTime = getCurrentTime();
        String endTime = "";
        // endTime is always empty here, so the lower bound is always derived: for current year Y,
        // every occurrence of the text Y in mCurrentTime becomes Y-120, month and day are kept,
        // and "00:00" is appended.
        if (endTime.isEmpty()) {
            String year = mCurrentTime.substring(0, 4);
            endTime = mCurrentTime.replace(year, (Integer.parseInt(year) - 120) + "") + "00:00";
        }


        // The upper bound for the expiry picker is the same moment with the year raised by ten, so
        // for year Y the picker runs to Y+10.
        String maxTime = (Integer.parseInt(now.substring(0, 4)) + 10) + now.substring(4);

        // The registration picker ranges from endTime to now; only the date part of the chosen
        // value is shown.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {// 回调接口，获得选中的时间
                mTvFirstDate.setText(time.split(" ")[0]);
            }
        }, endTime, now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动


        // The expiry picker ranges from endTime to maxTime, so expiry dates in the future can be
        // chosen.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {// 回调接口，获得选中的时间
                mTvEndDate.setText(time.split(" ")[0]);
            }
        }, endTime, maxTime);
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the text editor with the key "profession_number" and the current number; onBack
        // accepts only PrivateInfoEvents carrying this same key.
        if (id == R.id.rl_id_number) {
            ActivityUtile.startActivity(EditNameActivity.class, "profession_number", mLoginInfos.getHomeNurseCertification().getLicenseNumber());
        } else if (id == R.id.rl_first) {
            // A photo row is ignored while an upload is running, because mPicStyle decides which
            // slot the pending result fills and must not change before it arrives.
            if (isUplaod) {
                return;
            }
            mPicStyle = 1;
            showView();
        } else if (id == R.id.rl_second) {
            if (isUplaod) {
                return;
            }
            mPicStyle = 2;
            showView();
        } else if (id == R.id.rl_register_date) {
            customDatePicker.show(mCurrentTime);
        } else if (id == R.id.rl_end_date) {
            customDatePicker2.show(mCurrentTime);
        } else if (id == R.id.iv_first) {
            // Previews only an already uploaded or saved URL; if there is none, the tap does
            // nothing.
            if (TextUtils.isEmpty(mFirstImage)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(mFirstImage);
            imageSelectManager.previewImage(list, 0);
        } else if (id == R.id.iv_second) {
            if (TextUtils.isEmpty(mSecondImage)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(mSecondImage);
            imageSelectManager.previewImage(list, 0);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void option() {
        if (TextUtils.equals("0", mIsHomeNurseCertificationAudit)) {
            ToastUtile.showToast("信息正在审核中");
            return;
        }
        String number = mTvNumber.getText().toString().trim();
        String fristData = mTvFirstDate.getText().toString().trim();
        String sendData = mTvEndDate.getText().toString().trim();
        // Checks run in this order: number, start date, expiry date, first-page image. Only the
        // first failing one is reported, and the continuation page is optional.
        if (TextUtils.isEmpty(number)) {
            ToastUtile.showToast("请填写执业证编号");
            return;
        }
        if (TextUtils.isEmpty(fristData)) {
            ToastUtile.showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(sendData)) {
            ToastUtile.showToast("请选择到期时间");
            return;
        }
        if (TextUtils.isEmpty(mFirstImage)) {
            ToastUtile.showToast("请上传执业证首次注册页");
            return;
        }
        if (mSavaManager == null) {
            mSavaManager = new NurseSaveProfessionManager(this);
        }
        NurseSaveProfessionReq req = mSavaManager.getReq();
        if (!TextUtils.isEmpty(mSecondImage)) {
            req.setContinuationPageUrl(mSecondImage);
        }
        // The views show only "yyyy-MM-dd", so " 00:00:00" is appended to send a full timestamp at
        // midnight.
        req.setEffectiveTime(sendData + " 00:00:00");
        req.setLicenseNumber(number);
        req.setNurseId(application.getNurseInfo().getId());
        req.setRegistrationTime(fristData + " 00:00:00");
        req.setRegistrationPageUrl(mFirstImage);


        // The listener is replaced on every submission. On code 0 a RefreshSelfInfoEvent is posted
        // before the screen closes; otherwise the screen stays open with the server message shown.
        mSavaManager.setOnResultBackListener(new NurseSaveProfessionManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                SkillRecordRes res = (SkillRecordRes) obj;
                ToastUtile.showToast(res.getMsg());
                if (res.getCode() == 0) {
                    EventBus.getDefault().post(new RefreshSelfInfoEvent());
                    finish();
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        mSavaManager.doRequest();
        dialogShow();


    }

    @Override
    public void onPhotoChoose() {
        imageSelectManager.getMoreConfig(1, imagePaths);
    }

    @Override
    protected void getImage(List<ImageEntity> list) {
        // Only the first chosen image is uploaded; a null or empty list starts nothing and leaves
        // isUplaod unchanged.
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            ImageEntity image = list.get(0);
            // The flag is set before the request, so the photo rows are locked from the start of
            // the upload.
            isUplaod = true;
            uploadingManager.setDataArticlePic();
            uploadingManager.setDataFile(new File(image.imagePath));
            uploadingManager.doRequest();
            dialogShow();
        }
    }

    @Override
    public void OnBack(int what, Object obj, String successMsg, String errorMsg) {
        switch (what) {
            // UPLOADING_SUCCEED carries the AttaRes of a finished upload. Its URL goes to whichever
            // slot mPicStyle names.
            case UploadingManager.UPLOADING_SUCCEED:
                isUplaod = false;
                dialogDismiss();
                AttaRes res = (AttaRes) obj;
                String attaFileUrl = res.attaFileUrl;
                Log.e("attaFileUrl ", attaFileUrl);
                // If mPicStyle is still 0, or holds any other value, the uploaded URL is logged
                // but stored nowhere.
                switch (mPicStyle) {
                    case 1:
                        mFirstImage = attaFileUrl;
                        ImageLoadingUtile.loading(this, mFirstImage, R.mipmap.ic_launcher, mIvFirst);
                        break;
                    case 2:
                        mSecondImage = attaFileUrl;
                        ImageLoadingUtile.loading(this, mSecondImage, R.mipmap.ic_launcher, mIvSecond);
                        break;
                }
                break;
            // UPLOADING_FAILED ends the upload without a URL. The flag is cleared so another image
            // can be chosen, and the error text passed on is blanked.
            case UploadingManager.UPLOADING_FAILED:
                isUplaod = false;
                dialogDismiss();
                errorMsg = "";
                break;
        }
        // The base class still receives every callback, after the local state has been updated.
        super.OnBack(what, obj, successMsg, errorMsg);
    }


    /**
     * Runs on the main thread because it writes into a TextView; events with any other style
     * string are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PrivateInfoEvent event) {
        String stringStyle = event.getStringStyle();
        if (TextUtils.equals(stringStyle, "profession_number")) {
            mTvNumber.setText(event.getContent());
        }
    }


    /**
     * Formats the current time in the default locale as the date followed by a trailing space; it
     * is static and reads no activity state.
     */
    public static String getCurrentTime() {
        long time = System.currentTimeMillis();//当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
        Date date = new Date(time);
        return format.format(date);
    }


}
