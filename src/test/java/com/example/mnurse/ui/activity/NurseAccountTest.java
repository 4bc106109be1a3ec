/*
 * Walks a nurse's account flows under Robolectric with the shared geocoder shadow. It covers
 * registering from the login screen through the captcha popup and the wizard's hospital search,
 * the wizard's ID-card photos and its move to step three, and, from the main screen, the
 * fast-health patient search, device binding and the real-name and certification screens. Each
 * step clicks a view and waits with settle. It then checks the screen reached and the fields of
 * the last request the server recorded for a method. The photo helper feeds a chosen picture back
 * through the activity result that the album was started for.
 */
package com.example.mnurse.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.config.entity.ImageEntity;
import com.app.ui.activity.ImageSelectActivity;
import com.example.mnurse.NurseTestBase;
import com.example.mnurse.R;
import com.example.mnurse.ui.activity.health.FastHealthActivity;
import com.example.mnurse.ui.activity.health.FastRegisteActivity;
import com.example.mnurse.ui.activity.register.ChooseHosActivity;
import com.example.mnurse.ui.activity.register.RegisterActivity;
import com.example.mnurse.ui.activity.register.RegisterBaseInfoActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering a nurse (the wizard's hospital search and photos), the real-name certification, and fast health for a user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NurseTestBase.DeviceGeocoder.class)
public class NurseAccountTest extends NurseTestBase {

    /**
     * Sets the text directly on the EditText, with no key events; an id that is not an EditText
     * fails the cast.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersAndStartsCertification() throws Exception {
        Activity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        login.findViewById(R.id.rv2).performClick();
        Activity register = open(login.findViewById(R.id.login_register_pwd_tv));
        assertEquals(RegisterActivity.class, register.getClass());
        // each field prompts with words, not with its id
        for (int id : new int[]{R.id.et_phone, R.id.et_confirm_number, R.id.et_password, R.id.et_password2}) {
            // getResourceEntryName gives the id's own name, such as et_phone, so a hint equal to
            // that name fails the check.
            assertNotEquals(register.getResources().getResourceEntryName(id), String.valueOf(((EditText) register.findViewById(id)).getHint()));
        }
        type(register, R.id.et_phone, "13800000005");
        type(register, R.id.et_password, "123456");
        type(register, R.id.et_password2, "123456");
        register.findViewById(R.id.tv_confirm_number).performClick();
        settle(600);
        // The captcha popup is read by position: child 1 is the code field and child 2 the button
        // that sends it, so reordering the popup's children breaks these lines.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.getChildAt(1)).setText("ab12");
        popup.getChildAt(2).performClick();
        settle(600);
        // A field missing from the request reads as an empty string, not null, because Jackson's
        // path returns a missing node and asText turns it into "".
        JsonNode sent = server.lastRequest("smarthos.home.nurse.register.captcha");
        assertEquals("ab12", sent.path("captchaCode").asText());
        assertEquals("b1", sent.path("businessId").asText());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_confirm_number, "123456");
        Activity wizard = open(register.findViewById(R.id.tv_next));
        assertEquals("13800000005", server.lastRequest("smarthos.home.nurse.register").path("phone").asText());
        assertEquals(RegisterBaseInfoActivity.class, wizard.getClass());
        Activity hospitals = open(wizard.findViewById(R.id.rl_institution));
        assertEquals(ChooseHosActivity.class, hospitals.getClass());
        assertTrue(screen(hospitals).contains("标准医院"));
        // After settle, typing 人民 into et_search keeps 第一人民医院 and drops 标准医院.
        type(hospitals, R.id.et_search, "人民");
        settle(600);
        assertTrue(screen(hospitals).contains("第一人民医院") && !screen(hospitals).contains("标准医院"));
        // A term with no matching hospital shows a toast instead of a list.
        type(hospitals, R.id.et_search, "儿童");
        settle(600);
        assertEquals("暂无此医院信息", ShadowToast.getTextOfLatestToast());
    }

    /** Takes a picture into a photo slot the page shows, as its photo choice and the album hand it back. */
    private static void photo(Activity wizard, View page, int slot) throws Exception {
        // The slot must be shown and have a non-zero width and height, so a slot that is hidden or
        // laid out empty on its page fails here, before the click.
        View view = page.findViewById(slot);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        // Picking the album entry of the photo-choice popup starts the album for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_album_tv).performClick();
        // This yields the intent the album was started with, and receiveResult answers that same
        // request with one ImageEntity.
        ShadowActivity.IntentForResult album = shadowOf(wizard).getNextStartedActivityForResult();
        ArrayList<ImageEntity> chosen = new ArrayList<>();
        // The album's answer is one ImageEntity that holds the absolute path of a local png.
        chosen.add(new ImageEntity(new File("stubs/data/doc.png").getAbsolutePath()));
        shadowOf(wizard).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra(ImageSelectActivity.RESULT_KEY, chosen));
        settle(600);
    }

    @Test
    public void wizardTakesIdCardPhotosAndReachesStepThree() throws Exception {
        NurseLoginRes.LoginUserInfo nurse = loggedInNurse();
        // The register status is set to "2" before the nurse goes into the bean extra, so the
        // wizard starts from it.
        nurse.setRegisterStatus("2");
        Activity wizard = Robolectric.buildActivity(RegisterBaseInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterBaseInfoActivity.class).putExtra("bean", nurse)).setup().get();
        settle(300);
        ViewPager pager = wizard.findViewById(R.id.vp);
        // the step indicator is one row: the step's page gets the screen
        assertTrue(pager.getHeight() > wizard.getWindow().getDecorView().getHeight() / 2);
        // pagers is the adapter's page list: page 1 holds the ID-card fields and three slots, and
        // page 2 the next step's slot.
        ArrayList<MBaseViewPage> pages = ((MBasePageAdapter) pager.getAdapter()).pagers;
        View idCard = pages.get(1).getView();
        type(idCard.findViewById(R.id.user_name_tv), "李四");
        type(idCard.findViewById(R.id.user_number_tv), "110101199001011234");
        // The three slots are filled in order, each through the same popup-and-album round trip.
        for (int slot : new int[]{R.id.iv_first, R.id.iv_second, R.id.iv_third}) {
            photo(wizard, idCard, slot);
        }
        wizard.findViewById(R.id.tv_next).performClick();
        settle(600);
        // Next sends the certification with the typed name and moves the pager to index 2, the
        // third step.
        assertEquals("李四", server.lastRequest("smarthos.home.nurse.register.certification").path("name").asText());
        assertEquals(2, pager.getCurrentItem());
        photo(wizard, pages.get(2).getView(), R.id.iv_first);
    }

    @Test
    public void checksRealNameAndFindsUserForHealth() throws Exception {
        NurseMainActivity main = nurseMain();
        RecyclerView gardens = main.findViewById(R.id.rc_nurse_gardens);
        View health = null;
        // Every row of the service grid is scanned. The last row whose text contains 健康监测 wins,
        // and health stays null if no row matches.
        for (int i = 0; i < gardens.getChildCount(); i++) {
            if (texts(gardens.getChildAt(i)).contains("健康监测")) {
                health = gardens.getChildAt(i).findViewById(R.id.rl);
            }
        }
        Activity fast = open(health);
        assertEquals(FastHealthActivity.class, fast.getClass());
        // The type label has text and the scan icon has a width, so both were laid out.
        assertTrue(((TextView) fast.findViewById(R.id.tv_type)).length() > 0 && fast.findViewById(R.id.iv_scan).getWidth() > 0);
        type(fast, R.id.et_number, "13800000002");
        fast.findViewById(R.id.tv_search).performClick();
        settle(600);
        assertEquals("13800000002", server.lastRequest("smarthos.health.pat.search").path("patMobile").asText());
        assertTrue(screen(fast).contains("陈阿姨"));
        // Opens the device-type popup and picks its first entry before the device number is typed.
        fast.findViewById(R.id.tv_type).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        type(fast, R.id.et_device_number, "BP-0001");
        fast.findViewById(R.id.tv_bind).performClick();
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.health.device.bind");
        // Only imei is typed by the test; userId and deviceId come from what the screen loaded.
        assertEquals("pat1", sent.path("userId").asText());
        assertEquals("dev1", sent.path("deviceId").asText());
        assertEquals("BP-0001", sent.path("imei").asText());
        assertEquals(FastRegisteActivity.class, open(fast.findViewById(R.id.bar_right_tv)).getClass());

        // rv_third is clicked first, so the main screen shows the page whose user_info_rl is
        // opened next.
        main.findViewById(R.id.rv_third).performClick();
        Activity info = open(main.findViewById(R.id.user_info_rl));
        Activity realName = open(info.findViewById(R.id.rv_varify));
        assertEquals(NurseVarifyCertificationActivity.class, realName.getClass());
        assertTrue(((TextView) realName.findViewById(R.id.tv_confirm_id)).length() > 0);
        type(realName, R.id.et_phone, "13800000001");
        realName.findViewById(R.id.tv_confirm_phone).performClick();
        settle(600);
        assertEquals("13800000001", server.lastRequest("smarthos.sign.user.auth.phone").path("mobileNo").asText());
        // The certification entry may open either the info screen or the edit screen, so both
        // classes pass.
        Activity idCard = open(info.findViewById(R.id.rv_certification));
        assertTrue(idCard instanceof NurseCertificationInfoActivity || idCard instanceof EditCertificationActivity);
    }
}
