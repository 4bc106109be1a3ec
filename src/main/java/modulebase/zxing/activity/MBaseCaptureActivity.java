package modulebase.zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;

import java.text.DateFormat;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.DLog;
import modulebase.zxing.view.RQCodeView;

/**
 * 扫码Activity，需要重写onScanResult
 */

public class MBaseCaptureActivity extends MBaseNormalBar {
    private RQCodeView qrcodeView;
    private SurfaceView surfaceView;
    private LinearLayout textLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has returned, so the base bar's setup is done before any
        // subclass initialisation.
        onInit();
    }

    protected void onInit() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        setOrientation();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The log shows labelled values, but onScanResult receives the raw text, the format name and
     * the short date-time string formatted in the default locale.
     */
    private void handleDecodeInternally(Result result, Bitmap barcode) {
        String format = result.getBarcodeFormat().toString();
        String formatStr = "格式：" + format;
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        String times = formatter.format(result.getTimestamp());
        String time = "时间：" + times;
        String content = result.getText();
        String contentStr = "内容：" + content;
        DLog.e("扫码结果", formatStr + "\n" + time + "\n" + contentStr);
        onScanResult(content, format, times);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class Handlers extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the hint's top margin in pixels, e.g. a frame bottom of 800 plus 30
            // gives 830.
            int Y = msg.arg1;
            // Every message adds one more label, so repeated messages stack duplicate hints.
            TextView textView = new TextView(MBaseCaptureActivity.this);
            textView.setTextColor(Color.WHITE);
            textView.setText("扫描");

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, Y, 0, 0);
            textView.setLayoutParams(params);
            textLayout.addView(textView);
        }
    }

    /**
     * Override to handle a decode; this default does nothing.
     */
    protected void onScanResult(String content, String decodeType, String time) {

    }

    private void setOrientation() {
    }
}
