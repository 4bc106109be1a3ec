/*
 * Lists device groups and their devices, and lets the user bind or unbind each device. The default
 * mode lists the user's own devices, and its bar option opens a second copy of this activity in
 * mode "1". That copy lists every bindable device, and after a successful bind it posts DeviceBean
 * and closes. The default copy receives DeviceBean in onBack and reloads, so a device bound in the
 * mode "1" screen appears in the list below it. A tapped entry is stored in mDeviceDetails3, and
 * bindOrUnbind2 reads it after the confirm dialog or the number popup returns.
 */
package com.elvitec.pat.mhealthcare.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.BindDeviceManager;
import com.elvitec.pat.mhealthcare.net.manager.MyDeviceManager;
import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;
import com.elvitec.pat.mhealthcare.ui.adapter.ListRecyclerAdapterDevice1;
import com.elvitec.pat.mhealthcare.ui.adapter.ListRecyclerAdapterDeviceSecond;
import com.elvitec.pat.mhealthcare.ui.bean.DeviceBean;
import com.elvitec.pat.mhealthcare.ui.pop.PopupEditNumber;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDeviceActivity extends MBaseNormalBar {

    /**
     * Groups shown in mRcTitle; the adapter holds this list, so it is only ever cleared and
     * refilled in place.
     */
    public ArrayList<MyDeviceRes.MyDeviceDetails1> myDeviceList = new ArrayList<>();
    /**
     * Entries of the group currently shown in mRcDetails, refilled in place on each group tap or
     * reload.
     */
    public ArrayList<MyDeviceRes.MyDeviceDetails2> myDeviceList2 = new ArrayList<>();
    private RecyclerView mRcTitle;
    private RecyclerView mRcDetails;
    private ListRecyclerAdapterDevice1 device1Adapter;
    private ListRecyclerAdapterDeviceSecond mAdapterDeviceSecond;
    private MyDeviceManager myDeviceManager;
    private String mType;
    private BindDeviceManager mBindManager;
    /**
     * Entry last tapped, set before bindOrUnbind runs, so that bindOrUnbind2, called later from
     * the dialog or popup callback, knows which device id and imei to send.
     */
    private MyDeviceRes.MyDeviceDetails3 mDeviceDetails3;
    /**
     * Created once; its result comes back through onPopupBack because this activity is registered
     * as its listener.
     */
    private PopupEditNumber popupEditNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        setBarBack();
        setBarColor();

        mType = getStringExtra("arg0");
        // Mode "1" is the bindable-device list and blanks the right bar label; other modes show
        // "绑定设备" there, which leads to option().
        if (TextUtils.equals("1", mType)) {
            setBarTvText(1, "设备列表");
            setBarTvText(2, "");
        } else {
            setBarTvText(1, "我的设备");
            setBarTvText(2, "绑定设备");
        }
        mRcTitle = findViewById(R.id.rc_title);
        mRcDetails = findViewById(R.id.rc_details);
        mRcDetails.setLayoutManager(new LinearLayoutManager(this));
        mRcTitle.setLayoutManager(new LinearLayoutManager(this));
        // Registered before the first load so that DeviceBean events from a mode "1" copy reach
        // onBack.
        EventBus.getDefault().register(this);
        getDeviceList();
    }

    /**
     * Reuses one manager and always sends the logged-in user's id as docId; only mode "1" calls
     * setAllDevice before the request, and the result listener is replaced on each call.
     */
    private void getDeviceList() {
        if (myDeviceManager == null) {
            myDeviceManager = new MyDeviceManager(this);
        }
        myDeviceManager.getReq().docId = application.getUser_2().id;
        if (TextUtils.equals("1", mType)) {
            myDeviceManager.setAllDevice();
        }
        myDeviceManager.setOnResultBackListener(new MyDeviceManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                MyDeviceRes res = (MyDeviceRes) obj;
                if (res.getCode() == 0) {
                    ArrayList<MyDeviceRes.MyDeviceDetails1> devices = res.getList();
                    // A null or empty result clears both the group list and the entries list.
                    if (devices != null && devices.size() > 0) {
                        myDeviceList.clear();
                        myDeviceList.addAll(devices);
                        if (device1Adapter == null) {
                            device1Adapter = new ListRecyclerAdapterDevice1(myDeviceList, getResources(), MyDeviceActivity.this);
                            device1Adapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterDevice1.OnRecyclerItemClickListener() {
                                @Override
                                public void onClicked(int position) {
                                    // Tapping a group replaces the entry list with that group's
                                    // details and notifies both adapters.
                                    MyDeviceRes.MyDeviceDetails1 bean = myDeviceList.get(position);
                                    device1Adapter.notifyDataSetChanged();
                                    ArrayList<MyDeviceRes.MyDeviceDetails2> detailsList4 = bean.getDetailList();
                                    myDeviceList2.clear();
                                    myDeviceList2.addAll(detailsList4);
                                    mAdapterDeviceSecond.notifyDataSetChanged();
                                }
                            });
                            mRcTitle.setAdapter(device1Adapter);
                        } else {
                            device1Adapter.notifyDataSetChanged();
                        }
                        // Every non-empty load shows the first group's entries, so a reload after
                        // binding in a later group resets the view to group 0; if that group has
                        // no detail list, the previous entries stay.
                        MyDeviceRes.MyDeviceDetails1 bean0 = myDeviceList.get(0);
                        ArrayList<MyDeviceRes.MyDeviceDetails2> detailsList2 = bean0.getDetailList();
                        if (detailsList2 != null) {
                            myDeviceList2.clear();
                            myDeviceList2.addAll(detailsList2);
                            if (mAdapterDeviceSecond == null) {
                                mAdapterDeviceSecond = new ListRecyclerAdapterDeviceSecond(myDeviceList2, getResources(), MyDeviceActivity.this);
                                // The entries adapter gets setBind(false) once, when it is created
                                // on the first load that has a detail list.
                                mAdapterDeviceSecond.setBind(false);
                                mAdapterDeviceSecond.addOnRecyclerItemClickListener(new ListRecyclerAdapterDeviceSecond.OnRecyclerItemClickListener() {
                                    @Override
                                    public void onClicked(int position, MyDeviceRes.MyDeviceDetails3 bean) {
                                        mDeviceDetails3 = bean;
                                        bindOrUnbind(bean);
                                    }
                                });
                                mRcDetails.setAdapter(mAdapterDeviceSecond);
                            } else {
                                mAdapterDeviceSecond.notifyDataSetChanged();
                            }
                        }
                    } else {
                        myDeviceList.clear();
                        myDeviceList2.clear();
                        if (device1Adapter != null) {
                            device1Adapter.notifyDataSetChanged();
                        }
                        if (mAdapterDeviceSecond != null) {
                            mAdapterDeviceSecond.notifyDataSetChanged();
                        }
                        // The empty-list message depends on the mode: nothing to bind in mode "1",
                        // nothing bound yet otherwise.
                        if (TextUtils.equals("1", mType)) {
                            ToastUtile.showToast("暂无可绑定设备");
                        } else {
                            ToastUtile.showToast("暂无绑定设备，请绑定");
                        }
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        dialogShow();
        myDeviceManager.doRequest();
    }

    private void bindOrUnbind(MyDeviceRes.MyDeviceDetails3 bean) {
        // A bound device gets a yes/no confirmation that calls bindOrUnbind2 with an empty string;
        // an unbound device instead opens the number popup, whose text becomes the imei.
        if (bean.bindFlag) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否解绑此设备？");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialoginterface, int i) {
                    bindOrUnbind2("");
                }
            });
            builder.setNegativeButton("否", null);
            builder.show();
        } else {
            if (popupEditNumber == null) {
                popupEditNumber = new PopupEditNumber(this);
                popupEditNumber.setOnPopupBackListener(this);
            }
            popupEditNumber.showLocation(Gravity.CENTER);
        }
    }

    /**
     * Reuses one BindDeviceManager, filling its request from the logged-in user and the stored
     * entry; the loading dialog is shown just after the request is issued.
     */
    private void bindOrUnbind2(String imei) {
        if (mBindManager == null) {
            mBindManager = new BindDeviceManager(this);
        }
        MyDeviceReq req = mBindManager.getReq();
        req.setDocId(application.getUser_2().id);
        req.setDeviceId(mDeviceDetails3.id);
        // An empty imei, the confirm-unbind path, sends the entry's own imei; a non-empty value
        // from the popup is sent in its place.
        if (TextUtils.isEmpty(imei)) {
            req.setImei(mDeviceDetails3.imei);
        } else {
            req.setImei(imei);
        }
        Log.e("req .", req.toString());
        // setUnbind is called only when the stored entry is already bound; for an unbound entry
        // the request goes out without it.
        if (mDeviceDetails3.bindFlag) {
            mBindManager.setUnbind();
        }
        mBindManager.setOnResultBackListener(new BindDeviceManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                MyDeviceRes res = (MyDeviceRes) obj;
                if (res.getCode() == 0) {
                    ToastUtile.showToast(res.getMsg());
                    // After a successful bind in mode "1", the activity posts DeviceBean so the
                    // own-devices screen reloads, then closes; the default mode reloads its own
                    // list instead.
                    if (TextUtils.equals("1", mType)) {
                        EventBus.getDefault().post(new DeviceBean());
                        finish();
                    } else {
                        getDeviceList();
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        mBindManager.doRequest();
        dialogShow();
    }

    @Override
    protected void option() {
        // Opens a new copy of this activity in mode "1" to pick a device to bind.
        ActivityUtile.startActivity(MyDeviceActivity.class, new String[]{"1"});
    }

    @Override
    public void onPopupBack(int type, int positon, Object obj) {
        // Only popup results of type 1246 start a bind, treating obj as the imei string; every
        // result is still passed to the base class.
        if (type == 1246) {
            bindOrUnbind2((String) obj);
        }
        super.onPopupBack(type, positon, obj);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DeviceBean bean) {
        // the mode "1" list that posts it closes instead
        if (!TextUtils.equals("1", mType)) {
            getDeviceList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
