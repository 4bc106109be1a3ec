/*
 * Activity that, when created, shows the activity_clock_alarm layout, then writes an empty
 * error-level log entry and shows an empty toast through ToastUtile.
 */
package com.belrofen.step.lib.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.belrofen.step.lib.R;

import modulebase.utile.other.ToastUtile;

public class ClockAlarmActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_alarm);
        Log.e("","");
        ToastUtile.showToast("");
    }
}
