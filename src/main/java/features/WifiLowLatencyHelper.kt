/*
 * Controls a Wi-Fi low latency option for the active game: whether the device supports it, whether
 * a package qualifies, the saved per-game choice, and the game mode bundle sent to
 * MotoExtendManager with a low latency flag. The enabled and packageName fields hold the state for
 * the current game. setActivePackage loads the saved choice and, if it is on, pushes the active
 * state; toggleState flips it, pushes, saves it and notifies listeners; refresh clears listeners
 * and, when supported, sends the inactive state and resets both fields. Coroutines run on the main
 * dispatcher, with only the database save moved to IO.
 */
package features

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.TAG
import com.motorola.gamemode.common.getGameModeEntity
import com.motorola.gamemode.common.saveGameModeEntity
import kotlinx.coroutines.SupervisorJob
import dagger.hilt.android.qualifiers.ApplicationContext
import tutorial.FeatureDescriptor
import model.FeatureItem
import dorvaza.GameStats
import app.features.GameOptionsBundleHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import motorola.core_services.misc.MotoExtendManager

class WifiLowLatencyHelper
    @Inject
    constructor(@ApplicationContext private val context: Context) : Feature {
        // In-memory choice for the current game, loaded from the saved entity, flipped by
        // toggleState and cleared by refresh; getState maps it to 1 or 0.
        private var enabled = false
        private var packageName: String = ""
        // Main dispatcher, so coroutine bodies touch enabled, packageName and featureCallbacks on
        // the main thread.
        private val scope =
            CoroutineScope(Dispatchers.Main + SupervisorJob())
        // A set, so a listener added twice is held once; refresh empties it, so listeners must
        // register again after each refresh.
        private val featureCallbacks = HashSet<FeatureStateListener>()

        // Field-injected; used only when the active state is pushed with enabled true.
        @Inject
        lateinit var gameStats: GameStats

        // A null or blank name returns false without any lookup; otherwise the result is true only
        // when the feature is supported and the package's manifest requests INTERNET.
        override fun isAllowedFor(packageName: String?): Boolean {
            if (packageName.isNullOrBlank()) {
                return false
            }
            var doesPackageRequireInternet = false
            val isFeatureSupported: Boolean = isSupported()
            if (isFeatureSupported) {
                doesPackageRequireInternet =
                    try {
                        val manager: PackageManager = context.packageManager
                        val packageInfo = manager.getPackageInfo(
                            packageName,
                            PackageManager.GET_PERMISSIONS
                        )
                        // requestedPermissions is null for a package requesting no permissions;
                        // the null from ?. compares unequal to true, giving false.
                        packageInfo.requestedPermissions?.contains(Manifest.permission.INTERNET) == true
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e(TAG, e.stackTrace.toString())
                        false
                    }
                if (DebugFlags.DEBUG) Log.d(
                    TAG,
                    "doesPackageRequireInternet: $doesPackageRequireInternet"
                )
            }
            if (DebugFlags.DEBUG) Log.d(
                logTag,
                "isFeatureSupported: pkg:$packageName ${doesPackageRequireInternet && isFeatureSupported}"
            )
            return (doesPackageRequireInternet && isFeatureSupported)
        }

        override fun getVersion(): Double {
            // Version 1.0 when supported, 0.0 otherwise.
            return if (isSupported()) 1.0 else 0.0
        }

        override fun resetState(reset: Boolean) {
            // With reset false this does nothing.
            if (reset) {
                resetGameModeState()
            }
        }

        override fun isSupported(): Boolean {
            // Needs both the device config flag and the platform ability
            val isFeatureSupported: Boolean = context.resources.getBoolean(
                R.bool.config_wifiLowLatencySupported
            ) && MotoExtendManager.getInstance(context).gameModeStateAbilities.contains(
                "game_wifi_low_latency"
            )
            // The platform abilities query runs only when the config flag is true, because &&
            // short-circuits.
            if (DebugFlags.DEBUG) Log.d(logTag, "isFeatureSupported: $isFeatureSupported")
            return isFeatureSupported
        }

        override fun toggleState(bundle: Bundle?): Boolean {
            if (DebugFlags.DEBUG) Log.d(logTag, "toggleState: newState=${!enabled}")
            // The flip happens before the coroutine, so getState shows the new value at once. The
            // coroutine saves and reports the value and package captured at this point.
            enabled = !enabled
            val state = enabled
            val pkg = packageName
            // Order inside is push, then save, then notify. updateGameModeState reads enabled and
            // packageName when it runs, while the save and the listeners get the captured values.
            scope.launch {
                updateGameModeState(true)
                setWifiLatencyInDb(pkg, state)
                // Listeners receive the feature id resource and the new state, on the main thread,
                // after the save has finished.
                featureCallbacks.forEach {
                    it.onFeatureStateChanged(
                        R.integer.wifi_low_latency_feature_id,
                        state
                    )
                }
            }
            return true
        }

        override fun getTutorialPages(isPortrait: Boolean): ArrayList<FeatureItem> {
            val featurePages = ArrayList<FeatureItem>()

            // Portrait gets one video and any other orientation the other; the list always has
            // exactly one page.
            val videoId = if (isPortrait) {
                R.raw.wifi_latency
            } else {
                R.raw.gc_wifi_latency
            }
            val page = FeatureItem(
                animationResId = videoId,
                titleResId = R.string.pref_title_wifi_low_latency,
                descriptionResId = R.string.pref_desc_wifi_low_latency
            )

            featurePages.add(page)
            return featurePages
        }

        override fun addStateListener(featureCb: FeatureStateListener) {
            featureCallbacks.add(featureCb)
        }

        override fun getState(): Int {
            return if (enabled) 1 else 0
        }

        override fun getDescription(): FeatureDescriptor {
            return FeatureDescriptor(
                R.integer.wifi_low_latency_feature_id,
                R.string.pref_title_wifi_low_latency
            )
        }

        override fun refresh() {
            if (DebugFlags.DEBUG) Log.d(logTag, "exitGameMode: ")
            // Listeners are cleared even when the feature is unsupported.
            featureCallbacks.clear()
            if (isSupported()) {
                // Reset runs before packageName is cleared, so the inactive bundle is built for
                // the game being left.
                resetGameModeState()
                enabled = false
                packageName = ""
            }
        }

        override fun setActivePackage(packageName: String) {
            if (DebugFlags.DEBUG) Log.d(logTag, "enterGameMode: $packageName")
            this.packageName = packageName
            if (isSupported()) {
                scope.launch {
                    // Reads the saved settings for the package given here, not the field, which
                    // may change during the load.
                    val gameSettings = getGameModeEntity(context, packageName)
                    // If another setActivePackage ran meanwhile, the stale result is dropped and
                    // enabled is left alone.
                    if (this@WifiLowLatencyHelper.packageName != packageName) return@launch
                    enabled = gameSettings.wifiLowLatency
                    // When the saved choice is off, nothing is sent to the platform.
                    if (enabled) {
                        updateGameModeState(true)
                    }
                }
            }
        }

        // With isActive true, the bundle always carries the current enabled value. For example,
        // enabled true sends the flag true and increments wifi_cnt, while enabled false, as after
        // toggling off, sends the flag false with the active state and counts nothing.
        private suspend fun updateGameModeState(isActive: Boolean) {
            if (!isActive) {
                resetGameModeState()
                return
            }
            val bundle =
                GameOptionsBundleHelper.getInstance(context).getGameOptionsBundle(true, packageName, 0)
            bundle.putBoolean("game_mode_wifi_low_latency_enable", enabled)
            if (DebugFlags.DEBUG) Log.d(logTag, "GameOptionsBundle : isActive = $isActive \n Game Options : $bundle")
            MotoExtendManager.getInstance(context).setGameModeState(true, bundle)
            if (enabled) {
                gameStats.incrementCount("wifi_cnt")
            }
        }

        // Read-modify-write: loads the whole entity and changes only wifiLowLatency, so its other
        // saved fields keep their values.
        private suspend fun setWifiLatencyInDb(packageName: String, enabled: Boolean) {
            if (DebugFlags.DEBUG) {
                Log.d(logTag, "setWifiLatencyInDB; enabled = $enabled, package = $packageName")
            }
            val gameMode = getGameModeEntity(context, packageName)
            gameMode.wifiLowLatency = enabled
            withContext(Dispatchers.IO) { saveGameModeEntity(context, gameMode) }
        }

        // Sends the inactive game mode state with low latency switched off
        private fun resetGameModeState() {
            val bundle = GameOptionsBundleHelper.getInstance(context).getBundleForPackage(packageName, 0)
            // The flag is forced to false whatever enabled holds; this runs on the caller's
            // thread, not on the scope.
            bundle.putBoolean("game_mode_wifi_low_latency_enable", false)
            MotoExtendManager.getInstance(context).setGameModeState(false, bundle)
        }

        companion object {
            @JvmField val logTag = DebugFlags.LogTags.getLogTag()
        }
    }
