/*
 * Login screen where a user picks one of four roles, enters a phone number and password, and signs
 * in through the login manager for that role; doctors and nurses can also sign in by face. The
 * radio buttons write the chosen role into mLoginType, and the click handlers branch on that value
 * to choose request objects, service names and the next screens. Doctor password results and the
 * face-status check come back through OnBack, while nurse, manager, support and nurse-face results
 * come through listeners set on each manager. Face capture results arrive as FaceEvent posts on
 * EventBus, which is registered in onCreate and unregistered in onDestroy. A successful login
 * stores the token and the role's info on the application, clears some of the other roles' info
 * and opens that role's main screen.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.library.baseui.utile.other.StringUtile;
import com.jalvalio.utiles.Json;

import maccount.R;
import maccount.net.manager.account.UserLoginManager;
import maccount.net.manager.face.FaceCheckOpenManager;
import maccount.net.manager.face.FaceLoginManager;
import maccount.net.manager.face.NurseFaceLoginManager;
import maccount.net.manager.nurse.ManagerLoginManager;
import maccount.net.manager.nurse.NurseLoginManager;
import maccount.net.manager.nurse.SupportLoginManager;
import maccount.net.req.face.FaceReq;
import maccount.net.res.user.SimpleUserInfo;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;
import maccount.ui.win.dialog.FaceErrorDialog;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.req.nurse.ManagerLoginReq;
import modulebase.net.req.nurse.NurseLoginReq;
import modulebase.net.req.nurse.SupportLoginReq;
import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.activity.MyBaseCompatActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.event.FaceEvent;
import modulebase.ui.manager.KeyboardManager;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.Md5Utile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：帐号登录
 */
public class MAccountLoginActivity extends MBaseNormalBar {

    /**
     * Only the keyboard listener uses this; it changes the view's bottom padding and scroll
     * position.
     */
    ScrollView sv;
    AccountEditLayout loginPhoneView;
    AccountEditLayout loginPwdView;
    TextView loginTv;
    private LinearLayout loginPwdLl, loginFaceLl, loginChangeLl;
    private ImageView loginFaceIv;
    private TextView loginFaceTv, loginPwdTv;

    /**
     * Created at the end of initsView and recreated in onClick only if null; its LOGIN_SUCCEED and
     * LOGIN_FAILED codes are handled in OnBack.
     */
    private UserLoginManager loginManager;

    /**
     * One listener instance is shared by the phone and password layouts.
     */
    private MyBaseCompatActivity.TextChangeListener textChangeListener = new MyBaseCompatActivity.TextChangeListener();
    private FaceLoginManager mFaceLoginManager;
    private FaceErrorDialog mFaceErrorDialog;

