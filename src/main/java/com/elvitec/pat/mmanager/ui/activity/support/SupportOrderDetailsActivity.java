/*
 * Shows one support order's details fetched by order id and runs the manager actions on that
 * order. onCreate reads the id, binds the views and calls getDetails, whose success handler passes
 * the response to setData; setData fills every section and sets the bottom action bar. Button
 * clicks open another screen or a popup, and popup results come back through onPopupBack, which
 * sends a change-money, change-time or refund request; each successful request calls getDetails
 * again. EventBus events also trigger a reload while the activity is registered, from onCreate to
 * onDestroy. mId, mCarerOrderVo, mDetailsObj and mEvent carry the current order and pending refund
 * choice between these steps.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.GetOrderDetailsManager;
import com.elvitec.pat.mmanager.net.manager.ManagerAcceptManager;
import com.elvitec.pat.mmanager.net.manager.ManagerChangeMoneyManager;
import com.elvitec.pat.mmanager.net.manager.ManagerChangeTimeManager;
import com.elvitec.pat.mmanager.net.manager.RefundOrderManager;
import com.elvitec.pat.mmanager.net.req.ManagerAcceptReq;
import com.elvitec.pat.mmanager.net.req.ManagerChangeMoneyReq;
import com.elvitec.pat.mmanager.net.req.ManagerChangeTimeReq;
import com.elvitec.pat.mmanager.net.req.RefundOrderReq;
import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.elvitec.pat.mmanager.net.res.ManagerJudgeFinishRes;
import com.elvitec.pat.mmanager.ui.activity.ChangeOrderActivity;
import com.elvitec.pat.mmanager.ui.adapter.ListRecyclerAdapterSupportEvaluate;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.elvitec.pat.mmanager.ui.view.PopupChnageMoney;
import com.elvitec.pat.mmanager.ui.view.PopupChnageTime;
import com.elvitec.pat.mmanager.ui.view.PopupChooseStatus;
import com.elvitec.pat.mmanager.ui.view.PopupRefund;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.PushConsultEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 订单详情
 */

public class SupportOrderDetailsActivity extends MBaseNormalBar {


    /**
     * View references bound once in initViews and filled by setData; the names with "Chnage" and
     * "Ower" must match their uses below.
     */
    private TextView mTvType, mTvChnagePrice, mTvName, mTvWeight, mTvStartTime, mTvChangeTime, mTvAcceptName, mTvEndTime, mTvTime, mTvCreateTime, mTvPatientName,
            mTvPhone, mTvAddressType, mTvAddress, mTvRemark, mTvActualPrice, mTvOrderPrice, mTvOrderNumber, mTvJudge, mTvJudgeTitle, mTvSupportName, mTvSupporter,
            mTvSupportEdu, mTvSupportWorkYear, mTvSupportGood, mTvStartTimeDes, mTvChangeOwerDes, mTvChangeOwer, mTvChangeMoney, mTvChangeMoneyDes, mTvTruePay, mTvSupportService;
    /**
     * mRvBottom is the bottom action bar (layout id rv_o) and mLlSupport is the assigned staff
     * block; setData toggles both.
     */
    private View mRvBottom, mLlSupport;

