/*
 * Puts a chosen game into a freeform window while game mode runs and keeps the system's game-mode
 * state in step with it. enterGameMode records the display and package, which every later apply or
 * reset uses. On the default display it also watches for rotation changes and saves and then turns
 * off the global touch-gesture setting. startAction saves the launch details and starts the game
 * in a freeform window. exitGameMode, or setActive after a restart, restores the gesture setting
 * from the saved locked preference. Calls to extendManager run on an IO coroutine scope, so they
 * finish after the calling method returns.
 */
package app.features

import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.UserHandle
import android.util.Log
import android.view.Display
import com.motorola.gamemode.R
import app.compat.ReceiverRegistrar
import device.support.DebugFlags
import app.callbacks.DisplayUtils
import device.support.FreeformUtils
import device.support.FreeformUtils.ScaleProvider.PackageOrientation
import device.support.LockedPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import motorola.core_services.misc.MotoExtendManager

class FreeformHelper(private val context: Context): GameFeature {
    /**
     * lockedPreferences holds the saved "global_freeform" value between entering and leaving game
     * mode; settingsPreferences records the last freeform launch.
     */
    private val prefs = LockedPrefs(context)
    /**
     * Set by enterGameMode; startAction sets launch bounds only when this is true.
     */
    private var isDefaultDisplay = false
    private var displayId = 0
    /**
     * Rotation the receiver compares against, so it reapplies state only when the rotation really
     * changed.
     */
    private var lastRotation = 0
    /**
     * Gesture setting seen on entering game mode, restored by exitGameMode.
     */
    private var globalFreeformEnabled = false
    private val extendManager = MotoExtendManager.getInstance(context)
    private val optionsProvider = GameOptionsBundleHelper.getInstance(context)
    @Suppress("detekt.MayBeConst")
    private var packageName: String = ""
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope and the other coroutines
     * in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * With state true and level above 1, restores the gesture setting saved by enterGameMode; if
     * no value was saved, nothing changes.
     */
    override fun setActive(state: Boolean) {
        if (DebugFlags.DEBUG) Log.d(TAG, "reset; isRecovery=$state")
        if (state && level > 1) {
            if (!prefs.lockedPreferences.contains("global_freeform")) {
                return
            }
            val isGlobalFFEnabled = prefs.lockedPreferences.getBoolean("global_freeform", false)
            if (DebugFlags.DEBUG) Log.d(TAG, "reset: isGlobalFFEnabled = $isGlobalFFEnabled")
            setTouchGestureEnabled(isGlobalFFEnabled)
            // Removing the key makes the restore happen once; a later setActive finds no key and
            // returns early.
            prefs.lockedPreferences.edit().remove("global_freeform").apply()
        }
    }

    override fun isSupported(pkg: String): Boolean {
        TODO()
    }

    override fun getState(): Int {
        return 0
    }

    override fun getLevel(): Double {
        // A version of 0.0 makes isAvailable report false; above 1 enables the gesture save and
        // restore.
        val version = FreeformUtils.ScaleProvider.getSupportedVersion(context)
        if (DebugFlags.DEBUG) Log.d(TAG, "getSupportedVersion: $version")
        return version
    }

    /**
     * Needs both a nonzero level and the force-freeform ability listed by extendManager.
     */
    override fun isAvailable(): Boolean {
        if (level == 0.0) {
            return false
        }
        return try {
            val currentAbilities = extendManager.gameModeStateAbilities
            currentAbilities.contains("game_mode_force_freeform_packages")
        } catch (err: NoSuchMethodError) {
            if (DebugFlags.DEBUG) Log.e(TAG, err.localizedMessage, err)
            false
        }
    }

    /**
     * Ignores the bundle and returns true at once, before the coroutine has pushed the state.
     */
    override fun toggleState(bundle: Bundle?): Boolean {
        if (DebugFlags.DEBUG) Log.d(TAG, "toggleState")
        scope.launch {
            applyForcedFreeformPackage(true)
        }
        return true
    }

