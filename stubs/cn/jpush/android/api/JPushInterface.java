// Stand-in for JPush's client API (cn.jpush.android.api.JPushInterface). No JPush service or server
// is reached here: the alias and tags set are kept in memory, and an open report is only logged.
// deliver() stands for the JPush service receiving a notification message, or a custom
// (pass-through) message.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    static String alias;
    static Set<String> tags = new HashSet<>();
    static int lastId;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new HashSet<>(tags);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        Log.i("JPushInterface", "notification opened: " + msgId + " rom " + romType);
    }

    /**
     * Posts the message's notification and tells the app's receiver that it arrived; a tap tells
     * the receiver that it was opened (see JPushMessageReceiver.onReceive).
     */
    public static void deliver(Context context, final NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("jpush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++lastId;
        String action = "cn.jpush.android.intent.NOTIFICATION_OPENED." + id;
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.getApplicationContext().unregisterReceiver(this);
                dispatch(context, message, true);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, new Intent(action).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, "jpush")
                .setSmallIcon(context.getApplicationInfo().icon).setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent).setContentIntent(tap).setAutoCancel(true).build();
        manager.notify(id, notification);
        dispatch(context, message, false);
    }

    /**
     * Hands a custom (pass-through) message to the app's receiver; it shows no notification.
     */
    public static void deliver(Context context, CustomMessage message) {
        dispatch(context, message, false);
    }

    // Hands the message to each receiver the app's manifest declares for RECEIVE_MESSAGE.
    private static void dispatch(Context context, Serializable message, boolean opened) {
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra("message", message).putExtra("opened", opened);
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(context, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
