/*
 * Runs start-up setup that differs by user. For the system user, it first disables the Game Center
 * launcher entry inside other profiles where the app is enabled, provided cross-user permission is
 * held. It then schedules the stats job and two unique periodic workers, and migrates and applies
 * gesture blocking defaults tracked by a version number in shared preferences. Finally it either
 * disables the persistent service or starts detection through the optional callback. For any other
 * user it only disables the launcher components, and the lateinit fields must be injected before
 * applyStartupState runs.
 */
package app.gamemode

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.os.UserHandle
import android.os.UserManager
import android.util.Log
import androidx.work.PeriodicWorkRequest
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.motorola.gamemode.GMPersistentService
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.MotoAppUtils
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.ui.launcher.GameCenterActivity
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils
import com.motorola.gamemode.worker.MomentsSyncWorker
import com.motorola.gamemode.worker.NotificationWorker
import app.firstlaunch.GameModePrefs as GMPreferenceManager
import features.FeatureBlockManager
import gamemode.scheduler.GameStatsJobScheduler
import com.motorola.gamemode.common.NotificationUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class GameModeStartupHandler {
    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mBlockGestureHelper: FeatureBlockManager

    @Inject
    lateinit var mUserManager: UserManager

    /**
     * Optional. When it is null, start-up with Game Mode enabled skips activity detection.
     */
    var mCallback: GameModeDetector? = null

    @Inject
    lateinit var mInstrumentationHelper: GameStatsJobScheduler


    companion object {
        val TAG = DebugFlags.getLogTag()
    }

    /**
     * For the system user, disables Game Mode in enabled work profiles, applies the default
     * gesture blocking and schedules the periodic workers; otherwise disables the launcher components.
     *
     * @param context Valid context object.
     */
    fun applyStartupState(context: Context) {
        if (DebugFlags.DEBUG) Log.d(TAG, "startActivityDetection isSystemUser:" + mUserManager.isSystemUser())
        if (mUserManager.isSystemUser()) {
            val launcherApps: LauncherApps =
                context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

            val userProfiles: List<UserHandle> = launcherApps.getProfiles()
            // Profiles are checked only when more than one exists, and identifier 0 is skipped
            // below, so only the other profiles are handled.
            if (userProfiles.size > 1) {
                for (eachProfile: UserHandle in userProfiles) {
                    try {
                        if (eachProfile.identifier != 0) {
                            // A profile without this package raises NameNotFoundException, which
                            // is caught per profile so the loop moves on to the next one.
                            val profileInfo: ApplicationInfo = launcherApps.getApplicationInfo("com.motorola.gamemode", 0, eachProfile)
                            if (profileInfo.enabled) {
                               if (DebugFlags.DEBUG) Log.d(TAG, "gamemode is enabled for workprofile")

                                // The profile context is created only when this permission is
                                // granted. Otherwise the profile is left unchanged and only a
                                // debug line is logged.
                                val result: Int = context.checkCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS")
                                if (result == PackageManager.PERMISSION_GRANTED) {
                                    if (DebugFlags.DEBUG) Log.d(TAG, " INTERACT_ACROSS_USERS present")

                                    val profileContext: Context? = context.createContextAsUser(eachProfile, 0)

                                    // A null context skips the change. Otherwise
                                    // GameCenterActivity is turned off and the Game Center
                                    // components are updated inside that profile.
                                    profileContext?.let { newContext ->
                                        ViewUtils.setComponentEnabled(
                                            newContext,
                                            listOf(
                                                ComponentName(
                                                    newContext, GameCenterActivity::class.java
                                                )
                                            ), false
                                        )

                                        MomentsLauncherUtils.ComponentStateHelper.updateGameCenterComponents(newContext, false)

                                        Log.d(TAG, "Gametime app is disabled through context for workprofile")
                                    }
                                } else if (DebugFlags.DEBUG) {
                                    Log.d(
                                        TAG,
                                        " INTERACT_ACROSS_USERS permission is not present. GameMode can not be disabled for workprofile"
                                    )
                                }
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.d(TAG, "Gametime app does not exist for workprofile : current user $eachProfile")
                    }
                }
            }

            mInstrumentationHelper.scheduleJob()

            MotoAppUtils.Companion.saveMotoVersion(context, false)

            if (DebugFlags.DEBUG) Log.d(FeatureBlockManager.TAG, "overrideDefaultValue: ")
            val gmPrefs: SharedPreferences = mBlockGestureHelper.preferenceManager.getSharedPreferences()
            // The old key marks data from before versioning. It is migrated to version 1 and
            // removed, so the upgrade branch below then applies the version 2 group to it.
            val blockGestureMetadataUpdated: Boolean = gmPrefs.contains("key_default_block_gesture")
            // The old default flag is migrated to metadata version 1
            if (blockGestureMetadataUpdated) {
                gmPrefs.edit().putInt("key_block_gesture_ver", 1).apply()
                gmPrefs.edit().remove("key_default_block_gesture").apply()
            }
            // Target version of the gesture defaults. A stored version below it picks up only the
            // featureGroups entry keyed by this value, not entries for any versions skipped in
            // between.
            val defCurrVerison: Int = 2

            val currVersion: Int = gmPrefs.getInt("key_block_gesture_ver", 0)
            // Version 0 means nothing is stored and no old key existed, so every flag in
            // FEATURE_FLAGS is blocked and the version jumps straight to 2. A stored version of 2
            // or above changes nothing.
            if (currVersion == 0) {
                // No metadata yet: block all the gestures by default
                for (flag: Int in FeatureBlockManager.FEATURE_FLAGS) {
                    mBlockGestureHelper.setFeatureBlocked(flag, true)
                }
                gmPrefs.edit().putInt("key_block_gesture_ver", defCurrVerison).apply()
            } else if (defCurrVerison > currVersion) {
                if (DebugFlags.DEBUG) Log.d(FeatureBlockManager.TAG, "overrideDefaultValue: version increment to $defCurrVerison")
                // A missing group for version 2 blocks nothing, but the version is still raised,
                // so this branch runs once per upgrade.
                val newFeatureToBlock: List<Int>? = FeatureBlockManager.featureGroups.get(defCurrVerison)
                if (newFeatureToBlock != null) {
                    for (feature: Int in newFeatureToBlock) {
                        // CAUTION: this overrides the default or user selection of gesture filters
                        mBlockGestureHelper.setFeatureBlocked(feature, true)
                    }
                }
                gmPrefs.edit().putInt(
                    "key_block_gesture_ver",
                    defCurrVerison
                ).apply()
            }

            if (DebugFlags.DEBUG) Log.d(NotificationUtils.TAG, "startPeriodicWorkerForMoments")
            val request: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
                MomentsSyncWorker::class.java, 11L, TimeUnit.HOURS
            ).build()
            // KEEP with a unique name leaves an already scheduled 11-hour sync as it is, so
            // repeated start-ups do not reset its period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("update_moment", ExistingPeriodicWorkPolicy.KEEP, request)
            // The daily notification worker is scheduled only outside the enterprise edition,
            // under its own unique name and the same KEEP policy.
            if (MomentsLauncherUtils.isNotEnterpriseEdition(context)) {
                if (DebugFlags.DEBUG) Log.d(NotificationUtils.TAG, "startPeriodicWorkerForNotifications")
                val notificationRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
                    NotificationWorker::class.java, 1L, TimeUnit.DAYS
                ).build()
                WorkManager.getInstance(context).enqueueUniquePeriodicWork("update_notifications", ExistingPeriodicWorkPolicy.KEEP, notificationRequest)
            }
            // With Game Mode disabled, the persistent service component is turned off and
            // detection is not started. Otherwise detection starts only if mCallback is set.
            if (!mGMPreferenceManager.isGameModeEnabled()) {
                val gmServiceClass: ComponentName = ComponentName(context, GMPersistentService::class.java)
                val newComponentEnabledFlag: List<ComponentName> = listOf(gmServiceClass)
                ViewUtils.setComponentEnabled(context, newComponentEnabledFlag, false)
            } else {
                mCallback?.startActivityDetection()
            }
        } else {
            // Non-system users get the launcher entry and related components disabled, and none of
            // the scheduling or gesture setup.
            val gameCenterClass: ComponentName = ComponentName(context, GameCenterActivity::class.java)
            val newComponentEnabledFlag: List<ComponentName> = listOf(gameCenterClass)
            ViewUtils.setComponentEnabled(context, newComponentEnabledFlag, false)
            MomentsLauncherUtils.ComponentStateHelper.updateGameCenterComponents(context, false)
        }
    }
}
