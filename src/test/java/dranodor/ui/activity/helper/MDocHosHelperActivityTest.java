/*
 * Covers three screens reached from the home page and the card's edit screen. The helper test
 * pages the system-message list by calling its loading listener directly. It then dials the
 * helper's number through the call dialog and reads the intent that was started. The settings test
 * turns a service switch, picks a reply limit and sets a consult price, checking each request sent
 * and that a freshly built settings activity reads back the saved values. The QR code test checks
 * only that the doctor's name and hospital are shown.
 */
package dranodor.ui.activity.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.BaseListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dranodor.DoctorTestBase;
import dranodor.R;
import dranodor.ui.activity.MDocQRcodeActivity;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.win.dialog.DialogCallPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's helper from the home page, with its messages page by page and the
 * helper's phone; the business settings; the QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class MDocHosHelperActivityTest extends DoctorTestBase {

    @Test
    public void helperLoadsMessagesPageByPageAndDialsTheHelper() throws Exception {
        Activity helper = tapText(main(), "医生助手");
        assertEquals(MDocHosHelperActivity.class, helper.getClass());
        // pulling the list down loads the messages, pulling further the page before
        Field pull = BaseListView.class.getDeclaredField("loadingListener");
        pull.setAccessible(true);
        OnLoadingListener list = (OnLoadingListener) pull.get(helper.findViewById(R.id.list_view));
        list.onLoading(true);
        settle(1500);
        assertTrue(texts(helper), texts(helper).contains("您的文章已通过审核"));
        assertSent("smarthos.message.box.list", "messageType", "SYS");
        // A second call asks for the following page, so the request now carries pageNo 2.
        list.onLoading(true);
        settle(1500);
        assertSent("smarthos.message.box.list", "pageNo", "2");

        tapOnly(helper, R.id.phone_ll);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogCallPhone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(helper), dialog.isShowing());
        // Confirming the dialog starts a dial intent whose data is the helper's number as a tel:
        // URI.
        dialog.findViewById(basemodule.R.id.dialog_right_tv).performClick();
        Intent dial = shadowOf(helper.getApplication()).getNextStartedActivity();
        assertEquals("tel:4000000000", dial.getData().toString());
    }

    @Test
    public void settingsSendTheSwitchTheDoctorTurns() throws Exception {
        Activity edit = tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        Activity settings = tap(edit, R.id.doc_setting_tv);
        assertEquals(MDocSettingActivity.class, settings.getClass());
        tapOnly(settings, R.id.open_plus_sb);
        assertSent("smarthos.user.doc.serve.modify", "moduleId", "APPOINTMENT_OUTPATIENT");
        assertSent("smarthos.user.doc.serve.modify", "isUsed", "true");

        // the reply limit's choice reads the number it sets
        tapOnly(settings, R.id.open_pic_number_tv);
        Dialog limit = ShadowDialog.getLatestDialog();
        // Item 5 is picked by id and the expected values are read from its own text, so the test
        // holds whatever number that item shows.
        TextView choice = limit.findViewById(R.id.limit_item_5_tv);
        choice.performClick();
        limit.findViewById(R.id.dialog_povitive_tv).performClick();
        assertSent("smarthos.user.doc.infomation.modify", "consultCanReplyNumber", choice.getText().toString());
        // The row may change only after the request completes, so the test waits for the chosen
        // number followed by 条 before asserting it.
        waitFor(() -> texts(settings).contains(choice.getText() + "条"));
        assertTrue(texts(settings), texts(settings).contains(choice.getText() + "条"));

        // a price in cents goes as typed
        tapOnly(settings, R.id.open_pic_price_tv);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.displayName_ed)).setText("19.99");
        price.findViewById(R.id.dialog_povitive_tv).performClick();
        assertSent("smarthos.user.doc.serve.modify", "servePrice", "1999");
        // the settings asked again show the price set
        tapOnly(settings, R.id.open_pic_price_tv);
        price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.displayName_ed)).setText("35");
        price.findViewById(R.id.dialog_povitive_tv).performClick();
        assertSent("smarthos.user.doc.serve.modify", "servePrice", "3500");
        Activity again = Robolectric.buildActivity(MDocSettingActivity.class).setup().get();
        settle(1500);
        assertTrue(texts(again), texts(again).contains("35.0元") && texts(again).contains(choice.getText() + "条"));
    }

    @Test
    public void qrCodeShowsTheDoctor() throws Exception {
        Activity qr = tapText(main(), "我的二维码");
        assertEquals(MDocQRcodeActivity.class, qr.getClass());
        assertTrue(texts(qr), texts(qr).contains("王医生") && texts(qr).contains("标准医院"));
    }
}
