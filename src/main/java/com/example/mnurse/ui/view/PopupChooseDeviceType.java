/*
 * Popup that lists device types by specification name, rebuilt by each setData call. Tapping a row
 * closes the popup and reports three things: the type code the caller passed in, the row position,
 * and an event holding that position and name. The container is created in onCreate, so setData
 * must be called after onCreate has run.
 */
package com.example.mnurse.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mnurse.event.DeviceTypeEvent;
import com.example.mnurse.net.res.health.GetHealthDeviceTypeRes;

import java.util.ArrayList;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * 选设备类型: 点一项后回调 (类型, 位置, DeviceTypeEvent)
 */
public class PopupChooseDeviceType extends MBasePopupWindow {
    private LinearLayout mLlItems;

    public PopupChooseDeviceType(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        mLlItems = new LinearLayout(activity);
        mLlItems.setOrientation(LinearLayout.VERTICAL);
        mLlItems.setBackgroundColor(Color.WHITE);
        setPopupWindowView(mLlItems);
    }

    public void setData(final int type, ArrayList<GetHealthDeviceTypeRes.GetHealthDeviceType> list) {
        // Old rows are removed first, so a second call replaces the list instead of adding to it.
        mLlItems.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Each row gets its own final event capturing its position and name for its click
            // handler. For example, the third row sends position 2.
            final DeviceTypeEvent event = new DeviceTypeEvent();
            event.position = i;
            event.name = list.get(i).specificationName;
            TextView tv = new TextView(activity);
            tv.setText(event.name);
            tv.setPadding(40, 30, 40, 30);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onPopupBackListener.onPopupBack(type, event.position, event);
                }
            });
            mLlItems.addView(tv);
        }
    }
}
