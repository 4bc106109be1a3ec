/*
 * Popup that shows the service address and offers map navigation to it. Tapping the map text
 * closes the popup and sends the address as a geo query to whatever app handles it, with a toast
 * if no app does. setAddress also writes the label, so it needs onCreate to have run.
 */
package com.example.mnurse.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ToastUtile;

/**
 * 导航到服务地址: 交给手机上的地图应用(geo: 链接)
 */
public class PopupGuidance extends MBasePopupWindow {
    private TextView mTvAddress;
    private String mAddress;
    private String mLocation;

    public PopupGuidance(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        ll.setPadding(30, 30, 30, 30);
        mTvAddress = new TextView(activity);
        ll.addView(mTvAddress);
        TextView tvMap = new TextView(activity);
        tvMap.setText("地图导航");
        tvMap.setPadding(20, 30, 20, 30);
        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The address is URL-encoded as the query of geo:0,0, so a space becomes %20; a
                // null address sends an empty query.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(mAddress == null ? "" : mAddress)));
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // intent; catching it shows a toast instead of crashing.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtile.showToast("没有可用的地图应用");
                }
            }
        });
        ll.addView(tvMap);
        setPopupWindowView(ll);
    }

    public void setAddress(String address) {
        mAddress = address;
        // mTvAddress is created in onCreate, so calling this method earlier throws a
        // NullPointerException.
        mTvAddress.setText(address);
    }

    /**
     * @param position     护士的位置
     * @param endLongitude 服务地址的经纬度
     */
    public void setLocation(String position, String endLongitude) {
        mLocation = position;
    }
}
