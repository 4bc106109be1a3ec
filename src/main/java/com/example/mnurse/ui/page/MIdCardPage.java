/*
 * Collects a name, an ID number and three ID-card photos for registration, uploads each photo as
 * it is picked, then submits them all as one certification request. Tapping one of the three
 * images records its slot in mPicStyle and opens a photo popup whose album or camera choice goes
 * to the shared ImageSelectManager. Picked images arrive through getImage, which uploads the first
 * one, and OnBack stores the returned URL in the field for that slot. saveIdCard needs all five
 * values set, and on a reply with code 0 it marks the cached nurse info with register status "3"
 * and moves the activity on. setActivity must be called before the view is created, because the
 * selector and popup are built from mActivity.
 */
package com.example.mnurse.ui.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.config.entity.ImageEntity;
import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseSaveCertificationManager;
import com.example.mnurse.net.req.nurse.NurseSaveCertificationReq;
import com.example.mnurse.net.res.nurse.SkillRecordRes;
import com.example.mnurse.ui.activity.register.RegisterBaseInfoActivity;
import com.example.mnurse.ui.view.PopupChoosePrivateInfos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.message.PatMessageRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.ui.win.popup.PopupPhotoOption;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

public class MIdCardPage extends MBaseViewPage implements View.OnClickListener,MBasePopupWindow.OnPopupBackListener {
    private View mRlFirst;
    private ImageView mIvFirst,mIvSecond,mIvThird;
    private LinearLayoutManager mLayout;
    private PopupChoosePrivateInfos mPopInfos;
    /**
     * Slot that the next successful upload fills: 1 goes to mFirstImage (sent as the card front),
     * 2 to mSecondImage (the reverse) and 3 to mThirdImage (the handheld photo).
     */
    public int mPicStyle;
    /**
     * Set in getImage and cleared on result UPLOADING_SUCCEED or UPLOADING_FAILED. While it is
     * true, taps on the three images are ignored, so mPicStyle keeps pointing at the slot being
     * uploaded.
     */
    private boolean isUplaod=false;
    private RegisterBaseInfoActivity mActivity;
    /**
     * Remote URLs returned by the uploads. Each stays null until its slot's upload succeeds, and
     * saveIdCard refuses to submit while any of them is empty.
     */
    private String mFirstImage,mSecondImage,mThirdImage;
    private EditText mTvName,mTvNumber;
    /**
     * Created on the first saveIdCard call and reused afterwards.
     */
    private NurseSaveCertificationManager mSaveManager;


    public MIdCardPage(Context context) {
        super(context);
    }


    @Override
    public void onInitData() {

    }

    public void setDatas(ArrayList<PatMessageRes.PatMessageDetails> list,boolean isLastPage) {

    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_idcard);
        mRlFirst=findViewById(R.id.rl_first);
        mIvFirst=(ImageView) findViewById(R.id.iv_first);
        mIvSecond=(ImageView) findViewById(R.id.iv_second);
        mIvThird=(ImageView) findViewById(R.id.iv_third);

        mTvName=(EditText) findViewById(R.id.user_name_tv);
        mTvNumber=(EditText) findViewById(R.id.user_number_tv);

        mRlFirst.setOnClickListener(this);
        findViewById(R.id.rl_second).setOnClickListener(this);
        findViewById(R.id.rl_third).setOnClickListener(this);
        mIvFirst.setOnClickListener(this);
        mIvSecond.setOnClickListener(this);
        mIvThird.setOnClickListener(this);

        // Both objects take mActivity, so setActivity has to run before this point or they get a
        // null activity.
        imageSelectManager=new ImageSelectManager(mActivity);
        photoPopupMenuView=new PopupPhotoOption(mActivity);
        photoPopupMenuView.setOnPopupBackListener(this);

