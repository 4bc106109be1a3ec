/*
 * Shows one home-care order to a nurse and lets the nurse act on it: depart, start or end service,
 * accept or refuse a dispatch, call the patient, navigate, and open signed forms. onCreate reads
 * the list entry and two location strings from the intent, finds the views in initViews and loads
 * details through NurseOrderDetailsManager; setDatas then fills every section from the response
 * kept in mObj. The action button's label and the confirmed action both depend on the parsed
 * status mSta, and popups report back through onPopupBack. Each successful action posts a
 * RefreshListEvent, which this activity also receives in onBack and answers by reloading, so the
 * screen shows the new status.
 */
package com.example.mnurse.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.AcceptOrRefusedManager;
import com.example.mnurse.net.manager.nurse.NurseCallManager;
import com.example.mnurse.net.manager.nurse.NurseOrderDetailsManager;
import com.example.mnurse.net.manager.nurse.NurseStartManager;
import com.example.mnurse.net.manager.nurse.NurseStartServiceManager;
import com.example.mnurse.net.req.nurse.AcceptOrRefusedReq;
import com.example.mnurse.net.req.nurse.CallPhoneReq;
import com.example.mnurse.net.req.nurse.NurseStartServiceReq;
import com.example.mnurse.net.req.nurse.OrderDetailsReq;
import com.example.mnurse.net.res.nurse.AlarmNumberRes;
import com.example.mnurse.net.res.nurse.GetNewsTypeRes;
import com.example.mnurse.net.res.nurse.GetOrderDetailsRes;
import com.example.mnurse.net.res.nurse.GetOrderListRes;
import com.example.mnurse.net.res.nurse.NurseGetAllGardensRes;
import com.example.mnurse.net.res.nurse.ToolDetailsRes;
import com.example.mnurse.net.res.nurse.ValuationPdfListRes;
import com.example.mnurse.ui.adapter.GridRecyclerAdapterNursePics;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseToolsInDetails;
import com.example.mnurse.ui.adapter.disease.ListRecyclerAdapterPneumonia1;
import com.example.mnurse.ui.view.PopupAcceptOrRefuse;
import com.example.mnurse.ui.view.PopupGuidance;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import modulebase.net.common.MBaseUrlBeiJing;
import modulebase.net.res.PneumoniaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.PopBackObj;
import modulebase.ui.event.RefreshListEvent;
import modulebase.ui.win.popup.PopupChooseCallType;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约详情
 */
public class OrderDetailsActivity extends MBaseNormalBar {
    /**
     * Text views filled by setDatas; mTvAgain is the single action button whose label and meaning
     * change with mSta, and mTvRefused is the refuse button.
     */
    private TextView mTvCall, mTvType, mTvRefused, mTvPhone, mTvAddress, mTvServiceTime,
            mTvUserInfo, mTvHasTools, mTvDisease, mTvRemarks, mTvCreateDate, mTvDetailsNumber, mTvAgain, mTvQuestion,
            mTvServiceName, mTvChoosableTools, mTvUserType, mTvValuation, mTvBasicTools, mTvForm, mTvCount, mTvTransport,
            mTvServiceFee, mTvToolsFee, mTvHasToolsFee, mTvIdNumber;

    private RecyclerView mRcPic, mRcTools, mRcBasicTools, mRcQu;
    private View mViewPics, mRvPics, mRlValuation, mRlConsentForm, mRvBasicTools, mRvTransport;
    private RelativeLayout mRvTools, mRvToolsFee;
    private ImageView mIvPic1, mIvPic2;

    /**
     * Order entry from the caller's list, passed under "bean"; its id and parent-order flag key
     * the detail request, and its id is also what accept and refuse send.
     */
    private GetOrderListRes.OrderList.SunOrderList mDetails;

    /**
     * Extra "arg0"; it is sent as the door longitude when service starts, forwarded to
     * EndServiceActivity, and given to the guidance popup.
     */
    private String mEndDoorLongitude;
    /**
     * Extra "arg1"; when empty, starting or ending service is blocked with a toast asking to
     * enable location.
     */
    private String mPosition;

