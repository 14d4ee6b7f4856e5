/*
 * Tracks a 0/1 touch-sensitivity value for the current game package and sends it to
 * MotoExtendManager as the touch_enhance_enable entry of a game options bundle. setActivePackage
 * loads the saved value from AppsManagerFacade on an IO coroutine and sends it when it is on.
 * toggleState flips the value, saves it for the package, and, during a session, sends it and
 * notifies listeners. refresh ends the session: it sends 0 if the feature was on and clears the
 * package, the value and the listeners. gameStats and odfLogger are lateinit and must be assigned
 * before these coroutines reach them.
 */
package features

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags.LogTags
import com.motorola.gamemode.common.saveGameModeEntity
import com.motorola.gamemode.common.OdfLogger
import kotlinx.coroutines.SupervisorJob
import app.database.AppDefaults
import dorvaza.GameStats
import app.features.GameOptionsBundleHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet
import app.manager.AppsManagerFacade
import motorola.core_services.misc.MotoExtendManager
import tutorial.FeatureDescriptor
import model.FeatureItem

class TouchSensitivityHelper(private val context: Context) : Feature {

    companion object {
        @JvmField val TAG = LogTags.getLogTag()
    }

    private val extendManager: MotoExtendManager

    private val optionsStore: GameOptionsBundleHelper

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Holds 0 (off) or 1 (on). It is written on the calling thread and inside IO coroutines, and
     * only loadToken is volatile.
     */
    private var state = 0

    private val profileStore: AppsManagerFacade

    private val featureCallbacks = CopyOnWriteArraySet<FeatureStateListener>()

    /**
     * Read when state 1 is sent for an active game, so it must be assigned before then.
     */
    lateinit var gameStats: GameStats

    /**
     * Read at the end of each load started by setActivePackage.
     */
    lateinit var odfLogger: OdfLogger

    private var gamePackage = ""

    /**
     * True outside a game session. toggleState then only saves the value, without sending options
     * or notifying listeners.
     */
    private var idle = true

    /**
     * refresh, setActivePackage and toggleState all increment it, so a load that is still running
     * can tell it has been superseded.
     */
    @Volatile private var loadToken = 0

    init {
        // The !! makes construction throw if no manager instance is returned.
        extendManager = MotoExtendManager.getInstance(context)!!
        optionsStore = GameOptionsBundleHelper.getInstance(context)
        profileStore = AppsManagerFacade.getInstance(context)
    }

    override fun attachView(rootView: View?) {
        super.attachView(rootView)
    }

    override fun refresh() {
        if (LogTags.isDebug()) Log.d(TAG, "exitGameMode : package = $gamePackage")

        idle = true
        // Makes any running load from setActivePackage discard its result.
        loadToken++

        if (state > 0) {
            // The device is told to disable the feature only when it was on. The package and value
            // are then cleared.
            resetGameOptions()
            state = 0
            gamePackage = ""
        }
        // Listeners are cleared here, so they must be added again for each session.
        featureCallbacks.clear()
    }

    override fun isSupported(): Boolean {
        val featureSupported = context.resources.getBoolean(R.bool.config_touchSensitivitySupported)
        if (!featureSupported) {
            return false
        }

        // A NoSuchMethodError from the manager is treated as the feature being unsupported.
        val isFeatureSupported = try {
            extendManager.isTouchEnhanceSupported
        } catch (e: NoSuchMethodError) {
            if (LogTags.isDebug()) Log.e(TAG, e.localizedMessage, e)

            false
        }

        if (LogTags.isDebug()) Log.d(TAG, "isFeatureSupported = $isFeatureSupported")

        return isFeatureSupported
    }

    override fun getVersion(): Double {
        return if (isSupported()) 1.0 else 0.0
    }

    override fun resetState(isGameRunning: Boolean) {
    }

    override fun setActivePackage(packageName: String) {
        if (LogTags.isDebug()) Log.d(TAG, "enterGameMode : Game package = $packageName")

        val handler = android.os.Handler(context.mainLooper)
        gamePackage = packageName
        idle = false

        if (isSupported()) {
            // Stores the token taken at launch. If refresh, another setActivePackage or a toggle
            // increments loadToken during the query, this result is dropped.
            val token = ++loadToken
            scope.launch {
                var entity = profileStore.queryAppCategory(gamePackage)
                if (token != loadToken) {
                    return@launch
                }
                if (entity == null) {
                    // A package with no saved row falls back to AppDefaults for its value.
                    entity = AppDefaults.createDefaultGameMode(gamePackage)
                }
                state = entity.touchSensitivityState
                if (state > 0) {
                    updateGameModeState(true)
                }
                val activated = state > 0
                odfLogger.log(OdfLogger.FeatureType.FEATURE, "Touch sensitivity init $activated")
            }

        }
    }

