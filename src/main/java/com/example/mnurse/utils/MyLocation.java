/*
 * Among the enabled location providers, picks the last known fix with the newest timestamp and
 * passes it straight to the callback on the calling thread. No new fix is requested.
 */
package com.example.mnurse.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取一次位置: 交出各位置提供器最近的一次定位(没有时为 null)
 */
public class MyLocation {

    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    @SuppressLint("MissingPermission")
    public void getLocation(Context context, LocationResult result) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Compares getTime, the fix time in milliseconds, so the most recent fix wins, not
                // the most accurate one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        result.gotLocation(best);
    }
}
