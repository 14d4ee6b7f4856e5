/*
 * Thin helpers around NotificationHelper for channels, posting and cancelling, plus a step that
 * relabels a notification's app name. applyStyle only runs updateNotificationAppName. When the app
 * holds SUBSTITUTE_NOTIFICATION_APP_NAME, that method adds an "android.substName" extra chosen
 * between two string resources by SystemUtils.SystemHelper.selectVariantForMotoVersion. Without
 * the permission the builder is left as it was.
 */
package com.motorola.gamemode.common;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.motorola.gamemode.R;

public final class NotificationUtils {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    // Built once and reused: the background data and overlay permission alerts.
    public static Notification backgroundDataNotification;
    public static Notification overlayPermissionNotification;

    /**
     * Must run before the builder's build(), because the change is made as an extra on the
     * builder.
     */
    public static void applyStyle(Notification.Builder builder, Context context) {
        updateNotificationAppName(builder, context);
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationHelper.cancelNotification(context, notificationId);
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationHelper.createOrUpdateChannel(context, channelId, channelName, importance);
    }

    public static void postNotification(Context context, Notification notification, int id) {
        NotificationHelper.postNotification(context, notification, id);
    }

    public static final void updateNotificationAppName(Notification.Builder builder, Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (context.checkSelfPermission("android.permission.SUBSTITUTE_NOTIFICATION_APP_NAME") == 0) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "Permission to update the app name in Notification has been Granted.");
            }
            Bundle extras = new Bundle();
            String appName = context.getString(R.string.app_name);
            String headerName = context.getString(R.string.moto_reorg_notification_header_name);
            String substName = SystemUtils.SystemHelper.selectVariantForMotoVersion(context, appName, headerName);
            extras.putString("android.substName", substName);
            // addExtras merges into the builder's existing extras, so extras set earlier are kept.
            builder.addExtras(extras);
        } else if (DebugFlags.DEBUG) {
            Log.d(TAG, "Permission to update the app name in Notification has been Denied.");
        }
    }
}
