package com.belrofen.step.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's steps from the phone's step counter, which counts from the last boot: each
 * reading adds what it grew by since the one before, and a new day starts again at 0. The count
 * outlives the service in its preferences. Bound, it hands out ISportStepInterface.
 */
public class TodayStepService extends Service implements SensorEventListener {
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("today_step", MODE_PRIVATE);
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("step", "步数", NotificationManager.IMPORTANCE_LOW));
        Intent click = new Intent(BaseClickBroadcast.ACTION).setPackage(getPackageName());
        Notification notification = new Notification.Builder(this, "step")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("今日步数 " + getTodayStep())
                .setContentIntent(PendingIntent.getBroadcast(this, 0, click, PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(1, notification);
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int value = (int) event.values[0];
        int last = preferences.getInt("last", -1);
        int grown = last < 0 ? 0 : value < last ? value : value - last;
        preferences.edit().putInt("today", getTodayStep() + grown).putString("date", today())
                .putInt("last", value).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int getTodayStep() {
        return today().equals(preferences.getString("date", "")) ? preferences.getInt("today", 0) : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ISportStepInterface.Stub() {
            @Override
            public int getCurrentTimeSportStep() {
                return getTodayStep();
            }
        };
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroy();
    }
}
