/*
 * Runs a two-party identity check, for the nurse and for the second party on the order, then
 * uploads both handwritten signatures for that order. For each side, a phone check either sends an
 * SMS code, or returns -2 and reveals name and ID rows so a three-element check can send it
 * instead. Either path stores a flow id. Typing a six-digit code then submits the code
 * verification automatically, and success reveals that side's signature row and the shared bottom
 * button. Signature bitmaps arrive as SignNameBitmap events in onBack and are kept until the
 * bottom button uploads them as Base64. EventBus registration opens in onCreate and closes in
 * onDestroy.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.event.SignNameBitmap;
import com.example.mnurse.net.manager.nurse.NurseValuationSubmitManager;
import com.example.mnurse.net.manager.nurse.NurseValuationVarifyMsgManager;
import com.example.mnurse.net.manager.nurse.NurseValuationVarifyPhoneManager;
import com.example.mnurse.net.manager.nurse.NurseValuationVarifyThreeManager;
import com.example.mnurse.net.req.nurse.ValuationSubmitReq;
import com.example.mnurse.net.req.nurse.ValuationVarifyThreeReq;
import com.example.mnurse.net.res.nurse.ValuationVarifyMsgRes;
import com.example.mnurse.net.res.nurse.ValuationVarifyThreeRes;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.ui.view.down.CodeEditLayout;
import modulebase.ui.view.down.VerificationCodeView;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 身份验证
 */
public class VarifyIdentityActivity extends MBaseNormalBar{


    /**
     * Nurse-side inputs. Their trimmed text is copied into mPhone, mName and mIdNumber only when a
     * button is clicked or the code watcher runs, so those strings are snapshots, not live values.
     */
    private EditText mEtPhone;
    private EditText mEtName;
    private EditText mEtIdNumber;

    private String mPhone;
    private String mName;
    private String mIdNumber;

    /**
     * The nurse "confirm phone" button. It is made INVISIBLE once a code has been sent, so a
     * resend can only go through tv_confirm_number.
     */
    private View mTvConfirmPhone;
    private View mTvConfirmId;

    /**
     * Row holding the SMS code field. It is revealed after a successful phone check or
     * three-element check.
     */
    private View mRlVarify;
    private EditText mEtConfirmNumber;
    private TextView mTvConfirmNumber;

    /**
     * Nurse signature row. It becomes visible only after the nurse's SMS code is accepted.
     */
    private View mRlNurseSign;
    /**
     * Read from the "arg0" extra and sent as orderDetailId in both the code verification and the
     * signature submit requests.
     */
    private String mOrderId;
    private ImageView mIvNurse;
    private ImageView mIvNurseUser;

    /**
     * Used only by rv_user_save. Its request never gets an organize seal, only the person seal.
     */
    private NurseValuationSubmitManager mUserSubmit;
    /**
     * Three-element managers, one per side. Each is created on first use, then reused, and its
     * result listener is replaced on every click.
     */
    private NurseValuationVarifyThreeManager mVarifyThreeManager;
    private NurseValuationVarifyThreeManager mVarifyThreeManagerUser;

    /**
     * Both stay null until onBack receives a SignNameBitmap of type 1 (nurse) or 2 (user). The
     * rv_bottom and rv_nurse_save submits refuse to run while either is null.
     */
    private SignNameBitmap mNursePic;
    private SignNameBitmap mUserPic;
    /**
     * Shared by the rv_nurse_save and rv_bottom branches. Each click installs its own listener, so
     * the response follows whichever button was pressed last.
     */
    private NurseValuationSubmitManager mNurseSubmit;
    private String mVarifyType;
    /**
     * Read from the "arg2" extra and sent as signPdfId with every submit.
     */
    private String mPdfId;
    /**
     * Read from the "arg3" extra. When it equals "1" and the phone check reported isExist "0", the
     * code watchers insist on a name and ID number before verifying.
     */
    private String mRealNameAuth;

