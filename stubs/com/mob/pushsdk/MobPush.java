// Stand-in for MobPush's client API (com.mob.pushsdk.MobPush). No MobPush server is reached: the
// alias and tags set are kept in memory. deliver() stands for MobPush receiving a notification
// message, or a custom (pass-through) message.
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobPush {
    static String alias;
    static String[] tags = new String[0];
    static final List<MobPushReceiver> receivers = new ArrayList<>();
    static int lastId;

    public static void setAlias(String alias) {
        MobPush.alias = alias;
    }

    public static void deleteAlias() {
        alias = null;
    }

    public static void replaceTags(String[] tags) {
        MobPush.tags = tags.clone();
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    /**
     * Posts the message's notification and tells the added receivers that it arrived. A tap opens
     * the link the sender set (an intent URI) with the message's extras.
     */
    public static void deliver(Context context, MobPushNotifyMessage message, String link) throws URISyntaxException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("mobpush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = Intent.parseUri(link, Intent.URI_INTENT_SCHEME).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, String> extra : message.getExtrasMap().entrySet()) {
            open.putExtra(extra.getKey(), extra.getValue());
        }
        int id = ++lastId;
        PendingIntent tap = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new Notification.Builder(context, "mobpush").setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getTitle()).setContentText(message.getContent()).setContentIntent(tap)
                .setAutoCancel(true).build());
        for (MobPushReceiver receiver : receivers) {
            receiver.onNotifyMessageReceive(context, message);
        }
    }

    /**
     * Tells the added receivers that a custom (pass-through) message arrived; it shows no
     * notification.
     */
    public static void deliver(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver receiver : receivers) {
            receiver.onCustomMessageReceive(context, message);
        }
    }
}
