// Stand-in for the Baidu face SDK's liveness screen (no camera or face service here): once created it hands over the
// base64 picture given in the Intent extra "image" as "bestImage0" with status OK, or Error_DetectTimeout when none is given.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    /** the Intent extra holding the picture (base64) the liveness step hands over */
    public static final String EXTRA_IMAGE = "image";

    /** true once a liveness check has finished with OK */
    protected boolean mIsCompletion;
    private boolean isDelivered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hintTv = new TextView(this);
        hintTv.setGravity(Gravity.CENTER);
        hintTv.setText("请把脸移入框内");
        setContentView(hintTv);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isDelivered) {
            return;
        }
        isDelivered = true;
        String image = getIntent().getStringExtra(EXTRA_IMAGE);
        HashMap<String, String> imageMap = new HashMap<>();
        if (TextUtils.isEmpty(image)) {
            onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "检测超时", imageMap);
            return;
        }
        imageMap.put("bestImage0", image);
        onLivenessCompletion(FaceStatusEnum.OK, "", imageMap);
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }
}