    /**
     * Set from the phone check or the three-element check response and sent with the code
     * verification. It stays null if no code was ever sent successfully in this screen.
     */
    private String mFlowId;
    private String mFlowIdUser;
    /**
     * Shared bottom submit button. Either side's successful code verification makes it visible.
     */
    private View mRlBottom;
    /**
     * Code verification managers, one per side, created lazily by the matching TextWatcher.
     */
    private NurseValuationVarifyMsgManager mVarifyMsg;
    private NurseValuationVarifyMsgManager mVarifyMsgUser;
    private VerificationCodeView loginCodeVc;
    private CodeEditLayout codeLl;

    //问诊人
    private EditText mEtPhoneUser;
    /**
     * Second-party inputs, mirroring the nurse fields above. They are read only by the *_user
     * click branches and the second watcher.
     */
    private EditText mEtNameUser;
    private EditText mEtIdNumberUser;

    private String mPhoneUser;
    private String mNameUser;
    private String mIdNumberUser;

    private View mTvConfirmPhoneUser;
    private View mTvConfirmIdUser;

    private View mRlVarifyUser;
    private EditText mEtConfirmNumberUser;
    private TextView mTvConfirmNumberUser;

    private View mRlNurseSignUser;

    private TextView mTvTips;
    private View mTvTipsUser;

    //护士姓名
    private View mRlNurseName;
    private View mViewName;
    private View mRlNurseNameUser;
    private View mViewNameUser;

