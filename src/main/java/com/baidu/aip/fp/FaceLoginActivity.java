/*
 * Runs a face liveness check and reports its outcome to other screens over EventBus. onCreate
 * reads the "arg0" extra, requests the camera permission, then initializes the face SDK with
 * thresholds and a single randomly chosen action. When the superclass reports completion, an OK
 * status with mIsCompletion set posts an event carrying the best image with status 0. A timeout
 * posts status 1. Both paths finish the activity. Permission results are handed on to
 * PermissionManager.
 */
package com.baidu.aip.fp;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import modulebase.ui.event.FaceEvent;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class FaceLoginActivity extends FaceLivenessActivity{
    private String mIsNurse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsNurse = getIntent().getStringExtra("arg0");
        // The permission is requested before SDK setup, but initFaceSDK runs right after without
        // waiting for the result.
        requestPermissions();
        initFaceSDK();
    }

    private void requestPermissions() {
        // Below Android 6.0 permissions are granted at install time, so no runtime request is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The same PermissionManager instance receives the matching result in
        // onRequestPermissionsResult.
        PermissionManager.getInstance().onCheckPermissionState(this, new OnRequestPermissions(), 9001, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Listener for PermissionManager: only the permission result is acted on, and the dialog click
     * is ignored.
     */
    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {
        @Override
        public void onDielogClick(boolean isPositive) {
        }

        @Override
        public void onRequestPermissions(int state, int requestCode) {
            // Any nonzero state is treated as failure; the toast asks the user to enable the camera
            // permission.
            if (state != 0) {
                ToastUtile.showToast("授权失败,使用人脸登录,需先开启相机权限");
            }
        }
    }
    private void initFaceSDK() {//初始化
        // Initializes the SDK with the license values, then fetches its config, adjusts it and
        // writes it back with setFaceConfig at the end.
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);

        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // The list from getActionList always holds one entry, so each session asks for a single
        // random action.
        config.setLivenessTypeList(getActionList());//活体检测类型
        config.setLivenessRandom(true);
        // 模糊度
        config.setBlurnessValue(0.5f);
// 光照
        config.setBrightnessValue(40);
// 裁剪人脸大小
        config.setCropFaceValue(400);
// 人脸yaw,pitch,roll 角度
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
// 最小检测人脸
        config.setMinFaceSize(200);
// 非人脸阈值
        config.setNotFaceValue(0.6f);
// 人脸遮挡阈值
        config.setOcclusionValue(0.5f);

// 质量检测
        config.setCheckFaceQuality(true);

        config.setSound(true);//音效
        FaceSDKManager.getInstance().setFaceConfig(config);
    }
    private List<LivenessTypeEnum> getActionList() {
        Random r = new Random();
        List<LivenessTypeEnum> livenessList = new ArrayList();
        // nextInt(6) yields 0 to 5, matching the six cases, so every call returns a one-element
        // list; for example 3 returns [Mouth].
        int ran = r .nextInt(6);
        switch (ran){
            case 0:
                livenessList.add(LivenessTypeEnum.Eye);
                return livenessList;
            case 1:
                livenessList.add(LivenessTypeEnum.HeadUp);
                return livenessList;
            case 2:
                livenessList.add(LivenessTypeEnum.HeadDown);
                return livenessList;
            case 3:
                livenessList.add(LivenessTypeEnum.Mouth);
                return livenessList;
            case 4:
                livenessList.add(LivenessTypeEnum.HeadLeft);
                return livenessList;
            case 5:
                livenessList.add(LivenessTypeEnum.HeadRight);
                return livenessList;
        }
        return livenessList;
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap) {
        super.onLivenessCompletion(status, message, base64ImageCropMap);
        // Success needs both an OK status and the inherited mIsCompletion flag; the crop map's
        // "bestImage0" entry is sent as the image.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            String img = base64ImageCropMap.get("bestImage0");
            FaceEvent event = new FaceEvent();
            // Success and timeout events carry the same two class names and differ only in status
            // and image.
            event.setClsName("MAccountLoginActivity", "MAccountFaceManageActivity");
            event.bestImage = img;
            event.status = 0;
            EventBus.getDefault().post(event);
            finish();
        }else if(status == FaceStatusEnum.Error_DetectTimeout||
                status == FaceStatusEnum.Error_LivenessTimeout|| status == FaceStatusEnum.Error_Timeout){
            FaceEvent event = new FaceEvent();
            event.setClsName("MAccountLoginActivity", "MAccountFaceManageActivity");
            event.status = 1;
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to the superclass and is then forwarded to PermissionManager, the
        // manager that made the request with code 9001.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
