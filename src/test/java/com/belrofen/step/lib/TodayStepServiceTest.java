package com.belrofen.step.lib;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Today's steps from the step counter: what it grew by, across a reboot and into a new day.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayStepServiceTest extends StepTestBase {

    @Test
    public void countsWhatTheCounterGrewByTodayOnly() throws Exception {
        stepCounterOnPhone();
        TodayStepService service = Robolectric.setupService(TodayStepService.class);
        ISportStepInterface steps = ISportStepInterface.Stub.asInterface(service.onBind(null));
        counterReads(5000);
        assertEquals(0, steps.getCurrentTimeSportStep());
        counterReads(5025);
        counterReads(5040);
        assertEquals(40, steps.getCurrentTimeSportStep());
        // the phone restarted: its counter begins again at 0
        counterReads(12);
        assertEquals(52, steps.getCurrentTimeSportStep());

        // yesterday's count does not carry over
        RuntimeEnvironment.getApplication().getSharedPreferences("today_step", Context.MODE_PRIVATE)
                .edit().putString("date", "2020-01-01").apply();
        assertEquals(0, steps.getCurrentTimeSportStep());
        counterReads(30);
        assertEquals(18, steps.getCurrentTimeSportStep());
    }
}
