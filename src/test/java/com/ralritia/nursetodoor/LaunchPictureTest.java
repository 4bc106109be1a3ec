/*
 * With consent stored, LaunchDefaultActivity asks the server's start-picture service and saves the
 * returned image at Constant.getLaunchPath(). A later LaunchActivity start then leads to
 * LaunchRecommendActivity showing that image. An answer without obj deletes the saved file, so
 * LaunchActivity falls back to LaunchDefaultActivity. JUnit runs AppTestBase.startServer before
 * agreed(), so DataSave's cache is cleared first and the consent written here is the only stored
 * setting.
 */
package com.ralritia.nursetodoor;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ralritia.nursetodoor.ui.activity.launch.LaunchActivity;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchDefaultActivity;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchRecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import modulebase.utile.other.Constant;
import modulebase.utile.other.DataSave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The launch screen asks the server for the start picture, keeps it, and the next start
 * shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPictureTest extends AppTestBase {
    private static final String SERVICE = "smarthos.system.startpagepicture.get";

    /**
     * Without this saved consent, LaunchActivity would start the consent popup rather than the
     * launch screens checked here.
     */
    @Before
    public void agreed() {
        DataSave.stringSave(DataSave.FIRST_AGREE, "agree");
    }

    /**
     * Two seconds of settle give the request, the image download and the file save time to finish
     * on the network threads before anything is checked.
     */
    private void launchAndWait() throws Exception {
        Robolectric.buildActivity(LaunchDefaultActivity.class).setup();
        settle(2000);
    }

    @Test
    public void pictureIsKeptAndShownAtNextStart() throws Exception {
        server.answer(SERVICE, "{\"code\":0,\"obj\":{\"paramValue\":\"{server}/launch.png\"}}");
        launchAndWait();
        // lastRequest gives the JSON body of the newest call to the service, and its userType must
        // be DOC.
        assertEquals("DOC", server.lastRequest(SERVICE).path("userType").asText());
        assertTrue(new File(Constant.getLaunchPath()).exists());

        // Discards the login screen the first launch started, so startNext below builds the
        // activity that LaunchActivity starts.
        nextStarted();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Activity recommend = startNext();
        assertEquals(LaunchRecommendActivity.class, recommend.getClass());
        ImageView iv = recommend.findViewById(R.id.iv);
        assertNotNull(((BitmapDrawable) iv.getDrawable()).getBitmap());
    }

    @Test
    public void noPictureRemovesTheOldOne() throws Exception {
        server.answer(SERVICE, "{\"code\":0,\"obj\":{\"paramValue\":\"{server}/launch.png\"}}");
        launchAndWait();
        assertTrue(new File(Constant.getLaunchPath()).exists());

        // Code 0 with no obj is the answer that counts as no picture.
        server.answer(SERVICE, "{\"code\":0}");
        launchAndWait();
        assertFalse(new File(Constant.getLaunchPath()).exists());
        while (nextStarted() != null) {
            // the login screens the two launches opened
        }
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // With the file gone, LaunchActivity starts LaunchDefaultActivity instead of
        // LaunchRecommendActivity.
        assertEquals(LaunchDefaultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
