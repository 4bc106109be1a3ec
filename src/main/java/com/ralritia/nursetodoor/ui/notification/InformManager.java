/*
 * Keeps one prepared notification per id in a single shared instance. setText builds it with a tap
 * intent and stores it under its id, replacing any earlier one; show posts the stored one;
 * clearNotifyId drops it from both the store and the status bar. From Android 8 on, all go to one
 * high-importance channel made when the instance is first created.
 */
package com.ralritia.nursetodoor.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

/**
 * The app's notifications, one per id: setText prepares it, show puts it up, clearNotifyId takes
 * it away.
 */
public class InformManager {
    private static final String CHANNEL_ID = "message";
    private static InformManager instance;
    private Context context;
    private NotificationManager manager;
    private SparseArray<Notification> notifications = new SparseArray<Notification>();

    private InformManager(Context context) {
        // The application context is kept, so the instance holds on to no activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static InformManager getInstance(Context context) {
        // Made on the first call, with no locking; later calls ignore the context they pass.
        if (instance == null) {
            instance = new InformManager(context);
        }
        return instance;
    }

    public void setText(String title, String text, String ticker, Intent intent, int notifyId) {
        // notifyId doubles as the request code, so each id gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras when the same id is prepared again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notifications.put(notifyId, builder.build());
    }

    public void show(int notifyId) {
        // An id never prepared, or already cleared, shows nothing.
        Notification notification = notifications.get(notifyId);
        if (notification != null) {
            manager.notify(notifyId, notification);
        }
    }

    public void clearNotifyId(int notifyId) {
        notifications.remove(notifyId);
        manager.cancel(notifyId);
    }
}
