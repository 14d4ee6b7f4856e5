/*
 * Sends the platform's game mode state for a gesture-blocking key feature, and flips that blocking
 * through the injected FeatureBlockManager under id -1. setActivePackage stores the game package
 * and, if the feature is supported and isFeatureAllowed(-1) is true, launches an IO coroutine that
 * pushes an active game options bundle for that package. toggleState negates the id -1 flag and
 * pushes the active state again, and refresh sends the inactive state and clears the package. The
 * mutable packageName is shared by these paths and is read by each coroutine only when it runs.
 */
package features

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.isGAKeySupported
import com.motorola.gamemode.common.isRedKeySupported
import kotlinx.coroutines.SupervisorJob
import dagger.hilt.android.qualifiers.ApplicationContext
import tutorial.FeatureDescriptor
import app.features.GameOptionsBundleHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import motorola.core_services.misc.MotoExtendManager

class MyKeyBlockGestureHelper @Inject constructor(
    @ApplicationContext
    private val context: Context
) : Feature {
    /**
     * Current game package, empty until setActivePackage and again after refresh; bundles are
     * built from whatever value it holds when they are requested.
     */
    private var packageName: String = ""
    /**
     * SupervisorJob keeps one failing launch from cancelling the scope or its other launches.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Both managers are nullable and used through ?., so with a null instance the bundle is null
     * or the platform call is skipped.
     */
    private val featureManager: GameOptionsBundleHelper? = GameOptionsBundleHelper.getInstance(context)
    private val motoExtendManager: MotoExtendManager? = MotoExtendManager.getInstance(context)

    /**
     * Field-injected, so it must be set before toggleState or setActivePackage runs, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var blockGestureHelper: FeatureBlockManager

    override fun resetState(reset: Boolean) {
    }

    /**
     * Requires the config flag and at least one of the two key checks; && short-circuits, so the
     * key checks run only when the flag is true.
     */
    override fun isSupported(): Boolean {
        return context.resources.getBoolean(R.bool.config_myKeyBlockGestureSupported) && (
            isGAKeySupported(context) || isRedKeySupported(
                context
            )
            )
    }

    override fun getState(): Int {
        return 0
    }

    /**
     * Writes the negation of the current id -1 value, e.g. isFeatureAllowed(-1) true leads to
     * setFeatureBlocked(-1, false); returns true before the asynchronous push completes.
     */
    override fun toggleState(bundle: Bundle?): Boolean {
        val isGestureCurrentlyBlocked = blockGestureHelper.isFeatureAllowed(-1)
        if (DebugFlags.DEBUG) {
            Log.d(
                logTag,
                "toggleMyKeyBlockGesture : blockGesture = ${!isGestureCurrentlyBlocked}"
            )
        }
        blockGestureHelper.setFeatureBlocked(-1, !isGestureCurrentlyBlocked)
        scope.launch { updateGameModeState(true) }
        return true
    }

    override fun addStateListener(featureCb: FeatureStateListener) {
        TODO()
    }

    override fun getDescription(): FeatureDescriptor? {
        return null
    }

    override fun refresh() {
        if (DebugFlags.DEBUG) Log.d(logTag, "exitGameMode : package = $packageName")
        // The reset happens before packageName is cleared, so the inactive bundle is built for the
        // game being left.
        if (isSupported()) {
            resetGameModeState()
            packageName = ""
        }
    }

    override fun setActivePackage(packageName: String) {
        if (DebugFlags.DEBUG) Log.d(logTag, "enterGameMode : Game package = $packageName")
        this.packageName = packageName
        if (isSupported()) {
            if (blockGestureHelper.isFeatureAllowed(-1)) {
                scope.launch {
                    // Drops the push if another package became active while this coroutine waited
                    // to run.
                    if (this@MyKeyBlockGestureHelper.packageName != packageName) return@launch
                    updateGameModeState(true)
                }
            }
        }
    }

    private suspend fun updateGameModeState(isActive: Boolean) {
        if (DebugFlags.DEBUG) Log.d(logTag, "setGameModeState")
        if (!isActive) {
            resetGameModeState()
            return
        }
        // Built from the packageName field at run time, not from the value passed to
        // setActivePackage.
        val bundle = featureManager?.getGameOptionsBundle(isActive, packageName, 0)
        if (DebugFlags.DEBUG) Log.d(logTag, "GameOptionsBundle : isActive = $isActive \n Game Options : $bundle")
        try {
            motoExtendManager?.setGameModeState(isActive, bundle)
        } catch (e: NoSuchMethodError) {
            // Platform builds without this MotoExtendManager API
            Log.e(logTag, e.localizedMessage, e)
        }
    }

    private fun resetGameModeState() {
        val bundle = featureManager?.getBundleForPackage(packageName, 0)
        if (DebugFlags.DEBUG) Log.d(logTag, "resetGameModeState \n Game Options : $bundle")
        // Runs on the caller's thread, not on the scope.
        motoExtendManager?.setGameModeState(false, bundle)
    }

    companion object {
        private val logTag = DebugFlags.LogTags.getLogTag()
    }
}
