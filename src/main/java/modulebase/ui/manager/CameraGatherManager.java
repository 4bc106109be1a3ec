/*
 * Runs one Camera2 device behind a preview view. initCamera picks the back or front lens, chooses
 * the video, preview and JPEG sizes, sets the view's aspect ratio and opens the device;
 * StateCallback then builds a capture session that feeds the view's SurfaceTexture and a JPEG
 * ImageReader. Recording replaces that session with one that also feeds the recorder's input
 * surface. Pinch, tap, torch and still-capture calls change the shared request builder and resend
 * it as the repeating request. All of them share cameraDevice, cameraSession and previewBuilder,
 * so setTextureView has to run before initCamera and the session-based calls rely on
 * CameraCaptureBack.onConfigured having stored a session.
 */
package modulebase.ui.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.library.baseui.utile.media.MediaRecorderManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import modulebase.ui.view.video.PreviewView;
import modulebase.utile.other.DLog;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CameraGatherManager {

    /**
     * Single shared instance, created by the first getInstance call and kept in a static field.
     */
    private static CameraGatherManager cameraGatherManager;
    /**
     * The view that shows frames; its pixel size is copied into textureViewWide and
     * textureViewHigh when it is set.
     */
    private PreviewView textureView;
    private String tag = "CameraGatherManager";
    private Context context;
    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    /**
     * Characteristics of the opened lens, read later by cameraZoom for maximum digital zoom,
     * active array and sensor orientation, and by startRecorderVideo.
     */
    private CameraCharacteristics characteristics;
    /**
     * Request builder shared by preview, zoom, focus and torch; each of them mutates it and
     * resubmits it, so settings carry over until a new session builds a fresh builder.
     */
    private CaptureRequest.Builder previewBuilder;
    private CameraCaptureSession cameraSession;
    /**
     * Snapshot built from previewBuilder when a session is configured; unLockFocus resubmits this
     * snapshot rather than the live builder.
     */
    private CaptureRequest previewRequest;
    private Size videoSize;
    private Size previewSize;
    private Size pictureSize;
    /**
     * JPEG reader at pictureSize, recreated for every preview session and the only target of still
     * captures.
     */
    private ImageReader imageReader;
    /**
     * Chooses which lens initCamera opens; forced false when no back camera exists and reset to
     * true by cameraClose.
     */
    private boolean isCameraBack = true;
    private boolean isLight;
    /**
     * Camera thread and its handler; a non-null handler marks the thread as running, and the
     * handler is passed for session callbacks and repeating requests.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * File the next JPEG from imageReader is written to, set by cameraPicture just before it
     * captures.
     */
    private String imagePath;
    /**
     * Current pinch step, starting at 0 (no crop) and reset to 0 only by cameraZoomRest.
     */
    private int zoomLevel = 0;
    /**
     * Distance between the first two pointers at the previous pinch event; while it is 0 a pinch
     * event only records the spacing.
     */
    private float fingerSpacing;
    private int textureViewHigh;
    private int textureViewWide;
    /**
     * 缩放的区域
     */
    private Rect zoom;
    /**
     * 视频录制地址
     */
    private String videoPath;


    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static CameraGatherManager getInstance() {
        if (cameraGatherManager == null)
            cameraGatherManager = new CameraGatherManager();
        return cameraGatherManager;
    }

    /**
     * Starts the camera HandlerThread once; while backgroundHandler is set a second call does
     * nothing.
     */
    public void startBackgroundThread() {
        if (backgroundHandler != null) {
            return;
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }


    /**
     * Lets the looper finish queued work, waits for the thread to end, then clears both fields so
     * startBackgroundThread can make a new one; if the wait is interrupted both fields stay set.
     */
    public void stopBackgroundThread() {
        try {
            if (backgroundThread != null) {
                backgroundThread.quitSafely();
                backgroundThread.join();
            }
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The size is read at this moment, so a view not yet laid out reports 0 by 0, and
     * chooseOptimalSize then accepts any size of the video's aspect ratio.
     */
    public void setTextureView(PreviewView textureView) {
        this.textureView = textureView;
        textureViewWide = textureView.getWidth();
        textureViewHigh = textureView.getHeight();
    }

    /**
     * 初始化摄像头
     */
    public void initCamera(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // 检查是否存在后置
        boolean isBack = false;
        // Keeps the first id found for each facing; cameras that report no facing, or another
        // facing, are skipped.
        String backId = null;
        String frontId = null;
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            for (int i = 0; i < cameraIds.length; i++) {
                Integer facing = cameraManager.getCameraCharacteristics(cameraIds[i]).get(CameraCharacteristics.LENS_FACING);
                if (facing == null) {
                    continue;
                }
                if (facing == CameraCharacteristics.LENS_FACING_BACK && backId == null) {
                    isBack = true;
                    backId = cameraIds[i];
                } else if (facing == CameraCharacteristics.LENS_FACING_FRONT && frontId == null) {
                    frontId = cameraIds[i];
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // With no back camera the front one is used, whatever isCameraBack was before.
        if (!isBack) {
            isCameraBack = false;
        }
        String cameraId = isCameraBack ? backId : frontId;
        try {
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The video size is chosen first because chooseOptimalSize takes its aspect ratio from
            // it.
            videoSize = chooseVideoSize(streamConfigurationMap.getOutputSizes(MediaRecorder.class));
            previewSize = chooseOptimalSize(streamConfigurationMap.getOutputSizes(SurfaceTexture.class));
            Size imgSize[] = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
            // In landscape the preview size is passed as is; otherwise width and height are
            // swapped, so the view's ratio follows the screen.
            int mOrientation = context.getResources().getConfiguration().orientation;
            log("屏幕方向:" + mOrientation);
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            } else {
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
            // Stills use the largest JPEG output by area; given 1920x1080 and 4000x3000, 4000x3000
            // is taken.
            pictureSize = Collections.max(
                    Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)),
                    new CompareSizesByArea());
            log("最大拍照尺寸:Width=" + pictureSize.getWidth() + " Height=" + pictureSize.getHeight());
            textureView.setRecordPreview(previewSize);
            // Without the CAMERA permission the view is sized but the device is never opened.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // With a null handler the callbacks run on the calling thread's looper; the preview
            // starts in StateCallback.onOpened.
            cameraManager.openCamera(cameraId, new StateCallback(), null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("相机开启失败");
        }
    }

    /*
     * 选择面积等于屏幕面积的视频尺寸，没有则取最后一个
     */
    private Size chooseVideoSize(Size[] choices) {
        // Compares areas only, so a 1080x1920 screen matches a 1920x1080 output; with no exact
        // match the last listed size is returned.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenSize = dm.heightPixels * dm.widthPixels;
        Size videoSize = null;
        for (Size option : choices) {
            log("视频大小列表 Width：" + option.getWidth() + " Height:" + option.getHeight());
            if (screenSize == option.getWidth() * option.getHeight()) {
                videoSize = option;
                break;
            }
        }
        if (videoSize == null) {
            videoSize = choices[choices.length - 1];
        }
        log("合适的视频大小 Width：" + videoSize.getWidth() + " Height:" + videoSize.getHeight());
        return videoSize;
    }

    /*
     * 选择sizeMap中大于并且最接近宽度width和高度height的size
     */
    private Size chooseOptimalSize(Size[] choices) {
        // 当屏幕尺寸等于预览尺寸的时候，使用原生态不进行拉伸
        int SurfaceSize = textureViewWide * textureViewHigh;
        // An option is taken at once only when the video area, the view area and the option's area
        // are all equal; otherwise it must match the video's aspect ratio and cover the view in
        // both directions.
        int vWidth = videoSize.getWidth();
        int vHeight = videoSize.getHeight();
        int videoSizes = vWidth * vHeight;
        log("视图大小 Width：" + textureViewWide + " Height:" + textureViewHigh);
        List<Size> bigEnough = new ArrayList<Size>();
        Size previewSize = null;
        for (Size option : choices) {
            int width = option.getWidth();
            int height = option.getHeight();
            log("预览大小列表 Width：" + width + " Height:" + height);
            if (videoSizes == SurfaceSize && SurfaceSize == width * height) {
                previewSize = option;
                break;
            }
            // The ratio test uses integer arithmetic: with a 1920x1080 video and a 1000x600 view,
            // 1280x720 passes because 1280*1080/1920 is 720 and it is at least 1000 by 600.
            if (height == width * vHeight / vWidth && width >= textureViewWide && height >= textureViewHigh) {
                bigEnough.add(option);
            }
        }
        if (previewSize == null && bigEnough.size() > 0) {
            // The smallest qualifying option by area wins, so between 1280x720 and 1920x1080 both
            // passing, 1280x720 is chosen.
            previewSize = Collections.min(bigEnough, new CompareSizesByArea());
        }
        // With no qualifying option the first listed size is used, whatever its ratio.
        if (previewSize == null) {
            previewSize = choices[0];
        }
        log("合适的预览大小 Width：" + previewSize.getWidth() + " Height:" + previewSize.getHeight());
        return previewSize;
    }

    /**
     * 相机预览
     */
    public void cameraPreview() {
        try {
            // 当前界面预览，切后台再回来重新开启预览
            closePreviewSession();
            // A fresh reader is made for each session because its surface is one of the session's
            // outputs.
            imageReader();
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // 自动对焦
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // 用来设置图像格式和分辨率尺寸，MediaRecorder && SurfaceTexture
            textureView.getSurfaceTexture().setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(textureView.getSurfaceTexture());
            // Only the view's surface is a target of the repeating request; the reader is in the
            // session but gets frames only from still requests.
            previewBuilder.addTarget(surface);
            Surface imageSurface = imageReader.getSurface();
            // Configuration is asynchronous: CameraCaptureBack.onConfigured stores the session and
            // starts the repeating request, and zoom, focus, torch and capture calls depend on
            // that session.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageSurface), new CameraCaptureBack(), backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("相机打开预览失败 " + e.getMessage());
        }
    }

    /**
     * ImageReader 图片数据
     */
    private void imageReader() {
        // Closing the old reader releases its buffers before the replacement is made.
        if (imageReader != null) {
            imageReader.close();
        }
        // At most two images can be held at once; each is closed after writing, which frees its
        // slot.
        imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 2);
        // One-element array so the anonymous listener can assign to a captured final local.
        final ByteBuffer[] buffer = new ByteBuffer[1];
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                log("拍照：path " + imagePath);
                // Copies the single JPEG plane into a byte array and writes it whole to imagePath,
                // replacing any existing file; a write failure is only printed and the image is
                // still closed.
                Image image = imageReader.acquireNextImage();
                buffer[0] = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer[0].remaining()];
                buffer[0].get(bytes);
                try (FileOutputStream output = new FileOutputStream(imagePath)) {
                    output.write(bytes, 0, bytes.length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                image.close();
            }
        }, null);
    }

    /**
     * 开启视频录制
     */
    public void startRecorderVideo(Activity activity, String videoPath) {
        try {
            this.videoPath = videoPath;
            // 当前界面预览，切后台再回来重新开启预览
            closePreviewSession();
            // 保存视频
            MediaRecorderManager.getInstance().setVideoOutput(videoPath, videoSize.getWidth(), videoSize.getHeight());
            // 相机显示方向
            int rotationB = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Display rotation, the sensor's mounting angle and the lens facing are handed to the
            // recorder manager.
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            MediaRecorderManager.getInstance().setPreviewRotate(isCameraBack, rotationB, orientation);
            MediaRecorderManager.getInstance().setMediaWork(0);
            // TEMPLATE_PREVIEW ：预览 TEMPLATE_RECORD：录制视频
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // 用来设置图像格式和分辨率尺寸，MediaRecorder SurfaceTexture
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);
            previewBuilder.addTarget(previewSurface);
            // Both surfaces are request targets, so every repeating frame reaches the screen and
            // the recorder; the JPEG reader is left out of this session.
            Surface recorderSurface = MediaRecorderManager.getInstance().getSurfaceView();
            previewBuilder.addTarget(recorderSurface);
            // MediaRecorder SurfaceTexture
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, recorderSurface)
                    , new CameraCaptureBack(), backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("视频录制_相机打开预览失败 " + e.getMessage());
        }

    }

    /**
     * 更新预览
     */
    private void updatePreview() {
        // Skips the request when the device was closed while the session was being configured.
        if (null == cameraDevice) {
            return;
        }

        // Sets automatic control mode and submits the builder as the repeating request with no
        // result callback.
        try {
            // 自动控制模式
            previewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // 发送请求
            cameraSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置状态
     */
    private void cameraZoomRest() {
        // After this a tap maps onto the full sensor again and the next pinch counts from level 0.
        zoomLevel = 0;
        zoom = null;
    }

    /**
     * 相机缩放
     */
    public void cameraZoom(MotionEvent event) {
        // 最大数字缩放
        float digitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // Scaled by ten so each unit of magnification is split into ten pinch steps; the level can
        // rise up to this value.
        digitalZoom *= 10;
        // 传感器尺寸
        Rect sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // 获取行为
        int action = event.getAction();
        // Two or more pointers count as a pinch, and only the first two are measured.
        if (event.getPointerCount() > 1) {
            // 手指间间距
            float f = getFingerSpacing(event);
            // Each later event moves one level in the direction the fingers moved, however far
            // they moved.
            if (fingerSpacing != 0) {
                if (f > fingerSpacing && digitalZoom > zoomLevel) {
                    zoomLevel++;
                } else if (f < fingerSpacing && zoomLevel > 1) {
                    zoomLevel--;
                }
                int minW = (int) (sensor.width() / digitalZoom);
                int minH = (int) (sensor.height() / digitalZoom);
                int difW = sensor.width() - minW;
                int difH = sensor.height() - minH;
                // Each level crops an equal share of half the difference from every edge, so the
                // top level leaves minW by minH. With a 4000-wide sensor and a maximum zoom of 4.0:
                // digitalZoom is 40, minW is 100, difW is 3900, so level 10 gives cropW 487.
                int cropW = (int) (difW / 2 * zoomLevel / digitalZoom);
                int cropH = (int) (difH / 2 * zoomLevel / digitalZoom);
                // Rounds the crop down to a multiple of 4, so 487 becomes 484.
                cropW -= cropW & 3;
                cropH -= cropH & 3;
                zoom = new Rect(cropW, cropH, sensor.width() - cropW, sensor.height() - cropH);
                // The crop goes on the shared builder and is also kept in zoom so tap focus maps
                // into the cropped area.
                previewBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoom);
            }
            fingerSpacing = f;
            try {
                cameraSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                DLog.e("缩放失败", e.getMessage());
            }
            // Multi-touch events return here and never reach tap-to-focus.
            return;
        }
        // A single-finger lift is treated as a tap to focus.
        if (action == MotionEvent.ACTION_UP) {
            // Where the single finger lifted on the preview, as a share of its size, turned by
            // the sensor's orientation onto the sensor's active array, or onto its zoomed crop.
            float x = event.getX() / textureView.getWidth();
            float y = event.getY() / textureView.getHeight();
            // Each 90 degrees turns the point a quarter: for an orientation of 90, a tap at x 0.2,
            // y 0.7 becomes x 0.7, y 0.8.
            for (int turn = 0; turn < characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION); turn += 90) {
                float t = x;
                x = y;
                y = 1 - t;
            }
            Rect area = zoom != null ? zoom : sensor;
            // With no zoom on a 4000x3000 array, x 0.7 and y 0.8 give 2800 and 2400.
            int evenX = area.left + (int) (x * area.width());
            final int evenY = area.top + (int) (y * area.height());
            DLog.e("点击", "聚焦 x:" + evenX + " y:" + evenY);
            // A 100-pixel square of the sensor centred there, kept off the negative side.
            final Rect touchRect = new Rect(
                    Math.max(evenX - 50, 0),
                    Math.max(evenY - 50, 0),
                    evenX + 50,
                    evenY + 50);
            cameraFocus(touchRect);
        }
    }

    /**
     * Sets the rectangle at maximum weight as both autofocus and auto-exposure region on the
     * shared builder, then resubmits with FocusCallback, which switches to continuous video focus
     * once focus locks.
     */
    private void cameraFocus(Rect touchRect) {
        log("相机聚焦 left=" + touchRect.left + " right=" + touchRect.right + " top=" + touchRect.top + " bottom=" + touchRect.bottom);
        previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{
                new MeteringRectangle(touchRect, MeteringRectangle.METERING_WEIGHT_MAX)
        });
        previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{
                new MeteringRectangle(touchRect, MeteringRectangle.METERING_WEIGHT_MAX)
        });
        try {
            cameraSession.setRepeatingRequest(previewBuilder.build(), new FocusCallback(), backgroundHandler);
        } catch (CameraAccessException e) {
            log("相机聚焦失败:" + e.getMessage());
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1; offsets of 3 and 4 give 5.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 聚焦回调
     */
    class FocusCallback extends CameraCaptureSession.CaptureCallback {
        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
            process(partialResult);
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            process(result);
        }


        /**
         * Acts only on a locked autofocus state, focused or not; the resubmitted request has no
         * callback, so later requests no longer report here.
         */
        private void process(CaptureResult result) {
            log("聚焦回调");
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            if (afState == null) {
                return;
            }
            if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
                    || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                try {
                    cameraSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
                } catch (CameraAccessException e) {
                    log("聚焦回调" + e.getMessage());
                }
            }
        }

        private void processFaces(CaptureResult result) {
            Face[] face = result.get(CaptureResult.STATISTICS_FACES);
            log("人脸聚焦？");
            if (face == null) {
                return;
            }
            if (face.length == 0) {
                return;
            }
            Rect rect = new Rect(face[0].getBounds().left, face[0].getBounds().top, face[0].getBounds().right, face[0].getBounds().bottom);
            log("人脸聚焦？" + rect.toString());
        }
    }

    /**
     * 切换闪光灯
     */
    public void cameraSwithLight() {
        if (isCameraBack) {
            log("前置摄像头 没有闪光灯");
            return;
        }
        // Flips the torch state on the shared builder, so it stays in later repeating requests
        // until a new builder replaces it.
        isLight = !isLight;
        if (isLight) {
            previewBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
        } else {
            previewBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        }
        try {
            cameraSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cameraSwitchover() {
        // Saved before cameraClose, which resets isCameraBack to true, so the flip is taken from
        // the lens that was in use.
        boolean wasBack = isCameraBack;
        cameraClose();
        isCameraBack = !wasBack;
        MediaRecorderManager.getInstance().setMediaWork(4);
        // Reopens with the context from the last initCamera; cameraClose cleared cameraManager, so
        // initCamera fetches it again.
        initCamera(context);
    }

    /**
     * 关闭预览记录
     */
    private void closePreviewSession() {
        // Stops the repeating request before closing, and a failure to stop is only printed; the
        // field is nulled so later calls and cameraClose skip it.
        if (cameraSession == null) {
            return;
        }
        try {
            cameraSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        cameraSession.close();
        cameraSession = null;
    }

    /**
     * 关闭这个摄像机采集
     */
    public void cameraClose() {
        // Resets torch, lens choice and zoom, then closes reader, session and device in that
        // order; each step checks for null, so repeated calls do nothing more.
        isLight = false;
        isCameraBack = true;
        cameraZoomRest();
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
        if (null != cameraSession) {
            cameraSession.close();
            cameraSession = null;
        }
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
        // Cleared so initCamera has to fetch the camera service again.
        if (null != cameraManager)
            cameraManager = null;
    }

    /**
     * 拍照
     */
    public void cameraPicture(Activity activity, Rect rect, String imgPath) {
        // Does nothing until the device is open and the view's surface exists.
        if (null == cameraDevice || !textureView.isAvailable())
            return;
        // Stored for the reader's listener, which writes the next JPEG to this path.
        this.imagePath = imgPath;
        try {
            // TEMPLATE_STILL_CAPTURE 拍照
            CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // 相机显示方向
            int rotationB = activity.getWindowManager().getDefaultDisplay().getRotation();
            log("拍照 屏幕方向:" + rotationB);
            // The still targets only the JPEG reader, which was built at pictureSize.
            requestBuilder.addTarget(imageReader.getSurface());
            if (isCameraBack) {
                requestBuilder.set(CaptureRequest.JPEG_ORIENTATION, 270);
            } else {
                requestBuilder.set(CaptureRequest.JPEG_ORIENTATION, 90);
            }
            // 自动焦点
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            // A non-null rect crops this still only; the pinch crop on previewBuilder is not
            // copied into this request.
            if (rect != null) {
                requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
            }
            // 拍照回调
            CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    // When the still completes, unLockFocus restarts the repeating preview.
                    unLockFocus();
                }
            };
            // 拍照
            cameraSession.stopRepeating();
            // Preview frames stay stopped until unLockFocus; with a null handler the callback runs
            // on the calling thread's looper.
            cameraSession.capture(requestBuilder.build(), captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解锁
     */
    private void unLockFocus() {
        // Resumes the preview by resubmitting previewRequest, the snapshot built in onConfigured.
        try {
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            cameraSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 相机状态回调
     */
    class StateCallback extends CameraDevice.StateCallback {

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            log("打开摄像头成功 开始预览");
            // Stores the device before cameraPreview, which builds its requests and session from
            // it.
            cameraDevice = camera;
            cameraPreview();
            textureView.setRecordPreview(previewSize);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            if (camera == null) {
                return;
            }
            // Disconnection and errors both release everything through cameraClose, which also
            // sets the lens choice back to the back camera.
            cameraClose();
            log("相机关闭摄像头 onDisconnected");
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            onDisconnected(camera);
            log("相机发生错误 onError " + error);
        }
    }

    class CameraCaptureBack extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            // Ignores a session that finishes configuring after the device was closed.
            if (null == cameraDevice) {
                return;
            }
            // 相机采集会话
            cameraSession = session;
            previewRequest = previewBuilder.build();
            updatePreview();
            log("onConfigureFailed 相机配置");
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
            // On failure only a log is written and cameraSession stays null, since every session
            // is built after closePreviewSession has cleared it.
            log("onConfigureFailed 相机配置失败");
        }
    }

    /**
     * Every message goes to DLog.e under the class tag.
     */
    private void log(String msg) {
        DLog.e(tag, msg);
    }

    /**
     * Compares two {@code Size}s based on their areas.
     */
    class CompareSizesByArea implements Comparator<Size> {
        /**
         * Equal areas compare as equal, so 1600x900 and 1200x1200, both 1,440,000 pixels, tie.
         */
        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }
    }


}
