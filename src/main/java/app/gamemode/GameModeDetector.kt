/*
 * Watches activity-change callbacks from the shared activity detection client, plus screen, lock
 * and lid broadcasts, to decide when a supported game comes to the foreground, so game mode is
 * entered, and when it leaves, so an exit is scheduled. The callbacks refresh shared fields (last
 * entered package, top package, class, task, display and the dialog flag) and then route into
 * startFreeformActivity or scheduleStopGame. Every lateinit manager must be assigned before
 * startActivityDetection or any callback runs. startActivityDetection registers the client
 * callback, receivers and a daily worker, and stopActivityDetection tears them down once game mode
 * is disabled. When the screen turns off with a freeform app saved, the saved game is relaunched,
 * and the freeform app is restored if the game returns within five minutes.
 */
package app.gamemode

import android.app.ActivityManager
import android.app.ActivityManager.RunningTaskInfo
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager

import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.motorola.android.provider.MotorolaSettings
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.SystemUtils.SystemHelper
import com.motorola.gamemode.common.SystemUtils
import com.motorola.gamemode.provider.ShareSettingsProvider
import com.motorola.gamemode.ui.FirstLaunchActivity
import com.motorola.gamemode.worker.UpdateAppListWorker
import com.motorola.moto_features_library.activitydetection.ActivityDetectionClient

import motorola.core_services.window.MotoWindowManager
import motorola.wrap.android.app.TaskInfo_wrap

import callback.ActivityCallback
import app.cli.FeatureManager as CliFeatureManager
import app.cli.GameModeCliController
import app.firstlaunch.GameModePrefs as GMPreferenceManager
import app.firstlaunch.GameModeController
import app.firstlaunch.FirstLaunchManager
import app.firstlaunch.showFirstLaunchOverlayDelayed
import app.manager.AppsManagerFacade
import app.manager.AppsManagerImpl
import app.compat.ReceiverRegistrar
import app.gamemode.system.BuildFlags
import features.FeatureManager
import dorvaza.GameStats
import dorvaza.AppCategories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

/**
 * Receives ActivityCallback events from the detection client and keeps per-session foreground
 * state; all decisions read the lateinit managers, so they must be set before the first callback.
 */
class GameModeDetector(@JvmField val context: Context):ActivityCallback {
    /**
     * Set true in onConnected and false in onDisconnected or stopActivityDetection;
     * stopActivityDetection unbinds the client's service only while this is true and the client
     * reports being bound.
     */
    @JvmField var  connected = false
    /**
     * While true, startFreeformActivity returns at once for supported packages; it is set just
     * before entering game mode and cleared after the enter block.
     */
    private  var  handlingEnter = false
    /** Guards an exit run (ExitGameModeTask) against a second one while it is exiting. */
    @JvmField var handlingExit = false
    lateinit var  mGMPreferenceManager: GMPreferenceManager
    /**
     * Creates the process-wide ActivityDetectionClient under its lock if none exists, so every
     * detector shares one client and two concurrent constructions cannot create two.
     */
    @JvmField val activityDetector: ActivityDetectionClient? = synchronized(ActivityDetectionClient.lock) {
        if (ActivityDetectionClient.instance == null) {
            ActivityDetectionClient.instance = ActivityDetectionClient(context)
        }
        ActivityDetectionClient.instance
    }
    lateinit var  mGameListManager: AppListProvider
    private var screenReceiverRegistered = false
    private var cliReceiverRegistered = false
    /**
     * Freeform package already counted in this game session, so stats and the check-in broadcast
     * fire once per new freeform app; it is cleared whenever a full-screen top app is handled.
     */
    private var  freeformPackage = ""
    /**
     * Package given to the last completed startFreeformActivity call, game or not; compared with
     * the new top package to detect a change, and read by scheduleStopGame to name the game to
     * exit.
     */
    @JvmField var  lastPackage = ""
    /**
     * topPackage, topClassName, taskId and displayId are refreshed by onTopResumedActivityChange;
     * getTopTaskPackageName also overwrites taskId.
     */
    private var  topPackage = ""
    private var  topClassName = ""
    private var taskId = 0
    private var displayId:Int = 0
    /**
     * True when the top activity's class is in whitelisted_foreground_activities; such a dialog
     * over a game does not count as leaving it.
     */
    private var systemDialogForeground = false
    private var isFDNLaunched = false
    /**
     * True when the top class is in whitelisted_gamemode_activities; such activities never trigger
     * an enter or exit from onTopResumedActivityChange.
     */
    private var ignoreFDNActivity = false
    lateinit var  mGameModeManager: GameModeController
    lateinit var  appStateHelper: FeatureManager
    lateinit var  mFirstLaunchManager: FirstLaunchManager
    lateinit var  mGameStats: GameStats
    lateinit var  mODFLogger: OdfLogger
    /**
     * Main-looper handler; exits, freeform restores and the delayed top-task check are posted
     * here, so they run after the current callback returns.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val packageMonitor = AppsManagerFacade.getInstance(context.applicationContext)
    /**
     * Game that was active when the launcher came up during game mode; it is re-entered if it is
     * the top task again once the launcher stops.
     */
    private var pendingPackage = ""

