/*
 * Builds, posts and cancels this app's notifications, and makes sure their channels exist first.
 * buildRecommendedGameNotification is the main path. It clears any earlier notification under its
 * fixed id, creates or updates the channel, and makes a tap open BradaNexActivity for the
 * recommended game. It returns the built Notification without posting it, so callers hand it to
 * postNotification or showNotification. The remaining methods are thin wrappers over the same
 * calls.
 */
package com.motorola.gamemode.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

import app.bravefen.dao.InstantGameInfo;

public final class NotificationHelper {
    public static Notification lastAlertNotification;
    public static Notification lastGameNotification;
    public static Notification lastProgressNotification;
    public static Notification lastStatusNotification;
    public static final String logTag;
    /**
     * Same string as logTag; both are assigned once in the static initializer.
     */
    public static final String TAG;
    // Built once and reused: the play-game reminder.
    public static Notification playGameNotification;

    static {
        boolean debug = DebugFlags.DEBUG;
        logTag = DebugFlags.LogTags.getLogTag();
        TAG = logTag;
    }

    /**
     * Cancels only when one of this app's active notifications carries that id, since
     * getActiveNotifications lists just the caller's own notifications; with no match the manager
     * is never asked to cancel.
     */
    public static void cancelNotification(Context context, int notificationId) {
        Object systemService = context.getApplicationContext().getSystemService(NotificationManager.class);
        NotificationManager notificationManager = (NotificationManager) systemService;
        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            if (statusBarNotification.getId() == notificationId) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    /**
     * Creates the channel when channelId is unknown. For a known channel it re-registers the
     * existing object with only its importance changed, so channelName is not applied to a channel
     * that already exists.
     */
    public static void createOrUpdateChannel(Context context, String channelId, String channelName, int importance) {
        Object systemService = context.getSystemService(NotificationManager.class);
        NotificationManager notificationManager = (NotificationManager) systemService;
        boolean channelExists = notificationManager.getNotificationChannel(channelId) != null;
        if (channelExists) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            notificationChannel.setImportance(importance);
            notificationManager.createNotificationChannel(notificationChannel);
            return;
        }
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "createChannel: " + channelId);
        }
        notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
    }

    public static Notification buildRecommendedGameNotification(Context context, InstantGameInfo instantGameInfo, String channelId) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "getGameRecommendedNotification:");
        }
        // Clears whatever is still showing under id 105 before the new notification is built.
        cancelNotification(context, 105);
        createOrUpdateChannel(context.getApplicationContext(), channelId, context.getString(R.string.h5_background_data_channel_name), 4);
        Intent intent = new Intent(context, BradaNexActivity.class);
        intent.putExtra("game_id", instantGameInfo.getGameId());
        intent.putExtra("game_recommendation_clicked", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and the same target activity make every recommendation resolve to one
        // PendingIntent, because extras are not part of PendingIntent matching; the flags passed
        // here decide how an earlier one's game_id is treated.
        PendingIntent activity = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 335544320);
        Context applicationContext = context.getApplicationContext();
        String string = context.getString(R.string.open_recommended_game, instantGameInfo.getName());
        String string2 = context.getString(R.string.open_recommended_game, instantGameInfo.getName());
        String str = SystemUtils.logTag;
        // Title and text carry the game name, and the expanded text goes through
        // selectVariantForMotoVersion. Auto-cancel removes the notification once the user taps it.
        Notification.Builder autoCancel = new Notification.Builder(context.getApplicationContext(), channelId).setContentTitle(context.getString(R.string.open_recommended_game_title, instantGameInfo.getName())).setContentText(context.getString(R.string.open_recommended_game, instantGameInfo.getName())).setContentIntent(activity).setStyle(new Notification.BigTextStyle().bigText(SystemUtils.SystemHelper.selectVariantForMotoVersion(applicationContext, string, string2))).setSmallIcon(R.drawable.ic_notification_icon).setOngoing(false).setAutoCancel(true);
        NotificationUtils.updateNotificationAppName(autoCancel, context);
        return autoCancel.build();
    }

    /**
     * Posting again with the same id replaces the notification already shown under that id.
     */
    public static void postNotification(Context context, Notification notification, int id) {
        Object systemService = context.getApplicationContext().getSystemService(NotificationManager.class);
        ((NotificationManager) systemService).notify(id, notification);
    }

    /**
     * Only passes the builder to NotificationUtils, so it has to be called before build for the
     * change to reach the Notification.
     */
    public static void applyDefaults(Notification.Builder builder, Context context) {
        NotificationUtils.updateNotificationAppName(builder, context);
    }

    /**
     * Alias for createOrUpdateChannel, so an existing channel is updated rather than recreated.
     */
    public static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        createOrUpdateChannel(context, channelId, channelName, importance);
    }

    public static void showNotification(Context context, Notification notification, int id) {
        postNotification(context, notification, id);
    }
}
