/*
 * Gives step tests one fake step counter on Robolectric's sensor manager. stepCounterOnPhone adds
 * the counter, and counterReads sends a reading to every listener registered with that manager.
 * stepCounterOnPhone must run first, because counterReads uses the sensor it stores.
 */
package com.belrofen.step.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elvitec.pat.mmanager.ManagerTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's step counter, which a run feeds: it counts steps since the last boot.
 */
public abstract class StepTestBase extends ManagerTestBase {
    private Sensor counter;

    protected void stepCounterOnPhone() {
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors().addSensor(counter);
    }

    /**
     * Each reading holds one value, the counter's total, stamped with the current nanosecond
     * clock.
     */
    protected void counterReads(float steps) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{steps}).setTimestamp(System.nanoTime()).build());
    }

    private static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }
}
