/*
 * Applies a per-package display refresh rate through the extend manager's game-mode state, when
 * the device can force one. setActivePackage records the package. It then loads that package's
 * stored category, or a default one, on an IO coroutine and pushes the rate into a game options
 * bundle under "force_refresh_rate". toggleState takes a new rate from a Bundle, saves it to the
 * package's entity and pushes it the same way. refresh and resetState send a bundle with the rate
 * zeroed and clear both fields. The packageName and refreshRate fields are shared with the
 * coroutines, and gameStats and odfLogger must be assigned before those coroutines run.
 */
package features

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.database.AppDefaults
import app.features.GameOptionsBundleHelper
import app.manager.AppsManagerFacade
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.common.saveGameModeEntity
import dorvaza.GameStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tutorial.FeatureDescriptor
import motorola.core_services.misc.MotoExtendManager

class DisplayRefreshRateHelper(private val context: Context) : Feature {

    /**
     * Empty until setActivePackage sets it; refresh and resetState clear it, and the coroutines
     * read it when they run.
     */
    private var packageName: String = ""

    /**
     * -1 means no rate is chosen; getState returns this value truncated to an Int.
     */
    private var refreshRate = -1f

    lateinit var gameStats: GameStats

    lateinit var odfLogger: OdfLogger

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later launches.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val gameOptionsHelper: GameOptionsBundleHelper? =
        GameOptionsBundleHelper.getInstance(context)

    private val refreshRepository: AppsManagerFacade? =
        AppsManagerFacade.getInstance(context)

    private val extendManager = MotoExtendManager.getInstance(context)

    override fun isSupported(): Boolean {
        // Both the resource flag and the device check must pass before the extend manager is asked
        // about its abilities.
        val isSupported = context.resources
            .getBoolean(R.bool.config_displayRefreshRateSupported) &&
                ViewUtils.isSupportedDevice(context)
        if (!isSupported) {
            return isSupported
        }
        var hasForceRefreshRate = false
        // NoSuchMethodError is caught for a manager that lacks the ability query; support then
        // stays false.
        try {
            val modeAbilities = extendManager
                ?.getGameModeStateAbilities()
            hasForceRefreshRate = modeAbilities?.contains("force_refresh_rate")!!
        } catch (e: NoSuchMethodError) {
            Log.e(TAG, e.localizedMessage, e)
        }
        // True only when the reported abilities include "force_refresh_rate".
        return hasForceRefreshRate
    }

