/*
 * Runs a one-shot barcode scan and hands the decoded text, format name and formatted time to
 * onScanResult, which subclasses override. onCreate wires the layout's BarcodeView to this
 * activity as its callback and gives the RQCardView overlay a Handlers instance. The card view
 * uses that handler to ask for a hint label below its frame. Candidate points from the decoder are
 * pushed into the card view and redrawn. The scanner runs between onResume and onPause.
 */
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
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.text.DateFormat;
import java.util.List;

import basemodule.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.DLog;
import modulebase.zxing.view.RQCardView;
import modulebase.zxing.view.RQCodeView;

/**
 * 扫码Activity，需要重写onScanResult
 */

public class MBaseCaptureActivity extends MBaseNormalBar implements BarcodeCallback {
    private RQCodeView qrcodeView;
    private SurfaceView surfaceView;
    private LinearLayout textLayout;
    private BarcodeView barcodeView;
    private RQCardView cardView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_capture);
        barcodeView = (BarcodeView) findViewById(R.id.capture_bv);
        cardView = (RQCardView) findViewById(R.id.capture_card_view);
        textLayout = (LinearLayout) findViewById(R.id.capture_text_ll);
        // The card view posts its hint only once this handler is set; until then it retries on
        // each draw.
        cardView.setHintLayoutHandler(new Handlers());
        // Registered before onInit, so subclass setup runs with the decode callback already in
        // place.
        barcodeView.decodeSingle(this);
        onInit();
    }

    protected void onInit() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        setOrientation();
        // Paired with pause() in onPause, so each resume is balanced by a pause.
        barcodeView.resume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The format name comes from the enum's toString, for example "QR_CODE", and the timestamp is
     * shown as a short date and time in the default locale. The log gets labelled lines, while
     * onScanResult gets the bare values.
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

    /**
     * The camera's decoder hands each decoded code here.
     */
    @Override
    public void barcodeResult(BarcodeResult result) {
        handleDecodeInternally(result.getResult(), null);
    }

    /**
     * Each batch is added to the card view's set, and invalidate() triggers an onDraw that draws
     * and then moves that set on.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
        for (ResultPoint point : resultPoints) {
            cardView.addPossibleResultPoint(point);
        }
        cardView.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created in onCreate, so it handles messages on the main thread. arg1 is the top margin in
     * pixels. Each message appends one more white "扫描" label to textLayout.
     */
    class Handlers extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int Y = msg.arg1;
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
     * Hook with the raw decoded text, the format name and the formatted time. It does nothing by
     * default.
     */
    protected void onScanResult(String content, String decodeType, String time) {

    }

    private void setOrientation() {
    }
}