    private NurseOrderDetailsManager mManager;
    private NurseStartServiceManager mStartServiceManager;
    /**
     * Detail result of the last successful load; null until then, so the call, history, navigation
     * and unsigned-form handlers return early without it.
     */
    private GetOrderDetailsRes.GetOrderDetails mObj;
    private PopupChooseCallType mPopCall;
    private PopupAcceptOrRefuse mPopRefused;
    private AcceptOrRefusedManager mAcceptManager;
    private NurseStartManager mStartManager;
    private PopupGuidance mGuidance;
    private NurseCallManager mCallManager;

    private ListRecyclerAdapterNurseToolsInDetails mAdapter, mBasicAdapter;
    private ListRecyclerAdapterPneumonia1 mQuestionAdapter;

    /**
     * Kept as fields so the item click listeners index into the same list their adapters display.
     */
    private ArrayList<ToolDetailsRes.Details> mHomeOrderConsumablesList;
    private ArrayList<ToolDetailsRes.Details> mAvailableOrderConsumablesList;
    private ArrayList<ValuationPdfListRes.ValuationPdfList> mHomeSignPdfVoList;
    /**
     * The form items last matched by type in setDatas; handed to VarifyFileDetailsActivity once
     * signed.
     */
    private ValuationPdfListRes.ValuationPdfList mValuationObj, mConsentFormObj;