    /**
     * Rows and texts for illness and demand lists; setData shows "无" in the text when a list is
     * null or empty.
     */
    private View mRlDisease, mRlRequirement;
    private TextView mTvDisease, mTvRequirement;
    /**
     * The order part of the latest details response, set by setData; popups, the change-price
     * screen and the change requests read its id and fields.
     */
    private GetOrderListRes.GetOrderObj mCarerOrderVo;
    private GetOrderDetailsManager mManager;
    private RecyclerView mRcJudge;
    private View mRlContent, mRlExpectDay, mRlStar, mRlGood;
    private TextView mTvExpectDay, mTvStar, mTvGood;
    /**
     * mId is the order id sent by getDetails and drawbackMoney; it comes from the launch intent
     * and is replaced by a type 3 PushConsultEvent.
     */
    private String mId, mWaitSeconds;
    /**
     * Whole object from the last successful details response with code 0, possibly null; the daily
     * work button reads its staff process list.
     */
    private GetOrderDetailsRes.OrderDetailsObj mDetailsObj;
    private CountDownTimer mCountDownTimer;
    private PopupChnageTime mPopChangeTime;
    private PopupChnageMoney mPopChangeMoney;
    private ManagerAcceptManager mAcceptManager;
    private GetOrderDetailsManager mDetailsManager;
    /**
     * Refund popup whose dismiss is called after a successful refund request.
     */
    private PopupRefund mPopupRefund;
    /**
     * Refund choice from the refund popup, kept between the confirm dialog and drawbackMoney:
     * position picks full or partial, name is the day count, id the reason.
     */
    private SexAndAgeHeightEvent mEvent;

    /**
     * Builds the screen and starts the first details load; the EventBus registration here is
     * undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_order_details);
        // The id may arrive under "arg0" or, when that is empty or absent, under "orderId"; if
        // both are empty the request goes out with an empty id.
        mId = getStringExtra("arg0");
        if (TextUtils.isEmpty(mId))
            mId = getStringExtra("orderId");
        setBarColor();
        setBarBack();
        setBarTvText(1, "订单详情");
        initViews();
        getDetails();
        // Registration makes both onBack subscribers live until onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads order details for mId and shows them. The manager is created once and reused, but the
     * orderId, support mode and listener are set again on every call, so repeated reloads use the
     * current mId. A progress dialog is shown and dismissed in both callbacks.
     */
    private void getDetails() {
        if (mDetailsManager == null)
            mDetailsManager = new GetOrderDetailsManager(this);
        mDetailsManager.getReq().orderId = mId;
        // Marks the request as the support-order variant on the shared details manager.
        mDetailsManager.setSupport();
        mDetailsManager.setOnResultBackListener(new GetOrderDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                GetOrderDetailsRes res = (GetOrderDetailsRes) data;
                // Only code 0 with a non-null obj reaches setData; any other result shows the
                // server message and leaves the views as they were.
                if (res.code == 0) {
                    mDetailsObj = res.obj;
                    if (mDetailsObj != null)
                        setData(mDetailsObj);
                    else
                        ToastUtile.showToast(res.msg);
                } else
                    ToastUtile.showToast(res.msg);

            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        // Sends the request, then shows the progress dialog that both callbacks dismiss.
        mDetailsManager.doRequest();
        dialogShow();
    }

    /**
     * Binds all views and click listeners; it must run before setData, which assumes every
     * reference is set.
     */
    private void initViews() {
        mRcJudge = (RecyclerView) findViewById(R.id.rc_judge);
        mRcJudge.setLayoutManager(new LinearLayoutManager(this));
        mRlContent = findViewById(R.id.rl_content);
        mRlExpectDay = findViewById(R.id.rl_expect_day);
        mRlStar = findViewById(R.id.rl_star);
        mRlGood = findViewById(R.id.rl_good);
        // Content stays invisible until setData makes it visible, so a failed first load leaves an
        // empty screen instead of blank fields.
        mRlContent.setVisibility(View.INVISIBLE);
        mRcJudge.setLayoutManager(new LinearLayoutManager(this));
        mTvAcceptName = (TextView) findViewById(R.id.tv_accept_name);
        mTvChangeTime = (TextView) findViewById(R.id.tv_change_time);
        mTvExpectDay = (TextView) findViewById(R.id.tv_expect_day);
        mTvJudge = (TextView) findViewById(R.id.tv_judge);
        mTvChnagePrice = (TextView) findViewById(R.id.tv_change_price);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mTvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddressType = (TextView) findViewById(R.id.tv_address_type);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvActualPrice = (TextView) findViewById(R.id.tv_actual_price);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvJudgeTitle = (TextView) findViewById(R.id.tv_judge_title);
        mTvStartTimeDes = (TextView) findViewById(R.id.tv1);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);

        mTvSupportService = (TextView) findViewById(R.id.tv_support_service);

        mTvTruePay = (TextView) findViewById(R.id.tv335);

        mRlDisease = findViewById(R.id.rl_disease);
        mRlRequirement = findViewById(R.id.rl_requirement);
        mTvDisease = (TextView) findViewById(R.id.tv_disease);
        mTvRequirement = (TextView) findViewById(R.id.tv_requirement);


        mTvStar = (TextView) findViewById(R.id.tv_star);
        mTvGood = (TextView) findViewById(R.id.tv_good);
        // The activity itself is the click listener; onClick(int) below handles these three ids
        // and passes others to the base class.
        mTvChangeTime.setOnClickListener(this);
        mTvJudge.setOnClickListener(this);
        mTvChnagePrice.setOnClickListener(this);

        mRvBottom = findViewById(R.id.rv_o);

        mTvSupportName = (TextView) findViewById(R.id.tv_support_name);
        mTvSupporter = (TextView) findViewById(R.id.tv_supporter);
        mLlSupport = findViewById(R.id.ll_support);
        mTvSupportEdu = (TextView) findViewById(R.id.tv_support_edu);
        mTvSupportWorkYear = (TextView) findViewById(R.id.tv_work_year);
        mTvSupportGood = (TextView) findViewById(R.id.tv_support_good);

        mTvChangeOwerDes = (TextView) findViewById(R.id.tv_change_owner_des);
        mTvChangeOwer = (TextView) findViewById(R.id.tv_change_owner);
        mTvChangeMoney = (TextView) findViewById(R.id.tv_change_money);
        mTvChangeMoneyDes = (TextView) findViewById(R.id.tv_change_money_des);


    }

