/*
 * Shows a safety-center popup that tracks the device's location while it is visible and lets the
 * user raise a phone or message alarm carrying that location. onShow calls getLocation, which
 * either asks for location permission or registers mMyLocationListen with one provider picked by
 * judgeProvider; onDismiss unregisters it. Each fix stores the coordinates, then a background
 * thread reverse-geocodes them into mAddressLine and posts that text to mTvLocation on the UI
 * thread. onClick packs the latest coordinates and address into an AlarmEvent and hands it to
 * onPopupBackListener. requirePermission and setLocation form a second path through MyLocation
 * that geocodes on the calling thread.
 */
package com.example.mnurse.ui.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.mnurse.R;
import com.example.mnurse.event.AlarmEvent;
import com.example.mnurse.net.manager.nurse.NurseAlarmNumberManager;
import com.example.mnurse.utils.MyLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ToastUtile;

public class PopupSafeCenter extends MBasePopupWindow implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Type codes passed to onPopupBack so the receiver can tell which alarm button was pressed.
     */
    public static final int POP_PHONE_ALARM = 1211;
    public static final int POP_MSG_ALARM = 1212;
    private TextView mTvLocation;
    private NurseAlarmNumberManager mNumberManager;
    private String mAlarmNumber = "";
    private String mMsgNumber = "";
    private String mLocalCity;

    public PopupSafeCenter(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.pop_nurse_safe_center);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_alarm_phone).setOnClickListener(this);
        findViewById(R.id.tv_alarm_msg).setOnClickListener(this);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
    }

    @Override
    protected void onShow() {
        // Location is requested on every show, so the address label can refresh each time the
        // popup opens.
        getLocation();
        super.onShow();
    }

    @Override
    public void onDismiss() {
        // The updates that onShow asked for stop with the popup; the next show asks again.
        ((LocationManager) activity.getSystemService(activity.LOCATION_SERVICE)).removeUpdates(mMyLocationListen);
        super.onDismiss();
    }

    /**
     * Last fix from the listener; both stay 0.0 until onLocationChanged runs, so an alarm sent
     * before any fix carries "0.0" for each.
     */
    private double mLatitude;
    private double mLongitude;

    private void getLocation() {
        // Permission is requested only when both fine and coarse are missing, so either one is
        // enough to go on. Request code 321 sends the result to onRequestPermissionsResult, which
        // calls this method again.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //如果没有权限，则获取权限
            ActivityCompat.requestPermissions(activity, permissions, 321);
        } else {
            LocationManager locationManager = (LocationManager) activity.getSystemService(activity.LOCATION_SERVICE);
            String pro = judgeProvider(locationManager);
            //获取位置提供器是否可用
            boolean gpsEnabled = locationManager.isProviderEnabled(pro);
            Log.e("provider ", pro + "");
            // The three branches differ only in the provider name. Each asks for updates every
            // 1000 ms with a minimum distance of 0, so every fix reaches the listener; if the
            // provider is disabled, a toast is shown instead.
            if (TextUtils.equals(LocationManager.NETWORK_PROVIDER, pro)) {
                if (gpsEnabled) {
                    //根据位置提供器每隔一秒定位一次，设置最短距离，如果小于这个距离将不会定位
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mMyLocationListen);
                } else {
                    ToastUtile.showToast("请打开定位权限");
                }

            } else if (TextUtils.equals("gps", pro)) {
                if (gpsEnabled) {
                    //根据位置提供器每隔一秒定位一次，设置最短距离，如果小于这个距离将不会定位
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mMyLocationListen);
                } else {
                    ToastUtile.showToast("请打开定位权限");
                }
            } else if (TextUtils.equals("passive", pro)) {
                if (gpsEnabled) {
                    locationManager.requestLocationUpdates("passive", 1000, 0, mMyLocationListen);
                } else {
                    ToastUtile.showToast("请打开定位权限");
                }
            }


        }
    }

    //选择可用的位置提供器
    private String judgeProvider(LocationManager locationManager) {
        // getProviders(true) lists only enabled providers. Preference runs network, then GPS, then
        // passive; with network and GPS both enabled, network is returned. With none, a toast is
        // shown and null comes back.
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.PASSIVE_PROVIDER)) {
            return LocationManager.PASSIVE_PROVIDER;
        } else {
            Toast.makeText(activity, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public static int MY_PERMISSIONS_REQUEST_LOCATION = 2224;
    private String[] permissions = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Code 321 comes from getLocation, which is re-run and checks the permission itself instead of
     * reading grantResults. MY_PERMISSIONS_REQUEST_LOCATION from requirePermission falls to
     * default and does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 321:
                getLocation();
                break;
            default:
                break;
        }
    }

    //位置监听器
    private LocationListener mMyLocationListen = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // Coordinates are stored before geocoding, so onClick has them even if the address
            // lookup fails.
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            // Geocoder.getFromLocation can block on network I/O, so it runs off the main thread. A
            // new thread starts for each fix, and with one-second updates several may run at once.
            new Thread() {
                @Override
                public void run() {
                    Geocoder gCoder = new Geocoder(activity, Locale.getDefault());
                    List<Address> addList = null; // 解析经纬度
                    try {
                        // At most one result is asked for. On IOException the trace is printed,
                        // addList stays null and the label keeps its old text.
                        addList = gCoder.getFromLocation(mLatitude, mLongitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (addList != null && !addList.isEmpty()) {
                        Address address = addList.get(0);
                        address.getCountryName();
                        mLocalCity = address.getLocality();//市名
                        // mAddressLine is replaced only when the first address line is non-null;
                        // otherwise the previous address is kept.
                        if (address.getAddressLine(0) != null) {
                            mAddressLine = address.getAddressLine(0);

                            // The TextView is updated on the UI thread. The empty check reads
                            // mAddressLine when the Runnable runs, so a later thread may already
                            // have changed it.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.isEmpty(mAddressLine)) {
                                        mTvLocation.setText("无法获取您的位置,请检查是否打开定位权限。");
                                    } else {
                                        mTvLocation.setText(mAddressLine);
                                    }
                                }
                            });
                        }
                    }
                }
            }.start();
        }
    };
    /**
     * Starts empty, so an alarm raised before any geocode succeeds carries an empty position.
     */
    private String mAddressLine = "";

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        } else {
            // One event serves both alarm buttons. It is filled from the fields at click time, so
            // it holds whatever the last fix and geocode left.
            AlarmEvent event = new AlarmEvent();
            event.setLatitude(mLatitude + "");
            event.setLongitude(mLongitude + "");
            event.setPosition(mAddressLine);

            if (id == R.id.tv_alarm_phone) {
                // The listener is called before dismiss, so the event is delivered before
                // onDismiss stops the location updates.
                onPopupBackListener.onPopupBack(POP_PHONE_ALARM, 1, event);
                dismiss();
            } else if (id == R.id.tv_alarm_msg) {
                onPopupBackListener.onPopupBack(POP_MSG_ALARM, 1, event);
                dismiss();
            }
        }
    }

    private void requirePermission() {
        // Nothing happens below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                //请求定位权限
                ActivityCompat.requestPermissions(activity, new String[]{
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            } else {

                //具有权限
                MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
                    @Override
                    public void gotLocation(final Location location) {
                        //获取到经纬度
                        setLocation(location);
                    }
                };
                MyLocation myLocation = new MyLocation();
                // MyLocation reports through gotLocation, which passes the fix on to setLocation.
                myLocation.getLocation(activity, locationResult);

            }
        }


    }

    /**
     * 经纬度转换地址
     */
    private void setLocation(Location location) {
        // A null location leaves the address and label unchanged.
        if (location != null) {

            // 获取Geocoder
            Geocoder gCoder = new Geocoder(activity);
            List<Address> addList = null; // 解析经纬度
            try {
                addList = gCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addList != null && !addList.isEmpty()) {
                Address address = addList.get(0);
                address.getCountryName();
                mLocalCity = address.getLocality();//市名
                if (address.getAddressLine(0) != null) {
                    mAddressLine = address.getAddressLine(0);
                    Log.e("addressLine ", mAddressLine);

                    if (TextUtils.isEmpty(mAddressLine)) {
                        mTvLocation.setText("无法获取您的位置,请检查是否打开定位权限。");
                    } else {
                        mTvLocation.setText(mAddressLine);
                    }
                }

            }

        }


    }
}
