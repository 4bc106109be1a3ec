package com.elvitec.pat.mhealthcare;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import maccount.AccountTestBase;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health tests: the doctor logged in, screens reached by tapping what the user sees.
 */
public abstract class HealthTestBase extends AccountTestBase {

    /** The doctor's home, then its entry with the given title: the screen it opens. */
    protected static Activity openFromHome(String title) throws Exception {
        loggedInDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.getWindow().getDecorView(), title);
        return opened();
    }

    /** The screen the app started last, after its first answers came. */
    protected static Activity opened() throws Exception {
        Activity activity = startNext();
        settle(1500);
        return activity;
    }

    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    protected static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
        settle(1500);
    }

    /** Taps the row that shows the given text: the nearest of its parents that takes taps. */
    protected static void tapRow(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1500);
    }

    /** The first shown view whose text is the given one. */
    protected static View find(View root, String text) {
        List<View> all = findAll(root, text);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The shown views whose text is the given one, in the order of the view tree. */
    protected static List<View> findAll(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Every text shown under the root, one a line. */
    protected static String shown(View root) {
        return String.join("\n", shownTexts(root));
    }

    protected static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Taps the yes of the dialog shown last. */
    protected static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
    }

    protected static String sent(String service, String field) {
        return server.lastRequest(service).path(field).asText();
    }
}
