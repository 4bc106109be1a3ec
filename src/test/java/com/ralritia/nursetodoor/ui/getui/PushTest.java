/*
 * Feeds push payloads into the app by two routes. getui runs PushIntentService with the JSON as
 * the GTIntentService payload bytes; tencent broadcasts XGPushBaseReceiver.ACTION_PUSH with the
 * JSON as customContent and idles the main looper. For the doctor, a push for another userId posts
 * nothing, and a matching consult reply posts a notification that opens the consult details. A
 * logout push reaches MainActivity and shows a dialog. The other tests cover a platform message's
 * detail text, the care worker's upload interval, and the logout intent sent to each role's main
 * screen with arg0 "2".
 */
package com.ralritia.nursetodoor.ui.getui;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvitec.pat.mmanager.ManagerTestBase;
import com.example.mnurse.ui.activity.NurseMainActivity;
import com.example.mnurse.ui.activity.PatMessageDetailsActivity;
import com.elvitec.pat.mmanager.ui.activity.ManagerMainActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.igexin.sdk.GTIntentService;
import com.ralritia.nursetodoor.ui.activity.MainActivity;
import com.ralritia.nursetodoor.ui.activity.SupportMainActivity;
import com.ralritia.nursetodoor.ui.notification.InformManager;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import brirolin.ui.activity.MDocConsultDetailsActivity;
import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push, sent as the push service would, reaches its notification, event or main screen
 * for each role, through Getui's PushIntentService and Tencent's QqMessageReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ManagerTestBase {

    /**
     * InformManager keeps a static instance; clearing it before each test stops one made under an
     * earlier test's application from being reused.
     */
    @Before
    public void freshNotifications() throws Exception {
        Field instance = InformManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void getui(String json) {
        Intent push = new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes(StandardCharsets.UTF_8));
        // Creates the service with the payload intent and runs one start command, so the push is
        // handled before the caller checks anything.
        Robolectric.buildService(PushIntentService.class, push).create().startCommand(0, 1);
    }

    private static void tencent(String json) {
        MBaseApplication.application.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH)
                .putExtra("notificationId", 7).putExtra("customContent", json));
        // sendBroadcast only queues the delivery; idling the main looper lets the receiver handle
        // it before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a USER_LOGOUT payload for the given userId; its alertBody is the text the dialog and
     * assertMainNotice expect back.
     */
    private static String logout(String userId) {
        return "{\"type\":\"USER_LOGOUT\",\"userId\":\"" + userId + "\",\"alertBody\":\"您的账号在另一台设备登录\"}";
    }

    @Test
    public void getuiPushReachesTheDoctorsNotificationAndMainScreen() throws Exception {
        loggedInDoctor();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        while (nextStarted() != null) ;
        // another doctor's push is dropped
        getui("{\"type\":\"CONSULT_REPLY\",\"consultId\":\"c1\",\"userId\":\"d2\",\"alertTitle\":\"图文咨询\",\"alertBody\":\"x\"}");
        NotificationManager notices = (NotificationManager) MBaseApplication.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // d2 is not the logged-in doctor's id, so the push is dropped and no notification is
        // posted.
        assertEquals(0, shadowOf(notices).size());

        getui("{\"type\":\"CONSULT_REPLY\",\"consultType\":\"PIC\",\"consultId\":\"c1\",\"userId\":\"d1\",\"alertTitle\":\"图文咨询\",\"alertBody\":\"患者回复了您\"}");
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("患者回复了您", shadowOf(notice).getContentText().toString());
        // The notification's PendingIntent keeps the intent it was made from; the shadow gives it
        // back so its target and consultId can be checked.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MDocConsultDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", open.getStringExtra("consultId"));

        getui(logout("d1"));
        // The logout push starts an intent for MainActivity; delivering it to the live instance is
        // what shows the dialog.
        main.newIntent(nextStarted());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second of the dialog's shown texts must start with the alert body, and the failure
        // message lists all of them.
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).get(1).startsWith("您的账号在另一台设备登录"));
        dialog.getWindow().getDecorView().findViewById(basemodule.R.id.dialog_right_tv).performClick();
        assertEquals(MAccountLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void doctorsPlatformMessageOpensItsOwnText() throws Exception {
        loggedInDoctor();
        getui("{\"type\":\"PLATFORM_PUSH\",\"messageId\":\"b1\",\"userType\":\"DOC\",\"userId\":\"d1\",\"alertTitle\":\"平台消息\",\"alertBody\":\"审核通知\"}");
        NotificationManager notices = (NotificationManager) MBaseApplication.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The platform message's notification intent builds PatMessageDetailsActivity directly.
        // After loading, that screen must show the text the server answers for message b1.
        Intent open = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<PatMessageDetailsActivity> details = Robolectric.buildActivity(PatMessageDetailsActivity.class, open).setup();
        settle(600);
        assertTrue(texts(details.get()).contains("您的文章已通过审核"));
    }

    @Test
    public void tencentPushReachesTheCareWorkerAndEachRolesMainScreen() throws Exception {
        loggedInCareWorker();
        ActivityController<SupportMainActivity> support = Robolectric.buildActivity(SupportMainActivity.class).setup();
        settle(500);
        // the screen's refresh after the push brings no interval of its own
        answer("smarthos.home.staff.info#staffId=s1", "{\"code\":0,\"obj\":{\"staffVo\":{\"id\":\"s1\"}}}");
        // A location push for s1 carrying uploadDataInterval sets the application's upload
        // interval, here to 30.
        tencent("{\"type\":\"STAFF_LOCATION_PUSH\",\"userId\":\"s1\",\"orderId\":\"o1\",\"uploadDataInterval\":30}");
        settle(500);
        assertEquals(30, MBaseApplication.application.getUpLoadDuration());
        // The config update sets the same value by either route: 45 through the payload service,
        // then 60 through the broadcast.
        getui("{\"type\":\"STAFF_CONFIG_UPDATE_PUSH\",\"userId\":\"s1\",\"uploadDataInterval\":45}");
        settle(500);
        assertEquals(45, MBaseApplication.application.getUpLoadDuration());
        tencent("{\"type\":\"STAFF_CONFIG_UPDATE_PUSH\",\"userId\":\"s1\",\"uploadDataInterval\":60}");
        settle(500);
        assertEquals(60, MBaseApplication.application.getUpLoadDuration());
        while (nextStarted() != null) ;
        tencent(logout("s1"));
        // A logout push for the care worker starts SupportMainActivity with arg0 "2" and the alert
        // body, checked by assertMainNotice.
        assertMainNotice(SupportMainActivity.class);

        // After the login is switched to the head nurse, the logout push for a1 is routed to
        // ManagerMainActivity instead.
        loggedInHeadNurse();
        getui(logout("a1"));
        assertMainNotice(ManagerMainActivity.class);

        // With nurse info set, a logout for userId "1" is routed to NurseMainActivity.
        MBaseApplication.application.setNurseInfo(new ObjectMapper().readValue("{\"id\":\"n1\"}", NurseLoginRes.LoginUserInfo.class));
        tencent(logout("1"));
        assertMainNotice(NurseMainActivity.class);
        // The care worker screen built at the start is destroyed only here, after every role has
        // been checked.
        support.destroy();
    }

    /**
     * Pops the oldest started intent, so the logout start must be first in the queue. It must
     * target the given main screen, with arg0 "2" and the alert body in arg1.
     */
    private static void assertMainNotice(Class<?> main) {
        Intent notice = nextStarted();
        assertEquals(main.getName(), notice.getComponent().getClassName());
        assertEquals("2", notice.getStringExtra("arg0"));
        assertEquals("您的账号在另一台设备登录", notice.getStringExtra("arg1"));
    }
}
