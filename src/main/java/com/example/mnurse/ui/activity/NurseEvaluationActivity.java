/*
 * Loads the current nurse's evaluations once, when the screen is created. The average star value
 * fills a RatingBar and the entries fill a RecyclerView. An empty-state view is shown instead when
 * the server returns a non-zero code or no entries. getDataFromNet sends the request with the
 * nurse id from the application; on success, the response object is stored in mEvaluation and
 * rendered by setDatas.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseEvaluationListManager;
import com.example.mnurse.net.res.nurse.GetEvaluationListRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseEvaluation;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/**
 * Describe:查看我的评价
 */
public class NurseEvaluationActivity extends MBaseNormalBar {

    private RecyclerView mRcData;
    private RatingBar mRbStar;
    /**
     * Holds the last successful response object; setDatas does nothing while it is null.
     */
    private GetEvaluationListRes.EvaluationItem mEvaluation;
    private NurseEvaluationListManager mManager;
    private View mRvNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_evaluation);
        setBarColor();
        setBarBack();
        setBarTvText(1,"我的评价");
        initViews();
        getDataFromNet();
    }

    private void initViews() {

        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRbStar = (RatingBar) findViewById(R.id.doc_grade_rb);
        mRvNone = findViewById(R.id.rv_nurse_none);
    }

    private void getDataFromNet() {
        if (mManager==null){
            mManager = new NurseEvaluationListManager(this);
        }
        mManager.getReq().setNurseId(application.getNurseInfo().getId());

        // The result is cast to GetEvaluationListRes; code 0 stores and renders, anything else
        // toasts and shows the empty state.
        mManager.setOnResultBackListener(new NurseEvaluationListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object result) {
                dialogDismiss();
                GetEvaluationListRes res = (GetEvaluationListRes) result;
                if (res.getCode()==0){
                    mEvaluation = res.getObj();
                    setDatas();
                }else {
                    ToastUtile.showToast(res.getMsg());
                    mRcData.setVisibility(View.GONE);
                    mRvNone.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mManager.doRequest();
        // Shown after the request is issued; both callbacks dismiss it.
        dialogShow();
    }

    private void setDatas() {
        if (mEvaluation==null){
            return;
        }
        String star = mEvaluation.getAvgStar();
        // A null or empty average becomes "0" so parseFloat gets a number; "4.5" shows four and a
        // half stars.
        if (TextUtils.isEmpty(star)){
            star = "0";
        }
        mRbStar.setRating(Float.parseFloat(star));

        ArrayList<GetEvaluationListRes.EvaluationItem.DetaItem> listData = mEvaluation.getNurseEvaluationList();
        // A null or empty list shows the empty state. Otherwise a new layout manager and adapter
        // are attached on each render.
        if (listData!=null&& listData.size()>0){
            mRcData.setVisibility(View.VISIBLE);
            mRvNone.setVisibility(View.GONE);
            mRcData.setLayoutManager(new LinearLayoutManager(this));
            ListRecyclerAdapterNurseEvaluation listRecyclerAdapterNurseEvaluation =
                    new ListRecyclerAdapterNurseEvaluation(listData,getResources(),this);
            mRcData.setAdapter(listRecyclerAdapterNurseEvaluation);
        }else {
            mRcData.setVisibility(View.GONE);
            mRvNone.setVisibility(View.VISIBLE);
        }
    }
}
