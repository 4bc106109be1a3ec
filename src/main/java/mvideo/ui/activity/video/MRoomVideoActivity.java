/*
 * A full-screen portrait activity that shows a front-camera preview on a SurfaceView using the
 * legacy Camera API. onResume opens and configures the camera each time, and starts the preview if
 * the surface already exists; otherwise surfaceChanged starts it when the surface arrives. Both
 * onPause and surfaceDestroyed release the camera, and releaseCamera does nothing if the camera is
 * already gone. The chosen preview size stays in cameraSize across pauses, so the size search runs
 * only once.
 */
package mvideo.ui.activity.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mvideo.R;

public class MRoomVideoActivity extends Activity {

    private SurfaceHolder surfaceHolder;

    private MediaRecorder recorder;

    private SurfaceView surfaceView;

    private boolean isRecording = false;

    private Camera camera = null;

    private Camera.Size cameraSize = null;

    /**
     * Maps the display rotation to the clockwise degrees passed to setDisplayOrientation. With the
     * activity locked to portrait, the rotation is normally ROTATION_0, which gives 90.
     */
    private static final SparseIntArray orientations = new SparseIntArray();

    static {
        orientations.append(Surface.ROTATION_0, 90);
        orientations.append(Surface.ROTATION_90, 0);
        orientations.append(Surface.ROTATION_180, 270);
        orientations.append(Surface.ROTATION_270, 180);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindow();
        setContentView(R.layout.activity_video_action);
        initViews();
    }

    private void setWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置窗口属性，无标题栏，全屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕显示方向为竖向
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 设置窗口为半透明
    }

    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        SurfaceHolder holder = surfaceView.getHolder();
        //设置surface为透明像素格式
        holder.setFormat(PixelFormat.TRANSPARENT);
        //设置surface会自动维持屏幕常亮
        holder.setKeepScreenOn(true);
        //设置surface生命周期的回调
        holder.addCallback(new SurfaceCallback());
    }

    private void initCamera() {

        //获取摄像头的个数。
        int count = Camera.getNumberOfCameras();
        // Falls back to camera 0 when no camera reports front facing. The loop stops at the first
        // front camera it finds.
        int defaultCameraId = 0;

        //遍历每台摄像头，存在前置摄像头时打开该前置摄像头。
        Camera.CameraInfo info = new Camera.CameraInfo();
        for(int i = 0 ; i < count ; i++) {
            //获取每台摄像头的信息。
            Camera.getCameraInfo(i, info);
            if(Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                defaultCameraId = i;
                break;
            }
        }
        camera = Camera.open(defaultCameraId);
        //根据尺寸进行排序
        CameraSizeComparator comparator = new CameraSizeComparator();
        Camera.Parameters parameters = camera.getParameters();
        // The size search and the focus setup run only while cameraSize is unset, that is, on the
        // first open. Later opens reuse the cached size.
        if (cameraSize == null) {
            List<Camera.Size> list = parameters.getSupportedPreviewSizes();
            // After sorting by ascending width, the first size that is at least 800 by 480 is
            // used. For example, widths 640, 800 and 1280, each with height 480, pick 800x480. If
            // no size qualifies, the narrowest one is used.
            Collections.sort(list, comparator);
            for (int i = 0; i < list.size(); i ++) {
                Camera.Size s = list.get(i);
                if (s.width >= 800 && s.height >= 480) {
                    cameraSize = s;
                    break;
                }
            }
            if (cameraSize == null) {
                cameraSize = list.get(0);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Prefers continuous video focus, then auto focus. Otherwise the camera's default
            // focus mode stays in place.
            if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }else if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        parameters.setPreviewSize(cameraSize.width, cameraSize.height);
        camera.setParameters(parameters);

        //获取屏幕的方向
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int displayOrientation = orientations.get(rotation);
        //设置相机预览的方向。
        camera.setDisplayOrientation(displayOrientation);
    }

    class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
            // 当surfaceview的宽高等属性变化时被调用
            surfaceHolder = holder;
            // If the camera is not open yet, onResume starts the preview once it opens, since
            // surfaceHolder has already been saved.
            if (camera == null) {
                return;
            }
            startPreview();
        }

        /**
         * Only stores the holder. The preview starts in surfaceChanged, which follows creation.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // 当surfaceview被创建时调用
            surfaceHolder = holder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // 当surfaceview被销毁时调用
            if (isRecording) {
                // While recording, lock() takes the camera back from the MediaRecorder before it
                // is released.
                if (camera != null) {
                    camera.lock();
                }
            }
            surfaceView = null;
            surfaceHolder = null;
            releaseMediaRecorder();
            releaseCamera();
        }
    }

    private void startPreview() {
        try {
            //设置相机预览
            camera.setPreviewDisplay(surfaceHolder);
            //开始预览
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while starting the preview releases the camera and finishes the
            // activity.
            e.printStackTrace();
            releaseCamera();
            finish();
        }
    }

    private void releaseMediaRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    // 释放Camera
    private void releaseCamera() {
        // The null check makes a second call do nothing, as happens when onPause and
        // surfaceDestroyed both run. Setting camera to null at the end keeps that true.
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.unlock();
        camera.release();
        camera = null;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened on every resume, because onPause released it.
        initCamera();
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Orders by width alone. Sizes with equal width compare as equal and, since
            // Collections.sort is stable, keep the camera's listed order.
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
