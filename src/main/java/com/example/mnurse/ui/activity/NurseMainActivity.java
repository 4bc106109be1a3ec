/*
 * Runs the nurse home screen: three pages in a non-swiping ViewPager switched by a bottom bar,
 * plus a safety-center button that opens an alarm popup. onCreate builds the pages, loads the
 * alarm numbers from saved storage or the server, registers for EventBus and fetches the nurse
 * profile, the default garden and the garden list. getGardenId then calls getGardenDetailsFromNet,
 * whose answer arrives in OnBack and fills the first page's banner. A network location listener
 * keeps the coordinates and, from a background thread, the geocoded city and address, which the
 * service-start and service-end actions read. The pages call back into the public methods, and a
 * successful order action re-runs setSelect0 or setSelect1 for the visible tab.
 */
package com.example.mnurse.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.example.mnurse.R;
import com.example.mnurse.event.AlarmEvent;
import com.example.mnurse.event.RefreshMainInfo;
import com.example.mnurse.net.manager.nurse.AcceptOrRefusedManager;
import com.example.mnurse.net.manager.nurse.CallPhoneAlarmManager;
import com.example.mnurse.net.manager.nurse.MDocHosNewsManager;
import com.example.mnurse.net.manager.nurse.NurseAlarmMsgManager;
import com.example.mnurse.net.manager.nurse.NurseAlarmNumberManager;
import com.example.mnurse.net.manager.nurse.NurseGetAllGardensManager;
import com.example.mnurse.net.manager.nurse.NurseGetGardenManager;
import com.example.mnurse.net.manager.nurse.NurseGetSelfInfomationManager;
import com.example.mnurse.net.manager.nurse.NurseStartManager;
import com.example.mnurse.net.manager.nurse.NurseStartServiceManager;
import com.example.mnurse.net.req.nurse.AcceptOrRefusedReq;
import com.example.mnurse.net.req.nurse.GetInfoByTypeReq;
import com.example.mnurse.net.req.nurse.MsgAlarmReq;
import com.example.mnurse.net.req.nurse.NurseStartServiceReq;
import com.example.mnurse.net.res.nurse.AlarmNumberRes;
import com.example.mnurse.net.res.nurse.DocNews;
import com.example.mnurse.net.res.nurse.GetNewsByTypeRes;
import com.example.mnurse.net.res.nurse.GetNewsTypeRes;
import com.example.mnurse.net.res.nurse.NurseGetAllGardensRes;
import com.example.mnurse.net.res.nurse.NurseGetGardenRes;
import com.example.mnurse.ui.page.MNurseFirstPage;
import com.example.mnurse.ui.page.MNurseSecondPage;
import com.example.mnurse.ui.page.MNurseThirdPage;
import com.example.mnurse.ui.view.PopupAcceptOrRefuse;
import com.example.mnurse.ui.view.PopupSafeCenter;
import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.manager.message.PatMessageManager;
import modulebase.net.req.message.PatMessageReq;
import modulebase.net.res.message.PatMessageRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.PopBackObj;
import modulebase.ui.event.RefreshListEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.GlideCircleTransform;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 护士主页
 */
public class NurseMainActivity extends MBaseNormalBar {

    /**
     * Built in onCreate from the list that getView returns, so it holds the three pages in that
     * list's order.
     */
    private MBasePageAdapter mAdapter;
    private TextView mTvFirst, mTvSecond, mTvThird;
    private ImageView mIvFirst, mIvSecond, mIvThird;
    private View mRvSafeCenter;
    private ViewPagerNotSlide mViewPager;

    /**
     * Its order (first, second, third) gives the ViewPager indexes 0, 1 and 2 that setSelect0/1/2
     * set and that the refresh code reads back through getCurrentItem.
     */
    private ArrayList mListPager;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; onResume
     * uses it for the delayed first tab selection.
     */
    Handler handler = new Handler();
    /**
     * Stays true until the delayed setSelect0 posted by the first onResume has run, so later
     * resumes do not select the home tab again.
     */
    private boolean mIsFirstIn = true;

    private ImageView mIvSafeCenter;
    private PopupSafeCenter mPopSafe;

    /**
     * Requested together under request code 321; onRequestPermissionsResult checks only the first
     * entry's result.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,//间位置信息
            Manifest.permission.ACCESS_FINE_LOCATION,//精准
            Manifest.permission.CALL_PHONE//拨打电话
    };

    /**
     * The request managers are created on first use and then reused, and each call sets their
     * listener again.
     */
    private NurseAlarmMsgManager mMsgManager;
    private CallPhoneAlarmManager mPhoneManager;