    /**
     * Fills the screen from a details response. It stops early when data or its carerOrderVo is
     * null, leaving earlier content and visibility unchanged. Each log list, staff block,
     * evaluation list and illness or demand list is shown only when present and hidden or shown as
     * "无" otherwise.
     */
    private void setData(GetOrderDetailsRes.OrderDetailsObj data) {
        if (data == null) return;
        mCarerOrderVo = data.carerOrderVo;
        if (mCarerOrderVo == null) return;
        ArrayList<GetOrderDetailsRes.ChangeOwnerVo> carerOrderManageChangeLogVoList = data.carerOrderManageChangeLogVoList;
        // Each transfer entry becomes two lines numbered from 1; with two entries the text starts
        // "1.转单时间：…" and then "2.转单时间：…", each followed by its 转单描述 line.
        if (carerOrderManageChangeLogVoList != null && carerOrderManageChangeLogVoList.size() != 0) {
            mTvChangeOwer.setVisibility(View.VISIBLE);
            mTvChangeOwerDes.setVisibility(View.VISIBLE);
            String str = "";
            for (int i = 0, len = carerOrderManageChangeLogVoList.size(); i < len; i++) {
                GetOrderDetailsRes.ChangeOwnerVo vo = carerOrderManageChangeLogVoList.get(i);
                str += (i + 1) + ".转单时间：" + CommonUtils.formatTimeSec(vo.createTime) + "   由" + vo.oldReceiverName + "转给" + vo.newReceiverName + "\n" +
                        "转单描述：" + vo.changeMessage + "\n";

            }
            mTvChangeOwerDes.setText(str);
        } else {
            mTvChangeOwer.setVisibility(View.GONE);
            mTvChangeOwerDes.setVisibility(View.GONE);
        }
        // Price change entries are numbered and joined the same way as transfers, with the
        // operator name instead of old and new receivers.
        ArrayList<GetOrderDetailsRes.ChangePriceVo> carerOrderPriceLogVoList = data.carerOrderPriceLogVoList;
        if (carerOrderPriceLogVoList != null && carerOrderPriceLogVoList.size() != 0) {
            mTvChangeMoney.setVisibility(View.VISIBLE);
            mTvChangeMoneyDes.setVisibility(View.VISIBLE);
            String str1 = "";
            for (int i = 0, len = carerOrderPriceLogVoList.size(); i < len; i++) {
                GetOrderDetailsRes.ChangePriceVo vo = carerOrderPriceLogVoList.get(i);
                str1 += (i + 1) + ".改价时间：" + CommonUtils.formatTimeSec(vo.createTime) + "    操作人：" + vo.updatePriceName + "\n" +
                        "改价描述：" + vo.updateMsg + "\n";

            }
            mTvChangeMoneyDes.setText(str1);
        } else {
            mTvChangeMoney.setVisibility(View.GONE);
            mTvChangeMoneyDes.setVisibility(View.GONE);
        }
        GetOrderDetailsRes.CarerStaffVo carerStaffVo = data.carerStaffVo;
        if (carerStaffVo != null) {
            mTvSupporter.setVisibility(View.VISIBLE);
            mLlSupport.setVisibility(View.VISIBLE);
            // Sex code "F" shows 女; any other value, null included, shows 男.
            String sex = "女";
            if (!TextUtils.equals("F", carerStaffVo.sex)) sex = "男";
            mTvSupportName.setText(carerStaffVo.name + "  " + sex + "  " + carerStaffVo.nation + "  " + carerStaffVo.censusRegisterName);
            mTvSupportEdu.setText(carerStaffVo.education);
            mTvSupportWorkYear.setText(carerStaffVo.nurseExperience);
            mTvSupportGood.setText(carerStaffVo.introduce);
            mTvSupportService.setText("服务中：" + carerStaffVo.serviceCount + "单   服务完成：" + carerStaffVo.serviceCompleteCount + "单");
        } else {
            mTvSupporter.setVisibility(View.GONE);
            mLlSupport.setVisibility(View.GONE);
        }
        // An empty or null receiver name shows "无".
        String acceptName = mCarerOrderVo.receiverName;
        if (TextUtils.isEmpty(acceptName)) {
            mTvAcceptName.setText("无");
        } else mTvAcceptName.setText(acceptName);
        String status = mCarerOrderVo.status;
        String acceptId = mCarerOrderVo.receiverId;
        // Statuses "0", "8" and "10" label the amount as still to pay; all other statuses label it
        // as paid.
        if (TextUtils.equals("0", status) || TextUtils.equals("8", status) || TextUtils.equals("10", status)) {
            mTvTruePay.setText("待付金额:");
        } else
            mTvTruePay.setText("实付金额:");
        // Status "8" without a receiver offers accept; with a receiver it offers assessment, and
        // the bar stays only for the manager whose id equals the receiver id.
        if (TextUtils.equals("8", status)) {
            mRvBottom.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(acceptId)) {//未接单
                mTvChnagePrice.setVisibility(View.GONE);
                mTvChangeTime.setVisibility(View.GONE);
                mTvJudge.setText("接单");
                mTvJudge.setVisibility(View.VISIBLE);
            } else { //已接单
                mTvJudge.setVisibility(View.VISIBLE);
                mTvChnagePrice.setVisibility(View.VISIBLE);
                mTvChangeTime.setVisibility(View.GONE);
                mTvJudge.setText("评估");
                // No manager info, or a receiver other than the logged-in manager, hides the
                // action bar.
                if (application.getManagerInfo() == null || !TextUtils.equals(acceptId, application.getManagerInfo().adminUserVo.id))
                    mRvBottom.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("1", status)) {
            mRvBottom.setVisibility(View.VISIBLE);
            mTvChnagePrice.setVisibility(View.GONE);
            mTvChangeTime.setVisibility(View.GONE);
            mTvJudge.setText("派单");
            mTvJudge.setVisibility(View.VISIBLE);
            // Status "1" offers dispatch, again only to the manager who is the receiver.
            if (application.getManagerInfo() == null || !TextUtils.equals(acceptId, application.getManagerInfo().adminUserVo.id))
                mRvBottom.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", status) || TextUtils.equals("9", status)) {
            mRvBottom.setVisibility(View.VISIBLE);
            mTvChnagePrice.setVisibility(View.GONE);
            mTvChangeTime.setVisibility(View.GONE);
            mTvJudge.setText("转单");
            mTvJudge.setVisibility(View.VISIBLE);
            if (application.getManagerInfo() == null || !TextUtils.equals(acceptId, application.getManagerInfo().adminUserVo.id))
                mRvBottom.setVisibility(View.GONE);
            else mRvBottom.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("6", status)) {
            // Status "6" offers refund with no receiver check; statuses not matched above hide the
            // bar.
            mRvBottom.setVisibility(View.VISIBLE);
            mTvChnagePrice.setVisibility(View.GONE);
            mTvChangeTime.setVisibility(View.GONE);
            mTvJudge.setText("退款");
            mTvJudge.setVisibility(View.VISIBLE);
        } else {//其余
            mRvBottom.setVisibility(View.GONE);
        }
        // Content is made visible only after the order object was found, matching the invisible
        // start from initViews.
        mRlContent.setVisibility(View.VISIBLE);
        mTvType.setText(mCarerOrderVo.changeStatus);

        mTvStartTime.setText(CommonUtils.formatTimeSec(mCarerOrderVo.serviceTime));
        // A missing end time shows "待定" instead of a formatted time.
        if (TextUtils.isEmpty(mCarerOrderVo.serviceEndTime)) {
            mTvEndTime.setText("待定");
        } else
            mTvEndTime.setText(CommonUtils.formatTimeSec(mCarerOrderVo.serviceEndTime));
        // Height and weight are each replaced by "未填写" when empty and shown as "height / weight".
        String weight = mCarerOrderVo.weight;
        String height = mCarerOrderVo.height;
        if (TextUtils.isEmpty(weight)) weight = "未填写";
        if (TextUtils.isEmpty(height)) height = "未填写";
        mTvWeight.setText(height + " / " + weight);
        // serviceMonth is shown with a day suffix; type "1" marks the service name as monthly, any
        // other type as daily.
        mTvTime.setText(mCarerOrderVo.serviceMonth + "天");
        if (TextUtils.equals("1", mCarerOrderVo.type)) {
            mTvName.setText(mCarerOrderVo.serviceName + "(月)");
        } else {
            mTvName.setText(mCarerOrderVo.serviceName + "(天)");
        }
        String sex = "女";
        if (!TextUtils.equals("F", mCarerOrderVo.sex)) sex = "男";
        mTvPatientName.setText(mCarerOrderVo.name + "  " + mCarerOrderVo.patientRelationship + "  " + sex + "  " + mCarerOrderVo.selfCareName);
        mTvPhone.setText(mCarerOrderVo.phone);
        // Address type "1" shows the home address; any other value shows hospital name and
        // department.
        if (TextUtils.equals("1", mCarerOrderVo.serviceAddressType)) {
            mTvAddressType.setText("居家");
            mTvAddress.setText(mCarerOrderVo.address);
        } else {
            mTvAddressType.setText("医院");
            mTvAddress.setText(mCarerOrderVo.carerHospitalName + " " + mCarerOrderVo.deptName);
        }

        // Service type "1" hides the expected day, level and skill rows; "2" shows and fills them;
        // any other value leaves their visibility as it was.
        String type = mCarerOrderVo.serviceTypeValue;
        if (TextUtils.equals("1", type)) {
            mRlStar.setVisibility(View.GONE);
            mRlGood.setVisibility(View.GONE);
            mRlExpectDay.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", type)) {
            mRlExpectDay.setVisibility(View.VISIBLE);

            mRlStar.setVisibility(View.VISIBLE);
            mRlGood.setVisibility(View.VISIBLE);

            ArrayList<GetOrderDetailsRes.ServiceSkills> skillList = data.carerOrderSkillVoList;
            String skillName = "";
            if (skillList != null && skillList.size() > 0) {
                for (int i = 0; i < skillList.size(); i++) {
                    if (TextUtils.isEmpty(skillName))
                        skillName = skillList.get(i).skillName;
                    else skillName += "  " + skillList.get(i).skillName;
                }
            }
            GetOrderDetailsRes.ServiceStarEntityDetail carerMaternityLevelVo = data.carerMaternityLevelVo;
            if (carerMaternityLevelVo != null)
                mTvStar.setText(carerMaternityLevelVo.starName + "  " + carerMaternityLevelVo.aliasName + "\r\n" + carerMaternityLevelVo.description);
            mTvGood.setText(skillName);
            mTvExpectDay.setText(mCarerOrderVo.expectDate);
        }
        // Illness names are joined the same way as skills; a null or empty list shows "无".
        ArrayList<GetOrderDetailsRes.DiseaseVo> diseaseList = data.carerOrderIllnessVoList;

        String diseaseName = "";
        if (diseaseList != null && diseaseList.size() > 0) {
            for (int i = 0; i < diseaseList.size(); i++) {
                if (TextUtils.isEmpty(diseaseName))
                    diseaseName = diseaseList.get(i).illnessName;
                else diseaseName += "  " + diseaseList.get(i).illnessName;
            }
            mTvDisease.setText(diseaseName);
        } else mTvDisease.setText("无");
        // Demand entries share the DiseaseVo type but are read through demandName.
        ArrayList<GetOrderDetailsRes.DiseaseVo> demandList = data.carerOrderDemandVoList;

        String demandName = "";
        if (demandList != null && demandList.size() > 0) {
            for (int i = 0; i < demandList.size(); i++) {
                if (TextUtils.isEmpty(demandName))
                    demandName = demandList.get(i).demandName;
                else demandName += "  " + demandList.get(i).demandName;
            }
            mTvRequirement.setText(demandName);
        } else mTvRequirement.setText("无");
        // A null or empty remark shows "无".
        if (TextUtils.isEmpty(mCarerOrderVo.remark))
            mTvRemark.setText("无");
        else mTvRemark.setText("" + mCarerOrderVo.remark);
        mTvOrderNumber.setText(mCarerOrderVo.orderNumber);

        // Amounts are parsed from their text form and divided by 100, so 12345 shows "￥ 123.45"
        // and 100 shows "￥ 1.0"; text that is not a number makes parseDouble throw.
        double payable = Double.parseDouble(mCarerOrderVo.amountPayable + "") / 100;
        double paid = Double.parseDouble(mCarerOrderVo.actualPayable + "") / 100;
        mTvOrderPrice.setText("￥ " + payable);
        mTvActualPrice.setText("￥ " + paid);
        // A new evaluation adapter is built on each call; with no evaluations the title and list
        // are hidden.
        ArrayList<GetOrderDetailsRes.EvaluateEntity> evaluateList = data.carerOrderEvaluateList;
        if (evaluateList != null && evaluateList.size() > 0) {
            mTvJudgeTitle.setVisibility(View.VISIBLE);
            mRcJudge.setVisibility(View.VISIBLE);
            ListRecyclerAdapterSupportEvaluate adapterEvaluate = new ListRecyclerAdapterSupportEvaluate(evaluateList, this.getResources(), this);
            mRcJudge.setAdapter(adapterEvaluate);
        } else {
            mTvJudgeTitle.setVisibility(View.GONE);
            mRcJudge.setVisibility(View.GONE);
        }
        // This block runs for every order that reached this point, so the change buttons end
        // hidden and the judge button ends visible as the staff work report entry with the bar
        // shown, whatever the status branches set.
        mTvChnagePrice.setVisibility(View.GONE);
        mTvChangeTime.setVisibility(View.GONE);
        mTvJudge.setVisibility(View.VISIBLE);

        mTvJudge.setText("护工工作汇报");
        mRvBottom.setVisibility(View.VISIBLE);

    }

