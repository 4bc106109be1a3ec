/*
 * Shows a paged list of health-management records for the logged-in doctor and opens a record's
 * service list when it is tapped. onCreate wires the layout manager, a scroll listener and the
 * adapter around the shared mAllList, then requests page 1. getListData sends a request for mPage,
 * and its callback appends rows, switches to the empty view or steps mPage back. The scroll
 * listener and getListData share mPage and mLastPage: stopping near the end advances mPage and
 * loads again until an empty page sets mLastPage. The bar's option action opens the VIP center.
 */
package com.elvitec.pat.mhealthcare.ui.activity.health_control;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.health_control.GetHealthPatManager;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetHealthPatReq;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthPatRes;
import com.elvitec.pat.mhealthcare.ui.adapter.health_control.ListRecyclerAdapterGetHealthPat;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class HealthControlActivity extends MBaseNormalBar {
    private RecyclerView mRcData;
    private LinearLayoutManager mLayout;
    /**
     * Page to request next. It starts at 1, so the first successful load replaces mAllList instead
     * of appending to it.
     */
    private int mPage = 1;
    /**
     * Set when a successful response brings no rows. After that, reaching the end of the list only
     * turns load-more off on the adapter.
     */
    private boolean mLastPage;
    /**
     * Rows from every loaded page in request order. The adapter is built from this list, and the
     * click handler reads from it by position.
     */
    ArrayList<GetHealthPatRes.GetHealthPatDetail> mAllList = new ArrayList<>();
    private ListRecyclerAdapterGetHealthPat mAdapterGetHealthPat;
    private View mRvNONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_health_control);
        setBarColor();
        setBarBack();
        setBarTvText(1,"健康管理");
        setBarTvText(2,0xff4587f0,"会员管理");
        mRcData=(RecyclerView)findViewById(R.id.rc_data);
        mLayout=new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        mRvNONE=findViewById(R.id.rv_none);

        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging fires only when scrolling stops with the last fully visible row within
                // two of the end. For example, with 20 rows loaded, position 18 or 19 requests the
                // next page.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&mLayout.findLastCompletelyVisibleItemPosition()>=(mAllList.size()-2)){
                    if(!mLastPage){
                        mAdapterGetHealthPat.setLoadMore(true);
                        mPage++;
                        getListData();
                    }
                    else{
                        mAdapterGetHealthPat.setLoadMore(false);
                    }
                }
            }
        });

        // The adapter is assigned after the scroll listener is added, and the listener only uses
        // it once a scroll has ended.
        mAdapterGetHealthPat= new ListRecyclerAdapterGetHealthPat(mAllList,getResources(),this);
        mRcData.setAdapter(mAdapterGetHealthPat);
        mAdapterGetHealthPat.addOnRecyclerItemClickListener(new ListRecyclerAdapterGetHealthPat.OnRecyclerItemClickListener() {
            @Override
            public void onClicked(int position) {
                // The tapped record's id is turned into a string and passed as the only argument
                // to the service-list screen.
                ActivityUtile.startActivity(HealthPatSeviceListActivity.class, mAllList.get(position).id+"");
            }

            @Override
            public void addToCenter(int position) {

            }
        });

        getListData();
    }

    @Override
    protected void option() {
        //是设置option监听事件的
        //跳转到vip中心
        ActivityUtile.startActivity(VipCenterActivity.class);
    }

    //请求数据
    private void getListData(){
        GetHealthPatManager getHealthPatManager=new GetHealthPatManager(this);
        getHealthPatManager.searchlist();
        GetHealthPatReq getHealthPatReq=getHealthPatManager.getReq();
        //设置登录的id
        getHealthPatReq.docId=application.getUser_2().id;
        // The page number is sent as a string. mPage starts at 1, is incremented when paging and
        // is stepped back if that page request fails.
        getHealthPatReq.pageNum=mPage+"";
        getHealthPatManager.setOnResultBackListener(new GetHealthPatManager.OnResultBackListener(){

            @Override
            public void onSuccessed(Object o) {
               dialogDismiss();
               GetHealthPatRes res = (GetHealthPatRes) o;
               if(res.code==0){

                   ArrayList<GetHealthPatRes.GetHealthPatDetail> list = res.list;
                   if(list!=null&&list.size() > 0){
                       // Page 1 clears earlier rows first, so a fresh load does not duplicate what
                       // is already shown.
                       if(mPage==1){
                           mAllList.clear();
                       }
                       mAllList.addAll(list);
                       //显示出来----
                       mRvNONE.setVisibility(View.GONE);
                       mRcData.setVisibility(View.VISIBLE);
                       mAdapterGetHealthPat.notifyDataSetChanged();
                   }else{
                       // An empty or missing page marks the end. The empty view appears only when
                       // nothing was ever loaded, so later empty pages keep the existing rows.
                       mLastPage=true;
                       mAdapterGetHealthPat.setLoadMore(false);
                       //为空---隐藏起来
                       if(mAllList.isEmpty()){
                           mRvNONE.setVisibility(View.VISIBLE);
                           mRcData.setVisibility(View.GONE);
                       }
                   }
               }else{
                   // A rejected page rolls mPage back so the next scroll retries the same page.
                   // mPage never goes below 1.
                   if(mPage>1){
                       mPage--;
                   }
                   ToastUtile.showToast(res.msg);
               }
            }

            @Override
            public void onFailed(String err) {
                dialogDismiss();
                if(mPage>1){
                    mPage--;
                }
                ToastUtile.showToast(err);
            }
        });
        getHealthPatManager.doRequest();
        dialogShow();
    }
}