    /**
     * The bundle must hold "package_name" or the !! throws; "user_id" is optional, and getInt
     * gives 0 when it is absent.
     */
    override fun startAction(bundle: Bundle) {
        if (DebugFlags.DEBUG) Log.d(TAG, "startAction")
        val across = bundle.containsKey("user_id")
        val context: Context = context
        val packageName = bundle.getString("package_name")!!
        val userId = bundle.getInt("user_id")
        if (DebugFlags.DEBUG) Log.d(TAG, "handleFreeformLaunch: $packageName")
        prefs.settingsPreferences.edit().putBoolean(
            context.getString(R.string.key_launch_freeform), true
        ).apply()
        prefs.settingsPreferences.edit().putString(
            context.getString(R.string.key_freeform_package_name), packageName
        ).apply()
        prefs.settingsPreferences.edit().putInt(
            context.getString(R.string.key_freeform_package_user_id), userId
        ).apply()

        // State is pushed before the activity starts, inside the same coroutine, so the two steps
        // stay in order.
        scope.launch {
            applyForcedFreeformPackage(true)
            if (DebugFlags.DEBUG) Log.d(TAG, "handleFreeformLaunchInternal: $packageName")
            var selectIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            // With no launch intent, a view intent for the package's store page is used instead.
            if (selectIntent == null) {
                selectIntent =  Intent(Intent.ACTION_VIEW).apply {
                    this.setData(Uri.parse("market://details?id=$packageName"))
                }
            }
            // A component launch is rebuilt as a clean MAIN/LAUNCHER intent; the store-page intent
            // is copied as it is.
            val intentOrigin = if (selectIntent!!.component == null) Intent(selectIntent) else Intent()
            if (selectIntent.component != null) {
                intentOrigin.component = selectIntent.component
                intentOrigin.addCategory(Intent.CATEGORY_LAUNCHER)
                intentOrigin.setAction(Intent.ACTION_MAIN)
            }
            // NEW_TASK is needed because the start comes from a non-activity context.
            intentOrigin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentOrigin.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

            // A cross-user start needs either permission; for example, user_id present and both
            // permissions denied means an error is logged and nothing starts.
            if (across
                && context.checkCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS") !=
                PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission("com.motorola.permission.INTERACT_ACROSS_USERS_FULL") !=
                PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, context.getString(R.string.interact_across_users))
            } else if (!optionsProvider.isFreeformEnabled()) {
                var options = ActivityOptions.makeBasic()
                // Bounds are set only on the default display, using the landscape rect for
                // packages in the landscape resource array.
                if (isDefaultDisplay) {
                    val forceLandscapeAppsList = ArrayList<String>()
                    val readOnlyPackages = context.resources.getStringArray(
                        R.array.supported_freeform_landscape_pkg)
                    Log.d(TAG,"getSupportedFreeFormLandscapePackages: adding landscape apps")
                    readOnlyPackages.forEach { pkg ->
                        forceLandscapeAppsList.add(pkg)
                    }
                    options = options.setLaunchBounds(
                        if (forceLandscapeAppsList.contains(packageName))
                            optionsProvider.getLandscapeLaunchRect(this@FreeformHelper.packageName)
                        else
                            optionsProvider.getLaunchRect(this@FreeformHelper.packageName))
                }

                // The windowing mode is set by reflection; if that fails, the error is logged and
                // the launch goes on with the options built so far.
                try {
                    val clazz = ActivityOptions::class.java
                    val setWindowingMode = clazz.getMethod("setLaunchWindowingMode", Int::class.javaPrimitiveType)
                    // 5 is the freeform windowing mode
                    setWindowingMode.invoke(options, 5)
                } catch (e: Exception) {
                    Log.e(TAG, e.localizedMessage, e)
                }

                val optionsBundle = options.toBundle()
                val userHandle = UserHandle.of(userId)
                // The parameter types come from the arguments' runtime classes; errors from invoke
                // are printed and logged, never rethrown.
                val startActivityAsUserMethod = context.javaClass.getMethod("startActivityAsUser",
                    intentOrigin.javaClass, optionsBundle.javaClass,
                    userHandle.javaClass)
                try {
                    startActivityAsUserMethod.invoke(context,
                        intentOrigin, optionsBundle, userHandle)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (DebugFlags.DEBUG) Log.e(TAG, "Error while calling startActivityAsUser " +e.message)
                }
            } else {
                val userHandle = UserHandle.of(userId)
                val startActivityAsUserMethod = context.javaClass.getMethod("startActivityAsUser",
                    intentOrigin.javaClass, userHandle.javaClass)
                try {
                    startActivityAsUserMethod.invoke(context,
                        intentOrigin, userHandle)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (DebugFlags.DEBUG) Log.e(TAG, "Error while calling startActivityAsUser " +e.message)
                }
            }
        }
    }

    /**
     * Only logs; nothing is stopped.
     */
    override fun stopAction(): Boolean {
        if (DebugFlags.DEBUG) Log.d(TAG, "stopAction")
        return false
    }

    /**
     * Orientation is read from the first launcher activity of the package, for example
     * SENSOR_LANDSCAPE gives LANDSCAPE; no activities gives UNSPECIFIED. The result is only
     * logged.
     */
    override fun enterGameMode(displayId: Int,
                               savedInstanceState: Bundle?,
                               packageName: String) {
        isDefaultDisplay = displayId == Display.DEFAULT_DISPLAY
        this.displayId = displayId
        this.packageName = packageName
        var packageOrientation = PackageOrientation.UNSPECIFIED
        try {
            // The user handle comes from this app's uid, not from the game's.
            val iterator = context.getSystemService(LauncherApps::class.java)!!
                .getActivityList(packageName, UserHandle.getUserHandleForUid(context.applicationInfo.uid))
                .iterator()
            if (iterator.hasNext()) {
                val screenOrientation = iterator.next().activityInfo.screenOrientation
                Log.d(FreeformUtils.TAG, "getPackageOrientation orientation =  $screenOrientation")
                packageOrientation = when (screenOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> PackageOrientation.LANDSCAPE
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> PackageOrientation.PORTRAIT
                    else -> PackageOrientation.UNSPECIFIED
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d(FreeformUtils.TAG, "Name not found for $packageName!!!")
        }

        if (DebugFlags.DEBUG) Log.d(TAG, "enterGameMode; pkgName = "+this.packageName
                +" displayId = "+displayId+" pkgOrientation = "+packageOrientation)

        // Only interested in changing the freeform overlay and
        // tracking the rotation if we are in the default screen
        if (displayId == Display.DEFAULT_DISPLAY) {
            val intentFilter = IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
            // The receiver is registered only here, so on other displays exitGameMode's unregister
            // throws and its empty catch absorbs it.
            ReceiverRegistrar.register(context,
                orientationReceiver,
                intentFilter)

            lastRotation = DisplayUtils.getDisplay(context, displayId).rotation
            // The current setting is saved before it is turned off, so setActive can restore it if
            // exitGameMode never runs.
            if (level > 1) {
                globalFreeformEnabled = getGlobalFFOverlayEnabled()
                if (DebugFlags.DEBUG) Log.d(TAG, "enterMode: save global ff pref; " +
                        "mIsGLobalFFEnabled=" + globalFreeformEnabled)
                prefs.lockedPreferences.edit().putBoolean("global_freeform", globalFreeformEnabled).apply()
                setTouchGestureEnabled(false)
            }
        }

        scope.launch {
            applyForcedFreeformPackage(true)
        }
    }

    /**
     * The callback is not kept.
     */
    override fun registerCallback(featureCb: FeatureCallback) {
        if (DebugFlags.DEBUG) Log.d(TAG, "registerCallback")
    }

    override fun exitGameMode() {
        if (DebugFlags.DEBUG) Log.d(TAG, "exitGameMode")
        try {
            context.unregisterReceiver(orientationReceiver)
        } catch (e: Exception) {}
        // Reset uses the package and display recorded by enterGameMode.
        resetForcedFreeformPackage()
        if (level > 1) {
            // A setting that was off stays off, as enterGameMode already wrote 0.
            if (globalFreeformEnabled) {
                setTouchGestureEnabled(globalFreeformEnabled)
            }
            prefs.lockedPreferences.edit().remove("global_freeform").apply()
        }
    }

    /**
     * Every call in this class passes true; false would forward to resetForcedFreeformPackage.
     */
    private suspend fun applyForcedFreeformPackage(active: Boolean) {
        if (DebugFlags.DEBUG) Log.d(TAG, "setForcedFreeformPackage")
        if (!active) {
            resetForcedFreeformPackage()
        } else {
            // The bundle is built for the current package and display, so this needs enterGameMode
            // to have run first.
            val bundle = optionsProvider.getGameOptionsBundle(true, packageName, displayId)
            if (DebugFlags.DEBUG) Log.d(TAG, "GameOptionsBundle : isActive = $active \n Game Options : $bundle"
            )
            try {
                extendManager.setGameModeState(true, bundle)
            } catch (err: NoSuchMethodError) {
                if (DebugFlags.DEBUG) Log.e(TAG, err.localizedMessage, err)
            }
        }
    }

    private fun resetForcedFreeformPackage() {
        // Builds the bundle for the same package and display that the apply path used, then sends
        // it with state false.
        val bundle = optionsProvider.getBundleForPackage(packageName, displayId)
        if (DebugFlags.DEBUG)
            Log.d(TAG, "resetForcedFreeformPackage \n Game Options : $bundle")
        extendManager.setGameModeState(false, bundle)
    }

    private val orientationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Any configuration change arrives here; for example, lastRotation 0 and new rotation 1
        // updates it and reapplies, while a change that keeps the rotation does nothing.
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    val newRotation = DisplayUtils.getDisplay(this@FreeformHelper.context, Display.DEFAULT_DISPLAY).rotation
                    if (newRotation != lastRotation) {
                        if (DebugFlags.DEBUG) Log.d(TAG, "onReceive: screen orientation changed")
                        lastRotation = newRotation
                        scope.launch {
                            applyForcedFreeformPackage(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the first row's column holds 1; a null or empty cursor, a missing
     * column or any exception gives false, and finally always closes the cursor.
     */
    private fun getGlobalFFOverlayEnabled(): Boolean {
        var enabled = false
        var cursor: Cursor? = null
        try {
            val uri: Uri = Uri.withAppendedPath(Uri.parse("content://com.motorola.freeform.settings"),
                "touch_gesture_enable")
            cursor = context.contentResolver.query(uri, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndex("touch_gesture_enable")
                if (index != -1) {
                    enabled = cursor.getInt(index) == 1
                }
            }
        } catch (e: Exception) {
            Log.i(TAG, "update uri failed.")
        } finally {
            cursor?.close()
        }
        if (DebugFlags.DEBUG) Log.d(TAG, "getGlobalFFOverlayEnabled: $enabled")
        return enabled
    }

    /**
     * Writes 1 or 0 to the same column that getGlobalFFOverlayEnabled reads; failures are logged
     * and swallowed.
     */
    private fun setTouchGestureEnabled(enabled: Boolean) {
        try {
            val uri: Uri = Uri.withAppendedPath(Uri.parse("content://com.motorola.freeform.settings"),
                "touch_gesture_enable")
            val values = ContentValues()
            values.put("touch_gesture_enable", if (enabled) 1 else 0)
            context.contentResolver.update(uri, values, null, null)
        } catch (e: Exception) {
            Log.i(TAG, "update uri failed.")
        }
    }

    companion object {
        val TAG = DebugFlags.callerTag()
    }
}
