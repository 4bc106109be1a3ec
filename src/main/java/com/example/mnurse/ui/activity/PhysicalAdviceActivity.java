/*
 * Shows the advice for one examination item, passed in as a serialized "bean" extra. Its title
 * goes to the bar, its tooltip above a vertical list, and its advice entries into
 * ListRecyclerAdapterPhysicalAdvice.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterPhysicalAdvice;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 体检项注意事项
 */

public class PhysicalAdviceActivity extends MBaseNormalBar {


    private RecyclerView mRcData;
    private TextView mTvTips;
    /**
     * Null when the extra is absent. In that case the bar title is left unset and only the empty
     * placeholder is shown.
     */
    private PhysicalExaminationRes.ExminationAdvice mAdvice;
    private View mRcNone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_advice);
        setBarColor();
        setBarBack();
        mAdvice = (PhysicalExaminationRes.ExminationAdvice) getIntent().getSerializableExtra("bean");
        if(mAdvice != null){
            setBarTvText(1,mAdvice.getTitle());
        }
        initViews();
    }

    private void initViews(){
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mRcNone = findViewById(R.id.rv_nurse_none);
        mRcData.setLayoutManager(new LinearLayoutManager(this));
        if(mAdvice != null){
            mTvTips.setText(mAdvice.getToolTip());
            ArrayList<PhysicalExaminationRes.ExminationAdviceDetails> adviceContents = mAdvice.getAdviceContents();
            // The placeholder rv_nurse_none is shown instead of the list when the entries are null
            // or empty, and hidden when there is at least one entry.
            if(adviceContents != null && adviceContents.size() > 0){
                mRcNone.setVisibility(View.GONE);
                ListRecyclerAdapterPhysicalAdvice adapter = new ListRecyclerAdapterPhysicalAdvice(adviceContents,getResources(),this);
                mRcData.setAdapter(adapter);
            }else mRcNone.setVisibility(View.VISIBLE);
        }else mRcNone.setVisibility(View.VISIBLE);
    }
}
