/*
 * Registration step that collects a nurse's practising certificate: a licence number, a
 * registration date and an expiry date chosen from two date pickers, and up to two certificate
 * images. Tapping an image slot records which slot was chosen in mPicStyle and opens the photo
 * popup, and the album or camera choice is handed to ImageSelectManager. getImage then uploads the
 * first selected image through UploadingManager, and OnBack stores the returned URL for that slot
 * and shows it. saveProfession validates the fields, sends a NurseSaveProfessionReq and, on
 * success, stores the nurse info, opens the login activity and finishes the host. setActivity must
 * be called before the view is created, since onViewCreated passes mActivity to the selector,
 * popup and pickers.
 */
package com.example.mnurse.ui.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseSaveProfessionManagerRegister;
import com.example.mnurse.net.req.nurse.NurseSaveProfessionReq;
import com.example.mnurse.ui.activity.register.RegisterBaseInfoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.message.PatMessageRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.time.CustomDatePicker;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.ui.win.popup.PopupPhotoOption;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

//执业资料界面
public class MPractisingCertificationPage extends MBaseViewPage implements View.OnClickListener, MBasePopupWindow.OnPopupBackListener{


    private RegisterBaseInfoActivity mActivity;
    private ImageView mIvFirst;
    private ImageView mIvSecond;
    private EditText mTvNumber;
    private TextView mTvFirstDate;
    private TextView mTvEndDate;

    protected ImageSelectManager imageSelectManager;//图片选择
    private PopupPhotoOption photoPopupMenuView;//图片选择
    private UploadingManager uploadingManager;//图片上传

    /**
     * Passed as the already-selected list when picking from the album.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private CustomDatePicker customDatePicker;
    private CustomDatePicker customDatePicker2;
    private String mCurrentTime;
    /**
     * True from upload start until OnBack reports UPLOADING_SUCCEED or UPLOADING_FAILED; image taps
     * are ignored meanwhile so a second upload cannot overwrite the pending slot.
     */
    private boolean isUplaod = false;
    /**
     * URLs returned by the upload; an empty string means no upload yet. saveProfession requires
     * the first image, while the second is optional.
     */
    private String mFirstImage="";
    private String mSecondImage="";
    private NurseSaveProfessionManagerRegister mSavaManager;
    /**
     * Set to 1 or 2 by the image tap and read by OnBack to pick which slot receives the uploaded
     * URL; the initial 0 matches neither slot.
     */
    private int mPicStyle=0;