    /**
     * Numeric status from the last load; it picks both the button label in setDatas and the action
     * onClick runs, so the two always match.
     */
    private int mSta;
    /**
     * Sign statuses of the two forms, where "1" means signed; while still null the click falls to
     * the unsigned branch, which needs mObj.
     */
    private String mValuationSta, mConsentFormSta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // If "bean" is missing, no request is made and the screen keeps its empty layout values.
        mDetails = (GetOrderListRes.OrderList.SunOrderList) getIntent().getSerializableExtra("bean");
        mEndDoorLongitude = getStringExtra("arg0");
        mPosition = getStringExtra("arg1");
        setBarColor();
        setBarBack();
        setBarTvText(1, "预约详情");
        setBarTvText(2, 0xff1cc5a2, "导航");
        initViews();
        // Only the first load is started here; later loads come from onBack.
        if (mDetails != null)
            getDatas();
        // Registered for the whole activity lifetime and released in onDestroy, so onBack can
        // reload after any posted RefreshListEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Sends the detail request and, on code 0, stores the result in mObj and renders it; any other
     * code or a failure only closes the progress dialog, without a message.
     */
    private void getDatas() {
        // One manager is reused; its request fields and listener are overwritten on every reload.
        if (mManager == null)
            mManager = new NurseOrderDetailsManager(this);

        OrderDetailsReq req = mManager.getReq();
        req.setOrderId(mDetails.getId());
        req.setIsParentOrder(mDetails.getIsParentOrder());

        mManager.setOnResultBackListener(new NurseOrderDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                GetOrderDetailsRes result = (GetOrderDetailsRes) data;
                if (result.getCode() == 0) {
                    mObj = result.getObj();
                    setDatas(mObj);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
            }
        });
        mManager.doRequest();
        dialogShow();
    }

    /**
     * Fills the whole screen from one detail object; it runs again on each reload, replacing
     * adapters and labels, while views hidden in an earlier pass are not all shown again.
     */
    private void setDatas(GetOrderDetailsRes.GetOrderDetails obj) {

        // Integer.parseInt throws NumberFormatException when the status is null or not numeric, so
        // a malformed status stops rendering here.
        mSta = Integer.parseInt(obj.getStatus());
        // 按免费标记显示用户类型
        GetOrderDetailsRes.HomeOrder homeOrderVo = obj.getHomeOrderVo();
        if (homeOrderVo != null) {
            String freeFlag = homeOrderVo.getFreeFlag(); // 是否免费标记    0:部分免费   1:全部免费   其他：全自费
            if (TextUtils.equals("1", freeFlag))
                mTvUserType.setText("公益基金全部免费用户");
            else if (TextUtils.equals("0", freeFlag))
                mTvUserType.setText("公益基金部分免费用户");
            else
                mTvUserType.setText("全自费用户");
        }

        // 只有这几种状态下显示操作按钮
        if (mSta == 2 || mSta == 10 || mSta == 11 || mSta == 13) {
            // For the four actionable statuses the status text turns orange and the button shows
            // the matching step; for example, status 11 labels it "开始服务" and onClick later asks
            // "是否确认开始服务？".
            mTvType.setTextColor(Color.parseColor("#D68839"));
            mTvAgain.setVisibility(View.VISIBLE);
            if (mSta == 2) {
                mTvAgain.setText("马上出发");
                mTvRefused.setVisibility(View.GONE);
            } else if (mSta == 10) {
                mTvAgain.setText("结束服务");
                mTvRefused.setVisibility(View.GONE);
            } else if (mSta == 11) {
                mTvAgain.setText("开始服务");
                mTvRefused.setVisibility(View.GONE);
            } else if (mSta == 13) {
                mTvAgain.setText("接受派单");
            }
        } else {
            // Every other status hides both buttons and uses the neutral dark text colour.
            mTvRefused.setVisibility(View.GONE);
            mTvType.setTextColor(Color.parseColor("#333333"));
            mTvAgain.setVisibility(View.GONE);
        }
        mTvType.setText(obj.getStatusText());

        String serviceName = obj.getServiceName();

        mTvServiceName.setText(serviceName);

        // Only "1" shows the transport row; with name N, price 50 and amount 3 it reads "N (￥50
        // 3次)".
        if (TextUtils.equals("1", obj.getIsTransportService())) {
            mRvTransport.setVisibility(View.VISIBLE);
            mTvTransport.setText(obj.getTransportServiceName() + " (￥" + obj.getTransportPrice() + "  " + obj.getAmount() + "次)");
        } else {
            mRvTransport.setVisibility(View.GONE);
        }

        mTvCount.setText(obj.getAmount() + "次");
        mTvPhone.setText(obj.getPhone());
        mTvAddress.setText(obj.getServiceAddress());
        mTvServiceTime.setText(obj.getDoorDateStr());
        String sex = obj.getPatientSex();
        // Joins name, sex, age with "岁" and getDicValue with spaces; any null field is appended as
        // the text "null".
        mTvUserInfo.setText(obj.getPatientName() + " " + sex + " " + obj.getAge() + "岁 " + obj.getDicValue());
        mTvDisease.setText(obj.getDiseaseName());

        //服务对象身份证
        GetOrderDetailsRes.HomeOrder homeOrder = obj.getHomeOrderVo();
        // The ID number label is left unchanged when the order has no home-order part.
        if (homeOrder != null) {
            String idNumber = homeOrder.getPatientIdNumber();
            mTvIdNumber.setText(idNumber);
        }

        // "0" shows "有<service name>工具" and hides the tool list and tool fee rows; any other value
        // shows "没有…", the consumables list and the fee "+X元".
        if (TextUtils.equals("0", obj.getIsMedicalTool())) {
            mTvHasTools.setText("有" + obj.getServiceName() + "工具");

            mRvTools.setVisibility(View.GONE);
            mRcTools.setVisibility(View.GONE);
            mRvToolsFee.setVisibility(View.GONE);
        } else {
            mTvHasTools.setText("没有" + obj.getServiceName() + "工具");

            mRvTools.setVisibility(View.VISIBLE);
            mRcTools.setVisibility(View.VISIBLE);
            mRvToolsFee.setVisibility(View.VISIBLE);
            mTvToolsFee.setText("+" + obj.getConsumablePriceChange() + "元");
            mHomeOrderConsumablesList = obj.getHomeOrderConsumablesList();
            if (mHomeOrderConsumablesList != null) {
                // Vertical scrolling is turned off on this list, so it does not scroll by itself.
                mRcTools.setLayoutManager(new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                mAdapter = new ListRecyclerAdapterNurseToolsInDetails(mHomeOrderConsumablesList, getResources(), this);
                mRcTools.setAdapter(mAdapter);
                // A tap opens ToolDetailsActivity with the consumable's name and id taken from the
                // same list the adapter shows.
                mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseToolsInDetails.OnRecyclerItemClickListener() {
                    @Override
                    public void onClicked(int position) {
                        Class<ToolDetailsActivity> c = ToolDetailsActivity.class;
                        ToolDetailsRes.Details bean = mHomeOrderConsumablesList.get(position);
                        String name = bean.getName();
                        String id = bean.getConsumablesId();
                        ActivityUtile.startActivity(c, new String[]{name, id});
                    }
                });
            }
        }

        // The basic-tools section appears only when the list exists and is non-empty; otherwise
        // the whole row is hidden.
        mAvailableOrderConsumablesList = obj.getAvailableConsumablesList();
        if (mAvailableOrderConsumablesList != null && mAvailableOrderConsumablesList.size() > 0) {
            mRvBasicTools.setVisibility(View.VISIBLE);
            mBasicAdapter = new ListRecyclerAdapterNurseToolsInDetails(mAvailableOrderConsumablesList, getResources(), this);
            mRcBasicTools.setAdapter(mBasicAdapter);
            mBasicAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseToolsInDetails.OnRecyclerItemClickListener() {
                @Override
                public void onClicked(int position) {
                    Class<ToolDetailsActivity> c = ToolDetailsActivity.class;
                    ToolDetailsRes.Details bean = mAvailableOrderConsumablesList.get(position);
                    String name = bean.getName();
                    String id = bean.getConsumablesId();
                    ActivityUtile.startActivity(c, new String[]{name, id});
                }
            });
        } else {
            mRvBasicTools.setVisibility(View.GONE);
        }

        mTvRemarks.setText(obj.getDescription());
        mTvCreateDate.setText(obj.getCreateTimeStr());
        mTvDetailsNumber.setText(obj.getOrderNumber());
        mTvServiceFee.setText(obj.getPackagePriceChange() + "元");

        ArrayList<GetOrderDetailsRes.GetOrderDetails.ImageDetails> orderFileList = obj.getOrderFileList();
        // Collects each attachment URL in order for the four-column picture grid; with no
        // attachments the grid and both of its surrounding views are hidden.
        if (orderFileList != null && orderFileList.size() > 0) {
            mRcPic.setVisibility(View.VISIBLE);
            ArrayList<String> picList = new ArrayList<>();
            for (GetOrderDetailsRes.GetOrderDetails.ImageDetails item : orderFileList) {
                picList.add(item.getAttaFileUrl());
            }
            GridRecyclerAdapterNursePics adapter = new GridRecyclerAdapterNursePics(picList, getResources(), this);
            mRcPic.setAdapter(adapter);
        } else {
            mRcPic.setVisibility(View.GONE);
            mRvPics.setVisibility(View.GONE);
            mViewPics.setVisibility(View.GONE);
        }

        // Both form rows are shown only when the sign switch is "1"; any other value, including
        // null, hides them.
        if (TextUtils.equals("1", mObj.getSignSwitch())) {
            mRlValuation.setVisibility(View.VISIBLE);
            mRlConsentForm.setVisibility(View.VISIBLE);
        } else {
            mRlValuation.setVisibility(View.GONE);
            mRlConsentForm.setVisibility(View.GONE);
        }

        PneumoniaRes.PneumoniaObj pneumoniaInfo = mObj.getPneumoniaInfo();
        // The question block needs both the info object and its question list; if either is null
        // the title is hidden and no adapter is set.
        if (pneumoniaInfo != null) {
            String title = pneumoniaInfo.getTitle();
            mTvQuestion.setText(title);
            ArrayList<PneumoniaRes.PneumoniaQuestion> questions = pneumoniaInfo.getQuestions();
            if (questions != null) {
                mQuestionAdapter = new ListRecyclerAdapterPneumonia1(questions, getResources(), this);
                mRcQu.setAdapter(mQuestionAdapter);
            } else {
                mTvQuestion.setVisibility(View.GONE);
            }
        } else {
            mTvQuestion.setVisibility(View.GONE);
        }

        mHomeSignPdfVoList = mObj.getHomeSignPdfVoList();
        // Items of type "1" go to the evaluation form and all others to the consent form; if
        // several items share a kind, the last one in the list wins.
        if (mHomeSignPdfVoList != null) {
            for (int i = 0; i < mHomeSignPdfVoList.size(); i++) {
                ValuationPdfListRes.ValuationPdfList item = mHomeSignPdfVoList.get(i);
                String type = item.getType();
                String status = item.getStatus();

                // 1:评估单  其他:知情同意书
                if (TextUtils.equals("1", type)) {
                    mValuationObj = item;
                    mValuationSta = status;
                    // Status "1" marks the form as signed, which also decides in onClick whether
                    // the signed file opens or the signing list does.
                    if (TextUtils.equals("1", mValuationSta)) {
                        mTvValuation.setText("评估单   (已签名)");
                    } else {
                        mTvValuation.setText("评估单   (未签名)");
                    }
                } else {
                    mConsentFormObj = item;
                    mConsentFormSta = status;
                    if (TextUtils.equals("1", mConsentFormSta)) {
                        mTvForm.setText("知情同意书   (已签名)");
                    } else {
                        mTvForm.setText("知情同意书   (未签名)");
                    }
                }
            }
        }
    }

    /**
     * Looks up every view once and wires the click targets to this activity; the form rows and
     * their labels share handlers in onClick.
     */
    private void initViews() {
        mTvQuestion = (TextView) findViewById(R.id.tv_question);
        mTvRefused = (TextView) findViewById(R.id.tv_refuse);
        mTvRefused.setOnClickListener(this);

        mRcQu = (RecyclerView) findViewById(R.id.rc_qu);
        // The question list, like the tool lists below, has vertical scrolling disabled.
        mRcQu.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        findViewById(R.id.rv_history).setOnClickListener(this);

        mRlValuation = findViewById(R.id.rv_tv_valuation_form);
        mRlValuation.setOnClickListener(this);
        mRlConsentForm = findViewById(R.id.rv_consent_form);
        mRlConsentForm.setOnClickListener(this);

        mTvServiceName = (TextView) findViewById(R.id.tv_name);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvUserType = (TextView) findViewById(R.id.tv_user_type);

        mTvCall = (TextView) findViewById(R.id.tv_call);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvServiceTime = (TextView) findViewById(R.id.tv_time);
        mTvUserInfo = (TextView) findViewById(R.id.tv_user);
        mTvHasTools = (TextView) findViewById(R.id.tv_tools);

        mRvTools = (RelativeLayout) findViewById(R.id.rv_tools);
        mRvToolsFee = (RelativeLayout) findViewById(R.id.rv_tools_fee);

        mRcTools = (RecyclerView) findViewById(R.id.rc_tools);

        mTvDisease = (TextView) findViewById(R.id.tv_disease);
        mTvRemarks = (TextView) findViewById(R.id.tv_remarks);
        mIvPic1 = (ImageView) findViewById(R.id.iv_pic1);
        mIvPic2 = (ImageView) findViewById(R.id.iv_pic2);
        mTvCreateDate = (TextView) findViewById(R.id.tv_create_date);
        mTvDetailsNumber = (TextView) findViewById(R.id.tv_details_numbers);
        mTvAgain = (TextView) findViewById(R.id.tv_again);

        mRvPics = findViewById(R.id.rv_pics);
        mViewPics = findViewById(R.id.view_pics);

        mRcPic = (RecyclerView) findViewById(R.id.rc_pic);

        mTvServiceFee = (TextView) findViewById(R.id.tv_service_fee);
        mTvToolsFee = (TextView) findViewById(R.id.tv_tools_fee);
        mTvChoosableTools = (TextView) findViewById(R.id.tv_choosable_tools);
        mTvBasicTools = (TextView) findViewById(R.id.tv_basic_tools);

        mTvIdNumber = (TextView) findViewById(R.id.tv_id_number);

        mRvTransport = findViewById(R.id.rv_transport);
        mTvTransport = (TextView) findViewById(R.id.tv_transport);

        mRvBasicTools = findViewById(R.id.rv_basic_tools);

        mRcBasicTools = (RecyclerView) findViewById(R.id.rc_basic_tools);
        mTvForm = (TextView) findViewById(R.id.tv_consent_form);
        mTvForm.setOnClickListener(this);

        mTvValuation = (TextView) findViewById(R.id.tv_valuation_form);
        mTvValuation.setOnClickListener(this);

        mRcBasicTools.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mTvAgain.setOnClickListener(this);
        mTvCall.setOnClickListener(this);

        // Pictures are laid out in four staggered columns with scrolling disabled both ways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        mRcPic.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // Stays empty if mSta is none of the four actionable statuses, in which case the dialog
        // has no message.
        String msg = "";
        if (v.getId() == R.id.tv_again) {
            if (mSta == 2) {
                msg = "是否确认现在出发？";
            } else if (mSta == 10) {
                msg = "是否确认结束服务？";
            } else if (mSta == 11) {
                msg = "是否确认开始服务？";
            } else if (mSta == 13) {
                msg = "是否确认接受此派单？";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            // The positive button reads mSta when pressed, so a reload between showing the dialog
            // and confirming changes which action runs.
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (mSta == 2) {
                        startTime(mObj.getId());
                    } else if (mSta == 10) {
                        // Ending and starting service both require a non-empty position extra;
                        // without it only a toast appears and no request is sent.
                        if (TextUtils.isEmpty(mPosition)) {
                            ToastUtile.showToast("请打开定位，重启app", Gravity.CENTER);
                            return;
                        }
                        endServiceTime(mObj.getId());
                    } else if (mSta == 11) {
                        if (TextUtils.isEmpty(mPosition)) {
                            ToastUtile.showToast("请打开定位，重启app", Gravity.CENTER);
                            return;
                        }
                        startServiceTime(mObj.getId());
                    } else if (mSta == 13) {
                        // Accepting sends the list entry's id with an empty reason and flag "1";
                        // refusing sends "0" through onPopupBack.
                        acceptOrRefuse(mDetails.getId(), "", "1");
                    }
                }
            });
            builder.setNegativeButton("否", null);
            builder.show();
        } else if (v.getId() == R.id.tv_refuse) {
            refusePop(mDetails.getId());
        } else if (v.getId() == R.id.tv_call) {
            if (mObj == null)
                return;
            if (mPopCall == null)
                mPopCall = new PopupChooseCallType(this);
            mPopCall.setOnPopupBackListener(this);
            // The tip shows the nurse's registered phone, since the masked call in hideCall uses
            // that number as the caller.
            mPopCall.setTips("请使用本账户注册手机号" + application.getNurseInfo().getPhone() + "拔打隐私电话，否则会通讯失败。如果手机号已变更，请联系管理员修改手机号。");
            mPopCall.showLocation(Gravity.BOTTOM);
        } else if (v.getId() == R.id.tv_consent_form || v.getId() == R.id.rv_consent_form) {
            // A signed consent form opens its file; otherwise ValuationListActivity gets kind "2",
            // the order id and the real-name value, while the evaluation branch below passes kind
            // "1".
            if (TextUtils.equals("1", mConsentFormSta)) {
                ActivityUtile.startActivity(VarifyFileDetailsActivity.class, mConsentFormObj);
            } else {
                if (mObj == null)
                    return;
                String telephone = mObj.getRealNameAuth();
                ActivityUtile.startActivity(ValuationListActivity.class, new String[]{"2", mObj.getId(), telephone});
            }
        } else if (v.getId() == R.id.tv_valuation_form || v.getId() == R.id.rv_tv_valuation_form) {
            if (TextUtils.equals("1", mValuationSta)) {
                ActivityUtile.startActivity(VarifyFileDetailsActivity.class, mValuationObj);
            } else {
                if (mObj == null)
                    return;
                String telephone = mObj.getRealNameAuth();
                ActivityUtile.startActivity(ValuationListActivity.class, new String[]{"1", mObj.getId(), telephone});
            }
        } else if (v.getId() == R.id.rv_history) {
            if (mObj == null)
                return;
            // Opens the check history keyed by the patient ID number; a null number is passed as
            // the text "null".
            String id = mObj.getHomeOrderVo().getPatientIdNumber();
            ActivityUtile.startActivity(CheckHistoryActivity.class, new String[]{"" + id});
        } else {
            // Unhandled views, such as the bar buttons, go to the base class.
            super.onClick(v);
        }
    }

    /**
     * Requests a masked number linking the nurse's phone (telA) to the order phone (telB) and
     * opens the dialer on the returned number.
     */
    private void hideCall() {
        String phone = mObj.getPhone();

        if (mCallManager == null)
            mCallManager = new NurseCallManager();
        CallPhoneReq req = mCallManager.getReq();
        req.setAreacode("10");
        req.setTelA(application.getNurseInfo().getPhone());
        // A random UUID with its dashes removed gives a 32-character request id, new for every
        // call.
        req.setRequestId(UUID.randomUUID().toString().replace("-", ""));
        req.setTelB(phone);
        req.setAnucode("1,2,3");

        // subts uses second precision, for example 20240101093000, while the header ts below adds
        // milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  //获取当前时间
        Date date = new Date();
        String data = simpleDateFormat.format(date);

        req.setSubts(data);
        req.setExpiration("1800");

        CallPhoneReq.CallExtra extra = new CallPhoneReq.CallExtra();
        extra.setCallrecording("1");
        // The extra travels as a JSON string; its callrecording value "1" is also part of the
        // signature.
        req.setExtra(new Gson().toJson(extra));

        Log.e("req ", req.toString());

        // A second clock read, so ts can differ slightly from subts; the signature uses this ts,
        // the same value sent in the header.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");  //获取当前时间
        Date date1 = new Date();
        String ts = simpleDateFormat1.format(date1);

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("appkey", MBaseUrlBeiJing.callKey);
        headMap.put("ts", ts);

        // 签名串：密钥 + 按参数名排列的参数
        String allValues = MBaseUrlBeiJing.callSecretKey + "anucode" + req.getAnucode()
                + "appkey" + MBaseUrlBeiJing.callKey
                + "areacode" + req.getAreacode()
                + "callrecording" + extra.getCallrecording()
                + "expiration" + req.getExpiration()
                + "requestId" + req.getRequestId()
                + "subts" + req.getSubts()
                + "telA" + req.getTelA()
                + "telB" + req.getTelB()
                + "ts" + ts;

        // The digest from CommonUtils.MD5Big goes in the msgdgt header beside appkey and ts.
        headMap.put("msgdgt", CommonUtils.MD5Big(allValues));
        mCallManager.setMyHeadMap(headMap);

        mCallManager.setOnResultBackListener(new NurseCallManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                NurseGetAllGardensRes result = (NurseGetAllGardensRes) data;
                if (result != null) {
                    // Codes 0 and 402 both dial the returned telX; any other code shows the server
                    // message, and a null result does nothing.
                    if (result.getCode() == 0) {
                        callPhone(result.getData().getTelX());
                    } else if (result.getCode() == 402) {
                        callPhone(result.getData().getTelX());
                    } else {
                        ToastUtile.showToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mCallManager.request();
        dialogShow();

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public void callPhone(String phone) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + phone));
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events posted after the activity is destroyed
        // no longer reach it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent obj) {
        getDatas();
    }

    /**
     * Ending service is not requested here; the order id and both location extras go to
     * EndServiceActivity.
     */
    public void endServiceTime(String id) {
        ActivityUtile.startActivity(EndServiceActivity.class, new String[]{id, mEndDoorLongitude, mPosition});
    }

    /**
     * Sends the start-service request with the order detail id and the longitude extra; on code 0
     * it prompts the nurse to begin and posts a refresh, otherwise it shows the server message.
     */
    public void startServiceTime(String id) {
        if (mStartServiceManager == null)
            mStartServiceManager = new NurseStartServiceManager(this);

        NurseStartServiceReq req = mStartServiceManager.getReq();
        req.setOrderDetailId(id);
        req.setDoorLongitude(mEndDoorLongitude);

        mStartServiceManager.setOnResultBackListener(new NurseStartServiceManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                AlarmNumberRes result = (AlarmNumberRes) data;
                if (result.getCode() == 0) {
                    ToastUtile.showToast("请开始服务");
                    EventBus.getDefault().post(new RefreshListEvent());
                } else {
                    ToastUtile.showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mStartServiceManager.doRequest();
        dialogShow();
    }

    /**
     * Sends the departure request with only the order detail id; on code 0 it prompts the nurse to
     * leave and posts a refresh, which reloads this screen.
     */
    public void startTime(String id) {
        if (mStartManager == null)
            mStartManager = new NurseStartManager(this);

        mStartManager.getReq().setOrderDetailId(id);

        mStartManager.setOnResultBackListener(new NurseStartManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                AlarmNumberRes result = (AlarmNumberRes) data;
                if (result.getCode() == 0) {
                    ToastUtile.showToast("请马上出发");
                    EventBus.getDefault().post(new RefreshListEvent());
                } else {
                    ToastUtile.showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mStartManager.doRequest();
        dialogShow();
    }

    /**
     * Opens the navigation popup with the service address and both location strings, passing
     * mPosition first; before the first load it does nothing.
     */
    @Override
    protected void option() {
        if (mObj == null)
            return;
        if (mGuidance == null)
            mGuidance = new PopupGuidance(this);
        mGuidance.setOnPopupBackListener(this);
        mGuidance.setAddress(mObj.getServiceAddress());
        mGuidance.setLocation(mPosition, mEndDoorLongitude);
        mGuidance.showLocation(Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int id, int type, Object obj) {
        // id 0 dials the order phone directly, id 1 goes through the masked call, and POP_REFUSE
        // comes back from the refuse popup.
        if (id == 0) {
            callPhone(mObj.getPhone());
        } else if (id == 1) {
            hideCall();
        } else if (id == PopupAcceptOrRefuse.POP_REFUSE) {
            //拒绝接单
            PopBackObj backObj = (PopBackObj) obj;
            // The popup returns the order id it got through setId in data2 and the typed reason in
            // data; the refusal is sent with flag "0" before the popup is dismissed.
            acceptOrRefuse(backObj.data2, backObj.data, "0");
            mPopRefused.dismiss();
        }
        // The base class also receives every popup result, after the local handling.
        super.onPopupBack(id, type, obj);
    }

    /**
     * A new refuse popup is made each time and kept in mPopRefused so onPopupBack can dismiss it.
     */
    public void refusePop(String id) {
        mPopRefused = new PopupAcceptOrRefuse(this);
        mPopRefused.setOnPopupBackListener(this);
        mPopRefused.setId(id);
        mPopRefused.showLocation(Gravity.BOTTOM);
    }

    /**
     * Sends accept ("1") or refuse ("0") for the given order detail id as the logged-in nurse; on
     * code 0 it posts a refresh so the status reloads, otherwise it shows the server message.
     */
    public void acceptOrRefuse(String id, String reason, String isAccept) {
        if (mAcceptManager == null)
            mAcceptManager = new AcceptOrRefusedManager(this);
        AcceptOrRefusedReq req = mAcceptManager.getReq();
        req.nurseId = application.getNurseInfo().getId();
        req.orderDetailId = id;
        req.acceptFlag = isAccept;
        req.reason = reason;

        mAcceptManager.setOnResultBackListener(new AcceptOrRefusedManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                GetNewsTypeRes result = (GetNewsTypeRes) data;
                if (result.getCode() == 0) {
                    EventBus.getDefault().post(new RefreshListEvent());
                } else {
                    ToastUtile.showToast(result.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mAcceptManager.doRequest();
        dialogShow();
    }
}
