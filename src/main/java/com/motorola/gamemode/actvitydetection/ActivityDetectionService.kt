/*
 * Watches which app is in the foreground and moves the device into or out of game mode to match.
 * Foreground changes come from a process observer registered with the activity manager, and screen
 * on, screen off and user-present broadcasts come from a receiver. Each event is posted to
 * gameHandler on the main looper, which then reads the top task, checks the package against
 * GameListManager and calls GameModeManager to enter or exit. Because every handler runs on that
 * one looper, lastPkg, the handling flags and the cached task info are only touched from the main
 * thread. onCreate must create gameHandler before onStartCommand registers the observers, and
 * onDestroy removes them before clearing the handler.
 */
package com.motorola.gamemode.actvitydetection

import android.app.ActivityManager
import android.app.ActivityManager.RunningTaskInfo
import android.app.IProcessObserver
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.RemoteException
import android.util.Log
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.GameModeManager
import com.motorola.gamemode.ui.AnimationHelper
import logging.DebugLog
import dagger.android.DaggerService
import java.util.Arrays
import javax.inject.Inject

class ActivityDetectionService : DaggerService() {
    /**
     * True only after both the process observer and the receiver were registered without error;
     * unRegisterObservers checks it so it never unregisters twice.
     */
    private var isReceiverRegistered = false
    private val binder = LocalBinder()

    @Inject
    lateinit var mGameModeManager: GameModeManager

    @Inject
    lateinit var mAnimationHelper: AnimationHelper

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mGameListManager: GameListManager

    companion object {
        private val TAG = DebugLog.getTag()
    }

    /**
     * Created in onCreate and set to null in cleanThreadsAndHandlers; every callback checks it, so
     * events that arrive after teardown are dropped.
     */
    private var gameHandler: Handler? = null

    /**
     * Package handled most recently; an empty value means game mode has been exited or nothing has
     * been handled yet.
     */
    var lastPkg = ""

    /**
     * Guards against re-entry while one enter or exit pass is running.
     */
    private var isHandlingEnterMode = false
    private var isHandlingExitMode = false
    /**
     * Snapshot of the top task: getTopTaskInfo returns it while it is set, and
     * getTopTaskPackageName clears it and fills it again.
     */
    private var topTaskInfo: RunningTaskInfo? = null

