/*
 * Shows a paged list of orders for the logged-in manager and lets the manager filter it and act on
 * single orders. The tabs, the status popup, the name field and the two date pickers each set the
 * shared filter state (mStatus plus the text of the date and name views). They then reset mPageNum
 * to 1 and call getList, which sends the request and then replaces or extends mOrderList.
 * Scrolling near the end increases mPageNum and calls getList again until the server reports the
 * last page. Item buttons accept, dispatch or open other screens, and popup results return through
 * onPopupBack; a successful accept posts a RefreshDataEvent that onBack answers by reloading page
 * 1.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.GetOrderListManager;
import com.elvitec.pat.mmanager.net.manager.GetSearchKeyManager;
import com.elvitec.pat.mmanager.net.manager.ManagerAcceptManager;
import com.elvitec.pat.mmanager.net.manager.ManagerChangeMoneyManager;
import com.elvitec.pat.mmanager.net.manager.ManagerChangeTimeManager;
import com.elvitec.pat.mmanager.net.req.GetOrderListReq;
import com.elvitec.pat.mmanager.net.req.ManagerAcceptReq;
import com.elvitec.pat.mmanager.net.req.ManagerChangeMoneyReq;
import com.elvitec.pat.mmanager.net.req.ManagerChangeTimeReq;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.net.res.GetSearchKeyRes;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.elvitec.pat.mmanager.net.res.ManagerJudgeFinishRes;
import com.elvitec.pat.mmanager.ui.adapter.ListRecyclerAdapterOrder;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.elvitec.pat.mmanager.ui.view.PopupChnageMoney;
import com.elvitec.pat.mmanager.ui.view.PopupChnageTime;
import com.elvitec.pat.mmanager.ui.view.PopupChooseStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.time.CustomDatePicker;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 订单管理

public class OrderManagerActivity extends MBaseNormalBar {

    /**
     * Shows the name picked in the status popup; tapping it opens that popup.
     */
    private TextView mTvStatus; // 筛选状态
    private RecyclerView mRcData; // 订单列表
    private LinearLayoutManager mLayout;
    /**
     * Created on the first tap of the status view and reused afterwards; it is given
     * mCarerStatusList each time it opens.
     */
    private PopupChooseStatus mPopSta; // 选择状态弹框

    /**
     * Holds the chosen start date, date part only; getList sends its trimmed text as
     * startServiceTime, or null when it is empty.
     */
    private TextView mTvStart; // 开始时间
    /**
     * Holds the chosen end date; getList sends it as endServiceTime, or null when it is empty.
     */
    private TextView mTvEnd; // 结束时间
    /**
     * Bar with the date and name fields, visible only on the all tab, although getList reads those
     * fields on every tab.
     */
    private View mLlCondition; // 搜索条件

    private View mRlAccept; // 待受理
    private View mRlJudge; // 待评价
    private View mRlPay; // 待付款
    private View mRlAll; // 全部
    /**
     * Tab markers: each tab handler leaves exactly one of these four VISIBLE, matching the
     * selected tab.
     */
    private View mViewAcc; // 选中状态
    private View mViewJud; // 选中状态
    private View mViewPay; // 选中状态
    private View mViewAll; // 选中状态
    private TextView mTvAccept; // 待受理
    private TextView mTvJudge; // 待评价
    private TextView mTvPay; // 待付款
    private TextView mTvAll; // 全部
    private View mTvSearch; // 搜索
    private View mTvClear; // 清空
    private EditText mEtName; // 搜索姓名

    private ListRecyclerAdapterOrder mOrderAdapter; // 订单适配器
    private GetOrderListManager mOrderManager;
    /**
     * 1-based page number. It is increased before a load-more request and stepped back when that
     * request fails, so it stays on the last page actually loaded.
     */
    public int mPageNum = 1;
    /**
     * Copied from the lastPage flag of each successful response that has an object; stops the
     * scroll listener from requesting further pages.
     */
    private boolean mIsLastPage;
    /**
     * List handed to the adapter; page 1 results replace its contents, later pages are appended,
     * and the adapter is notified after each change.
     */
    ArrayList<GetOrderListRes.GetOrderObj> mOrderList = new ArrayList<>();

    private GetSearchKeyManager mKeyManager;
    /**
     * Status options from getSearchKey. They stay null if that request fails or returns no object,
     * and onPopupBack indexes into them by the popup's position.
     */
    private ArrayList<GetSearchKeyRes.SearchKeyStatus> mCarerStatusList;
    /**
     * Order whose change is in progress; set in onChangeTime and read when the change-time or
     * change-money popup reports back.
     */
    private GetOrderListRes.GetOrderObj mChooseObj; // 选中的订单
    private PopupChnageTime mPopChangeTime; // 修改时间
    private PopupChnageMoney mPopChangeMoney; // 修改金额
    /**
     * Status filter sent with every list request; it starts at the accept tab value and is an
     * empty string for the all tab or the all entry of the status popup.
     */
    private String mStatus = "10"; // 当前筛选的订单状态
    private ManagerAcceptManager mAcceptManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);

        setBarColor();
        setBarBack();
        setBarTvText(1, "订单管理");
        // initViews already triggers the first list load through setAccept.
        initViews();

        // Registration lets the RefreshDataEvent posted by acceptOrder reach onBack; it is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mTvStatus = findViewById(R.id.tv_status);
        mTvStatus.setOnClickListener(this);

        mRcData = findViewById(R.id.rc_data);
        mLayout = new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);

        mTvStart = findViewById(R.id.tv_start);
        mTvEnd = findViewById(R.id.tv_end);
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);

        mLlCondition = findViewById(R.id.ll_condition);

        mRlAccept = findViewById(R.id.rl_accept);
        mRlJudge = findViewById(R.id.rl_judge);
        mRlPay = findViewById(R.id.rl_pay);
        mRlAll = findViewById(R.id.rl_all);
        mViewAcc = findViewById(R.id.view_accept);
        mViewJud = findViewById(R.id.view_judge);
        mViewPay = findViewById(R.id.view_pay);
        mViewAll = findViewById(R.id.view_all);
        mRlAccept.setOnClickListener(this);
        mRlJudge.setOnClickListener(this);
        mRlPay.setOnClickListener(this);
        mRlAll.setOnClickListener(this);
        mTvAccept = findViewById(R.id.tv_accept);
        mTvJudge = findViewById(R.id.tv_judge);
        mTvPay = findViewById(R.id.tv_pay);
        mTvAll = findViewById(R.id.tv_all);

        mTvSearch = findViewById(R.id.tv_search);
        mTvClear = findViewById(R.id.tv_clear);
        mTvClear.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mEtName = findViewById(R.id.et_name);

        mOrderAdapter = new ListRecyclerAdapterOrder(mOrderList, getResources(), this);
        mOrderAdapter.setUserId(application.getManagerInfo().adminUserVo.id);
        mOrderAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterOrder.OnRecyclerItemClickListener() {
            @Override
            public void onFinishClicked(int position, final GetOrderListRes.GetOrderObj orderObj) {
                // Branches on the status string: 8 and 10 may lead to acceptance, 1 to dispatch,
                // and 2 or 9 to reassignment; any other status does nothing on this button.
                String status = orderObj.status;
                if (TextUtils.equals("8", status)) {

                    // A status 8 order with an empty receiverId is offered for acceptance like
                    // status 10; with a receiver set, it opens JudgeActivity with the order id as
                    // text.
                    if (TextUtils.isEmpty(orderObj.receiverId)) { // 去受理
                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderManagerActivity.this);
                        builder.setMessage("您确定要接受此订单吗？");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on the positive button; the negative button has no
                                // listener and just closes the dialog.
                                acceptOrder(orderObj);
                            }

                        });
                        builder.setNegativeButton("否", null);
                        builder.show();

                    } else { // 去评价
                        ActivityUtile.startActivity(JudgeActivity.class, "" + orderObj.id);
                    }

                } else if (TextUtils.equals("10", status)) { // 去受理
                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderManagerActivity.this);
                    builder.setMessage("您确定要接受此订单吗？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            acceptOrder(orderObj);
                        }

                    });
                    builder.setNegativeButton("否", null);
                    builder.show();

                } else if (TextUtils.equals("1", status)) { // 去派单
                    // Orders whose isCarerRenew is "1" are stopped with a toast and never reach
                    // the dispatch screen.
                    if (TextUtils.equals("1", orderObj.isCarerRenew)) {
                        ToastUtile.showToast("续费订单不支持派单");
                        return;
                    }
                    // DispatchOrChangeActivity receives the order, its id as text and the mode
                    // "1"; the reassign branch below passes "2" instead.
                    ActivityUtile.startActivity(DispatchOrChangeActivity.class, orderObj, "" + orderObj.id, "1");

                } else if (TextUtils.equals("2", status) || TextUtils.equals("9", status)) { // 去改派
                    ActivityUtile.startActivity(DispatchOrChangeActivity.class, orderObj, "" + orderObj.id, "2");
                }
            }

            @Override
            public void onChangeTime(int position, GetOrderListRes.GetOrderObj obj) {
                // Remembered so that onPopupBack can send this order's id once a new time is
                // picked.
                mChooseObj = obj;
                // The popup is created once and reused; its results come back through this
                // activity's onPopupBack.
                if (mPopChangeTime == null) {
                    mPopChangeTime = new PopupChnageTime(OrderManagerActivity.this);
                    mPopChangeTime.setOnPopupBackListener(OrderManagerActivity.this);
                }
                mPopChangeTime.setData(mChooseObj);
                mPopChangeTime.showLocation(Gravity.BOTTOM);
            }

            @Override
            public void onChangeMoney(int position, GetOrderListRes.GetOrderObj obj) {
                // Money changes open a separate screen that receives the whole order object.
                ActivityUtile.startActivity(ChangeOrderActivity.class, obj);
            }

            @Override
            public void onItemClicked(int position, GetOrderListRes.GetOrderObj obj) {
                ActivityUtile.startActivity(ManagerOrderDetailsActivity.class, "" + obj.id);
            }

        });

        mRcData.setAdapter(mOrderAdapter);

        // Requests the status options used by the status popup before the accept tab triggers the
        // first list load.
        getSearchKey();
        // Selects the accept tab and loads page 1 as the initial content.
        setAccept();

        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The load-more check runs only once scrolling stops. With 20 items, it fires when
                // position 18 or later is fully visible. With an empty list the threshold is -2,
                // so even the -1 returned when no item is fully visible passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当不滚动时
                    // 判断Item是否到最后
                    if (mLayout.findLastCompletelyVisibleItemPosition() >= mOrderList.size() - 2) {
                        if (!mIsLastPage) {
                            mOrderAdapter.setLoadMore(true);
                            // The page is advanced before the request; the failure paths in
                            // getList step it back when it is above 1.
                            mPageNum++;
                            getList();
                        } else {
                            // On the last page, the adapter's load-more state is switched off
                            // instead.
                            mOrderAdapter.setLoadMore(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends an accept request for the order as the logged-in manager; the progress dialog stays up
     * until either callback dismisses it. The manager object is reused, so its listener is
     * replaced on each call. The server message is shown whatever the code, and only code 0 posts
     * RefreshDataEvent, which onBack turns into a page 1 reload.
     */
    private void acceptOrder(GetOrderListRes.GetOrderObj obj) {
        if (mAcceptManager == null) {
            mAcceptManager = new ManagerAcceptManager(this);
        }
        ManagerAcceptReq req = mAcceptManager.getReq();
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.orderId = obj.id;
        mAcceptManager.setOnResultBackListener(new ManagerAcceptManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                ManagerJudgeFinishRes res = (ManagerJudgeFinishRes) object;
                ToastUtile.showToast(res.msg);
                if (res.code == 0) {
                    EventBus.getDefault().post(new RefreshDataEvent());
                }
            }

            @Override
            public void onFailed(String message) {
                dialogDismiss();
                ToastUtile.showToast(message);
            }
        });
        dialogShow();
        mAcceptManager.doRequest();
    }


    /**
     * Builds the list request from the shared filter state: mPageNum, mStatus, and the trimmed
     * name and date texts, with empty texts sent as null. On code 0 with an object, page 1
     * replaces mOrderList and later pages append to it; a response with a null object leaves both
     * the list and mIsLastPage unchanged. A non-zero code or a failure shows the message and
     * undoes a load-more step, so a failed page 3 request leaves mPageNum at 2.
     */
    private void getList() {
        if (mOrderManager == null) {
            mOrderManager = new GetOrderListManager(this);
        }
        GetOrderListReq req = mOrderManager.getReq();
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.pageNum = "" + mPageNum;
        req.status = mStatus;
        String start = mTvStart.getText().toString().trim();
        String end = mTvEnd.getText().toString().trim();
        String textName = mEtName.getText().toString().trim();
        req.name = TextUtils.isEmpty(textName) ? null : textName;
        req.startServiceTime = TextUtils.isEmpty(start) ? null : start;
        req.endServiceTime = TextUtils.isEmpty(end) ? null : end;

        mOrderManager.setOnResultBackListener(new GetOrderListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                GetOrderListRes res = (GetOrderListRes) object;
                if (res.code == 0) {
                    GetOrderListRes.GetOrderListObj obj = res.obj;
                    if (obj != null) {
                        mIsLastPage = obj.lastPage;
                        ArrayList<GetOrderListRes.GetOrderObj> orderList = obj.carerOrderList;
                        if (orderList != null) {
                            // Only page 1 clears the list, so results for a changed filter replace
                            // the old rows instead of mixing with them.
                            if (mPageNum == 1) {
                                mOrderList.clear();
                            }
                            mOrderList.addAll(orderList);
                            mOrderAdapter.notifyDataSetChanged();
                        } else if (mPageNum == 1) {
                            // A first-page response with no order list empties the shown list.
                            mOrderList.clear();
                            mOrderAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    if (mPageNum > 1) mPageNum--;
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String message) {
                dialogDismiss();
                if (mPageNum > 1) mPageNum--;
                ToastUtile.showToast(message);
            }
        });
        mOrderManager.doRequest();
        dialogShow();
    }

    // 获取搜索关键字的接口
    private void getSearchKey() {
        // Fetches the status options once per call. A failure or a non-zero code leaves
        // mCarerStatusList unchanged and shows nothing to the user.
        if (mKeyManager == null) {
            mKeyManager = new GetSearchKeyManager(this);
        }
        mKeyManager.getReq().loginUserId = application.getManagerInfo().adminUserVo.id;
        mKeyManager.setOnResultBackListener(new GetSearchKeyManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                GetSearchKeyRes res = (GetSearchKeyRes) object;
                if (res.code == 0) {
                    GetSearchKeyRes.SearchKeyObj obj = res.obj;
                    if (obj != null) {
                        mCarerStatusList = obj.carerStatusList;
                    }
                }
            }

            @Override
            public void onFailed(String message) {
            }
        });
        mKeyManager.doRequest();
    }


    @Override
    protected void onClick(int id) {
        // tv_search restarts from page 1 with the current filters; tv_clear only empties the name
        // field and does not reload.
        if (id == R.id.tv_search) {
            mPageNum = 1;
            getList();
        } else if (id == R.id.tv_clear) {
            mEtName.setText("");
        } else if (id == R.id.rl_all) {
            // The all tab sends an empty status and is the only tab that shows the search
            // conditions bar.
            mStatus = "";
            mLlCondition.setVisibility(View.VISIBLE);
            mViewAll.setVisibility(View.VISIBLE);
            mViewAcc.setVisibility(View.INVISIBLE);
            mViewJud.setVisibility(View.INVISIBLE);
            mViewPay.setVisibility(View.INVISIBLE);
            mTvAll.setTextColor(Color.parseColor("#1CC5A2"));
            mTvAccept.setTextColor(Color.parseColor("#333333"));
            mTvJudge.setTextColor(Color.parseColor("#333333"));
            mTvPay.setTextColor(Color.parseColor("#333333"));
            mPageNum = 1;
            getList();

        } else if (id == R.id.rl_pay) {
            mStatus = "0";
            // Hiding the bar keeps any name and dates already entered, and getList still sends
            // them.
            mLlCondition.setVisibility(View.GONE);
            mViewAll.setVisibility(View.INVISIBLE);
            mViewAcc.setVisibility(View.INVISIBLE);
            mViewJud.setVisibility(View.INVISIBLE);
            mViewPay.setVisibility(View.VISIBLE);
            mTvAll.setTextColor(Color.parseColor("#333333"));
            mTvAccept.setTextColor(Color.parseColor("#333333"));
            mTvJudge.setTextColor(Color.parseColor("#333333"));
            mTvPay.setTextColor(Color.parseColor("#1CC5A2"));
            mPageNum = 1;
            getList();

        } else if (id == R.id.rl_judge) {
            mStatus = "8";
            mLlCondition.setVisibility(View.GONE);
            mViewAll.setVisibility(View.INVISIBLE);
            mViewAcc.setVisibility(View.INVISIBLE);
            mViewJud.setVisibility(View.VISIBLE);
            mViewPay.setVisibility(View.INVISIBLE);
            mTvAll.setTextColor(Color.parseColor("#333333"));
            mTvAccept.setTextColor(Color.parseColor("#333333"));
            mTvJudge.setTextColor(Color.parseColor("#1CC5A2"));
            mTvPay.setTextColor(Color.parseColor("#333333"));
            mPageNum = 1;
            getList();

        } else if (id == R.id.rl_accept) {
            setAccept();

        } else if (id == R.id.tv_status) {
            if (mPopSta == null) {
                mPopSta = new PopupChooseStatus(this);
                mPopSta.setOnPopupBackListener(this);
            }
            // Passes the latest status options, which are still null if getSearchKey has not
            // succeeded.
            mPopSta.setOrderStatus(mCarerStatusList);
            mPopSta.showLocation(Gravity.BOTTOM);

        } else if (id == R.id.tv_start) {
            // The picker's lower bound is the current time string with its first four characters,
            // read as the year, lowered by 100, with "00:00" appended. The upper bound is the
            // current time in yyyy-MM-dd HH:mm form.
            String currentTime = CommonUtils.getCurrentTime();
            String year = currentTime.substring(0, 4);
            currentTime = currentTime.replace(year, "" + (Integer.parseInt(year) - 100));
            String eTime = currentTime + "00:00";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String endTime = sdf.format(new Date());

            CustomDatePicker picker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // Keeps only the text before the first space, the date. The list reloads only
                    // when an end date is already set.
                    mTvStart.setText(time.split(" ")[0]);
                    String str = mTvEnd.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        mPageNum = 1;
                        getList();
                    }
                }
            }, eTime, endTime);
            picker.showSpecificTime(false);
            picker.setIsLoop(true);
            picker.show(CommonUtils.getCurrentTime());

        } else if (id == R.id.tv_end) {

            // Same bounds as the start picker; the two branches differ only in which view they
            // fill and which one they check.
            String currentTime = CommonUtils.getCurrentTime();
            String year = currentTime.substring(0, 4);
            currentTime = currentTime.replace(year, "" + (Integer.parseInt(year) - 100));
            String eTime = currentTime + "00:00";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String endTime = sdf.format(new Date());

            CustomDatePicker picker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // The reload happens only once both dates are set, starting again from page 1.
                    mTvEnd.setText(time.split(" ")[0]);
                    String str = mTvStart.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        mPageNum = 1;
                        getList();
                    }
                }
            }, eTime, endTime);
            picker.showSpecificTime(false);
            picker.setIsLoop(true);
            picker.show(CommonUtils.getCurrentTime());
        } else {
            // Ids not handled here are passed to the base class.
            super.onClick(id);
        }
    }

    /**
     * Selects the accept tab: sets status "10", hides the search bar, shows its marker and
     * highlight colour, resets the other tabs, then loads page 1. initViews also uses it for the
     * first load.
     */
    private void setAccept() {
        mStatus = "10";
        mLlCondition.setVisibility(View.GONE);
        mViewAll.setVisibility(View.INVISIBLE);
        mViewAcc.setVisibility(View.VISIBLE);
        mViewJud.setVisibility(View.INVISIBLE);
        mViewPay.setVisibility(View.INVISIBLE);
        mTvAll.setTextColor(Color.parseColor("#333333"));
        mTvAccept.setTextColor(Color.parseColor("#1CC5A2"));
        mTvJudge.setTextColor(Color.parseColor("#333333"));
        mTvPay.setTextColor(Color.parseColor("#333333"));
        mPageNum = 1;
        getList();
    }

    @Override
    public void onPopupBack(int popupid, int position, Object objData) {
        // The status popup returns the picked name and its position. The name "全部" maps to an
        // empty status; any other name maps to the k of mCarerStatusList at that position, which
        // needs that list to be non-null by then.
        if (popupid == PopupChooseStatus.POP_ORDER_STATUS) { // 选择状态
            SexAndAgeHeightEvent event = (SexAndAgeHeightEvent) objData;
            mTvStatus.setText(event.name);
            if (TextUtils.equals("全部", event.name)) {
                mStatus = "";
            } else {
                mStatus = mCarerStatusList.get(event.position).k;
            }
            mPageNum = 1;
            getList();

        } else if (popupid == PopupChnageMoney.POPUP_CHANGE_MONEY) { // 修改金额
            // Sends the new discount price for mChooseObj. On code 0 it dismisses the money popup
            // and reloads page 1; otherwise it only shows the message.
            SexAndAgeHeightEvent event = (SexAndAgeHeightEvent) objData;
            String money = event.name;
            ManagerChangeMoneyManager manager = new ManagerChangeMoneyManager(this);
            ManagerChangeMoneyReq req = manager.getReq();
            req.orderId = mChooseObj.id;
            req.discountPrice = money;
            req.loginUserId = application.getManagerInfo().adminUserVo.id;
            manager.setOnResultBackListener(new ManagerChangeMoneyManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object object) {
                    dialogDismiss();
                    ManagerExitRes obj = (ManagerExitRes) object;
                    if (obj.code == 0) {
                        ToastUtile.showToast(obj.msg);
                        mPopChangeMoney.dismiss();
                        mPageNum = 1;
                        getList();
                    } else {
                        ToastUtile.showToast(obj.msg);
                    }
                }

                @Override
                public void onFailed(String message) {
                    dialogDismiss();
                    ToastUtile.showToast(message);
                }
            });
            dialogShow();
            manager.doRequest();

        } else if (popupid == PopupChnageTime.POPUP_CHANGE_TIME) { // 修改时间
            SexAndAgeHeightEvent event = (SexAndAgeHeightEvent) objData;
            ManagerChangeTimeManager manager = new ManagerChangeTimeManager(this);
            ManagerChangeTimeReq req = manager.getReq();
            req.loginUserId = application.getManagerInfo().adminUserVo.id;
            req.orderId = mChooseObj.id;
            // Appends ":00" to the chosen time text, so a value ending in 14:30 is sent ending in
            // 14:30:00; event.id goes out as the change message.
            req.serviceTime = event.name + ":00";
            req.updateServiceTimeMsg = event.id;
            manager.setOnResultBackListener(new ManagerChangeTimeManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object object) {
                    dialogDismiss();
                    ManagerExitRes obj = (ManagerExitRes) object;
                    if (obj.code == 0) {
                        ToastUtile.showToast(obj.msg);
                        // Closes the time popup only on success, so after an error the user can
                        // pick again.
                        mPopChangeTime.dismiss();
                        mPageNum = 1;
                        getList();
                    } else {
                        ToastUtile.showToast(obj.msg);
                    }
                }

                @Override
                public void onFailed(String message) {
                    dialogDismiss();
                    ToastUtile.showToast(message);
                }
            });
            manager.doRequest();
            dialogShow();
        }
        // The base class receives every popup result after the branches above.
        super.onPopupBack(popupid, position, objData);
    }

    /**
     * Runs on the main thread for any RefreshDataEvent, including the one acceptOrder posts, and
     * reloads page 1 with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshDataEvent event) {
        mPageNum = 1;
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that no further refresh events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
