/*
 * Shows one care order's details for a manager and runs the manager actions the order's state
 * allows: accept, evaluate, dispatch, transfer, change price, change time and refund. onCreate
 * reads the order id, binds views and calls getDetails, whose response goes to setData; setData
 * fills the screen, stores the order in mCarerOrderVo and picks which bottom-bar button shows from
 * the order status and receiver. Clicks in onClick and popup results in onPopupBack read
 * mCarerOrderVo to build requests, and each successful change reloads through getDetails.
 * Event-bus events also reload, so the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.elvitec.pat.mmanager.ui.activity;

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
 * Screen built on the project's base bar activity; it also takes popup results through
 * onPopupBack, since the popups are given this activity as their listener.
 */
public class ManagerOrderDetailsActivity extends MBaseNormalBar{

    /**
     * Row containers shown or hidden by setData; mRlContent wraps the whole detail body and stays
     * INVISIBLE until an order has loaded.
     */
    private View mRlContent, mRlRequirement, mRlDisease, mRlExpectDay, mRlGood, mRlStar;
    private TextView mTvType, mTvStartTime, mTvName, mTvEndTime, mTvCreateTime, mTvPhone,
            mTvPatientName, mTvTime, mTvAddressType, mTvAddress, mTvRemark, mTvActualPrice,
            mTvOrderPrice, mTvOrderNumber, mTvJudgeTitle, mTvStartTimeDes, mTvWeight, mTvSupportService,
            mTvTruePay, mTvAcceptName, mTvRequirement, mTvDisease, mTvGood, mTvStar, mTvExpectDay;
    private RecyclerView mRcJudge;

    /**
     * Bottom-bar buttons; setData decides their visibility and the label of mTvJudge, and onClick
     * routes by that same status.
     */
    private TextView mTvChangeTime, mTvJudge, mTvChnagePrice;
    private View mRvBottom;

    /**
     * mId is the order id sent by every getDetails call; PushConsultEvent can replace it.
     */
    private String mId, mWaitSeconds;
    private CountDownTimer mCountDownTimer;
    /**
     * Order from the last successful load; null before the first load or when a response carries
     * no order, and every click and popup handler reads it.
     */
    private GetOrderListRes.GetOrderObj mCarerOrderVo;
    /**
     * Created on first accept and then reused for later accepts.
     */
    private ManagerAcceptManager mAcceptManager;
    private GetOrderDetailsRes.OrderDetailsObj mDetailsObj;
    /**
     * Popups are created the first time they are needed and kept for reuse.
     */
    private PopupChnageTime mPopChangeTime;
    private PopupChnageMoney mPopChangeMoney;
    private PopupRefund mPopupRefund;

    /**
     * Holds the refund popup result between the confirmation dialog and drawbackMoney, which reads
     * its position, name and id.
     */
    private SexAndAgeHeightEvent mEvent;

    /**
     * Lazily created and reused by every getDetails call.
     */
    private GetOrderDetailsManager mDetailsManager;

    private GetOrderDetailsManager mManager;