    private val screenUnlockReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                    if (DebugLog.isDebugEnabled()) {
                        Log.d(TAG, "onReceive: screen on")
                    }
                    // While the keyguard is still locked nothing happens here; USER_PRESENT picks
                    // up the package once the user unlocks.
                    if (isScreenUnlocked()) {
                        val handler = gameHandler
                        if (handler == null) {
                            return
                        }
                        handler.post {
                            val topPackage = getTopTaskPackageName()
                            // Skips the lookup when the foreground package is the same one already
                            // handled.
                            if (topPackage != lastPkg) {
                                handleForegroundPackage(topPackage)
                                lastPkg = topPackage
                            }
                        }
                    }
                }
                Intent.ACTION_SCREEN_OFF -> {
                    if (DebugLog.isDebugEnabled()) {
                        Log.d(TAG, "onReceive: screen off")
                    }

                    // The exit is posted, so the preference call below runs first, on this thread.
                    if (mGMPreferenceManager.getIsInGameMode()) {
                        exitGameMode(false)
                    }
                    mGMPreferenceManager.exitGameMode()
                }
                Intent.ACTION_USER_PRESENT -> {
                    if (DebugLog.isDebugEnabled()) {
                        Log.d(TAG, "onReceive: user available")
                    }
                    // USER_PRESENT is acted on only while the screen is on.
                    if (isScreenOn()) {
                        val handler = gameHandler
                        if (handler == null) {
                            return
                        }
                        handler.post {
                            val topPackage = getTopTaskPackageName()
                            if (topPackage != lastPkg) {
                                handleForegroundPackage(topPackage)
                                lastPkg = topPackage
                            }
                        }
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Enters game mode for a listed game or exits it for anything else, then records the package
     * in lastPkg.
     */
    private fun handleForegroundPackage(packageName: String) {
        if (mGameListManager.isAGame(packageName)) {
            if (isHandlingEnterMode) {
                Log.d(TAG, "already handling enter...")
                return
            } else if (isPubGSplashActivity()) {
                if (mGMPreferenceManager.getIsFirstLaunch()) {
                    Log.d(
                        TAG,
                        "First launch tutorial will not be displayed for this activity"
                    )
                    // On first launch, while the splash activity is on top, this returns without
                    // entering game mode or showing the toast. The package is not recorded as the
                    // last one seen, so its main activity enters game mode when it comes up.
                    return
                }
            }
            isHandlingEnterMode = true
            Log.d(TAG, "$packageName is a Game")
            // Repeated foreground events for the game already in lastPkg do not enter game mode
            // again.
            if (lastPkg != packageName) {
                mGameModeManager.enterGameMode(packageName)
            }
            if (!mGMPreferenceManager.getIsFirstLaunch() && lastPkg != packageName) {
                val now = System.currentTimeMillis()
                // The elapsed milliseconds are divided by 30000, so the toast shows once at least
                // 30 seconds have passed: 45000 ms gives 1 and shows it, 29999 ms gives 0 and
                // skips it.
                val minutesAgo = (now - mGMPreferenceManager.getLastToastTime()) / 30000
                if (minutesAgo > 0) {
                    showToast()
                    mGMPreferenceManager.setLastToastTime(System.currentTimeMillis())
                }
            }
            isHandlingEnterMode = false
        } else {
            if (mAnimationHelper.isToastAnimationRunning()) {
                mAnimationHelper.hideToast()
            }
            // The exit is posted, so it runs after lastPkg is set to this package below; lastPkg
            // is then non-blank and the exit goes ahead unless the package is empty.
            exitGameMode(true)
        }
        lastPkg = packageName
    }

    private val processObserver: IProcessObserver.Stub = object : IProcessObserver.Stub() {
        override fun onForegroundActivitiesChanged(
            pid: Int,
            uid: Int,
            foregroundChanged: Boolean
        ) {
            if (DebugLog.isDebugEnabled()) {
                Log.d(
                    TAG,
                    "onForegroundActivitiesChanged pid = $pid ,uid = $uid , foregroundChanged = $foregroundChanged"
                )
            }
            val handler = gameHandler
            if (handler == null) {
                return
            }
            handler.post {
                // getPackagesForUid can return null; the fallback array holds only the top
                // package, so the contains check passes.
                val uidPackages = packageManager.getPackagesForUid(uid)
                val topPackage = getTopTaskPackageName()
                if (DebugLog.isDebugEnabled()) {
                    Log.d(TAG, "topPackage : $topPackage")
                }
                if (DebugLog.isDebugEnabled()) {
                    Log.d(TAG, "uidPackages : " + Arrays.toString(uidPackages))
                }
                val packages = uidPackages ?: arrayOf(topPackage)
                if (packages.contains(topPackage)) {
                    // The uid owns the top activity: with the screen on and unlocked the change is
                    // handled, but with the screen off a game on top only triggers an exit.
                    if (foregroundChanged && isScreenOn() && isScreenUnlocked()) {
                        handleForegroundPackage(topPackage)
                    } else if (!isScreenOn() && mGameListManager.isAGame(topPackage)) {
                        if(DebugLog.isDebugEnabled()) {
                            Log.d(TAG, "Screen Off on Game Mode-exiting")
                        }
                        exitGameMode(false)
                    }
                } else if (!mGameListManager.isAGame(topPackage)) {
                    exitGameMode(isScreenOn())
                }
            }
        }

        override fun onForegroundServicesChanged(
            pid: Int,
            uid: Int,
            serviceTypes: Int
        ) {
        }

        override fun onProcessDied(
            pid: Int,
            uid: Int
        ) {
        }

        // Android 15 added this callback to IProcessObserver; process starts change no
        // foreground game, so nothing is done.
        override fun onProcessStarted(
            pid: Int,
            processUid: Int,
            packageUid: Int,
            packageName: String?,
            processName: String?
        ) {
        }
    }

    private fun cleanThreadsAndHandlers() {
        if (DebugLog.isDebugEnabled()) {
            Log.d(TAG, "cleanThreadsAndHandlers")
        }

        // Passing null removes every pending post, so no queued enter or exit runs after this.
        gameHandler?.removeCallbacksAndMessages(null)
        gameHandler = null
    }

    private fun getTopTaskClassName(): String {
        if (DebugLog.isDebugEnabled()) {
            Log.d(TAG, "getTopTaskClassName")
        }
        val taskInfo = getTopTaskInfo()
        return taskInfo?.topActivity?.className ?: ""
    }

    private fun getTopTaskInfo(): RunningTaskInfo? {
        if (DebugLog.isDebugEnabled()) {
            Log.d(TAG, "getTopTaskInfo")
        }
        // Returns the cached snapshot when there is one, so a later call reads the same task that
        // the last package lookup saw.
        topTaskInfo?.let { return it }
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Asks for at most one task, the one on top; a null or empty result gives null, which
        // callers turn into an empty name.
        val taskInfo = am.getRunningTasks(1)
        return if (taskInfo != null && taskInfo.size > 0) {
            taskInfo[0]
        } else null
    }

    private fun getTopTaskPackageName(): String {
        // Clearing first forces a fresh query; the result stays cached for getTopTaskClassName and
        // exitGameMode.
        topTaskInfo = null
        topTaskInfo = getTopTaskInfo()
        return topTaskInfo?.topActivity?.packageName ?: ""
    }

    private fun isPubGSplashActivity(): Boolean {
        // The package lookup refreshes the cache, so the class name comes from the same task
        // snapshot.
        return getTopTaskPackageName() == "com.tencent.tmgp.pubgmhd" && (getTopTaskClassName() == "com.epicgames.ue4.SplashActivity")
    }

    private fun isScreenOn(): Boolean {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (DebugLog.isDebugEnabled()) {
            Log.d(TAG, "isScreenOn " + powerManager.isScreenOn)
        }
        return powerManager.isScreenOn
    }

    private fun isScreenUnlocked(): Boolean {
        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val screenUnlocked = !keyguardManager.isKeyguardLocked
        Log.d(TAG, "isScreenUnlocked: $screenUnlocked")
        return screenUnlocked
    }

    private fun showToast() {
        if (DebugLog.isDebugEnabled()) {
            Log.d(TAG, "showToast")
        }
        // The toast animation is started through a main-looper handler of its own, separate from
        // gameHandler.
        val handler = Handler(Looper.getMainLooper())
        handler.post { mAnimationHelper.startToastAnimation(this) }
    }

    /**
     * Does nothing when gameHandler is null; otherwise the exit runs later on the main looper.
     */
    fun exitGameMode(isScreenOn: Boolean) {
        gameHandler?.post {
            if (isHandlingExitMode) {
                Log.d(TAG, "already handling exit...")
                return@post
            }
            isHandlingExitMode = true
            // A blank lastPkg means game mode was already exited, so GameModeManager is not called
            // twice.
            if (lastPkg.isNotBlank()){
                Log.d(TAG, "exiting game mode")
                mGameModeManager.exitGameMode(getTopTaskInfo(), isScreenOn)
                lastPkg = ""
            } else {
                Log.d(TAG, "already exited game mode")
            }
            isHandlingExitMode = false
        }
    }

    fun registerObservers() {
        if (DebugLog.isDebugEnabled()) {
            Log.d(
                TAG,
                "registerObservers"
            )
        }
        try {
            // Unregistering first keeps repeated start commands from registering the observer and
            // receiver twice.
            if (isReceiverRegistered) {
                unRegisterObservers()
            }
            val iActivityManager = ActivityManager.getService()
            iActivityManager.registerProcessObserver(processObserver)
            val screenEventsFilter = IntentFilter()
            screenEventsFilter.addAction(Intent.ACTION_SCREEN_OFF)
            screenEventsFilter.addAction(Intent.ACTION_SCREEN_ON)
            screenEventsFilter.addAction(Intent.ACTION_USER_PRESENT)
            registerReceiver(screenUnlockReceiver, screenEventsFilter)
            // Set only after both registrations return; a RemoteException from the activity
            // manager leaves it false.
            isReceiverRegistered = true
        } catch (remoteException: RemoteException) {
            Log.e(
                TAG,
                "${remoteException.localizedMessage} ${remoteException.printStackTrace()}"
            )
        }
    }

    fun unRegisterObservers() {
        // Without the flag, unregisterReceiver would fail for a receiver that was never
        // registered.
        if (isReceiverRegistered) {
            val iActivityManager = ActivityManager.getService()
            unregisterReceiver(screenUnlockReceiver)
            iActivityManager.unregisterProcessObserver(processObserver)
            isReceiverRegistered = false
        }
    }

    /**
     * Gives clients bound in the same process direct access to this service instance, for example
     * to call exitGameMode.
     */
    inner class LocalBinder : Binder() {
        internal val service: ActivityDetectionService
            get() = this@ActivityDetectionService
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        if (DebugLog.isDebugEnabled()) {
            Log.d(TAG, "onCreate")
        }
        // Drops any old handler and its pending posts before making a new one.
        cleanThreadsAndHandlers()
        gameHandler = Handler(Looper.getMainLooper())
    }

    override fun onDestroy() {
        if (DebugLog.isDebugEnabled()) {
            Log.d(TAG, "onDestroy")
        }
        // Stops new events first, then clears the handler that would have run them.
        unRegisterObservers()
        cleanThreadsAndHandlers()
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        if (DebugLog.isDebugEnabled()) {
            Log.d(TAG, "onStartCommand")
        }
        // Every start command registers again; registerObservers removes the old registration
        // itself.
        registerObservers()
        return super.onStartCommand(intent, flags, startId)
    }
}
