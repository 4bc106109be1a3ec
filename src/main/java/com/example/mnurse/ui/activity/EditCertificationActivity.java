/*
 * Lets a nurse view and update ID-card details: the name, the ID number and three photos (front,
 * reverse and a handheld shot). onCreate reads the user record from the "bean" extra and fills the
 * views from it. When the record's audit flag is "1", the rows are editable and the bar offers a
 * submit action; otherwise the bar reads as under review and the current certification record is
 * fetched to refresh the views. Picking a photo records its slot in mPicStyle, getImage uploads
 * the file, and OnBack stores the returned URL in that slot. Name and number are edited in
 * EditNameActivity and come back as PrivateInfoEvent over EventBus; option() checks all five
 * values and submits them.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.example.mnurse.R;
import com.example.mnurse.event.PrivateInfoEvent;
import com.example.mnurse.net.manager.nurse.NurseSaveCertificationManager;
import com.example.mnurse.net.manager.nurse.NurseSearchCertificaitionManager;
import com.example.mnurse.net.req.nurse.NurseSaveCertificationReq;
import com.example.mnurse.net.res.nurse.SearchCertificationRes;
import com.example.mnurse.net.res.nurse.SkillRecordRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.RefreshSelfInfoEvent;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditCertificationActivity extends MBaserPhotoOptionActivity {
    private RelativeLayout mRlFirst;
    private ImageView mIvFirst;
    private ImageView mIvSecond;
    private ImageView mIvThird;
    /**
     * Passed to the image picker as its selection list; this class itself never adds paths to it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Width of one of three images in a row after four edge gaps, e.g. screen 1080 px and edge 16:
     * (1080 - 64) / 3 = 338.
     */
    private int imageSize;
    private UploadingManager uploadingManager;
    private int edge = 16;
    /**
     * True from the start of an upload until result UPLOADING_SUCCEED or UPLOADING_FAILED arrives.
     * While it is set, photo slots cannot be re-picked, so the finished upload lands in the slot
     * that started it.
     */
    private boolean isUplaod = false;
    /**
     * "1" makes the screen editable, and "0" makes option() refuse to submit; it stays null when
     * no "bean" extra was given.
     */
    private String mIsHomeNurseAudit;
    private NurseSaveCertificationManager mSaveManager;
    /**
     * Slot chosen for the next upload: 1 front, 2 reverse, 3 handheld; while it is 0, OnBack
     * matches no case and the URL is not stored.
     */
    private int mPicStyle = 0;

    /**
     * Uploaded URLs of the three photos; empty means the slot has no photo, which blocks both
     * preview and submit.
     */
    private String mFirstImage = "";
    private String mSecondImage = "";
    private String mThirdImage = "";
    private TextView mTvName;
    private TextView mTvNumber;
    private NurseLoginRes.LoginUserInfo mLoginInfos;
    private NurseSearchCertificaitionManager mSearchManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_certification);
        // Read before initViews, because initViews decides from it whether to make the edit rows
        // clickable.
        mLoginInfos = (NurseLoginRes.LoginUserInfo) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, "更新身份证信息");
        initViews();

        imageSize = (APKInfo.getInstance().getScreenWidthPixels() - edge * 4) / 3;
        uploadingManager = new UploadingManager(this);
        initSeteleView();

        // Without a record nothing is prefilled and mIsHomeNurseAudit stays null, so option() is
        // not blocked by the "0" check.
        if (mLoginInfos != null) {
            setDatas();
            mIsHomeNurseAudit = mLoginInfos.getIsHomeNurseAudit();
            if (TextUtils.equals("1", mIsHomeNurseAudit)) {
                setBarTvText(2, "提交审核");
            } else {
                setBarTvText(2, "正在审核中");

                if (mSearchManager == null) {
                    mSearchManager = new NurseSearchCertificaitionManager(this);
                }
                // The lookup uses the logged-in nurse's id from the application, not the id in the
                // passed record.
                mSearchManager.getReq().setNurseId(application.getNurseInfo().getId());
                mSearchManager.setOnResultBackListener(new NurseSearchCertificaitionManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object data) {
                        dialogDismiss();
                        SearchCertificationRes response = (SearchCertificationRes) data;
                        ToastUtile.showToast(response.getMsg());
                        if (response.getCode() == 0) {
                            // On code 0 the first returned record replaces mLoginInfos and is
                            // shown again through setDatas.
                            mLoginInfos = response.getObj().get(0);
                            setDatas();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        dialogDismiss();
                        ToastUtile.showToast(error);
                    }
                });
                mSearchManager.doRequest();
                dialogShow();
            }
        }
        // Registered so onBack(PrivateInfoEvent) receives edits from EditNameActivity; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }



    /**
     * Only non-empty values overwrite the views, so a blank field in the record keeps what is
     * already shown. The photo URLs are copied into the slot fields here, so that preview and
     * submit use them.
     */
    private void setDatas() {
        if (!TextUtils.isEmpty(mLoginInfos.getName())) {
            mTvName.setText(mLoginInfos.getName());
        }
        if (!TextUtils.isEmpty(mLoginInfos.getIdNumber())) {
            mTvNumber.setText(mLoginInfos.getIdNumber());
        }

        if (!TextUtils.isEmpty(mLoginInfos.getCardFront())) {
            ImageLoadingUtile.loading(this, mLoginInfos.getCardFront(), R.mipmap.ic_launcher, mIvFirst);
            mFirstImage = mLoginInfos.getCardFront();
        }

        if (!TextUtils.isEmpty(mLoginInfos.getCardReverse())) {
            ImageLoadingUtile.loading(this, mLoginInfos.getCardReverse(), R.mipmap.ic_launcher, mIvSecond);
            mSecondImage = mLoginInfos.getCardReverse();
        }

        if (!TextUtils.isEmpty(mLoginInfos.getCardHead())) {
            ImageLoadingUtile.loading(this, mLoginInfos.getCardHead(), R.mipmap.ic_launcher, mIvThird);
            mThirdImage = mLoginInfos.getCardHead();
        }
    }

    private void initViews() {
        mRlFirst = findViewById(R.id.rl_first);
        mIvFirst = findViewById(R.id.iv_first);
        mIvSecond = findViewById(R.id.iv_second);
        mIvThird = findViewById(R.id.iv_third);
        mTvName = findViewById(R.id.user_name_tv);
        mTvNumber = findViewById(R.id.user_number_tv);

        // Only with audit flag "1" do the photo, name and number rows respond; the image views
        // below always respond, but only to preview.
        if (mLoginInfos != null && TextUtils.equals("1", mLoginInfos.getIsHomeNurseAudit())) {
            mRlFirst.setOnClickListener(this);
            findViewById(R.id.rl_second).setOnClickListener(this);
            findViewById(R.id.rl_third).setOnClickListener(this);
            findViewById(R.id.rl_name).setOnClickListener(this);
            findViewById(R.id.rl_id_number).setOnClickListener(this);
        }

        mIvFirst.setOnClickListener(this);
        mIvSecond.setOnClickListener(this);
        mIvThird.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_name) {
            // EditNameActivity posts type "nurse_name2" back as an event without saving it, so the
            // new name reaches the server only through option().
            ActivityUtile.startActivity(EditNameActivity.class, new String[]{"nurse_name2", mLoginInfos.getName()});
            return;

        } else if (i == R.id.rl_id_number) {
            ActivityUtile.startActivity(EditNameActivity.class, new String[]{"id_card_number", mLoginInfos.getIdNumber()});
            return;

        } else if (i == R.id.rl_first) {//各种布局点击
            // Ignored while an upload is running, so mPicStyle cannot change under the pending
            // result.
            if (isUplaod) {
                return;
            }
            // The slot is set before the photo options open, so that OnBack knows where to put the
            // URL.
            mPicStyle = 1;
            showView();
            return;

        } else if (i == R.id.rl_second) {//各种布局点击
            if (isUplaod) {
                return;
            }
            mPicStyle = 2;
            showView();
            return;

        } else if (i == R.id.rl_third) {//各种布局点击
            if (isUplaod) {
                return;
            }
            mPicStyle = 3;
            showView();
            return;

        } else if (i == R.id.iv_first) {
            // Preview opens only when the slot already holds a URL, as a one-item list starting at
            // index 0.
            if (TextUtils.isEmpty(mFirstImage)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(mFirstImage);
            imageSelectManager.previewImage(list, 0);
            return;

        } else if (i == R.id.iv_second) {
            if (TextUtils.isEmpty(mSecondImage)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(mSecondImage);
            imageSelectManager.previewImage(list, 0);
            return;

        } else if (i == R.id.iv_third) {
            if (TextUtils.isEmpty(mThirdImage)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(mThirdImage);
            imageSelectManager.previewImage(list, 0);
            return;

        }
        super.onClick(v);
    }

    @Override
    public void onPhotoChoose() {
        int size = 1;

        // Passes size 1 with the current path list; getImage uploads only the first returned
        // image.
        imageSelectManager.getMoreConfig(size, imagePaths);
    }

    @Override
    protected void getImage(List<ImageEntity> list) {
        // A null or empty list starts no upload and leaves isUplaod false; otherwise the flag is
        // set before the request is sent.
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            ImageEntity imageEntity = list.get(0);
            isUplaod = true;
            uploadingManager.setDataArticlePic();
            uploadingManager.setDataFile(new File(imageEntity.imagePath));
            uploadingManager.doRequest();
            dialogShow();
        }
    }

    @Override
    public void OnBack(int what, Object object, String error, String msg) {
        switch (what) {
            // The returned URL is stored in the slot selected by mPicStyle and shown in that slot's
            // image view.
            case UploadingManager.UPLOADING_SUCCEED:   //上传成功
                isUplaod = false;
                dialogDismiss();
                AttaRes attaRes = (AttaRes) object;
                String imageUrl = attaRes.attaFileUrl; //图片地址
                Log.e("attaFileUrl ", imageUrl);

                // With mPicStyle 1, the URL goes to mFirstImage and mIvFirst; cases 2 and 3 work
                // the same way for the other two slots.
                switch (mPicStyle) {
                    case 1:
                        mFirstImage = imageUrl;
                        ImageLoadingUtile.loading(this, mFirstImage, R.mipmap.ic_launcher, mIvFirst);
                        break;
                    case 2:
                        mSecondImage = imageUrl;
                        ImageLoadingUtile.loading(this, mSecondImage, R.mipmap.ic_launcher, mIvSecond);
                        break;
                    case 3:
                        mThirdImage = imageUrl;
                        ImageLoadingUtile.loading(this, mThirdImage, R.mipmap.ic_launcher, mIvThird);
                        break;
                }

                break;

            case UploadingManager.UPLOADING_FAILED://上传失败
                isUplaod = false;
                dialogDismiss();
                // The message is cleared before being passed on to super.
                msg = "";
                break;
        }
        // Every result code, including ones not handled above, is still passed to the base class.
        super.OnBack(what, object, error, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PrivateInfoEvent event) {
        String stringStyle = event.getStringStyle();
        if (TextUtils.equals("id_card_number", stringStyle)) {
            mTvNumber.setText(event.getContent());
            // The return stops a second type check once the event has matched one.
            return;
        }
        if (TextUtils.equals("nurse_name2", stringStyle)) {
            mTvName.setText(event.getContent());
        }
    }

    @Override
    protected void option() {
        // Only the exact value "0" blocks submission here.
        if (TextUtils.equals("0", mIsHomeNurseAudit)) {
            ToastUtile.showToast("信息正在审核中");
            return;
        }

        // Both values are read back from the text views, so they include any edits made through
        // EditNameActivity.
        String name = mTvName.getText().toString().trim();
        String number = mTvNumber.getText().toString().trim();

        // Checks run in screen order, and only the first missing item is reported before
        // returning, e.g. with both name and front photo missing only the name toast appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtile.showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtile.showToast("请填写身份证号码");
            return;
        }

        if (TextUtils.isEmpty(mFirstImage)) {
            ToastUtile.showToast("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(mSecondImage)) {
            ToastUtile.showToast("请上传身份证反面照");
            return;
        }
        if (TextUtils.isEmpty(mThirdImage)) {
            ToastUtile.showToast("请上传手持身份证照");
            return;
        }

        if (mSaveManager == null) {
            mSaveManager = new NurseSaveCertificationManager(this);
        }
        NurseSaveCertificationReq req = mSaveManager.getReq();

        // Name and number are already known to be non-empty here, so these guards always pass.
        if (!TextUtils.isEmpty(name)) { //护士姓名
            req.setName(name);
        }
        // The nurse id comes from the application's logged-in nurse, not from mLoginInfos.
        req.setNurseId(application.getNurseInfo().getId());

        if (!TextUtils.isEmpty(number)) { //身份证号码
            req.setIdNumber(number);
        }
        req.setCardFront(mFirstImage);
        req.setCardReverse(mSecondImage);
        req.setCardHead(mThirdImage);

        mSaveManager.setOnResultBackListener(new NurseSaveCertificationManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                SkillRecordRes response = (SkillRecordRes) data;
                ToastUtile.showToast(response.getMsg());
                if (response.getCode() == 0) {
                    // Listeners are told to reload the nurse's info before this screen closes; a
                    // non-zero code keeps the screen open after the message toast.
                    EventBus.getDefault().post(new RefreshSelfInfoEvent());

                    finish();
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });


        // Sent only after every check passes; both callbacks dismiss the dialog shown next.
        mSaveManager.doRequest();
        dialogShow();
    }

}
