/*
 * Shows pneumonia questionnaire questions that arrive as a serializable list under the intent key
 * "bean", with the adapter put into its show mode. The adapter is bound to mAlQue while that list
 * is still empty. The passed questions are then copied in and the adapter is notified, so an empty
 * or absent extra leaves an empty list on screen.
 */
package com.example.mnurse.ui.activity.disease;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.ui.adapter.disease.ListRecyclerAdapterPneumonia1;

import java.util.ArrayList;

import modulebase.net.res.PneumoniaRes;
import modulebase.ui.action.MBaseNormalBar;

public class DiseaseQuestionShowActivity extends MBaseNormalBar {

    private RecyclerView mRcData;
    private ListRecyclerAdapterPneumonia1 mAdapter;
    /**
     * Backing list the adapter holds. It is filled in place, so the adapter keeps seeing the same
     * instance.
     */
    ArrayList<PneumoniaRes.PneumoniaQuestion> mAlQue=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_question_show);
        setBarTvText(1, "肺炎问卷调查");
        setBarBack();
        setBarColor();
        ArrayList<PneumoniaRes.PneumoniaQuestion>   	mBean= (ArrayList<PneumoniaRes.PneumoniaQuestion>) getIntent().getSerializableExtra("bean");
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRcData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListRecyclerAdapterPneumonia1(mAlQue, getResources(), this);
        mAdapter.setShow(true);
        mRcData.setAdapter(mAdapter);
        // A missing extra gives null here, and an empty list needs no refresh.
        if (mBean != null && mBean.size() > 0) {
            mAlQue.addAll(mBean);
            mAdapter.notifyDataSetChanged();
        }
    }
}
