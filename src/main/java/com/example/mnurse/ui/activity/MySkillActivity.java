/*
 * Shows the current nurse's skills in a four-column grid that does not scroll itself, filled from
 * one request sent in onCreate. The request gets the nurse id and a listener that dismisses the
 * progress dialog and builds the adapter, and only then is it sent, so the listener is in place
 * before any result arrives. A tap on the skill view and the base bar's option hook each open
 * another screen.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseGetSkillListManager;
import com.example.mnurse.net.res.nurse.GetSkillRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseChooseSkills;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class MySkillActivity extends MBaseNormalBar {
    private RecyclerView mRcSkill ;
    private NurseGetSkillListManager mManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill);
        setBarColor();
        setBarBack();
        setBarTvText(1,"我的技能权限");
        setBarTvText(2,"申请记录");
        initViews();
        // The manager is created once and kept in the field; its request object is then filled
        // with the nurse id from the application.
        if(mManager == null)
            mManager = new NurseGetSkillListManager(this);
        mManager.getReq().setNurseId(application.getNurseInfo().getId());
        mManager.setOnResultBackListener(new NurseGetSkillListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object baseRes) {
                dialogDismiss();
                GetSkillRes res = (GetSkillRes)baseRes;
                // A code of 0 counts as success; any other code shows the server message instead.
                // On success with a null or empty list no adapter is set, so the grid stays blank.
                if(res.getCode() == 0){
                    ArrayList<GetSkillRes.SkillDetails> obj = res.getObj();
                    if(obj != null && obj.size()>0){
                        ListRecyclerAdapterNurseChooseSkills adapter = new ListRecyclerAdapterNurseChooseSkills(obj,getResources(),MySkillActivity.this);

                        mRcSkill.setAdapter(adapter);
                    }
                }else{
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

    private void initViews(){
        findViewById(R.id.tv_skill).setOnClickListener(this);
        mRcSkill = findViewById(R.id.rc_skill);

        // Four spans laid out vertically, so items fill rows of four. Both scroll checks return
        // false, so the grid itself never scrolls.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollHorizontally() {
                return false;/*禁止滑动*/
            }

            @Override
            public boolean canScrollVertically() {
                return false;/*禁止滑动*/
            }
        };
        mRcSkill.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Taps on any other view fall through to the base class handler.
        if(vId == R.id.tv_skill){
            ActivityUtile.startActivity(EditSkillsActivity.class);
        }else {
            super.onClick(v);
        }
    }

    /**
     * Overrides the base bar's hook to open the skill records screen.
     */
    @Override
    protected void option() {
        ActivityUtile.startActivity(SkillRecordsActivity.class);
    }


}
