/*
 * Withdrawal summary screen for the current nurse or, when "arg0" is "2", the current doctor. It
 * sends two independent requests, one for the money totals and one for the withdrawal record list.
 * The totals response sets the withdrawable amount kept in mSurplusMoney, which option() forwards
 * to the application screen. Both requests run again when a RefreshListEvent arrives, for example
 * after that application screen submits, so the header and the records match the new state. Only
 * the list request shows and dismisses the progress dialog.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseCashOutRecordManager;
import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.NurseCashOutRecordRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterCashOutList;

import java.util.ArrayList;

import modulebase.net.manager.income.NurseTotalNumManager;
import modulebase.net.req.income.NurseIncomeReq;
import modulebase.net.res.income.NurseTotalNumberRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NurseCashOutActivity extends MBaseNormalBar {
    private NurseTotalNumManager mNumManager;
    private TextView mTvCash ; // 可提现
    private TextView mTvTotal ;// 总收益
    private TextView mTvMonth ;// 成功提现
    /**
     * Amount under application, set from getTransApplayMoney.
     */
    private TextView mTvInline ;
    /**
     * Tax amount, set from getTransTaxMoney.
     */
    private TextView mTvTax ;
    /**
     * Raw string from the server, kept unparsed. It stays null until the first successful totals
     * response.
     */
    private String mSurplusMoney;/*计算出的可提现金额*/
    /**护士或者医生  2 为医生*/
    private String mNurseOrDoc ;
    private RecyclerView mRcData ;
    private View mRvNone;
    private NurseCashOutRecordManager mRecordManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_cash_out);
        setIncomeBarColor();
        setBarLineShow(false);
        setBarTvText(0,R.mipmap.back_white);
        setBarTvText(1,"我的提现");
        setBarTvText(2,"申请提现");
        mNurseOrDoc = getStringExtra("arg0");
        initViews();
        EventBus.getDefault().register(this);
        getCountFromNet();
        getList();
    }

    /**
     * One manager is reused across refreshes. The doctor or nurse id is set on its request on each
     * call, then a fresh listener is attached before sending.
     */
    public void getCountFromNet(){
        if(mNumManager == null)
            mNumManager = new NurseTotalNumManager(this);
        NurseIncomeReq req = mNumManager.getReq();
        if(TextUtils.equals ( "2" ,mNurseOrDoc )){
            mNumManager.setDoc();
            req.setDocId(application.getUser_2().id);
        }else{
            req.setNurseId(application.getNurseInfo().getId());
        }
        mNumManager.setOnResultBackListener(new NurseTotalNumManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object baseRes) {
                NurseTotalNumberRes res = (NurseTotalNumberRes) baseRes ;
                if(res.getCode() == 0){
                    NurseTotalNumberRes.TotalNumberDes obj = res.getObj();
                    if(obj != null){
                        mSurplusMoney = obj.getTransSurplusMoney();
                        // Each amount is shown as "￥" followed by the server string, e.g. "35.00"
                        // becomes "￥35.00".
                        mTvCash.setText("￥"+mSurplusMoney);
                        mTvInline.setText("￥"+obj.getTransApplayMoney());
                        mTvTax.setText("￥"+obj.getTransTaxMoney());
                        mTvMonth.setText("￥"+obj.getTransSuccessMoney());
                        // Total income uses the doctor field in doctor mode and the nurse field
                        // otherwise; the other fields are the same in both modes.
                        if(TextUtils.equals ( "2" ,mNurseOrDoc ))
                            mTvTotal.setText("￥"+obj.getTotalDocIncome());
                        else
                            mTvTotal.setText("￥"+obj.getTotalNurseIncome());
                    }
                }else{
                    ToastUtile.showToast(res.getMsg());
                }
            }

            // A failed totals request is ignored: no toast, and no dialog to dismiss, since this
            // request never shows one.
            @Override
            public void onFailed(String msg) {
            }
        });
        mNumManager.doRequest();
    }

    /**
     * Applies the same doctor/nurse switch as the totals request, on a separate manager and
     * request.
     */
    private void getList(){
        if(mRecordManager == null)
            mRecordManager = new NurseCashOutRecordManager(this);
        NurseGetOrderListReq req = mRecordManager.getReq();
        if(TextUtils.equals ( "2" ,mNurseOrDoc )){
            mRecordManager.setDoc();
            req.setDocId(application.getUser_2().id);
        }else{
            req.setNurseId(application.getNurseInfo().getId());
        }
        mRecordManager.setOnResultBackListener(new NurseCashOutRecordManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object baseRes) {
                dialogDismiss();
                NurseCashOutRecordRes res = (NurseCashOutRecordRes) baseRes ;
                if(res.getCode() == 0){
                    ArrayList<NurseCashOutRecordRes.NurseCashOutRecord> list = res.getList();
                    // A null or empty list swaps to the empty view. On a non-zero code only a
                    // toast appears and the previous visibility stays as it was.
                    if(list != null && list.size() > 0){
                        mRcData.setVisibility(View.VISIBLE);
                        mRvNone.setVisibility(View.GONE);
                        ListRecyclerAdapterCashOutList adapterAccountList = new ListRecyclerAdapterCashOutList(list,getResources(),NurseCashOutActivity.this);
                        mRcData.setAdapter(adapterAccountList);
                    }else{
                        mRcData.setVisibility(View.GONE);
                        mRvNone.setVisibility(View.VISIBLE);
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
        mRecordManager.doRequest();
        dialogShow();
    }

    private void initViews(){
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRcData.setLayoutManager(new LinearLayoutManager(this));
        mTvCash = (TextView) findViewById(R.id.income_extract_tv);
        mTvTotal = (TextView) findViewById(R.id.income_total_tv);
        mTvMonth = (TextView) findViewById(R.id.income_total_month_tv);
        mTvInline = (TextView) findViewById(R.id.tv_inline_money);
        mTvTax = (TextView) findViewById(R.id.tv_tax_money);
        mRvNone = findViewById(R.id.rv_nurse_none);
    }

    /**
     * Runs on the main thread and refetches both the totals and the list, so the header and the
     * records stay in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event) {
        getCountFromNet();
        getList();
    }

    /**
     * Passes mSurplusMoney+"" and the flag. Before the totals load this is the string "null",
     * which the application screen parses to 0.
     */
    @Override
    protected void option() {
        ActivityUtile.startActivity(NurseCashOutApplicationActivity.class,mSurplusMoney+"",mNurseOrDoc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
