/*
 * Shows one tab of the nurse's orders. It asks the server for orders with the status held in
 * mType, refills mAllOrders from the reply and binds it to a RecyclerView, or shows an empty view
 * when the reply has no rows. Each outer order holds a list of sub-orders, and the item callbacks
 * index both levels. They open the details screen or confirm an action that is passed to
 * NurseMainActivity. The parent page sets mType and calls refreshList, and each call sends a new
 * request through one reused manager.
 */
package com.example.mnurse.ui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseGetOrderListManager;
import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetOrderListRes;
import com.example.mnurse.ui.activity.NurseMainActivity;
import com.example.mnurse.ui.activity.OrderDetailsActivity;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseOrdersFather;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * 护士 订单列表
 */
public class MNurseOrderListPage extends MBaseViewPage implements View.OnClickListener {

    /**
     * Host activity that the item callbacks use for location and address strings and for order
     * actions. It must be set before any item is clicked.
     */
    public NurseMainActivity mActivity;
    private RecyclerView mRcData;
    private ListRecyclerAdapterNurseOrdersFather mAdapter;
    private NurseGetOrderListManager mListManager;
    private View mRvNone;
    /**
     * Status sent with every request. It stays the empty string until setType replaces it.
     */
    private String mType = "";
    /**
     * Backing list for the adapter. It is refilled in place, so the adapter built on it shows the
     * new rows after notifyDataSetChanged.
     */
    private ArrayList<GetOrderListRes.OrderList> mAllOrders= new ArrayList<>();

    public MNurseOrderListPage(Context context) {
        super(context);
    }

    /**
     * Sends a fresh request with the current mType.
     */
    public void refreshList() {
        getDataFromNet();
    }

    @Override
    public void onInitData() {
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_nurse_order);
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRvNone = findViewById(R.id.rv_nurse_none);
        // The first load happens as soon as the views exist, with whatever mType holds at that
        // moment.
        getDataFromNet();
    }

    /**
     * Stores the status and requests at once, so a caller that also calls refreshList sends two
     * requests.
     */
    public void setType(String type){
        mType = type;
        getDataFromNet();
    }

    public void setActivity(NurseMainActivity activity) {
        mActivity = activity;
    }

    /**
     * Builds the request from the logged-in nurse's id and token plus mType, installs a new result
     * listener and sends it. The loading dialog is shown after doRequest and closed by either
     * callback. The manager is created once and reused, so each call replaces the listener set by
     * the previous call.
     */
    private void getDataFromNet() {
        if (mListManager == null) {
            mListManager = new NurseGetOrderListManager(this);
        }
        NurseGetOrderListReq req = mListManager.getReq();
        req.setNurseId(application.getNurseInfo().getId());
        req.setStatus(mType);
        req.setToken(application.getNurseInfo().getToken());
        mListManager.setOnResultBackListener(new NurseGetOrderListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                GetOrderListRes orderListRes = (GetOrderListRes) object;
                // A non-zero code only toasts the server message and leaves the list as it was.
                if (orderListRes.getCode() == 0) {
                    ArrayList<GetOrderListRes.OrderList> all = orderListRes.getObj();
                    // A null list changes nothing on screen.
                    if (all != null) {
                        if (all.size() > 0) {
                            mRvNone.setVisibility(View.GONE);
                            mRcData.setVisibility(View.VISIBLE);
                            mAllOrders.clear();
                            mAllOrders.addAll(all);
                            setAdapter();
                        } else {
                            // On an empty result the old rows stay in mAllOrders, but the list is
                            // hidden behind the empty view.
                            mRvNone.setVisibility(View.VISIBLE);
                            mRcData.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtile.showToast(orderListRes.getMsg());
                }
            }
            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mListManager.doRequest();
        dialogShow();
    }

    /**
     * The first call sets the layout manager, builds the adapter on mAllOrders and wires the
     * callbacks. Later calls only ask the adapter to redraw.
     */
    private void setAdapter(){
        if (mAdapter == null) {
            mRcData.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new ListRecyclerAdapterNurseOrdersFather(mAllOrders, context.getResources(), context);
            mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseOrdersFather.OnRecyclerItemClickListener() {
                @Override
                public void onClicked(int position, int sunPosition) {
                    // position picks the order in mAllOrders and sunPosition the entry in its
                    // sub-order list. That entry goes to the details screen along with the
                    // activity's location and address strings.
                    ActivityUtile.startActivity(OrderDetailsActivity.class,mAllOrders.get(position).getHomeOrderDetailVoList().get(sunPosition),mActivity.getLocationStr(),mActivity.getAddressStr());
                }

                @Override
                public void onStartService(int position, int sunPosition) {
                    GetOrderListRes.OrderList.SunOrderList sunOrderList = mAllOrders.get(position).getHomeOrderDetailVoList().get(sunPosition);
                    int status = sunOrderList.getStatus();
                    // Only statuses 2, 10, 11 and 13 get a question. Any other status shows an
                    // empty message, and pressing yes then does nothing.
                    String msg = "";
                    if (status == 2) {
                        msg = "是否确认现在出发？";
                    } else if (status == 10) {
                        msg = "是否确认结束服务？";
                    } else if (status == 11) {
                        msg = "是否确认开始服务？";
                    } else if (status == 13) {
                        msg = "是否确认接受此派单？";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(msg);

                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The entry is looked up again when yes is pressed, so the action uses
                            // the status mAllOrders holds at that moment, not when the dialog
                            // opened.
                            GetOrderListRes.OrderList.SunOrderList sunOrderList = mAllOrders.get(position).getHomeOrderDetailVoList().get(sunPosition);
                            int status = sunOrderList.getStatus();
                            String id = sunOrderList.getId();
                            if (status == 2) {
                                mActivity.startTime(id);
                            } else if (status == 10) {
                                mActivity.endServiceTime(id);
                            } else if (status == 11) {
                                mActivity.startServiceTime(id);
                            } else if (status == 13) {
                                // The dialog for 13 asks to accept the dispatch. The call passes
                                // the id, an empty second argument and "1".
                                mActivity.acceptOrRefuse(id, "", "1");
                            }
                        }
                    });

                    // A null listener on the no button just closes the dialog.
                    builder.setNegativeButton("否", null);
                    builder.show();
                }

                @Override
                public void onServiceRefused(int position, int sunPosition) {
                    GetOrderListRes.OrderList.SunOrderList sunOrderList = mAllOrders.get(position).getHomeOrderDetailVoList().get(sunPosition);
                    int status = sunOrderList.getStatus();
                    String id = sunOrderList.getId();
                    // The entry's id is handed to the activity's refusal popup.
                    mActivity.refusePop(id);
                }
            });
            mRcData.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
