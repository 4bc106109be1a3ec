/*
 * Runs the nurse home screen: two tabbed pages, a map marker at the current position, a live step
 * count, and uploads of steps and location for the logged-in staff member. onCreate builds the
 * views and the map, then getLocation gets location permission; setLocationManger then starts
 * network location updates and startStepService binds the step service. Fixes land in
 * mLatitude/mLongitude and steps in mStepSum. mDelayHandler polls steps every 3 seconds and
 * redraws the marker, while uploadFoots sends both after getPersonInfo refreshes the staff
 * profile. onNewIntent handles forced logout, RefreshListEvent triggers a new upload, and
 * onDestroy ends polling and location updates.
 */
package com.ralritia.nursetodoor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ralritia.nursetodoor.R;
import com.ralritia.nursetodoor.ui.receive.ScreenReceiver;
import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.view.page.ViewPagerNotSlide;
import com.elvitec.pat.mmanager.net.manager.support.SupportPrivateInfoManager;
import com.elvitec.pat.mmanager.net.manager.support.UpLoadFootsManager;
import com.elvitec.pat.mmanager.net.req.support.UpLoadFootReq;
import com.elvitec.pat.mmanager.ui.page.MManagerThirdPage;
import com.elvitec.pat.mmanager.ui.page.MSupportFirstPage;
import com.elvitec.pat.mmanager.ui.page.MSupportThirdPage;
import com.jalvalio.utiles.Json;
import com.belrofen.step.lib.ISportStepInterface;
import com.belrofen.step.lib.TodayStepManager;
import com.belrofen.step.lib.TodayStepService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.manager.app.AppManager;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.RefreshListEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.GoSetAuthority;
import modulebase.utile.other.NetManager;
import modulebase.utile.other.RomUtil;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description : 护士主页
 */
public class SupportMainActivity extends MBaseNormalBar {

    /**
     * Log tag used only by updateStepCount; the other log calls pass literal tags.
     */
    private static String TAG = "SupportMainActivity";

    private ViewPagerNotSlide mViewPager;
    private TextView mTvFirst;
    private TextView mTvThird;
    private ImageView mIvFirst;
    private ImageView mIvThird;

    private MBasePageAdapter mAdapter;
    /**
     * Pages in pager order, filled by getView: index 0 is the home page and index 1 is the "mine"
     * page.
     */
    private ArrayList mListPager;

    /**
     * Set only by the REFRESH_STEP_STOP message; once true, TodayStepCounterCall stops re-posting
     * REFRESH_STEP_WHAT, so no later tick schedules another.
     */
    public boolean mIsFootStop = false;// 退出后停止步数轮询
    private long TIME_INTERVAL_REFRESH = 3000; //步数更新间隔为3s
    /**
     * Message code for one polling tick; REFRESH_STEP_STOP is the code that ends the loop.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    //循环取当前时刻的步数
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    /**
     * Latest step total read from the step service; it stays 0 until the service answers, and
     * uploadFoots sends whatever value it holds.
     */
    private int mStepSum;
    /**
     * Binder proxy set in onServiceConnected; null until the service binds, and every reader
     * checks for null first.
     */
    private ISportStepInterface iSportStepInterface;

    /**
     * Map of mMapView, cleared and redrawn with one position marker on each polling tick.
     */
    private AMap mAMap;
    private Marker mMarker;
    private MapView mMapView;

    private MSupportThirdPage mSupportThirdPage;
    private MManagerThirdPage mThirdPage;

    private static final int REFRESH_STEP_STOP = 123;
    private DialogHint outLoginDialog;

    private MSupportFirstPage mSupportFirstPage;//首页
    private UpLoadFootsManager mUpLoadFootsManager;
    /**
     * Raw coordinates of the last fix; both stay 0.0 until a fix arrives, which uploadFoots treats
     * as no location. They are converted to map coordinates at each use.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Written by the geocoding thread, so these can lag the coordinates or stay null when the
     * lookup fails.
     */
    private String mLocalCity;
    private String mAddressLine;
    private ScreenReceiver mScreenReceiver;
    /**
     * Staff member whose data is uploaded: the "bean" intent extra if present, otherwise the
     * logged-in info held by the application.
     */
    private SupportLoginRes.SupportStaffObj mBean;

