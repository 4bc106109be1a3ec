package com.ralritia.nursetodoor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import dranodor.db.MediaDBManager;
import modulebase.db.BaseDBManager;
import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import modulebase.utile.other.DataSave;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.group.PatGroupListManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server, started once and pointed at by the server setting.
 */
public abstract class AppTestBase {
    protected static AppServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = AppServer.start("stubs/data/app.json");
        }
        // none of an earlier test's requests
        server.forget();
        System.setProperty("nursetodoor.server", server.url());
        System.setProperty("nursetodoor.upload", server.url() + "qiniu/");
        // A new app starts for each test, but DataSave keeps the previous one's settings file.
        reset(DataSave.class, "shared");
        // Each test's app opens its own database, as a new process does: the earlier one is closed.
        reset(BaseDBManager.class, "daoMaster");
        for (Class<?> c : new Class<?>[]{MsgDBManager.class, NotifyDBManager.class, MediaDBManager.class,
                ChatLastDBManager.class, PatDBManager.class, PatGroupDBManager.class}) {
            reset(c, "dao");
        }
        reset(PatGroupListManager.class, "manager");
    }

    private static void reset(Class<?> c, String name) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The texts a view and the views under it show, in order; empty ones are left out. */
    protected static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Lets the main thread run for the given time, giving the network threads real time too.
     */
    protected static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    /** Lets the main thread run until the app has done what is awaited, or gives up after 100 rounds. */
    protected static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle(100);
        }
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Creates the activity the app started last, as Android would.
     */
    protected static Activity startNext() throws Exception {
        Intent next = nextStarted();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
