package dranodor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import maccount.AccountTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's screens: logged in as the doctor of stubs/data/app.json, reached from the main
 * screen as a user reaches them.
 */
public abstract class DoctorTestBase extends AccountTestBase {

    /** The answers of the data file, whatever earlier tests left the server answering. */
    @Before
    public void dataFileAnswers() throws Exception {
        Iterator<Map.Entry<String, JsonNode>> services = new ObjectMapper().readTree(new File("stubs/data/app.json")).fields();
        while (services.hasNext()) {
            Map.Entry<String, JsonNode> service = services.next();
            server.answer(service.getKey(), service.getValue().toString());
        }
    }

    /** The doctor's main screen, after the login. */
    protected static Activity main() throws Exception {
        loggedInDoctor();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return main;
    }

    /** Taps the view with the id and returns the screen that opens, once it has its data. */
    protected static Activity tap(Activity activity, int id) throws Exception {
        tapOnly(activity, id);
        return opened();
    }

    /** The screen the app started last, once it has its data; null if it started none. */
    protected static Activity opened() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        settle(1500);
        return activity;
    }

    /** Taps the row or view that shows the text and returns the screen that opens. */
    protected static Activity tapText(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1500);
        return opened();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void tapOnly(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle(1500);
    }

    /** Lets the app run until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50 && !condition.call(); i++) {
            settle(200);
        }
    }

    /** Waits for the server to get the service with the field's value, and checks it got it. */
    protected static void assertSent(String service, String field, String expected) throws Exception {
        waitFor(() -> expected.equals(sent(service, field)));
        assertEquals(expected, sent(service, field));
    }

    private static String sent(String service, String field) {
        JsonNode request = server.lastRequest(service);
        return request == null ? null : request.path(field).asText();
    }

    /** The texts the screen shows, one string. */
    protected static String texts(Activity activity) {
        return String.join("|", shownTexts(activity.getWindow().getDecorView()));
    }
}
