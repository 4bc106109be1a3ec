/*
 * Shows one physical-examination order fetched by the id passed in the "arg0" extra. initViews
 * binds the widgets, then getDataFromNet requests the order and fills the views from the response.
 * The order type decides whether the single-index block is shown, and the status decides the top
 * text and the bottom button. For status "0" a countdown runs through showPrompt and rewrites the
 * top text every second. A RefreshListEvent on the EventBus reloads the order, and onDestroy
 * cancels the timer and unregisters from the bus.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.PhysicalOrderDetailsManager;
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;
import com.example.mnurse.net.res.nurse.PhysicalExaminationSaveOrderReq;
import com.example.mnurse.net.res.nurse.PhysicalOrderDetailsRes;
import com.library.baseui.utile.other.StringUtile;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhysicalOrderDetailsActivity extends MBaseNormalBar {

    private TextView mTvTop, mTvBottomPay;
    private TextView mTvReportType, mTvReportPrice, mTvReportMoney, mTvOrderNumber, mTvOrderDate, mTvPhone, mTvServiceTime, mTvReport;
    private RelativeLayout mRlUnit;
    private TextView mTvAbnormalName, mTvAbnormalContent, mTvAbnormalReference, mTvAbnormalUnit;
    private View mAbnormalView;
    private LinearLayout mLlSingle;
    private PhysicalOrderDetailsManager mManager;
    /**
     * Order id read from the "arg0" extra in onCreate and sent with every request, including
     * reloads started by onBack.
     */
    private String mId;
    private ImageView mIvType, mIvReportType;
    /**
     * Holds at most one live countdown. Both showPrompt and each response cancel it before
     * anything new starts.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Last countdown text built in onTick, in the same format as getDataFormatms1.
     */
    private String mWaitSeconds;
    /**
     * Latest successful response object. onFinish writes into it, so it must be set before any
     * countdown can end.
     */
    private PhysicalOrderDetailsRes.PhysicalOrderDetails mObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_order_details);
        mId = this.getStringExtra("arg0");
        setBarColor();
        setBarBack();
        setBarTvText(1, "订单详情");
        initViews();
        // Registering before the first fetch lets a RefreshListEvent reload the page at any point
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        getDataFromNet();
    }

    private void getDataFromNet() {
        // The manager is created once and reused by every reload. Only the id and the listener are
        // set again on each call.
        if (mManager == null) mManager = new PhysicalOrderDetailsManager(this);
        mManager.getReq().setId(mId);
        // A new listener replaces the old one on every call. Both callbacks dismiss the dialog
        // opened just before doRequest.
        mManager.setOnResultBackListener(new PhysicalOrderDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object o) {
                dialogDismiss();
                PhysicalOrderDetailsRes res = (PhysicalOrderDetailsRes) o;
                // Only code 0 counts as success. Any other code leaves the views as they were and
                // shows the server message in a toast.
                if (res.getCode() == 0) {
                    mObj = res.getObj();
                    PhysicalExaminationSaveOrderReq examinationOrderVo = mObj.getExaminationOrderVo();
                    mTvOrderNumber.setText("订单编号：" + examinationOrderVo.getOrderNumber());
                    mTvOrderDate.setText("创建时间：" + examinationOrderVo.getChangeCreateTime());
                    mTvReportType.setText(examinationOrderVo.getOrderTitle());
                    mTvReportPrice.setText("￥" + examinationOrderVo.getChangeReportPrice());
                    // The total is the same report price as the line above, so price and total
                    // always match.
                    mTvReportMoney.setText("合计：￥" + examinationOrderVo.getChangeReportPrice());
                    mTvPhone.setText(examinationOrderVo.getMobile());
                    mTvServiceTime.setText(examinationOrderVo.getChangeServiceTime());
                    mTvReport.setText(examinationOrderVo.getReportName());
                    String orderType = examinationOrderVo.getOrderType();
                    // Order type "1" is the only case that fills the single-index block, and it
                    // uses the abnormal-index details of the order.
                    if (TextUtils.equals("1", orderType)) {
                        mLlSingle.setVisibility(View.VISIBLE);
                        mIvReportType.setImageResource(R.drawable.icon_single_physical);
                        PhysicalExaminationRes.AllIndexsContentDetails examinationAbnormalIndexDetailVo = examinationOrderVo.getExaminationAbnormalIndexDetailVo();
                        mTvAbnormalName.setText(examinationAbnormalIndexDetailVo.getIndexName());
                        mTvAbnormalContent.setText(examinationAbnormalIndexDetailVo.getIndexValue());
                        String referenceRange = examinationAbnormalIndexDetailVo.getReferenceRange();
                        String unit = examinationAbnormalIndexDetailVo.getUnit();
                        // The reference range and the unit share one row and its divider view. For
                        // example, a reference range of "3.5-5.5" with an empty unit shows the row
                        // and the reference, and hides the unit.
                        if (TextUtils.isEmpty(referenceRange) && TextUtils.isEmpty(unit)) {
                            mRlUnit.setVisibility(View.GONE);
                            mAbnormalView.setVisibility(View.GONE);
                        } else {
                            mRlUnit.setVisibility(View.VISIBLE);
                            mAbnormalView.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(referenceRange)) {
                                mTvAbnormalReference.setVisibility(View.GONE);
                            } else {
                                mTvAbnormalReference.setVisibility(View.VISIBLE);
                                mTvAbnormalReference.setText("参考范围：" + examinationAbnormalIndexDetailVo.getReferenceRange());
                            }
                            if (TextUtils.isEmpty(unit)) {
                                mTvAbnormalUnit.setVisibility(View.GONE);
                            } else {
                                mTvAbnormalUnit.setVisibility(View.VISIBLE);
                                mTvAbnormalUnit.setText("单位：" + examinationAbnormalIndexDetailVo.getUnit());
                            }
                        }
                    } else {
                        // Types "2" and "3" only change the icon. Any other type keeps the icon
                        // set by an earlier load but still hides the single-index block.
                        if (TextUtils.equals("2", orderType)) {
                            mIvReportType.setImageResource(R.drawable.icon_all_abnormal_physical);
                        } else if (TextUtils.equals("3", orderType)) {
                            mIvReportType.setImageResource(R.drawable.icon_all_physical);
                        }
                        mLlSingle.setVisibility(View.GONE);
                    }
                    String status = examinationOrderVo.getStatus();
                    // Cancelling before the status check stops a countdown left over from an
                    // earlier load. Without it, an order that has since been paid could still show
                    // the countdown or be marked "4".
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    // Status "0" is the only branch that does not set the top text here. The
                    // countdown writes it on each tick instead.
                    if (TextUtils.equals("0", status)) {
                        mTvBottomPay.setText("付款");
                        mTvBottomPay.setVisibility(View.VISIBLE);
                        int remainingSeconds = examinationOrderVo.getRemainingSeconds();
                        Log.e("invalidSeconds ", "" + remainingSeconds);
                        // For example, 900 remaining seconds start a 900000 ms countdown that
                        // ticks every 1000 ms.
                        showPrompt(remainingSeconds);
                    } else if (TextUtils.equals("1", status)) {
                        // For status "1" the bottom button is shown only when the refund flag is
                        // "1". The top text is the server's status text in both cases.
                        if (TextUtils.equals("1", mObj.getIsRefund())) {
                            mTvBottomPay.setText("申请退款");
                            mTvBottomPay.setVisibility(View.VISIBLE);
                            mTvTop.setText(examinationOrderVo.getChangeStatus());
                        } else {
                            mTvTop.setText(examinationOrderVo.getChangeStatus());
                            mTvBottomPay.setVisibility(View.GONE);
                        }
                    } else if (TextUtils.equals("2", status)) {
                        mTvBottomPay.setText("评价");
                        mTvTop.setText(examinationOrderVo.getChangeStatus());
                        mTvBottomPay.setVisibility(View.VISIBLE);
                    } else {
                        mTvTop.setText(examinationOrderVo.getChangeStatus());
                        mTvBottomPay.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        dialogShow();
        mManager.doRequest();
    }

    private void initViews() {
        mIvType = (ImageView) findViewById(R.id.iv);
        mIvReportType = (ImageView) findViewById(R.id.iv_report_type);
        mTvTop = (TextView) findViewById(R.id.tv_top);
        mTvBottomPay = (TextView) findViewById(R.id.tv_pay);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        mTvReportType = (TextView) findViewById(R.id.tv_report_type);
        mTvReportPrice = (TextView) findViewById(R.id.tv_report_price);
        mTvReportMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvReport = (TextView) findViewById(R.id.tv_report);
        mTvServiceTime = (TextView) findViewById(R.id.tv_service_time);
        mTvAbnormalName = (TextView) findViewById(R.id.tv_name);
        mTvAbnormalContent = (TextView) findViewById(R.id.tv_content);
        mTvAbnormalReference = (TextView) findViewById(R.id.tv_referance);
        mTvAbnormalUnit = (TextView) findViewById(R.id.tv_unit);
        mAbnormalView = findViewById(R.id.view);
        mLlSingle = (LinearLayout) findViewById(R.id.ll_single);
        mRlUnit = (RelativeLayout) findViewById(R.id.rl_unit);
        // The bottom button is the only view given this click listener. onClick passes the click
        // on to the base class.
        mTvBottomPay.setOnClickListener(this);
    }

    public void showPrompt(int seconds) {
        // A reload must not leave an earlier countdown running
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The seconds are turned into milliseconds for the total length, with a tick every second.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125000 ms left formats as "02分05秒". That text is stored and also
                // placed as the middle one of three coloured pieces.
                mWaitSeconds = getDataFormatms1(millisUntilFinished);
                // The color array and the text array are parallel. The countdown is the middle
                // piece, between two pieces in the same grey.
                Spanned str = StringUtile.getHtmlColor(new String[]{"#666666", "#f4888c", "#666666"},
                        new String[]{"请在", getDataFormatms1(millisUntilFinished), "内完成支付,超时订单自动取消"});
                mTvTop.setText(str);
            }

            @Override
            public void onFinish() {
                mTvTop.setText("已过期");
                // Only the local copy is marked "4". The next reload replaces it with the server's
                // status. mObj is always set before showPrompt is called.
                mObj.getExaminationOrderVo().setStatus("4");
                mTvBottomPay.setVisibility(View.GONE);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Formats a length in milliseconds as minutes and seconds. The value is treated as an instant
     * counted from the epoch.
     */
    public static String getDataFormatms1(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm分ss秒");
        // GMT keeps the device time zone from shifting the value. The pattern has no hour field,
        // so only the minutes and seconds within the hour appear.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // DateFormat.format(Object) accepts a Number and reads it as milliseconds.
        return simpleDateFormat.format(s);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Runs on the main thread, because the reload shows a dialog and later touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event) {
        // Fetches the order again. The response cancels the current countdown and builds the views
        // anew from the new status.
        getDataFromNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to views after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Unregistering pairs with the register call in onCreate, so no events reach this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