    public MPractisingCertificationPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_practising_certification);

        mIvFirst=(ImageView) findViewById(R.id.iv_first);
        mIvSecond=(ImageView) findViewById(R.id.iv_second);
        mTvNumber=(EditText) findViewById(R.id.user_number_tv);
        mTvFirstDate=(TextView) findViewById(R.id.user_first_tv);
        mTvEndDate=(TextView) findViewById(R.id.user_work_year_tv);

        mIvFirst.setOnClickListener(this);
        mIvSecond.setOnClickListener(this);
        findViewById(R.id.rl_register_date).setOnClickListener(this);
        findViewById(R.id.rl_end_date).setOnClickListener(this);


        // Upload results come back through this page's OnBack.
        uploadingManager = new UploadingManager(this);
        imageSelectManager = new ImageSelectManager(mActivity);
        photoPopupMenuView = new PopupPhotoOption(mActivity);
        photoPopupMenuView.setOnPopupBackListener(this);


        // The current minute in yyyy-MM-dd HH:mm form; it is the latest date the registration
        // picker allows.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String birthday = "";
        mCurrentTime = CommonUtils.getCurrentTime();
        // The earliest pickable date is the current year minus 120, so year Y becomes Y-120 with
        // the rest of mCurrentTime unchanged.
        if (TextUtils.isEmpty(birthday)) {
            String year = mCurrentTime.substring(0, 4);
            int yearInt = Integer.parseInt(year);
            String yearMin = "" + (yearInt - 120);
            birthday = mCurrentTime.replace(year, yearMin) + "00:00";
        }

        int endYearInt = Integer.parseInt(nowTime.substring(0, 4));

        // The expiry picker's upper bound is the same moment ten years ahead: the year plus 10,
        // followed by nowTime from index 4 onward.
        String maxDate = "" + (endYearInt + 10) + nowTime.substring(4);
        customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the date before the first space and drops the time part.
                String date = time.split(" ")[0];
                mTvFirstDate.setText(date);
            }
        }, birthday, nowTime);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

        customDatePicker2 = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                String date = time.split(" ")[0];
                mTvEndDate.setText(date);
            }

        }, birthday, maxDate);
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(true);


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_first) {
            // Taps are ignored while an upload is pending, so the pending result cannot land in
            // the wrong slot.
            if (isUplaod){
                return;
            }
            mPicStyle=1;
            // The selector is handed to the host activity before the popup opens.
            mActivity.setSelector(imageSelectManager);
            setTitle("上传执业证");
            showPopView();
        } else  if (id == R.id.iv_second) {
            if (isUplaod){
                return;
            }
            mPicStyle=2;
            setTitle("上传执业证");
            mActivity.setSelector(imageSelectManager);
            showPopView();
        } else if (id == R.id.rl_register_date) {
            // Both pickers open at the current time.
            customDatePicker.show(mCurrentTime);
        } else if (id == R.id.rl_end_date) {
            customDatePicker2.show(mCurrentTime);
        }
    }

    public void setActivity(RegisterBaseInfoActivity activity) {
        this.mActivity=activity;
    }



    @Override
    public void onPopupBack(int popupType, int option, Object object) {
        // Any other option does nothing.
        switch (option) {
            case PopupPhotoOption.OPTION_ALBUM:
                onPhotoChoose();
                break;
            case PopupPhotoOption.OPTION_CAMERA:
                onPhotoTake();
                break;
        }
    }

    public void onPhotoChoose() {
        // Asks for an album pick with a count of 1.
        imageSelectManager.getMoreConfig(1, imagePaths);
    }

    public void onPhotoTake() {
        imageSelectManager.getSinglePhotoConfig();
    }

    public void showPopView() {
        photoPopupMenuView.showLocation(Gravity.BOTTOM);
    }

    protected void setTitle(String title) {
        photoPopupMenuView.setTitleText(title);
    }
    public void getImage(List<ImageEntity> listImages) {

        // A null selection is ignored, and an empty list starts no upload.
        if (listImages == null) {
            return;
        }
        if (listImages.size() > 0) {
            // Only the first selected image is uploaded, even if more were returned.
            ImageEntity entity = listImages.get(0);
            // Set before the request starts, so image taps are blocked until OnBack clears it.
            isUplaod = true;
            uploadingManager.setDataArticlePic();
            uploadingManager.setDataFile(new File(entity.imagePath));
            uploadingManager.doRequest();
            dialogShow();
        }
    }

    @Override
    public void OnBack(int what, Object object, String error, String promptMsg) {
        String filePath="";
        switch (what) {
            // upload succeeded, the result carries the file URL
            case UploadingManager.UPLOADING_SUCCEED:
                isUplaod = false;
                dialogDismiss();
                AttaRes attaRes = (AttaRes) object;
                filePath= attaRes.attaFileUrl;
                // The slot chosen at tap time decides which image view and which URL field get the
                // result.
                switch (mPicStyle) {
                    case 1:
                        mIvFirst.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mFirstImage=filePath;
                        ImageLoadingUtile.loading(mActivity, filePath, R.mipmap.default_image_add, mIvFirst);
                        break;
                    case 2:
                        mIvSecond.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mSecondImage=filePath;
                        ImageLoadingUtile.loading(mActivity, filePath, R.mipmap.default_image_add, mIvSecond);
                        break;
                }

                break;
            // upload not completed; the prompt message is cleared
            case UploadingManager.UPLOADING_FAILED:
                isUplaod = false;
                dialogDismiss();
                // The base handler receives an empty prompt instead of the one delivered.
                promptMsg = "";
                break;

        }

        // Every result code reaches the base handler, including codes not handled above.
        super.OnBack(what, object, error, promptMsg);

    }

    public void setDatas(ArrayList<PatMessageRes.PatMessageDetails> patMessageDetails, boolean b) {

    }

    public void saveProfession() {
        String professionNumber=mTvNumber.getText().toString().trim();
        String professionFirst=mTvFirstDate.getText().toString().trim();
        String professionEnd=mTvEndDate.getText().toString().trim();
        // Checks run in this order: number, start date, expiry date, first image. The first one
        // that fails shows a toast and stops; the second image is never required.
        if (TextUtils.isEmpty(professionNumber)){
            ToastUtile.showToast("请填写执业证编号");
            return;
        }
        if (TextUtils.isEmpty(professionFirst)){
            ToastUtile.showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(professionEnd)){
            ToastUtile.showToast("请选择到期时间");
            return;
        }
        if (TextUtils.isEmpty(mFirstImage)){
            ToastUtile.showToast("请上传执业证首次注册页");
            return;
        }
        // Created on first save and reused afterwards, so later saves fill the same request
        // object.
        if (mSavaManager==null){
            mSavaManager=new NurseSaveProfessionManagerRegister(this);
        }
        NurseSaveProfessionReq saveProfessionReq = mSavaManager.getReq();
        // The continuation page URL is set only when a second image has been uploaded.
        if (!TextUtils.isEmpty(mSecondImage)){
            saveProfessionReq.setContinuationPageUrl(mSecondImage);
        }
        // A midnight time is appended to the picked date text.
        saveProfessionReq.setEffectiveTime(professionEnd+" 00:00:00");
        saveProfessionReq.setLicenseNumber(professionNumber);
        // The nurse id comes from the host activity's nurse object.
        saveProfessionReq.setNurseId(mActivity.getNurse().getId());
        saveProfessionReq.setRegistrationTime(professionFirst+" 00:00:00");
        saveProfessionReq.setRegistrationPageUrl(mFirstImage);

        mSavaManager.setOnResultBackListener(new NurseSaveProfessionManagerRegister.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                NurseLoginRes nurseRegisterRes = (NurseLoginRes)data;
                // Code 0 means saved: the returned nurse info is stored on the application, the
                // login activity (looked up by name) is opened with it, and the registration
                // activity is finished.
                if (nurseRegisterRes.getCode()==0){
                    application.setNurseInfo(nurseRegisterRes.getObj());
                    ToastUtile.showToast(nurseRegisterRes.getMsg());
                    ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"),nurseRegisterRes.getObj());
                    mActivity.finish();
                } else {
                    ToastUtile.showToast(nurseRegisterRes.getMsg());
                }
            }
            @Override
            public void onFailed(String reqMsg) {
                dialogDismiss();
                ToastUtile.showToast(reqMsg);
            }

        });
        // The request starts before the loading dialog is shown; both callbacks close the dialog.
        mSavaManager.doRequest();
        dialogShow();

    }

    @Override
    public void onInitData() {

    }

}
