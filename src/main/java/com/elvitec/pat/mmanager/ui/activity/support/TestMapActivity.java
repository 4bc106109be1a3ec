/*
 * Shows an AMap 2D MapView and forwards the activity's create, resume, pause and destroy callbacks
 * to it, as the view requires.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.elvitec.pat.mmanager.R;

public class TestMapActivity extends AppCompatActivity {
    private MapView mMapView;
    private AMap mAMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_map);
        mMapView = (MapView) findViewById(R.id.map2);
        // The map view needs onCreate with the saved state before getMap() returns a usable map.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume, pause and destroy are each forwarded right after the matching super call.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
