/*
 * Shows a paged list of VIP members for the logged-in doctor and opens a member's plan screen when
 * a row is tapped. onCreate sets up the list, the adapter and a scroll listener, then loads page
 * 1. getDatas sends one request per page, using mPage and the user id, and its callback adds the
 * returned rows to mAllVipList, the list handed to the adapter. The scroll listener and the
 * callback share mPage and mLastPage: the listener moves to the next page, and the callback
 * records whether more pages exist or steps the page back on failure.
 */
package com.elvitec.pat.mhealthcare.ui.activity.health_control;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.health_control.GetHealthPatVipManager;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetHealthPatReq;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthPatVipRes;
import com.elvitec.pat.mhealthcare.ui.adapter.health_control.ListRecyclerAdapterGetHealthPatViip;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * vip会员管理
 */
public class VipCenterActivity extends MBaseNormalBar {
    /**
     * Rows loaded so far, across all pages; it is cleared only when page 1 comes back with data.
     */
    ArrayList<GetHealthPatVipRes.GetHealthPatVipDetail> mAllVipList = new ArrayList<>();
    private ListRecyclerAdapterGetHealthPatViip mAdapter;
    /**
     * One-based page number sent in the next request; the scroll listener raises it before each
     * further load.
     */
    private int mPage = 1;
    private GetHealthPatVipManager manager;
    private RecyclerView mRcData;
    /**
     * Set from each successful response; while it is true, the scroll listener stops asking for
     * more pages.
     */
    private boolean mLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        setBarColor();
        setBarBack();
        setBarTvText(1, "会员管理");
        mRcData = findViewById(R.id.rc_data);
        mLayout = new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        mRvNONE = findViewById(R.id.rv_none);
        mAdapter = new ListRecyclerAdapterGetHealthPatViip(mAllVipList, getResources(), this);
        mRcData.setAdapter(mAdapter);
        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterGetHealthPatViip.OnRecyclerItemClickListener() {
            @Override
            public void onClicked(int position) {
                // The member id is made into a string by concatenation and passed to the plan
                // screen.
                ActivityUtile.startActivity(HealthManagementPlanActivity.class, "" +
                        mAllVipList.get(position).memberId);
            }
        });
        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = mLayout.findLastCompletelyVisibleItemPosition();
                    // Loads more when the last fully visible row is within two of the end; e.g.
                    // with 10 rows, index 8 or 9 triggers a load.
                    if (lastVisibleItemPosition >= mAllVipList.size() - 2) {
                        if (!mLastPage) {
                            mAdapter.setLoadMore(true);
                            // The page moves forward before the request; onFailed steps it back,
                            // so a later scroll retries the same page.
                            mPage++;
                            getDatas();
                        } else {
                            mAdapter.setLoadMore(false);
                        }
                    }
                }
            }
        });
        // First load, with mPage still 1.
        getDatas();
    }

    private LinearLayoutManager mLayout;
    private View mRvNONE;

    private void getDatas() {
        // A new manager and callback are built for every page request.
        manager = new GetHealthPatVipManager(this);
        GetHealthPatReq req = manager.getReq();
        req.pageNum = "" + mPage;
        req.docId = application.getUser_2().id;
        manager.setOnResultBackListener(new GetHealthPatVipManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                GetHealthPatVipRes res = (GetHealthPatVipRes) object;
                if (res.code == 0) {
                    GetHealthPatVipRes.GetHealthPatVipObj obj = res.obj;
                    if (obj != null) {
                        mLastPage = obj.lastPage;
                        ArrayList<GetHealthPatVipRes.GetHealthPatVipDetail> healthMemberDocVoList = obj.healthMemberDocVoList;
                        if (healthMemberDocVoList != null && healthMemberDocVoList.size() > 0) {
                            mRvNONE.setVisibility(View.GONE);
                            mRcData.setVisibility(View.VISIBLE);
                            // Page 1 replaces the list, so reloading from the start does not
                            // duplicate rows; later pages are appended.
                            if (mPage == 1) {
                                mAllVipList.clear();
                            }
                            mAllVipList.addAll(healthMemberDocVoList);
                            mAdapter.notifyDataSetChanged();
                        } else if (mPage == 1) {
                            mRvNONE.setVisibility(View.VISIBLE);
                            mRcData.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // A non-zero code shows the server message and leaves the list, page and
                    // mLastPage unchanged.
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String message) {
                dialogDismiss();
                // The page never drops below 1, so a failed first load keeps it at 1.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtile.showToast(message);
            }
        });
        manager.doRequest();
        // Both callbacks dismiss this loading dialog.
        dialogShow();
    }
}