    /**
     * Fills the companion arrays from resources; every construction overwrites them for all
     * instances, and reading them before any detector exists throws.
     */
    init{
        whiteListedApps =  context.resources.getStringArray(R.array.whitelisted_foreground_activities)
        whiteListedGamemodeActivities =  context.resources.getStringArray(R.array.whitelisted_gamemode_activities)
        cliDevices = context.resources.getStringArray(R.array.cli_devices)
        cliWhitelistDevices = context.resources.getStringArray(R.array.cli_whitelist_devices)
    }

    @Override
    override fun onResumedActivityChange(name: ComponentName?, isActivityResumed: Boolean) {
        if(DebugFlags.DEBUG) Log.d(TAG, "onResumedActivityChange: entered? $isActivityResumed componnent: $name")

        // Handles only an activity pause while in game mode with a saved freeform package: if the
        // new top task is full screen and not a whitelisted dialog, the freeform record is
        // cleared, and an exit is scheduled unless the new top is a supported game. Example:
        // freeform app saved and the user opens a non-game app full screen, so the freeform record
        // is cleared and the game exits.
        if(isScreenOn() && isScreenUnlocked()) {
            if (!isActivityResumed) {
                if(mGMPreferenceManager.isInGameMode()) {
                    val freeformPkg = mGMPreferenceManager.getFreeformPackageName()
                    if(!freeformPkg.equals("", false)) {
                        // getTopTaskPackageName below also refreshes systemDialogForeground and
                        // taskId from this task before the freeform check reads them.
                        val runningTask = getTopTaskInfo(1)
                        val pkgName = getTopTaskPackageName(runningTask)
                        if (runningTask != null && !isFreeformOrDialogForeground(pkgName, runningTask.taskId)) {
                            if (isScreenOn() && isScreenUnlocked()) {
                                mGMPreferenceManager.setFreeformPackageName("")
                                freeformPackage = ""
                            }
                            if(!mGameListManager.isSupportedPackage(pkgName)) scheduleStopGame()
                        }
                    }
                }
            }
        }
    }

    @Override
    override fun onStartedActivityChange(name: ComponentName?, isActivityResumed: Boolean) {
            Log.d(TAG, "onStartedActivityChange: componnent: $name entered launcher screen? $isActivityResumed")
            if (isScreenOn() && isScreenUnlocked()) {
                // Only the launcher's own package matters; isActivityResumed true means the
                // launcher came up, false means it was stopped.
                if (name?.packageName.equals("com.motorola.launcher3", false)) {
                    val isInGameMode = mGMPreferenceManager.isInGameMode()
                        if (isActivityResumed) {
                            if (isInGameMode) {
                                if (!mGMPreferenceManager.isFirstLaunch("")) {
                                    mODFLogger.logEvent(OdfLogger.FeatureType.RECENT_OR_HOME, null)
                                }
                                // The game is remembered before the exit is posted, so returning
                                // from the launcher can restore it through the else branch below.
                                pendingPackage = lastPackage
                                scheduleStopGame()
                                mGMPreferenceManager.setFreeformPackageName("")
                            }
                        } else {
                            // Re-entry happens only outside game mode, for a top task owned by
                            // user 0 that is full screen and matches pendingPackage.
                            if (isInGameMode) return
                            val taskInfo = getTopTaskInfo(1) ?: return
                            val pkg = getTopTaskPackageName(taskInfo)
                            if (TaskInfo_wrap.getUserId(taskInfo) == 0 && !isFreeformOrDialogForeground(
                                    pkg,
                                    taskInfo.taskId
                                )) {
                                if (pendingPackage == pkg) {
                                    startFreeformActivity(pendingPackage)
                                }
                            }

                    }
                }
            }
    }

