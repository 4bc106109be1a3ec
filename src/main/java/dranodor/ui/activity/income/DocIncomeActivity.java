/*
 * Shows the doctor's income: a header with total, this-month and withdrawable amounts, a paged
 * list of income sources, and a path to apply for a withdrawal. onCreate requests the first page
 * through DocIncomeManager; on that page OnBack fills the header via setDate, which then fires
 * NurseTotalNumManager, whose callback overwrites the three totals with server text. Tapping the
 * apply view checks moneyBalance against minApplyMoney and opens either the amount dialog, whose
 * input DocIncomeApplyManager sends, or a hint dialog that first fetches a contact phone. List,
 * phone and apply replies all come back through OnBack by their what code.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.manager.SystemCommentListinfoManager;
import modulebase.net.manager.income.NurseTotalNumManager;
import modulebase.net.req.income.NurseIncomeReq;
import modulebase.net.res.income.NurseTotalNumberRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.income.DocIncomeApplyManager;
import dranodor.net.manager.income.DocIncomeManager;
import dranodor.net.res.income.IncomeRes;
import dranodor.net.res.income.IncomeSourceRes;
import dranodor.ui.adapter.DocIncomeAdapter;
import dranodor.ui.win.dialog.DialogNumber;

/**
 * 医生收入
 */
public class DocIncomeActivity extends MBaseNormalBar implements DialogNumber.OnNmberInputLlistenr {
    private RefreshList lv;
    private DocIncomeAdapter adapter;
    private DocIncomeManager mDocIncomeManager;
    private SystemCommentListinfoManager phoneGetManager;

    /**
     * Withdrawable balance in yuan, set by setDate from the cents value data.balance and read by
     * onIncomeApply.
     */
    private float moneyBalance;
    private DialogNumber dialogNumber;

    private TextView incomeTotalTv; //收入金额
    private TextView incomeTotalMonthTv; //本月收入
    private TextView incomeExtractTv; //可提现收入
    private TextView docApplyHintTv; //提现提示

    private DocIncomeApplyManager applyManager;
    private DialogHint dialogHint;
    /**
     * Minimum withdrawal in cents from the server; it stays 0 until the first page arrives.
     */
    private int minApplyMoney;
    /**
     * Contact number for the hint dialog, filled by the PHONE_WHAT_SUCCEED reply.
     */
    private String phoneString;
    private NurseTotalNumManager mNumManager;

