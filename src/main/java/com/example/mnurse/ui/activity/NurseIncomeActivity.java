/*
 * Shows the nurse's income: total order count, total income and a paged list of entries. Pages are
 * fetched one at a time as the user scrolls near the end. getDataFromNet requests mPageNum and
 * appends each successful page to mAllIncomesList. That list is shared with the adapter, which is
 * built on the first success and notified after later ones. The scroll listener advances the page
 * and fetches until the server reports the last page; a failure rolls the page number back. isNone
 * switches between content and empty state by the size of the accumulated list. option() opens
 * NurseVarifyPasswordActivity.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseIncomeManager;
import com.example.mnurse.net.res.nurse.NurseIncomeRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterIncomeList;

import java.util.ArrayList;

import modulebase.net.req.income.NurseIncomeReq;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class NurseIncomeActivity extends MBaseNormalBar {

    private RecyclerView mRcData;
    private View mRlNone;
    private TextView mTvNumber;
    private TextView mTvMoney;
    private View mLlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_income);
        setBarColor();
        setBarBack();
        setBarTvText(1,"我的收入");
        setBarTvText(2,"我的提现");
        initViews();
        getDataFromNet();
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(NurseVarifyPasswordActivity.class);
    }

    /**
     * Starts at 1. The scroll listener increments it before each next-page request, and a failure
     * decrements it when above 1.
     */
    private int mPageNum = 1;
    private NurseIncomeManager mManager;
    /**
     * Taken from the latest successful page; false at first, so scrolling may request more.
     */
    private boolean mLastPage;
    private LinearLayoutManager mLayout;
    /**
     * Accumulates every loaded page. The adapter is built on this same list, so appending and
     * notifying shows the new rows.
     */
    ArrayList<NurseIncomeRes.IncomeList> mAllIncomesList = new ArrayList<>();
    private ListRecyclerAdapterIncomeList mAdapter;

    private void getDataFromNet() {
        if (mManager==null){
            mManager = new NurseIncomeManager(this);
        }
        NurseIncomeReq req = mManager.getReq();
        // The same request object is refilled on every call, with the nurse id and the current
        // page.
        req.setNurseId(application.getNurseInfo().getId());
        req.setPageNum(mPageNum);
        Log.e("req ",req.toString());
        // Replaced on every call, so only the latest listener handles the response.
        mManager.setOnResultBackListener(new NurseIncomeManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object result) {
                dialogDismiss();
                NurseIncomeRes res= (NurseIncomeRes) result;
                if (res.getCode()==0){
                    NurseIncomeRes.IncomeDetails incomeDetails = res.getObj();
                    if (incomeDetails!=null){
                        mLastPage = incomeDetails.isLastPage();
                        // Both totals are overwritten by each page's values, not summed across
                        // pages.
                        mTvNumber.setText("总接单量："+incomeDetails.getTotalNum());
                        mTvMoney.setText("总收入："+"￥"+incomeDetails.getStrTotalIncome());
                        ArrayList<NurseIncomeRes.IncomeList> incomesList = incomeDetails.getIncomesList();
                        // A null page list leaves the accumulated list unchanged.
                        if (incomesList!=null){
                            mAllIncomesList.addAll(incomesList);
                        }
                        // The adapter is created and attached on the first page with data; later
                        // pages just notify it.
                        if (mAdapter==null){
                            mAdapter = new ListRecyclerAdapterIncomeList(mAllIncomesList,getResources(),NurseIncomeActivity.this);
                            mRcData.setAdapter(mAdapter);
                        }else {
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                    // Runs for both codes, so rows from earlier pages stay visible after a
                    // non-zero response.
                    isNone();
                }else {
                    isNone();
                    ToastUtile.showToast(res.getMsg(),Gravity.CENTER);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                // Rollback keeps retries on the same page: if page 3 fails, the number drops to 2,
                // and the next scroll asks for 3 again. Page 1 is never decremented.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ToastUtile.showToast(error);
                isNone();
            }
        });
        mManager.doRequest();
        dialogShow();
    }

    private void isNone() {
        if (mAllIncomesList.size()>0){
            mLlContent.setVisibility(View.VISIBLE);
            mRlNone.setVisibility(View.GONE);
        }else {
            mLlContent.setVisibility(View.GONE);
            mRlNone.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        mLlContent = findViewById(R.id.ll_content);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mRcData = (RecyclerView) findViewById(R.id.rc_data);

        mRlNone = findViewById(R.id.rv_nurse_none);

        // Kept as a field so the scroll listener can ask for the last fully visible position.
        mLayout = new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayout.findLastCompletelyVisibleItemPosition() >= (mAllIncomesList.size()-2)) {
                    //不是最后一页
                    if (!mLastPage) {
                        // Reached when scrolling stops with the last fully visible row at index
                        // size-2 or later; with 10 rows, index 8 qualifies. Before the last page,
                        // it sets the adapter's load-more flag, advances the page and fetches the
                        // next one.
                        mAdapter.setLoadMore(true);
                        mPageNum++;
                        getDataFromNet();
                    } else {
                        // On the last page, it clears the adapter's load-more flag and sends no
                        // request.
                        mAdapter.setLoadMore(false);
                    }
                }
            }
        });
    }
}