    private RadioButton mRbDoctor, mRbNurse, mRbManager, mRbSupport;
    private NurseLoginManager mNurseManager;
    private ManagerLoginManager mManagerManager;
    private TextView mTvProtocal;
    private CheckBox mCbBox;
    private SupportLoginManager mSupportManager;
    private NurseFaceLoginManager mNurseFaceLoginManager;
    private FaceCheckOpenManager mFaceCheckOpenManager;
    /**
     * Selected role: -1 until a radio button is checked, then 1 doctor, 2 nurse, 3 manager, 4
     * support. Only the radio listeners write it, so selectType changes it only by checking a
     * button.
     */
    private int mLoginType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set while the base class's onCreate
        // runs.
        setNetworkCheck(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_login);
        setBarColor();
        setBarTvText(1, "登录");
        initsView();
        // Paired with the unregister in onDestroy; without this, onBack(FaceEvent) would never
        // receive capture results.
        EventBus.getDefault().register(this);
    }

    private void initsView() {
        sv = (ScrollView) findViewById(R.id.sv);
        loginPhoneView = (AccountEditLayout) findViewById(R.id.login_phone_view);
        loginPwdView = (AccountEditLayout) findViewById(R.id.login_pwd_view);
        loginTv = (TextView) findViewById(R.id.login_tv);
        loginPwdLl = (LinearLayout) findViewById(R.id.login_pwd_ll);
        loginFaceLl = (LinearLayout) findViewById(R.id.login_face_ll);
        loginFaceIv = (ImageView) findViewById(R.id.login_face_iv);
        loginChangeLl = (LinearLayout) findViewById(R.id.login_change_ll);
        loginFaceTv = (TextView) findViewById(R.id.login_face_tv);
        loginPwdTv = (TextView) findViewById(R.id.login_pwd_tv);
        findViewById(R.id.login_forget_pwd_tv).setOnClickListener(this);

        findViewById(R.id.login_register_pwd_tv).setOnClickListener(this);

        loginFaceLl.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        loginFaceTv.setOnClickListener(this);
        loginPwdTv.setOnClickListener(this);
        findViewById(R.id.rv).setOnClickListener(this);
        findViewById(R.id.rv2).setOnClickListener(this);
        findViewById(R.id.rv3).setOnClickListener(this);
        findViewById(R.id.rv4).setOnClickListener(this);
        mTvProtocal = (TextView) findViewById(R.id.protocol_tv);
        mCbBox = (CheckBox) findViewById(R.id.checkBox);
        mTvProtocal.setOnClickListener(this);
        mRbDoctor = (RadioButton) findViewById(R.id.rb_doctor);
        mRbNurse = (RadioButton) findViewById(R.id.rb_nurse);
        mRbManager = (RadioButton) findViewById(R.id.rb_manager);
        mRbSupport = (RadioButton) findViewById(R.id.rb_support);
        // Each listener acts only when its button becomes checked. When selectType unchecks the
        // previous button, that button's listener leaves mLoginType at the new value.
        mRbDoctor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLoginType = 1;
                }
            }
        });
        mRbNurse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLoginType = 2;
                }
            }
        });
        mRbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLoginType = 3;
                }
            }
        });
        mRbSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLoginType = 4;
                }
            }
        });
        // Must run after the listeners are attached. Otherwise the doctor button would show as
        // checked while mLoginType stayed -1.
        selectType(1);
        loginPhoneView.setTypeInput(1);
        loginPwdView.setTypeInput(2);

        // Fills the phone field with the name that OnBack saved after the last successful doctor
        // login.
        String loginName = DataSave.stringGet(DataSave.LOGIN_NAME);
        loginPhoneView.setEditText(loginName);

        loginPhoneView.setOnTextChangeListener(textChangeListener);
        DataSave.stringGet(DataSave.LOGIN_PWD);
        loginPwdView.setOnTextChangeListener(textChangeListener);

        // Called with dummy arguments so the login button's first selected state matches whatever
        // the password field already holds.
        onTextChanged("", 0, 0, 0);

        KeyboardManager keyboardManager = new KeyboardManager();
        keyboardManager.setEventListener(this);
        keyboardManager.setOnKeyboardStateListener(new OnKeyboardState());


        // Runs after selectType(1), which had made the face panel visible, so the screen opens
        // with the face panel hidden and the switch row shown.
        loginFaceLl.setVisibility(View.GONE);
        loginChangeLl.setVisibility(View.VISIBLE);
        loginManager = new UserLoginManager(this);
    }

    @Override
    public void onClick(View view) {
        // Opens the terms page in the web activity with type 1. No other click branch runs
        // afterwards.
        if (view.getId() == R.id.protocol_tv) {
            MBaseWeb web = new MBaseWeb();
            web.url = "https://hospital.example/html/homepat.html";
            web.title = "使用条款";
            web.type = 1;
            ActivityUtile.startActivity(MBaseWebFlyActivity.class, web);
            return;
        }
        // Face login first checks the phone format. It then asks the server whether face login is
        // enabled for that number, and the answer arrives in OnBack as CHECK_SUCCEED or
        // CHECK_FAILED.
        if (view.getId() == R.id.login_face_tv) {
            if (checkHasAccount()) {
                if (mFaceCheckOpenManager ==null) {
                    mFaceCheckOpenManager = new  FaceCheckOpenManager(this);
                }

                // Nurses use their own status service and also put the phone on the request. Every
                // other value of mLoginType, including -1, 3 and 4, uses the doctor status
                // service.
                if (mLoginType ==2) {
                    FaceReq req = mFaceCheckOpenManager.getReq();
                    req.service = "smarthos.home.nurse.face.status.nologin";
                    req.phone = loginPhoneView.getEditText();
                } else {
                    mFaceCheckOpenManager.getReq().service = "smarthos.user.doc.face.status.nologin";
                }
                mFaceCheckOpenManager.checkOpenFace(loginPhoneView.getEditText());
                mFaceCheckOpenManager.doRequest();
                dialogShow();
            } else {
                ToastUtile.showToast("使用人脸登录,请先输入正确的手机号码");
            }
            return;
        }

        if (view.getId() == R.id.login_pwd_tv) {
            showFaceLogin(false);
            return;
        }
        // Tapping the face panel reopens face capture. Nurses pass "1" as an extra argument, and
        // any other role starts nothing here.
        if (view.getId() == R.id.login_face_ll) {
            if (mLoginType ==2) {
                ActivityUtile.startActivity(application.getActivityClass("FaceLoginActivity"),new String[]{"1"});
            } else if (mLoginType ==1){
                ActivityUtile.startActivity(application.getActivityClass("FaceLoginActivity"));
            }


            return;
        }

        // Doctors go to MAccountPwdForgetActivity, while nurses and managers share one activity
        // told apart by "1" or "3". Type 4 matches no branch and opens nothing.
        if (view.getId() == R.id.login_forget_pwd_tv) {
            if (mLoginType ==-1) {
                ToastUtile.showToast("请选择身份");
                return;
            }
            if (mLoginType ==1) {
                ActivityUtile.startActivity(MAccountPwdForgetActivity.class,new String[]{"1"});
            } else if (mLoginType==2){
                ActivityUtile.startActivity(application.getActivityClass("NurseEditPasswordActivity"),new String[]{"1"});
            } else if (mLoginType ==3) {
                ActivityUtile.startActivity(application.getActivityClass("NurseEditPasswordActivity"),new String[]{"3"});
            }
        }
        if (view.getId() == R.id.login_register_pwd_tv) {
            // A typed phone is forwarded as the only argument. An empty field starts registration
            // with no arguments.
            String phone = loginPhoneView.getEditText();
            if (TextUtils.isEmpty(phone)){
                ActivityUtile.startActivity(application.getActivityClass("RegisterActivity"));
            }else {
                ActivityUtile.startActivity(application.getActivityClass("RegisterActivity"),new String[]{phone});
            }

        }
        // These row containers forward clicks to selectType, which checks the matching radio
        // button and so updates mLoginType.
        if (view.getId() == R.id.rv) {
            selectType(1);
        }
        if (view.getId() == R.id.rv2) {
            selectType(2);
        }
        if (view.getId() == R.id.rv3) {
            selectType(3);
        }
        if (view.getId() == R.id.rv4) {
            selectType(4);
        }
        // The checks run in order: agreement box, then chosen role, then field contents. The first
        // two stop with a toast.
        if (view.getId() == R.id.login_tv) {
            if (!mCbBox.isChecked()) {
                ToastUtile.showToast("请查看并同意示例护理服务协议");
                return;
            }
            if (mLoginType == -1) {
                ToastUtile.showToast("请选择登录身份");
                return;
            }
            // flag collects both field checks, so both errors can show at once. For example, phone
            // "" and password "12345" set error 1 on the phone layout and error 2 on the password
            // layout before returning.
            boolean flag = true;
            String phone = loginPhoneView.getEditText();
            String pwd = loginPwdView.getEditText();

            if (TextUtils.isEmpty(phone)) {
                flag = false;
                loginPhoneView.setErrorMsg(1);
            }
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                flag = false;
                loginPwdView.setErrorMsg(2);
            }

            if (!flag) {

                return;
            }

            // Doctor login passes the MD5 of the password to setData, together with the push
            // client id.
            if (mLoginType ==1) {
                if (loginManager == null) {
                    loginManager = new UserLoginManager(this);
                }
                String id = PushManager.getInstance().getClientid(this);
                loginManager.setData(phone, Md5Utile.md5Password(pwd),id);
                loginManager.doRequest(phone + "-" + pwd + "-"+id);
                // The progress dialog shown here is dismissed in OnBack.
                dialogShow();
            } else if (mLoginType ==2){
                nurseLogin(phone,pwd);
            } else if (mLoginType ==3) {
                managerLogin(phone,pwd);
            } else if (mLoginType ==4) {
                supportLogin(phone,pwd);
            }
        }

    }


    /**
     * Switches between the face panel and the password panel. Showing the face panel also starts
     * face capture at once for doctors and nurses, so CHECK_SUCCEED with faceStatus true opens
     * capture without a second tap.
     */
    private void showFaceLogin(boolean b) {
        if (b) {
            loginFaceLl.setVisibility(View.VISIBLE);
            loginPwdLl.setVisibility(View.GONE);
            if (mLoginType ==2) {
                ActivityUtile.startActivity(application.getActivityClass("FaceLoginActivity"),new String[]{"1"});
            }else if (mLoginType ==1) {
                ActivityUtile.startActivity(application.getActivityClass("FaceLoginActivity"));
            }

        } else {
            loginFaceLl.setVisibility(View.GONE);
            loginPwdLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A number counts only if it is non-empty and StringUtile.isPhone accepts it.
     */
    private boolean checkHasAccount() {
        boolean flag = false;
        String phone = loginPhoneView.getEditText();

        if (!TextUtils.isEmpty(phone) && StringUtile.isPhone(phone)) {
            flag = true;
        }


        return flag;
    }



    /**
     * 选择登录类型 1 医生 2 护士 3 管理员 4 护理楼长
     * @param type
     */
    private void selectType(int type) {

        switch (type) {
            case 1:
                mRbDoctor.setChecked(true);
                mRbNurse.setChecked(false);
                mRbManager.setChecked(false);
                mRbSupport.setChecked(false);
                loginFaceLl.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRbDoctor.setChecked(false);
                mRbManager.setChecked(false);
                mRbNurse.setChecked(true);
                mRbSupport.setChecked(false);
                loginFaceLl.setVisibility(View.VISIBLE);
                break;
            case 3:
                mRbDoctor.setChecked(false);
                mRbNurse.setChecked(false);
                mRbManager.setChecked(true);
                mRbSupport.setChecked(false);
                loginFaceLl.setVisibility(View.GONE);
                break;
            case 4:
                mRbDoctor.setChecked(false);
                mRbNurse.setChecked(false);
                mRbManager.setChecked(false);
                mRbSupport.setChecked(true);
                loginFaceLl.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 护士登录
     */
    private void nurseLogin(String phone,String pwd) {
        // One NurseLoginManager is reused across attempts, and its request fields and listener are
        // overwritten each time. Success goes to nurseLoginSucc, and failure only hides the
        // progress dialog.
        if (mNurseManager==null) {
            mNurseManager = new NurseLoginManager(MAccountLoginActivity.this);
        }
        NurseLoginReq req = mNurseManager.getReq();
        req.setNursePassword(Md5Utile.md5Password(pwd));
        req.setPhone(phone);
        String id = PushManager.getInstance().getClientid(this);
        req.setDeviceId(id);
        mNurseManager.setOnResultBackListener(new NurseLoginManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object result) {
                nurseLoginSucc(result);
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
            }
        });
        mNurseManager.doRequest();
        dialogShow();
    }



    /**
     * 管理员登录
     */
    private void managerLogin(String phone,String pwd) {
        // Follows the same pattern as nurseLogin. An empty push client id is replaced by a fixed
        // literal, so the request always carries a device id.
        if (mManagerManager==null) {
            mManagerManager = new ManagerLoginManager(MAccountLoginActivity.this);
        }
        ManagerLoginReq req = mManagerManager.getReq();
        req.userPassword = Md5Utile.md5Password(pwd);
        req.loginName= phone;
        String id = PushManager.getInstance().getClientid(this);
        if (TextUtils.isEmpty(id)) {
            req.setDeviceId("123456");
        } else {
            req.setDeviceId(id);
        }

        mManagerManager.setOnResultBackListener(new ManagerLoginManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                managerLoginSucc(object);
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
            }
        });
        mManagerManager.doRequest();
        dialogShow();
    }

    /**
     * 护理楼长登录
     */
    private void supportLogin(String phone,String pwd) {
        // Follows the same pattern as managerLogin, with its own fixed device id when the push
        // client id is empty.
        if (mSupportManager==null) {
            mSupportManager = new SupportLoginManager(MAccountLoginActivity.this);
        }
        SupportLoginReq req = mSupportManager.getReq();
        req.  staffPassword = Md5Utile.md5Password(pwd);
        req.phone= phone;
        String id = PushManager.getInstance().getClientid(this);
        if (TextUtils.isEmpty(id)) {
            req.deviceId = "12345689";
        } else {
            req.deviceId = id;
        }

        mSupportManager.setOnResultBackListener(new SupportLoginManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                supportLoginSucc(object);
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
            }
        });
        mSupportManager.doRequest();
        dialogShow();
    }

    private void managerLoginSucc(Object object) {
        // A code of 0 means success. The token is copied onto the admin user record and into
        // MBaseUrlManger, the manager info is stored, and doctor and nurse info are cleared before
        // ManagerMainActivity opens. Any other code shows the server message.
        dialogDismiss();
        ManagerLoginRes res = (ManagerLoginRes) object;
        if (res.code == 0) {
            ManagerLoginRes.ManagerLoginObj obj = res.obj;
            ManagerLoginRes.ManagerUserInfo adminUserVo = obj.adminUserVo;
            adminUserVo.userToken = res.token;
            obj.adminUserVo = adminUserVo;
            MBaseUrlManger.setTOKEN(res.token);
            if (obj!=null){
                application.setManagerInfo(obj);
            }
            application.onPushInit();
            application.setUser(null);
            application.setNurseInfo(null);
            ActivityUtile.startActivity(application.getActivityClass("ManagerMainActivity"),obj);
            finish();
        } else {
            ToastUtile.showToast(res.msg);
        }
    }


    private void supportLoginSucc(Object object) {
        dialogDismiss();
        // A null obj stops with a retry toast. Otherwise the upload interval from obj is copied
        // onto the staff record before it is stored.
        SupportLoginRes res = (SupportLoginRes) object;
        if (res.code == 0) {
            SupportLoginRes.SupportLoginObj obj = res.obj;
            if (obj ==null) {
                ToastUtile.showToast("登录错误,请重试！");
                return;
            }
            SupportLoginRes.SupportStaffObj staffVo = obj.staffVo;
            if (staffVo !=null){
                staffVo.uploadDataInterval = obj.uploadDataInterval;
                application.setSupportInfo(staffVo);
                Log.e("admin ", "loaded");
            }

            staffVo.userToken = res.token;
            MBaseUrlManger.setTOKEN(res.token);
            application.onPushInit();
            // Doctor, nurse and manager info are all cleared. SupportMainActivity receives the
            // staff record and the role string "4".
            application.setUser(null);
            application.setNurseInfo(null);
            application.setManagerInfo(null);
            ActivityUtile.startActivity(application.getActivityClass("SupportMainActivity"),staffVo,"4");
            finish();
        } else {
            ToastUtile.showToast(res.msg);
        }
    }

    private void nurseLoginSucc(Object object) {
        // Shared by nurse password login and nurse face login. On code 0, the token goes onto the
        // nurse record and into MBaseUrlManger, doctor and manager info are cleared, and
        // NurseMainActivity opens with the record.
        dialogDismiss();
        NurseLoginRes res = (NurseLoginRes) object;
        if (res.getCode() == 0) {
            NurseLoginRes.LoginUserInfo obj = res.getObj();
            obj.setToken(res.getToken());
            MBaseUrlManger.setTOKEN(res.getToken());
            if (obj!=null){
                application.setNurseInfo(obj);
            }
            application.onPushInit();
            application.setUser(null);
            application.setManagerInfo(null);
            obj.getRegisterStatus();
            ActivityUtile.startActivity(application.getActivityClass("NurseMainActivity"),obj);
            finish();
        } else {
            ToastUtile.showToast(res.getMsg());
        }
    }


    @Override
    public void onBackPressed() {
        // Clears the doctor user on the application before leaving, so backing out of this screen
        // leaves no doctor user set.
        application.setUser(null);
        super.onBackPressed();
    }

    @Override
    public void OnBack(int what, Object result, String msgStr, String successStr) {
        // Dismissing the dialog both before and after the switch leaves it hidden on every path,
        // including codes that match no case.
        dialogDismiss();
        switch (what) {
            // 1024 shares the success path with LOGIN_SUCCEED. The doctor is marked logged in,
            // setDocPrivate is applied to the result, the phone is saved for next time, and
            // MainActivity replaces this screen.
            case 1024:
            case UserLoginManager.LOGIN_SUCCEED:
                UserInfo object = (UserInfo) result;
                Doc doc = object.doc;
                doc.isLogin = true;
                object.setDocPrivate();

                DataSave.stringSave(DataSave.LOGIN_NAME, loginPhoneView.getEditText());
                application.setUser(doc);
                application.onPushInit();
                ActivityUtile.startActivity(application.getActivityClass("MainActivity"));
                finish();
                break;
            // 1025 and LOGIN_FAILED only show the message; the user stays on this screen.
            case 1025:
                showToast(successStr, msgStr);
                break;
            case UserLoginManager.LOGIN_FAILED:
                showToast(successStr, msgStr);
                break;
            case FaceCheckOpenManager.CHECK_SUCCEED: //检查人脸状态,已开通则进入人脸识别登录页面
                SimpleUserInfo simpleUserInfo = (SimpleUserInfo) result;
                // faceStatus true switches to the face panel and starts capture. faceStatus false
                // keeps the password panel and shows the not-enabled hint.
                showFaceLogin(simpleUserInfo.faceStatus);
                if (!simpleUserInfo.faceStatus) {
                    ToastUtile.showToast(getResources().getString(R.string.face_login_noopen_hint));
                }
                break;
            case FaceCheckOpenManager.CHECK_FAILED: //失败人脸提示
                ToastUtile.showToast(getResources().getString(R.string.face_login_noopen_hint));
                break;
        }
        dialogDismiss();
        super.OnBack(what, result, msgStr, successStr);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        loginPhoneView.getEditText();
        String pwd = loginPwdView.getEditText();
        boolean pwdValid = ((!TextUtils.isEmpty(pwd)) && (pwd.length() >= 6)) ? true : false;
        if (pwdValid) {
            loginTv.setSelected(true);
        } else {
            loginTv.setSelected(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(FaceEvent event) {
        if (event == null) {
            return;
        }
        if (!event.toCompareTag(this)) {
            return;
        }

        if (event.status == 0) { //人脸采集成功
            // The nurse face result reuses nurseLoginSucc on success. On failure it shows the
            // server message and hides the dialog.
            if (mLoginType ==2) {
                //护士登录
                if (mNurseFaceLoginManager==null) {
                    mNurseFaceLoginManager = new NurseFaceLoginManager(MAccountLoginActivity.this);
                }
                FaceReq req = mNurseFaceLoginManager.getReq();
                req.phone = loginPhoneView.getEditText();
                mNurseFaceLoginManager.setData(event.bestImage,loginPhoneView.getEditText());
                Log.e("req ", req.toString());
                mNurseFaceLoginManager.setOnResultBackListener(new NurseFaceLoginManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object resp) {
                        nurseLoginSucc(resp);
                    }

                    @Override
                    public void onFailed(String msg) {
                        dialogDismiss();
                        ToastUtile.showToast(msg);
                    }
                });
                mNurseFaceLoginManager.doRequest();

            } else {
                //医生
                if (mFaceLoginManager == null) {
                    mFaceLoginManager = new FaceLoginManager(this);
                }
                // Every role other than nurse reaches this branch with the captured image and the
                // typed phone. No listener is attached here, unlike the nurse branch.
                String phone = loginPhoneView.getEditText();
                mFaceLoginManager.setData(event.bestImage, phone);
                mFaceLoginManager.doRequest();
            }
            // One progress dialog covers both branches. In the nurse branch, the listener
            // dismisses it on either outcome.
            dialogShow();
        } else if (event.status == 1) { //人脸采集失败
            showFaceErrorDialog();
        }
    }

    /**
     * The dialog is created once and reused. Its callback with type 1 reopens face capture without
     * the nurse argument, whatever the current role.
     */
    private void showFaceErrorDialog() {
        if (mFaceErrorDialog == null) {
            mFaceErrorDialog = new FaceErrorDialog(this);
            mFaceErrorDialog.setOnDialogBackListener(new MBaseDialog.OnDialogBackListener() {
                @Override
                public void onDialogBack(int position, int type, String... msg) {
                    if (type == 1) { //重新进入人脸登录
                        ActivityUtile.startActivity(application.getActivityClass("FaceLoginActivity"));
                    }
                }
            });
        }
        mFaceErrorDialog.show();
    }

    /**
     * When the keyboard opens, the scroll view gets bottom padding equal to the keyboard height,
     * so the form can scroll above it, and then jumps to 150 dp converted to pixels. When the
     * keyboard closes, the padding is removed.
     */
    class OnKeyboardState implements KeyboardManager.OnKeyboardStateListener {

        @Override
        public void onVisibilityChanged(boolean opened, int keyheight) {
            if (opened) {
                sv.setPadding(0, 0, 0, keyheight);
                int scrollY = (int) APKInfo.getInstance().getDIPTOPX(150);
                sv.scrollTo(0, scrollY);
            } else {
                sv.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so EventBus stops delivering FaceEvent posts to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