    private TextView mTvSupportEdu, mTvSupportName, mTvSupportWorkYear, mTvSupportGood,
            mTvSupporter, mTvChangeOwerDes, mTvChangeOwer, mTvChangeMoney, mTvChangeMoneyDes;
    private View mLlSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_order_details);

        // The order id comes from the "arg0" extra, with "orderId" as the fallback when that is
        // empty.
        mId = getStringExtra("arg0");
        if (TextUtils.isEmpty(mId)) {
            mId = getStringExtra("orderId");
        }
        setBarColor();
        setBarBack();
        setBarTvText(1,"订单详情");

        // Views must be bound before getDetails, because its response writes straight into them
        // through setData.
        initViews();

        getDetails();

        // After registering, RefreshDataEvent and PushConsultEvent reach the onBack methods below
        // on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /************************************************************************
     * 功能函数分界线
     ***********************************************************************/

    private void getDetails() {
        // One manager serves every reload; only its request id and listener are set again on each
        // call.
        if (null == mDetailsManager) {
            mDetailsManager = new GetOrderDetailsManager(this);
        }
        // The id is copied on each call, so a reload after PushConsultEvent changed mId fetches
        // the new order.
        mDetailsManager.getReq().orderId = mId;
        mDetailsManager.setOnResultBackListener(new GetOrderDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                GetOrderDetailsRes res = (GetOrderDetailsRes) object;
                // Only code 0 with a non-null obj reaches setData; any other reply shows the
                // server message and leaves the screen as it was.
                if (res.code == 0) {
                    if (null != res.obj) {
                        ManagerOrderDetailsActivity.this.setData(res.obj);
                    } else {
                        ToastUtile.showToast(res.msg);
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
                ToastUtile.showToast(errMsg);
            }
        });
        mDetailsManager.doRequest();
        dialogShow();
    }

    private void initViews() {
        mRcJudge = (RecyclerView) findViewById(R.id.rc_judge);
        mRcJudge.setLayoutManager(new LinearLayoutManager(this));
        mRlContent = (View) findViewById(R.id.rl_content);
        mRlExpectDay = findViewById(R.id.rl_expect_day);
        mRlStar = findViewById(R.id.rl_star);
        mRlGood = findViewById(R.id.rl_good);
        // Kept invisible rather than gone so the layout keeps its space while the body has no
        // data; setData makes it visible.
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
        // The start-time label and the pay label use the generic ids tv1 and tv335 from the
        // layout.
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
        // The activity is registered as the click listener; the clicks are matched by view id in
        // onClick(int).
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
     * Fills every section from one response; it runs again on each reload, which is why each
     * branch sets both the visible and the hidden state instead of relying on defaults.
     */
    private void setData(GetOrderDetailsRes.OrderDetailsObj obj) {
        if (null == obj) {
            return;
        }
        // Assigned before the null check, so a response without an order clears the previous one
        // and the click handlers then do nothing.
        mCarerOrderVo = obj.carerOrderVo;
        if (null == mCarerOrderVo) {
            return;
        }

        //转单
        ArrayList<GetOrderDetailsRes.ChangeOwnerVo> vs = obj.carerOrderManageChangeLogVoList;
        // Transfer log: each entry adds a numbered block; with two entries the text reads
        // "1.转单时间：… 由A转给B\n转单描述：…\n2.…". Because i + 1 is added before the first string, it is
        // integer addition, giving 1, 2, and so on.
        if (null != vs && 0 != vs.size()) {
            mTvChangeOwer.setVisibility(View.VISIBLE);
            mTvChangeOwerDes.setVisibility(View.VISIBLE);
            String text = "";
            for (int i = 0; i < vs.size(); i++) {
                GetOrderDetailsRes.ChangeOwnerVo vo = vs.get(i);
                text += i + 1 + ".转单时间：" + CommonUtils.formatTimeSec(vo.createTime) + "   由" + vo.oldReceiverName +
                        "转给" + vo.newReceiverName + "\n转单描述：" + vo.changeMessage + "\n";
            }
            mTvChangeOwerDes.setText(text);
        } else {
            mTvChangeOwer.setVisibility(View.GONE);
            mTvChangeOwerDes.setVisibility(View.GONE);
        }

        //改价
        ArrayList<GetOrderDetailsRes.ChangePriceVo> vs1 = obj.carerOrderPriceLogVoList;
        // Price-change log, built the same way with the operator name and description per entry;
        // an empty or null list hides both views.
        if (null != vs1 && 0 != vs1.size()) {
            mTvChangeMoney.setVisibility(View.VISIBLE);
            mTvChangeMoneyDes.setVisibility(View.VISIBLE);
            String text = "";
            for (int i = 0; i < vs1.size(); i ++) {
                GetOrderDetailsRes.ChangePriceVo vo = vs1.get(i);
                text += i + 1 + ".改价时间："+ CommonUtils.formatTimeSec(vo.createTime) +
                        "    操作人：" + vo.updatePriceName +
                        "\n改价描述：" + vo.updateMsg + "\n";
            }
            mTvChangeMoneyDes.setText(text);
        } else {
            mTvChangeMoney.setVisibility(View.GONE);
            mTvChangeMoneyDes.setVisibility(View.GONE);
        }

        //护工
        GetOrderDetailsRes.CarerStaffVo vo = obj.carerStaffVo;
        // Carer section; sex "F" shows 女 and any other value, null included, shows 男.
        if (null != vo) {
            mTvSupporter.setVisibility(View.VISIBLE);
            mLlSupport.setVisibility(View.VISIBLE);
            String sex = "男";
            if (TextUtils.equals("F", vo.sex)) {
                sex = "女";
            }
            mTvSupportName.setText(vo.name + "  " + sex + "  " + vo.nation + "  " + vo.censusRegisterName);
            mTvSupportEdu.setText(vo.education);
            mTvSupportWorkYear.setText(vo.nurseExperience);
            mTvSupportGood.setText(vo.introduce);
            // Shows the carer's count of orders in service and completed orders.
            mTvSupportService.setText("服务中："+ vo.serviceCount +"单   服务完成："+ vo.serviceCompleteCount +"单");
        } else {
            mTvSupporter.setVisibility(View.GONE);
            mLlSupport.setVisibility(View.GONE);
        }

        //接单人
        String acceptName = mCarerOrderVo.receiverName;
        if (TextUtils.isEmpty(acceptName)) {
            mTvAcceptName.setText("无");
        } else {
            mTvAcceptName.setText(acceptName);
        }

        //状态
        String status = mCarerOrderVo.status;
        String receiverId = mCarerOrderVo.receiverId;
        //应付款
        if (TextUtils.equals("0", status) || TextUtils.equals("8", status) || TextUtils.equals("10", status)) {
            mTvTruePay.setText("待付金额:");
        } else {
            mTvTruePay.setText("实付金额:");
        }
        // Status "8" without a receiver shows only the accept button (接单) to everyone. With a
        // receiver it shows evaluate (评估) plus change price, and the bar is hidden unless the
        // receiver is the logged-in manager.
        if (TextUtils.equals("8", status)) {
            mRvBottom.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(receiverId)) {
                mTvChnagePrice.setVisibility(View.GONE);
                mTvChangeTime.setVisibility(View.GONE);
                mTvJudge.setText("接单");
                mTvJudge.setVisibility(View.VISIBLE);
            } else {
                mTvJudge.setVisibility(View.VISIBLE);
                mTvChnagePrice.setVisibility(View.VISIBLE);
                mTvChangeTime.setVisibility(View.GONE);
                mTvJudge.setText("评估");
                if (!TextUtils.equals(receiverId, application.getManagerInfo().adminUserVo.id)) {
                    mRvBottom.setVisibility(View.GONE);
                }
            }
        } else if (TextUtils.equals("1", status)) {
            mRvBottom.setVisibility(View.VISIBLE);
            mTvChnagePrice.setVisibility(View.GONE);
            mTvChangeTime.setVisibility(View.GONE);
            mTvJudge.setText("派单");
            mTvJudge.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(receiverId, application.getManagerInfo().adminUserVo.id)) {
                mRvBottom.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("2", status) || TextUtils.equals("9",status)) {
            mRvBottom.setVisibility(View.VISIBLE);
            mTvChnagePrice.setVisibility(View.GONE);
            mTvChangeTime.setVisibility(View.GONE);
            mTvJudge.setText("转单");
            mTvJudge.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(receiverId, application.getManagerInfo().adminUserVo.id)) {
                mRvBottom.setVisibility(View.GONE);
            } else {
                mRvBottom.setVisibility(View.VISIBLE);
            }
        }else if (TextUtils.equals("6", status)) {
            mRvBottom.setVisibility(View.VISIBLE);
            mTvChnagePrice.setVisibility(View.GONE);
            mTvChangeTime.setVisibility(View.GONE);
            mTvJudge.setText("退款");
            mTvJudge.setVisibility(View.VISIBLE);
        } else {//其他状态不显示底部按钮
            mRvBottom.setVisibility(View.GONE);
        }

        mRlContent.setVisibility(View.VISIBLE);
        mTvType.setText(mCarerOrderVo.changeStatus);
        mTvStartTime.setText(CommonUtils.formatTimeSec(mCarerOrderVo.serviceTime));
        // An empty end time shows 待定 (to be decided) instead of a formatted time.
        if (TextUtils.isEmpty(mCarerOrderVo.serviceEndTime)) {
            mTvEndTime.setText("待定");
        } else {
            String endTime = mCarerOrderVo.serviceEndTime;
            mTvEndTime.setText(CommonUtils.formatTimeSec(endTime));
        }
        String weight = mCarerOrderVo.weight;
        String height = mCarerOrderVo.height;
        // Missing values show 未填写 (not filled); height comes first, so height "170" with no weight
        // shows "170 / 未填写".
        if (TextUtils.isEmpty(weight)) {
            weight = "未填写";
        }
        if (TextUtils.isEmpty(height)) {
            height = "未填写";
        }
        mTvWeight.setText(height + " / " + weight);
        mTvTime.setText(mCarerOrderVo.serviceMonth + "天");
        // Type "1" tags the service name as monthly (月); any other value tags it as daily (天).
        if (TextUtils.equals("1", mCarerOrderVo.type)) {
            mTvName.setText(mCarerOrderVo.serviceName + "(月)");
        } else {
            mTvName.setText(mCarerOrderVo.serviceName+"(天)");
        }
        // Patient sex uses the same rule as the carer: only "F" gives 女.
        String sex = "女";
        if (!TextUtils.equals("F", mCarerOrderVo.sex)) {
            sex = "男";
        }
        mTvPatientName.setText(mCarerOrderVo.name + "  " +
                mCarerOrderVo.patientRelationship + "  " + sex + "  " + mCarerOrderVo.selfCareName);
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



        // Service type "1" hides the star, skills and expected-date rows, and "2" shows and fills
        // them; any other value leaves the rows as they were.
        String type = mCarerOrderVo.serviceTypeValue;
        if (TextUtils.equals("1", type)) {
            mRlStar.setVisibility(View.GONE);
            mRlGood.setVisibility(View.GONE);
            mRlExpectDay.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", type)) {
            mRlExpectDay.setVisibility(View.VISIBLE);
            mRlStar.setVisibility(View.VISIBLE);
            mRlGood.setVisibility(View.VISIBLE);
            ArrayList<GetOrderDetailsRes.ServiceSkills> skillList = obj.carerOrderSkillVoList;
            String skill = "";
            // Skill names are joined with two spaces, so ["A","B","C"] becomes "A  B  C"; an empty
            // list leaves the text empty.
            if (null != skillList && skillList.size() > 0) {
                for (int i = 0; i < skillList.size(); i ++) {
                    String name = skillList.get(i).skillName;
                    if (TextUtils.isEmpty(skill)) {
                        skill = name;
                    } else {
                        skill += "  " + name;
                    }
                }
            }
            GetOrderDetailsRes.ServiceStarEntityDetail levelVo = obj.carerMaternityLevelVo;
            // Without a level object the star text is not set, so it keeps whatever an earlier
            // load put there.
            if (null != levelVo) {
                mTvStar.setText(levelVo.starName + "  " + levelVo.aliasName +"\r\n" + levelVo.description);
            }
            mTvGood.setText(skill);
            mTvExpectDay.setText(mCarerOrderVo.expectDate);
        }

        // Illness names are joined with two spaces like the skills; an empty or null list shows 无.
        ArrayList<GetOrderDetailsRes.DiseaseVo> list = obj.carerOrderIllnessVoList;
        if (null != list && list.size() > 0) {
            String dis = "";
            for (int i = 0; i < list.size(); i ++) {
                String name = list.get(i).illnessName;
                if (TextUtils.isEmpty(dis)) {
                    dis = name;
                } else {
                    dis += "  " + name;
                }
            }
            mTvDisease.setText(dis);
        } else {
            mTvDisease.setText("无");
        }

        // The demand list has the same DiseaseVo element type, which lets it reuse the variable
        // and read demandName from the same class.
        list = obj.carerOrderDemandVoList;
        if (null != list && list.size() > 0) {
            String dis = "";
            for (int i = 0; i < list.size(); i ++) {
                String name = list.get(i).demandName;
                if (TextUtils.isEmpty(dis)) {
                    dis = name;
                } else {
                    dis += "  " + name;
                }
            }
            mTvRequirement.setText(dis);
        } else {
            mTvRequirement.setText("无");
        }

        // An empty remark shows 无; otherwise the remark is shown as given.
        if (TextUtils.isEmpty(mCarerOrderVo.remark)) {
            mTvRemark.setText("无");
        } else {
            mTvRemark.setText(""+ mCarerOrderVo.remark);
        }
        mTvOrderNumber.setText(mCarerOrderVo.orderNumber);
        // Amounts are divided by 100 for display: 12345 shows "￥ 123.45", and 10000 shows "￥
        // 100.0" because the double is printed with its default form.
        double yingfu = Double.parseDouble(""+ mCarerOrderVo.amountPayable) / 100;
        double shifu = Double.parseDouble(""+ mCarerOrderVo.actualPayable) / 100;
        mTvOrderPrice.setText("￥ " + yingfu);
        mTvActualPrice.setText("￥ "+ shifu);

        //评估

        ArrayList<GetOrderDetailsRes.EvaluateEntity> list2 = obj.carerOrderEvaluateList;
        // A new adapter is created on each load, so the list always matches the latest
        // evaluations; with none, the title and list are hidden.
        if (null != list2 && list2.size() > 0) {
            mTvJudgeTitle.setVisibility(View.VISIBLE);
            mRcJudge.setVisibility(View.VISIBLE);
            ListRecyclerAdapterSupportEvaluate adapter = new ListRecyclerAdapterSupportEvaluate(list2, getResources(), this);
            mRcJudge.setAdapter(adapter);
        } else {
            mTvJudgeTitle.setVisibility(View.GONE);
            mRcJudge.setVisibility(View.GONE);
        }

    }

    /************************************************************************
     * 点击事件分界线
     ***********************************************************************/

    @Override
    protected void onClick(int id) {
        // Price changes open a separate screen with the order object rather than the price popup.
        if (id == R.id.tv_change_price) {//改价
            ActivityUtile.startActivity(ChangeOrderActivity.class, mCarerOrderVo);
        } else if (id == R.id.tv_change_time) {//改时间
            // The time popup is given the current order on every open, so it reflects the latest
            // reload.
            if (null == mPopChangeTime) {
                mPopChangeTime = new PopupChnageTime(this);
                mPopChangeTime.setOnPopupBackListener(this);
            }
            mPopChangeTime.setData(mCarerOrderVo);
            mPopChangeTime.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.tv_judge) {//接单、评估、派单、转单或退款
            // Guards against clicks before a load, or after a load that returned no order.
            if (null == mCarerOrderVo) {
                return;
            }
            String s = mCarerOrderVo.status;
            // Routing mirrors the labels set in setData; dispatch passes "1" and transfer passes
            // "2" to the same screen, along with the order id.
            if (TextUtils.equals("1", s)) {//派单
                ActivityUtile.startActivity(DispatchOrChangeActivity.class, "" + mCarerOrderVo.id, "1");
            } else if (TextUtils.equals("2", s) || TextUtils.equals("9", s)) {//转单
                ActivityUtile.startActivity(DispatchOrChangeActivity.class, "" + mCarerOrderVo.id, "2");
            } else if (TextUtils.equals("8", s)) {
                String receiverId = mCarerOrderVo.receiverId;
                if (TextUtils.isEmpty(receiverId)) {//接单
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("您确定要接受此订单吗？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            acceptOrder(mCarerOrderVo);
                        }
                    });
                    // A null negative listener just closes the dialog without sending anything.
                    builder.setNegativeButton("否", null);
                    builder.show();
                } else {//评估
                    ActivityUtile.startActivity(JudgeActivity.class, "" + mCarerOrderVo.id);
                }
            } else if (TextUtils.equals("10", s)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("您确定要接受此订单吗？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        acceptOrder(mCarerOrderVo);
                    }
                });
                builder.setNegativeButton("否", null);
                builder.show();
            } else if (TextUtils.equals("6", s)) {//退款
                // The refund popup is kept once created; its result comes back to onPopupBack as
                // POPUP_REFUND.
                if (null == mPopupRefund) {
                    mPopupRefund = new PopupRefund(ManagerOrderDetailsActivity.this);
                }
                mPopupRefund.setOnPopupBackListener(ManagerOrderDetailsActivity.this);
                mPopupRefund.showLocation(Gravity.BOTTOM);
            }
        } else super.onClick(id);
    }

    /************************************************************************
     * 弹出框和回调
     ***********************************************************************/

    @Override
    public void onPopupBack(int actionId, int position, Object obj) {
        // Action POP_ORDER_STATUS skips all handling here and goes straight to the base class.
        if (actionId != PopupChooseStatus.POP_ORDER_STATUS) {
            // The popup result's name field carries the new price as a string, and it is sent as
            // discountPrice together with the order id and the manager id.
            if (actionId == PopupChnageMoney.POPUP_CHANGE_MONEY) {//改价
                SexAndAgeHeightEvent event = (SexAndAgeHeightEvent) obj;
                String price = event.name;

                ManagerChangeMoneyManager manager = new ManagerChangeMoneyManager(this);
                ManagerChangeMoneyReq req = manager.getReq();
                req.orderId = mCarerOrderVo.id;
                req.discountPrice = price;
                req.loginUserId = application.getManagerInfo().adminUserVo.id;
                manager.setOnResultBackListener(new ManagerChangeMoneyManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object object) {
                        dialogDismiss();
                        ManagerExitRes res = (ManagerExitRes) object;
                        // On code 0 the popup closes and the details reload so the price log and
                        // amounts update; on other codes the popup stays open with the message
                        // shown.
                        if (res.code == 0) {
                            ToastUtile.showToast(res.msg);
                            mPopChangeMoney.dismiss();
                            getDetails();
                        } else {
                            ToastUtile.showToast(res.msg);
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        dialogDismiss();
                        ToastUtile.showToast(errMsg);
                    }
                });
                dialogShow();
                manager.doRequest();
            } else if (actionId == PopupChnageTime.POPUP_CHANGE_TIME) {//改时间
                // The event's name holds the chosen time and its id holds the reason text.
                SexAndAgeHeightEvent event = (SexAndAgeHeightEvent) obj;

                ManagerChangeTimeManager manager = new ManagerChangeTimeManager(this);
                ManagerChangeTimeReq req = manager.getReq();
                req.loginUserId = application.getManagerInfo().adminUserVo.id;
                req.orderId = mCarerOrderVo.id;
                // Seconds are appended, so a value ending in 08:30 is sent ending in 08:30:00.
                req.serviceTime = event.name + ":00";
                req.updateServiceTimeMsg = event.id;
                manager.setOnResultBackListener(new ManagerChangeTimeManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object object) {
                        dialogDismiss();

                        ManagerExitRes res = (ManagerExitRes) object;
                        if (res.code == 0) {
                            ToastUtile.showToast(res.msg);
                            mPopChangeTime.dismiss();
                            getDetails();
                        } else {
                            ToastUtile.showToast(res.msg);
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        dialogDismiss();
                        ToastUtile.showToast(errMsg);
                    }
                });
                manager.doRequest();
                dialogShow();
            } else if (actionId == PopupRefund.POPUP_REFUND) {//退款
                // Stored in a field because drawbackMoney runs later, from the dialog button, and
                // reads it from there.
                mEvent = (SexAndAgeHeightEvent) obj;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String tip = mEvent.name;
                // A non-empty name is the number of days, so "3" asks "您确定要退款3天吗？"; an empty name
                // asks to confirm a full refund.
                if (!TextUtils.isEmpty(tip)){
                    tip = "您确定要退款"+tip+"天吗？";
                } else {
                    tip = "您确定要退全款吗？";
                }
                builder.setMessage(tip);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        drawbackMoney();
                    }
                });
                builder.setNegativeButton("否", null);
                builder.show();
                // Returns so the refund action is not also passed to the base class; the price and
                // time actions do fall through to super after sending their requests.
                return;
            }
        }
        super.onPopupBack(actionId, position, obj);
    }




    /**
     * Reloads on the main thread whenever any code posts RefreshDataEvent, including acceptOrder
     * in this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshDataEvent event) {
        getDetails();
    }

    /**
     * Unregistering pairs with the register in onCreate, so the event bus drops its reference to
     * the closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Sends an accept request for the given order as the logged-in manager.
     */
    private void acceptOrder(GetOrderListRes.GetOrderObj carerOrderVo) {
        if (null == mAcceptManager) {
            mAcceptManager = new ManagerAcceptManager(this);
        }
        ManagerAcceptReq req = mAcceptManager.getReq();
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.orderId = carerOrderVo.id;
        mAcceptManager.setOnResultBackListener(new ManagerAcceptManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                // The server message is shown whatever the code. Success posts RefreshDataEvent
                // instead of calling getDetails, so every registered subscriber, this activity
                // included, reloads.
                dialogDismiss();
                ManagerJudgeFinishRes res = (ManagerJudgeFinishRes) object;
                ToastUtile.showToast(res.msg);
                if (res.code == 0) {
                    EventBus.getDefault().post(new RefreshDataEvent());
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
                ToastUtile.showToast(errMsg);
            }
        });
        dialogShow();
        mAcceptManager.doRequest();
    }

    /**
     * Handles push events for this screen only; toCompareTag decides whether the event targets
     * this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // The id is replaced before the type check, so even for types other than 3 the next reload
        // from any source fetches the pushed order.
        mId = event.consultId;
        Log.e("event ", Json.obj2Json(event));
        // Only type 3 reloads at once.
        if (event.type == 3) {
            getDetails();
        }
    }

    /**
     * Builds the refund request from mEvent: position 1 asks for a full refund and position 2 for
     * a partial one of mEvent.name days. Any other position returns without sending anything.
     */
    public void drawbackMoney() {
        RefundOrderManager manager = new RefundOrderManager(this);
        RefundOrderReq req = manager.getReq();
        int position = mEvent.position;
        if (position == 1) {//全款
            manager.setAll();
        } else if (position == 2) {//部分
            manager.setPart();
            req.refundDay = mEvent.name;
        } else {
            return;
        }
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        // Uses the loaded order's id, so the refund goes to the order that is displayed.
        req.orderId = "" + mCarerOrderVo.id;
        // The reason text from the popup travels in the event's id field.
        req.reason = mEvent.id;

        manager.setOnResultBackListener(new RefundOrderManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                ManagerExitRes res = (ManagerExitRes) object;
                // On code 0 the refund popup closes and the order reloads so the new status and
                // bar apply; on other codes the popup stays open and only the message shows.
                if (res.code == 0) {
                    mPopupRefund.dismiss();
                    ToastUtile.showToast(res.msg);
                    getDetails();
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
                ToastUtile.showToast(errMsg);
            }
        });
        manager.doRequest();
        dialogShow();
    }

}
