/*
 * Barcode scanning screen that takes all of its capture behaviour from the journeyapps
 * CaptureActivity.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanCodeActivity extends CaptureActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
