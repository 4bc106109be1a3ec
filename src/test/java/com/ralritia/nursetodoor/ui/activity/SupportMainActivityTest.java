/*
 * Follows one care worker session on SupportMainActivity. A step counter service is bound, two
 * sensor readings are fed in, and the network provider gets one location fix. After settling, the
 * screen must have fetched the staff info and saved a footprint with the step difference, online
 * state and converted coordinates. Later readings show on the third tab, a daily alarm aimed at
 * ClockAlarmActivity is set, and a SCREEN_OFF broadcast starts OnePixelActvity. Logout sends its
 * request and restarts the screen with arg0 "1". Once destroyed, the screen must leave no location
 * listener and no pending main looper task.
 */
package com.ralritia.nursetodoor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.belrofen.step.lib.StepTestBase;
import com.belrofen.step.lib.TodayStepService;
import com.belrofen.step.lib.ui.ClockAlarmActivity;
import com.elvitec.pat.mmanager.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The care worker's main screen counts her steps, uploads them as her footprint, sets the
 * step alarm, keeps a one-pixel window while the screen is off, and logs her out.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportMainActivityTest extends StepTestBase {

    @Test
    public void countsStepsUploadsTheFootprintAndWatchesTheScreen() throws Exception {
        loggedInCareWorker();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted before setup so the screen can register for location
        // updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        stepCounterOnPhone();
        TodayStepService service = Robolectric.setupService(TodayStepService.class);
        // Registering the created service's binder makes bindService for TodayStepService connect
        // to this instance rather than leaving the bind unanswered.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), service.onBind(null));
        // Readings of 3000 and then 3120 give the footprint's steps of 120. The later reading of
        // 3150 shows as 150, so today's count runs from the first reading.
        counterReads(3000);
        counterReads(3120);

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<SupportMainActivity> screen = Robolectric.buildActivity(SupportMainActivity.class).setup();
        Activity main = screen.get();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.0);
        here.setLongitude(120.0);
        // This fix at latitude 30.0 and longitude 120.0 is what the footprint's location string is
        // checked against after conversion.
        shadowOf(locations).simulateLocation(here);
        settle(2000);
        assertEquals("s1", server.lastRequest("smarthos.home.staff.info").path("staffId").asText());
        JsonNode foots = server.lastRequest("smarthos.home.staff.foot.save");
        assertEquals("s1", foots.path("staffId").asText());
        assertEquals(120, foots.path("steps").asInt());
        assertEquals("1", foots.path("isOnline").asText());
        // longitude first, moved onto the map's coordinates
        assertTrue(foots.path("location").asText(), foots.path("location").asText().matches("120\\.00\\d*,29\\.99\\d*"));
        // she walks on: the screen reads the count every 3 seconds
        counterReads(3150);
        settle(3500);
        // rv_third switches to the tab that shows the worker's name and today's step count.
        main.findViewById(R.id.rv_third).performClick();
        assertTrue(texts(main).containsAll(Arrays.asList("赵护工", "今日步数：150步")));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(ClockAlarmActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Empties the started intents, so the SCREEN_OFF check reads only the OnePixelActvity
        // start.
        while (nextStarted() != null) {
        }
        app.sendBroadcast(new Intent("android.intent.action.SCREEN_OFF"));
        settle(200);
        assertEquals(OnePixelActvity.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.user_out_login_cv).performClick();
        // The logout button only opens a confirm dialog; its right button carries out the logout.
        ShadowDialog.getLatestDialog().findViewById(maccount.R.id.dialog_right_tv).performClick();
        settle(600);
        assertTrue(server.lastRequest("smarthos.home.staff.logout") != null);
        Intent out = nextStarted();
        assertEquals(SupportMainActivity.class.getName(), out.getComponent().getClassName());
        // Logout restarts SupportMainActivity with arg0 "1", the same value the doctor's
        // MainActivity takes for logout.
        assertEquals("1", out.getStringExtra("arg0"));
        // the closed screen locates no more
        screen.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        // nor keeps a timer of its own going
        settle(3000);
        // A zero next task time means nothing is left queued on the main looper after three more
        // seconds have been run through.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
