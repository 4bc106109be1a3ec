/*
 * Runs the head nurse's in/out scanning screen and the care worker's pass card against stubbed
 * replies. The camera is faked by answering the scan activity's result with a SCAN_RESULT extra.
 * The scan test depends on order: a place and the in direction are chosen before any code is
 * scanned, and each scan result is followed by a settle so the staff lookup is shown before the
 * next step.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.elvitec.pat.mmanager.ManagerTestBase;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.ui.activity.support.PassCardShowActivity;
import com.elvitec.pat.mmanager.ui.activity.support.ScanCodeActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The head nurse scans a care worker's pass in or out of a place; the care worker's pass card.
 */
@RunWith(RobolectricTestRunner.class)
public class InOrOutActivityTest extends ManagerTestBase {

    @Test
    public void scansACareWorkerInToAPlace() throws Exception {
        loggedInHeadNurse();
        // The camera permission is granted before the activity is built, so tapping the scan icon
        // is expected to start ScanCodeActivity for a result rather than ask for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scan = Robolectric.buildActivity(InOrOutActivity.class).setup().get();
        settle(800);
        assertEquals("a1", server.lastRequest("smarthos.home.admin.place.list").path("adminUserId").asText());
        // Choosing the 3 病区 row fixes the place sent on save, asserted below as p1.
        tap(scan, "3 病区");
        scan.findViewById(R.id.rb_in).performClick();

        // each code scanned shows its own care worker
        for (String staff : new String[]{"s2", "s1"}) {
            scan.findViewById(R.id.iv_scan_pic).performClick();
            Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
            assertEquals(ScanCodeActivity.class.getName(), camera.getComponent().getClassName());
            // Each result is a small JSON object holding staffId; the second scan replaces the
            // first, so the screen and the last staff lookup end on s1.
            shadowOf(scan).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "{\"staffId\":\"" + staff + "\"}"));
            settle(600);
            assertTrue(texts(scan).contains("s2".equals(staff) ? "钱护工   男" : "赵护工   女"));
        }
        assertEquals("s1", server.lastRequest("smarthos.home.staff.info").path("staffId").asText());
        assertTrue(texts(scan).contains("王阿姨--内科"));

        scan.findViewById(R.id.tv_submit).performClick();
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.admin.outin.save");
        // type 1 follows from rb_in having been checked before scanning.
        assertEquals("1", sent.path("type").asText());
        assertEquals("p1", sent.path("inpatientAreaId").asText());
        assertEquals("s1", sent.path("staffId").asText());
        assertTrue(texts(scan).toString().contains("护工赵护工"));

        // a patient's code scanned after a care worker's goes as the patient
        for (String code : new String[]{"{\"staffId\":\"s2\"}", "P001"}) {
            // A staff code is followed by a plain patient number; the last code scanned decides
            // who is saved, so the save must carry userType PAT and P001.
            scan.findViewById(R.id.iv_scan_pic).performClick();
            shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", code));
            settle(600);
        }
        scan.findViewById(R.id.tv_submit).performClick();
        settle(600);
        sent = server.lastRequest("smarthos.home.admin.outin.save");
        assertEquals("PAT", sent.path("userType").asText());
        assertEquals("P001", sent.path("patCodeNumber").asText());
    }

    @Test
    public void careWorkerShowsHerPassCard() throws Exception {
        loggedInCareWorker();
        // The pass card is asked for with the stored care worker's id, s1, once the screen is set
        // up.
        Robolectric.buildActivity(PassCardShowActivity.class).setup();
        settle(600);
        assertEquals("s1", server.lastRequest("smarthos.home.staff.passcard").path("staffId").asText());
    }
}
