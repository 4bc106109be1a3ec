/*
 * Captures a handwritten signature on a gesture overlay and hands it to the rest of the app as a
 * bitmap over EventBus. Save renders the current gesture into a 200×200 bitmap, posts it in a
 * SignNameBitmap tagged with the integer parsed from "arg0", and closes the screen; clear wipes
 * the overlay so the user can redraw.
 */
package com.example.mnurse.ui.activity;

import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.mnurse.R;
import com.example.mnurse.event.SignNameBitmap;

import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;

/**
 * class note：  画签名
 */
public class SignNameActivity extends MBaseNormalBar {
    private GestureOverlayView mViewGes;
    private GestureLibrary gestureLibrary;
    private ImageView mIV, mIV2;
    private int i;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_name);
        i = 0;
        setBarColor();
        setBarBack();
        setBarTvText(1, "签名");
        mViewGes = (GestureOverlayView) findViewById(R.id.gov);
        mViewGes.setGestureStrokeWidth(2);//画笔宽度
        mViewGes.setFadeOffset(10000);//设置保持时间，时长为毫秒

        mIV = (ImageView) findViewById(R.id.iv);
        mIV2 = (ImageView) findViewById(R.id.iv2);

        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        mType = getStringExtra("arg0");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            String sdStatus = Environment.getExternalStorageState();
            // finish() does not end this method, so even without mounted storage the gesture below
            // is still checked and may still be posted.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this, "无SD卡，不能保存画好的图片", Toast.LENGTH_SHORT).show();
                finish();
            }
            Gesture mGesture = mViewGes.getGesture();
            if (mGesture != null) {

                // Arguments are width, height, inset and stroke colour: a 200×200 px image, 1 px
                // inset, strokes in opaque black (ARGB 0xff000000).
                Bitmap bitmap = mGesture.toBitmap(200, 200, 1, 0xff000000);

                // The caller's "arg0" travels with the bitmap as an int; parseInt throws if the
                // extra is missing or not numeric.
                EventBus.getDefault().post(new SignNameBitmap(bitmap, Integer.parseInt(mType)));
                finish();

            } else {
                Toast.makeText(this, "请签名", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_clear) {
            // Passing true fades the strokes out with animation rather than removing them at once.
            mViewGes.clear(true);
        } else {
            super.onClick(v);
        }
    }


}
