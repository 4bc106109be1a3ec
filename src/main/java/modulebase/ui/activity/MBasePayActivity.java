/*
 * Base pay screen: it inflates a shared layout, wires the pay button and the two payment-method
 * rows, and leaves the order logic to subclass hooks. Selecting a row sets isAlipay, checks that
 * row's radio button and unchecks the other. Pressing pay passes the current choice to optionPay.
 * A subclass calls payAlipay with the order string, which sets isPay and blocks the back key until
 * the listener reports success or failure.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import basemodule.R;

import com.library.baseui.utile.other.StringUtile;
import com.pay.zfb.PayAlipayManager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/**
 * 支付基类
 */
public class MBasePayActivity extends MBaseNormalBar {
    TextView payTimeTv;
    protected TextView patNumTv;
    RadioButton payZfbRb;
    RadioButton payWxRb;
    TextView payHintTv;
    /**
     * Defaults to Alipay, so optionPay receives true if the user never tapped a row.
     */
    private boolean isAlipay = true;
    /**
     * Read when the layout is set in onCreate, so a subclass must assign it before calling
     * super.onCreate for it to take effect.
     */
    protected boolean isLoading;
    private PayAlipayManager alipayManager;
    private boolean isPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_pay, isLoading);
        setBarBack();
        setBarColor();
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        patNumTv = (TextView) findViewById(R.id.pat_num_tv);
        payZfbRb = (RadioButton) findViewById(R.id.pay_zfb_rb);
        payWxRb = (RadioButton) findViewById(R.id.pay_wx_rb);
        payHintTv = (TextView) findViewById(R.id.pay_hint_tv);
        findViewById(R.id.pay_tv).setOnClickListener(this);
        findViewById(R.id.pay_zfb_rl).setOnClickListener(this);
        findViewById(R.id.pay_wx_rl).setOnClickListener(this);
        // The time and hint rows stay hidden until setTime or setHint supplies text.
        payTimeTv.setVisibility(View.GONE);
        payHintTv.setVisibility(View.GONE);
    }

    protected void setPrice(String price) {
        patNumTv.setText(StringUtile.getPrice(price));
    }

    protected void setHint(String str) {
        payHintTv.setText(str);
        payHintTv.setVisibility(View.VISIBLE);
    }

    protected void setTime(Spanned strings) {
        payTimeTv.setText(strings);
        payTimeTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClick(int i) {
        if (i == R.id.pay_tv) {
            optionPay(isAlipay);
        } else if (i == R.id.pay_zfb_rl) {
            isAlipay = true;
            payZfbRb.setChecked(true);
            payWxRb.setChecked(false);
            optionAlipay();

        } else if (i == R.id.pay_wx_rl) {
            isAlipay = false;
            payWxRb.setChecked(true);
            payZfbRb.setChecked(false);
            optionWX();
        }
    }

    protected void payAlipay(String info) {
        // The manager is created on the first call and reused afterwards, keeping the listener
        // attached at creation.
        if (alipayManager == null) {
            alipayManager = new PayAlipayManager(this);
            alipayManager.setOnPayListener(new PayOnListener());
        }
        isPay = true;
        alipayManager.pay(info);

    }

    @Override
    public void onBackPressed() {
        // While a payment is in flight, back only shows a toast. Otherwise a subclass can still
        // consume the press by returning true from payBackPressed.
        if (isPay) {
            ToastUtile.showToast("正在支付,请稍等...");
            return;
        }
        if (payBackPressed())
            return;
        super.onBackPressed();
    }

    protected boolean payBackPressed() {
        return false;
    }

    protected void optionWX() {
    }

    protected void optionAlipay() {
    }

    protected void optionPay(boolean isAlipay) {
    }

    /**
     * Both result callbacks clear isPay before reacting, which releases the back key again.
     */
    class PayOnListener implements PayAlipayManager.PayListener {
        @Override
        public void onPaySucceed(double totalAmount) {
            isPay = false;
            paySucceed();
        }

        @Override
        public void onPayFailed(double totalAmount, String code, String errorMsg) {
            isPay = false;
            ToastUtile.showToast(errorMsg);
        }

        /**
         * Leaves isPay unchanged, so the back key stays blocked after this callback alone.
         */
        @Override
        public void onPayAffirm(double totalAmount) {

        }
    }

    protected void paySucceed() {

    }
}
