/*
 * Loads the signed-in nurse's skill permission application records and lists them. onCreate sets
 * up the bar and layout manager, builds the request manager, fills in the nurse id, registers the
 * result listener, starts the request and shows a loading dialog. A response with code 0 and a
 * non-empty record list gets a new adapter attached; any other code shows the server message, and
 * a failure shows the error text. An empty or missing list leaves the recycler view with no
 * adapter.
 */
package com.example.mnurse.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseSkillRecordListManager;
import com.example.mnurse.net.res.nurse.SkillRecordRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseSkillsRecord;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/**
 * class note： 技能申请记录
 */
public class SkillRecordsActivity extends MBaseNormalBar {
    private RecyclerView mRcSkill;
    private NurseSkillRecordListManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_records);
        setBarColor();
        setBarBack();
        setBarTvText(1, "技能权限申请记录");
        initViews();
        // The manager is only built when absent, so the listener and nurse id below always go onto
        // this single instance.
        if (mManager == null) {
            mManager = new NurseSkillRecordListManager(this);
        }
        // The request is keyed by the nurse id from the application object, which must already
        // hold the nurse's info when this screen opens.
        mManager.getReq().setNurseId(application.getNurseInfo().getId());
        mManager.setOnResultBackListener(new NurseSkillRecordListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                // Both callbacks dismiss the loading dialog shown after doRequest, so it closes
                // whatever the outcome.
                dialogDismiss();

                SkillRecordRes response = (SkillRecordRes) obj;
                if (response.getCode() == 0) {
                    SkillRecordRes.RecordDetails recordDetails = response.getObj();
                    if (recordDetails != null) {
                        ArrayList<SkillRecordRes.RecordDetails.RecordDetails2> skillsRecordList = recordDetails.getHomeNurseClassificationAuditVoList();
                        if (skillsRecordList != null && skillsRecordList.size() > 0) {
                            Resources resources = getResources();
                            // The adapter is built per response with the record list, resources,
                            // this activity and the recycler view itself.
                            ListRecyclerAdapterNurseSkillsRecord listRecyclerAdapterNurseSkillsRecord = new ListRecyclerAdapterNurseSkillsRecord(skillsRecordList, resources, SkillRecordsActivity.this, mRcSkill);
                            mRcSkill.setAdapter(listRecyclerAdapterNurseSkillsRecord);
                        }
                    }

                } else {
                    ToastUtile.showToast(response.getMsg());

                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });

        mManager.doRequest();
        dialogShow();
    }

    private void initViews() {
        mRcSkill = (RecyclerView) findViewById(R.id.rc_skill);
        // The layout manager is set before the request starts, so the adapter can be attached
        // whenever the response arrives.
        mRcSkill.setLayoutManager(new LinearLayoutManager(this));
    }
}