    /**
     * Both %s are filled with getMinMoney, so item 3 shows the same minimum twice.
     */
    private String hintStr =
            "1.这里显示的是个人业务收入，提现还需扣除个人所得税。\n"
                    + "2.收入由平台按月核算，每月20日为结算日。\n"
                    + "3.收入金额超过%s元才可提现，少于%s元将自动累积至次月\n"
                    + "4.为配合银行需求，需上传银行卡持卡人身份证正反面照片";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list_swipe, true);
        setIncomeBarColor();
        setBarLineShow(false);
        setBarTvText(0, R.mipmap.back_white);
        setBarTvText(1, "我的收入");
        setBarTvText( 2, "我的提现");
        initCurrView();
        mDocIncomeManager = new DocIncomeManager(this);
        phoneGetManager = new SystemCommentListinfoManager(this);
        doRequest();
    }

    private void initCurrView() {
        lv = (RefreshList) findViewById(R.id.lv);
        setLayoutRefresh(lv.getSwipeLayout());
        adapter = new DocIncomeAdapter();
        lv.setAdapter(adapter);
        lv.setOpenRefresh();
        lv.setOpenRefresh();
        lv.setRefresh(false);
        lv.setOnLoadingListener(new LoadingListener());
        addHead();

        // Built once and reused; an entered amount reaches onNumberText through the listener set
        // here.
        dialogNumber = new DialogNumber(this);
        dialogNumber.setData("输入提现金额", "", "元");
        dialogNumber.setBtnTv("取消", "提交");
        dialogNumber.setTextInputLlistenr(this);
    }

    private void addHead() {
        View headView = LayoutInflater.from(this).inflate(R.layout.mdoc_income_head, null);
        View docApplyLayout = headView.findViewById(R.id.doc_appl_tv); //提现
        docApplyLayout.setOnClickListener(this);
        // The apply entry starts hidden; its clicks are routed to onClick(int).
        docApplyLayout.setVisibility(View.GONE);
        incomeTotalTv = (TextView) headView.findViewById(R.id.income_total_tv);
        incomeTotalMonthTv = (TextView) headView.findViewById(R.id.income_total_month_tv);
        incomeExtractTv = (TextView) headView.findViewById(R.id.income_extract_tv);
        docApplyHintTv = (TextView) headView.findViewById(R.id.doc_apply_hint_tv);
        lv.addHeaderView(headView);
    }

    @Override
    protected void option() {
        // The bar's right text opens the cash-out screen, looked up by name from the application,
        // passing "2".
        ActivityUtile.startActivity(application.getActivityClass("NurseCashOutActivity"), new String[]{"2"});
    }

    @Override
    protected void doRequest() {
        mDocIncomeManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.doc_appl_tv) { //我要提现
            onIncomeApply();
        }
    }

    private void onIncomeApply() {
        // 最小提现金额单位为分，余额单位为元
        if (moneyBalance < minApplyMoney / 100.0F) { //余额不足或未提供提现条件
            onHint();
            return;
        }
        dialogNumber.show();
    }

    private void onHint() {
        // With no phone number yet, this only requests it and shows loading. The PHONE_WHAT_SUCCEED
        // reply stores the number and calls onHint again.
        if(TextUtils.isEmpty(phoneString)){
            if(phoneGetManager != null){
                phoneGetManager.setIncomeData();
                phoneGetManager.doRequest();
                dialogShow();
                return;
            }
        }
        // The dialog is built once, so its message keeps the minimum and phone from the first
        // call; later calls only show it again.
        if(dialogHint == null){
            dialogHint = new DialogHint(this);
            dialogHint.setOneSelectMode(true);
            dialogHint.setMsg("您好，余额" + getMinMoney() + "元以上才可提现，提现请联系电话：" + phoneString);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setBtnHint("我知道了");
        }
        dialogHint.show();
    }

    private void setDate(IncomeRes data) {
        // Amounts arrive as cent strings; unparsable text becomes 0, and "12345" shows as 123.45.
        float total = NumberUtile.getStringToFloat(data.allAmount, 0.0F) / 100.0F;
        this.incomeTotalTv.setText(String.valueOf(total));
        float toMonth = NumberUtile.getStringToFloat(data.currentMonthAmount, 0.0F) / 100.0F;
        this.incomeTotalMonthTv.setText(String.valueOf(toMonth));
        moneyBalance = NumberUtile.getStringToFloat(data.balance, 0.0F) / 100.0F;
        this.incomeExtractTv.setText(String.valueOf(moneyBalance));
        this.minApplyMoney = data.miniNum;

        docApplyHintTv.setText(String.format(hintStr, getMinMoney(), getMinMoney()));
        docApplyHintTv.setVisibility(View.GONE);
        // Runs after the header is filled, so the network totals replace these texts when they
        // arrive; moneyBalance still holds the value from data.balance.
        getCountFromNet();
    }

    /**
     * Each call reuses one manager, sets doc mode and the current user's id on its request, and
     * registers a fresh callback before sending.
     */
    public void getCountFromNet() {
        if (mNumManager == null) {
            mNumManager = new NurseTotalNumManager(this);
        }
        NurseIncomeReq req = mNumManager.getReq();
        mNumManager.setDoc();
        req.setDocId(application.getUser_2().id);
        mNumManager.setOnResultBackListener(new NurseTotalNumManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                NurseTotalNumberRes res = (NurseTotalNumberRes) object;
                // Code 0 means success; other codes toast the server message, and onFailed does
                // nothing, so the list-based values stay shown.
                if (res.getCode() == 0) { //请求成功
                    NurseTotalNumberRes.TotalNumberDes obj = res.getObj();
                    if (obj != null) {
                        incomeExtractTv.setText(obj.getTransSurplusMoney());
                        incomeTotalMonthTv.setText(obj.getCurrentMonthDocIncome());
                        incomeTotalTv.setText(obj.getTotalDocIncome());
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String hint) {
            }
        });
        mNumManager.doRequest();
    }

    /**
     * Every reply ends by dismissing the loading dialog opened by onHint or onNumberText and
     * stopping the list's refresh state.
     */
    @Override
    public void OnBack(int what, Object object, String str, String code) {
        switch (what) {
            case DocIncomeApplyManager.APPLY_WHAT_SUCCEED: //我要提现
                ActivityUtile.startActivity(DocIncomeApplySuccessActivity.class);
                break;
            case DocIncomeApplyManager.APPLY_WHAT_FAILED:
                showToast(str, code);
                break;
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED: //列表更多
                IncomeRes res = (IncomeRes) object;
                List<IncomeSourceRes> list = res.list;
                // Only the first page updates the header and replaces the list; later pages are
                // appended.
                if (mDocIncomeManager.isFirstPage()) {
                    setDate(res);
                    adapter.setData(list);
                } else {
                    adapter.setAddData(list);
                }
                lv.setLoadMore(mDocIncomeManager.isHavePageNext());
                loadingSucceed();
                break;
            case SystemCommentListinfoManager.PHONE_WHAT_SUCCEED:
                String phone = (String) object;
                // An empty number shows nothing; otherwise onHint runs again and, with phoneString
                // now set, skips the fetch.
                if (!TextUtils.isEmpty(phone)) {
                    phoneString = phone;
                    onHint();
                }
                break;
            // Every unhandled code, whichever request it came from, marks loading as failed.
            default:
                loadingFailed();
                break;
        }
        dialogDismiss();
        lv.onRenovationComplete();
        super.OnBack(what, object, str, code);
    }

    private void test() {
        List<IncomeSourceRes> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            IncomeSourceRes res = new IncomeSourceRes();
            res.patName = "张三";
            res.bizType = "ONE2ONEPIC";
            res.amount = "1000000";
            res.incomeTime = new Date();
            list.add(res);
        }
        adapter.setData(list);
    }

    /**
     * Empty input is ignored; the apply manager is created on first use and sends the text as
     * typed, with a loading dialog shown until OnBack.
     */
    @Override
    public void onNumberText(String numberText, int type) {
        if (TextUtils.isEmpty(numberText)) {
            return;
        }
        if (applyManager == null) {
            applyManager = new DocIncomeApplyManager(this);
        }
        applyManager.setMoney(numberText);
        applyManager.doRequest();
        dialogShow();
    }

    @Override
    public void onNumberCancel() {
    }

    // 余额条件(单位：元)
    public String getMinMoney() {
        // 后台设置的最小提现金额单位为分
        if (minApplyMoney == 0) {
            return "0";
        }
        return "" + NumberUtile.getStringToFloat("" + minApplyMoney, 0.0F) / 100.0F;
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            if (isRefresh) {
                // Resets paging so a refresh reloads the first page, which also refreshes the
                // header.
                mDocIncomeManager.setPagerRest();
            }
            doRequest();
        }
    }
}
