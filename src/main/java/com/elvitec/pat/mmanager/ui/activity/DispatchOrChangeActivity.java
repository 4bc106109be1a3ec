/*
 * Lists carers for an order and lets the manager either dispatch the order to one of them or, when
 * the "arg1" type is "2", start a transfer to one. getWorkers loads the list through
 * ManagerGetSupporterManager into mStaffList, which the adapter reads directly. Tapping a carer's
 * dispatch button asks for confirmation, then either sends a ManagerDispatchManager request here
 * or opens ChangeSupporterActivity to collect handover details. The screen stays registered on
 * EventBus for its lifetime and finishes whenever a RefreshDataEvent arrives, whether its own
 * dispatch posted it or the transfer screen did.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.ManagerDispatchManager;
import com.elvitec.pat.mmanager.net.manager.ManagerGetSupporterManager;
import com.elvitec.pat.mmanager.net.req.ManagerDispatchReq;
import com.elvitec.pat.mmanager.net.req.ManagerGetSupporterReq;
import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.elvitec.pat.mmanager.net.res.ManagerGetSupporterRes;
import com.elvitec.pat.mmanager.ui.adapter.ListRecyclerAdapterSupporter;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.elvitec.pat.mmanager.ui.view.PopupChooseStatus;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DispatchOrChangeActivity extends MBaseNormalBar {
    private RecyclerView mRcData;
    private ListRecyclerAdapterSupporter mAdapter;
    /**
     * The backing list, shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    ArrayList<GetOrderDetailsRes.CarerStaffVo> mStaffList = new ArrayList<>();
    private ManagerGetSupporterManager mSupporterManager;
    private EditText mEtName;
    private View mTvSearch, mTvClear;
    /**
     * mId is the order id from "arg0". mType, from "arg1", selects transfer mode when it equals
     * "2" and dispatch mode otherwise.
     */
    private String mId, mType;
    private ManagerDispatchManager mDispatchManager;
    private GetOrderListRes.GetOrderObj mOrder;
    private TextView mTvSend;
    /**
     * The position picked in the send popup, kept as text. It is set only in onPopupBack.
     */
    private String mIsSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_or_change);
        mOrder = (GetOrderListRes.GetOrderObj) getIntent().getSerializableExtra("bean");
        mId = getStringExtra("arg0");
        mType = getStringExtra("arg1");
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择护工、月嫂");
        initViews();
        // Pairs with the unregister call in onDestroy; onBack needs this registration to receive
        // RefreshDataEvent.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mRcData = findViewById(R.id.rc_data);
        mRcData.setLayoutManager(new LinearLayoutManager(this));
        mEtName = findViewById(R.id.et_name);
        mTvSearch = findViewById(R.id.tv_search);
        mTvClear = findViewById(R.id.tv_clear);
        mTvClear.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvSend = findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(this);
        mAdapter = new ListRecyclerAdapterSupporter(mStaffList, getResources(), this);
        mAdapter.setType(mType);
        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterSupporter.OnRecyclerItemClickListener() {
            // Plain item taps do nothing; only the dispatch button acts.
            @Override
            public void onItemClicked(int position, GetOrderDetailsRes.CarerStaffVo staff) {

            }

            @Override
            public void onDispatchClicked(int position, GetOrderDetailsRes.CarerStaffVo staff) {
                // In transfer mode, confirming sends nothing from here. It opens
                // ChangeSupporterActivity with the order, the order id and the tapped carer's id,
                // and this screen stays open until that screen's success event closes it.
                if (TextUtils.equals("2", mType)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DispatchOrChangeActivity.this);
                    builder.setMessage("您确定将此订单转给" + staff.name + "吗？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ActivityUtile.startActivity(ChangeSupporterActivity.class, mOrder, "" + mId, "" + staff.id);
                        }
                    });
                    builder.setNegativeButton("否", null);
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DispatchOrChangeActivity.this);
                    builder.setMessage("您确定将此订单派给" + staff.name + "吗？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // In dispatch mode, confirming sends the dispatch request right away.
                            dispatchOrder(staff);
                        }
                    });
                    builder.setNegativeButton("否", null);
                    builder.show();
                }

            }
        });
        mRcData.setAdapter(mAdapter);
        // The first load runs with whatever is in the name box, normally empty, so it sends no
        // name filter.
        getWorkers();
    }


    /**
     * Loads carers for the order, called on open and on each search tap. An empty search box sends
     * no name.
     */
    private void getWorkers() {
        if (mSupporterManager == null) {
            mSupporterManager = new ManagerGetSupporterManager(this);
        }
        String staffName = mEtName.getText().toString().trim();
        ManagerGetSupporterReq req = mSupporterManager.getReq();
        req.orderId = mId;
        req.staffName = TextUtils.isEmpty(staffName) ? null : staffName;
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        if (TextUtils.equals("2", mType)) {
            // Transfer mode applies setChange to the list request; ChangeSupporterActivity makes
            // the same call on its dispatch request.
            mSupporterManager.setChange();
        }
        Log.e("req 22", Json.obj2Json(req));
        mSupporterManager.setOnResultBackListener(new ManagerGetSupporterManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                ManagerGetSupporterRes res = (ManagerGetSupporterRes) obj;
                // If code 0 comes back with a null obj or null rows, the current list is left as
                // it was. A non-zero code only shows the message.
                if (res.code == 0) {
                    if (res.obj != null) {
                        ArrayList<GetOrderDetailsRes.CarerStaffVo> rows = res.obj.rows;
                        if (rows != null) {
                            mStaffList.clear();
                            mStaffList.addAll(rows);
                            mAdapter.notifyDataSetChanged();

                        }
                    }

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

        // The request starts before the loading dialog is shown; both callbacks dismiss the
        // dialog.
        mSupporterManager.doRequest();
        dialogShow();
    }

    private void dispatchOrder(GetOrderDetailsRes.CarerStaffVo staff) {
        // Created on the first dispatch and reused after that; each call installs a fresh
        // listener.
        if (mDispatchManager == null) {
            mDispatchManager = new ManagerDispatchManager(this);
        }
        ManagerDispatchReq req = mDispatchManager.getReq();
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.orderId = mId;
        req.staffId = staff.id;
        mDispatchManager.setOnResultBackListener(new ManagerDispatchManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                ManagerExitRes res = (ManagerExitRes) obj;
                ToastUtile.showToast(res.msg);
                // On code 0 the refresh event is posted. This screen receives that event too, so
                // onBack also calls finish.
                if (res.code == 0) {
                    EventBus.getDefault().post(new RefreshDataEvent());
                    finish();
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
        mDispatchManager.doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshDataEvent data) {
        finish();
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.tv_send) {
            // Opens the send-state popup at the bottom; the choice comes back through onPopupBack.
            PopupChooseStatus popup = new PopupChooseStatus(this);
            popup.setSend();
            popup.setOnPopupBackListener(this);
            popup.showLocation(Gravity.BOTTOM);
        } else if (v == R.id.tv_search) {
            getWorkers();
        } else if (v == R.id.tv_clear) {
            // Clearing only empties the box. The list reloads without a name filter on the next
            // search tap.
            mEtName.setText("");
        } else {
            super.onClick(v);

        }
    }

    @Override
    public void onPopupBack(int popupType, int position, Object obj) {
        // Only the POP_SEND_STATE popup result updates the send choice, stored as the
        // chosen position in text form. Every result still reaches super.
        if (popupType == PopupChooseStatus.POP_SEND_STATE) {
            SexAndAgeHeightEvent data = (SexAndAgeHeightEvent) obj;
            mIsSend = data.position + "";
            mTvSend.setText(data.name);
        }
        super.onPopupBack(popupType, position, obj);
    }
}
