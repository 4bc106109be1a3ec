/*
 * Android screen that lists care orders for a manager to dispatch or, when the "arg0" extra is
 * "2", to transfer, with paging and filters for status, service date range and name. onCreate
 * reads the mode, builds the views and registers on EventBus. initViews wires the adapter
 * callbacks and fires the first status-key and list requests. getList builds each request from the
 * current filter widgets and mPageNum, then merges the result into mOrderList, which the adapter
 * shares. Popups report back through onPopupBack, which sends status, price or time changes and
 * reloads from page one; a RefreshDataEvent also reloads from page one.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.GetOrderListManager;
import com.elvitec.pat.mmanager.net.manager.GetSearchKeyManager;
import com.elvitec.pat.mmanager.net.manager.ManagerChangeMoneyManager;
import com.elvitec.pat.mmanager.net.manager.ManagerChangeTimeManager;
import com.elvitec.pat.mmanager.net.req.GetOrderListReq;
import com.elvitec.pat.mmanager.net.req.ManagerChangeMoneyReq;
import com.elvitec.pat.mmanager.net.req.ManagerChangeTimeReq;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.net.res.GetSearchKeyRes;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.elvitec.pat.mmanager.ui.adapter.ListRecyclerAdapterOrderDispatch;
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

public class OrderDispatchActivity extends MBaseNormalBar {
    /**
     * Mode taken from the "arg0" extra; "2" changes the title, shows the name filter row and makes
     * getList call setChange.
     */
    private String mType;
    private View mTvSearch, mRlName,mTvClear;
    private RecyclerView mRcData;
    private EditText mEtName;
    /**
     * Set from each successful page response; the scroll listener reads it to decide whether to
     * request another page.
     */
    private boolean mIsLastPage;
    private LinearLayoutManager mLayout;
    private ListRecyclerAdapterOrderDispatch mOrderAdapter;
    /**
     * Status key sent as the filter; empty or null means no status filter.
     */
    private String mStatus;
    private PopupChooseStatus mPopSta;
    private PopupChnageTime mPopChangeTime;
    private PopupChnageMoney mPopChangeMoney;
    /**
     * Page requested next, counted from 1: it goes up before a load-more request and back down
     * when that request fails.
     */
    public int mPageNum = 1;
    private TextView mTvStatus, mTvStart, mTvEnd;
    /**
     * Order whose time-change popup was last opened; the price and time branches of onPopupBack
     * send its id.
     */
    private GetOrderListRes.GetOrderObj mChooseObj;
    /**
     * The adapter is given this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    ArrayList<GetOrderListRes.GetOrderObj> mOrderList = new ArrayList<>();
    /**
     * Filled by getSearchKey; stays null if that request fails or has not returned. onPopupBack
     * indexes it by the position the status popup reports.
     */
    private ArrayList<GetSearchKeyRes.SearchKeyStatus> mCarerStatusList;
    private GetSearchKeyManager mKeyManager;
    private GetOrderListManager mOrderManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dispatch);
        setBarColor();
        setBarBack();
        // Read before initViews, because initViews passes the mode to the adapter.
        mType = getStringExtra("arg0");
        initViews();
        setBarTvText(1, "派单管理");
        if (TextUtils.equals("2", mType)) {
            setBarTvText(1, "转单管理");
            // Must follow initViews, which assigns mRlName and hides it by default.
            mRlName.setVisibility(View.VISIBLE);
        }
        // Paired with unregister in onDestroy so RefreshDataEvent can reach onBack only while the
        // screen exists.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mTvSearch = findViewById(R.id.tv_search);
        mTvClear = findViewById(R.id.tv_clear);
        mTvClear.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mEtName = findViewById(R.id.et_name);
        mRlName = findViewById(R.id.rl_name);
        mRlName.setVisibility(View.GONE);
        mTvStatus = findViewById(R.id.tv_status);
        mTvStatus.setOnClickListener(this);
        mRcData = findViewById(R.id.rc_data);
        mLayout = new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        mTvStart = findViewById(R.id.tv_start);
        mTvEnd = findViewById(R.id.tv_end);
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mOrderAdapter = new ListRecyclerAdapterOrderDispatch(mOrderList, getResources(), this);
        // The adapter receives the mode and the logged-in admin id, the same id sent as
        // loginUserId in every request here.
        mOrderAdapter.setType(mType, application.getManagerInfo().adminUserVo.id);
        mOrderAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterOrderDispatch.OnRecyclerItemClickListener() {
            @Override
            public void onDispatchClicked(int position, GetOrderListRes.GetOrderObj obj) {
                // An order is refused with a toast only when both its renewal flag and its status
                // are "1"; other orders open the dispatch screen.
                if (TextUtils.equals("1", obj.isCarerRenew) && TextUtils.equals("1", obj.status)) {
                    ToastUtile.showToast("续费订单不支持派单");
                    return;
                }
                ActivityUtile.startActivity(DispatchOrChangeActivity.class, obj, "" + obj.id, mType);
            }

            @Override
            public void onChangeTimeClicked(int position, GetOrderListRes.GetOrderObj obj) {
                mChooseObj = obj;
                // The popup is created once and reused; setData is called on every click so it
                // shows the newly chosen order.
                if (mPopChangeTime == null) {
                    mPopChangeTime = new PopupChnageTime(OrderDispatchActivity.this);
                    mPopChangeTime.setOnPopupBackListener(OrderDispatchActivity.this);
                }
                mPopChangeTime.setData(mChooseObj);
                mPopChangeTime.showLocation(Gravity.BOTTOM);
            }

            @Override
            public void onItemClicked(int position, GetOrderListRes.GetOrderObj obj) {
                ActivityUtile.startActivity(ManagerOrderDetailsActivity.class, "" + obj.id);
            }
        });
        mRcData.setAdapter(mOrderAdapter);
        // Both requests start together, so the status popup can be opened before mCarerStatusList
        // arrives and then receives null.
        getSearchKey();
        getList();
        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once the list has stopped near its end
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayout.findLastCompletelyVisibleItemPosition() >= mOrderList.size() - 2) {
                    // With 20 rows, stopping with position 18 or later fully visible triggers
                    // this. With an empty list the -1 that RecyclerView returns for no position
                    // still passes the check.
                    if (!mIsLastPage) {
                        mOrderAdapter.setLoadMore(true);
                        // Incremented before the request; getList's failure paths undo it so the
                        // same page is retried on the next scroll.
                        mPageNum = mPageNum + 1;
                        getList();
                    } else {
                        mOrderAdapter.setLoadMore(false);
                    }
                }

            }
        });
    }

    /**
     * Reads every filter from the widgets at call time, so callers only have to set mPageNum
     * first.
     */
    private void getList() {
        if (mOrderManager == null) {
            mOrderManager = new GetOrderListManager(this);
        }
        GetOrderListReq req = mOrderManager.getReq();
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.pageNum = mPageNum + "";
        // An empty status is sent as null so the request carries no status filter.
        req.status = TextUtils.isEmpty(mStatus) ? null : mStatus;

        String startTime = mTvStart.getText().toString().trim();
        String endTime = mTvEnd.getText().toString().trim();
        // Dates are copied only when the text field is non-empty.
        if (!TextUtils.isEmpty(startTime)) {
            req.startServiceTime = startTime;
        }
        if (!TextUtils.isEmpty(endTime)) {
            req.endServiceTime = endTime;
        }
        String name = mEtName.getText().toString().trim();
        req.name = TextUtils.isEmpty(name) ? null : name;

        // setDispatch runs on every call; setChange follows it only in mode "2".
        mOrderManager.setDispatch();
        if (TextUtils.equals("2", mType)) {
            mOrderManager.setChange();
        }
        // The listener is replaced on each call, so the manager reports to the callback of the
        // latest request.
        mOrderManager.setOnResultBackListener(new GetOrderListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object bean) {
                dialogDismiss();
                GetOrderListRes res = (GetOrderListRes) bean;
                if (res.code == 0) {
                    if (res.obj != null) {
                        mIsLastPage = res.obj.lastPage;
                        ArrayList<GetOrderListRes.GetOrderObj> orderList = res.obj.carerOrderList;
                        if (orderList != null) {
                            // Page one replaces the list and later pages append; for example page
                            // 2 adds its rows after those of page 1.
                            if (mPageNum == 1) {
                                mOrderList.clear();
                            }
                            mOrderList.addAll(orderList);
                            mOrderAdapter.notifyDataSetChanged();
                        } else if (mPageNum == 1) {
                            mOrderList.clear();
                            mOrderAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // A page-3 failure puts mPageNum back to 2, so the next scroll asks for 3
                    // again; page one is never lowered below 1.
                    if (mPageNum > 1) {
                        mPageNum = mPageNum - 1;
                    }
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                if (mPageNum > 1) {
                    mPageNum = mPageNum - 1;
                }
                ToastUtile.showToast(msg);
            }
        });
        // The loading dialog is shown right after the request starts and is dismissed in both
        // callbacks.
        mOrderManager.doRequest();
        dialogShow();
    }

    /**
     * Loads the status options for the status popup; a failure is ignored and leaves
     * mCarerStatusList unchanged.
     */
    private void getSearchKey() {
        if (mKeyManager == null) {
            mKeyManager = new GetSearchKeyManager(this);
        }
        mKeyManager.getReq().loginUserId = application.getManagerInfo().adminUserVo.id;
        mKeyManager.setOnResultBackListener(new GetSearchKeyManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object bean) {
                GetSearchKeyRes res = (GetSearchKeyRes) bean;
                if (res.code == 0) {
                    if (res.obj != null) {
                        mCarerStatusList = res.obj.carerStatusList;
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        mKeyManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.tv_search) {
            // A new search always starts again from the first page.
            mPageNum = 1;
            getList();
        }else  if(id == R.id.tv_clear){
            // Only empties the name field; the list is not reloaded until the user searches again.
            mEtName.setText("");
        } else if (id == R.id.tv_status) {
            if (mPopSta == null) {
                mPopSta = new PopupChooseStatus(OrderDispatchActivity.this);
                mPopSta.setOnPopupBackListener(this);
            }
            mPopSta.setOrderStatus(mCarerStatusList);
            mPopSta.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.tv_start
                ||id == R.id.tv_end) {
            // The picker's range runs from the current year minus 100 up to now; for example, year
            // Y becomes Y-100 in the start bound.
            int yearD = 100;
            String beginTime = CommonUtils.getCurrentTime();
            String splitYear = beginTime.substring(0, 4);
            beginTime = beginTime.replace(splitYear, (Integer.parseInt(splitYear) - yearD) + "");
            beginTime += "00:00";
            // The picker's upper bound is the present minute, so it offers no later dates.
            String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

            CustomDatePicker mDatePicker = new CustomDatePicker(activity,
                    new CustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            // Only the date part, the text before the first space, is shown in the
                            // field and later sent as the filter.
                            if (id == R.id.tv_start)
                                mTvStart.setText(time.split(" ")[0]);
                            else
                                mTvEnd.setText(time.split(" ")[0]);
                            String startTime = mTvStart.getText().toString().trim();
                            String endTime = mTvEnd.getText().toString().trim();
                            // A reload runs only once both bounds are set, so picking just a start
                            // date does not query.
                            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                mPageNum = 1;
                                getList();
                            }
                        }
                    }, beginTime, endTime);
            mDatePicker.showSpecificTime(false);
            mDatePicker.setIsLoop(true);
            mDatePicker.show(CommonUtils.getCurrentTime());
        } else {
            super.onClick(id);
        }
    }

    @Override
    public void onPopupBack(int requestCode, int enterInt, Object enterObj) {
        // The status popup's label is shown on the filter text view; "全部" clears the filter, and
        // any other choice maps its position to the key in mCarerStatusList.
        if (requestCode == PopupChooseStatus.POP_ORDER_STATUS) {
            SexAndAgeHeightEvent ev = (SexAndAgeHeightEvent) enterObj;
            mTvStatus.setText(ev.name);
            if (TextUtils.equals("全部", ev.name)) {
                mStatus = "";
            } else {
                // Depends on the popup listing statuses in the same order as mCarerStatusList.
                mStatus = mCarerStatusList.get(ev.position).k;
            }
            mPageNum = 1;
            getList();
        } else if (requestCode == PopupChnageMoney.POPUP_CHANGE_MONEY) {
            SexAndAgeHeightEvent ev = (SexAndAgeHeightEvent) enterObj;
            String money = ev.name;
            // A new manager is built for each price submission, targeting the order in mChooseObj.
            ManagerChangeMoneyManager mManager = new ManagerChangeMoneyManager(OrderDispatchActivity.this);
            ManagerChangeMoneyReq req = mManager.getReq();
            req.orderId = mChooseObj.id;
            req.discountPrice = money;
            req.loginUserId = application.getManagerInfo().adminUserVo.id;
            mManager.setOnResultBackListener(new ManagerChangeMoneyManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object bean) {
                    dialogDismiss();
                    ManagerExitRes res = (ManagerExitRes) bean;
                    if (res.code == 0) {
                        ToastUtile.showToast(res.msg);
                        if (mPopChangeMoney != null) {
                            mPopChangeMoney.dismiss();
                        }
                        // After a successful change the list restarts at page one so the new price
                        // appears.
                        mPageNum = 1;
                        getList();
                    } else {
                        ToastUtile.showToast(res.msg);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    dialogDismiss();
                    ToastUtile.showToast(msg);
                }
            });
            dialogShow();
            mManager.doRequest();
        } else if (requestCode == PopupChnageTime.POPUP_CHANGE_TIME) {
            // Sends the new service time for mChooseObj, with ev.id passed as the change message.
            SexAndAgeHeightEvent ev = (SexAndAgeHeightEvent) enterObj;
            ManagerChangeTimeManager mManager = new ManagerChangeTimeManager(OrderDispatchActivity.this);
            ManagerChangeTimeReq req = mManager.getReq();
            req.loginUserId = application.getManagerInfo().adminUserVo.id;
            req.orderId = mChooseObj.id;
            // The popup's time is extended with ":00" for seconds before it is sent.
            req.serviceTime = ev.name + ":00";
            req.updateServiceTimeMsg = ev.id;
            mManager.setOnResultBackListener(new ManagerChangeTimeManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object bean) {
                    dialogDismiss();
                    ManagerExitRes res = (ManagerExitRes) bean;
                    if (res.code == 0) {
                        ToastUtile.showToast(res.msg);
                        // mPopChangeTime is set here because this branch is reached through that
                        // popup's listener.
                        mPopChangeTime.dismiss();
                        mPageNum = 1;
                        getList();
                    } else {
                        ToastUtile.showToast(res.msg);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    dialogDismiss();
                    ToastUtile.showToast(msg);
                }
            });
            mManager.doRequest();
            dialogShow();
        }
        // The base class's onPopupBack runs after every code, including ones not handled above.
        super.onPopupBack(requestCode, enterInt, enterObj);
    }

    /**
     * Runs on the main thread whenever a RefreshDataEvent is posted, and reloads the list from
     * page one with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshDataEvent ev) {
        mPageNum = 1;
        getList();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus stops delivering to this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
