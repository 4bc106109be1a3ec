/*
 * Shows a wristband's data on an AMap map. onCreate builds a HandRingDataReq from the logged-in
 * user and, when a "bean" extra is passed, from that record's ids, then sends it through
 * HandRingDataManager while a progress dialog is shown. The success callback keeps the returned
 * HandRingData, draws the fence points as a closed polyline and places a marker at the reported
 * location. option() later hands that same data to a PopupShowData panel. The lifecycle overrides
 * forward each event to the MapView, as the map SDK requires.
 */
package com.example.mmapgaode.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.example.mmapgaode.R;
import com.example.mmapgaode.net.manager.HandRingDataManager;
import com.example.mmapgaode.net.req.HandRingDataReq;
import com.example.mmapgaode.net.res.HandRingDataRes;
import com.example.mmapgaode.ui.view.PopupShowData;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/*
*
* 手环
* */
public class HandRingActivity extends MBaseNormalBar {

    private String mType;
    private SearchAllDataRes.AllDataRes mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_ring);

        mType = getStringExtra("arg0");
        // When the bean is present, the manager is switched to setCheckOther and the request also
        // carries its grant, apply, record and device-type ids; without it, only the login user id
        // is sent.
        mBean = (SearchAllDataRes.AllDataRes) getIntent().getSerializableExtra("bean");

        setBarColor();
        setBarBack();
        setBarTvText(1, "手环");
        setBarTvText(2, "显示数据");

        mMapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used; the
        // overrides further down forward the remaining lifecycle calls to it.
        mMapView.onCreate(savedInstanceState);

        mAMap = mMapView.getMap();
        if (handRingDataManager == null) {
            handRingDataManager = new HandRingDataManager(this);
        }

        HandRingDataReq req = handRingDataManager.getReq();
        Doc user_2 = application.getUser_2();
        if (null != user_2) {
            req.setLoginUserId(user_2.id);
        }
        // Nurse info is applied after user_2, so when both are present the nurse id overwrites the
        // user id.
        NurseLoginRes.LoginUserInfo nurseInfo = application.getNurseInfo();
        if (nurseInfo != null) {
            req.setLoginUserId(nurseInfo.getId());
        }

        if (mBean != null) {
            handRingDataManager.setCheckOther();
            req.grantUserId = mBean.grantUserId;
            req.applyUserId = mBean.applyUserId;
            req.id = mBean.id;
            req.deviceTypeId = mBean.deviceTypeId;
        }

        handRingDataManager.setOnResultBackListener(new HandRingDataManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                HandRingDataRes res = (HandRingDataRes) data;

                // A non-zero code only shows the server message: nothing is drawn and
                // mHandRingData stays null, so option() reports no data.
                if (res.getCode() == 0) {
                    mHandRingData = res.getObj();
                    if (mHandRingData != null) {
                        // An empty result still stores the data but draws nothing; option() checks
                        // the same flag and shows its no-data toast.
                        if (mHandRingData.empty) {
                            return;
                        } else {
                            //设置数据
                            List<LatLng> latLngs = new ArrayList<LatLng>();

                            ArrayList<HandRingDataRes.LocationData> fens = mHandRingData.fens;
                            if (fens != null && fens.size() > 0) {
                                for (HandRingDataRes.LocationData point : fens) {
                                    latLngs.add(new LatLng(point.lat, point.lon));
                                }
                            }

                            if (latLngs.size() > 0) {
                                // Adding the first fence point again closes the outline: points A,
                                // B, C become A, B, C, A, so the line returns to its start. fens
                                // is non-null here, because latLngs can only have been filled from
                                // it.
                                latLngs.add(new LatLng(fens.get(0).lat, fens.get(0).lon));
                                polyline = mAMap.addPolyline(new PolylineOptions().
                                        addAll(latLngs).width(10).color(Color.argb(235, 235, 53, 15)));
                                polyline.setVisible(true);
                            }

                            HandRingDataRes.LocationData location = mHandRingData.location;
                            LatLng latLng = new LatLng(location.lat, location.lon);
                            // The marker takes the location's address as its info-window title.
                            mAMap.addMarker(new MarkerOptions().position(latLng).title(location.address).snippet("DefaultMarker")).setVisible(true);
                        }
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });

        // The dialog is shown after the request is sent; both callbacks dismiss it.
        handRingDataManager.doRequest();
        dialogShow();
    }

    private MapView mMapView;
    private AMap mAMap;
    private HandRingDataManager handRingDataManager;
    private Polyline polyline;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void option() {
        // This covers both a response that has not arrived yet and an empty result.
        if (mHandRingData == null || mHandRingData.empty) {
            ToastUtile.showToast("暂无数据");
        } else {
            // The popup is created and filled only once; later calls show it again with the data
            // set the first time.
            if (mPop == null) {
                mPop = new PopupShowData(this);
                mPop.setOnPopupBackListener(this);
                mPop.setData(mHandRingData);
                mPop.showLocation(Gravity.BOTTOM);
            } else {
                mPop.showLocation(Gravity.BOTTOM);
            }
        }
    }

    private PopupShowData mPop;
    private HandRingDataRes.HandRingData mHandRingData;

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
