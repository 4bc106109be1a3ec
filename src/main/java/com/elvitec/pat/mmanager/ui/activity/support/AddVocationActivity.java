/*
 * Shows a form for a support staff member's leave request. Passing a "bean" extra switches the
 * form to edit mode. It loads the leave types into a four-column grid and shows the form area once
 * they arrive. The start and end rows open a date-time picker that writes into their text views.
 * Submit checks the type, reason, start and end in that order, then sends either a new request or
 * an update carrying the bean's id. On success it posts RefreshDataEvent2 and closes the screen.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.support.AddSupportVocationManager;
import com.elvitec.pat.mmanager.net.manager.support.SupportVocationTypeManager;
import com.elvitec.pat.mmanager.net.req.support.AddSupportVocationReq;
import com.elvitec.pat.mmanager.net.res.support.GetVocationTypeRes;
import com.elvitec.pat.mmanager.net.res.support.SupportVoListRes;
import com.elvitec.pat.mmanager.ui.adapter.support.ListRecyclerAdapterSupportVocationType;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent2;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;

import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class AddVocationActivity extends MBaseNormalBar {

    private RecyclerView mRcType;
    private TextView mTvSubmit, mTvStart, mTvEnd;
    private EditText mEtContent;
    private View mRlContent;

    private String mTypeId = "";
    private ListRecyclerAdapterSupportVocationType mAdapter;
    /**
     * Shared with the adapter. The adapter's chosen position indexes into it when the form is
     * submitted.
     */
    public ArrayList<GetVocationTypeRes.VocationTypeObj> mTypeList = new ArrayList<>();
    /**
     * A non-null value means edit mode; it fills the form and supplies the leaveId for the update.
     */
    private SupportVoListRes.SupportVoObj mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vocation);

        setBarColor();
        setBarBack();
        setBarTvText(1, "添加请假申请");
        mBean = (SupportVoListRes.SupportVoObj) getIntent().getSerializableExtra("bean");
        mRlContent = findViewById(R.id.rl_content);
        mTvStart = (TextView) findViewById(R.id.tv_start);
        mTvEnd = (TextView) findViewById(R.id.tv_end);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mRcType = (RecyclerView) findViewById(R.id.rc_type);

        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(this);

        // Four fixed columns, with scrolling turned off in both directions so the grid itself
        // never scrolls.
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRcType.setLayoutManager(mManager);
        mAdapter = new ListRecyclerAdapterSupportVocationType(mTypeList, getResources(), this);
        mRcType.setAdapter(mAdapter);

        findViewById(R.id.rl_start).setOnClickListener(this);
        findViewById(R.id.rl_end).setOnClickListener(this);

        SupportVocationTypeManager mManager2 = new SupportVocationTypeManager(this);
        mManager2.setOnResultBackListener(new SupportVocationTypeManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                GetVocationTypeRes mRes = (GetVocationTypeRes) object;
                if (mRes.code == 0) {
                    // The form area becomes visible on any zero code, even if the type list is
                    // null.
                    mRlContent.setVisibility(View.VISIBLE);
                    if (mRes.list != null) {
                        mTypeList.clear();
                        mTypeList.addAll(mRes.list);
                        mAdapter.notifyDataSetChanged();
                        if (mBean != null) {
                            // Preselects the bean's leave type only after the types are loaded, so
                            // the adapter has entries to match against.
                            mAdapter.setChoosedId(mBean.leaveType);
                        }
                    }
                } else {
                    ToastUtile.showToast(mRes.msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        mManager2.doRequest();
        dialogShow();

        if (mBean != null) {
            mTvStart.setText("" + mBean.changeStartTime);
            mTvEnd.setText("" + mBean.changeEndTime);
            mEtContent.setText("" + mBean.leaveReason);
            // Puts the cursor after the prefilled reason, e.g. at index 4 for a four-character
            // reason.
            mEtContent.setSelection(("" + mBean.leaveReason).length());
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.tv_submit) {
            String content = mEtContent.getText().toString().trim();
            String end = mTvEnd.getText().toString().trim();
            String start = mTvStart.getText().toString().trim();
            // -1 means no leave type is selected.
            int choosedPosition = mAdapter.getChoosedPosition();

            // The checks stop at the first failure and show a toast for the missing field.
            if (choosedPosition == -1) {
                ToastUtile.showToast("请选择请假类型");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtile.showToast("请填写请假缘由");
                return;
            }
            if (TextUtils.isEmpty(start)) {
                ToastUtile.showToast("请选择请假开始时间");
                return;
            }
            if (TextUtils.isEmpty(end)) {
                ToastUtile.showToast("请选择请假结束时间");
                return;
            }

            SupportLoginRes.SupportStaffObj mInfo = application.getSupportInfo();
            // Without support staff info the submit returns silently, with no toast.
            if (mInfo == null) return;
            AddSupportVocationManager mManager = new AddSupportVocationManager(this);
            AddSupportVocationReq mReq = mManager.getReq();
            mReq.staffId = mInfo.id;
            mReq.leaveEndTime = end;
            mReq.leaveStartTime = start;
            mReq.leaveReason = content;
            // Takes the type id from the list at the adapter's chosen position, so the list and
            // adapter order must match.
            mReq.leaveType = mTypeList.get(choosedPosition).id;

            if (mBean != null) {
                mReq.leaveId = mBean.id;
                // Edit mode adds the bean's id as leaveId and switches the manager to update.
                mManager.setUpdate();
            }
            Log.e("req = ", Json.obj2Json(mReq));

            mManager.setOnResultBackListener(new AddSupportVocationManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object object) {
                    dialogDismiss();
                    // The response's msg is shown whether or not code is 0; the screen stays open
                    // on a non-zero code.
                    GetVocationTypeRes mRes = (GetVocationTypeRes) object;
                    ToastUtile.showToast(mRes.msg);
                    if (mRes.code == 0) {
                        // The refresh event is posted on the default EventBus before the screen
                        // closes.
                        EventBus.getDefault().post(new RefreshDataEvent2());
                        finish();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    dialogDismiss();
                    ToastUtile.showToast(msg);
                }
            });
            mManager.doRequest();
            dialogShow();
        } else if (id == R.id.rl_start) {
            //时间选择器
            CommonUtils.getCustomDatePickerDateTimeBack(this, mTvStart).show(CommonUtils.getCurrentTime());
        } else if (id == R.id.rl_end) {
            //时间选择器
            CommonUtils.getCustomDatePickerDateTimeBack(this, mTvEnd).show(CommonUtils.getCurrentTime());
        } else {
            // Clicks on other views are passed to the base class.
            super.onClick(id);
        }
    }
}
