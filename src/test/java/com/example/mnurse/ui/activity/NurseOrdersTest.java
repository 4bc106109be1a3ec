package com.example.mnurse.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.NurseTestBase;
import com.example.mnurse.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2: the order list, an order's details, and calling the patient through a masked number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NurseTestBase.DeviceGeocoder.class)
public class NurseOrdersTest extends NurseTestBase {

    @Test
    public void listsOrdersAndCallsPatient() throws Exception {
        NurseMainActivity main = nurseMain();
        main.findViewById(R.id.rv_second).performClick();
        settle(800);
        View page = main.findViewById(R.id.rl_all).getRootView();
        RecyclerView lists = null;
        for (View v : page.getTouchables()) {
            if (v.getId() == R.id.ll_content) {
                lists = (RecyclerView) v.getParent();
            }
        }
        assertTrue(lists != null);
        clickable(main.findViewById(R.id.tv_assess)).performClick();
        settle(600);
        assertEquals("3", server.lastRequest("smarthos.home.nurse.order.list").path("status").asText());
        Activity details = open(lists.getChildAt(0).findViewById(R.id.ll_content));
        assertEquals(OrderDetailsActivity.class, details.getClass());
        assertTrue(screen(details).contains("陈阿姨"));

        details.findViewById(R.id.tv_call).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_confirm).performClick();
        settle(800);
        JsonNode sent = server.lastRequest("smarthos.home.nurse.call");
        assertEquals("13800000001", sent.path("telA").asText());
        assertEquals("13800000002", sent.path("telB").asText());
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000000001", dial.getDataString());
    }
}