    @Override
    override fun onTopResumedActivityChange(
        componentName: ComponentName?,
        runningTaskInfo: RunningTaskInfo?,
        isOnTop: Boolean
    ) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onTopResumedActivityChange: " + "component " + componentName + " isTop = "
                    + isOnTop)
        }
        // When the game entered last regains the top, G_OBSERVER gets true through postValue,
        // which reaches observers on the main thread.
        if (isOnTop) {
            if (lastPackage == componentName?.packageName) GameModeDetector.G_OBSERVER.postValue(true)
        }

        var userId = 0
        // Without task info or a top activity, the top fields keep their values from the previous
        // callback, and userId stays 0.
        if (runningTaskInfo != null && runningTaskInfo.topActivity != null) {
            topPackage = runningTaskInfo.topActivity!!.packageName
            topClassName = runningTaskInfo.topActivity!!.className
            systemDialogForeground = whiteListedApps.contains(topClassName)
            ignoreFDNActivity = whiteListedGamemodeActivities.contains(topClassName)


            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The two topmost tasks are read to decide whether the first-launch overlay should be
            // dismissed.
            val rtis: List<RunningTaskInfo> = am.getRunningTasks(2)
            val isFDNLaunched = mFirstLaunchManager.let { FirstLaunchManager.isFDNLaunched }
            val rtiSize = rtis.size
            if(DebugFlags.DEBUG) Log.d(TAG,"isFDNLaunched = $isFDNLaunched, rtiSize = $rtiSize")
            if (isFDNLaunched && rtiSize > 1) {
                val firstTopPkg = rtis[0].topActivity?.packageName
                val secondTopPkg = rtis[1].topActivity?.packageName
                if(firstTopPkg != null && secondTopPkg != null) {
                    val isFDNLaunched = mFirstLaunchManager.let { FirstLaunchManager.isFDNLaunched }
                    // fdn_package is the game the overlay was shown for; startFreeformActivity
                    // stores it when it starts the overlay.
                    val fdnPkg = mGMPreferenceManager.getSharedPreferences().getString("fdn_package", "").toString()
                    if(DebugFlags.DEBUG) Log.d(GMPreferenceManager.TAG,"getFDNPkg = $fdnPkg")
                    if(DebugFlags.DEBUG)Log.d(TAG,"checkFDNScreenToClose; First top pkg = " + firstTopPkg +
                                ", Second top pkg = " + secondTopPkg + ", isFDNLaunched = " + isFDNLaunched +
                                " and FDNPackageName = " + fdnPkg)
                    // Dismisses the overlay when this app is on top but the task behind it is not
                    // the overlay's game. Example: fdn_package "game.a", tasks [this app,
                    // "game.b"], so FirstLaunchActivity is started with close_activity set.
                    if (context.packageName == firstTopPkg && isFDNLaunched && fdnPkg != secondTopPkg) {
                        val dismissIntent = Intent()
                        dismissIntent.setClass(context, FirstLaunchActivity::class.java)
                        dismissIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        dismissIntent.putExtra("close_activity", true)
                        context.startActivity(dismissIntent)
                    }
                }
            }


            taskId = runningTaskInfo.taskId
            displayId = TaskInfo_wrap.getDisplayId(runningTaskInfo)

            // On builds where getUserId is missing, the NoSuchMethodError is logged and userId
            // stays 0, so the user check below still passes.
            try {
                userId  = TaskInfo_wrap.getUserId(runningTaskInfo)
            } catch (e: NoSuchMethodError) {
                Log.e(TAG, "getUserId is not available")
            }
        }

        if (DebugFlags.DEBUG) {
            Log.d(TAG,"ignoreFDNActivity:" + ignoreFDNActivity + " "
                    + "mIsSystemDialogForeground:" + systemDialogForeground + " "
                    + "lastPkg:" + lastPackage + " "
                    + "topPkg:" + topPackage + " "
                    + "userId:" + userId + " "
                    + "mDisplayId=" + displayId)
        }
        // Acts only on a real top change: display 0 or 1, no whitelisted activity or dialog on
        // top, a package different from lastPackage, the component now on top, and user 0.
        // Example: lastPackage "game.a" and "game.b" takes the top of display 0, so processing
        // continues.
        if ((displayId == 0 || displayId == 1) && !ignoreFDNActivity &&
            !systemDialogForeground && lastPackage != topPackage && isOnTop &&  userId == 0)
        {
            if(isScreenOn() && isScreenUnlocked()) {
                // A full-screen top goes to startFreeformActivity, which enters game mode for a
                // supported package or schedules an exit otherwise; a freeform window or dialog is
                // treated as an overlay on the running game.
                if (!isFreeformOrDialogForeground(topPackage, taskId)) {
                    // The non-null assertion throws if the callback arrived without a component
                    // name.
                    startFreeformActivity(componentName?.packageName!!)
                    // Cleared so the next freeform app opened over a game is counted again.
                    freeformPackage = "";
                } else {
                    if (DebugFlags.DEBUG) Log.d(TAG, "freeform launched: $topPackage")
                    // Nulling lastFirstLaunch makes the next startFreeformActivity for the last
                    // game enter again instead of being skipped as a re-entry.
                    if (mGMPreferenceManager.isFirstLaunch(lastPackage)) mGameModeManager.lastFirstLaunch = null
                    // Counts each distinct freeform package once per game session and reports it
                    // in a broadcast limited to one package and requiring the check-in permission.
                    if (mGMPreferenceManager.isInGameMode() && freeformPackage != topPackage && !systemDialogForeground) {
                        freeformPackage = topPackage
                        mGameStats.incrementFreeformLaunchCount(freeformPackage, AppCategories.LaunchType.ANY)
                        mGameStats.incrementCount("ff_cnt")
                        mODFLogger.logEvent(OdfLogger.FeatureType.FEATURE, "Freeform app started: $freeformPackage")
                        val gameStats = mGameStats
                        val ffPkg = freeformPackage
                        if (DebugFlags.DEBUG) Log.d(GameStats.TAG, "sendFreeformBroadcast: ffPkg: $ffPkg")
                        val reportIntent = Intent("com.motorola.freeform.CHECK_IN_REPORT_BROADCAST_ACTION")
                        reportIntent.setPackage("com.motorola.freeform")
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        bundle.putInt("ff_open_type", 5)
                        bundle.putString("pkg_name", ffPkg)
                        reportIntent.putExtras(bundle)
                        gameStats.context.sendBroadcast(reportIntent, "com.motorola.freeform.permission.CHECK_IN_REPORT")
                    }
                    if (systemDialogForeground) {
                        mODFLogger.logEvent(OdfLogger.FeatureType.DIALOG, "Dialog popped by : $topClassName")
                    }
                }
            }
            else{
               // Reached when a top change arrives with the screen off or locked; a supported game
               // on top gets an exit scheduled.
               if (mGameListManager.isSupportedPackage(topPackage)) {
                    if (DebugFlags.DEBUG) Log.d(TAG, "Screen Off on Game Mode-exiting")
                    scheduleStopGame()
                }
            }
        }
    }

    @Override
    override fun onConnected() {
        if (DebugFlags.DEBUG) Log.d(TAG, "onConnected")
        // Any game mode left from before the connection is exited, this detector's callback is
        // removed from the client, and the connected flag is set.
        scheduleStopGame()
        activityDetector?.unregisterCallback(this)
        connected = true
    }

    @Override
    override fun onDisconnected() {
        if (DebugFlags.DEBUG) Log.d(TAG, "onDisconnected")
        connected = false
    }

    protected fun finalize() {
       // Runs only when the detector is garbage collected, so its timing is not predictable.
       activityDetector?.unregisterCallback(this)
    }

    // Restores the freeform app only when the saved game comes back within 5 minutes of being relaunched.
    fun launchFreeForm(pkg: String?) {
        // A nonzero screen-off time is set only by screenReceiver after relaunching the saved
        // game, so the restore is tried once per screen-off. Example: screen off at T; pkg matches
        // at T+200000 ms, so the freeform app is launched after 500 ms; at T+400000 ms the
        // freeform record is cleared instead.
        if (mGMPreferenceManager.getScreenOffTime() != 0L) {
            if (DebugFlags.DEBUG) Log.d(TAG, "launchFreeForm: $pkg")
            val savedPkgName = mGMPreferenceManager.getSavedGamePackageName()
            val elapsed = System.currentTimeMillis() - mGMPreferenceManager.getScreenOffTime()
            if (elapsed <= 300000L && !savedPkgName.isNullOrEmpty() && pkg == savedPkgName) {
                val freeformPkg = mGMPreferenceManager.getFreeformPackageName()
                if (!freeformPkg.isNullOrEmpty()) {
                    // The freeform name is read again when the runnable runs, so a clear during
                    // the 500 ms delay is honoured.
                    handler.postDelayed({
                        mGameModeManager.launchFreeform(mGMPreferenceManager.getFreeformPackageName())
                    }, 500L)
                } else {
                    mGMPreferenceManager.setFreeformPackageName("")
                }
            } else {
                mGMPreferenceManager.setFreeformPackageName("")
            }
            // Reset on every path, so a second screen-on or user-present event for the same
            // screen-off does nothing.
            mGMPreferenceManager.setScreenOffTime(0L)
        }
    }

    private val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts with no intent or action are ignored.
            val action = intent?.action ?: return
            when (action) {
                Intent.ACTION_SCREEN_OFF, "com.motorola.internal.intent.action.USER_LOCKED" -> {
                    if (DebugFlags.DEBUG) Log.d(TAG, "onReceive: ${intent.action}")
                    val preferenceManager = mGMPreferenceManager
                    // Clearing lastFirstLaunch lets the game re-enter when the screen comes back.
                    if (preferenceManager.isFirstLaunch(topPackage)) {
                        mGameModeManager.lastFirstLaunch = null
                    }
                    // Both regular and cli game mode exit when the screen turns off or the user is
                    // locked.
                    if (mGMPreferenceManager.isInGameMode() || mGMPreferenceManager.isInCliGameMode()) {
                        scheduleStopGame()
                    }
                    // Without a freeform app there is nothing to restore, so the saved game is
                    // forgotten; otherwise the saved game is relaunched and the time stamped for
                    // launchFreeForm.
                    if (mGMPreferenceManager.getFreeformPackageName().equals("", false)) {
                        mGMPreferenceManager.setSavedGamePackageName("")
                    } else {
                        val savedPkgName = mGMPreferenceManager.getSavedGamePackageName()
                        if (!savedPkgName.isNullOrEmpty()) {
                            try {
                                val launchIntent = this@GameModeDetector.context.packageManager
                                    .getLaunchIntentForPackage(mGMPreferenceManager.getSavedGamePackageName()!!)
                                launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                this@GameModeDetector.context.startActivity(launchIntent!!)
                                mGMPreferenceManager.setScreenOffTime(System.currentTimeMillis())
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                                mGMPreferenceManager.setSavedGamePackageName("")
                                mGMPreferenceManager.setFreeformPackageName("")
                            }
                        }
                    }
                }

                Intent.ACTION_SCREEN_ON -> {
                    if (DebugFlags.DEBUG) Log.d(TAG, "onReceive: screen on")
                    // Screen on and user present both post a restore, each only when the other
                    // condition already holds; the first one to run resets the screen-off time, so
                    // the second returns at once.
                    if (isScreenUnlocked()) handler.post { launchFreeForm(topPackage) }
                }

                Intent.ACTION_USER_PRESENT -> {
                    if (DebugFlags.DEBUG) Log.d(TAG, "onReceive: user available")
                    if(isScreenOn()) handler.post { launchFreeForm(topPackage) }
                }

            }
        }
    }

    private val lidStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == "com.motorola.hardware.action.ACTION_LID_STATE_CHANGE") {
                val lidState = SystemHelper.getLidState(context!!)
                Log.d(TAG, "mCLIStatusReceiver: $lidState")
                // Lid state 0 is the value for which startFreeformActivity enters cli game mode.
                // On 0, regular game mode exits; on 1, cli game mode exits and the top package is
                // checked again so regular game mode can start. Any other state is ignored.
                when (lidState) {
                    0 -> {
                        if (mGMPreferenceManager.isInGameMode()) {
                            scheduleStopGame()
                        }
                    }

                    1 -> {
                        if (mGMPreferenceManager.isInCliGameMode()) {
                            scheduleStopGame()
                        }
                        startFreeformActivity(topPackage)
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless game mode is enabled in preferences; after setting state and the game
     * list, it connects the detection client and registers receivers and the worker.
     */
    fun startActivityDetection(){
        val context = this.context
        val isEnabled = mGMPreferenceManager.isGameModeEnabled()
        mGMPreferenceManager.isElviBexSupported()
        if(DebugFlags.DEBUG) Log.d(TAG, "startActivityDetection; isEnabled = $isEnabled")
        if(isEnabled) {
            mGameModeManager.resetGameMode(true)
            mGameListManager.initGameList()
            val appsManager = packageMonitor.impl
            // The launcher-apps callback is registered only when no package listeners exist yet.
            if (appsManager.packageListeners.size <= 0) {
                appsManager.launcherApps.registerCallback(appsManager.packageCallback)
                Log.d(AppsManagerImpl.TAG, "registerPackageChangeReceiver: register package service")
            }
            val client = activityDetector
            if (client != null) {
                if (DebugFlags.DEBUG) Log.d(ActivityDetectionClient.TAG, "startActivityDetection")
                // Both tasks run on the client's own handler; the register task is kept on the
                // client so stopActivityDetection can remove it.
                client.handler.post(client.startDetectionTask)
            }
            if (client != null) {
                Log.d(ActivityDetectionClient.TAG, "registerCallback")
                val registerTask = client.RegisterCallbackTask(this)
                client.registerCallbackTask = registerTask
                client.handler.post(registerTask)
            }
            if(DebugFlags.DEBUG) Log.d(TAG, "registerObservers");
            try {
                // Unregistering first keeps a repeated start from registering screenReceiver
                // twice.
                if(screenReceiverRegistered) {
                    val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    context.unregisterReceiver(screenReceiver)
                    screenReceiverRegistered = false
                }
                val screenFilter = IntentFilter()
                screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
                screenFilter.addAction(Intent.ACTION_SCREEN_ON)
                screenFilter.addAction(Intent.ACTION_USER_PRESENT)
                screenFilter.addAction("com.motorola.internal.intent.action.USER_LOCKED")
                ReceiverRegistrar.register(context, screenReceiver, screenFilter)
                screenReceiverRegistered = true
            } catch (e: RemoteException) {
                val msg = e.localizedMessage
                e.printStackTrace()
                Log.e(TAG, "$msg ${Unit}")
            }
            if (DebugFlags.DEBUG) Log.d(ShareSettingsProvider.TAG, "startPeriodicWorker")

            // The worker needs only an unmetered network; it does not need charging, idle, battery
            // or storage.
            val constraints = Constraints(
                requiredNetworkType = NetworkType.UNMETERED,
                requiresCharging = false,
                requiresDeviceIdle = false,
                requiresBatteryNotLow = false,
                requiresStorageNotLow = false,
                contentTriggerUpdateDelayMillis = -1,
                contentTriggerMaxDelayMillis = -1,
                contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>().toSet())
            val work = PeriodicWorkRequest.Builder(UpdateAppListWorker::class.java, 1, TimeUnit.DAYS)
                    .setConstraints(constraints)
                    .build()
            // KEEP leaves an existing "update_periodic" job and its schedule in place, so repeated
            // starts do not reset the daily period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("update_periodic", ExistingPeriodicWorkPolicy.KEEP, work)

            // After one second the top task is checked, so a game already open when detection
            // starts enters game mode.
            handler.postDelayed({ startFreeformActivity(getTopTaskPackageName(getTopTaskInfo(1))) }, 1000)

            // Only devices listed in cli_devices listen for lid changes.
            if (cliDevices.contains(BuildFlags.deviceName)) {
                Log.d(TAG, "Device: ${BuildFlags.deviceName}")
                val cliFilter = IntentFilter("com.motorola.hardware.action.ACTION_LID_STATE_CHANGE")
                ReceiverRegistrar.register(context, lidStateReceiver, cliFilter)
                cliReceiverRegistered = true
            }
        }

    }

    fun stopActivityDetection(){
        val isEnabled = mGMPreferenceManager.isGameModeEnabled()
        if(DebugFlags.DEBUG) Log.d(TAG, "stopActivityDetection; $connected, isEnabled = $isEnabled")
        // An active game mode is exited on every call; the rest runs only when game mode is
        // disabled.
        if(mGMPreferenceManager.isInGameMode()) {
            scheduleStopGame()
        }
        if(!isEnabled) {
            val client = activityDetector
            // Unbinds only if the service connected and the client is still bound; isBound is
            // cleared so the later unbind is skipped.
            if (connected) {
                if (client != null && client.isBound) {
                    client.context.unbindService(client.serviceConnection)
                    client.isBound = false
                }
                connected = false
            }
            val appsManager = packageMonitor.impl
            if (appsManager.packageListeners.size <= 0) {
                appsManager.launcherApps.unregisterCallback(appsManager.packageCallback)
                Log.d(AppsManagerImpl.TAG, "unregisterPackageChangeReceiver: unregister package service")
            }
            if (client != null) {
                if (DebugFlags.DEBUG) {
                    Log.d(ActivityDetectionClient.TAG, "stopActivityDetection; ${client.isBound}")
                }
                if (client.isBound) {
                    client.context.unbindService(client.serviceConnection)
                    client.isBound = false
                }
                val clientHandler = client.handler
                // Pending start and register tasks are removed and retry counters reset, so the
                // next start begins from zero retries.
                clientHandler.removeCallbacks(client.startDetectionTask)
                val registerTask = client.registerCallbackTask
                if (registerTask != null) {
                    clientHandler.removeCallbacks(registerTask)
                }
                client.startRetries = 0
                client.registerRetries = 0
                client.context.stopService(client.serviceIntent.value as Intent)
            }
            if (screenReceiverRegistered) {
                val context = this.context
                val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                context.unregisterReceiver(screenReceiver)
                screenReceiverRegistered = false
            }
            if(cliReceiverRegistered) {
                if(DebugFlags.DEBUG) Log.d(TAG, "mCLIStatusReceiverRegistered: true")
                // Unregister exceptions are swallowed, and the flag is cleared either way.
                try {
                    val context = this.context
                    context.unregisterReceiver(lidStateReceiver)
                } catch (e: Exception) {
                    if(DebugFlags.DEBUG) {
                        e.printStackTrace()
                        Log.e(TAG, "${Unit}")
                    }
                }
                cliReceiverRegistered = false
            }
        }
    }

    /**
     * Unsupported packages only schedule an exit. A supported package returns early while
     * entering, while MOTO_SPACES_ENABLED is 1, in lid state 0 on devices outside
     * cli_whitelist_devices, or for a blacklisted first-launch activity. These early returns leave
     * lastPackage unchanged, except the blacklist one, which empties it.
     */
    fun startFreeformActivity(pkg:String){
        if (mGameListManager.isSupportedPackage(pkg)){
            if (handlingEnter) {
                Log.d(TAG, "already handling enter...")
                return
            }
            var isActive = false
            val resolver = context.contentResolver;
            // The global setting defaults to 0 when absent, which counts as inactive.
            val psSpaceEnabled = MotorolaSettings.Global.getInt(resolver, MOTO_SPACES_ENABLED, 0)
            if(DebugFlags.DEBUG) Log.d(SystemUtils.logTag, "isMotoSpacesActive: enabled=$psSpaceEnabled")
            isActive = (psSpaceEnabled == 1);
            if (isActive) {
                Log.d(TAG, "Moto spaces active. Do not execute pkg")
                return
            }
            if(!TextUtils.isEmpty(pkg)) {
                // A change of game writes the last-used time through GameListUpdater.sScope, so
                // the database update runs asynchronously.
                if(pkg != lastPackage) {
                    val gameListManager = mGameListManager
                    val currentTimeMillis = System.currentTimeMillis()
                    val repository = gameListManager.getGameListUpdater().mGameListStore.impl.appsRepository
                    if (DebugFlags.DEBUG) Log.d(GameListUpdater.TAG, "updateTs")
                    GameListUpdater.sScope.launch { repository.appsDAO.updateLastUsed(0, currentTimeMillis, pkg) }
                }
            }

            if(!cliWhitelistDevices.contains(BuildFlags.deviceName)) {
                val lidState = SystemHelper.getLidState(context)
                if(lidState == 0) {
                    if(DebugFlags.DEBUG) Log.d(TAG, "checkAndExecutePackage: cli device: ${BuildFlags.deviceName} not whitelisted")
                    return
                }
            }
            val blacklisted_app_classnames =
                context.resources.getStringArray(R.array.tutorial_blacklisted_app_classnames)
            // Blacklist entries use the "package | class" form with spaces and match the current
            // top activity, not pkg.
            val isappBlackListed: Boolean = blacklisted_app_classnames.contains("$topPackage | $topClassName")
            if (isappBlackListed && mGMPreferenceManager.isFirstLaunch(pkg)) {
                Log.d(
                    TAG,
                    "First launch tutorial will not be displayed for this activity"
                )
                lastPackage = ""
                return
            }
            handlingEnter = true
            Log.d(TAG, "$pkg is a Game")
            // Game mode is entered only when the package differs from lastPackage; a repeat call
            // for the same package does nothing here.
            if (lastPackage != pkg) {
                val gameModeManager = mGameModeManager
                val isFirstLaunch = gameModeManager.preferenceManager.isFirstLaunch(pkg)
                gameModeManager.preferenceManager.setFreeformPackageName("")
                val lastFirstLaunch = gameModeManager.lastFirstLaunch
                // Skips entry when the package equals the last game and its first-launch state is
                // unchanged. Example: lastGamePackage "game.a", lastFirstLaunch false,
                // isFirstLaunch false, so it is ignored; after lastFirstLaunch was nulled, it
                // enters.
                if (pkg == gameModeManager.lastGamePackage && lastFirstLaunch != null && lastFirstLaunch == isFirstLaunch) {
                    if (DebugFlags.DEBUG) Log.d(GameModeController.TAG, "re-enter gameMode for $pkg. Ignoring!!")
                } else {
                    gameModeManager.lastGamePackage = pkg
                    gameModeManager.lastFirstLaunch = isFirstLaunch
                    if (DebugFlags.DEBUG) Log.d(GameModeController.TAG, "enterGameMode $pkg")
                    // In lid state 0 the cli game mode is used: its flag is set, features are
                    // refreshed and every enabled feature gets pkg as its active package.
                    if (SystemHelper.getLidState(gameModeManager.context) == 0) {
                        val cliController = gameModeManager.mCLIGameModeManager
                        if (DebugFlags.DEBUG) Log.d(GameModeCliController.TAG, "enterGameMode: CLI")
                        cliController.mGMPreferenceManager.setCliGameMode(true)
                        val cliFeatureManager = cliController.mCLIFeatureManager
                        if (DebugFlags.DEBUG) Log.d(CliFeatureManager.TAG, "enterGameMode: CLI")
                        cliFeatureManager.refreshEnabledFeatures()
                        for (featureId in cliFeatureManager.enabledFeatureIds) {
                            cliFeatureManager.getFeature(featureId).setActivePackage(pkg)
                        }
                    } else {
                        // Otherwise any cli game mode is left, the shared status is set to true
                        // and the cli flag is cleared before the regular entry.
                        if (gameModeManager.preferenceManager.isInCliGameMode()) {
                            gameModeManager.mCLIGameModeManager.exitGameMode()
                        }
                        ShareSettingsProvider.StatusNotifier.setGameModeStatus(gameModeManager.context, true)
                        gameModeManager.preferenceManager.setCliGameMode(false)
                        // On a game's first launch, unless virtual_button_first_launch is set, the
                        // first-launch overlay is shown instead of entering directly.
                        if (gameModeManager.preferenceManager.isFirstLaunch(pkg) &&
                            !gameModeManager.preferenceManager.getSharedPreferences()
                                .getBoolean("virtual_button_first_launch", false)) {
                            gameModeManager.firstLaunchManager.let { FirstLaunchManager.isFDNLaunched = true }
                            val firstLaunch = gameModeManager.firstLaunchManager
                            // The SupervisorJob is stored on the first-launch manager, which
                            // allows the overlay coroutine on Dispatchers.IO to be cancelled;
                            // fdn_whitelisted_apps get a 3000 ms launch delay.
                            val job = SupervisorJob()
                            firstLaunch.job = job
                            val scope = CoroutineScope(Dispatchers.IO + job)
                            val fdnWhitelistedApps = firstLaunch.context.resources.getStringArray(R.array.fdn_whitelisted_apps)
                            if (fdnWhitelistedApps.contains(pkg)) {
                                firstLaunch.launchDelay = 3000L
                            }
                            scope.launch { firstLaunch.showFirstLaunchOverlayDelayed(pkg) }
                            val preferenceManager = gameModeManager.preferenceManager
                            if (DebugFlags.DEBUG) Log.d(GMPreferenceManager.TAG, "setFDNPkg to $pkg")
                            preferenceManager.getSharedPreferences().edit().putString("fdn_package", pkg).apply()
                        } else {
                            gameModeManager.enterGameMode(pkg)
                        }
                        // The launch count rises on both the overlay and direct-entry paths, but
                        // not in cli game mode.
                        gameModeManager.mGameStats.incrementCount("launch")
                    }
                }
                // Task id and saved game are stored even when the re-entry was skipped;
                // screenReceiver relaunches this saved package on screen off.
                mGMPreferenceManager.setTaskId(taskId)
                mGMPreferenceManager.setSavedGamePackageName(pkg)
            }
            handlingEnter = false
        }
        else{
            scheduleStopGame()
        }
        // Set for unsupported packages too; the exit posted just above reads lastPackage only when
        // it runs, by which time it already holds this package.
        lastPackage = pkg
    }

    /**
     * Returns true when the task is a freeform window or a whitelisted dialog is on top. In lid
     * state 0 only the dialog flag counts. Otherwise bounds that are missing count as full screen,
     * and bounds covering the whole display in either orientation count as full screen. Example:
     * display 1080x2400, bounds (0,0,2400,1080) gives full screen; bounds (100,200,900,1400) gives
     * freeform, and in game mode pkgName is saved as the freeform package.
     */
    fun isFreeformOrDialogForeground(pkgName:String, taskId:Int):Boolean {
           if (DebugFlags.DEBUG) Log.d(
               TAG,
               "isFreeformOrSystemDialogForeground, taskId: $taskId pkgName: $pkgName"
           )
           if (SystemHelper.getLidState(context) == 0) {
               return systemDialogForeground
           }
           if (DebugFlags.DEBUG) Log.d(TAG, "mIsSystemDialogForeground: $systemDialogForeground")
           if (systemDialogForeground) {
               return true
           } else {
               if (DebugFlags.DEBUG) Log.d(
                   TAG,
                   "isFreeformForeground, taskId: $taskId pkgName: $pkgName"
               )
               val taskBound = MotoWindowManager.getInstance(context).getTaskBound(taskId)
               var isFullScreen = true
               if (taskBound != null) {
                   val mDisplaySize = Point()
                   val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                   mDisplaySize.x = windowManager.maximumWindowMetrics.bounds.width()
                   mDisplaySize.y = windowManager.maximumWindowMetrics.bounds.height()
                   // The task covers the whole display in either orientation.
                   isFullScreen = ((taskBound.left == 0 && taskBound.top == 0 &&
                           ((taskBound.bottom == mDisplaySize.y && taskBound.right == mDisplaySize.x) ||
                                   (taskBound.bottom == mDisplaySize.x && taskBound.right == mDisplaySize.y))))
                   if (!isFullScreen && mGMPreferenceManager.isInGameMode()) {
                       mGMPreferenceManager.setFreeformPackageName(pkgName)
                   }
               }
               if (DebugFlags.DEBUG) Log.d(TAG, "isFreeformForeground: ${!isFullScreen}")
               return !isFullScreen
           }
       }

    /**
     * Returns the maxNum-th running task (1-based), or null when fewer tasks are returned; callers
     * pass 1, which yields index 0.
     */
    fun getTopTaskInfo(maxNum:Int): RunningTaskInfo?{
        if(DebugFlags.DEBUG) Log.d(TAG, "getTopTaskInfo")
        val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTasks: List<RunningTaskInfo>? = activityManager.getRunningTasks(maxNum)
        if(runningTasks != null && runningTasks.size > (maxNum - 1)) return  runningTasks.get(maxNum - 1)
        return null
    }

    /**
     * Besides returning the top package, or "" for a missing task or activity, this overwrites
     * systemDialogForeground and taskId from the given task.
     */
    fun getTopTaskPackageName(runningTaskInfo: RunningTaskInfo?): String{
        if (DebugFlags.DEBUG) Log.d(TAG, "getTopTaskPackageName");
        if (runningTaskInfo != null && runningTaskInfo.topActivity != null) {
            systemDialogForeground = whiteListedApps.contains(
                runningTaskInfo.topActivity!!.className
            )
            val pkgName = runningTaskInfo.topActivity!!.packageName
            taskId = runningTaskInfo.taskId
            return pkgName
        }
        return ""
    }

    /**
     * Every enter or exit path checks this together with isScreenUnlocked before acting.
     */
    fun isScreenOn():Boolean{
        val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (DebugFlags.DEBUG) Log.d(TAG, "isScreenOn ${powerManager.isScreenOn}")
        return powerManager.isScreenOn
    }

    fun isScreenUnlocked():Boolean{
        val keyguardManager: KeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The local holds the negated keyguard state, so the method returns true when the keyguard
        // is not locked.
        val isKeyguardLocked:Boolean = !keyguardManager.isKeyguardLocked
        Log.d(TAG, "isScreenUnlocked: $isKeyguardLocked")
        return isKeyguardLocked
    }
    /**
     * Exit always runs later on the main looper, with whatever lastPackage holds when the runnable
     * executes.
     */
    fun scheduleStopGame(){
        handler.post { mGameModeManager.exitGameMode(lastPackage) }
    }

    companion object{
        @JvmField val TAG = DebugFlags.getLogTag()
        const val MOTO_SPACES_ENABLED = "moto_spaces_enabled"
        /**
         * Starts as true and is posted true again when the last game regains the top.
         */
        val G_OBSERVER: MutableLiveData<Boolean> = MutableLiveData(true)
        /**
         * Resource arrays shared by all detectors, filled in init; reading them before the first
         * construction throws.
         */
        lateinit var whiteListedApps:Array<String>
        lateinit var whiteListedGamemodeActivities:Array<String>
        lateinit var cliDevices:Array<String>
        lateinit var cliWhitelistDevices:Array<String>
    }
}