    /**
     * mAddressLine and mLocalCity are written by the geocoding thread. mAlarmNumber is the number
     * dialed for a phone alarm and mMsgNumber the number sent with an SMS alarm, and both stay
     * null until they are read from storage or fetched.
     */
    private String mAddressLine, mLocalCity, mAlarmNumber, mMsgNumber;
    /**
     * Both stay 0.0 until the first location fix, so coordinate strings built before then read
     * "0.0|0.0".
     */
    private double mLatitude, mLongitude;
    /**
     * Set from the profile response or, in setSelect0, from the application; onClick falls back to
     * the application copy while it is null.
     */
    private NurseLoginRes.LoginUserInfo mNurseInfo;

    /**
     * Sent as the page number of the news request; this class only reads it, so the request asks
     * for page 0.
     */
    private int mCurrentPage = 0;
    private PopupAcceptOrRefuse mPopRefused;
    private AcceptOrRefusedManager mAcceptManager;
    private NurseStartServiceManager mStartServiceManager;
    private NurseGetSelfInfomationManager mBaseManager;
    private NurseStartManager mStartManager;
    private NurseAlarmNumberManager mNumberManager;

    private MNurseFirstPage mFirstPage;
    private MNurseSecondPage mSecondPage;
    private MNurseThirdPage mThirdPage;
    private MDocHosNewsManager mDocHosNewsManager;
    /**
     * Module id of the default garden, set by getGardenId; while it is null no news request is
     * made, and getNewsId returns null.
     */
    private String mGardenId;
    private PatMessageManager mMessageManager;
    /**
     * Created on the first offline notice and reused for later ones.
     */
    private DialogHint outLoginDialog;
    /**
     * Icon and title of the default garden, handed to the first page together with the news list
     * in OnBack.
     */
    private String mNewsIconUrl, mNewsName;
    private NurseGetAllGardensManager mAllGardenManager;
    private NurseGetGardenManager mGardenManager;

