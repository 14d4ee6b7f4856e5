/*
 * Starts the game mode app process and decides which of its components are enabled. onCreate
 * disables the whole package when the device lacks the game mode system feature. Otherwise it
 * fetches game stats, the logger and preferences through a Hilt entry point and runs
 * initializeComponents. If the settings preferences cannot be opened yet, the boot receiver does
 * that same setup once boot completes. initializeComponents reads the preferences, so those fields
 * must be assigned before it runs, and the lifecycle observer it may register records foreground
 * counts, landscape use and time in game stats.
 */
package com.motorola.gamemode

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Process
import android.os.UserManager
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import app.firstlaunch.ApplicationBase
import app.firstlaunch.GameModePrefs
import app.firstlaunch.PackageFlags
import app.gamemode.system.BuildFlags
import app.compat.ReceiverRegistrar
import com.motorola.gamemode.common.MotoAppUtils
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.provider.GameAppsProvider
import com.motorola.gamemode.provider.ShareSettingsProvider
import com.motorola.gamemode.ui.PreferenceSettingsActivity
import com.motorola.gamemode.ui.cli.CliDisplayPlayerActivity
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils.ComponentStateHelper
import com.motorola.gamemode.ui.launcher.GameCenterActivity
import dagger.hilt.android.EntryPointAccessors
import device.support.NetworkMonitor
import dorvaza.GameStats
import javax.inject.Inject
import watchdog.AnrWatchdog
import watchdoglistener.AnrWatchdogListener
import workers.AppWorkerFactory

/**
 * Serves as WorkManager's configuration provider and as the process lifecycle observer that
 * initializeComponents may register.
 */
class GameModeApplication : ApplicationBase(), androidx.work.Configuration.Provider, DefaultLifecycleObserver {

    /**
     * Entry point giving access to app-wide components
     */
    interface AppComponentProvider {
        /**
         * onCreate and bootReceiver each resolve all three of these through EntryPointAccessors.
         */
        fun getOdfLogger() : OdfLogger
        fun getPreferenceManager() : GameModePrefs
        fun getGameStats(): GameStats
    }

    /**
     * Set in onStart and read in onStop to measure how long the process stayed in the foreground.
     */
    var startTime:Long = 0L