    /**
     * Handles the three action buttons by view id; the price and time actions use mCarerOrderVo,
     * and the judge button uses mDetailsObj and mId.
     */
    @Override
    protected void onClick(int id) {
        if (id == R.id.tv_change_price) {
            ActivityUtile.startActivity(ChangeOrderActivity.class, mCarerOrderVo);
        } else if (id == R.id.tv_change_time) {
            // The time popup is created once with this activity as result listener, then given the
            // current order each time before showing at the bottom.
            if (mPopChangeTime == null) {
                mPopChangeTime = new PopupChnageTime(this);
                mPopChangeTime.setOnPopupBackListener(this);
            }
            mPopChangeTime.setData(mCarerOrderVo);
            mPopChangeTime.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.tv_judge) {
            // Does nothing before a successful details load has set mDetailsObj.
            if (mDetailsObj == null) return;
            ArrayList<GetOrderDetailsRes.SupportDailyWorkObj> careocessVoList = mDetailsObj.carerOrderStaffProcessVoList;
            if (careocessVoList != null && careocessVoList.size() > 0) {
                Log.e("careocessVoList ", Json.obj2Json(careocessVoList));
                // Opens the daily work screen with the staff process list and the order id as a
                // string; an empty or null list only shows a toast.
                ActivityUtile.startActivity(SupportDailyWorkActivity.class, careocessVoList, "" + mId);
            } else ToastUtile.showToast("暂无护工日常汇报信息");


        } else super.onClick(id);
    }