    /**
     * Requested together with request code 321; onRequestPermissionsResult looks only at the first
     * result, which matches coarse location.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Below Android 6.0 permissions come with installation, so that path goes straight to setup.
     * On 6.0 and later the dialog appears only when neither fine nor coarse location is granted;
     * with either one granted setup proceeds, and setLocationManger then demands both. The
     * dialog's answer arrives in onRequestPermissionsResult.
     */
    private void getLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(activity, permissions, 321);
            } else {
                // 1 marks location as available; the value is sent on every upload as
                // isOpenLocationAuthority, and 2 is written wherever location is refused or
                // unavailable.
                application.setOpenLocationAuthority(1);
                setLocationManger();
                startStepService();
            }
        } else {
            application.setOpenLocationAuthority(1);
            setLocationManger();
            startStepService();
        }
    }

    private LocationListener mMyLocationListen = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            Thread geocodeThread = new Thread() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    Geocoder ge = new Geocoder(activity, Locale.getDefault());
                    try {
                        // One result is enough. An IOException leaves addresses null, so the city
                        // and address fields keep their previous values.
                        addresses = ge.getFromLocation(mLatitude, mLongitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (null != addresses && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        if (address != null) {
                            // 国
                            String countryName = address.getCountryName();
                            // 城市
                            mLocalCity = address.getLocality();
                            // Only a non-null first address line replaces mAddressLine, so an
                            // earlier address survives a partial result.
                            if (address.getAddressLine(0) != null) {
                                //详细地址
                                mAddressLine = address.getAddressLine(0);
                            }
                        }
                    }

                }
            };
            geocodeThread.start();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Needs both fine and coarse location. If either is missing it records state 2, shows a toast
     * and registers nothing.
     */
    private void setLocationManger() {
        if (
                (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
                ) && (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED)
        ) {

        } else {
            application.setOpenLocationAuthority(2);
            ToastUtile.showToast("请通过位置权限申请,否则部分功能不可用");
            return;
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {//如果是网络定位
            // Only the network provider is used, with updates at most every 1000 ms and no minimum
            // distance, delivered to mMyLocationListen; onDestroy removes the same listener.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mMyLocationListen);
        } else {
            // With the network provider off nothing is registered, so the coordinates stay 0 and
            // uploads carry an empty location.
            application.setOpenLocationAuthority(2);
            // 没有可用的位置提供器
            ToastUtile.showToast("请打开定位权限,否则部分功能不可用");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("权限log", "授权了");
        } else {
            ToastUtile.showToast("请通过位置权限申请,否则部分功能不可用");
        }
        switch (requestCode) {
            // Entered only when requestCode is -1; the request made in getLocation uses 321.
            case -1:
                ToastUtile.showToast("您已拒绝位置权限申请,部分功能将不可用");
                application.setOpenLocationAuthority(2);
                break;
            case 321:
                application.setOpenLocationAuthority(1);
                setLocationManger();
                startStepService();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each activity lifecycle call forwarded to it, as done here and in
        // onPause, onCreate and onDestroy.
        mMapView.onResume();

        Log.e("isopen ", "" + application.mIsOpenLocationAuthority);
        Log.e("isopen 22 =", "" + application.getOpenLocationAuthority());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }



    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before the adapter is set because it finds mViewPager, and
        // mMapView.onCreate must receive savedInstanceState before getMap is used. getLocation may
        // show the permission dialog, so the step service and uploads can start only after the
        // user answers.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manager_main);
        setBarColor();
        barViewGone();
        initViews();
        // Static reference to this screen, cleared with null in onDestroy.
        MainApplication.setSupportMainActivity(this);

        Log.e("SupportMainActivity: ", "onCreate");
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();

        // getView also creates the page objects that updateStepCount and setSelect0 call, so those
        // calls depend on this line having run.
        mAdapter = new MBasePageAdapter(getView(savedInstanceState));
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new OnPagerChange());

        //初始化定位服务
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        getLocation();

        //注册
        EventBus.getDefault().register(this);

        // Blue status bar, with dark status bar icons from Android 6.0.
        setWindowStatusBarColor(this, R.color.blue_28);

        // Runs before any step count exists and only refreshes the stored profile and upload
        // interval; the step upload comes later through getPersonInfo.
        refreshUserInfo();
        registerReceiver();

        // The key is empty only until the line below stores "true", so the vendor permission
        // screens open at most once while that saved value persists.
        if (TextUtils.isEmpty(DataSave.stringGet("is_first_in"))) {

            // On these ROMs from Android 8.0, the app details settings page opens whenever
            // canBackgroundStart does not report the operation as allowed; other ROMs are sent to
            // their own screens through GoSetAuthority.
            if (RomUtil.isMiui() || RomUtil.isOppo() || RomUtil.isVivo()) {
                //定制系统，会单独的处理。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean canBack = canBackgroundStart(this);
                    Log.e("canBackgroundStart ", "" + canBack);
                    if (!canBack) { //说明后台弹出界面权限没有打开。
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // NEW_TASK lets the settings screen start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                }

            } else if (RomUtil.isEmui()) {
                GoSetAuthority.goHuaWei(this);
            } else if (RomUtil.isEmui()) {
                GoSetAuthority.goHuaWei(this);
            } else if (RomUtil.isFlyme()) {
                GoSetAuthority.goMeiZu(this);
            } else if (RomUtil.isSmartisan()) {
                GoSetAuthority.goSamSung(this);

            }
        }
        DataSave.stringSave("is_first_in", "true");


        // Sent on every creation, whatever the first-launch check found; the type value 1 is
        // passed as is.
        AppManager.getInstance()
                .setActivity(this)
                .setType(1)
                .doRequest();


    }

    /**
     * Starts the step service through the library helper and through startService, then binds with
     * BIND_AUTO_CREATE. Binding is asynchronous: onServiceConnected shows the first count and
     * starts the 3-second poll, while a separate one-second delay reads steps if bound by then and
     * calls getPersonInfo, which leads to the first upload.
     */
    private void startStepService() {
        //常规步数刷新
        TodayStepManager.startTodayStepService(getApplication());
        Intent intent2 = new Intent(this, TodayStepService.class);
        startService(intent2);

        bindService(intent2, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // All later step reads go through this proxy.
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                try {
                    mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    updateStepCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // First tick of the poll loop; each tick re-posts itself in TodayStepCounterCall
                // until mIsFootStop is set.
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
        // Starts timeRunable, which ticks every second until onDestroy sets isPause.
        timeHandler.post(timeRunable);

        // If the service has not connected within this second, the upload reached through
        // getPersonInfo carries the current mStepSum, 0 on the first run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //步数服务开启之后
                if (iSportStepInterface != null) {
                    try {
                        mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                getPersonInfo();
            }
        }, 1000);

    }

    /**
     * SCREEN_ON and SCREEN_OFF broadcasts reach only receivers registered at runtime, so
     * ScreenReceiver is registered here while this activity lives.
     */
    private void registerReceiver() {
        this.mScreenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction("android.intent.action.SCREEN_ON");//亮屏

        filter.addAction("android.intent.action.SCREEN_OFF");//锁屏

        registerReceiver(mScreenReceiver, filter);
    }


    /**
     * Quiet profile refresh: it stops with a toast when offline, sends the user to login when no
     * staff info is stored, and otherwise stores the returned staff record. Failures are ignored,
     * and unlike getPersonInfo no upload follows.
     */
    private void refreshUserInfo() {
        // getMobileNetType values -1, -2 and 5 count as offline here, as in getPersonInfo and
        // uploadFoots.
        int mobileNetType = NetManager.getInstance().initNetwork(this).getMobileNetType();
        if (
                mobileNetType == -1 ||
                        mobileNetType == -2 ||
                        mobileNetType == 5
        ) {
            ToastUtile.showToast("手机没有连接网络，请打开网络");
            Log.e("NetManager: ", "无网络");
            return;
        }

        SupportPrivateInfoManager mPrivateInfoManager=new SupportPrivateInfoManager(this);

        SupportLoginRes.SupportStaffObj supportInfo = application.getSupportInfo();
        if(supportInfo==null){//未登录
            ToastUtile.showToast("您已登出，请重新登录");
            ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
            return;
        }
        mPrivateInfoManager.getReq().staffId=supportInfo.id;
        mPrivateInfoManager.setOnResultBackListener(new SupportPrivateInfoManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                SupportLoginRes res=(SupportLoginRes)obj;
                if(res.code==0){//成功
                    SupportLoginRes.SupportLoginObj loginObj= res.obj;
                    if(loginObj!=null){
                        SupportLoginRes.SupportStaffObj mStaffObj= loginObj.staffVo;
                        if(mStaffObj!=null){
                            // The interval comes on the outer object, so it is copied onto the
                            // staff record before storing; the upload duration changes only for
                            // positive values.
                            mStaffObj.uploadDataInterval = loginObj.uploadDataInterval;
                            application.setSupportInfo(mStaffObj);
                            if (loginObj.uploadDataInterval > 0) {
                                application.setUpLoadDuration(loginObj.uploadDataInterval);
                            }
                        }

                    }

                }
            }
            @Override
            public void onFailed(String error) {
            }
        });
        mPrivateInfoManager.doRequest();
    }

    /**
     * 设置状态栏颜色，6.0及以上同时使用深色状态栏文字。
     *
     * @param activity
     * @param resColor
     */
    public void setWindowStatusBarColor(Activity activity, int resColor) {
        // The status bar color needs Android 5.0, and the light-status-bar flag needs 6.0 and
        // gives dark icons. Any exception is only printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(resColor));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置状态栏黑色字体
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the staff member, checks the network, shows a loading dialog while refreshing the
     * profile, then calls uploadFoots. The upload follows on failure, a non-zero code, a null obj
     * or a present staffVo; only a successful response with an obj but no staffVo ends without
     * upload.
     */
    private void getPersonInfo() {
        // The intent extra wins over the stored info, and mBean keeps the result for uploadFoots.
        mBean = (SupportLoginRes.SupportStaffObj) getIntent().getSerializableExtra("bean");

        SupportPrivateInfoManager mPrivateInfoManager = new SupportPrivateInfoManager(this);

        if (mBean == null) {
            mBean= application.getSupportInfo();
        }

        if(mBean==null){//未登录
            ToastUtile.showToast("您已登出，请重新登录");
            ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
            return;
        }
        int mobileNetType = NetManager.getInstance().initNetwork(this).getMobileNetType();
        if (
                mobileNetType == -1 ||
                        mobileNetType == -2 ||
                        mobileNetType == 5
        ) {
            ToastUtile.showToast("手机没有连接网络，请打开网络");
            Log.e("NetManager: ", "无网络");
            return;
        }

        mPrivateInfoManager.getReq().staffId = mBean.id;

        mPrivateInfoManager.setOnResultBackListener(new SupportPrivateInfoManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                SupportLoginRes res = (SupportLoginRes) obj;
                if (res.code == 0) {
                    //请求成功调用
                    SupportLoginRes.SupportLoginObj mResObj = res.obj;
                    if (mResObj != null) {
                        SupportLoginRes.SupportStaffObj mStaffObj = mResObj.staffVo;
                        if (mStaffObj != null) {
                            mStaffObj.uploadDataInterval = mResObj.uploadDataInterval;
                            application.setSupportInfo(mStaffObj);
                            // Unlike refreshUserInfo, any non-zero interval is stored here,
                            // negatives included.
                            if (mResObj.uploadDataInterval != 0) {
                                application.setUpLoadDuration(mResObj.uploadDataInterval);
                            }
                            uploadFoots();
                        }
                    } else {
                        uploadFoots();
                    }
                } else {
                    uploadFoots();
                }
            }

            @Override
            public void onFailed(String error) {
                //请求失败调用
                dialogDismiss();
                ToastUtile.showToast(error);
                uploadFoots();
            }
        });
        mPrivateInfoManager.doRequest();
        // The dialog appears after the request is started; both callbacks dismiss it.
        dialogShow();


    }


    /**
     * Sends the online flag, steps, location-permission state and converted position for mBean. It
     * runs after each getPersonInfo response and on each RefreshListEvent; its result callbacks do
     * nothing.
     */
    private void uploadFoots() {
        if (mBean == null) {
            mBean= application.getSupportInfo();
        }

        if(mBean==null){//未登录
            ToastUtile.showToast("您已登出，请重新登录");
            ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
            return;
        }
        int mobileNetType = NetManager.getInstance().initNetwork(this).getMobileNetType();
        if (
                mobileNetType == -1 ||
                        mobileNetType == -2 ||
                        mobileNetType == 5
        ) {
            ToastUtile.showToast("手机没有连接网络，请打开网络");
            Log.e("NetManager: ", "无网络");
            return;
        }

        // Created once and reused, so later calls refill the request from this same manager.
        if (mUpLoadFootsManager == null) {
            mUpLoadFootsManager = new UpLoadFootsManager(this);
        }


        UpLoadFootReq UpLoadFootReq = mUpLoadFootsManager.getReq();
        UpLoadFootReq.isOnline = "1";
        UpLoadFootReq.staffId = mBean.id;
        // Whatever mStepSum holds now, 0 if the service has not answered yet.
        UpLoadFootReq.steps = mStepSum;

        UpLoadFootReq.isOpenLocationAuthority = "" + application.getOpenLocationAuthority();
        // Both fields start at 0.0, so exactly 0,0 means no fix has arrived and an empty location
        // is sent.
        if (mLatitude == 0 && mLongitude == 0) {
            UpLoadFootReq.location = "";
        } else {
            //将GPS坐标转换为高德的。
            CoordinateConverter converter = new CoordinateConverter(this);
            // Android reports WGS-84 coordinates, which are converted here to the map SDK's
            // coordinate system before sending.
            converter.from(CoordinateConverter.CoordType.GPS);

            // sourceLatLng待转换坐标类型
            try {

                converter.coord(new DPoint(mLatitude, mLongitude));
                DPoint desLatLng = converter.convert();
                LatLng latLng = new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude());
                Log.e("mLongitude 2", desLatLng.getLongitude() + "");
                // Longitude comes first: a converted point at latitude 30.52 and longitude 114.31
                // is sent as "114.31,30.52".
                UpLoadFootReq.location = desLatLng.getLongitude() + "," + desLatLng.getLatitude();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The request is serialized only for this log line.
        Log.e("UpLoadFootReq = ", Json.obj2Json(UpLoadFootReq));
        mUpLoadFootsManager.setOnResultBackListener(new UpLoadFootsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {

            }

            @Override
            public void onFailed(String error) {
            }
        });
        mUpLoadFootsManager.doRequest();


    }

    /**
     * Pushes the current total to both pages. Its callers are the service-connection callback and
     * the poll handler, both on the main thread, so page views can be touched directly.
     */
    private void updateStepCount() {
        Log.e(TAG, "updateStepCount : " + mStepSum);
        mSupportThirdPage.setTodayFoots(mStepSum);
        mSupportFirstPage.setTodayFoots(mStepSum);

    }

    /**
     * Formats a millisecond duration as hours, minutes and seconds, with hours unbounded. Example:
     * 3725000 ms is 3725 s, giving s = 5, m = 62 % 60 = 2 and h = 1, so "01:02:05"; 100 hours
     * prints "100:00:00".
     */
    public static String getFormatHMS(long time) {
        time = time / 1000;//总秒数
        int s = (int) (time % 60);//秒
        int m = (int) (time / 60 % 60);//分
        int h = (int) (time / 3600);//时
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    private void initViews() {
        // Only the two tab buttons get click handlers here, both routed to onClick.
        findViewById(R.id.rv_first).setOnClickListener(this);//首页
        findViewById(R.id.rv_third).setOnClickListener(this);//我的

        mViewPager = (ViewPagerNotSlide) findViewById(R.id.vp);

        mTvFirst = (TextView) findViewById(R.id.tv_first);
        mTvThird = (TextView) findViewById(R.id.tv_third);

        mIvFirst = (ImageView) findViewById(R.id.iv_first);
        mIvThird = (ImageView) findViewById(R.id.iv_third);


    }


    @Override
    public void onClick(View v) {
        // Clicks other than the two tabs go to the base bar's handler.
        int i = v.getId();
        if (i == R.id.rv_first) {
            setSelect0();

        } else if (i == R.id.rv_third) {
            setSelect2();

        } else {
            super.onClick(v);
        }


    }

    /**
     * Selects the "mine" tab: shows the title bar with its text, greys the home tab and highlights
     * the mine tab's text and icon.
     */
    private void setSelect2() {
        barViewShow();
        mViewPager.setCurrentItem(2);
        setBarTvText(1,"我的");
        mTvFirst.setTextColor(Color.parseColor("#888888"));
        mIvFirst.setImageResource(R.mipmap.icon_support_home_false);

        mTvThird.setTextColor(Color.parseColor("#2858A2"));
        mIvThird.setImageResource(R.mipmap.icon_support_self_true);
    }

    /**
     * Selects home: hides the title bar, swaps colors and icons back, and reloads the home page's
     * list on every tap, even when home is already showing.
     */
    private void setSelect0() {
        mViewPager.setCurrentItem(0);
        barViewGone();
        mTvFirst.setTextColor(Color.parseColor("#2858A2"));
        mIvFirst.setImageResource(R.mipmap.icon_support_home_true);

        mTvThird.setTextColor(Color.parseColor("#888888"));
        mIvThird.setImageResource(R.mipmap.icon_support_self_false);

        mSupportFirstPage.refreshList();


    }


    /**
     * Page order fixes the tab indexes: 0 is home and 1 is mine. Only the home page receives the
     * saved state.
     */
    private ArrayList<MBaseViewPage> getView(Bundle savedInstanceState) {
        mListPager = new ArrayList();
        mSupportFirstPage = new MSupportFirstPage(this);
        mSupportFirstPage.setBund(savedInstanceState);
        mListPager.add(mSupportFirstPage);//首页

        mSupportThirdPage = new MSupportThirdPage(this);//我的
        mListPager.add(mSupportThirdPage);


        return mListPager;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // refreshIntent runs before the extras are read. arg0 is parsed with -1 as the default,
        // and values other than 1 and 2 do nothing.
        super.onNewIntent(intent);
        refreshIntent(intent);

        int outLogin = NumberUtile.getStringToInt(getStringExtra("arg0"), -1);
        switch (outLogin) {
            case 1:
                Log.e("out", "er");
                // Case 1 clears the token, opens login and closes this screen at once.
                MBaseUrlManger.setTOKEN(null);
                //重复登录。
                ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
                finish();
                break;
            case 2:
                //token 过期。
                MBaseUrlManger.setTOKEN(null);
                // Created once and reused, so a second forced logout refills the same dialog. Back
                // press is disabled so a button must be chosen, and the choice arrives in
                // onDialogBack.
                if (outLoginDialog == null) {
                    outLoginDialog = new DialogHint(this);

                }
                outLoginDialog.setBackPressedAvailable(false);
                String stringExtra = getStringExtra("arg1");
                outLoginDialog.setTitleMsg("下线通知", stringExtra + getResources().getString(R.string.login_out_text));
                outLoginDialog.setBtnsHint("修改密码", "重新登录");
                outLoginDialog.setMsgGravity(Gravity.CENTER);
                outLoginDialog.setOnDialogBackListener(this);
                outLoginDialog.show();
                break;
        }

    }

    @Override
    public void onDialogBack(int action, int flag, String... args) {
        // Only flag 2 acts here: it opens login, dismisses the dialog and closes this screen; any
        // other flag does nothing.
        if (flag == 2) {
            Log.e("out 22", "er");
            ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
            outLoginDialog.dismiss();
            finish();
        }
    }

    class OnPagerChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The map is visible only on page 0, so it is hidden behind the mine page.
            if (i == 0) {
                mMapView.setVisibility(View.VISIBLE);
            } else {
                mMapView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行，不能执行耗时操作
    public void onBack(RefreshListEvent event) {
        //刷新最新拖尾时间间隔
        if (event != null) {
            int curInterval = event.uploadDataInterval;


            if (curInterval > 0) {
                application.setUpLoadDuration(curInterval);
            }
        }
        refreshUserInfo();
        uploadFoots();

    }

    /**
     * Adds 1000 to currentSecond each second, so the field counts milliseconds since the timer
     * started; it re-posts itself until onDestroy sets isPause.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            currentSecond = currentSecond + 1000;
            //每一秒都会执行。
            if (!isPause) {
                timeHandler.postDelayed(this, 1000); //没有暂停就执行
            }
        }
    };
    private Handler timeHandler = new Handler();
    private boolean isPause = false;
    private long currentSecond = 0;

    /**
     * Callback of mDelayHandler driving the 3-second loop. Each tick reads the step total, clears
     * the map, redraws one marker at the converted position, and refreshes the pages only when the
     * total changed. With a null binder a tick only re-posts.
     */
    class TodayStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT://3s走一次。
                    //每隔3s获取当天的累计步数，并刷新地图上的位置标记
                    if (null != iSportStepInterface) {
                        int step = 0;
                        try {
                            step = iSportStepInterface.getCurrentTimeSportStep();

                            // removecache runs only once a marker exists; clear then drops the old
                            // marker so one marker remains.
                            if (mMarker != null) {
                                mAMap.removecache();
                            }
                            mAMap.clear();
                            //将GPS转换为高德的。
                            CoordinateConverter converter = new CoordinateConverter(SupportMainActivity.this);
                            converter.from(CoordinateConverter.CoordType.GPS);

                            // A failed conversion skips the marker for this tick but still lets
                            // the step total below be applied.
                            try {
                                // sourceLatLng待转换坐标类型
                                converter.coord(new DPoint(mLatitude, mLongitude));
                                DPoint desLatLng = converter.convert();
                                LatLng latLng = new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude());

                                mMarker = mAMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title("所在位置")
                                        .snippet("DefaultMarker"));
                                mMarker.setVisible(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Updating only on change avoids redrawing both pages every 3 seconds
                        // while the count holds steady.
                        if (mStepSum != step) {
                            mStepSum = step;
                            updateStepCount();
                        }
                    }
                    if (!mIsFootStop) {
                        mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                    }

                    break;

                // Sent by onDestroy. It only sets the flag, so any tick that runs afterwards does
                // not re-post.
                case REFRESH_STEP_STOP:
                    mIsFootStop = true;

                    Log.e("mIsFootStop ", "" + mIsFootStop);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Undoes the EventBus registration, the static reference set in onCreate and the location
        // updates, and lets the one-second timer stop.
        isPause = true;
        EventBus.getDefault().unregister(this);//解除注册
        MainApplication.setSupportMainActivity(null);
        ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mMyLocationListen);
        // Polling ends through a message, applied on the handler's thread after 10 ms; queued
        // ticks are not removed from the queue.
        mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_STOP, 10);
        Log.e("supportmain: ", "onDestroy");
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean canBackgroundStart(Context ctx) {
        AppOpsManager ops = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        try {
            int op = 10021;
            // ops.checkOpNoThrow(op, uid, packageName)
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Integer result = (Integer) method.invoke(ops, op, Process.myUid(), ctx.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录退出时间
     */
    private long lastPressBackTime = 0;

    /**
     * 两次退出应用程序间隔短于该值, 则认为是用户真的要退出
     */
    private static final long PRESS_BACK_TIME = 2000;

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        if ((current - lastPressBackTime) < PRESS_BACK_TIME) {
            finish();                                            // 调用系统方法, finish掉current activity即可
        } else {
            ToastUtile.showToast("再按一次退出");
        }
        lastPressBackTime = current;
    }
}
