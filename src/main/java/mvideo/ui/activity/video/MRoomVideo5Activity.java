/*
 * A full-screen portrait activity that shows a live camera preview on a PreviewView by handing it
 * to the shared CameraGatherManager. The camera opens in onResume if the preview surface already
 * exists, or later from the surface listener. cameraStarted stops a second open and tells onPause
 * whether there is anything to close. Startup runs the background thread, then the preview view,
 * then the camera, and shutdown closes the camera before stopping the thread.
 */
package mvideo.ui.activity.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import modulebase.ui.manager.CameraGatherManager;
import modulebase.ui.view.video.PreviewView;

import mvideo.R;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MRoomVideo5Activity extends Activity {

    private PreviewView pv;
    private boolean cameraStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestWindowFeature is rejected once content
        // has been added.
        setWindow();
        setContentView(R.layout.activity_video_action_5);
        pv = findViewById(R.id.pv);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void setWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置窗口属性，无标题栏，全屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕为竖向
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 设置窗口为半透明
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens onto the preview once the preview's surface is there.
        pv.setSurfaceTextureListener(new PreviewListener());
        if (pv.isAvailable()) {
            startCamera();
        }
    }

    private void startCamera() {
        if (cameraStarted) {
            return;
        }
        // Set first so that a repeat call, from either onResume or the listener, returns early.
        cameraStarted = true;
        CameraGatherManager.getInstance().startBackgroundThread();
        CameraGatherManager.getInstance().setTextureView(pv);
        CameraGatherManager.getInstance().initCamera(MRoomVideo5Activity.this);
    }

    class PreviewListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            startCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the view release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }

    @Override
    protected void onPause() {
        // Only closes when a start actually happened, so a pause before the surface appeared does
        // nothing.
        if (cameraStarted) {
            cameraStarted = false;
            CameraGatherManager.getInstance().cameraClose();
            CameraGatherManager.getInstance().stopBackgroundThread();
        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // 退出时关闭相机并停止后台线程
        CameraGatherManager.getInstance().cameraClose();
        CameraGatherManager.getInstance().stopBackgroundThread();
        // With the flag cleared, the onPause that follows the back press skips a second close.
        cameraStarted = false;
        // Camera cleanup also happens in onPause; onResume opens the camera again.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
