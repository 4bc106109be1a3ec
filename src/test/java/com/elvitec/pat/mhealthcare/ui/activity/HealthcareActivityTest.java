package com.elvitec.pat.mhealthcare.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.HealthTestBase;
import com.elvitec.pat.mhealthcare.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's health monitoring, its blood-pressure chart, the device list and binding.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthcareActivityTest extends HealthTestBase {

    @Test
    public void showsBloodPressureChartAndBindsADevice() throws Exception {
        Activity healthcare = openFromHome("健康监测");
        tap(healthcare, "血压");
        Activity pressure = opened();
        assertEquals("d1", sent("smarthos.health.bloodpressure.list", "loginUserId"));
        assertEquals("day", sent("smarthos.health.bloodpressure.list", "periodType"));
        assertTrue(shown(pressure).contains("收缩压正常"));
        LineChart chart = pressure.findViewById(R.id.mLineChar);
        // systolic and diastolic lines and the two reference lines; the axis rounds 72..135 out to 70..140
        assertEquals(4, chart.getData().getDataSetCount());
        assertEquals(70f, chart.getAxisLeft().getAxisMinimum(), 0f);
        assertEquals(140f, chart.getAxisLeft().getAxisMaximum(), 0f);
        // the answer holds both groups; group B has no readings
        tap(pressure, "B组");
        assertFalse(shown(pressure).contains("收缩压正常"));

        tap(healthcare, "我的设备");
        Activity devices = opened();
        assertTrue(shown(devices).contains("U30"));
        tap(devices, "绑定设备");
        Activity all = opened();
        // a number not the device's is refused, and the device stays offered
        tap(all, "绑定");
        ((EditText) popup().findViewById(R.id.et_number)).setText("123");
        tap(popup(), "确定");
        settle(1500);
        assertEquals("设备编号错误", ShadowToast.getTextOfLatestToast());
        assertFalse(all.isFinishing());
        assertTrue(shown(all).contains("U10"));
        tap(all, "绑定");
        ((EditText) popup().findViewById(R.id.et_number)).setText("860002");
        tap(popup(), "确定");
        settle(1500);
        assertEquals("dv2", sent("smarthos.health.device.bind", "deviceId"));
        assertEquals("860002", sent("smarthos.health.device.bind", "imei"));
        // the list closes, its toast not replaced by a reload of its own
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(all.isFinishing());
        // my devices, reloaded, list it, and the devices to bind show none
        assertTrue(shown(devices).contains("U10"));
        tap(devices, "绑定设备");
        assertFalse(shown(opened()).contains("欧姆龙"));
    }

    @Test
    public void heartRateUsesThePulseRangeAndAReadingCanBeDeleted() throws Exception {
        Activity healthcare = openFromHome("健康监测");
        tap(healthcare, "心率");
        Activity heart = opened();
        LineChart chart = heart.findViewById(R.id.mLineChar);
        // the pulse line and two reference lines; pulse 72..88 rounds out to 70..90
        assertEquals(3, chart.getData().getDataSetCount());
        assertEquals(70f, chart.getAxisLeft().getAxisMinimum(), 0f);
        assertEquals(90f, chart.getAxisLeft().getAxisMaximum(), 0f);
        // the day's labels are the times of the readings
        assertEquals("20:00", chart.getXAxis().format(1));
        assertTrue(shown(heart).contains("72.0"));

        tap(heart, "删除");
        confirm();
        assertEquals("bp1", sent("smarthos.health.bloodpressure.delete", "id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) heart.findViewById(R.id.rc_data)).getAdapter().getItemCount());
        assertTrue(shown(heart).contains("88.0"));
        // the reading is gone when the list loads again
        tap(healthcare, "心率");
        assertFalse(shown(opened()).contains("72.0"));
    }

    @Test
    public void aNurseDeletesAReadingSharedWithHer() throws Exception {
        NurseLoginRes.LoginUserInfo nurse = new ObjectMapper().readValue("{\"id\":\"n1\",\"name\":\"李护士\"}", NurseLoginRes.LoginUserInfo.class);
        MBaseUrlManger.setTOKEN("nurse-token-1");
        MBaseApplication.application.setNurseInfo(nurse);
        // as the nurse's home opens it
        ActivityUtile.startActivity(MBaseApplication.application.getActivityClass("AllAuthorizedDataActivity"), new String[]{"2"});
        Activity all = opened();
        tap(all, "查看数据");
        Activity healthcare = startNext();
        tap(healthcare, "血压");
        Activity pressure = opened();
        tap(pressure, "删除");
        confirm();
        assertEquals("n1", sent("smarthos.health.bloodpressure.delete", "docId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unbindsABoundDeviceByItsOwnImei() throws Exception {
        Activity healthcare = openFromHome("健康监测");
        tap(healthcare, "我的设备");
        Activity devices = opened();
        tap(devices, "解绑");
        confirm();
        assertEquals("dv1", sent("smarthos.health.device.unbind", "deviceId"));
        assertEquals("860001", sent("smarthos.health.device.unbind", "imei"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(devices).contains("U30"));
    }
}
