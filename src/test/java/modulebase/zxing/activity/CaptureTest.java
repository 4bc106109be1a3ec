/*
 * Checks a scan screen built on MBaseCaptureActivity. Once it is set up, its RQCardView has been
 * laid out, and drawing it once and draining the main looper puts the 扫描 hint below the frame. A
 * BarcodeResult handed to barcodeResult reaches onScanResult as text, format name and a time
 * string.
 */
package modulebase.zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import basemodule.R;
import modulebase.zxing.view.RQCardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen lays out its frame and hands a decoded code to onScanResult.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends AppTestBase {

    /** A screen of the app's kind: keeps what it was handed. */
    public static class ScanScreen extends MBaseCaptureActivity {
        /**
         * Fields the test reads; they stay null until onScanResult runs.
         */
        String content;
        String format;
        String time;

        @Override
        protected void onScanResult(String content, String decodeType, String time) {
            this.content = content;
            this.format = decodeType;
            this.time = time;
        }
    }

    @Test
    public void decodedCodeBecomesResult() throws Exception {
        ScanScreen scan = Robolectric.buildActivity(ScanScreen.class).setup().get();
        RQCardView card = scan.findViewById(R.id.capture_card_view);
        assertTrue(card.getWidth() > 0);
        // The frame drawn once puts the hint under it.
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
        // Idling the main looper runs the work the draw left queued, so the hint row is filled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout hints = scan.findViewById(R.id.capture_text_ll);
        assertEquals("扫描", ((TextView) hints.getChildAt(0)).getText().toString());

        // The Result carries no raw bytes or result points. Only its text and its QR_CODE format
        // feed the checks, and the time is only checked to be non-empty.
        Result result = new Result("patient-42", null, null, BarcodeFormat.QR_CODE, 1700000000000L);
        scan.barcodeResult(new BarcodeResult(result, null));
        assertEquals("patient-42", scan.content);
        assertEquals("QR_CODE", scan.format);
        assertTrue(scan.time, scan.time.length() > 0);
    }
}