    //获取位置信息，需要位置权限 获取实时经纬度
    private void getLocation() {
        //获取当前版本
        int androidVersion = Build.VERSION.SDK_INT;

        // Below API 23 permissions are granted at install, so the runtime check is skipped;
        // setLocationManger checks both permissions again in either case.
        if (androidVersion >= Build.VERSION_CODES.M) {
            // The request goes out when either location permission is denied, because
            // setLocationManger needs both.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请位置权限
                ActivityCompat.requestPermissions(activity,
                        permissions, 321);
            } else {
                setLocationManger();
            }
        } else {
            setLocationManger();
        }
    }

    /**
     * Needs both location permissions and only ever uses the network provider, so a device with
     * only GPS enabled gets the toast instead of updates.
     */
    private void setLocationManger() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //获取位置管理服务
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            //判断当前是否有可以使用的位置提供器
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Asks for updates every 1000 ms with a minimum distance of 0. Because it runs on
                // the main thread, callbacks come on the main looper, and a repeated call with the
                // same listener replaces the earlier request instead of adding one.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mMyLocationListen);

            } else {
                // Reached when the network provider is off, even though both permissions are
                // granted.
                ToastUtile.showToast("请打开定位权限,否则报警功能不可用");
            }
        } else {
            ToastUtile.showToast("请通过位置权限申请,否则报警功能不可用");
        }
    }

    //监听位置改变
    private LocationListener mMyLocationListen = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            //更新当前的经纬度
            mLatitude = location.getLatitude();
            // The coordinates are stored on the main thread before geocoding, so getLocationStr
            // and startServiceTime see the new fix at once, before the address has caught up.
            mLongitude = location.getLongitude();

            // Geocoder.getFromLocation blocks on network I/O, so it runs on a new thread. Each
            // fix, at most one a second, starts its own thread, and results from overlapping
            // threads may land in any order.
            new Thread() {
                @Override
                public void run() {
                    //反地理编码
                    Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                    List<Address> locationList = null;
                    try {
                        // Asks for at most one result. An IOException leaves the list null, so the
                        // address fields keep their previous values.
                        locationList = geocoder.getFromLocation(mLatitude, mLongitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (locationList != null && locationList.size() > 0) {
                        Address address = locationList.get(0);
                        if (address != null) {
                            //国家
                            String country = address.getCountryName();
                            //城市
                            mLocalCity = address.getLocality();
                            // The address line is overwritten only when present, so a fix without
                            // one keeps the last known address; mLocalCity above is replaced even
                            // when the locality is null.
                            if (address.getAddressLine(0) != null) {
                                mAddressLine = address.getAddressLine(0);
                            }
                        }
                    }
                }
            }.start();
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

    //请求权限后调用
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        // Only the first result is checked, which here is coarse location. An interrupted request
        // answers with no results at all, which counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("权限log", "授权了");
        } else {
            ToastUtile.showToast("请通过位置权限申请,否则报警功能不可用");
        }
        // Only request code 321 retries setLocationManger. That method checks both permissions
        // again, so a denial shows the toast above and then its own toast.
        if (requestCode == 321) {
            setLocationManger();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_main);
        initViews();
        // The bar is hidden because the first page, which is shown first, has no title bar;
        // setSelect0 hides it again on every return.
        setBarColor();
        barViewGone();

        // getView creates mFirstPage, mSecondPage and mThirdPage, so it must run before any
        // request callback or tab selection touches them.
        mAdapter = new MBasePageAdapter(getView());
        mViewPager.setAdapter(mAdapter);

        // A saved number skips the request. Either number missing triggers getAlarmPhoneNumber,
        // which fetches and saves both.
        String saveStringPhone = DataSave.stringGet(DataSave.NURSE_ALARM_PHONE_NUMBER);
        if (TextUtils.isEmpty(saveStringPhone)) {
            getAlarmPhoneNumber();
        } else {
            mAlarmNumber = saveStringPhone;
        }

        String saveStringMsg = DataSave.stringGet(DataSave.NURSE_ALARM_MSG_NUMBER);
        if (TextUtils.isEmpty(saveStringMsg)) {
            getAlarmPhoneNumber();
        } else {
            mMsgNumber = saveStringMsg;
        }
        // Registered before any RefreshListEvent or RefreshMainInfo can arrive, and unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        Glide.with(this).load(R.drawable.icon_safe_center).transform(new GlideCircleTransform(this)).into(mIvSafeCenter);
        // onClick falls back to the application's nurse info until this response or setSelect0
        // has set mNurseInfo.
        refreshBaseInfo();

        // Both requests read the nurse id from application.getNurseInfo() directly, so nurse info
        // must be set before this activity starts. getGardenId leads on to the news request, while
        // the garden list goes straight to the first page.
        getGardenId();
        getGardenList();
    }

    //首先获取园地列表
    private void getGardenList() {
        // Created once; each call replaces the listener and sends the current nurse id again.
        if (mAllGardenManager == null)
            mAllGardenManager = new NurseGetAllGardensManager(this);
        mAllGardenManager.getReq().setNurseId(application.getNurseInfo().getId());
        mAllGardenManager.setOnResultBackListener(new NurseGetAllGardensManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                NurseGetAllGardensRes res = (NurseGetAllGardensRes) data;
                if (res != null && res.getCode() == 0) {
                    final ArrayList<NurseGetAllGardensRes.GardenDetails> obj = res.getObj();
                    // The list is handed to the first page on the UI thread. A non-zero code shows
                    // the server message, and a null response is ignored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFirstPage.setGardenList(obj);
                        }
                    });
                } else if (res != null) {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtile.showToast(message);
            }
        });
        mAllGardenManager.doRequest();
    }

    //获取默认园地的资讯Id，再去获取相关信息
    private void getGardenId() {
        if (mGardenManager == null)
            mGardenManager = new NurseGetGardenManager(this);
        mGardenManager.getReq().setNurseId(application.getNurseInfo().getId());
        mGardenManager.setOnResultBackListener(new NurseGetGardenManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                NurseGetGardenRes res = (NurseGetGardenRes) data;
                // Only a success code with a non-null garden stores the id, icon and title;
                // failures are silent and leave the banner empty.
                if (res != null && res.getCode() == 0) {
                    NurseGetAllGardensRes.GardenDetails obj = res.getObj();
                    if (obj != null) {
                        mGardenId = obj.getModuleId();
                        mNewsIconUrl = obj.getIconUrl();
                        mNewsName = obj.getTitle();
                        // The news request opens a dialog, so it is started on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getGardenDetailsFromNet();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
        mGardenManager.doRequest();
    }

    private void getGardenDetailsFromNet() {
        if (mDocHosNewsManager == null)
            mDocHosNewsManager = new MDocHosNewsManager(this);
        // No result listener is set here. The dialog opened below is dismissed in OnBack, which
        // also receives the news list.
        GetInfoByTypeReq req = mDocHosNewsManager.getReq();
        req.setModuleId(mGardenId);
        req.setPageNum(mCurrentPage);
        mDocHosNewsManager.doRequest();
        dialogShow();
    }


    private void getAlarmPhoneNumber() {
        if (mNumberManager == null) {
            mNumberManager = new NurseAlarmNumberManager(this);
        }
        mNumberManager.setOnResultBackListener(new NurseAlarmNumberManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                AlarmNumberRes res = (AlarmNumberRes) data;
                // Each number is stored in memory and in DataSave only when non-empty, so a blank
                // server value keeps whatever was there. On failure nothing changes, and the
                // numbers stay null until a later launch fetches them.
                if (res.getCode() == 0) {
                    AlarmNumberRes.AlarmNumber obj = res.getObj();
                    String messagePhone = obj.getMessagePhone();
                    String policePhone = obj.getPolicePhone();
                    if (!TextUtils.isEmpty(messagePhone)) {
                        mMsgNumber = messagePhone;
                        DataSave.stringSave(DataSave.NURSE_ALARM_MSG_NUMBER, messagePhone);
                    }
                    if (!TextUtils.isEmpty(policePhone)) {
                        mAlarmNumber = policePhone;
                        DataSave.stringSave(DataSave.NURSE_ALARM_PHONE_NUMBER, policePhone);
                    }
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
        mNumberManager.doRequest();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // The 500 ms delay lets the first resume finish before setSelect0 refreshes the home page
        // and its lists; the flag is cleared only when the posted task runs.
        if (mIsFirstIn) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSelect0();
                    mIsFirstIn = false;
                }
            }, 500);
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            //判断当前是否有可以使用的位置提供器
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            }
        }
        // Every resume checks the permissions again and registers the location listener again,
        // replacing the previous request.
        getLocation();

        // The unread-message indicator is refreshed on every resume, not only when the activity is
        // created.
        getMsgCountFromNet();
    }

    public void getMsgCountFromNet() {
        NurseLoginRes.LoginUserInfo nurseInfo = application.getNurseInfo();
        // Returns without a request when no nurse is logged in.
        if (nurseInfo == null) return;
        if (mMessageManager == null) {
            mMessageManager = new PatMessageManager(this);
        }
        PatMessageReq req = mMessageManager.getReq();
        req.setLoginUserId(nurseInfo.getId());
        // Asks only for the first page of nurse messages of type "2"; the indicator depends only
        // on whether that page has any entries.
        req.setPageNum("1");
        req.setUserType("NURSE");
        req.setMsgType("2");
        Log.e("req ", req.toString());

        mMessageManager.setOnResultBackListener(new PatMessageManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                PatMessageRes res = (PatMessageRes) data;
                if (res.getCode() == 0) {
                    ArrayList<PatMessageRes.PatMessageDetails> datas = res.getObj().getDatas();
                    if (datas != null) {
                        // Any entry on the first page shows the count marker and an empty page
                        // hides it; a null list leaves the marker as it was.
                        if (datas.size() > 0) {
                            mFirstPage.setCountVisible();
                        } else {
                            mFirstPage.setCountGone();
                        }
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtile.showToast(message);
            }
        });
        mMessageManager.doRequest();
    }


    private long lastPressBackTime = 0;
    private static final long PRESS_BACK_TIME = 2000;

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, under 2000, so the activity
        // finishes. Presses at 10000 ms and 12500 ms show the toast again and restart the window
        // from 12500. Since lastPressBackTime starts at 0, the first press always shows the toast.
        if ((currentTimeMillis - lastPressBackTime) < PRESS_BACK_TIME) {
            this.finish();
        } else {
            ToastUtile.showToast("再按一次退出");
        }
        lastPressBackTime = currentTimeMillis;
    }

    private void initViews() {
        // The three tabs and the safety-center button all go to this activity's onClick.
        findViewById(R.id.rv_first).setOnClickListener(this);
        findViewById(R.id.rv_second).setOnClickListener(this);
        findViewById(R.id.rv_third).setOnClickListener(this);

        mViewPager = (ViewPagerNotSlide) findViewById(R.id.vp);

        mTvFirst = (TextView) findViewById(R.id.tv_first);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mTvThird = (TextView) findViewById(R.id.tv_third);

        mIvFirst = (ImageView) findViewById(R.id.iv_first);
        mIvSecond = (ImageView) findViewById(R.id.iv_second);
        mIvThird = (ImageView) findViewById(R.id.iv_third);

        mRvSafeCenter = findViewById(R.id.rv_safe_center);

        // This image view gets the round safety-center icon loaded by Glide in onCreate.
        mIvSafeCenter = (ImageView) findViewById(R.id.iv);

        mRvSafeCenter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //第一次登录——必须修改密码
        NurseLoginRes.LoginUserInfo nurseInfo = mNurseInfo != null ? mNurseInfo : application.getNurseInfo();
        // While the profile says first login is "1", every tab and the safety center are blocked
        // and the password screen opens instead.
        if (nurseInfo != null && TextUtils.equals("1", nurseInfo.isFirstLogin())) {
            ActivityUtile.startActivity(
                    application.getActivityClass("NurseEditPasswordActivity")
            );
            return;
        }
        // An empty address starts another location attempt before the click is handled, so later
        // order actions have a chance of getting an address.
        if (TextUtils.isEmpty(mAddressLine)) {
            getLocation();
        }
        int id = v.getId();
        if (id == R.id.rv_first) {
            setSelect0();
        } else if (id == R.id.rv_second) {
            setSelect1();
        } else if (id == R.id.rv_third) {
            setSelect2();
        } else if (id == R.id.rv_safe_center) {
            // The safety center opens only with both location permissions. Otherwise getLocation
            // asks for them, and the user must tap again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    showSafeCenter();
                } else {
                    getLocation();
                }
            } else {
                showSafeCenter();
            }
        }
    }

    private void showSafeCenter() {
        //获取位置管理服务
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        //判断当前是否有可以使用的位置提供器
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // The popup is created once; its results come back through onPopupBack.
            if (mPopSafe == null) {
                mPopSafe = new PopupSafeCenter(this);
            }
            mPopSafe.setOnPopupBackListener(this);
            mPopSafe.showLocation(Gravity.BOTTOM);
        } else {
            ToastUtile.showToast("请打开定位权限,否则报警功能不可用");
        }
    }

    private void setSelect2() {
        // The third page's profile is refreshed before the switch; the safety-center button is
        // hidden only on this tab.
        mThirdPage.refreshBaseInfo();
        barViewShow();
        mViewPager.setCurrentItem(2);
        setBarTvText(1, "我的");
        mRvSafeCenter.setVisibility(View.GONE);
        mTvFirst.setTextColor(Color.parseColor("#888888"));
        mIvFirst.setImageResource(R.drawable.ic_nurse_home_home_normal);
        mTvSecond.setTextColor(Color.parseColor("#888888"));
        mTvThird.setTextColor(Color.parseColor("#1CC5A2"));
        mIvSecond.setImageResource(R.drawable.ic_nurse_home_inquiry_normal);
        mIvThird.setImageResource(R.drawable.ic_nurse_home_mine_select);
    }

    private void setSelect1() {
        mViewPager.setCurrentItem(1);
        barViewShow();
        // Selected tabs use #1CC5A2 for text and a select icon, the others #888888 and the normal
        // icon; each setSelect method sets all three tabs.
        setBarTvText(1, "预约管理");
        mRvSafeCenter.setVisibility(View.VISIBLE);
        mTvFirst.setTextColor(Color.parseColor("#888888"));
        mIvFirst.setImageResource(R.drawable.ic_nurse_home_home_normal);
        mTvSecond.setTextColor(Color.parseColor("#1CC5A2"));
        mTvThird.setTextColor(Color.parseColor("#888888"));
        mIvSecond.setImageResource(R.drawable.ic_nurse_home_inquiry_select);
        mIvThird.setImageResource(R.drawable.ic_nurse_home_mine_normal);
        // The appointment list reloads on each switch to this tab, including refreshes after order
        // actions.
        mSecondPage.refreshList();
    }

    private void setSelect0() {
        mViewPager.setCurrentItem(0);
        barViewGone();
        mRvSafeCenter.setVisibility(View.VISIBLE);
        mTvFirst.setTextColor(Color.parseColor("#1CC5A2"));
        mIvFirst.setImageResource(R.drawable.ic_nurse_home_home_select);
        mTvSecond.setTextColor(Color.parseColor("#888888"));
        mTvThird.setTextColor(Color.parseColor("#888888"));
        mIvSecond.setImageResource(R.drawable.ic_nurse_home_inquiry_normal);
        mIvThird.setImageResource(R.drawable.ic_nurse_home_mine_normal);

        // The nurse info is read again from the application, so a profile stored by
        // refreshBaseInfo reaches the first page the next time home is selected.
        mNurseInfo = application.getNurseInfo();
        if (mNurseInfo != null) {
            mFirstPage.setNurseData(mNurseInfo);
        }
        mFirstPage.refreshList();
        mFirstPage.getCountFromNet();
        // The garden list is requested again on each home selection, on top of the request made in
        // onCreate.
        getGardenList();
    }


    private ArrayList<MBaseViewPage> getView() {
        // The order of the adds fixes the ViewPager indexes; only the first two pages get
        // setActivity.
        mListPager = new ArrayList();

        mFirstPage = new MNurseFirstPage(this);
        mFirstPage.setActivity(this);
        mListPager.add(mFirstPage);


        mSecondPage = new MNurseSecondPage(this);
        mSecondPage.setActivity(this);
        mListPager.add(mSecondPage);

        mThirdPage = new MNurseThirdPage(this);
        mListPager.add(mThirdPage);

        return mListPager;
    }

    @Override
    public void onPopupBack(int type, int code, Object data) {
        switch (type) {
            case PopupSafeCenter.POP_PHONE_ALARM://拨打电话
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so the alarm report below is sent independently of the call.
                callPhone(mAlarmNumber);
                AlarmEvent event = (AlarmEvent) data;
                phoneAlarm(event);
                break;
            case PopupSafeCenter.POP_MSG_ALARM://短信报警
                AlarmEvent event1 = (AlarmEvent) data;
                msgAlarm(event1);
                break;
            case PopupAcceptOrRefuse.POP_REFUSE://拒绝接单
                PopBackObj obj = (PopBackObj) data;
                // data2 carries the order id and data the refusal reason; "0" is the flag passed
                // for a refusal.
                acceptOrRefuse(obj.data2, obj.data, "0");
                mPopRefused.dismiss();
                break;
        }
        // The parent class receives every popup result, including those handled above.
        super.onPopupBack(type, code, data);
    }

    private void msgAlarm(AlarmEvent event) {
        if (mMsgManager == null) {
            mMsgManager = new NurseAlarmMsgManager(this);
        }
        MsgAlarmReq req = mMsgManager.getReq();
        req.setLatitude(event.getLatitude());
        req.setLongitude(event.getLongitude());
        req.setPhone(mMsgNumber);
        // Police mode "1" is used on this SMS path, while phoneAlarm sends "2".
        req.setPoliceMode("1");
        // Position and coordinates come from the popup's event, not from this activity's location
        // fields.
        req.setPosition(event.getPosition());
        req.setNurseId(application.getNurseInfo().getId());
        Log.e("req ", req.toString());
        mMsgManager.setOnResultBackListener(new NurseAlarmMsgManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                // The dialog opened after doRequest is dismissed on success and on failure alike.
                dialogDismiss();
                AlarmNumberRes res = (AlarmNumberRes) data;
                if (res.getCode() == 0) {
                    ToastUtile.showToast("短信报警成功");
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                dialogDismiss();
                ToastUtile.showToast(message);
            }
        });
        mMsgManager.doRequest();
        dialogShow();
    }

    private void phoneAlarm(AlarmEvent event) {
        if (mPhoneManager == null) {
            mPhoneManager = new CallPhoneAlarmManager(this);
        }
        MsgAlarmReq req = mPhoneManager.getReq();

        req.setLatitude(event.getLatitude());
        req.setLongitude(event.getLongitude());
        req.setPhone(mAlarmNumber);
        req.setPoliceMode("2");
        req.setPosition(event.getPosition());
        req.setNurseId(application.getNurseInfo().getId());
        Log.e("req ", req.toString());
        // Both results are ignored and no dialog is shown, since the dialer has already taken the
        // foreground.
        mPhoneManager.setOnResultBackListener(new CallPhoneAlarmManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
        mPhoneManager.doRequest();
    }

    public void callPhone(String callPhone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + callPhone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 经纬度
     */
    public String getLocationStr() {
        // Longitude comes first and latitude second, joined by "|", for example "120.15|30.28";
        // startServiceTime and endServiceTime build the same format.
        return mLongitude + "|" + mLatitude;
    }

    /**
     * 取出地址
     */
    public String getAddressStr() {
        // Null until a reverse geocode has returned an address line.
        return mAddressLine;
    }

    /**
     * 拒绝接单Pop
     */
    public void refusePop(String id) {
        // A new popup every time. Case POP_REFUSE in onPopupBack dismisses whichever one is stored
        // here.
        mPopRefused = new PopupAcceptOrRefuse(this);
        // Setting the listener sends the refusal back to onPopupBack as POP_REFUSE, which calls
        // acceptOrRefuse with the order id set here.
        mPopRefused.setOnPopupBackListener(this);
        mPopRefused.setId(id);
        mPopRefused.showLocation(Gravity.BOTTOM);
    }

    /**
     * 接单、拒绝接单
     *
     * @param orderDetailId
     * @param reason
     * @param acceptFlag
     */
    public void acceptOrRefuse(String orderDetailId, String reason, String acceptFlag) {
        if (mAcceptManager == null)
            mAcceptManager = new AcceptOrRefusedManager(this);
        AcceptOrRefusedReq req = mAcceptManager.getReq();
        // The nurse id is read from the application on every call; the remaining fields overwrite
        // those of the previous request on the shared manager.
        req.nurseId = application.getNurseInfo().getId();
        req.orderDetailId = orderDetailId;
        req.acceptFlag = acceptFlag;
        req.reason = reason;
        mAcceptManager.setOnResultBackListener(new AcceptOrRefusedManager.OnResultBackListener() {

            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                // On success the visible tab is refreshed through setSelect0 or setSelect1; on the
                // third tab nothing reloads.
                GetNewsTypeRes res = (GetNewsTypeRes) data;
                if (res.getCode() == 0) {
                    int currentItem = mViewPager.getCurrentItem();
                    if (currentItem == 0) {
                        setSelect0();
                    } else if (currentItem == 1) {
                        setSelect1();
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String message) {
                dialogDismiss();
                ToastUtile.showToast(message);
            }
        });
        mAcceptManager.doRequest();
        dialogShow();
    }

    /**
     * 开始服务
     *
     * @param orderDetailId
     */
    public void startServiceTime(String orderDetailId) {
        if (mStartServiceManager == null)
            mStartServiceManager = new NurseStartServiceManager(this);
        NurseStartServiceReq req = mStartServiceManager.getReq();
        req.setOrderDetailId(orderDetailId);
        // The current fix is sent as the door position in the longitude|latitude format, or
        // "0.0|0.0" before any fix has arrived.
        req.setDoorLongitude(mLongitude + "|" + mLatitude);
        mStartServiceManager.setOnResultBackListener(new NurseStartServiceManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                AlarmNumberRes res = (AlarmNumberRes) data;
                if (res.getCode() == 0) {
                    int currentItem = mViewPager.getCurrentItem();
                    if (currentItem == 0) {
                        setSelect0();
                    } else if (currentItem == 1) {
                        setSelect1();
                    }
                } else {
                    // Server errors are shown centered, unlike network failures below.
                    ToastUtile.showToast(res.getMsg(), Gravity.CENTER);
                }
            }

            @Override
            public void onFailed(String message) {
                dialogDismiss();
                ToastUtile.showToast(message);
            }
        });
        mStartServiceManager.doRequest();
        dialogShow();
    }

    /**
     * 完成服务,跳转页面
     *
     * @param orderDetailId
     */
    public void endServiceTime(String orderDetailId) {
        // Hands the order id, the coordinate string and the current address, which may be null, to
        // the end-of-service screen.
        ActivityUtile.startActivity(
                EndServiceActivity.class,
                orderDetailId,
                mLongitude + "|" + mLatitude,
                mAddressLine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate.
        EventBus.getDefault().unregister(this);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Removing the listener stops the location manager from calling back into this
            // finished activity.
            locationManager.removeUpdates(mMyLocationListen);
        }
    }

    /**
     * eventBus 刷新预约List
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event) {
        // Same refresh rule as after an order action: only tabs 0 and 1 reload. The first page's
        // message count is refreshed afterwards in every case.
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            setSelect0();
        } else if (currentItem == 1) {
            setSelect1();
        }
        mFirstPage.getMsgCountFromNet();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored first, or getStringExtra would read the extras of the old
        // one.
        refreshIntent(intent);
        // A missing or non-numeric arg0 falls back to the -1 passed in, which matches no case.
        int mark = NumberUtile.getStringToInt(getStringExtra("arg0"), -1);
        switch (mark) {
            case 1:
                //重新登录
                MBaseUrlManger.setTOKEN(null);
                ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
                this.finish();
                break;
            case 2:
                //下线通知
                MBaseUrlManger.setTOKEN(null);
                if (outLoginDialog == null) {
                    outLoginDialog = new DialogHint(this);
                }
                // Back cannot close this dialog, so the user has to pick one of its two buttons.
                outLoginDialog.setBackPressedAvailable(false);
                String notice = getStringExtra("arg1");
                // The message is the notice text from arg1 followed by the string resource.
                String loginContent = notice + getResources().getString(R.string.login_out_text);
                outLoginDialog.setTitleMsg("下线通知", loginContent);
                outLoginDialog.setBtnsHint("修改密码", "重新登录");
                outLoginDialog.setMsgGravity(Gravity.CENTER);
                outLoginDialog.setOnDialogBackListener(this);
                outLoginDialog.show();
                break;
        }
    }

    @Override
    public void onDialogBack(int clickCode, int backCode, String... data) {
        // Only backCode 2 leads anywhere here: the login screen opens, the dialog is dismissed and
        // this activity finishes.
        if (backCode == 2) {
            ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
            outLoginDialog.dismiss();
            this.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshMainInfo event) {
        // Only the third page's profile is refreshed; this activity's own mNurseInfo is left as it
        // is.
        mThirdPage.refreshBaseInfo();
    }

    /**
     * 刷新个人信息
     */
    public void refreshBaseInfo() {
        if (mBaseManager == null)
            mBaseManager = new NurseGetSelfInfomationManager(this);
        mBaseManager.getReq().setNurseId(application.getNurseInfo().getId());
        mBaseManager.setOnResultBackListener(new NurseGetSelfInfomationManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                NurseLoginRes res = (NurseLoginRes) data;
                if (res.getCode() == 0) {
                    // The profile is also stored on the application, which setSelect0, onClick and
                    // the request methods read.
                    mNurseInfo = res.getObj();
                    application.setNurseInfo(mNurseInfo);
                    //第一次登录——必须修改密码
                    if (TextUtils.equals("1", mNurseInfo.isFirstLogin())) {
                        ActivityUtile.startActivity(
                                application.getActivityClass("NurseEditPasswordActivity")
                        );
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                dialogDismiss();
                ToastUtile.showToast(message);
            }
        });
        mBaseManager.doRequest();
        // The dialog is dismissed in both callbacks above.
        dialogShow();
    }

    /**
     * 开始出发
     *
     * @param orderDetailId
     */
    public void startTime(String orderDetailId) {
        if (mStartManager == null)
            mStartManager = new NurseStartManager(this);
        mStartManager.getReq().setOrderDetailId(orderDetailId);
        mStartManager.setOnResultBackListener(new NurseStartManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                AlarmNumberRes res = (AlarmNumberRes) data;
                if (res.getCode() == 0) {
                    ToastUtile.showToast("请马上出发");
                    // Instead of reloading directly, success posts RefreshListEvent, which onBack
                    // handles on the main thread by refreshing the visible tab and the message
                    // count.
                    EventBus.getDefault().post(new RefreshListEvent());
                } else {
                    ToastUtile.showToast(res.getMsg(), Gravity.CENTER);
                }
            }

            @Override
            public void onFailed(String message) {
                dialogDismiss();
                ToastUtile.showToast(message);
            }
        });
        mStartManager.doRequest();
        dialogShow();
    }


    @Override
    public void OnBack(int what, Object object, String flag, String method) {
        // Here WHAT_DEAL_SUCCEED means success, and any other code shows the failed-loading state.
        // On success the object is cast to GetNewsByTypeRes, so only the news request may report
        // through this callback.
        if (what != MBaseAbstractManager.WHAT_DEAL_SUCCEED) {
            dialogDismiss();
            loadingFailed();
        } else {
            dialogDismiss();
            loadingSucceed();
            // The news list reaches the first page's banner together with the icon and title that
            // getGardenId stored; a null list leaves the banner unchanged.
            GetNewsByTypeRes res = (GetNewsByTypeRes) object;
            List<DocNews> list = res.getList();
            if (list != null) {
                mFirstPage.setTextBannerData(list, mNewsIconUrl, mNewsName);
            }
        }
        // The parent class gets the callback after the dialog and loading state have been updated.
        super.OnBack(what, object, flag, method);
    }

    public String getNewsId() {
        // Returns the default garden's module id, or null until getGardenId has succeeded.
        return mGardenId;
    }
}
