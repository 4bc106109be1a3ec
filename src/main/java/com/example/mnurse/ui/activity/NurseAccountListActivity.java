/*
 * Lists the payout accounts of the current nurse or, when the "arg0" extra is "2", of the current
 * doctor, and lets the user pick one, edit one or add one. getDataFromNet runs on create and again
 * on every RefreshListEvent, reusing one manager and replacing its listener each time. Picking an
 * account posts the chosen NurseAccountDetail on the EventBus and closes the screen, which is how
 * a waiting subscriber such as the withdrawal application screen learns the choice. The pay type
 * returned with the list is kept in mType and forwarded to the add and edit screens. The bus
 * registration lasts from onCreate to onDestroy.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseAccountListManager;
import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.res.nurse.NurseAccountListRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterAccountList;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NurseAccountListActivity extends MBaseNormalBar {
    private RecyclerView mRcData ;
    private ArrayList<NurseAccountListRes.NurseAccountDetail> mHomeNurseAccountVoList;
    private NurseAccountListManager mManager;
    /**
     * Enable pay type from the last successful response. It is null until then, so mType+"" passes
     * the text "null" if add is pressed before data arrives.
     */
    private String mType ;
    /**护士或者医生  2 为医生*/
    private String mNurseOrDoc ;
    private View mRvNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_account_list);
        setBarColor();
        setBarBack();
        setBarTvText(1,"我的账号");
        setBarTvText(2,"添加账号");
        mNurseOrDoc = getStringExtra("arg0");
        initViews();
        EventBus.getDefault().register(this);
        getDataFromNet();
    }

    private void getDataFromNet(){
        if(mManager == null)
            mManager = new NurseAccountListManager(this);
        NurseWithdrawApplicationReq req = mManager.getReq();
        // TextUtils.equals accepts a null extra, so a missing "arg0" takes the nurse branch.
        if(TextUtils.equals ( "2" ,mNurseOrDoc )){
            // In doctor mode the manager is switched with setDoc, and the doctor id goes into the
            // request instead of a nurse id.
            mManager.setDoc();
            req.setDocId(application.getUser_2().id);
        }else{
            req.setNurseId(application.getNurseInfo().getId());
        }
        Log.e("req " ,req.toString());
        Log.e("req ss" ,req.service);
        mManager.setOnResultBackListener(new NurseAccountListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object baseRes) {
                dialogDismiss();
                NurseAccountListRes res = (NurseAccountListRes) baseRes ;
                if(res.getCode() == 0){
                    NurseAccountListRes.NurseAccount obj = res.getObj();
                    mType = obj.getEnablePayType();
                    mHomeNurseAccountVoList = obj.getHomeNurseAccountVoList();
                    // Either the list or the empty view is shown, never both. The same swap to the
                    // empty view also happens on a non-zero code and on failure.
                    if(mHomeNurseAccountVoList != null && mHomeNurseAccountVoList.size() > 0){
                        mRcData.setVisibility(View.VISIBLE);
                        mRvNone.setVisibility(View.GONE);
                        // A new adapter is built for each response, so a refresh replaces the old
                        // list wholesale.
                        ListRecyclerAdapterAccountList adapterAccountList = new ListRecyclerAdapterAccountList(mHomeNurseAccountVoList,getResources(),NurseAccountListActivity.this);
                        mRcData.setAdapter(adapterAccountList);
                        adapterAccountList.addOnRecyclerItemClickListener(new ListRecyclerAdapterAccountList.OnRecyclerItemClickListener() {
                            @Override
                            public void onClicked(int position) {
                                // The detail object itself is the event, delivered to subscribers
                                // whose parameter type matches; this screen then closes.
                                EventBus.getDefault().post(mHomeNurseAccountVoList.get(position));
                                finish();
                            }

                            @Override
                            public void onEditClicked(int position) {
                                Serializable obj = mHomeNurseAccountVoList.get(position);
                                // Edit passes the account, the pay type and the nurse/doctor flag
                                // as extras, in that order.
                                ActivityUtile.startActivity(AddNurseAccountActivity.class,obj,mType+"",mNurseOrDoc);
                            }
                        });
                    }else{
                        mRcData.setVisibility(View.GONE);
                        mRvNone.setVisibility(View.VISIBLE);
                    }

                }else{
                    ToastUtile.showToast(res.getMsg());
                    mRcData.setVisibility(View.GONE);
                    mRvNone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
                mRcData.setVisibility(View.GONE);
                mRvNone.setVisibility(View.VISIBLE);
            }
        });
        mManager.doRequest();
        dialogShow();
    }

    private void initViews(){
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRvNone = findViewById(R.id.rv_nurse_none);
        mRcData.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Delivered on the main thread. It reloads the list whenever any screen posts a
     * RefreshListEvent, such as the withdrawal application after a successful submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event) {
        getDataFromNet();
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(AddNurseAccountActivity.class,mType+"",mNurseOrDoc);
    }


    /**
     * Unregistering here stops the bus from keeping this finished activity as a subscriber.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