    /**
     * Routes popup results: money and time changes send a request for the current order and reload
     * on success, and a refund choice first asks for confirmation.
     */
    @Override
    public void onPopupBack(int requestCode, int position, Object obj) {
        // Code POP_ORDER_STATUS and any unmatched code go straight to the base class handler.
        if (requestCode != PopupChooseStatus.POP_ORDER_STATUS) {
            if (requestCode == PopupChnageMoney.POPUP_CHANGE_MONEY) {
                SexAndAgeHeightEvent bean = (SexAndAgeHeightEvent) obj;
                // The popup returns the new price in the name field, sent unchanged as
                // discountPrice.
                String number = bean.name;
                ManagerChangeMoneyManager manager = new ManagerChangeMoneyManager(this);
                ManagerChangeMoneyReq req = manager.getReq();
                // The request uses the order object's id, not mId.
                req.orderId = mCarerOrderVo.id;
                req.discountPrice = number;
                req.loginUserId = application.getManagerInfo().adminUserVo.id;
                manager.setOnResultBackListener(new ManagerChangeMoneyManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object data) {
                        dialogDismiss();
                        ManagerExitRes res = (ManagerExitRes) data;
                        if (res.code == 0) {
                            ToastUtile.showToast(res.msg);
                            mPopChangeMoney.dismiss();
                            getDetails();
                        } else ToastUtile.showToast(res.msg);
                    }

                    @Override
                    public void onFailed(String msg) {
                        dialogDismiss();
                        ToastUtile.showToast(msg);
                    }
                });
                dialogShow();
                manager.doRequest();
            } else if (requestCode == PopupChnageTime.POPUP_CHANGE_TIME) {
                SexAndAgeHeightEvent bean = (SexAndAgeHeightEvent) obj;
                ManagerChangeTimeManager manager = new ManagerChangeTimeManager(this);
                ManagerChangeTimeReq req = manager.getReq();
                req.loginUserId = application.getManagerInfo().adminUserVo.id;
                req.orderId = mCarerOrderVo.id;
                // The picked time is sent with ":00" appended as its seconds part; the id field
                // carries the change message.
                req.serviceTime = bean.name + ":00";
                req.updateServiceTimeMsg = bean.id;
                manager.setOnResultBackListener(new ManagerChangeTimeManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object data) {
                        dialogDismiss();
                        ManagerExitRes res = (ManagerExitRes) data;
                        if (res.code == 0) {
                            ToastUtile.showToast(res.msg);
                            mPopChangeTime.dismiss();
                            getDetails();
                        } else ToastUtile.showToast(res.msg);
                    }

                    @Override
                    public void onFailed(String msg) {
                        dialogDismiss();
                        ToastUtile.showToast(msg);
                    }
                });
                manager.doRequest();
                dialogShow();
            } else if (requestCode == PopupRefund.POPUP_REFUND) {
                // Stored in mEvent so drawbackMoney, run later from the dialog button, can read
                // the same choice.
                mEvent = (SexAndAgeHeightEvent) obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String day = mEvent.name;
                String str = "";
                // A non-empty day count asks to refund that many days; an empty one asks to refund
                // in full.
                if (!TextUtils.isEmpty(day))
                    str = "您确定要退款" + day + "天吗？";
                else str = "您确定要退全款吗？";
                builder.setMessage(str);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        drawbackMoney();
                    }
                });
                // "否" only closes the dialog; no request is sent.
                builder.setNegativeButton("否", null);
                builder.show();
                // Returns so a refund result does not also reach the base class handler.
                return;
            }
        }
        super.onPopupBack(requestCode, position, obj);
    }

    /**
     * Reloads the details on the main thread whenever a RefreshDataEvent is posted, for example
     * after acceptOrder succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshDataEvent event) {
        getDetails();
    }

    /**
     * Unregisters from EventBus so no more events reach the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends an accept request for the given order as the logged-in manager. The manager is created
     * once and reused. The server message is always shown, and on code 0 a RefreshDataEvent is
     * posted, which this activity receives and answers by reloading the details.
     */
    private void acceptOrder(GetOrderListRes.GetOrderObj orderObj) {
        if (mAcceptManager == null)
            mAcceptManager = new ManagerAcceptManager(this);
        ManagerAcceptReq req = mAcceptManager.getReq();
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.orderId = orderObj.id;

        mAcceptManager.setOnResultBackListener(new ManagerAcceptManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                ManagerJudgeFinishRes res = (ManagerJudgeFinishRes) data;
                ToastUtile.showToast(res.msg);
                if (res.code == 0)
                    EventBus.getDefault().post(new RefreshDataEvent());
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        dialogShow();
        mAcceptManager.doRequest();

    }

    /**
     * Receives push events on the main thread; only events matching this activity through
     * toCompareTag go on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this)) return;
        // mId is replaced only with the reload, so refund and daily work act on the order shown.
        Log.e("event ", Json.obj2Json(event));
        // Type 3 carries an order id in consultId; the screen switches to that order and reloads
        // it, while other types are only logged.
        if (event.type == 3) {
            mId = event.consultId;
            getDetails();
        }
    }

    /**
     * Sends the refund chosen in mEvent. Position 1 requests a full refund and position 2 a
     * partial one for the day count in name; any other position returns before a request is built.
     * On success the refund popup is dismissed and the details reload.
     */
    public void drawbackMoney() {
        RefundOrderManager manager = new RefundOrderManager(this);

        RefundOrderReq req = manager.getReq();
        switch (mEvent.position) {
            case 1://全退
                manager.setAll();
                break;
            case 2://部分
                manager.setPart();
                req.refundDay = mEvent.name;
                break;
            default:
                return;
        }
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        // The refund targets mId, the order currently loaded, with the reason taken from the
        // popup's id field.
        req.orderId = mId;
        req.reason = mEvent.id;

        manager.setOnResultBackListener(new RefundOrderManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                ManagerExitRes res = (ManagerExitRes) data;
                if (res.code == 0) {
                    mPopupRefund.dismiss();
                    ToastUtile.showToast(res.msg);
                    getDetails();
                } else ToastUtile.showToast(res.msg);
            }

            @Override
            public void onFailed(String msg) {

                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        // The request is sent first and the progress dialog shown after; both callbacks dismiss
        // it.
        manager.doRequest();
        dialogShow();
    }

}