    /**
     * Stays null until setup runs, and every use goes through a safe call, so counts made before
     * then are skipped.
     */
    var mGameStats: GameStats? = null
    /**
     * Reading either lateinit field before setup assigns it throws; initializeComponents reads
     * mGMPreferenceManager.
     */
    lateinit var mODFLogger: OdfLogger
    lateinit var mGMPreferenceManager: GameModePrefs
    /**
     * Registered in onStart and unregistered in onStop; it adds one gc_land count for every
     * configuration change that arrives while the device is in landscape, not only for rotations.
     */
    val orientationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CONFIGURATION_CHANGED) {
                var isLandscape = false
                if (context != null) {
                    // A null context leaves isLandscape false, so nothing is counted.
                    isLandscape = context.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                }
                if(isLandscape) {
                    mGameStats?.incrementCount("gc_land")
                }
            }
        }
    }

    /**
     * Used only when onCreate could not open the preferences; it repeats the setup from onCreate
     * except saveMotoVersion, and it sets mainTid before initializeComponents rather than after.
     */
    val bootReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
                if(DebugFlags.DEBUG) Log.d(TAG,"onReceive: Boot complete, init game stats")
                // A null context makes this throw IllegalStateException before any field is set.
                val componentProvider = EntryPointAccessors.fromApplication(
                    context?.applicationContext ?: throw IllegalStateException(),
                    AppComponentProvider::class.java
                )
                mGameStats = componentProvider.getGameStats()
                mODFLogger = componentProvider.getOdfLogger()
                mGMPreferenceManager = componentProvider.getPreferenceManager()
                val myTid = Process.myTid()
                if(DebugFlags.DEBUG) Log.d("GameMode.ODFLogger", "setMainTID: $myTid")
                mODFLogger.mainTid = myTid
                initializeComponents()
            }
        }
    }

    @Inject
    lateinit var workerFactory: AppWorkerFactory

    /**
     * WorkManager builds its configuration from workerFactory, so injection must have finished
     * before WorkManager first asks for it.
     */
    override fun getWorkManagerConfiguration(): androidx.work.Configuration =
        androidx.work.Configuration.Builder()
            .apply {
                setWorkerFactory(workerFactory)
                setMinimumLoggingLevel(Log.INFO)
            }
            .build()

    /**
     * Starts WorkManager and the process lifecycle through androidx.startup, then sets the enabled
     * state of the game center and settings components.
     */
    fun initializeComponents() {
        if(DebugFlags.DEBUG) Log.d(TAG,"initializeComponents: ")
        // Exceptions from either initializer are swallowed, so the component-state updates below
        // still run.
        try {
            AppInitializer.getInstance(applicationContext).initializeComponent(WorkManagerInitializer::class.java)
        } catch (e: Exception) {
        }

        try {
            AppInitializer.getInstance(applicationContext).initializeComponent(ProcessLifecycleInitializer::class.java)
        } catch (e: Exception) {
        }


        // The observer is added only when the carrier block is off, so onStart and onStop
        // statistics are collected only in that case.
        if(!ViewUtils.isCarrierBlockEnabled(applicationContext)) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            if(DebugFlags.DEBUG) Log.d(TAG,"Game center carrier block is not enabled. Register ProcessLifecycleOwner")
        }

        if(ViewUtils.isGameCenterEnabled(applicationContext)) {
            if(DebugFlags.DEBUG) Log.d(TAG,"game center enabled")
            val isCarrierBlocked =
                applicationContext.resources.getBoolean(R.bool.config_carrier_block_enable) && ViewUtils.hasBlockedCarrier(
                    applicationContext
                )
            val carrierInfos = applicationContext.resources.getStringArray(
                R.array.blocked_show_app_icon_carrier_array
            )
            val isAppIconBlockedByCarrier =
                ViewUtils.isCarrierInList(applicationContext, carrierInfos)
            // False when no carrier is blocked; true when the carrier is blocked and also listed
            // for hiding the icon; otherwise it follows the hidden-icon preference. For example, a
            // blocked carrier that is not in the list, with the icon shown, gives false.
            val isCarrierAcehBlockedApp = if(!isCarrierBlocked) false else if(!isAppIconBlockedByCarrier) !mGMPreferenceManager.isAppIconShown else true
            // False on non-PRC devices; on a PRC device it is true when game mode is off, or when
            // game mode is on but the icon is hidden.
            val isBlockedByPrc = if(!ViewUtils.isPrcDevice(applicationContext)) false else if(mGMPreferenceManager.isGameModeEnabled) !mGMPreferenceManager.isAppIconShown else true

            // In both branches GameCenterActivity is enabled; only the flag passed to
            // ComponentStateHelper differs.
            if(!isCarrierAcehBlockedApp && !isBlockedByPrc) {
                ViewUtils.setComponentsEnabled(applicationContext, listOf(ComponentName(applicationContext, GameCenterActivity::class.java)), true)
                ComponentStateHelper.updateGameCenterComponents(applicationContext, true)
            } else {
                Log.d(TAG, "enableCarrierBlock: $isCarrierAcehBlockedApp prcBlock: $isBlockedByPrc")
                ViewUtils.setComponentsEnabled(applicationContext, listOf(ComponentName(applicationContext, GameCenterActivity::class.java)), true)
                ComponentStateHelper.updateGameCenterComponents(applicationContext, false)
            }
        } else {
            if(DebugFlags.DEBUG) Log.d(TAG,"game center disabled")
            ViewUtils.setComponentsEnabled(applicationContext, listOf(ComponentName(applicationContext, GameCenterActivity::class.java)), false)
            ComponentStateHelper.updateGameCenterComponents(applicationContext, false)
        }

        // These four components are disabled here, and nothing in this class enables them again.
        if(ViewUtils.shouldDisableSettingsComponents(applicationContext)) {
            val prefsActivity = ComponentName(applicationContext, PreferenceSettingsActivity::class.java)
            val cliDisplayActivity = ComponentName(applicationContext, CliDisplayPlayerActivity::class.java)
            val gameProvider = ComponentName(applicationContext, GameAppsProvider::class.java)
            val shareProvider = ComponentName(applicationContext, ShareSettingsProvider::class.java)

            ViewUtils.setComponentsEnabled(
                applicationContext,
                listOf(prefsActivity, cliDisplayActivity, gameProvider, shareProvider),
                false
            )
        }
    }

    override fun onCreate() {
        super<ApplicationBase>.onCreate()

        // The ANR watchdog runs only in non-production builds.
        if(!BuildFlags.isProduction) {
            Log.d(TAG, "setup anr watch dog")

            AnrWatchdog().apply {
                listener = AnrWatchdogListener()
                start()
            }
        }

        // Android 13 and later use the flags overload from PackageFlags; older versions pass 0.
        val appVersion = if(BuildFlags.isAndroid13OrLater) {
            packageManager.getPackageInfo(packageName, PackageFlags.allPackageInfoFlags()).versionName
        } else {
            packageManager.getPackageInfo(packageName, 0).versionName
        }
        Log.i(TAG, "onCreate: Game Mode application version: $appVersion")

        NetworkMonitor(applicationContext)

        val userManager = applicationContext.getSystemService(Context.USER_SERVICE) as UserManager
        val isSystemUser = userManager.isSystemUser
        Log.i(TAG, "onCreate: isSystemUser: $isSystemUser")

        if(!packageManager.hasSystemFeature("com.motorola.software.game_mode")) {
            if(DebugFlags.DEBUG) Log.d(TAG, "Feature Not Supported")
            // DONT_KILL_APP keeps the process alive. The return skips all setup, so mGameStats
            // stays null and the lateinit fields stay unset.
            packageManager.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            return
        }

        // An exception anywhere in this block, including from initializeComponents or
        // saveMotoVersion, sends control to the boot-receiver path.
        try {
            // Opening the preferences fails until the device has finished booting
            getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
            if(DebugFlags.DEBUG) Log.d(TAG,"onCreate: device already booted.")
            val componentProvider = EntryPointAccessors.fromApplication(this, AppComponentProvider::class.java)
            mGameStats = componentProvider.getGameStats()
            mODFLogger = componentProvider.getOdfLogger()
            mGMPreferenceManager = componentProvider.getPreferenceManager()
            initializeComponents()
            MotoAppUtils.Companion.saveMotoVersion(applicationContext, true)
            val myTid = Process.myTid()
            if(DebugFlags.DEBUG) Log.d("GameMode.ODFLogger", "setMainTID: $myTid")
            mODFLogger.mainTid = myTid
        } catch (e: Exception) {
            if(DebugFlags.DEBUG) Log.d(TAG, "onCreate: device rebooted. Registering receiver")
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED)
            // The boot receiver is registered here, and this class never unregisters it.
            ReceiverRegistrar.register(this, bootReceiver, intentFilter)
        }
    }

    /**
     * Runs when the process comes to the foreground. It counts one session, counts landscape if
     * the device starts that way, and begins listening for configuration changes.
     */
    override fun onStart(owner: LifecycleOwner)
    {
        startTime = System.currentTimeMillis()
        mGameStats?.incrementCount("gc_cnt")
        // The starting orientation is checked here because the receiver only sees changes that
        // happen later.
        if(resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGameStats?.incrementCount("gc_land")
        }
        val orientationFilter = IntentFilter()
        orientationFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        ReceiverRegistrar.register(this, orientationReceiver, orientationFilter)
    }

    override fun onStop(owner: LifecycleOwner)
    {
        // Integer division gives whole seconds; 2500 ms becomes 2, and anything under 1000 ms
        // becomes 0, which is not recorded.
        val gameTime = (System.currentTimeMillis() - startTime)/1000
        if(gameTime > 0) {
            mGameStats?.updateValue(gameTime.toInt(),"gc_time")
        }
        // Pairs with the registration in onStart, so each foreground period has exactly one active
        // registration.
        unregisterReceiver(orientationReceiver)
    }

    companion object {
        val TAG = DebugFlags.tag()
    }
}
