/*
 * Runs a per-game performance mode (0 standard, 1 performance, 2 battery) while a game package is
 * active. setActivePackage loads the game's stored entity, pushes a game-options bundle to the
 * extend manager and records usage stats. toggleState changes the mode from the UI or from the
 * global maxe_mode setting and notifies listeners. refresh undoes everything on exit. The exited
 * flag is shared by all of these: coroutines launched on the main-thread scope check it after each
 * suspension so that work for a game that has already exited stops.
 */
package features

import android.app.AlertDialog
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.core.os.bundleOf
import com.motorola.android.provider.MotorolaSettings
import com.motorola.gamemode.R
import app.firstlaunch.GameModePrefs
import app.firstlaunch.SettingsStore
import app.features.GameOptionsBundleHelper
import app.ui.handlers.DialogRunnable
import app.ui.handlers.MultiTaskRunnable
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.getGameModeEntity
import com.motorola.gamemode.common.isMAXETurboModeSupported
import com.motorola.gamemode.common.saveGameModeEntity
import dorvaza.GameStats
import tutorial.FeatureDescriptor
import model.FeatureItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import motorola.core_services.misc.MotoExtendManager
import motorola.core_services.misc.MotoGameOptObserver

class PerformanceModeHelper(
    @JvmField val context: Context
) : Feature {
    /**
     * Receives every game-options bundle and mode change, and supplies the capability checks
     * behind isSupported and the observer checks.
     */
    private val extendManager: MotoExtendManager =
        MotoExtendManager.getInstance(context)
    private val featureManager: GameOptionsBundleHelper =
        GameOptionsBundleHelper.getInstance(context)
    /**
     * Blank means no game is active; the game-options observer ignores events while it is blank.
     */
    private var gamePackage: String = ""
    /**
     * 0 standard, 1 performance, 2 battery, matching the mapping in applyPerformanceMode and the
     * refresh-rate branch in applyGameOptions.
     */
    @JvmField var performanceMode: Int = 0
    /**
     * True once the user has enabled the feature for this game (settingEnabled == 1) or it is in
     * mode 1. While true, the game-options callback shows no prompt.
     */
    private var perfEnabled: Boolean = false
    @JvmField var dialog: AlertDialog? = null
    private var gameOptObserver: MotoGameOptObserver? = null
    /**
     * Guards refresh so that unregisterGameOptObserver runs only after a matching register call in
     * setActivePackage.
     */
    private var observerRegistered: Boolean = false
    /**
     * This and the other lateinit fields must be assigned before setActivePackage, toggleState or
     * the observers run, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var gameStats: GameStats
    @JvmField val mainHandler: Handler = Handler(context.mainLooper)
    /**
     * Starts true, so observer callbacks and toggles that arrive before setActivePackage do
     * nothing.
     */
    private var exited: Boolean = true
    lateinit var odfLogger: OdfLogger
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * A set, so adding the same listener twice has no effect. refresh clears it, so listeners must
     * re-add themselves for each game.
     */
    private val featureCallbacks = hashSetOf<FeatureStateListener>()
    private val maxeSettings = SettingsStore(context)
    lateinit var preferenceManager: GameModePrefs

    /**
     * Registered in setActivePackage and unregistered in resetMaxeTurboMode. It brings outside
     * changes to maxe_mode into this feature.
     */
    private val maxeObserver =
        object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                val maxeMode = MotorolaSettings.Global.getInt(
                    context.contentResolver,
                    "maxe_mode",
                    0
                )
                if (DebugFlags.DEBUG) {
                    Log.d(
                        TAG,
                        "mMaxeTurboModeObserver maxeMode=$maxeMode performanceMode=$performanceMode"
                    )
                }
                // toggleState updates performanceMode before it writes maxe_mode, so the
                // notification caused by our own write matches and does not toggle again.
                // quick_tile_change stops toggleState from writing the value back.
                if (maxeMode != performanceMode) {
                    toggleState(
                        bundleOf(
                            "perf_mode_key" to maxeMode,
                            "quick_tile_change" to true
                        )
                    )
                }
            }
        }

    init {
        // When either check fails, gameOptObserver stays null and setActivePackage never registers
        // it.
        if (isSupported() && isPerfModeObserverSupported()) {
            try {
                gameOptObserver = object : MotoGameOptObserver() {
                    override fun onGameOptStateChanged(name: String?, extras: Bundle?) {
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "onGameOptStateChanged; name=$name")
                        }

                        // A prompt appears only for an active game whose feature is off and in
                        // mode 0. Adding the package to smart_detection_packages means the
                        // observer is not registered again for that game on later launches.
                        if (!perfEnabled && !exited && gamePackage.isNotBlank() && performanceMode == 0) {
                            val prefs = preferenceManager
                            val packageName = gamePackage
                            // Add the game to the stored smart detection packages
                            val packages = prefs.sharedPreferences
                                .getStringSet("smart_detection_packages", HashSet())
                                ?.toMutableSet()
                            packages?.add(packageName)
                            prefs.sharedPreferences.edit()
                                .putStringSet("smart_detection_packages", packages?.toSet())
                                .apply()
                            mainHandler.post(
                                DialogRunnable(
                                    1,
                                    this@PerformanceModeHelper
                                )
                            )
                        }
                    }
                }
            } catch (e: NoClassDefFoundError) {
                Log.e(TAG, e.localizedMessage, e)
            }
        }
    }

    override fun isSupported(): Boolean {
        if (!context.resources.getBoolean(R.bool.config_performanceModeSupported)) {
            return false
        }

        val version = getVersion()
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "Supported version=$version")
        }
        // Needs the config flag and a version above 0.0 from getVersion, meaning at least sxf
        // support.
        return version > 0.0
    }

    override fun resetState(isRecovery: Boolean) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "reset: isRecovery=$isRecovery")
        }
        // A non-recovery reset leaves the game-options state and maxe_mode untouched.
        if (isRecovery) {
            resetGameModeState()
            resetMaxeTurboMode()
        }
    }

    override fun getTutorialPages(dark: Boolean): ArrayList<FeatureItem> {
        return ArrayList<FeatureItem>().apply {
            // Version 2.0 means power-save mode is also supported, so the longer description is
            // shown.
            val explainRes = if (getVersion() == 2.0) {
                R.string.perf_modes_feature_tutorial_desc_all
            } else {
                R.string.perf_modes_feature_tutorial_desc_two
            }
            this.add(
                FeatureItem(
                    if (dark) R.drawable.img_tut_high_performance_dark else R.drawable.img_tut_high_performance,
                    titleResId = R.string.perf_modes_feature_tutorial_title,
                    descriptionResId = explainRes
                )
            )
        }
    }

    override fun addStateListener(featureCb: FeatureStateListener) {
        featureCallbacks.add(featureCb)
    }

    override fun getDescription(): FeatureDescriptor =
        FeatureDescriptor(
            R.integer.high_performance_feature_id,
            R.string.perf_modes_feature_tutorial_title
        )

    override fun toggleState(args: Bundle?): Boolean {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "toggleState")
        }
        // With a bundle, the mode comes from perf_mode_key, or 0 if that key is absent. Without
        // one, the mode flips between 0 and 1; for example, 2 becomes 1 and 1 becomes 0. The field
        // changes at once, even if the launched work then exits early.
        performanceMode =
            args?.getInt("perf_mode_key", 0) ?: if (performanceMode == 1) {
                0
            } else {
                1
            }
        scope.launch {
            // A toggle after exit only changes the field and never reaches the extend manager.
            if (exited) {
                return@launch
            }
            // Sends the options bundle before the stats and storage updates, so the device state
            // follows the new mode first.
            applyGameOptions(true)
            applyPerformanceMode(performanceMode)
            setHighPerformance(gamePackage, performanceMode)
            featureCallbacks.forEach { callback ->
                callback.onFeatureStateChanged(
                    R.integer.high_performance_feature_id,
                    performanceMode > 0
                )
            }
            if (isMAXETurboModeSupported(context)) {
                // A change that came from the maxe_mode observer is not written back to the
                // setting.
                if (args == null || !args.getBoolean("quick_tile_change")) {
                    setMaxeTurboMode(performanceMode)
                }
            }
            mainHandler.post(
                MultiTaskRunnable(
                    2,
                    this@PerformanceModeHelper
                )
            )
        }
        // Returns true whether or not the game is active.
        return true
    }

    override fun refresh() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "exitGameMode : package = $gamePackage")
        }
        // Set first, so coroutines still running for this game stop at their next exited check.
        exited = true
        featureCallbacks.clear()
        dismissDialog()
        if (isSupported()) {
            if (isPerfModeObserverSupported() && observerRegistered) {
                extendManager.unregisterGameOptObserver("perf_mode_observer", gameOptObserver)
                observerRegistered = false
            }
            // The reset uses gamePackage before it is cleared two lines below.
            resetGameModeState()
            performanceMode = 0
            perfEnabled = false
            gamePackage = ""
            // Restores the maxe_mode value saved on entry and unregisters maxeObserver.
            resetMaxeTurboMode()
        }
    }

    override fun getState(): Int =
        performanceMode

    override fun setActivePackage(packageName: String) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "enterGameMode : Game package = $packageName")
        }
        gamePackage = packageName
        // Cleared before the launch, so a refresh during getGameModeEntity sets it again and the
        // coroutine returns.
        exited = false
        if (isSupported()) {
            scope.launch {
                val entity = getGameModeEntity(context, gamePackage)
                if (exited) {
                    return@launch
                }
                performanceMode = entity.highPerformanceState
                // For example, an entity with settingEnabled 0 and highPerformanceState 1 still
                // counts as enabled.
                perfEnabled = (entity.settingEnabled == 1 ||
                        performanceMode == 1)
                if (isPerfModeObserverSupported()) {
                    val detection = preferenceManager.sharedPreferences
                        .getStringSet("smart_detection_packages", HashSet())
                        ?.toHashSet() ?: HashSet()
                    if (DebugFlags.DEBUG) {
                        Log.d(
                            GameModePrefs.TAG,
                            "getSmartDetectionPackages: count=$detection"
                        )
                    }
                    // The observer is registered only for games not yet recorded and only while
                    // fewer than three are recorded. Once three are recorded, no game gets it.
                    if (
                        !detection.contains(gamePackage) && detection.size < 3
                    ) {
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "registerPerfModeObserver")
                        }
                        extendManager.registerGameOptObserver(
                            "perf_mode_observer",
                            0,
                            gameOptObserver
                        )
                        observerRegistered = true
                    }
                }
                if (performanceMode > 0) {
                    applyGameOptions(true)
                }
                // Checked again because applyGameOptions suspends while it loads the entity.
                if (exited) {
                    return@launch
                }
                if (isMAXETurboModeSupported(context)) {
                    val currentMaxeMode = MotorolaSettings.Global.getInt(
                        context.contentResolver,
                        "maxe_mode",
                        0
                    )
                    // Saves the value the user had before the game, so resetMaxeTurboMode can
                    // restore it on exit.
                    maxeSettings.setMaxeModeDefault(currentMaxeMode, false)
                    // Written before maxeObserver is registered, so this write does not trigger a
                    // toggle.
                    setMaxeTurboMode(performanceMode)
                    val uri = MotorolaSettings.Global.getUriFor("maxe_mode")
                    context.contentResolver.registerContentObserver(uri, false, maxeObserver)
                }
                applyPerformanceMode(performanceMode)
                odfLogger.log(OdfLogger.FeatureType.FEATURE, "Performance mode init $performanceMode")
                // Saves mode 1 and marks the setting enabled when the entity has mode 1 without
                // settingEnabled.
                if (entity.settingEnabled != 1 && performanceMode == 1) {
                    setHighPerformance(gamePackage, performanceMode)
                }
            }
        }
    }

    private fun applyPerformanceMode(mode: Int) {
        // Turns the numeric mode into the counter name in gameStats. Any value other than 1 or 2
        // counts as standard.
        val perfMode = when (mode) {
            2 -> "battery"
            1 -> "perf"
            else -> "std"
        }
        gameStats.incrementCount(perfMode)
    }

    override fun getVersion(): Double {
        // NoSuchMethodError means the extend manager lacks this property, which counts as no
        // support.
        val sxfSupported = try {
            extendManager.isMotoSxfSupported
        } catch (e: NoSuchMethodError) {
            if (DebugFlags.DEBUG) {
                Log.e(TAG, e.localizedMessage, e)
            }
            false
        }
        val powerMode = extendManager.gameModeStateAbilities
            .contains("game_power_save_mode")
        // Both capabilities give 2.0, sxf alone gives 1.0, and anything else gives 0.0, which
        // makes isSupported false.
        if (sxfSupported && powerMode) {
            return 2.0
        }
        if (sxfSupported) {
            return 1.0
        }
        return 0.0
    }

    private suspend fun applyGameOptions(isActive: Boolean) {
        // Every call here passes true, so the reset branch does not run.
        if (!isActive) {
            resetGameModeState()
            return
        }
        val data = featureManager.getGameOptionsBundle(true, gamePackage, 0)
        data.putInt(
            "performance_enhance_enable",
            performanceMode
        )
        // Battery mode drops any forced refresh rate. Other modes force the stored rate: a stored
        // 120 sends 120.0f, and -1 sends 0.0f.
        if (performanceMode == 2) {
            data.remove("force_refresh_rate")
        } else {
            val info = getGameModeEntity(context, gamePackage)
            val dbRefreshRate = info.displayRefreshRate
            data.putFloat(
                "force_refresh_rate",
                if (dbRefreshRate == -1) {
                    0.0f
                } else {
                    dbRefreshRate.toFloat()
                }
            )
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "GameOptionsBundle : isActive = $isActive \n Game Options : $data")
        }
        try {
            extendManager.setGameModeState(isActive, data)
        } catch (e: NoSuchMethodError) {
            if (DebugFlags.DEBUG) {
                Log.e(TAG, e.localizedMessage, e)
            }
        }
    }

    private suspend fun setHighPerformance(packageName: String, enabled: Int) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "Set high performance; enabled = $enabled, package = $packageName")
        }
        val entity = getGameModeEntity(context, packageName)
        entity.highPerformanceState = enabled
        // Other values change only highPerformanceState and leave settingEnabled and perfEnabled
        // as they were.
        if (enabled == 1) {
            perfEnabled = true
            entity.settingEnabled = 1
        }
        // The entity is saved on the IO dispatcher; the rest of this function runs on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) { saveGameModeEntity(context, entity) }
    }

    fun dismissDialog() {
        // A dialog that is not showing is left as it is, and the field is not cleared.
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private fun isPerfModeObserverSupported(): Boolean {
        // The capability list also reports the optional game power-save mode that getVersion
        // checks.
        val result = extendManager.gameModeStateAbilities
            .contains("perf_mode_observer")
        if (DebugFlags.DEBUG) {
            Log.d(
                TAG,
                "isPerfModeObserverSupported=$result"
            )
        }
        return result
    }

    private fun resetGameModeState() {
        // Uses the package's own bundle with performance_enhance_enable forced to 0 and sends it
        // with state false.
        val data = featureManager.getBundleForPackage(gamePackage, 0)
        data.putInt(
            "performance_enhance_enable",
            0
        )
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "resetGameModeState \n Game Options : $data")
        }
        extendManager.setGameModeState(false, data)
    }

    private fun resetMaxeTurboMode() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "resetMAXETurboMode:")
        }
        // Runs before the restore below, so writing the saved value does not call toggleState.
        context.contentResolver.unregisterContentObserver(maxeObserver)
        // Restore the MAXE mode saved before entering the game, if any
        val prefs = maxeSettings.prefs
        // When no default was saved, as when the MAXE branch of setActivePackage never ran,
        // maxe_mode is left as it is.
        val maxeModeDefault: Int? = if (!prefs.contains("maxe_mode")) {
            null
        } else {
            val mode = prefs.getInt("maxe_mode", 0)
            if (DebugFlags.DEBUG) {
                Log.d(SettingsStore.TAG, "getMAXEModeDefault = $mode")
            }
            mode
        }
        if (maxeModeDefault != null) {
            setMaxeTurboMode(maxeModeDefault)
            // Called with true here, where entry passes false.
            maxeSettings.setMaxeModeDefault(maxeModeDefault, true)
        }
    }

    private fun setMaxeTurboMode(mode: Int) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setMAXETurboMode: mode=$mode")
        }
        MotorolaSettings.Global.putInt(
            context.contentResolver,
            "maxe_mode",
            mode
        )
        val uri: Uri = MotorolaSettings.Global.getUriFor("maxe_mode")
        // Notifies observers of maxe_mode explicitly after the write, using the flag 32768.
        context.contentResolver.notifyChange(uri, null, 32768)
    }

    companion object {
        private val TAG = DebugFlags.LogTags.getLogTag()

        /**
         * The same tag, for the Java helpers that show this feature's dialogs and toasts.
         */
        @JvmField val logTag: String = TAG
    }
}
