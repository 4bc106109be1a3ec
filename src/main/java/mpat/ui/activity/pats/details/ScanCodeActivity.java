/*
 * The capture screen used by the barcode scan, with the behaviour of the library's CaptureActivity
 * unchanged.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanCodeActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
