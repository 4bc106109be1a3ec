/*
 * Shows a paged list of physical-examination orders in a RecyclerView, and swaps it for an
 * empty-state view when there are no orders. The host PhysicalListActivity pushes each result into
 * setDatas, which refills the shared mAllOrders list that the adapter reads. When scrolling stops
 * near the end of the list, the page asks the activity for the next page unless the last-page flag
 * is set. Item taps open detail screens. Ending a service asks for confirmation, then sends a
 * DocPhysicalEndManager request and, on code 0, asks the activity to fetch again. setActivity must
 * be called before the user scrolls or taps, because paging and the dialog use mActivity.
 */
package com.example.mnurse.ui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.DocPhysicalEndManager;
import com.example.mnurse.net.res.nurse.PhysicalEndRes;
import com.example.mnurse.net.res.nurse.PhysicalListRes;
import com.example.mnurse.ui.activity.PhysicalExaminationDetailsActivity;
import com.example.mnurse.ui.activity.PhysicalListActivity;
import com.example.mnurse.ui.activity.PhysicalOrderDetailsActivity;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterPhysicalList;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

//订单列表界面
public class MPhysicalListPage extends MBaseViewPage implements View.OnClickListener{
    private RecyclerView mRcData;
    private LinearLayoutManager mLayout;
    private ListRecyclerAdapterPhysicalList mAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than reassigned, and notifyDataSetChanged then shows the new contents.
     */
    private ArrayList<PhysicalListRes.ListDetails> mAllOrders=new ArrayList<>();
    private PhysicalListActivity mActivity;

    private int mType=0;
    private View mRvNurseNone;
    /**
     * Updated by every setDatas call; when true, the scroll listener turns the load-more footer
     * off instead of requesting another page.
     */
    private boolean mIsLastPage=false;
    public void setDatas(ArrayList<PhysicalListRes.ListDetails> listDetails, boolean islastPage) {
        // the answer can come before the pager has shown this page: its views are made here then
        getView();
        mIsLastPage=islastPage;
        // Replaces the previous contents rather than appending, so each call must pass the
        // complete list to display.
        mAllOrders.clear();
        mAllOrders.addAll(listDetails);
        Log.e("listDetails ",listDetails.toString());
        if (mAllOrders.size()>0){
            mRcData.setVisibility(View.VISIBLE);
            mRvNurseNone.setVisibility(View.GONE);
            if (mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }else {
                setAdapter(mRcData);
            }
        }else {
            mRcData.setVisibility(View.GONE);
            mRvNurseNone.setVisibility(View.VISIBLE);
        }
    }
    public MPhysicalListPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_nurse_orders);

        mRcData=(RecyclerView) findViewById(R.id.rc_data);
        mRvNurseNone=findViewById(R.id.rv_nurse_none);
        setAdapter(mRcData);
        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                   // The next page is requested once the last fully visible row is within two of
                   // the end; with 10 orders the threshold is 8, so position 8 or 9 triggers it.
                   int  position = mLayout.findLastCompletelyVisibleItemPosition();
                   if (position>=mAllOrders.size()-2){
                       if (!mIsLastPage){
                           mAdapter.setLoadMore(true);
                           mActivity.loadMore();
                       }else {
                           mAdapter.setLoadMore(false);
                       }
                   }
                }
            }
        });
    }

    private void setAdapter(RecyclerView rv){
        // A fresh layout manager is stored with every adapter, so mLayout is always the one the
        // scroll listener queries.
        mLayout = new LinearLayoutManager(context);
        rv.setLayoutManager(mLayout);
        mAdapter = new ListRecyclerAdapterPhysicalList(mAllOrders,context.getResources(), context);
        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterPhysicalList.OnRecyclerItemClickListener() {
            @Override
            public void onClicked(int position) {
                PhysicalListRes.ListDetails listDetails= mAllOrders.get(position);
                // The order id is passed to the details screen as a string.
                ActivityUtile.startActivity(PhysicalOrderDetailsActivity.class,""+listDetails.getId());
            }

            @Override
            public void onDetailsClicked(int position) {
                PhysicalListRes.ListDetails listDetails= mAllOrders.get(position);
                // Passes the order id as a string together with the raw item id.
                ActivityUtile.startActivity(PhysicalExaminationDetailsActivity.class,""+listDetails.getOrderId(),listDetails.getId());
            }

            @Override
            public void onServiceEnd(int position) {

                // The activity is used as the dialog context, because an AlertDialog needs an
                // activity window.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("是否确认结束服务？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endService(position);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();

            }
        });
        rv.setAdapter(mAdapter);
    }
    @Override
    public void onInitData() {

    }
    private DocPhysicalEndManager mDocEndManager;
    private void endService(int position) {
        // The manager is created once and reused, but its request id and listener are reset on
        // every call.
        if (mDocEndManager==null){
            mDocEndManager=new DocPhysicalEndManager(mActivity);
        }
        mDocEndManager.getReq().setId(mAllOrders.get(position).getId());
        mDocEndManager.setOnResultBackListener(new DocPhysicalEndManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object o) {
                dialogDismiss();
                PhysicalEndRes res=(PhysicalEndRes)o;
                if (res.getCode()==0){
                    // After the service ends, the activity is asked to fetch the list again so the
                    // changed order shows.
                    mActivity.getDataFromNet();
                }else {
                    ToastUtile.showToast(res.getMsg());
                }
            }
            @Override
            public void onFailed(String err) {
                dialogDismiss();
                ToastUtile.showToast(err);
            }
        });
        // The request starts first and the loading dialog opens after it; both callbacks close
        // that dialog.
        mDocEndManager.doRequest();
        dialogShow();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void setActivity(PhysicalListActivity activity) {
        mActivity=activity;
    }
}