        // This page is passed as the callback, so upload results come back through OnBack below.
        uploadingManager=new UploadingManager(this);
    }

    @Override
    public void onClick(View v) {
        int i=v.getId();
        // Each branch only differs in the slot number. For example, tapping iv_second sets
        // mPicStyle to 2, so the URL from the next successful upload lands in mSecondImage and is
        // shown in mIvSecond.
        if(i==R.id.iv_first){
            if(isUplaod)
                return;
            this.mPicStyle=1;
            setTitle("上传身份证");
            mActivity.setSelector(imageSelectManager);
            showPopView();
        }else if(i==R.id.iv_second){
            if(isUplaod)
                return;
            this.mPicStyle=2;
            setTitle("上传身份证");
            mActivity.setSelector(imageSelectManager);
            showPopView();

        }else if(i==R.id.iv_third){
            if(isUplaod)
                return;
            this.mPicStyle=3;
            setTitle("上传身份证");
            mActivity.setSelector(imageSelectManager);
            showPopView();

        }
    }

    public void setActivity(RegisterBaseInfoActivity activity) {
        this.mActivity=activity;
    }

    protected ImageSelectManager imageSelectManager;
    private PopupPhotoOption photoPopupMenuView;

    private UploadingManager uploadingManager;

    @Override
    public void onPopupBack(int popupType, int option, Object object) {
       // Options other than album and camera are ignored.
       switch (option){
           case PopupPhotoOption.OPTION_ALBUM:
               onPhotoChoose();
               break;

           case PopupPhotoOption.OPTION_CAMERA:
               onPhotoTake();
               break;


       }
    }
    /**
     * Passed to the album picker on every call; nothing in this class adds to it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    public void onPhotoChoose() {
        imageSelectManager.getMoreConfig(1,imagePaths);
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

    /**
     * Only the first entry is uploaded; a list of two images uploads just list.get(0). A null or
     * empty list returns without setting the upload lock, so the images stay tappable.
     */
    public void getImage(List<ImageEntity> list){
        if(list==null)
            return;
        if(list.size()>0) {
            ImageEntity entity = list.get(0);
            // The lock is set before the request starts, so taps during the upload cannot change
            // mPicStyle while a result is still pending.
            isUplaod = true;
            //上传文件
            uploadingManager.setDataArticlePic();
            uploadingManager.setDataFile(new File(entity.imagePath));
            uploadingManager.doRequest();
            dialogShow();
        }
    }

    @Override
    public void OnBack(int what, Object object, String code, String message) {

        switch (what) {

            case UploadingManager.UPLOADING_SUCCEED:
                isUplaod = false;
                dialogDismiss();
                // The success object is cast to AttaRes, and its attaFileUrl is what gets stored
                // and loaded into the image.
                AttaRes attaRes= (AttaRes) object;
                String filepath=attaRes.attaFileUrl;
                //设置图片地址
                switch (mPicStyle){
                    case 1:
                        mIvFirst.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mFirstImage=filepath;
                        ImageLoadingUtile.loading(mActivity, filepath, R.mipmap.default_image_add,mIvFirst);
                        break;
                    case 2:
                        mIvSecond.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mSecondImage=filepath;
                        ImageLoadingUtile.loading(mActivity, filepath, R.mipmap.default_image_add,mIvSecond);
                       break;
                    case 3:
                        mThirdImage=filepath;
                        mIvThird.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ImageLoadingUtile.loading(mActivity, filepath, R.mipmap.default_image_add,mIvThird);
                        break;


                }
                break;
            case UploadingManager.UPLOADING_FAILED:
                // Clearing the lock on failure lets the user tap an image and try again.
                isUplaod = false;
                dialogDismiss();
                message="";
                break;
        }
        // Runs for every result code, including UPLOADING_SUCCEED and UPLOADING_FAILED, after local
        // handling.
        super.OnBack(what, object, code, message);
    }

    /**
     * Checks run in a fixed order: name, number, front, reverse, handheld. The first missing item
     * shows its own toast and stops the save, so at most one message appears per tap.
     */
    public void saveIdCard() {
        String uName=mTvName.getText().toString().trim();
        String idNumber=mTvNumber.getText().toString().trim();

        if(TextUtils.isEmpty(uName)){
            ToastUtile.showToast("请填写姓名");
            return;
        }
        if(TextUtils.isEmpty(idNumber)){
            ToastUtile.showToast("请填写身份证号码");
            return;
        }

        if(TextUtils.isEmpty(mFirstImage)){
            ToastUtile.showToast("请上传身份证正面照");
            return;
        }
        if(TextUtils.isEmpty(mSecondImage)){
            ToastUtile.showToast("请上传身份证反面照");
            return;
        }
        if(TextUtils.isEmpty(mThirdImage)){
            ToastUtile.showToast("请上传手持身份证照");
            return;
        }

        if (mSaveManager == null)
            mSaveManager = new NurseSaveCertificationManager(this);

        // The request object is fetched and the service is set before the fields are filled. Every
        // later setter writes into this same request.
        NurseSaveCertificationReq req=mSaveManager.getReq();
        mSaveManager.setService();

        if (!TextUtils.isEmpty(uName))
            req.setName(uName);
        // Requires the activity to hold a nurse; getNurse() returning null would throw here.
        req.setNurseId(mActivity.getNurse().getId());
        if (!TextUtils.isEmpty(idNumber))
            req.setIdNumber(idNumber);
        req.setCardFront(mFirstImage);
        req.setCardReverse(mSecondImage);
        req.setCardHead(mThirdImage);

        // A new listener is attached on every save and replaces the one from the previous attempt.
        mSaveManager.setOnResultBackListener(new NurseSaveCertificationManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();

                SkillRecordRes res=(SkillRecordRes)object;
                ToastUtile.showToast(res.getMsg());
                // The server message is shown whatever the code. Only code 0 updates the
                // registration state and advances the activity.
                if(res.getCode()==0){

                    //完善登录信息
                    NurseLoginRes.LoginUserInfo info=application.getNurseInfo();
                    // When no nurse info is cached, a fresh object is created so that the status
                    // "3" is still stored.
                    if(info==null)
                        info=new NurseLoginRes.LoginUserInfo();
                    info.setRegisterStatus("3");
                    application.setNurseInfo(info);
                    //上传成功后聚焦到下一个
                    mActivity.setCurrent2();
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mSaveManager.doRequest();
        // Both callbacks dismiss this dialog, whether the save succeeds or fails.
        dialogShow();
    }
}
