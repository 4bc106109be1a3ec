package com.example.mnurse;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.example.mnurse.ui.activity.NurseMainActivity;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import maccount.AccountTestBase;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.activity.MBaseApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The nurse's tests: the nurse of stubs/data/app.json logged in, her main screen with a location
 * fix (the device's part), and a look at what a screen shows.
 */
public abstract class NurseTestBase extends AccountTestBase {

    /** Lets the answers still on their way reach this test's screens, not the next test's. */
    @After
    public void answersArrive() throws Exception {
        settle(1500);
    }

    protected static NurseLoginRes.LoginUserInfo loggedInNurse() throws Exception {
        NurseLoginRes res = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .treeToValue(new ObjectMapper().readTree(new File("stubs/data/app.json")).get("smarthos.home.nurse.login#phone=13800000001&nursePassword={smarthos.home.nurse.password.modify.nursePassword@phone=13800000001|e10adc3949ba59abbe56e057f20f883e}"), NurseLoginRes.class);
        MBaseUrlManger.setTOKEN(res.getToken());
        MBaseApplication.application.setNurseInfo(res.getObj());
        return res.getObj();
    }

    /** The nurse's main screen as the login opens it, where the device knows where it is. */
    protected static NurseMainActivity nurseMain() throws Exception {
        NurseLoginRes.LoginUserInfo nurse = loggedInNurse();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NurseMainActivity.class);
        intent.putExtra("bean", nurse);
        NurseMainActivity main = Robolectric.buildActivity(NurseMainActivity.class, intent).setup().get();
        settle(800);
        main.findViewById(R.id.rv_first).performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        settle(600);
        return main;
    }

    /** The device's geocoder (tests using the location take it with @Config(shadows = ...)). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            address.setAddressLine(0, "北京市东城区示例路2号");
            return Collections.singletonList(address);
        }
    }

    /** What a touch on a view reaches: the view or its nearest ancestor that takes clicks. */
    protected static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts a view shows, in order, joined by "|". */
    protected static String texts(View view) {
        return String.join("|", shownTexts(view));
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the view, then opens the screen the app started. */
    protected static Activity open(View view) throws Exception {
        view.performClick();
        settle(300);
        Activity next = startNext();
        settle(800);
        return next;
    }
}
