/*
 * Collects a nurse's registration details (hospital, department, title, post, work start date and
 * a free-text introduction) and submits them. Hospital and department come back as EventBus events
 * after the chooser activities are launched. Title and post lists are fetched when their rows are
 * tapped and picked in one shared bottom popup, which reports the choice through onPopupBack. The
 * date comes from a picker built in onViewCreated. saveBaseInfo checks each field in turn, fills
 * the save request and, on success, updates the cached nurse info and tells the owning activity to
 * move on.
 */
package com.example.mnurse.ui.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.GetNursePostManager;
import com.example.mnurse.net.manager.nurse.GetNurseTitleManager;
import com.example.mnurse.net.manager.nurse.SaveNurseBaseInfoManager;
import com.example.mnurse.net.req.nurse.SaveNurseBaseInfoReq;
import com.example.mnurse.net.res.nurse.GetDepartmentRes;
import com.example.mnurse.net.res.nurse.GetHosRes;
import com.example.mnurse.net.res.nurse.GetNurseTitleRes;
import com.example.mnurse.ui.activity.register.ChooseDepActivity;
import com.example.mnurse.ui.activity.register.ChooseHosActivity;
import com.example.mnurse.ui.activity.register.RegisterBaseInfoActivity;
import com.example.mnurse.ui.view.PopupChoosePrivateInfos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import modulebase.net.res.message.PatMessageRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.time.CustomDatePicker;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MBasicInfoPage extends MBaseViewPage implements View.OnClickListener, MBasePopupWindow.OnPopupBackListener {

    /**
     * Built once per view creation with a fixed range running from about 120 years back up to the
     * moment the view was created.
     */
    private CustomDatePicker customDatePicker;
    private String mCurrentTime;
    private TextView mTvHospital, mTvDepartment, mTvTitle, mTvPost, mTvWork;
    private EditText mEtGood;
    /**
     * Owning activity, supplied through setActivity; the pickers, popups and saveBaseInfo all
     * dereference it, so it must be set before they are used.
     */
    private RegisterBaseInfoActivity mActivity;
    private String mHosName, mDepartmentName;
    private String mDepartmentId;
    private LinearLayoutManager mLayout;
    /**
     * The chosen title and post entries, null until the user picks one; saveBaseInfo refuses to
     * submit while either is null.
     */
    private GetNurseTitleRes.NurseTitle mNurseTitle, mNursePost;
    /**
     * Last lists returned by the server; onPopupBack indexes into these, so each must hold the
     * list the popup was showing.
     */
    private ArrayList<GetNurseTitleRes.NurseTitle> mTitleList, mPostList;
    /**
     * One popup instance is reused for both titles and posts; only the data set just before
     * showing it differs.
     */
    private PopupChoosePrivateInfos mPopInfos;
    private GetNurseTitleManager mTitleManager;
    private GetNursePostManager mPostManager;
    private SaveNurseBaseInfoManager mSaveManager;

    public MBasicInfoPage(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {

    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_basic_info);

        mTvHospital = (TextView) findViewById(R.id.user_hos_tv);
        mTvDepartment = (TextView) findViewById(R.id.user_dept_tv);
        mTvTitle = (TextView) findViewById(R.id.user_title_tv);
        mTvPost = (TextView) findViewById(R.id.user_post_tv);
        mEtGood = (EditText) findViewById(R.id.et_good_at);
        mTvWork = (TextView) findViewById(R.id.user_work_tv);

        findViewById(R.id.rl_department).setOnClickListener(this);
        findViewById(R.id.rl_institution).setOnClickListener(this);
        findViewById(R.id.rl_title).setOnClickListener(this);
        findViewById(R.id.rl_post).setOnClickListener(this);
        findViewById(R.id.rl_start).setOnClickListener(this);

        // Registration here is what lets the two onBack subscribers receive hospital and
        // department picks.
        EventBus.getDefault().register(this);
        // nowTime becomes the picker's upper bound, so dates later than view creation cannot be
        // chosen.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowTime = df.format(new Date());
        mCurrentTime = CommonUtils.getCurrentTime();
        String startTime = "";
        // startTime starts empty, so this branch builds the lower bound. It takes the first four
        // characters of the current time as a year and subtracts 120. It then replaces every
        // occurrence of that four-character text and appends "00:00".
        if (TextUtils.isEmpty(startTime)) {
            String year = mCurrentTime.substring(0, 4);
            int backYear = Integer.parseInt(year);
            backYear = backYear - 120;
            String tmpYear = backYear + "";
            tmpYear = mCurrentTime.replace(year, tmpYear);
            startTime = tmpYear + "00:00";
        }
        customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Only the part before the first space, the date, is shown, matching the hidden
                // hour and minute columns.
                String split = time.split(" ")[0];
                mTvWork.setText(split);
            }
        }, startTime, nowTime);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.rl_institution) {
            ActivityUtile.startActivity(ChooseHosActivity.class);
        } else if (vid == R.id.rl_department) {
            ActivityUtile.startActivity(ChooseDepActivity.class);
        } else if (vid == R.id.rl_start) {
            // Opens the picker positioned at the time captured when the view was created, not at
            // any previously chosen date.
            customDatePicker.show(mCurrentTime);
        } else if (vid == R.id.rl_title) {
            // The manager is created once but its listener is replaced on every tap, so only the
            // latest callback handles a response.
            if (mTitleManager == null) mTitleManager = new GetNurseTitleManager(this);
            mTitleManager.setOnResultBackListener(new GetNurseTitleManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object data) {
                    dialogDismiss();
                    GetNurseTitleRes res = (GetNurseTitleRes) data;
                    // A code of 0 counts as success; any other code shows the server message and
                    // leaves the previous list and selection untouched.
                    if (res.getCode() == 0) {
                        mTitleList = res.getList();
                        if (mTitleList != null) {
                            if (mPopInfos == null) mPopInfos = new PopupChoosePrivateInfos(mActivity);
                            mPopInfos.setOnPopupBackListener(MBasicInfoPage.this);
                            mPopInfos.setTitleData(mTitleList);
                            mPopInfos.showLocation(Gravity.BOTTOM);
                        }
                    } else ToastUtile.showToast(res.getMsg());
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            // The loading dialog is shown right after the request starts and dismissed in both
            // callbacks.
            mTitleManager.doRequest();
            dialogShow();
        } else if (vid == R.id.rl_post) {
            // Same flow as the title row; the post response is also read as GetNurseTitleRes, so
            // both lists share the NurseTitle type.
            if (mPostManager == null) mPostManager = new GetNursePostManager(this);
            mPostManager.setOnResultBackListener(new GetNursePostManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object data) {
                    dialogDismiss();
                    GetNurseTitleRes res = (GetNurseTitleRes) data;
                    if (res.getCode() == 0) {
                        mPostList = res.getList();
                        if (mPostList != null) {
                            if (mPopInfos == null) mPopInfos = new PopupChoosePrivateInfos(mActivity);
                            mPopInfos.setOnPopupBackListener(MBasicInfoPage.this);
                            mPopInfos.setPostData(mPostList);
                            mPopInfos.showLocation(Gravity.BOTTOM);
                        }
                    } else ToastUtile.showToast(res.getMsg());
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            mPostManager.doRequest();
            dialogShow();
        }
    }

    public void setActivity(RegisterBaseInfoActivity registerBaseInfoActivity) {
        mActivity = registerBaseInfoActivity;
    }

    @Override
    public void onPopupBack(int flag, int position, Object obj) {
        // 1114: 职称，1115: 职务
        if (flag == 1114) {
            // The position comes from the popup and is used directly as an index into the matching
            // list.
            mNurseTitle = mTitleList.get(position);
            mTvTitle.setText(mNurseTitle.getName());
        } else if (flag == 1115) {
            mNursePost = mPostList.get(position);
            mTvPost.setText(mNursePost.getName());
        }
    }

    /**
     * Receives the department posted by the department chooser; both the id and the name are kept
     * because the save request sends both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(GetDepartmentRes.SecondDep dep) {
        mDepartmentId = dep.getSecondDepartId();
        mDepartmentName = dep.getSecondDepartName();
        mTvDepartment.setText(mDepartmentName);
    }

    /**
     * Only the hospital name is kept; it is sent as the request's from field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(GetHosRes.HosRes hos) {
        mHosName = hos.getHospitalName();
        mTvHospital.setText(mHosName);
    }

    public void setDatas(ArrayList<PatMessageRes.PatMessageDetails> list, boolean isRefresh) {

    }

    /**
     * Fields are checked in screen order and the first empty one stops the save with its own
     * toast. The introduction and work date are trimmed, so whitespace-only input counts as empty.
     */
    public void saveBaseInfo() {
        if (TextUtils.isEmpty(mHosName)) {
            ToastUtile.showToast("请选择执业机构");
            return;
        }
        if (TextUtils.isEmpty(mDepartmentName)) {
            ToastUtile.showToast("请选择所属部门");
            return;
        }
        if (mNurseTitle == null) {
            ToastUtile.showToast("请选择职称");
            return;
        }
        if (mNursePost == null) {
            ToastUtile.showToast("请选择职务");
            return;
        }
        String good = mEtGood.getText().toString().trim();
        if (TextUtils.isEmpty(good)) {
            ToastUtile.showToast("请填写个人简介");
            return;
        }
        String text = mTvWork.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtile.showToast("请选择工作时间");
            return;
        }

        // The request object comes from the manager, so it is refilled completely on each save
        // before the request is sent.
        if (mSaveManager == null) mSaveManager = new SaveNurseBaseInfoManager(this);
        SaveNurseBaseInfoReq req = mSaveManager.getReq();
        req.setDepartId(mDepartmentId);
        req.setDepartName(mDepartmentName);
        req.setFrom(mHosName);
        req.setIntroduce(good);
        // The login user id is read from the activity's nurse, so a missing nurse there would fail
        // at this step.
        req.setLoginUserId(mActivity.getNurse().getId());
        req.setPost(mNursePost.getName());
        req.setTitle(mNurseTitle.getName());
        req.setStartWorkTime(text);
        mSaveManager.setOnResultBackListener(new SaveNurseBaseInfoManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                // The save response is read as GetDepartmentRes, and only its code and message are
                // used.
                GetDepartmentRes res = (GetDepartmentRes) data;
                if (res.getCode() == 0) {
                    NurseLoginRes.LoginUserInfo nurse = application.getNurseInfo();
                    // When no nurse info is cached, an empty one is created so the new
                    // registration status can still be stored.
                    if (nurse == null) nurse = new NurseLoginRes.LoginUserInfo();
                    nurse.setRegisterStatus("2");
                    application.setNurseInfo(nurse);
                    // Hands control back to the activity only after the cached status is updated.
                    mActivity.setCurrent1();
                } else ToastUtile.showToast(res.getMsg());
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mSaveManager.doRequest();
        dialogShow();
    }

}