    private View mRlContent;
    private View mRlIdUser;
    private View mViewIdUser;
    private View mViewVarifyUser;
    /**
     * isExist flags copied from the phone-check responses, for both code 0 and code -2. Each is
     * null until that side's phone check returns one of those codes.
     */
    private String mNurseIsExist;
    private String mUserIsExist;
    private View mRlId;
    private View mViewId;
    private View mViewVarify;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varify_identity);
        setBarColor();
        setBarBack();
        setBarTvText(1, "身份验证");
        // initViews runs before the extras are read. It depends only on the layout and on
        // application.getNurseInfo(), not on mOrderId or the other extras.
        initViews();

        mOrderId = getStringExtra("arg0");
        mVarifyType = getStringExtra("arg1");
        mPdfId = getStringExtra("arg2");
        mRealNameAuth= getStringExtra("arg3");
        // Registration lets onBack receive signature events. onDestroy unregisters, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);

        if (!TextUtils.isEmpty(mPhone)) {
            mEtPhone.setText(mPhone);
            mEtPhone.setSelection(mPhone.length());
        }

    }

    /**
     * Phone-check managers per side, created on first click and reused. Their request only carries
     * the mobile number.
     */
    private NurseValuationVarifyPhoneManager mPhoneManager;
    private NurseValuationVarifyPhoneManager mPhoneManagerUser;

    private View mNurseSave;
    private View mUserSave;
    /**
     * One countdown per side, so both SMS buttons can count down independently.
     */
    private CountDownTimer mCountDownTimer;
    private CountDownTimer mCountDownTimerUser;
    private String mType="";

    /**
     * Binds both sides' views with this activity as the click listener, prefills the nurse phone,
     * and attaches the two auto-submit code watchers.
     */
    private void initViews() {
        mRlContent= findViewById(R.id.ll_content);
        mRlId=findViewById(R.id.rl_id);
        mRlVarify=findViewById(R.id.rl_varify);
        mRlNurseSign = findViewById(R.id.rl_nurse_sign);
        mRlNurseName=findViewById(R.id.rl_name);
        mViewName=findViewById(R.id.view_name);
        mViewId=findViewById(R.id.view_id);
        mViewVarify=findViewById(R.id.view_varify);
        mIvNurse = (ImageView) findViewById(R.id.iv_nurse);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtIdNumber = (EditText) findViewById(R.id.et_id_number);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtConfirmNumber = (EditText) findViewById(R.id.et_confirm_number);
        mTvConfirmNumber = (TextView) findViewById(R.id.tv_confirm_number);
        mTvConfirmNumber.setOnClickListener(this);
        mRlBottom = findViewById(R.id.rv_bottom);
        mRlBottom.setOnClickListener(this);
        mTvConfirmId = findViewById(R.id.tv_confirm_id);
        mTvConfirmId.setOnClickListener(this);

        mTvConfirmPhone = findViewById(R.id.tv_confirm_phone);
        mTvTips = (TextView) findViewById(R.id.tv_tips);

        findViewById(R.id.tv_nurse).setOnClickListener(this);
        mNurseSave = findViewById(R.id.rv_nurse_save);
        mNurseSave.setOnClickListener(this);
        mUserSave= findViewById(R.id.rv_user_save);
        mUserSave.setOnClickListener(this);


        mTvConfirmPhone.setOnClickListener(this);

        //问诊人
        mRlIdUser=findViewById(R.id.rl_id_user);
        mRlVarifyUser=findViewById(R.id.rl_varify_user);
        mRlNurseSignUser=findViewById(R.id.rl_nurse_sign_user);
        mRlNurseNameUser=findViewById(R.id.rl_name_user);
        mViewNameUser=findViewById(R.id.view_name_user);
        mViewIdUser=findViewById(R.id.view_id_user);
        mViewVarifyUser=findViewById(R.id.view_varify_user);

        mIvNurseUser=findViewById(R.id.iv_nurse_user);
        mEtPhoneUser=findViewById(R.id.et_phone_user);
        mEtIdNumberUser=findViewById(R.id.et_id_number_user);
        mEtNameUser=findViewById(R.id.et_name_user);
        mEtConfirmNumberUser=findViewById(R.id.et_confirm_number_user);
        mTvConfirmNumberUser=findViewById(R.id.tv_confirm_number_user);
        mTvConfirmNumberUser.setOnClickListener(this);
        mTvConfirmIdUser =findViewById(R.id.tv_confirm_id_user);
        mTvConfirmIdUser.setOnClickListener(this);
        mTvConfirmPhoneUser =findViewById(R.id.tv_confirm_phone_user);
        mTvTipsUser =findViewById(R.id.tv_tips_user);
        findViewById(R.id.tv_nurse_user).setOnClickListener(this);
        mTvConfirmPhoneUser.setOnClickListener(this);
        // When no logged-in nurse info exists, the nurse phone field is left empty and must be
        // typed by hand.
        NurseLoginRes.LoginUserInfo nurseInfo = application.getNurseInfo();
        if (nurseInfo!=null){
            mEtPhone.setText(nurseInfo.getPhone());
        }
        //获取验证码输入框监听
        mEtConfirmNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All fields are re-read here because they may have been edited after the phone
                // check.
                mPhone = mEtPhone.getText().toString().trim();
                mName = mEtName.getText().toString().trim();
                mIdNumber = mEtIdNumber.getText().toString().trim();
                String code = mEtConfirmNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(code)&&code.length()==6) {
                    // A phone shorter than 11 characters is rejected: a 10-digit entry shows the
                    // toast and no request is sent.
                    if (TextUtils.isEmpty(mPhone) || mPhone.length() < 11) {
                        modulebase.utile.other.ToastUtile.showToast("请填写手机号码");
                        return;
                    }
                    // Name and ID are mandatory only when both conditions hold. Otherwise empty
                    // strings are sent in the request.
                    if(TextUtils.equals("0",mNurseIsExist)&&TextUtils.equals("1",mRealNameAuth)){
                        if (TextUtils.isEmpty(mName)){
                            modulebase.utile.other.ToastUtile.showToast("请填写姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(mIdNumber)){
                            modulebase.utile.other.ToastUtile.showToast("请填写身份证号码");
                            return;
                        }
                    }

                    if(TextUtils.isEmpty(code)){
                        modulebase.utile.other.ToastUtile.showToast("验证码");
                        return;
                    }
                    if (mVarifyMsg == null) {
                        mVarifyMsg = new NurseValuationVarifyMsgManager(VarifyIdentityActivity.this);
                    }
                    // The manager's own request object is reused, so every field is overwritten on
                    // each attempt rather than rebuilt.
                    ValuationVarifyThreeReq req = mVarifyMsg.getReq();
                    req.setMobileNo(mPhone);
                    req.setAuthcode(code);
                    req.setIdNo(mIdNumber);
                    req.setName(mName);
                    req.setOrderDetailId(mOrderId);
                    // Type "1" tags the nurse side. The second watcher sends "0" with the user's
                    // flow id and isExist.
                    req.setType("1");
                    req.setFlowId(mFlowId);
                    req.setIsExist(mNurseIsExist);
                    // The listener is replaced on every six-digit entry, so only the latest
                    // attempt's callbacks are wired.
                    mVarifyMsg.setOnResultBackListener(new NurseValuationVarifyMsgManager.OnResultBackListener() {
                        @Override
                        public void onSuccessed(Object responeBase) {
                            dialogDismiss();
                            ValuationVarifyMsgRes res = (ValuationVarifyMsgRes) responeBase;
                            if (res.getCode() == 0) {
                                ToastUtile.showToast("验证完成，请签名");
                                // Success reveals the nurse signature row and the shared bottom
                                // button. A non-zero code just shows the server message and keeps
                                // the screen as is.
                                mRlNurseSign.setVisibility(View.VISIBLE);
                                mRlBottom.setVisibility(View.VISIBLE);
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
                    // The progress dialog opens before the request, and each callback dismisses it
                    // on both the success and the failure path.
                    dialogShow();
                    mVarifyMsg.doRequest();
                }
            }
        });

        //获取验证码输入框监听
        mEtConfirmNumberUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneUser = mEtPhoneUser.getText().toString().trim();
                mNameUser = mEtNameUser.getText().toString().trim();
                mIdNumberUser = mEtIdNumberUser.getText().toString().trim();
                String code = mEtConfirmNumberUser.getText().toString().trim();
                // Same six-character trigger as the nurse watcher, using the user fields,
                // mUserIsExist and mFlowIdUser.
                if (!TextUtils.isEmpty(code)&&code.length()==6) {
                    if (TextUtils.isEmpty(mPhoneUser) || mPhoneUser.length() < 11) {
                        modulebase.utile.other.ToastUtile.showToast("请填写手机号码");
                        return;
                    }
                    if(TextUtils.equals("0",mUserIsExist)&&TextUtils.equals("1",mRealNameAuth)){
                        if (TextUtils.isEmpty(mNameUser)){
                            modulebase.utile.other.ToastUtile.showToast("请填写姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(mIdNumberUser)){
                            modulebase.utile.other.ToastUtile.showToast("请填写身份证号码");
                            return;
                        }
                    }

                    if(TextUtils.isEmpty(code)){
                        modulebase.utile.other.ToastUtile.showToast("验证码");
                        return;
                    }
                    if (mVarifyMsgUser == null) {
                        mVarifyMsgUser = new NurseValuationVarifyMsgManager(VarifyIdentityActivity.this);
                    }
                    ValuationVarifyThreeReq req = mVarifyMsgUser.getReq();
                    req.setMobileNo(mPhoneUser);
                    req.setAuthcode(code);
                    req.setIdNo(mIdNumberUser);
                    req.setName(mNameUser);
                    req.setOrderDetailId(mOrderId);
                    // Type "0" tags the second party. On success it reveals the user signature row
                    // rather than the nurse one.
                    req.setType("0");
                    req.setFlowId(mFlowIdUser);
                    req.setIsExist(mUserIsExist);
                    mVarifyMsgUser.setOnResultBackListener(new NurseValuationVarifyMsgManager.OnResultBackListener() {
                        @Override
                        public void onSuccessed(Object responeBase) {
                            dialogDismiss();
                            ValuationVarifyMsgRes res = (ValuationVarifyMsgRes) responeBase;
                            if (res.getCode() == 0) {
                                ToastUtile.showToast("验证完成，请签名");
                                mRlNurseSignUser.setVisibility(View.VISIBLE);
                                mRlBottom.setVisibility(View.VISIBLE);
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
                    dialogShow();
                    mVarifyMsgUser.doRequest();
                }
            }
        });
    }

    /**
     * Dispatches by view id through one else-if chain. Ids not matched here fall through to the
     * base class at the end.
     */
    @Override
    public void onClick(View v) {
        // tv_confirm_number shares this branch, so "resend code" reruns the whole phone check.
        // That sends a new SMS, restarts the 60-second countdown and replaces mFlowId.
        if (v.getId() == R.id.tv_confirm_phone || v.getId() == R.id.tv_confirm_number) {
            mPhone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone) || mPhone.length() < 11) {
                modulebase.utile.other.ToastUtile.showToast("请填写手机号码");
                return;
            }
            if (mPhoneManager==null){
                mPhoneManager=new NurseValuationVarifyPhoneManager(this);
            }
            mPhoneManager.getReq().setMobileNo(mPhone);
            mPhoneManager.setOnResultBackListener(new NurseValuationVarifyPhoneManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object responeBase) {
                    dialogDismiss();
                    ValuationVarifyThreeRes res = (ValuationVarifyThreeRes) responeBase;
                    // Code 0 stores isExist and the flow id, shows the code row, hides the confirm
                    // button and starts a 60-second lock on the resend button.
                    if (res.getCode() == 0) {
                        mNurseIsExist=res.getObj().getIsExist();
                        ToastUtile.showToast("验证成功，请注意查收短信验证码");
                        mRlVarify.setVisibility(View.VISIBLE);
                        mViewVarify.setVisibility(View.VISIBLE);
                        mTvConfirmPhone.setVisibility(View.INVISIBLE);
                        showPrompt(60);
                        mFlowId = res.getObj().getFlowId();
                    } else if(res.getCode()==-2){
                        mNurseIsExist=res.getObj().getIsExist();
                        ToastUtile.showToast(res.getMsg());
                        mRlNurseName.setVisibility(View.VISIBLE);
                        mViewName.setVisibility(View.VISIBLE);
                        mRlId.setVisibility(View.VISIBLE);
                        mViewId.setVisibility(View.VISIBLE);
                    }else {
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    dialogDismiss();
                    ToastUtile.showToast(errMsg);
                }
            });
            dialogShow();
            mPhoneManager.doRequest();

        } else if (v.getId() == R.id.tv_confirm_id) {
            mPhone = mEtPhone.getText().toString().trim();
            mName = mEtName.getText().toString().trim();
            mIdNumber = mEtIdNumber.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone) || mPhone.length() < 11) {
                modulebase.utile.other.ToastUtile.showToast("请填写手机号码");
                return;
            }
            if (TextUtils.isEmpty(mName)){
                modulebase.utile.other.ToastUtile.showToast("请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(mIdNumber)){
                modulebase.utile.other.ToastUtile.showToast("请填写身份证号码");
                return;
            }

            if(mVarifyThreeManager==null){
                mVarifyThreeManager=new NurseValuationVarifyThreeManager(this);
            }
            ValuationVarifyThreeReq req = mVarifyThreeManager.getReq();
            req.setIdNo(mIdNumber);
            req.setMobileNo(mPhone);
            req.setName(mName);
            mVarifyThreeManager.setOnResultBackListener(new NurseValuationVarifyThreeManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object responeBase) {
                    dialogDismiss();
                    ValuationVarifyThreeRes  res= (ValuationVarifyThreeRes) responeBase;
                    // Success stores the flow id and shows the code row with a 60-second
                    // countdown. Unlike the phone branch, it neither shows mViewVarify nor changes
                    // mNurseIsExist.
                    if (res.getCode()==0){
                        ToastUtile.showToast("验证成功，请注意查收短信验证码");
                        mFlowId = res.getObj().getFlowId();
                        mRlVarify.setVisibility(View.VISIBLE);
                        mTvConfirmPhone.setVisibility(View.INVISIBLE);
                        showPrompt(60);
                    }else {
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    dialogDismiss();
                    ToastUtile.showToast(errMsg);
                }
            });
            dialogShow();
            mVarifyThreeManager.doRequest();
        } else if (v.getId() == R.id.rv_nurse_save) {
            if (mNursePic == null) {
                ToastUtile.showToast("请护士签名");
                return;
            }
            if (mUserPic == null) {
                ToastUtile.showToast("请用户签名");
                return;
            }
            if (mNurseSubmit == null) {
                mNurseSubmit = new NurseValuationSubmitManager(this);
            }
            ValuationSubmitReq req = mNurseSubmit.getReq();
            req.setOrderDetailId(mOrderId);
            req.setSignPdfId(mPdfId);
            // The user signature becomes the person seal and the nurse signature the organize
            // seal. rv_bottom keeps the same mapping.
            req.setPersonSealData(CommonUtils.bitmapToBase64(mUserPic.getBitmap()));
            req.setOrganizeSealData(CommonUtils.bitmapToBase64(mNursePic.getBitmap()));
            Log.e("req ",req.toString());
            mNurseSubmit.setOnResultBackListener(new NurseValuationSubmitManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object responeBase) {
                    dialogDismiss();
                    ValuationVarifyThreeRes res = (ValuationVarifyThreeRes) responeBase;
                    if (res.getCode()!=0){
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    dialogDismiss();
                    ToastUtile.showToast(errMsg);
                }
            });
            dialogShow();
            mNurseSubmit.doRequest();
        }else if(v.getId() == R.id.tv_nurse){
            // Opens SignNameActivity with the argument "1". The nurse image is filled only when a
            // SignNameBitmap of type 1 reaches onBack.
            ActivityUtile.startActivity(SignNameActivity.class, new String[]{"1"});
        }else if(v.getId() == R.id.tv_confirm_phone_user || v.getId() == R.id.tv_confirm_number_user){
            mPhoneUser = mEtPhoneUser.getText().toString().trim();
            if (TextUtils.isEmpty(mPhoneUser) || mPhoneUser.length() < 11) {
                modulebase.utile.other.ToastUtile.showToast("请填写手机号码");
                return;
            }
            if (mPhoneManagerUser==null){
                mPhoneManagerUser=new NurseValuationVarifyPhoneManager(this);
            }
            mPhoneManagerUser.getReq().setMobileNo(mPhoneUser);
            mPhoneManagerUser.setOnResultBackListener(new NurseValuationVarifyPhoneManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object responeBase) {
                    dialogDismiss();
                    ValuationVarifyThreeRes res = (ValuationVarifyThreeRes) responeBase;
                    if (res.getCode() == 0) {
                        mUserIsExist=res.getObj().getIsExist();
                        ToastUtile.showToast("验证成功，请注意查收短信验证码");
                        mRlVarifyUser.setVisibility(View.VISIBLE);
                        mViewVarifyUser.setVisibility(View.VISIBLE);
                        mTvConfirmPhoneUser.setVisibility(View.INVISIBLE);
                        showPromptUser(60);
                        mFlowIdUser = res.getObj().getFlowId();
                    } else if(res.getCode()==-2){
                        mUserIsExist=res.getObj().getIsExist();
                        mRlNurseNameUser.setVisibility(View.VISIBLE);
                        mViewNameUser.setVisibility(View.VISIBLE);
                        mRlIdUser.setVisibility(View.VISIBLE);
                        mViewIdUser.setVisibility(View.VISIBLE);
                    }else {
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    dialogDismiss();
                    ToastUtile.showToast(errMsg);
                }
            });
            dialogShow();
            mPhoneManagerUser.doRequest();
        }else if(v.getId() == R.id.tv_confirm_id_user){
            mPhoneUser = mEtPhoneUser.getText().toString().trim();
            mNameUser = mEtNameUser.getText().toString().trim();
            mIdNumberUser = mEtIdNumberUser.getText().toString().trim();
            if (TextUtils.isEmpty(mPhoneUser) || mPhoneUser.length() < 11) {
                modulebase.utile.other.ToastUtile.showToast("请填写手机号码");
                return;
            }
            if (TextUtils.isEmpty(mNameUser)){
                modulebase.utile.other.ToastUtile.showToast("请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(mIdNumberUser)){
                modulebase.utile.other.ToastUtile.showToast("请填写身份证号码");
                return;
            }

            if(mVarifyThreeManagerUser==null){
                mVarifyThreeManagerUser=new NurseValuationVarifyThreeManager(this);
            }
            ValuationVarifyThreeReq req = mVarifyThreeManagerUser.getReq();
            req.setIdNo(mIdNumberUser);
            req.setMobileNo(mPhoneUser);
            req.setName(mNameUser);
            mVarifyThreeManagerUser.setOnResultBackListener(new NurseValuationVarifyThreeManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object responeBase) {
                    dialogDismiss();
                    ValuationVarifyThreeRes  res= (ValuationVarifyThreeRes) responeBase;
                    if (res.getCode()==0){
                        ToastUtile.showToast("验证成功，请注意查收短信验证码");
                        mFlowIdUser = res.getObj().getFlowId();
                        mRlVarifyUser.setVisibility(View.VISIBLE);
                        mTvConfirmPhoneUser.setVisibility(View.INVISIBLE);
                        showPromptUser(60);
                    }else {
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    dialogDismiss();
                    ToastUtile.showToast(errMsg);
                }
            });
            dialogShow();
            mVarifyThreeManagerUser.doRequest();
        }

        else if (v.getId() == R.id.rv_user_save) {
            if (mUserPic == null) {
                ToastUtile.showToast("请用户签名");
                return;
            }
            if (mUserSubmit== null) {
                mUserSubmit= new NurseValuationSubmitManager(this);
            }
            ValuationSubmitReq req = mUserSubmit.getReq();
            req.setOrderDetailId(mOrderId);
            req.setSignPdfId(mPdfId);
            req.setPersonSealData(CommonUtils.bitmapToBase64(mUserPic.getBitmap()));
            mUserSubmit.setOnResultBackListener(new NurseValuationSubmitManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object responeBase) {
                    dialogDismiss();
                    ValuationVarifyThreeRes res = (ValuationVarifyThreeRes) responeBase;
                    if (res.getCode()!=0){
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    dialogDismiss();
                    ToastUtile.showToast(errMsg);
                }
            });
            dialogShow();
            mUserSubmit.doRequest();
        }else if(v.getId() == R.id.tv_nurse_user){
            ActivityUtile.startActivity(SignNameActivity.class, new String[]{"2"});
        }
        else if(v.getId()==R.id.rv_bottom){
            if (mNursePic == null) {
                ToastUtile.showToast("请护士签名");
                return;
            }if (mUserPic == null) {
                ToastUtile.showToast("请用户签名");
                return;
            }
            if (mNurseSubmit == null) {
                mNurseSubmit = new NurseValuationSubmitManager(this);
            }
            ValuationSubmitReq req = mNurseSubmit.getReq();
            req.setOrderDetailId(mOrderId);
            req.setSignPdfId(mPdfId);
            req.setPersonSealData(CommonUtils.bitmapToBase64(mUserPic.getBitmap()));
            req.setOrganizeSealData(CommonUtils.bitmapToBase64(mNursePic.getBitmap()));
            Log.e("req ",req.toString());
            mNurseSubmit.setOnResultBackListener(new NurseValuationSubmitManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object responeBase) {
                    dialogDismiss();
                    ValuationVarifyThreeRes res = (ValuationVarifyThreeRes) responeBase;
                    if (res.getCode()==0){
                        // The event is posted before finish(), so subscribers get it while this
                        // activity is still alive.
                        EventBus.getDefault().post(new RefreshListEvent());
                        ToastUtile.showToast(res.getMsg());
                        finish();
                    }else {
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    dialogDismiss();
                    ToastUtile.showToast(errMsg);
                }
            });
            dialogShow();
            mNurseSubmit.doRequest();
        }

        else{
            // Unhandled ids, such as bar buttons, go to MBaseNormalBar's handler.
            super.onClick(v);
        }
    }

    /**
     * Locks the nurse code button for the given number of seconds (callers pass 60). Ticks fire
     * once a second.
     */
    public void showPrompt(final int seconds) {
        // A running timer is cancelled first, so two countdowns never write to the same TextView.
        // Each resend therefore restarts the full period.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The total is seconds × 1000 ms with 1000 ms ticks: 60 gives 60000 ms, about 60 updates.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is cleared on every tick and restored only in onFinish, so the
                // button stays locked for the whole period.
                mTvConfirmNumber.setClickable(false);
                // Remaining milliseconds are shown as minutes and seconds, for example 59000 →
                // "00分59秒".
                mTvConfirmNumber.setText(getDataFormatms1(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mTvConfirmNumber.setClickable(true);
                // The label reset to "获取验证码" tells the user a new code can be requested.
                mTvConfirmNumber.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    /**
     * The patient-side countdown uses its own mCountDownTimerUser field, separate from showPrompt.
     */
    public void showPromptUser(final int seconds) {
        // Cancels the previous second-party timer, so repeated sends restart rather than stack
        // countdowns.
        if (mCountDownTimerUser != null) {
            mCountDownTimerUser.cancel();
        }
        // Same timing as showPrompt, 60 → 60000 ms in 1000 ms ticks, but it writes to the user's
        // code button.
        mCountDownTimerUser = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvConfirmNumberUser.setClickable(false);
                mTvConfirmNumberUser.setText(getDataFormatms1(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mTvConfirmNumberUser.setClickable(true);
                mTvConfirmNumberUser.setText("获取验证码");
            }
        };
        mCountDownTimerUser.start();
    }

    /**
     * Formats a millisecond count as if it were an instant after the epoch, so only the minute and
     * second fields show. For example, 125000 → "02分05秒". An hour or more wraps, because hours are
     * not printed: 3600000 → "00分00秒".
     */
    public static String getDataFormatms1(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm分ss秒");
        // A zero-offset zone is needed because, in a local zone with a half-hour offset, 59000
        // would print with a shifted minute field.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");
        format.setTimeZone(timeZone);
        return format.format(time);
    }

    /**
     * Delivered on the main thread because it sets ImageView bitmaps. A later event of the same
     * type replaces the earlier signature.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(SignNameBitmap sign) {
        // Types other than 1 and 2 are ignored, leaving both stored signatures unchanged.
        int type = sign.getType();
        if (type == 1) {
            mNursePic = sign;
            mIvNurse.setImageBitmap(sign.getBitmap());
        }
        if(type==2){
            mUserPic=sign;
            mIvNurseUser.setImageBitmap(sign.getBitmap());
        }
    }



    /**
     * Cancelling both timers stops ticks from writing to views after the activity is gone.
     * Unregistering matches the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimerUser != null) {
            mCountDownTimerUser.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


}
