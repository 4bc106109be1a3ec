/*
 * Serves as the capture screen passed to the ZXing integrator, adding nothing to the library's
 * CaptureActivity.
 */
package com.example.mnurse.ui.activity.health;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanCodeActivity extends CaptureActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
