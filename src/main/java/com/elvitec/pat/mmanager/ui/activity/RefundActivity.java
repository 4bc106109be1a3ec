/*
 * Lists the orders with status "6" and lets the manager refund one of them. The list is fetched
 * again every time the screen resumes. Tapping an order's finish button stores that order and
 * opens a refund popup at the bottom of the screen. The popup reports its choice through
 * onPopupBack, which stores it and asks for confirmation; confirming calls drawbackMoney, which
 * sends a full or partial refund and reloads the list. mRefundObj and mEvent carry the chosen
 * order and popup choice between these steps, so drawbackMoney depends on both having been set
 * earlier.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.GetOrderListManager;
import com.elvitec.pat.mmanager.net.manager.RefundOrderManager;
import com.elvitec.pat.mmanager.net.req.GetOrderListReq;
import com.elvitec.pat.mmanager.net.req.RefundOrderReq;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.elvitec.pat.mmanager.ui.adapter.ListRecyclerAdapterOrderRefund;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.elvitec.pat.mmanager.ui.view.PopupRefund;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class RefundActivity extends MBaseNormalBar {

    /**
     * Page number sent with each list request. Nothing here changes it from 1, so every successful
     * load replaces the rows instead of appending to them.
     */
    private int mPageNum = 1;
    private RecyclerView mRcData;
    /**
     * Created on the first refund tap and reused afterwards; drawbackMoney dismisses it after a
     * successful refund.
     */
    private PopupRefund mPopupRefund;// 退款弹窗
    private GetOrderListManager mOrderManager;
    /**
     * Last choice returned by the popup: position selects a full or partial refund, name holds the
     * day count, and id is sent as the refund reason.
     */
    private SexAndAgeHeightEvent mEvent;
    private ListRecyclerAdapterOrderRefund mOrderAdapter;
    /**
     * Order whose finish button was tapped last; its id becomes the refund request's orderId.
     */
    GetOrderListRes.GetOrderObj mRefundObj;

    /**
     * Shared with the adapter and changed in place before notifyDataSetChanged, so replacing it
     * with a new list would disconnect the adapter.
     */
    ArrayList<GetOrderListRes.GetOrderObj> mOrderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);

        setBarColor();
        setBarBack();
        setBarTvText(1, "退款管理");

        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRcData.setLayoutManager(new LinearLayoutManager(this));
        mOrderAdapter = new ListRecyclerAdapterOrderRefund(mOrderList, getResources(), this);
        mOrderAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterOrderRefund.OnRecyclerItemClickListener() {
            @Override
            public void onFinishClicked(int position, GetOrderListRes.GetOrderObj bean) {
                // Only status "6" opens the popup. mRefundObj is overwritten for every tapped
                // order, including ones that open nothing.
                String mStatus = bean.status;
                mRefundObj = bean;
                if (TextUtils.equals("6", mStatus)) {
                    if (mPopupRefund == null) {
                        mPopupRefund = new PopupRefund(RefundActivity.this);
                    }
                    mPopupRefund.setOnPopupBackListener(RefundActivity.this);
                    mPopupRefund.showLocation(Gravity.BOTTOM);
                }
            }

            @Override
            public void onItemClicked(int position, GetOrderListRes.GetOrderObj bean) {
                // The order id is passed as a string, e.g. id 15 becomes "15".
                ActivityUtile.startActivity(ManagerOrderDetailsActivity.class, "" + bean.id);
            }
        });
        mRcData.setAdapter(mOrderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList();// 订单列表
    }

    // 获取订单列表
    private void getList() {
        if (mOrderManager == null) {
            // The manager is created once and reused, but a new result listener is attached on
            // every call.
            mOrderManager = new GetOrderListManager(this);
        }
        GetOrderListReq mReq = mOrderManager.getReq();
        mReq.loginUserId = application.getManagerInfo().adminUserVo.id;
        mReq.pageNum = "" + mPageNum;
        // Requests the same status "6" that the finish button requires.
        mReq.status = "6";
        mOrderManager.setOnResultBackListener(new GetOrderListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                GetOrderListRes mRes = (GetOrderListRes) object;
                if (mRes.code == 0) {
                    GetOrderListRes.GetOrderListObj mOrderListObj = mRes.obj;
                    if (mOrderListObj != null) {
                        ArrayList<GetOrderListRes.GetOrderObj> mOrderList2 = mOrderListObj.carerOrderList;
                        if (mOrderList2 != null) {
                            // Page 1 clears the old rows first, so repeated resumes do not
                            // duplicate orders.
                            if (mPageNum == 1) {
                                mOrderList.clear();
                            }
                            mOrderList.addAll(mOrderList2);
                            Log.e("mOrderList ", Json.obj2Json(mOrderList));
                            mOrderAdapter.notifyDataSetChanged();
                        } else {
                            // A successful response without an order list empties the screen. A
                            // response with a null obj leaves the current rows untouched.
                            mOrderList.clear();
                            mOrderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtile.showToast(mRes.msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });

        // Both callbacks dismiss the loading dialog that is shown right after the request starts.
        mOrderManager.doRequest();
        dialogShow();
    }

    @Override
    public void onPopupBack(int popupType, int position, Object obj) {
        if (popupType == PopupRefund.POPUP_REFUND) {
            // A refund popup result must carry a SexAndAgeHeightEvent, otherwise this cast throws.
            mEvent = (SexAndAgeHeightEvent) obj;

            AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
            String string = mEvent.name;
            String content = "";
            // A non-empty name is a day count, e.g. "3" asks to refund 3 days; an empty name asks
            // about a full refund.
            if (!TextUtils.isEmpty(string)) {
                content = "您确定要退款" + string + "天吗？";
            } else {
                content = "您确定要退全款吗？";
            }
            mAlert.setMessage(content);
            mAlert.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    drawbackMoney();// 退款接口
                }
            });
            // Choosing "否" only closes the dialog, and no request is sent.
            mAlert.setNegativeButton("否", null);
            mAlert.show();
        } else {
            // Popup types other than the refund popup go to the base class.
            super.onPopupBack(popupType, position, obj);
        }
    }


    // 退款接口
    public void drawbackMoney() {
        RefundOrderManager manager = new RefundOrderManager(this);
        RefundOrderReq mReq = manager.getReq();

        // Position 1 is a full refund and position 2 a partial one using name as refundDay; any
        // other position returns without sending anything.
        int refundType = mEvent.position;
        if (refundType == 1) {
            manager.setAll();
        } else if (refundType == 2) {
            manager.setPart();
            mReq.refundDay = mEvent.name;
        } else {
            return;
        }

        mReq.loginUserId = application.getManagerInfo().adminUserVo.id;
        mReq.orderId = mRefundObj.id;
        mReq.reason = mEvent.id;

        manager.setOnResultBackListener(new RefundOrderManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                ManagerExitRes mRes = (ManagerExitRes) object;
                if (mRes.code == 0) {
                    // On success the popup closes and the list is fetched again so the refunded
                    // order's new state shows. On a non-zero code the popup stays open.
                    mPopupRefund.dismiss();
                    ToastUtile.showToast(mRes.msg);
                    getList();// 订单列表
                } else {
                    ToastUtile.showToast(mRes.msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        manager.doRequest();
        dialogShow();
    }
}