    /**
     * Does nothing when unsupported, so the package and rate are kept in that case.
     */
    override fun refresh() {
        if (isSupported()) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "exitGameMode; packageName=$packageName")
            }
            resetGameModeState()
            refreshRate = -1f
            packageName = ""
        }
    }

    /**
     * Builds the bundle for the current packageName, so callers must run it before they clear that
     * field, as refresh and resetState do.
     */
    private fun resetGameModeState() {
        val gameOptionBundle =
            gameOptionsHelper?.getBundleForPackage(packageName, 0)
        gameOptionBundle?.putFloat(
            "force_refresh_rate",
            0f
        )
        if (DebugFlags.DEBUG) {
            Log.d(
                TAG,
                "resetGameModeState \n Game Options : $gameOptionBundle"
            )
        }
        // Passing false switches the game-mode state off, with the rate written as zero.
        extendManager?.setGameModeState(
            false,
            gameOptionBundle
        )
    }

    override fun setActivePackage(packageName: String) {
        this.packageName = packageName
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "enterGameMode; packageName=$packageName")
        }
        if (isSupported()) {
            // The coroutine reads the packageName field when it runs, and stops if the field no
            // longer holds the package it was launched for.
            val launchedPackage = packageName
            scope.launch {
                if (this@DisplayRefreshRateHelper.packageName != launchedPackage) return@launch
                // A package with no stored category falls back to a default game mode entity built
                // for it.
                val appCategory =
                    refreshRepository!!.queryAppCategory(this@DisplayRefreshRateHelper.packageName)
                        ?: run {
                            AppDefaults.defaultLabel
                            AppDefaults.createDefaultGameMode(
                                this@DisplayRefreshRateHelper.packageName
                            )
                        }
                // Checked again after the query, because another setActivePackage may have
                // replaced the package while the query suspended.
                if (this@DisplayRefreshRateHelper.packageName != launchedPackage) return@launch
                refreshRate = appCategory.displayRefreshRate.toFloat()
                // A highPerformanceState of 2 skips applying the rate, though the log line below
                // still records it.
                val highGammaMode =
                    appCategory.highPerformanceState == 2
                // Example: a stored displayRefreshRate of 120 gives 120f, pushes 120 into the
                // bundle and reports 120 to gameStats under "refresh"; a stored -1 pushes nothing.
                if (refreshRate != -1f && !highGammaMode) {
                    updateGameOptions(true, refreshRate)

                    gameStats.updateValue(
                        value = refreshRate.toInt(), attrTagName = "refresh"
                    )
                }
                odfLogger.log(OdfLogger.FeatureType.FEATURE, "Display refresh rate init $refreshRate")
            }
        }
    }

    override fun toggleState(value: Bundle?): Boolean {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "toggleState")
        }
        // A bundle without "game_display_refresh_rate" yields -1; the field is set at once, so
        // getState reflects the new rate before the save finishes.
        refreshRate = value!!.getInt("game_display_refresh_rate", -1).toFloat()
        // packageName and refreshRate are read when the coroutine runs, so a reset or another
        // toggle before then changes what is saved.
        scope.launch {
            saveRefreshRate(packageName, refreshRate.toInt())
            updateGameOptions(true, refreshRate)

            gameStats.updateValue(
                value = refreshRate.toInt(), attrTagName = "refresh"
            )
        }
        return true
    }

    override fun addStateListener(featureCb: FeatureStateListener) {
        TODO()
    }

    override fun getState(): Int {
        return refreshRate.toInt()
    }

    override fun getDescription(): FeatureDescriptor? {
        return null
    }

    private suspend fun updateGameOptions(
        isEnable: Boolean,
        refreshRate: Float
    ) {
        if (!isEnable) {
            resetGameModeState()
            return
        }
        // Both callers pass true, so the bundle always comes from getGameOptionsBundle.
        val gameOptionBundle =
            gameOptionsHelper?.getGameOptionsBundle(isEnable, packageName, 0)
        gameOptionBundle?.putFloat(
            "force_refresh_rate",
            if (refreshRate == -1f) 0f else refreshRate
        )
        if (DebugFlags.DEBUG) {
            Log.d(
                TAG,
                "GameOptionsBundle : isActive = $isEnable \n Game Options : $gameOptionBundle"
            )
        }
        try {
            extendManager?.setGameModeState(
                isEnable,
                gameOptionBundle
            )
        } catch (e: NoSuchMethodError) {
            Log.e(TAG, e.localizedMessage, e)
        }
    }

    private suspend fun saveRefreshRate(packageName: String, refreshRate: Int) {
        if (DebugFlags.DEBUG) {
            Log.d(
                TAG,
                "setGameDisplayRefreshRateInDB; package = " + packageName
                        + ", value = " + refreshRate
            )
        }
        // Loads the existing entity or a default one, so only displayRefreshRate changes before
        // the save.
        val appCategory =
            refreshRepository!!.queryAppCategory(packageName)
                ?: AppDefaults.createDefaultGameMode(packageName)
        appCategory.displayRefreshRate = refreshRate
        saveGameModeEntity(context, appCategory)
    }

    /**
     * Clears state the same way refresh does, but only when packageState is true.
     */
    override fun resetState(packageState: Boolean) {
        if (isSupported() && packageState) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "reset")
            }
            resetGameModeState()
            refreshRate = -1f
            packageName = ""
        }
    }

    /**
     * FEATURE_ID holds an R.integer resource id, not the integer value; read it through resources
     * to get the number.
     */
    companion object {
        val TAG = DebugFlags.LogTags.getLogTag()

        /** Identifier for the feature. */
        @JvmField
        val FEATURE_ID =
            R.integer.display_refresh_rate_feature_id
    }
}
