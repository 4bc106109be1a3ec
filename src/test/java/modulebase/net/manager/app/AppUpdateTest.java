/*
 * Checks the version-update path from the doctor's main screen. Tapping the version row sends
 * appversion.get with the platform and the current version, and the answer decides what the dialog
 * offers. A newer version opens MBaseAppUpdateActivity, which downloads appUrl while showing
 * progress and then starts the package installer on the saved file. An equal version is only
 * reported as current, and a failed answer toasts its msg. Real service binding is switched on
 * around each test so that the download service runs inside it.
 */
package modulebase.net.manager.app;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralritia.nursetodoor.AppTestBase;
import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import basemodule.R;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseAppUpdateActivity;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's 版本更新 asks the server for the newest version; a newer one is offered and
 * downloaded with its progress shown, an equal one is reported current.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends AppTestBase {

    @Before
    public void bindRealServices() {
        // Robolectric creates and binds the app's own service when the screen binds to it.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void plainServices() {
        // Clears the property so that later tests in the same run keep Robolectric's default of
        // not binding real services.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * Sets the doctor and the token on the application before MainActivity is built and laid out.
     */
    private Activity mine() {
        Doc doc = new Doc();
        doc.id = "d1";
        doc.docName = "王医生";
        MBaseApplication.application.setUser(doc);
        MBaseUrlManger.setTOKEN("doc-token-1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void newerVersionIsDownloaded() throws Exception {
        server.answer("smarthos.system.appversion.get", "{\"code\":0,\"msg\":\"成功\",\"obj\":"
                + "{\"appVersion\":\"1.1\",\"releaseNotes\":\"修复问题\",\"appUrl\":\"{server}/app.apk\"}}");
        Activity main = mine();
        main.findViewById(R.id.user_version_rl).performClick();
        // The dialog appears only once the answer arrives, so the test waits for it rather than
        // for a fixed time.
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("ANDROID", server.lastRequest("smarthos.system.appversion.get").path("appSystem").asText());
        // The app reports "1.0" and the answer holds "1.1", so the dialog offers the update.
        assertEquals("1.0", server.lastRequest("smarthos.system.appversion.get").path("appVersion").asText());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本：1.1", ((TextView) dialog.findViewById(R.id.version_info_tv)).getText().toString());
        TextView update = dialog.findViewById(R.id.version_confirm_tv);
        assertEquals("更新", update.getText().toString());
        update.performClick();

        // Tapping 更新 starts the update screen as the next activity.
        Activity screen = startNext();
        assertEquals(MBaseAppUpdateActivity.class, screen.getClass());
        assertEquals("新版本：1.1", ((TextView) screen.findViewById(R.id.update_versions_tv)).getText().toString());
        TextView progress = screen.findViewById(R.id.update_progress_tv);
        // Progress is shown as done/total; the test waits until the whole file has arrived and
        // reads 100/100.
        until(() -> "100/100".equals(progress.getText().toString()));
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.update_pb)).getProgress());
        assertEquals("100/100", progress.getText().toString());
        // The finished file is handed to the installer.
        android.content.Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is saved in the app's external Download folder under app_name. It must match the
        // bytes of stubs/data/app.apk exactly.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + ".apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/app.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void equalVersionIsCurrentAndFailureIsSaid() throws Exception {
        server.answer("smarthos.system.appversion.get", "{\"code\":0,\"msg\":\"成功\",\"obj\":"
                + "{\"appVersion\":\"1.0.0\",\"releaseNotes\":\"\",\"appUrl\":\"{server}/app.apk\"}}");
        Activity main = mine();
        main.findViewById(R.id.user_version_rl).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本信息", ((TextView) dialog.findViewById(R.id.version_info_tv)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.version_msg_tv)).getText().toString().contains("已是最新版本"));
        dialog.findViewById(R.id.version_confirm_tv).performClick();
        // Confirming on a current version only closes the dialog, and no screen is started.
        assertTrue(!dialog.isShowing());
        assertNull(nextStarted());

        server.answer("smarthos.system.appversion.get", "{\"code\":1,\"msg\":\"版本服务维护中\"}");
        // The same main screen is tapped again; code 1 ends in a toast carrying the answer's msg.
        main.findViewById(R.id.user_version_rl).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("版本服务维护中", ShadowToast.getTextOfLatestToast());
    }
}
