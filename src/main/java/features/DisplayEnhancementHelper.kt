/*
 * Switches a dark-aware display mode per game using one of two mechanisms, chosen once when the
 * object is built. Version 2.0 writes the secure display-inversion setting directly. Version 1.0
 * sends a "display_enhance_enable" flag inside a game-options bundle to MotoExtendManager. Version
 * 0.0 means the feature is unsupported. setActivePackage records the game, loads its saved state
 * on an IO coroutine and applies it; toggleState flips, applies, saves and reports the state;
 * refresh or resetState(true) restore the user's previous value. displayEnhanceState and
 * packageName are shared between the calling thread, the IO coroutines and the observer callback.
 */
package features

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import app.features.GameOptionsBundleHelper
import app.firstlaunch.SettingsStore
import app.gamemode.system.BuildFlags
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.isDisplayInversionEnabled
import com.motorola.gamemode.common.getGameModeEntity
import com.motorola.gamemode.common.saveGameModeEntity
import com.motorola.gamemode.common.setDisplayInversionEnabled
import tutorial.FeatureDescriptor
import model.FeatureItem
import dorvaza.GameStats
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import motorola.core_services.misc.MotoExtendManager

/**
 * Feature details impl
 */
class DisplayEnhancementHelper(private val context: Context) : Feature {
    /**
     * Holds 0 (off) or 1 (on). toggleState flips it with xor 1, setActivePackage loads it from the
     * stored game config, and under version 2.0 the observer overwrites it with the live setting.
     */
    private var displayEnhanceState = 0
    /**
     * Holds the user's inversion value, read on entry under version 2.0, so that refresh can write
     * it back when the game session ends.
     */
    private var settingValue = 0
    private var packageName = ""
    private val contentResolver: ContentResolver = context.contentResolver
    private val displayInversionUri: Uri =
        Settings.Secure.getUriFor("accessibility_display_inversion_enabled")
    /**
     * This observer is registered only under version 2.0. It re-reads the setting on every change,
     * including the writes this class makes itself, so the state follows edits made outside the
     * game panel.
     */
    private val displayEnhanceContentObserver: ContentObserver =
        object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                displayEnhanceState = isDisplayInversionEnabled(context)
            }
        }
    /**
     * toggleState notifies these listeners on the main thread. refresh empties the set, so
     * listeners must be added again for each session.
     */
    private val enhancementCallbacks: MutableSet<FeatureStateListener> = HashSet()
    private val secureSettingsHelper = SettingsStore(context)
    private val gameModeManager = MotoExtendManager.getInstance(context)
    private val displayEnhanceBundleHelper = GameOptionsBundleHelper.getInstance(context)
    /**
     * odfLogger and gameStats must be assigned before setActivePackage or toggleState runs.
     * Reading either before assignment throws, and the read happens inside the launched coroutine.
     */
    lateinit var odfLogger: OdfLogger
    lateinit var gameStats: GameStats
    /**
     * This value is computed once. SDK 30 with WRITE_SECURE_SETTINGS granted gives 2.0, even when
     * isDisplayEnhanceSupported is also true. Otherwise the manager flag gives 1.0, and anything
     * else gives 0.0. All other methods compare against these exact doubles.
     */
    private val version = if (BuildFlags.IS_SDK_30 && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_SECURE_SETTINGS
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        2.0
    } else if (MotoExtendManager.getInstance(context).isDisplayEnhanceSupported) {
        1.0
    } else {
        0.0
    }

    /**
     * The SupervisorJob keeps one failed launch from cancelling later ones, and all setting and
     * config work runs on IO rather than on the caller's thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * This is the version 1.0 path. When isActive is false it only sends the disable bundle.
     * Otherwise it sets value into the helper's options bundle for the current packageName. A
     * NoSuchMethodError is logged rather than thrown, so the state stays unapplied without a
     * crash.
     */
    private suspend fun applyGameModeState(isActive: Boolean, value: Int) {
        if (!isActive) { // Reset darkAware to off in exit
            disableGameModeState()
            return
        }
        val darkAwareBundle = displayEnhanceBundleHelper.getGameOptionsBundle(
            true,
            packageName,
            0
        )
        darkAwareBundle.putInt("display_enhance_enable", value)
        if (DebugFlags.DEBUG) {
            Log.d(
                TAG,
                "GameOptionsBundle : isActive = $isActive \n Game " +
                        "Options : $darkAwareBundle"
            )
        }
        try {
            gameModeManager.setGameModeState(isActive, darkAwareBundle)
        } catch (e: NoSuchMethodError) {
            Log.e(TAG, e.localizedMessage, e)
        }
    }

    /**
     * Saves the state into the stored per-game entity. The next setActivePackage call for that
     * package then starts from this value.
     */
    private suspend fun updateGameConfig(packageName: String, state: Int) {
        val config = getGameModeEntity(
            context, packageName
        )
        config.displayEnhancementState = state
        saveGameModeEntity(context, config)
    }

    override fun getVersion(): Double {
        return version
    }

    /**
     * Does nothing unless isRecovery is true. Under version 2.0 it restores the default kept in
     * the settings store rather than settingValue, and a null default leaves the setting
     * untouched.
     */
    override fun resetState(isRecovery: Boolean) {
        if (isRecovery) {
            if (DebugFlags.DEBUG) Log.d(TAG, "reset: isRecvery=$isRecovery")
            if (version == 2.0) {
                // unregister observer
                contentResolver.unregisterContentObserver(displayEnhanceContentObserver)
                val value = secureSettingsHelper.darkAwareDefault
                if (value != null) {
                    // restore the user default
                    settingValue = value
                    setDisplayInversionEnabled(context, settingValue)
                    secureSettingsHelper.setDarkAwareDefault(settingValue, true)
                }
            } else if (version == 1.0) {
                disableGameModeState()
            }
        }
    }

    override fun isSupported(): Boolean {
        if (DebugFlags.DEBUG) Log.d(TAG, "isFeatureSupported version = $version")
        return version > 0.0
    }

    /**
     * The flip happens at once, so getState sees it before the coroutine runs. state and pkg are
     * copied first, so the save goes to this game even if refresh clears packageName meanwhile.
     * For example, 0 becomes 1: inversion or the bundle is set to 1, dark_aw is counted, 1 is
     * saved and listeners receive true. The method always returns true.
     */
    override fun toggleState(parent: Bundle?): Boolean {
        // do a toggle here
        displayEnhanceState = displayEnhanceState xor 1
        val state = displayEnhanceState
        val pkg = packageName
        if (DebugFlags.DEBUG) Log.d(
            TAG, "toggleState: new state=$displayEnhanceState, version=$version",
        )
        scope.launch {
            if (version == 2.0) {
                setDisplayInversionEnabled(context, state)
            } else if (version == 1.0) {
                applyGameModeState(true, state)
            }
            if (state == 1) {
                gameStats.incrementCount("dark_aw")
            }
            updateGameConfig(pkg, state)
            withContext(Dispatchers.Main) {
                for (cb in enhancementCallbacks) {
                    cb.onFeatureStateChanged(
                        R.integer.display_enhancement_feature_id,
                        state == 1
                    )
                }
            }
        }
        return true
    }

    /**
     * Returns an empty list for version 0.0. The 2.0 page adds turn-on and no-thanks buttons and
     * uses a different description.
     */
    override fun getTutorialPages(showPromo: Boolean): ArrayList<FeatureItem> {
        val features = ArrayList<FeatureItem>()
        if (version == 1.0) features.add(
            FeatureItem(
                animationResId = if (showPromo) R.raw.dark_aware else R.raw.gc_dark_aware,
                titleResId = R.string.perf_feature_tutorial_dark_aware_title, descriptionResId = R.string.pref_desc_dark_aware
            )
        ) else if (version == 2.0) features.add(
            FeatureItem(
                animationResId = if (showPromo) R.raw.dark_aware else R.raw.gc_dark_aware,
                titleResId = R.string.perf_feature_tutorial_dark_aware_title, descriptionResId = R.string.dark_aware_version_two_desc,
                negativeButtonResId = R.string.no_thanks_btn, positiveButtonResId = R.string.turn_on_btn
            )
        )
        return features
    }

    override fun addStateListener(featureCb: FeatureStateListener) {
        enhancementCallbacks.add(featureCb)
    }

    override fun getState(): Int {
        return displayEnhanceState
    }

    override fun getDescription(): FeatureDescriptor =
        FeatureDescriptor(
            featureIdRes = R.integer.display_enhancement_feature_id,
            title = R.string.perf_feature_tutorial_dark_aware_title
        )

    /**
     * Ends the session. Version 2.0 stops observing, writes back settingValue and stores it as the
     * default; version 1.0 sends the disable bundle. These run on the caller's thread, then state,
     * package and listeners are reset.
     */
    override fun refresh() {
        if (DebugFlags.DEBUG) Log.d(TAG, "exitGameMode : package = $packageName")
        if (version == 2.0) {
            // unregister observer
            contentResolver.unregisterContentObserver(displayEnhanceContentObserver)
            // restore to default
            setDisplayInversionEnabled(context, settingValue)
            secureSettingsHelper.setDarkAwareDefault(settingValue, true)
        } else if (version == 1.0) {
            disableGameModeState()
        }
        displayEnhanceState = 0
        packageName = ""
        enhancementCallbacks.clear()
    }

    /**
     * packageName is set before the coroutine starts, and the check after the config read drops
     * the result if refresh or another game has replaced it. Under version 2.0 the user's live
     * value is saved as the default before the game's value is written. Version 1.0 calls the
     * service only when the saved state is 1.
     */
    override fun setActivePackage(packageName: String) {
        this.packageName = packageName
        if (DebugFlags.DEBUG) Log.d(
            TAG,
            "enterGameMode : Game package = $packageName version = $version"
        )
        if (isSupported()) {
            scope.launch {
                val config = getGameModeEntity(
                    context,
                    this@DisplayEnhancementHelper.packageName
                )
                // Game mode may have been exited while the config was read.
                if (this@DisplayEnhancementHelper.packageName != packageName) return@launch
                displayEnhanceState = config.displayEnhancementState
                if (version == 2.0) {
                    settingValue = isDisplayInversionEnabled(context)
                    secureSettingsHelper.setDarkAwareDefault(settingValue, false)
                    // register observer
                    contentResolver.registerContentObserver(
                        displayInversionUri,
                        false,
                        displayEnhanceContentObserver
                    )
                    // change the value based on what is set by the user for
                    // the game
                    setDisplayInversionEnabled(context, displayEnhanceState)
                } else if (version == 1.0 && displayEnhanceState == 1) {
                    // set the current value in game mode service
                    applyGameModeState(true, displayEnhanceState)
                }
                if (displayEnhanceState == 1) {
                    gameStats.incrementCount("dark_aw")
                }
                val active = displayEnhanceState > 0
                odfLogger.log(OdfLogger.FeatureType.FEATURE, "Display enhancement init $active")
            }
        }
    }

    /**
     * Builds the bundle from getBundleForPackage with display_enhance_enable set to 0 and sends
     * isActive false. Unlike applyGameModeState, any NoSuchMethodError from setGameModeState
     * reaches the caller.
     */
    private fun disableGameModeState() {
        val gameOptions = displayEnhanceBundleHelper.getBundleForPackage(
            packageName,
            0,
        )
        gameOptions.putInt("display_enhance_enable", 0)
        gameModeManager.setGameModeState(false, gameOptions)
    }

    companion object {
        @JvmField val TAG = DebugFlags.LogTags.getLogTag()
    }
}
