/*
 * Drives a nurse from the list of all her authorized data to one patient's hand ring and its data
 * popup under Robolectric, checking the class of each screen and the fields of the requests sent
 * along the way. The nurse comes from a small JSON user read with Jackson, and her token is set
 * before the first screen starts, because the list request carries her id.
 */
package com.example.mmapgaode.ui.activity;

import android.app.Activity;
import com.elvitec.pat.mhealthcare.HealthTestBase;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elvitec.pat.mhealthcare.ui.activity.AllAuthorizedDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The nurse's authorized data, a patient's hand ring on
 * the map and its data popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HandRingActivityTest extends HealthTestBase {

    @Test
    public void nurseOpensAPatientsHandRingAndItsData() throws Exception {
        NurseLoginRes.LoginUserInfo nurse = new ObjectMapper().readValue("{\"id\":\"n1\",\"name\":\"李护士\"}", NurseLoginRes.LoginUserInfo.class);
        MBaseUrlManger.setTOKEN("nurse-token-1");
        MBaseApplication.application.setNurseInfo(nurse);
        // as the nurse's home opens it
        ActivityUtile.startActivity(MBaseApplication.application.getActivityClass("AllAuthorizedDataActivity"), new String[]{"2"});
        Activity all = opened();
        assertEquals(AllAuthorizedDataActivity.class, all.getClass());
        // The list request sends the logged-in nurse's id as loginUserId, which is "n1" from the
        // JSON above.
        assertEquals("n1", sent("smarthos.health.authorize.nurse.all.list", "loginUserId"));
        assertTrue(shown(all).contains("陈患者  13900000000"));
        // the patient's second entry is the hand ring
        findAll(all.getWindow().getDecorView(), "查看数据").get(1).performClick();
        // The click only asked for the healthcare screen; it is started here so that its hand-ring
        // entry can be tapped.
        Activity healthcare = startNext();
        tap(healthcare, "手环");
        Activity handRing = opened();
        assertEquals(HandRingActivity.class, handRing.getClass());
        // The hand-ring data request names patient p1 as grantUserId and g3 as its id.
        assertEquals("p1", sent("smarthos.health.bracelet.authorized.data", "grantUserId"));
        assertEquals("g3", sent("smarthos.health.bracelet.authorized.data", "id"));
        tap(handRing, "显示数据");
        String data = shown(popup());
        // The message argument prints the whole popup text when a check fails.
        assertTrue(data, data.contains("手机号码：13900000000"));
        assertTrue(data, data.contains("6000"));
        assertTrue(data, data.contains("地址：杭州市西湖区文三路"));
    }
}
