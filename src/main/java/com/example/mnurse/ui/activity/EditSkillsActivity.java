/*
 * Lets a nurse choose service skills. On creation it loads every skill, each with a selection
 * flag, for the current nurse and shows them in a four-column grid, keeping each item's flag in
 * step with taps on the grid. A tap on tv_skill joins the ids flagged "1" into one comma-separated
 * string and sends it, closing the screen when the server answers with code 0. mAllSkills is the
 * one list shared by the adapter, the click handler and the save step.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseGetAllSkillListManager;
import com.example.mnurse.net.manager.nurse.NurseSaveSkillListManager;
import com.example.mnurse.net.req.nurse.NurseSaveSkillsReq;
import com.example.mnurse.net.res.nurse.GetAllSkillRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseAllSkills;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

public class EditSkillsActivity extends MBaseNormalBar {

    private RecyclerView mRcSkill;
    private ListRecyclerAdapterNurseAllSkills mAdapter;
    /**
     * Stays null until a load succeeds with code 0; the save handler returns silently while it is
     * null.
     */
    private ArrayList<GetAllSkillRes.AllSkillDetails> mAllSkills;
    private NurseGetAllSkillListManager mManager;
    private NurseSaveSkillListManager mSaveManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_skills);
        setBarColor();
        setBarBack();
        setBarTvText(1, "编辑技能权限");
        initViews();
        if (mManager == null) {
            mManager = new NurseGetAllSkillListManager(this);
        }
        mManager.getReq().setNurseId(application.getNurseInfo().getId());
        mManager.setOnResultBackListener(new NurseGetAllSkillListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                GetAllSkillRes res = (GetAllSkillRes) obj;
                if (res.getCode() == 0) {
                    mAllSkills = res.getObj();
                    // The adapter is created only for a non-empty list, so an empty result shows
                    // an empty grid and a later save reports that no skill is selected.
                    if (mAllSkills != null && mAllSkills.size() > 0) {
                        mAdapter = new ListRecyclerAdapterNurseAllSkills(mAllSkills, getResources(), EditSkillsActivity.this, mRcSkill);
                        mRcSkill.setAdapter(mAdapter);
                        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseAllSkills.OnRecyclerItemClickListener() {
                            @Override
                            public void onClicked(int position, boolean isChose) {
                                GetAllSkillRes.AllSkillDetails details = mAllSkills.get(position);
                                if (isChose) {
                                    details.setIsChose("1");
                                } else {
                                    details.setIsChose("0");
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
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
    }

    private void initViews() {
        findViewById(R.id.tv_skill).setOnClickListener(this);
        mRcSkill = (RecyclerView) findViewById(R.id.rc_skill);
        // Lays out four columns vertically; both scroll methods return false, so the grid never
        // scrolls on its own.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        mRcSkill.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_skill) {
            if (mAllSkills == null) {
                return;
            }
            String string = "";
            // Builds the id string in list order with commas only between ids, so chosen ids 3 and
            // 7 give "3,7".
            for (GetAllSkillRes.AllSkillDetails sk : mAllSkills) {
                if (TextUtils.equals("1", sk.getIsChose())) {
                    if (TextUtils.isEmpty(string)) {
                        string = sk.getId();
                    } else {
                        string = string + "," + sk.getId();
                    }
                }
            }

            // An empty string means no item is flagged "1", which also covers an empty list, and
            // then nothing is sent.
            if(TextUtils.isEmpty(string)){
                ToastUtile.showToast("请选择服务技能");
                return;
            }


            if (mSaveManager == null) {
                mSaveManager = new NurseSaveSkillListManager(this);
            }
            NurseSaveSkillsReq req = mSaveManager.getReq();
            req.setNurseId(application.getNurseInfo().getId());
            req.setDetailId(string);

            // The listener is set again on each tap. The response is read as GetAllSkillRes, and
            // only code 0 closes the screen.
            mSaveManager.setOnResultBackListener(new NurseSaveSkillListManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object obj) {
                    dialogDismiss();
                    GetAllSkillRes res = (GetAllSkillRes) obj;
                    ToastUtile.showToast(res.getMsg());
                    if(res.getCode()==0){
                        finish();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    dialogDismiss();
                    ToastUtile.showToast(msg);
                }
            });
            mSaveManager.doRequest();
            dialogShow();
        } else {
            super.onClick(v);
        }
    }
}
