/*
 * Drives the doctor's data-authorization screen, opened from the home entry. A search by phone, ID
 * number or name fills in a result, and its buttons grant or apply for data types; each request's
 * fields are read back from the server. The query screen has two pages, and the second lists what
 * others authorized to the doctor, where a row opens the health screen or cancels the link. The
 * last test checks that switching tabs runs the search again for the tab now shown.
 */
package com.elvitec.pat.mhealthcare.ui.activity.authorize;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvitec.pat.mhealthcare.HealthTestBase;
import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.ui.activity.HealthcareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Authorizing a patient's data type, then querying what I authorized and what others
 * authorized to me, checking and giving up the latter.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest extends HealthTestBase {

    @Test
    public void authorizesAndQueriesAuthorizations() throws Exception {
        Activity authorize = openFromHome("数据查看授权");
        ((EditText) authorize.findViewById(R.id.et_search)).setText("13900000002");
        tap(authorize, "查询");
        assertEquals("13900000002", sent("smarthos.health.authorize.person.search", "mobile"));
        assertTrue(shown(authorize).contains("孙患者"));
        tap(authorize, "授权");
        confirm();
        // The grant names data type t1, the found person p2 as applicant and the logged-in doctor
        // d1 as granter.
        assertEquals("t1", sent("smarthos.health.authorize.grant", "deviceTypeId"));
        assertEquals("p2", sent("smarthos.health.authorize.grant", "applyUserId"));
        assertEquals("d1", sent("smarthos.health.authorize.grant", "grantUserId"));

        // a doctor found by name, after the phone number found none, gets the same grant
        tap(authorize, "医生");
        ((EditText) authorize.findViewById(R.id.et_search)).setText("周");
        tap(authorize, "查询");
        assertEquals("周", sent("smarthos.health.authorize.doc.search", "docName"));
        // Rows show the name, hospital and department, joined by two spaces.
        assertTrue(shown(authorize).contains("周医生  标准医院  内科"));
        tap(authorize, "授权");
        confirm();
        assertEquals("d3", sent("smarthos.health.authorize.grant", "applyUserId"));

        tap(authorize, "授权信息查询");
        Activity query = opened();
        assertTrue(shown(query).contains("张医生  标准医院  心内科"));
        tap(query, "授权给我的");
        // The pager's second child is the page of authorizations to me, and searching only under
        // it keeps the taps off the first page's rows.
        View others = ((ViewGroup) query.findViewById(R.id.vp)).getChildAt(1);
        assertTrue(shown(others).contains("陈患者  13900000000"));
        tap(others, "查看数据");
        Activity healthcare = startNext();
        assertEquals(HealthcareActivity.class, healthcare.getClass());
        // The health screen opened from this row shows no entry with that text.
        assertNull(find(healthcare.getWindow().getDecorView(), "手环"));
        tap(others, "解除关联");
        settle(1500);
        // Cancelling needs no confirm dialog: it sends the link's id g2 and shows a toast.
        assertEquals("g2", sent("smarthos.health.authorize.check.cancel", "id"));
        assertEquals("已解除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appliesToSeeTheTickedTypesOfAFoundUser() throws Exception {
        Activity authorize = openFromHome("数据查看授权");
        // found by ID number as by phone
        ((EditText) authorize.findViewById(R.id.et_search)).setText("110105196002020023");
        tap(authorize, "查询");
        // Each tap ticks one type, and the apply request lists the ticked ids, t1 then t2.
        tap(authorize, "血压");
        tap(authorize, "手环");
        tap(authorize, "申请查看");
        assertEquals("[\"t1\",\"t2\"]", server.lastRequest("smarthos.health.authorize.apply").path("deviceTypeList").toString());
        assertEquals("p2", sent("smarthos.health.authorize.apply", "grantUserId"));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTabSwitchSearchesTheTabSwitchedTo() throws Exception {
        Activity authorize = openFromHome("数据查看授权");
        tap(authorize, "医生");
        ((EditText) authorize.findViewById(R.id.et_search)).setText("周");
        tap(authorize, "查询");
        // Switching to the nurse tab searches again with the same text, and switching back
        // replaces the nurse rows with the doctor rows.
        tap(authorize, "护士");
        assertTrue(shown(authorize).contains("周护士  标准医院  内科"));
        tap(authorize, "医生");
        assertTrue(shown(authorize).contains("周医生  标准医院  内科"));
        assertFalse(shown(authorize).contains("周护士"));
    }
}