    private suspend fun updateGameModeState(isGameActive: Boolean) {
        if (!isGameActive) {
            resetGameOptions()
            return
        }

        // Takes the helper's bundle for gamePackage and overwrites touch_enhance_enable with the
        // current state.
        val options = optionsStore.getGameOptionsBundle(isGameActive, gamePackage, 0)
        if (isGameActive) {
            options.putInt("touch_enhance_enable", state)

            // Counts only when the value sent is on. For example, a toggle from 0 to 1 counts
            // once, and a toggle from 1 to 0 does not.
            if (state == 1) {
                gameStats.incrementCount("touch")
            }
        }

        if (LogTags.isDebug()) Log.d(TAG, "GameOptionsBundle : isActive = $isGameActive \n Game Options : $options")

        try {
            extendManager.setGameModeState(isGameActive, options)
        } catch (e: NoSuchMethodError) {
            if (LogTags.isDebug()) Log.e(TAG, e.localizedMessage, e)
        }
    }

    override fun getDescription(): FeatureDescriptor {
        return FeatureDescriptor(R.integer.touch_sensitivity_feature_id, R.string.perf_feature_tutorial_touch_sensitivity_title)
    }

    override fun getState(): Int {
        return state
    }

    override fun getTutorialPages(displaySimPage: Boolean): ArrayList<FeatureItem> {
        val list: ArrayList<FeatureItem> = ArrayList()
        val anim: Int
        if (displaySimPage) {
            anim = R.raw.touch_sensitivity
        } else {
            anim = R.raw.gc_touch_sensitivity
        }
        list.add(FeatureItem(
                animationResId = anim,
                titleResId = R.string.perf_feature_tutorial_touch_sensitivity_title,
                descriptionResId = R.string.perf_feature_tutorial_touch_sensitivity_desc
        ))
        return list
    }

    override fun isAllowedFor(packageName: String?): Boolean {
        return super.isAllowedFor(packageName)
    }

    override fun addStateListener(featureCb: FeatureStateListener) {
        featureCallbacks.add(featureCb)
    }

    override fun toggleState(settings: Bundle?): Boolean {
        if (LogTags.isDebug()) Log.d(TAG, "toggleTouchSensitivity")

        //0 indicates touch sensitivity OFF
        //1 indicates touch sensitivity ON
        state = state xor 1
        // Stops a pending load in setActivePackage from overwriting the value just toggled.
        loadToken++
        val packageName = gamePackage
        // The package and value are copied now, so the coroutine saves what was toggled even if
        // refresh clears the fields meanwhile.
        val newState = state
        scope.launch{
            setSensitivityForPackage(packageName, newState)

            // When idle, the choice is only stored and takes effect at the next setActivePackage.
            if (idle) {
                return@launch
            }

            updateGameModeState(true)
            featureCallbacks.forEach {
                // Listeners receive true only when the new value is 1.
                it.onFeatureStateChanged(R.integer.touch_sensitivity_feature_id, newState == 1)
            }
        }

        return true
    }

    private suspend fun setSensitivityForPackage(packageName: String, enabled: Int) {
        if (LogTags.isDebug()) Log.d(TAG, "Set touch sensitivity; enabled = $enabled, package = $packageName")

        // Reads the existing row or builds a default, sets the field, then saves it through
        // saveGameModeEntity.
        var entity = profileStore.queryAppCategory(packageName)

        if (entity == null) {
            entity = AppDefaults.createDefaultGameMode(packageName)
        }
        entity.touchSensitivityState = enabled
        saveGameModeEntity(context, entity)
    }

    private fun resetGameOptions() {
        // Runs on the caller's thread and sends touch_enhance_enable as 0 with the active flag
        // false.
        val options = optionsStore.getBundleForPackage(gamePackage, 0)
        options.putInt("touch_enhance_enable", 0)

        if (LogTags.isDebug()) Log.d(TAG, "GameOptionsBundle : isActive = false \n Game Options : $options")

        extendManager.setGameModeState(false, options)
    }
}
