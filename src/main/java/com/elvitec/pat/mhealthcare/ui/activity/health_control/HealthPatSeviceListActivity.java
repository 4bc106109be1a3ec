/*
 * Lists the health service entries for the id given in "arg0", page by page, and routes each
 * tapped entry to HighPressureActivity. getListData sends orderId and mPage, appends the returned
 * coludVisitOrderList and takes mLastPage from the server's lastPage flag. An entry whose isVisit
 * is "0" first triggers a visit-type request. Its result fills a bottom popup whose choice comes
 * back through onPopupBack, which opens the entry with the chosen dicKey. A RefreshListEvent from
 * EventBus reloads from page 1. The activity registers in onCreate and unregisters in onDestroy.
 */
package com.elvitec.pat.mhealthcare.ui.activity.health_control;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.health_control.GetHealthServiceListManager;
import com.elvitec.pat.mhealthcare.net.manager.health_control.GetVisitTypeManager;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetHealthServiceListReq;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthServiceListRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitTypeRes;
import com.elvitec.pat.mhealthcare.ui.adapter.health_control.ListRecyclerAdapterGetHealthServiceList;
import com.elvitec.pat.mhealthcare.ui.bean.VisitTypeBean;
import com.elvitec.pat.mhealthcare.ui.pop.health_control.PopupChooseVisitType;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthPatSeviceListActivity extends MBaseNormalBar{

    private ArrayList<GetHealthServiceListRes.GetHealthServiceDetail> mAllList = new ArrayList<>();
    private RecyclerView mRcData;
    private LinearLayoutManager mLayout;
    /**
     * Page to request next. It starts at 1, and both a RefreshListEvent and the first load use
     * page 1.
     */
    private int mPage = 1;
    /**
     * Copied from each successful response's lastPage flag. While it is true, reaching the end of
     * the list only turns load-more off.
     */
    private boolean mLastPage;
    private ListRecyclerAdapterGetHealthServiceList mAdapter;
    private View mRvNONE;
    private String mId;
    private GetVisitTypeManager mGetVisitTypeManager;
    /**
     * Visit types from the last successful type request. onPopupBack indexes into this list with
     * the position chosen in the popup.
     */
    private ArrayList<GetVisitTypeRes.GetVisitType> mTypeList;
    /**
     * The entry last tapped, kept so that the popup callback knows which entry id to open.
     */
    private GetHealthServiceListRes.GetHealthServiceDetail mGetHealthServiceDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_pat_sevice_list);
        setBarColor();
        setBarBack();
        setBarTvText(1,"健康管理计划列表");

        mRcData=(RecyclerView)findViewById(R.id.rc_data);
        mLayout=new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        mRvNONE=findViewById(R.id.rv_none);

        mId = getStringExtra("arg0");
        // Registration here pairs with unregister in onDestroy, so onBack receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        mAdapter= new ListRecyclerAdapterGetHealthServiceList(mAllList,getResources(),this);
        mRcData.setAdapter(mAdapter);
        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterGetHealthServiceList.OnRecyclerItemClickListener() {
            @Override
            public void onClicked(int position) {
                mGetHealthServiceDetail = mAllList.get(position);
                //未填写--弹出弹窗填写
                if(TextUtils.equals("0",mGetHealthServiceDetail.isVisit)){
                    // The manager is created on first use and reused. Its listener is replaced on
                    // each tap, so only the latest tap's callback handles the result.
                    if(mGetVisitTypeManager==null){
                        mGetVisitTypeManager = new GetVisitTypeManager(HealthPatSeviceListActivity.this);
                    }
                    mGetVisitTypeManager.setOnResultBackListener(new GetVisitTypeManager.OnResultBackListener(){

                        @Override
                        public void onSuccessed(Object o) {
                            dialogDismiss();
                            GetVisitTypeRes getVisitTypeRes = (GetVisitTypeRes) o;
                            if(getVisitTypeRes.code==0){
                                mTypeList = getVisitTypeRes.list;
                                //弹出弹窗
                                PopupChooseVisitType mPopupChooseVisitType=new PopupChooseVisitType(HealthPatSeviceListActivity.this);
                                mPopupChooseVisitType.setVisitTypes(mTypeList);
                                // The activity is the popup's listener, so the chosen type arrives
                                // in onPopupBack with flag 1130.
                                mPopupChooseVisitType.setOnPopupBackListener(HealthPatSeviceListActivity.this);
                                mPopupChooseVisitType.showLocation(Gravity.BOTTOM);
                            }else{
                                ToastUtile.showToast(getVisitTypeRes.msg);
                            }
                        }

                        @Override
                        public void onFailed(String err) {
                            dialogDismiss();
                            ToastUtile.showToast(err);
                        }
                    });
                    mGetVisitTypeManager.doRequest();
                    dialogShow();
                }else{
                    //已填写----跳转到具体条目
                    ActivityUtile.startActivity(HighPressureActivity.class, mGetHealthServiceDetail.type,"1",mGetHealthServiceDetail.id);
                }
            }

            @Override
            public void addToCenter(int position) {

            }
        });

        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Same trigger as the other paged lists: the last fully visible row is within two
                // of the end. For example, with 10 rows loaded, position 8 or 9 loads the next
                // page.
                if(newState== RecyclerView.SCROLL_STATE_IDLE&&mLayout.findLastCompletelyVisibleItemPosition()>=(mAllList.size()-2)){
                    if(!mLastPage){
                        mAdapter.setLoadMore(true);
                        mPage++;
                        getListData();
                    }
                    else{
                        mAdapter.setLoadMore(false);
                    }
                }
            }
        });
        getListData();
    }

    private void getListData() {
        GetHealthServiceListManager getHealthServiceListManager = new GetHealthServiceListManager(this);
        GetHealthServiceListReq getHealthServiceListReq = getHealthServiceListManager.getReq();
        getHealthServiceListReq.orderId = mId;
        getHealthServiceListReq.pageNum = mPage+"";
        getHealthServiceListManager.setOnResultBackListener(new GetHealthServiceListManager.OnResultBackListener(){

            @Override
            public void onSuccessed(Object o) {
                dialogDismiss();
                GetHealthServiceListRes getHealthServiceListRes = (GetHealthServiceListRes) o;
                if(getHealthServiceListRes.code == 0){
                    GetHealthServiceListRes.GetHealthServiceObj obj = getHealthServiceListRes.obj;
                    // Because this comes from the server instead of from an empty page, a reload
                    // from page 1 also resets the flag.
                    mLastPage= obj.lastPage;
                    ArrayList<GetHealthServiceListRes.GetHealthServiceDetail> detailList = obj.coludVisitOrderList;
                    if(detailList!=null&&detailList.size()>0){
                        // Page 1 clears earlier rows, so a refresh replaces the list instead of
                        // appending to it.
                        if(mPage==1){
                            mAllList.clear();
                        }
                        mAllList.addAll(detailList);

                        mRvNONE.setVisibility(View.GONE);
                        mRcData.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }else if(mPage==1){
                        // An empty or missing first page shows the empty view in place of the list.
                        mRvNONE.setVisibility(View.VISIBLE);
                        mRcData.setVisibility(View.GONE);
                    }
                }else{
                    // A non-zero code only shows the server message.
                    ToastUtile.showToast(getHealthServiceListRes.msg);
                }
            }

            @Override
            public void onFailed(String err) {
                dialogDismiss();
                // A failed request steps mPage back so the next scroll retries that page. mPage
                // never goes below 1.
                if(mPage>1){
                    mPage--;
                }
                ToastUtile.showToast(err);
            }
        });
        getHealthServiceListManager.doRequest();
        dialogShow();
    }

    @Override
    public void onPopupBack(int flag, int code, Object obj) {
        // 1130: result of the visit type popup
        if(flag==1130){
            VisitTypeBean bean = (VisitTypeBean)obj;
            // choosePosition indexes the same mTypeList that was given to the popup, so the
            // position maps back to the type that was shown.
            GetVisitTypeRes.GetVisitType type = mTypeList.get(bean.choosePosition);
            String dicKey = type.dicKey;
            // Each of the dicKey values "1", "2" and "3" opens HighPressureActivity with that key
            // first, an empty second argument and the tapped entry's id. Any other key opens
            // nothing.
            if(TextUtils.equals("1",dicKey)){
                ActivityUtile.startActivity(HighPressureActivity.class, "1","",mGetHealthServiceDetail.id);
            }else if(TextUtils.equals("2",dicKey)){
                ActivityUtile.startActivity(HighPressureActivity.class, "2","",mGetHealthServiceDetail.id);
            }else if(TextUtils.equals("3",dicKey)){
                ActivityUtile.startActivity(HighPressureActivity.class, "3","",mGetHealthServiceDetail.id);
            }
        }
        // super runs for every flag, including 1130, so the base handling still happens.
        super.onPopupBack(flag, code, obj);
    }

    /**
     * The reload starts again from page 1, and the list is cleared only when mPage is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent bean){
        //刷新数据---
        mPage = 1;
        // The page-1 response also rewrites mLastPage, so paging resumes after the refresh.
        getListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RefreshListEvent from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
