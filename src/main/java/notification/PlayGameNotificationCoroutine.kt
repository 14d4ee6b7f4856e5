/*
 * Shows a one-off "play game" notification once the signed-in user has used any installed app. The
 * per-user install list is read on IO. The rest runs on Main: it stores the fire time in shared
 * preferences, builds the notification if needed, shows it with id 104 and updates the launcher
 * stats. The loop stops after the first app that qualifies, so each call shows at most one
 * notification.
 */
package notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import app.firstlaunch.GameModePrefs
import app.gamemode.GameListUpdater
import app.stats.StatsAttribute
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.NotificationHelper
import com.motorola.gamemode.common.NotificationUtils
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.SystemUtils
import com.motorola.gamemode.ui.launcher.GameCenterActivity
import com.motorola.moto_features_library.app.database.AppsDatabase
import com.motorola.gamemode.worker.NotificationWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GameListUpdater.initiateNotification(notificationWorker: NotificationWorker) {
    withContext(Dispatchers.IO) {
        // The query is filtered by the current user id and runs on IO because it reads the
        // database.
        val listInstallsRecently =
            AppsDatabase.getInstance(mContext).dao.getPackageNamesByUser(OdfLogger.getUserId())
        withContext(Dispatchers.Main) {
            // Apps are checked newest install first. For installs at 300 (lastUsedTime -1) and 200
            // (lastUsedTime 50), the app installed at 200 is chosen.
            for (recentApp in listInstallsRecently.sortedByDescending { it.installTime }) {
                if (recentApp.lastUsedTime.toInt() != -1) {
                    val notificationFireTimeMillis = System.currentTimeMillis()
                    if (DebugFlags.DEBUG) {
                        Log.d(GameModePrefs.TAG, " setFirstNotificationTime:$notificationFireTimeMillis")
                    }
                    // The fire time is saved before the notification is shown; apply() writes it
                    // to disk in the background.
                    notificationWorker.gameModeRepository.getSharedPreferences().edit()
                        .putLong("notification_time", notificationFireTimeMillis).apply()
                    Log.d(
                        NotificationWorker.TAG,
                        "showNotification"
                    )
                    val context = notificationWorker.applicationContext
                    if (DebugFlags.DEBUG) {
                        Log.d(NotificationHelper.TAG, "getPlayGameNotification:")
                    }
                    // The play-game notification is built once and cached
                    if (NotificationHelper.playGameNotification == null) {
                        NotificationHelper.createNotificationChannel(
                            context.applicationContext,
                            "play_game",
                            context.getString(R.string.game_center_data_channel_name),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        val intent = Intent(context, GameCenterActivity::class.java)
                        // NEW_TASK is needed to start an activity from a non-activity context, and
                        // CLEAR_TOP reuses a GameCenterActivity already on the stack.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.action = "action_game_center"
                        intent.putExtra("game_center_clicked", true)
                        // FLAG_CANCEL_CURRENT drops any matching pending intent with request code
                        // 0 before this one is made, and FLAG_IMMUTABLE stops the intent from
                        // being changed later.
                        val pendingIntent = PendingIntent.getActivity(
                            context.applicationContext,
                            0,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        // Both variants are the same string resource, so the big text matches the
                        // title whichever variant is picked.
                        val bigText = SystemUtils.SystemHelper.selectVariantForMotoVersion(
                            context.applicationContext,
                            context.getString(R.string.play_game_description),
                            context.getString(R.string.play_game_description)
                        )
                        // The notification is not ongoing, so the user can swipe it away, and
                        // auto-cancel removes it when tapped.
                        val builder = Notification.Builder(context.applicationContext, "play_game")
                            .setContentTitle(context.getString(R.string.play_game_description))
                            .setContentText(context.getString(R.string.play_game_description))
                            .setContentIntent(pendingIntent)
                            .setStyle(Notification.BigTextStyle().bigText(bigText))
                            .setSmallIcon(R.drawable.ic_notification_icon)
                            .setOngoing(false)
                            .setAutoCancel(true)
                        // The style is applied before build(), so the cached Notification keeps
                        // it.
                        NotificationUtils.applyStyle(builder, context)
                        NotificationHelper.playGameNotification = builder.build()
                    }
                    // The !! holds because the branch above fills the cache whenever it is empty.
                    NotificationHelper.showNotification(
                        context,
                        NotificationHelper.playGameNotification!!,
                        104
                    )
                    notificationWorker.launcherRepository.update(
                        StatsAttribute.PLAY_GAME_NOTIFICATION,
                        Triple(1, 1, 0)
                    )
                    // Stopping here keeps older installs from firing more notifications in the
                    // same call.
                    break
                }
            }
        }
    }
}
