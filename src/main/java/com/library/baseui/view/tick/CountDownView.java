/*
 * A text view that runs a 60-second verification-code countdown on the main thread. A click
 * reaches OnRequestCode only while idle; timeStart then sets time to 60 and posts tick each
 * second, and each tick lowers time and redraws until it reaches 0, when the view resets and
 * reports the finish. time, isCounting and the pending tick are the shared state, and timeRest
 * clears all three.
 */
package com.library.baseui.view.tick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 获取验证码的倒计时按钮: 点击时交给 OnRequestCode 去请求, timeStart() 开始 60 秒倒计时,
 * 倒计时中不可点击; timeStop() / timeRest() 回到 "获取验证码"
 */
public class CountDownView extends AppCompatTextView implements View.OnClickListener {
    private static final int TIME_TOTAL = 60;
    private static final String TEXT_NORMAL = "获取验证码";

    protected OnRequestCode onRequestCode;
    protected OnCountDownListener onCountDownListener;
    //[0] 可点击时的颜色, [1] 倒计时中的颜色
    private int[] textColors = new int[]{0xff0893FF, 0xff939699};
    private int time;
    private boolean isCounting;
    /**
     * Bound to the main looper, so tick runs on the UI thread and may set text; removing its
     * callbacks is how each stop path ends the countdown.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: timeStart shows "60s后重新获取"; the first tick a second later shows 59, and the
            // tick that brings time to 0 resets the view instead of showing 0s, so the text runs
            // from 60 down to 1.
            time--;
            if (time <= 0) {
                timeStop();
                if (onCountDownListener != null) {
                    onCountDownListener.onCountDownFinish();
                }
                return;
            }
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        timeRest();
    }

    public void setOnRequestCode(OnRequestCode onRequestCode) {
        this.onRequestCode = onRequestCode;
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
        // Applies the colour for the current state at once; the array needs at least two entries.
        setTextColor(isCounting ? textColors[1] : textColors[0]);
    }

    //开始倒计时
    public void timeStart() {
        // Dropping a pending tick first means a second timeStart restarts from 60 instead of
        // running two ticks together.
        handler.removeCallbacks(tick);
        isCounting = true;
        time = TIME_TOTAL;
        setTextColor(textColors[1]);
        showTime();
        if (onCountDownListener != null) {
            onCountDownListener.onCountDownStart();
        }
        handler.postDelayed(tick, 1000);
    }

    //停止倒计时, 可以重新获取
    public void timeStop() {
        timeRest();
    }

    //重置计时
    public void timeRest() {
        handler.removeCallbacks(tick);
        isCounting = false;
        time = 0;
        setTextColor(textColors[0]);
        setText(TEXT_NORMAL);
    }

    private void showTime() {
        String value = time + "s后重新获取";
        setText(value);
        if (onCountDownListener != null) {
            onCountDownListener.onCountDownTick(value);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks during a countdown or with no listener set are dropped, so no second request
        // starts within one countdown.
        if (isCounting || onRequestCode == null) {
            return;
        }
        onRequestCode.onCodeRequest(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view leaves its window.
        handler.removeCallbacks(tick);
    }

    public interface OnRequestCode {
        //点击获取验证码
        void onCodeRequest(CountDownView view);

        //获取验证码失败
        void onCodeFailed(int code);

        //校验验证码完成
        void onCodeComplete(boolean ok, Object data);
    }

    public interface OnCountDownListener {
        void onCountDownTick(String value);

        void onCountDownFinish();

        void onCountDownStart();
    }
}
