package com.ralritia.nursetodoor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.belrofen.step.lib.TodayStepService;
import com.brivinia.fenhuangdoc.wxapi.WXEntryActivity;
import com.igexin.sdk.GTIntentService;
import com.ralritia.nursetodoor.ui.getui.PushIntentService;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for README's start: starts the stand-in server with the data file (-Ddata),
 * starts LaunchActivity and follows each activity the app starts. Each screen's class and visible
 * texts (with a dialog and a toast it shows) are printed and its picture written to target/screens. -Dsteps="text;hint=value;#id;back"
 * taps the view showing text, types value into the field with that hint, taps the view with that
 * id (or its nearest clickable ancestor, in a showing dialog first), or goes back, one step a screen.
 * A step reaches only what a user sees: the first view it names that is shown with its parents, has a
 * size and lies on the screen (a list or page swiped to bring it there); a step that finds none fails
 * the run with a line naming it, as do steps left when a start stops after its 80 passes or the app has closed. A text
 * naming a link's words (a ClickableSpan) taps that link. As on a phone, a screen opened over another pauses and stops it,
 * when the top one closes the one under it restarts and resumes; a closed one is destroyed; the task's root is its first screen.
 * -Dstarts=2 starts the app a second time in the same process; -Dface=file is the picture the face
 * liveness step sees; -Dlocation="longitude,latitude,address" is where the device is (location
 * allowed, its fixes, given again as time passes so a listener that registers later gets one too, and
 * the geocoder's address).
 * Steps that come from outside the app: "getui:{PushVo JSON}" and "xg:{PushVo JSON}"
 * deliver a push as Getui's and Tencent's push services would, "wx:login|share|pay[=errCode]" is
 * WeChat answering the app, "notice:title" taps the notification with that title, "camera:file" is
 * what the camera takes when the app asks it for a picture or a video (-Dvoice=file is what the
 * microphone records), "walk:N" is the phone's step counter
 * reading N steps since boot (the app's step service runs when the app binds it), "draw:#id" a
 * finger's stroke across that view, "pull:#id" a finger pulling that list down (to refresh it),
 * "screen:off" and "screen:on" the phone's screen going off and on (broadcast to the app). A service
 * the app starts runs its onStartCommand, and the phone draws its windows as time passes, which runs
 * their views' animations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppStart.DeviceGeocoder.class, AppStart.Microphone.class, AppStart.Player.class})
public class AppStart {
    /** The device's microphone: a recording, from its start, holds the file -Dvoice gives. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            super.start();
            if (System.getProperty("voice") != null && getOutputPath() != null) {
                try {
                    Files.copy(Paths.get(System.getProperty("voice")), Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The phone's media player: it plays what it is handed for as long as that lasts (an AMR clip 20 ms a frame). */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Implementation
        protected void setDataSource(String path) throws IOException {
            try (InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path)) {
                byte[] media = in.readAllBytes();
                if (new String(media, 0, Math.min(6, media.length), StandardCharsets.ISO_8859_1).equals("#!AMR\n")) {
                    // each frame's size follows from the frame type in its first byte
                    int[] sizes = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
                    int frames = 0;
                    for (int at = 6; at < media.length; at += sizes[(media[at] >> 3) & 15]) {
                        frames++;
                    }
                    addMediaInfo(DataSource.toDataSource(path), new MediaInfo(frames * 20, 0));
                }
            }
            super.setDataSource(path);
        }
    }

    /** The device's geocoder: the address of -Dlocation, none without it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> list = new ArrayList<Address>();
            String[] location = System.getProperty("location", "").split(",", 3);
            if (location.length == 3) {
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, location[2]);
                list.add(address);
            }
            return list;
        }
    }

    /** The device's camera, and the surface a camera preview on the screen gets to show it on. */
    private static void camera(Activity activity) {
        CameraManager cameras = activity.getSystemService(CameraManager.class);
        try {
            if (cameras.getCameraIdList().length == 0) {
                CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
                shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
                shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                        .addOutputSize(new Size(1280, 720)).addOutputSize(0x21, new Size(1280, 720)).build());
                shadowOf(cameras).addCamera("1", camera);
                // the same camera through the older camera API, which the scanner uses
                Camera.CameraInfo back = new Camera.CameraInfo();
                back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                ShadowCamera.addCameraInfo(0, back);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        surface(activity.getWindow().getDecorView());
    }

    private static void surface(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null && ((TextureView) view).getSurfaceTexture() == null) {
            SurfaceTexture surface = new SurfaceTexture(0);
            ((TextureView) view).setSurfaceTexture(surface);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 320, 480);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surface(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Hands the device's position to the app's location listeners, as the phone does again and again. */
    private static void locate() {
        String[] location = System.getProperty("location", "").split(",", 3);
        if (location.length == 3) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLongitude(Double.parseDouble(location[0]));
            fix.setLatitude(Double.parseDouble(location[1]));
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    /** The phone's gallery (its media store): the pictures the camera saved, as the app had the media scanner add them, newest first. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[0] : projection);
            List<File> pictures = new ArrayList<File>();
            for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
                pictures.add(new File(path));
            }
            pictures.sort(Comparator.comparingLong(File::lastModified).reversed());
            for (File picture : pictures) {
                cursor.newRow().add(MediaStore.Images.Media.DATA, picture.getPath()).add(MediaStore.Images.Media.DISPLAY_NAME, picture.getName())
                        .add(MediaStore.Images.Media.DATE_ADDED, picture.lastModified() / 1000).add(MediaStore.Images.Media._ID, pictures.indexOf(picture) + 1)
                        .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, picture.getParentFile().getName()).add(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        .add(MediaStore.Images.Media.SIZE, picture.length()).add(MediaStore.Images.Media.BUCKET_ID, picture.getParent().hashCode());
            }
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's step counter, and the app's step service, which Android runs when the app binds it. */
    private static void stepCounter() {
        Application app = RuntimeEnvironment.getApplication();
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        TodayStepService steps = Robolectric.setupService(TodayStepService.class);
        services.put(TodayStepService.class.getName(), steps);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), steps.onBind(null));
    }

    /** Runs each service the app started as Android does: created once, its onStartCommand for each start. */
    private static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
            String name = start.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create().get());
            }
            services.get(name).onStartCommand(start, 0, ++startId);
        }
    }

    private static Sensor counter;
    /** The app's running services by class name. */
    private static final Map<String, Service> services = new HashMap<String, Service>();
    private static int startId;
    /** Each screen's controller, to take it through its lifecycle as Android does; the stopped ones (under another). */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
    private final Set<Activity> stopped = new HashSet<Activity>();
    /** The permission requests the user answered. */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<ShadowActivity.PermissionsRequest>();
    private int screen;
    private Intent outside;
    private int toasts;

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(System.getProperty("data", "stubs/data/app.json"));
        System.setProperty("nursetodoor.server", server.url());
        System.setProperty("nursetodoor.upload", server.url() + "qiniu/");
        locate();
        stepCounter();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // views animate as the phone draws them (see settle)
        ShadowView.setUseRealViewAnimations(true);
        // the phone's storage is there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> steps = new ArrayList<String>();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        File[] old = new File(System.getProperty("buildDirectory", "target") + "/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        int starts = Integer.parseInt(System.getProperty("starts", "1"));
        for (int s = 1; s <= starts; s++) {
            System.out.println("== start " + s);
            follow(Robolectric.buildActivity(LaunchActivity.class).setup(), steps);
        }
        if (!steps.isEmpty()) {
            System.out.println("!! step \"" + steps.get(0) + "\": the app closed with steps left");
            throw new AssertionError("step \"" + steps.get(0) + "\" left when the app closed");
        }
        server.stop();
    }

    private void follow(ActivityController<? extends Activity> launch, List<String> steps) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = launch.get();
        controllers.put(activity, launch);
        List<Activity> stack = new ArrayList<Activity>();
        stack.add(activity);
        show(activity);
        for (int i = 0; i < 80; i++) {
            settle();
            taskRoot(stack, null);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                // closed screens go once nothing opens over them; the one under a closed top comes back
                Activity top = stack.get(stack.size() - 1);
                closeFinished(stack);
                if (stack.isEmpty()) {
                    break;
                }
                if (top != stack.get(stack.size() - 1)) {
                    show(stack.get(stack.size() - 1));
                    continue;
                }
            }
            if (!stack.isEmpty()) {
                activity = stack.get(stack.size() - 1);
            }
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // the user allows what a screen asks for; a screen closed since it asked gets no answer
                for (Activity asking : stack) {
                    ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
                    if (asked != null && !asking.isFinishing() && answered.add(asked)) {
                        System.out.println("    allowed: " + java.util.Arrays.toString(asked.requestedPermissions));
                        shadowOf(app).grantPermissions(asked.requestedPermissions);
                        int[] granted = new int[asked.requestedPermissions.length];
                        // answered, as Android does, so the screen may ask again
                        org.robolectric.util.ReflectionHelpers.setField(asking, "mHasCurrentPermissionsRequest", false);
                        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                        break;
                    }
                }
            } else if (next != null && (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName()))) {
                System.out.println("    opens outside the app: " + next.getAction() + " " + next.getData() + (next.getComponent() == null ? "" : " " + next.getComponent().getPackageName()));
                outside = next;
            } else if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (FaceLivenessActivity.class.isAssignableFrom(cls) && System.getProperty("face") != null) {
                    // the camera is a device: the run hands the liveness step its picture
                    byte[] picture = Files.readAllBytes(Paths.get(System.getProperty("face")));
                    next.putExtra(FaceLivenessActivity.EXTRA_IMAGE, Base64.encodeToString(picture, Base64.NO_WRAP));
                }
                Activity running = null;
                for (Activity a : stack) {
                    if (a.getClass() == cls && !a.isFinishing()) {
                        running = a;
                    }
                }
                // as Android does: a single-task screen, or a single-top one on top or cleared to,
                // takes the intent; clearing to a standard screen closes it and starts it anew
                int mode = app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode;
                boolean clearTop = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
                boolean reuse = running != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                        || mode == ActivityInfo.LAUNCH_SINGLE_TOP && (clearTop || running == stack.get(stack.size() - 1)));
                if (running != null && (reuse || clearTop)) {
                    for (Activity above : stack.subList(stack.indexOf(running) + (reuse ? 1 : 0), stack.size())) {
                        above.finish();
                    }
                }
                if (reuse) {
                    // on top it pauses for the intent; under others it takes it stopped and comes back as they close
                    boolean onTop = !stopped.contains(running);
                    if (onTop) {
                        controllers.get(running).pause();
                    }
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(running, next);
                    if (onTop) {
                        controllers.get(running).resume();
                    }
                    closeFinished(stack);
                    activity = running;
                } else {
                    // the screen below pauses, the new one opens over it, and the one below stops
                    Activity below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                    boolean covered = below != null && stopped.add(below);
                    if (covered) {
                        controllers.get(below).pause();
                    }
                    ActivityController<? extends Activity> opened = Robolectric.buildActivity(cls, next);
                    taskRoot(stack, opened.get());
                    opened.setup();
                    if (covered) {
                        controllers.get(below).stop();
                    }
                    activity = opened.get();
                    controllers.put(activity, opened);
                    camera(activity);
                    stack.add(activity);
                    // what it loads as it opens shows before the user looks
                    settle();
                }
                show(activity);
            } else if (!steps.isEmpty()) {
                String step = steps.remove(0);
                if ("back".equals(step)) {
                    System.out.println("> back");
                    // a shown popup or dialog takes the back key first and closes
                    PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    } else if (dialog != null && dialog.isShowing() && shownBy(dialog, activity)) {
                        dialog.onBackPressed();
                    } else {
                        activity.onBackPressed();
                    }
                    settle();
                } else if (step.startsWith("scan:") && stack.size() > 1) {
                    // the camera is a device: the scanner reads the code the step gives, as zxing hands it back
                    System.out.println("> " + step);
                    Intent code = new Intent().putExtra("SCAN_RESULT", step.substring(5)).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
                    activity.setResult(Activity.RESULT_OK, code);
                    activity.finish();
                    settle();
                } else if (step.startsWith("camera:") && outside != null) {
                    // the camera is a device: the picture or video the app asked it for is the file the step gives
                    System.out.println("> " + step);
                    Uri out = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
                        os.write(Files.readAllBytes(Paths.get(step.substring(7))));
                    }
                    shadowOf(activity).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(out));
                    outside = null;
                    settle();
                } else {
                    step(activity, step);
                    settle();
                }
                show(activity);
            } else {
                break;
            }
        }
        if (!steps.isEmpty() && !stack.isEmpty()) {
            // the passes ran out with steps left
            System.out.println("!! step \"" + steps.get(0) + "\": the start stopped after 80 passes on " + activity.getClass().getName());
            throw new AssertionError("step \"" + steps.get(0) + "\" left when the start stopped");
        }
    }

    /** As on a phone, the task's root is its first screen that isn't closing (the one opening, when all are). */
    private static void taskRoot(List<Activity> stack, Activity opening) {
        boolean first = true;
        for (Activity a : stack) {
            shadowOf(a).setIsTaskRoot(first && !a.isFinishing());
            first &= a.isFinishing();
        }
        if (opening != null) {
            shadowOf(opening).setIsTaskRoot(first);
        }
    }

    /**
     * Takes closed screens off the stack as Android does: the one on top pauses, the screen that comes back
     * under it restarts, each closed one hands its result to the one that started it for one, the screen
     * back on top resumes, and the closed ones stop and are destroyed.
     */
    private void closeFinished(List<Activity> stack) throws Exception {
        Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        Activity back = null;
        if (top != null && top.isFinishing()) {
            controllers.get(top).pause();
            for (int k = stack.size() - 1; k >= 0 && back == null; k--) {
                back = stack.get(k).isFinishing() ? null : stack.get(k);
            }
            if (back != null && stopped.remove(back)) {
                controllers.get(back).restart();
            } else {
                back = null;
            }
        }
        List<Activity> closed = new ArrayList<Activity>();
        for (int k = stack.size() - 1; k >= 0; k--) {
            if (!stack.get(k).isFinishing()) {
                continue;
            }
            closed.add(stack.remove(k));
            try {
                if (k > 0) {
                    shadowOf(stack.get(k - 1)).receiveResult(closed.get(closed.size() - 1).getIntent(),
                            shadowOf(closed.get(closed.size() - 1)).getResultCode(), shadowOf(closed.get(closed.size() - 1)).getResultIntent());
                    settle();
                }
            } catch (RuntimeException e) {
                if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
                    throw e;
                }
                // nothing waits for its result
            }
        }
        if (back != null) {
            controllers.get(back).resume();
        }
        for (Activity gone : closed) {
            if (!stopped.remove(gone)) {
                controllers.get(gone).stop();
            }
            controllers.remove(gone).destroy();
        }
        if (!closed.isEmpty()) {
            settle();
        }
    }

    private static int scanned;

    /** Lets the app's time pass; meanwhile the phone gives its position again and runs the services the app starts. */
    private static void settle() throws Exception {
        locate();
        for (int i = 0; i < 30; i++) {
            runServices();
            if (ShadowMediaScannerConnection.getSavedPaths().size() != scanned) {
                // the gallery tells those watching it that the scanner added a picture
                scanned = ShadowMediaScannerConnection.getSavedPaths().size();
                RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (i % 5 == 0) {
                // the phone draws its windows, which runs their views' animations
                List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                        Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
                for (View window : new ArrayList<View>(windows)) {
                    if (window.isShown() && window.getWidth() > 0 && window.getHeight() > 0) {
                        ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                    }
                }
            }
        }
    }

    private static void step(Activity activity, String step) throws Exception {
        System.out.println("> " + step);
        if (step.startsWith("getui:") || step.startsWith("xg:") || step.startsWith("wx:") || step.startsWith("notice:") || step.startsWith("screen:")) {
            fromOutside(step);
            return;
        }
        if (step.startsWith("walk:")) {
            // the phone's step counter reads the steps since it booted
            shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(counter).setValues(new float[]{Float.parseFloat(step.substring(5))}).setTimestamp(System.nanoTime()).build());
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<View> roots = new ArrayList<View>();
        if (popup != null && popup.isShowing()) {
            // a shown popup lies over the screen and takes the taps
            roots.add(popup.getContentView());
        }
        if (dialog != null && dialog.isShowing() && shownBy(dialog, activity)) {
            // the one shown last lies on top
            List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                    Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
            View decor = dialog.getWindow().getDecorView();
            boolean onTop = roots.isEmpty() || windows.indexOf(decor) > windows.indexOf(roots.get(0).getRootView());
            roots.add(onTop ? 0 : roots.size(), decor);
        }
        roots.add(activity.getWindow().getDecorView());
        // the view the step names: one the screen shows now, else one a swipe of its list or page brings into view
        String name = step.startsWith("draw:") || step.startsWith("pull:") ? step.substring(5) : step;
        int id = name.startsWith("#") ? activity.getResources().getIdentifier(name.substring(1), "id", activity.getPackageName()) : 0;
        View view = null;
        // in a shown popup or dialog first, then the screen; after two passes, for a row a list hasn't made yet, a
        // finger swipes its shown lists on, as far as they go
        for (int r = 0; r < roots.size() && view == null; r++) {
            for (int pass = 0; view == null && (pass < 2 || pass < 42 && swipeList(roots.subList(r, r + 1))); pass++) {
                view = find(roots.get(r), name, id, pass > 0);
            }
        }
        if (view == null) {
            System.out.println("!! step \"" + step + "\": no view that shows on " + activity.getClass().getName());
            throw new AssertionError("step \"" + step + "\" finds no view that shows");
        }
        if (step.startsWith("draw:")) {
            // a finger draws a stroke across the view
            long t = SystemClock.uptimeMillis();
            int w = view.getWidth(), h = view.getHeight();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
            for (int i = 1; i <= 12; i++) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w * (0.2f + i * 0.05f), h * 0.5f + (i % 2 == 0 ? -8 : 8), 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f, 0));
            return;
        }
        if (step.startsWith("pull:")) {
            // a finger on the window pulls the list down from its top, to refresh it
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View window = view.getRootView();
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() * 0.1f, down = view.getHeight() * 0.8f;
            long t = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 12; i++) {
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + down * i / 12, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, x, y + down, 0));
            return;
        }
        int eq = step.indexOf('=');
        if (eq > 0) {
            ((EditText) view).setText(step.substring(eq + 1));
            return;
        }
        ClickableSpan link = link(view, step);
        if (link != null && !step.contentEquals(((TextView) view).getText())) {
            // a tap on a link's words in a text goes to that link
            link.onClick(view);
            return;
        }
        // as a touch does, the tap goes to the nearest view that takes clicks, or the list's row
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }

    private static void fromOutside(String step) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String body = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("getui:")) {
            Intent push = new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, body.getBytes(StandardCharsets.UTF_8));
            Robolectric.buildService(PushIntentService.class, push).create().startCommand(0, 1);
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                System.out.println("    notification: " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
            }
        } else if (step.startsWith("notice:")) {
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                if (body.contentEquals(shadowOf(n).getContentTitle())) {
                    n.contentIntent.send();
                }
            }
        } else if (step.startsWith("screen:")) {
            // the phone tells the app its screen went off or on
            app.sendBroadcast(new Intent("off".equals(body) ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
        } else if (step.startsWith("xg:")) {
            app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH).putExtra("notificationId", 1).putExtra("customContent", body));
        } else {
            String[] answer = body.split("=");
            BaseResp resp = "login".equals(answer[0]) ? new SendAuth.Resp() : "pay".equals(answer[0]) ? new PayResp() : new SendMessageToWX.Resp();
            resp.errCode = answer.length > 1 ? Integer.parseInt(answer[1]) : BaseResp.ErrCode.ERR_OK;
            // WeChat's side: it starts the app's entry screen with its answer, through the SDK's channel
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.targetClassName = WXEntryActivity.class.getName();
            args.bundle = new Bundle();
            args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
            resp.toBundle(args.bundle);
            MMessageActV2.send(new ContextWrapper(app) {
                @Override
                public String getPackageName() {
                    return "com.tencent.mm";
                }
            }, args);
        }
    }

    /** Swipes the first shown list that can go further down on by most of its height; false when none can. */
    private static boolean swipeList(List<View> roots) {
        View list = null;
        for (int r = 0; r < roots.size() && list == null; r++) {
            list = scrollableList(roots.get(r));
        }
        if (list instanceof AbsListView) {
            ((AbsListView) list).scrollListBy(list.getHeight() * 2 / 3);
        } else if (list != null) {
            list.scrollBy(0, list.getHeight() * 2 / 3);
        }
        return list != null;
    }

    private static View scrollableList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if ((view instanceof AbsListView || view instanceof RecyclerView) && view.getHeight() > 0 && view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View list = scrollableList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The link (a ClickableSpan) in the view's text whose words are the name, or null. */
    private static ClickableSpan link(View view, String name) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (name.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                    return span;
                }
            }
        }
        return null;
    }

    private static boolean shownBy(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /**
     * The first view the step names (by its text or an image's label, its id "#id", or the hint "hint=value" of a
     * field) that shows:
     * it and its parents shown, with a size, lying on the screen (with swipe, after its lists and pages are
     * swiped to bring it there, as a user does).
     */
    private static View find(View view, String name, int id, boolean swipe) {
        int eq = name.indexOf('=');
        boolean named = eq > 0 ? view instanceof EditText && name.substring(0, eq).contentEquals(String.valueOf(((EditText) view).getHint()))
                : id != 0 ? view.getId() == id : view instanceof TextView && (name.contentEquals(((TextView) view).getText()) || link(view, name) != null)
                || name.contentEquals(String.valueOf(view.getContentDescription()));
        if (named && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            if (swipe) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            }
            if (view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && view.isShown() && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name, id, swipe);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        screen++;
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        System.out.println("[" + screen + "] " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("    " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && shownBy(dialog, activity)) {
            List<String> dialogTexts = new ArrayList<String>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("    dialog: " + dialogTexts);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            List<String> popupTexts = new ArrayList<String>();
            collect(popup.getContentView(), popupTexts);
            System.out.println("    popup: " + popupTexts);
        }
        // each toast shown since that wasn't cancelled (replaced) at once, the same words again too
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            ShadowToast toast = Shadow.extract(shown.get(toasts));
            if (!toast.isCancelled()) {
                System.out.println("    toast: " + ReflectionHelpers.getField(toast, "text"));
            }
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("buildDirectory", "target") + "/screens");
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
