/*
 * Shows the signed-in nurse's profile and saves changes to hospital, department, title, post and
 * head photo. The profile comes first from the "bean" intent extra and is then fetched again from
 * the server. A second request fills four option lists and records which item in each the server
 * marks as chosen. A popup pick or a finished photo upload calls savePrivateInfo. On a successful
 * save it patches the cached profile, redraws it, stores it in the application and posts
 * RefreshMainInfo. EventBus is registered in onCreate and unregistered in onDestroy, so the two
 * refresh events only reach a live screen.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.example.mnurse.R;
import com.example.mnurse.event.PrivateInfoEvent;
import com.example.mnurse.event.RefreshMainInfo;
import com.example.mnurse.net.manager.nurse.NurseGetChangableInfoManager;
import com.example.mnurse.net.manager.nurse.NurseGetSelfInfomationManager;
import com.example.mnurse.net.manager.nurse.NurseSavePrivateInfoManager;
import com.example.mnurse.net.req.nurse.NurseSavePrivateInfoReq;
import com.example.mnurse.net.res.nurse.GetChangableInfoRes;
import com.example.mnurse.ui.view.PopupChoosePrivateInfos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.RefreshSelfInfoEvent;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NursePrivateInfoActivity extends MBaserPhotoOptionActivity {
    private ImageLoadingView mIvHead;
    private TextView mTvName, mTvPhone, mTvHospital, mTvDepartment, mTvTitle, mTvPost, mTvGood, mTvValuation;
    /**
     * Profile being shown. Null until the intent extra or refreshSelfInfo supplies it, which is
     * why the click branches and the save callback check for null before using it.
     */
    private NurseLoginRes.LoginUserInfo mLoginInfos;
    private UploadingManager uploadingManager;
    private PopupChoosePrivateInfos mPopInfos;
    private NurseGetChangableInfoManager mGetManager;
    private NurseGetSelfInfomationManager mGetSelfManager;
    /**
     * Option lists filled by the changeable-info request. Each one is read through its matching
     * position field below.
     */
    private ArrayList<GetChangableInfoRes.ChangableDetails.PostDetails> mPostList = new ArrayList<>();
    private ArrayList<GetChangableInfoRes.ChangableDetails.SysDepartDetails> mDepartList = new ArrayList<>();
    private ArrayList<GetChangableInfoRes.ChangableDetails.SysHospital> mHospitalList = new ArrayList<>();
    private ArrayList<GetChangableInfoRes.ChangableDetails.TitleDetails> mTitleList = new ArrayList<>();
    /**
     * Index into the matching list, or -1 when nothing is chosen. savePrivateInfo and its success
     * callback read only the fields whose index is not -1.
     */
    private int mPostPosition = -1, mDepartPosition = -1, mHosPosition = -1, mTitlePosition = -1;
    private NurseSavePrivateInfoManager mSavaManager;
    /**
     * URL of the uploaded head photo. It is set only on upload success, and once non-empty it is
     * sent with every later save.
     */
    private String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_private_info);
        // The extra may be absent. setDatas is skipped then, and the screen waits for
        // refreshSelfInfo to fill it.
        mLoginInfos = (NurseLoginRes.LoginUserInfo) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, "基本信息");
        initViews();
        initSeteleView();
        // Registering here lets RefreshSelfInfoEvent and PrivateInfoEvent, posted by screens
        // opened from this one, trigger a reload.
        EventBus.getDefault().register(this);
        if (mLoginInfos != null)
            setDatas();
        // The manager is created once, and its request and listener are set again before each
        // doRequest.
        if (mGetManager == null)
            mGetManager = new NurseGetChangableInfoManager(this);
        mGetManager.getReq().setNurseId(application.getNurseInfo().getId());
        mGetManager.setOnResultBackListener(new NurseGetChangableInfoManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                GetChangableInfoRes res = (GetChangableInfoRes) obj;
                // Only code 0 is handled. Any other code, and onFailed, leave the lists empty and
                // the positions at -1, so the pickers open with no data.
                if (res.getCode() == 0) {
                    GetChangableInfoRes.ChangableDetails object = res.getObj();
                    ArrayList<GetChangableInfoRes.ChangableDetails.PostDetails> postList = object.getPostList();
                    if (postList != null) {
                        mPostList.clear();
                        mPostList.addAll(postList);
                        // The first item flagged "1" becomes the selection, so flags ["0","1","1"]
                        // give position 1. If no item is flagged, the position keeps its earlier
                        // value.
                        for (int i = 0; i < postList.size(); i++) {
                            if (TextUtils.equals(postList.get(i).getIsChoose(), "1")) {
                                mPostPosition = i;
                                break;
                            }
                        }
                    }
                    ArrayList<GetChangableInfoRes.ChangableDetails.SysDepartDetails> sysDeptList = object.getSysDeptList();
                    if (sysDeptList != null) {
                        mDepartList.clear();
                        mDepartList.addAll(sysDeptList);
                        for (int i = 0; i < sysDeptList.size(); i++) {
                            if (TextUtils.equals(sysDeptList.get(i).getIsChoose(), "1")) {
                                mDepartPosition = i;
                                break;
                            }
                        }
                    }
                    ArrayList<GetChangableInfoRes.ChangableDetails.SysHospital> sysHosList = object.getSysHosList();
                    if (sysHosList != null) {
                        mHospitalList.clear();
                        mHospitalList.addAll(sysHosList);
                        for (int i = 0; i < sysHosList.size(); i++) {
                            if (TextUtils.equals(sysHosList.get(i).getIsChoose(), "1")) {
                                mHosPosition = i;
                                break;
                            }
                        }
                    }
                    ArrayList<GetChangableInfoRes.ChangableDetails.TitleDetails> titleList = object.getTitleList();
                    if (titleList != null) {
                        mTitleList.clear();
                        mTitleList.addAll(titleList);
                        for (int i = 0; i < titleList.size(); i++) {
                            if (TextUtils.equals(titleList.get(i).getIsChoose(), "1")) {
                                mTitlePosition = i;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
        mGetManager.doRequest();
        // Runs alongside the option-list request, so the two replies can arrive in either order.
        refreshSelfInfo();
    }

    /**
     * Fetches the full profile for the nurse id held by the application. On code 0 it replaces
     * mLoginInfos and redraws. It is called from onCreate, from both event handlers, and after a
     * save when no profile was loaded yet.
     */
    private void refreshSelfInfo() {
        if (mGetSelfManager == null)
            mGetSelfManager = new NurseGetSelfInfomationManager(this);
        mGetSelfManager.getReq().setNurseId(application.getNurseInfo().getId());
        mGetSelfManager.setOnResultBackListener(new NurseGetSelfInfomationManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                NurseLoginRes res = (NurseLoginRes) obj;
                if (res.getCode() == 0) {
                    mLoginInfos = res.getObj();
                    setDatas();
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
        mGetSelfManager.doRequest();
    }

    /**
     * Needs a non-null mLoginInfos and views already found by initViews. The verification label
     * reads "已验证" only when getIsAuth is exactly "1"; null or any other value shows "未验证".
     */
    private void setDatas() {
        ImageLoadingUtile.loadingCircle(this, mLoginInfos.getHeadPortrait(), R.mipmap.default_doc_head, mIvHead.getImageView());
        mTvName.setText(mLoginInfos.getName());
        mTvDepartment.setText(mLoginInfos.getDeptName());
        mTvHospital.setText(mLoginInfos.getHosName());
        mTvPhone.setText(mLoginInfos.getPhone());
        mTvTitle.setText(mLoginInfos.getTitle());
        mTvPost.setText(mLoginInfos.getPost());
        mTvGood.setText(mLoginInfos.getGood());
        if (TextUtils.equals("1", mLoginInfos.getIsAuth())) {
            mTvValuation.setText("实名验证（已验证）");
        } else {
            mTvValuation.setText("实名验证（未验证）");
        }
    }

    private void initViews() {
        mIvHead = (ImageLoadingView) findViewById(R.id.user_head_iv);

        mTvName = (TextView) findViewById(R.id.user_name_tv);
        mTvPhone = (TextView) findViewById(R.id.user_phone_tv);
        mTvHospital = (TextView) findViewById(R.id.user_hos_tv);
        mTvDepartment = (TextView) findViewById(R.id.user_dept_tv);
        mTvTitle = (TextView) findViewById(R.id.user_title_tv);
        mTvPost = (TextView) findViewById(R.id.user_post_tv);
        mTvGood = (TextView) findViewById(R.id.user_good_tv);
        mTvValuation = (TextView) findViewById(R.id.tv_valuation);
        // These six ids are the rows that get a click listener here.
        findViewById(R.id.rv_certification).setOnClickListener(this);
        findViewById(R.id.rv_profession).setOnClickListener(this);
        findViewById(R.id.rl_user_head).setOnClickListener(this);
        findViewById(R.id.rv_password).setOnClickListener(this);
        findViewById(R.id.rv_varify).setOnClickListener(this);
        findViewById(R.id.rl_good).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Certification row: an empty card-front image means nothing has been submitted, so the
        // edit screen opens. Otherwise the read-only info screen opens.
        if (i == R.id.rv_certification) {
            if (mLoginInfos == null)
                return;
            if (TextUtils.isEmpty(mLoginInfos.getCardFront())) {
                ActivityUtile.startActivity(EditCertificationActivity.class, mLoginInfos);
            } else {
                ActivityUtile.startActivity(NurseCertificationInfoActivity.class, mLoginInfos);
            }
        } else if (i == R.id.rv_profession) {
            if (mLoginInfos == null)
                return;
            // Profession row: the edit screen opens when there is no certification or its
            // registration page URL is empty. Otherwise the info screen opens.
            NurseLoginRes.LoginUserInfo.NurseCertification nurseCert = mLoginInfos.getHomeNurseCertification();
            if (nurseCert != null) {
                if (TextUtils.isEmpty(nurseCert.getRegistrationPageUrl())) {
                    ActivityUtile.startActivity(EditProfessionActivity.class, mLoginInfos);
                } else {
                    ActivityUtile.startActivity(NurseProfessionInfoActivity.class, mLoginInfos);
                }
            } else {
                ActivityUtile.startActivity(EditProfessionActivity.class, mLoginInfos);
            }
        } else if (i == R.id.rl_user_head) {
            showView();

        } else if (i == R.id.rl_name) {
            if (mLoginInfos == null)
                return;
            ActivityUtile.startActivity(EditNameActivity.class, "nurse_name", mLoginInfos.getName());

        } else if (i == R.id.rl_phone) {
            if (mLoginInfos == null)
                return;
            ActivityUtile.startActivity(EditNameActivity.class, "nurse_phone", mLoginInfos.getPhone());

        } else if (i == R.id.rv_password) {
            ActivityUtile.startActivity(NurseEditPasswordActivity.class);

        } else if (i == R.id.rl_institution) {
            // The popup is reused. Its listener and data are set again on each open, and the
            // stored index is preselected only when one is known.
            if (mPopInfos == null)
                mPopInfos = new PopupChoosePrivateInfos(this);
            mPopInfos.setOnPopupBackListener(this);
            mPopInfos.setHospitalData(mHospitalList);
            if (mHosPosition != -1)
                mPopInfos.setCurrentItem(mHosPosition);
            mPopInfos.showLocation(Gravity.BOTTOM);
        } else if (i == R.id.rl_department) {
            if (mPopInfos == null)
                mPopInfos = new PopupChoosePrivateInfos(this);
            mPopInfos.setOnPopupBackListener(this);
            mPopInfos.setDepartmentData(mDepartList);
            if (mDepartPosition != -1)
                mPopInfos.setCurrentItem(mDepartPosition);
            mPopInfos.showLocation(Gravity.BOTTOM);
        } else if (i == R.id.rl_good) {
            if (mLoginInfos == null)
                return;
            ActivityUtile.startActivity(EditNameActivity.class, "nurse_good", mLoginInfos.getGood());

        } else if (i == R.id.rv_varify) {
            ActivityUtile.startActivity(NurseVarifyCertificationActivity.class, new String[]{"1"});

        } else {
            // Ids not matched above, such as the title bar buttons, go to the base activity.
            super.onClick(v);
        }
    }

    @Override
    public void onPopupBack(int actionId, int position, Object obj) {
        switch (actionId) {
            case 1112://医院
                mHosPosition = position;
                break;
            case 1113:
                mDepartPosition = position;
                break;
            case 1114:
                mTitlePosition = position;
                break;
            case 1115:
                mPostPosition = position;
                break;
        }
        savePrivateInfo();
        super.onPopupBack(actionId, position, obj);
    }

    /**
     * Builds the save request from the current indexes. Fields whose index is -1 are not set in
     * this call. The nurse id always comes from the application. A progress dialog covers the
     * request until either callback dismisses it.
     */
    private void savePrivateInfo() {
        if (mSavaManager == null)
            mSavaManager = new NurseSavePrivateInfoManager(this);
        NurseSavePrivateInfoReq req = mSavaManager.getReq();
        if (mHosPosition != -1)
            req.setHosId(mHospitalList.get(mHosPosition).getId());
        if (mDepartPosition != -1)
            req.setDeptId(mDepartList.get(mDepartPosition).getId());
        if (mTitlePosition != -1)
            req.setTitle(mTitleList.get(mTitlePosition).getTitle());
        if (mPostPosition != -1)
            req.setPost(mPostList.get(mPostPosition).getPort());
        req.setNurseId(application.getNurseInfo().getId());
        if (!TextUtils.isEmpty(headUrl))
            req.setHeadPortrait(headUrl);
        mSavaManager.setOnResultBackListener(new NurseSavePrivateInfoManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                GetChangableInfoRes res = (GetChangableInfoRes) obj;
                if (res.getCode() == 0) {
                    // Without a loaded profile there is nothing to patch, so it refetches instead
                    // of updating fields locally.
                    if (mLoginInfos == null) {
                        refreshSelfInfo();
                        return;
                    }
                    // Copies the values just sent into the cached profile so the screen updates
                    // without another round trip. Department and hospital names come from the list
                    // entries at the saved indexes.
                    if (mDepartPosition != -1)
                        mLoginInfos.setDeptName(mDepartList.get(mDepartPosition).getDeptName());
                    if (mHosPosition != -1)
                        mLoginInfos.setHosName(mHospitalList.get(mHosPosition).getHosName());
                    if (mTitlePosition != -1)
                        mLoginInfos.setTitle(mTitleList.get(mTitlePosition).getTitle());
                    if (mPostPosition != -1)
                        mLoginInfos.setPost(mPostList.get(mPostPosition).getPort());
                    if (!TextUtils.isEmpty(headUrl))
                        mLoginInfos.setHeadPortrait(headUrl);
                    setDatas();
                    // Storing the profile in the application and posting RefreshMainInfo keeps
                    // other screens in step with this save.
                    application.setNurseInfo(mLoginInfos);
                    EventBus.getDefault().post(new RefreshMainInfo());

                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mSavaManager.doRequest();
        dialogShow();
    }

    /**
     * Both events only cause a reload from the server; their payloads are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshSelfInfoEvent event) {
        refreshSelfInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PrivateInfoEvent event) {
        refreshSelfInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPhotoTake() {
        // Taking a photo and choosing one both use a single-image crop configuration, and the
        // result arrives in getImage.
        imageSelectManager.getSinglePhotoCropConfig();
    }

    @Override
    public void onPhotoChoose() {
        imageSelectManager.getSingleCropConfig();
    }

    @Override
    protected void getImage(List<ImageEntity> resultList) {
        // Only the first selected image is used; its source path becomes the upload file.
        uploadingImage(new File(resultList.get(0).imagePathSource));
    }

    private void uploadingImage(File file) {
        // A null or missing file is silently ignored. The upload manager is created and given its
        // header setup only once, then reused with a new file each time.
        if (file != null && file.exists()) {
            if (uploadingManager == null) {
                uploadingManager = new UploadingManager(this);
                uploadingManager.setDataHead();
            }
            uploadingManager.setDataFile(file);
            uploadingManager.doRequest();
        }
    }

    @Override
    public void OnBack(int what, Object obj, String error, String netUrl) {
        // Only a successful upload saves the new head URL. Every callback, success or not, is also
        // passed to the base class.
        if (what == UploadingManager.UPLOADING_SUCCEED) {//上传文件
            AttaRes object = (AttaRes) obj;
            headUrl = object.getUrl();
            savePrivateInfo();
            DLog.e("上传头像", obj + "");
        }
        super.OnBack(what, obj, error, netUrl);
    }

}
