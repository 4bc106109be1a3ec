/*
 * Lets the user turn face login on or off, either as the regular user (no "arg0") or in the
 * home-nurse role ("arg0" is "1"). Each onStart queries the current status through
 * FaceStatusManager and shows it on the switch without firing its listener. A user flip opens a
 * confirmation DialogHint. Turning on sends the user to the "FaceLoginActivity" screen, and the
 * captured face comes back as a FaceEvent that FaceOpenManager submits; turning off is submitted
 * directly. Both managers report to OnBack, and a successful change there triggers a new status
 * query.
 */
package maccount.ui.activity.face;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;

import maccount.R;
import maccount.net.manager.face.FaceOpenManager;
import maccount.net.manager.face.FaceStatusManager;
import maccount.net.req.face.FaceReq;
import maccount.ui.win.dialog.FaceErrorDialog;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.FaceEvent;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MAccountFaceManageActivity extends MBaseNormalBar {

    /**是否是家庭护士角色 1：是*/
    private String mIsNurse;
    /**
     * Set only when no "arg0" is given; status results are written into it and saved through
     * application.setUser.
     */
    private Doc mDoc;

    private SwitchButton openFaceSb;

    private DialogHint mDialogHint;

    private FaceOpenManager mFaceOpenManager;
    private FaceStatusManager mFaceStatusManager;

    private FaceErrorDialog mFaceErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_face_manage);

        setBarBack();
        setBarColor();
        setBarTvText(1, "人脸登录");

        mIsNurse = getStringExtra("arg0");

        if (TextUtils.isEmpty(mIsNurse)) {
            mDoc = application.getUser_2();
        }

        initCurrView();

        mFaceOpenManager = new FaceOpenManager(this);
        mFaceStatusManager = new FaceStatusManager(this);

        EventBus.getDefault().register(this);
    }

    private void initCurrView() {
        openFaceSb = (SwitchButton) findViewById(R.id.open_face_sb);
        openFaceSb.setOnCheckedChangeListener(new OnCheckedChange());
        mDialogHint = new DialogHint(this);
        mDialogHint.setTxtMsg("开启人脸登录", "开启人脸登录功能后，直接刷脸就能登录APP", "暂不开启", "去开启");
        mDialogHint.setOnDialogBackListener(new OnDialogBackListener());
        // setCheckedNoEvent shows the cached status without opening the confirmation dialog.
        if (mDoc != null)
            openFaceSb.setCheckedNoEvent(mDoc.baiduFaceStatus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Status is refreshed on every onStart, including the return from face capture; the
        // loading dialog is closed in OnBack.
        dialogShow();
        doRequest();
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        // In the nurse role the request's phone and service are replaced; otherwise the manager's
        // default request is sent.
        if (TextUtils.equals("1", mIsNurse)) {
            FaceReq req = mFaceStatusManager.getReq();
            req.phone = application.getNurseInfo().getPhone();
            req.service = "smarthos.home.nurse.face.status";
        }
        mFaceStatusManager.doRequest();
    }

    /**
     * When enabling, stores the LOGIN_FOR_FACE key with its own name as the value; when disabling,
     * stores null under it.
     */
    private void saveFaceOpenInfo(boolean isSaveInfo) {
        if (isSaveInfo) {
            DataSave.stringSave(DataSave.LOGIN_FOR_FACE, DataSave.LOGIN_FOR_FACE);
        } else {
            DataSave.stringSave(DataSave.LOGIN_FOR_FACE, null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void OnBack(int what, Object object, String code, String msgInfo) {
        super.OnBack(what, object, code, msgInfo);
        // STATUS_SUCCEED carries a Boolean status. WHAT_DEAL_SUCCEED means an on/off change went
        // through, so it starts a new status query and returns early, leaving the loading dialog
        // up until that query's result closes it. Other codes show a toast and close the dialog.
        switch (what) {
            case FaceStatusManager.STATUS_SUCCEED:
                setStatusData((boolean)object);
                break;
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                doRequest();
                dialogShow();
                return;
            default:
                showToast(code, msgInfo);
        }
        dialogDismiss();
    }

    /**
     * Updates the switch without triggering the listener and, for the regular user only, saves the
     * status into the cached user.
     */
    private void setStatusData(boolean status) {
        openFaceSb.setCheckedNoEvent(status);
        if (mDoc != null) {
            mDoc.baiduFaceStatus = status;
            application.setUser(mDoc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBaseImgString(FaceEvent faceEvent){

        // toCompareTag(this) drops events not meant for this activity. Status 0 carries the
        // captured image to submit; status 1 shows the error dialog; other statuses are ignored.
        if(faceEvent!=null&&faceEvent.toCompareTag(this)) {
            if (faceEvent.status == 0) {
                if (TextUtils.equals("1", mIsNurse)) {
                    FaceReq req = mFaceOpenManager.getReq();
                    req.service = "smarthos.home.nurse.face.changestatus";
                    req.nurseId = application.getNurseInfo().getId();
                }
                // Asks for face login to be turned on, using the captured best image.
                mFaceOpenManager.setData(true, faceEvent.bestImage);
                mFaceOpenManager.doRequest();
                dialogShow();
            } else if (faceEvent.status == 1){
                showFaceErrorDialog();
            }
        }
    }

    private void showFaceErrorDialog() {

        // Built once; its type 1 button sends the user back to face capture.
        if (mFaceErrorDialog == null) {
            mFaceErrorDialog = new FaceErrorDialog(this);
            mFaceErrorDialog.setOnDialogBackListener(new MBaseDialog.OnDialogBackListener() {
                @Override
                public void onDialogBack(int requestCode, int type, String... mag) {
                    if (type == 1) {
                        ActivityUtile.startActivity(application.getActivityClass("FaceLoginActivity"));
                    }
                }
            });
        }
        mFaceErrorDialog.show();
    }

    class OnDialogBackListener implements MBaseDialog.OnDialogBackListener {
        @Override
        public void onDialogBack(int requestCode, int type, String... mag) {
            // Every button closes the dialog. Type 1 puts the switch back, since it had already
            // flipped before the dialog opened. Type 2 with the switch now on goes to face capture
            // instead of sending a request. Type 2 with the switch off sends the disable request
            // with an empty image.
            mDialogHint.dismiss();
            if (type == 1) {
                openFaceSb.setCheckedNoEvent(!openFaceSb.isChecked());
            } else if (type == 2) {
                 //采集人脸
                if (openFaceSb.isChecked()) {
                    ActivityUtile.startActivity(application.getActivityClass("FaceLoginActivity"));
                } else {
                    if (TextUtils.equals("1", mIsNurse)) {
                        FaceReq req = mFaceOpenManager.getReq();
                        req.nurseId = application.getNurseInfo().getId();
                        req.service = "smarthos.home.nurse.face.changestatus";
                    }
                    mFaceOpenManager.setData(openFaceSb.isChecked(), "");
                    mFaceOpenManager.doRequest();
                    dialogShow();
                }
            }
        }
    }

    /**
     * Fires only on user flips, because every change made in code uses setCheckedNoEvent; the
     * dialog text is chosen by the new state.
     */
    class OnCheckedChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mDialogHint.setTxtMsg("开启人脸登录", "开启人脸登录共能后，直接刷脸就能登录APP", "暂不开启", "去开启");
            } else {
                mDialogHint.setTxtMsg("关闭人脸登录", "确定关闭人脸登录功能吗？", "取消", "关闭");
            }
            mDialogHint.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so EventBus stops delivering FaceEvents to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
