/*
 * Decides whether the acoustic lighting feature may run for the current game, and drives a
 * separate audio capture service by sending it start and stop intents. onGameStarted records the
 * package and display; on display 0 it also registers a configuration receiver and calls
 * autoStart. autoStart reads the saved per-game setting off the main thread and requests capture
 * only in landscape. States reported through notifyStateChanged go to the registered callbacks and
 * are saved to the game list, and the lifecycle observer tracks whether the service exists so
 * onGameStopped can stop it.
 */
package com.motorola.gamemode.features

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.widget.Toast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.acousticlight.AcousticLightUtils
import com.motorola.gamemode.acousticlight.GMAudioCaptureService
import com.motorola.gamemode.instrumentation.GameStats
import com.motorola.gamemode.ui.DisplayHelper

import feature.FeatureCallback
import feature.GameFeature

import gamelist.AppScope
import gamelist.GameListManager

import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import manager.FeatureManager

import motorola.wrap.android.content.pm.ApplicationInfo_wrap

import tutorial.TutorialItem

import util.AppConfig
import util.AppUtils
import util.CpuInfo
import util.DeviceInfo

class AcousticLightingHelper(private val context: Context) : GameFeature {

    /**
     * These lateinit managers must be assigned before autoStart or notifyStateChanged runs, or
     * they throw UninitializedPropertyAccessException.
     */
    lateinit var mPreferenceManager: GMPreferenceManager

    lateinit var mGameListManager: GameListManager

    lateinit var mGameStats: GameStats

    private var featureManager: FeatureManager? = null

    /**
     * Last value given to notifyStateChanged: 1 means active, 0 means off, 3 is reset to 0 on game
     * stop, and 2 keeps showStartToast set.
     */
    private var state = 0

    /**
     * Seeded as 1 or 0 from the saved setting in autoStart, then set by states 0 and 1; decides
     * whether state 3 is saved.
     */
    private var lastState = 0

    private var displayId = 0

    /**
     * Compared on each configuration broadcast so only a real rotation change acts.
     */
    private var lastRotation = 0

    /**
     * Set by onGameStopped so a later state 0 report neither saves a setting nor shows a toast.
     */
    private var stopped = false

    /**
     * Set only by a click, so the start toast follows user-started captures, not auto starts.
     */
    private var showStartToast = false

    /**
     * True between the service's onCreate and onDestroy, so onGameStopped can stop a running
     * service even when state is not 1.
     */
    private var captureServiceActive = false

    private val callbacks = HashSet<FeatureCallback>()

    private var packageName: String = ""

    /**
     * One Toast reused for every message, created lazily in showToast; clearing it makes pending
     * posts show nothing.
     */
    private var toast: Toast? = null

    val featureId: Int
        get() = getFeatureIdValue()

    init {
        featureManager = FeatureManager.getInstance(context)
    }

    /**
     * Support is computed even for a null or blank package; being enabled needs support plus
     * package allowance.
     */
    override fun isFeatureEnabled(packageName: String?): Boolean {
        val isSupported = isFeatureSupported()
        if (packageName == null || packageName.isBlank()) {
            return false
        }
        if (AppConfig.isDebug()) {
            Log.d(TAG, "isFeatureEnabled: $isSupported")
        }
        if (!isSupported || !isPackageAllowed(packageName)) {
            return false
        }
        return true
    }

    override fun onReset(force: Boolean) {
        toast = null
    }

    /**
     * The resource flag must be true, and either the device model is listed or the hardware
     * thresholds are met.
     */
    override fun isFeatureSupported(): Boolean {
        return (context.resources.getBoolean(R.bool.config_acousticLightingSupported)
                && (isDeviceWhitelisted() || isDeviceSupported()))
    }

    /**
     * Toggles the feature: stops the service when state is 1, otherwise requests capture for the
     * stored package, which is empty before onGameStarted. Always reports the click as handled.
     */
    override fun onFeatureClicked(bundle: Bundle?): Boolean {
        showStartToast = true
        if (isActive()) {
            stopCaptureService()
        } else {
            requestAudioCapture(packageName)
        }
        return true
    }

    /**
     * Replays the current state to every registered callback, not just the new one; states other
     * than 0 and 1 send nothing.
     */
    override fun registerCallback(featureCb: FeatureCallback) {
        Log.d(TAG, "registerCallback $featureCb")
        callbacks.add(featureCb)
        if (state != 0) {
            if (state == 1) {
                for (callbackItem in callbacks) {
                    callbackItem.onFeatureStateChanged(true, featureId)
                }
            }
        } else {
            for (callbackItem in callbacks) {
                callbackItem.onFeatureStateChanged(false, featureId)
            }
        }
    }

    override fun getTutorialItems(isOverlay: Boolean): ArrayList<TutorialItem> {
        val itemList = ArrayList<TutorialItem>()

        itemList.add(
            TutorialItem(
                titleRes = R.string.acoustic_light_setting_title,
                descriptionRes = R.string.acoustic_light_tut_desc_first
            )
        )

        itemList.add(
            TutorialItem(
                titleRes = R.string.acoustic_light_setting_title,
                descriptionRes = R.string.acoustic_light_tut_desc_second
            )
        )

        // Overlay items use the dark asset file, the others use the raw resource.
        for (item in itemList) {
            if (isOverlay) {
                item.setAnimationAsset("acoustic_lights_dark.json")
            } else {
                item.setAnimationRes(R.raw.acoustic_lights)
            }
        }

        return itemList
    }

    override fun onGameStarted(packageName: String, id: Int) {
        this.stopped = false
        this.packageName = packageName
        this.displayId = id
        // Only display 0 gets the rotation receiver and auto start; other displays just record
        // package and id.
        if (this.displayId == 0) {
            context.registerReceiver(configurationReceiver, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))
            this.lastRotation = DisplayHelper.getDisplay(context, this.displayId).rotation
            autoStart()
        }
    }

    override fun onGameStopped() {
        this.packageName = ""
        this.stopped = true
        // Unregistering throws when the receiver was never registered, e.g. for a game on a
        // non-zero display.
        try {
            context.unregisterReceiver(configurationReceiver)
        } catch (e: Exception) {
            // Exception indicates already unregistered
        }
        if (isActive() || captureServiceActive) {
            stopCaptureService()
        }
        callbacks.clear()
        // Only state 3 is reset; other states survive into the next game.
        if (state == 3) {
            state = 0
        }
        toast = null
    }

    private fun autoStart() {
        // The game list lookup suspends, so it runs in AppScope, and the capture decision returns
        // to Main.
        AppScope.get().launch {
            val isEnabledInList = isAcousticLightEnabled(packageName)
            lastState = if (isEnabledInList) 1 else 0
            withContext(Dispatchers.Main) {
                if (isFeatureEnabled(packageName)
                    && canCaptureAudio(packageName)
                    && isEnabledInList
                    && state == 0) {
                    // Portrait skips the start; the configuration receiver calls autoStart again
                    // once the display turns to landscape.
                    if (!isPortraitRotation(lastRotation)) {
                        requestAudioCapture(packageName)
                    }
                }
            }
        }
    }

    private suspend fun isAcousticLightEnabled(packageName: String): Boolean {
        val game = mGameListManager.getGame(packageName)
        // An unknown game counts as disabled.
        return if (game != null) {
            val list = game.featureSettings
            if (AppConfig.isDebug()) {
                Log.d(TAG, "isAcousticLightEnabled: $packageName $list")
            }
            AcousticLightUtils.isEnabled(list)
        } else {
            false
        }
    }

    /**
     * Starts from the package allowance and ANDs in the app's playback capture flag; if the
     * wrapper class is missing or the package is not found, the allowance alone is returned.
     */
    private fun canCaptureAudio(packageName: String): Boolean {
        var canCapture = isPackageAllowed(packageName)
        try {
            val info =
                context.packageManager.getApplicationInfo(packageName, 0)
            val allowed = ApplicationInfo_wrap.isAudioPlaybackCaptureAllowed(info)
            if (AppConfig.isDebug()) {
                Log.d(TAG, "isAudioPlaybackCaptureAllowed: $allowed")
            }
            canCapture = canCapture && allowed
        } catch (e: NoClassDefFoundError) {
            Log.e(TAG, "moto-core-services version mismatch")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "package $packageName not found")
        }

        return canCapture
    }

    private fun isDeviceSupported() : Boolean {
        val cores = CpuInfo.cores()
        val mips = CpuInfo.mips()
        val info = ActivityManager.MemoryInfo()
        context.getSystemService(ActivityManager::class.java).getMemoryInfo(info)
        // Total RAM in GiB, rounded up
        val ram = ceil(info.totalMem.toDouble() / (1024 * 1024 * 1024)).toInt()

        // All three thresholds must hold; e.g. 8 cores at 40 mips with 4 GiB fails.
        val supported = cores >= 6 && mips >= 38.0 && ram >= 6
        if (AppConfig.isDebug()) {
            Log.d(TAG, "isDeviceSupported: ${DeviceInfo.model()} cores: $cores " +
                    "mips: $mips RAM: $ram supported = $supported")
        }
        return supported
    }

    private fun isDeviceWhitelisted() : Boolean {
        val whitelistedDevices = context.resources.getStringArray(R.array.acoustic_light_whitelisted_devices)
        // Needs an exact match of the model string against the resource array.
        val whitelisted = DeviceInfo.model() in whitelistedDevices
        if (AppConfig.isDebug()) {
            Log.d(TAG, "isDeviceWhitelisted: ${DeviceInfo.model()} = $whitelisted")
        }
        return whitelisted
    }

    private fun isPackageAllowed(packageName: String): Boolean {
        return AppUtils.isPackageAllowed(packageName, context)
    }

    private fun isPortraitRotation(rotation: Int) = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180

    /**
     * Does nothing for an unknown game; otherwise rewrites featureSettings through updateState and
     * saves the game. The values come from notifyStateChanged.
     */
    private suspend fun setAcousticLightEnabled(packageName: String, value: Int) {
        val game = mGameListManager.getGame(packageName) ?: return
        if (AppConfig.isDebug()) {
            Log.d(TAG, "setAcousticLightEnabled: $packageName $value")
        }
        val newList = AcousticLightUtils.updateState(game.featureSettings, value)
        game.featureSettings = newList
        mGameListManager.updateGame(game)
    }

    /**
     * The toast is created with the not-supported text, but showToastNow or showToastDelayed
     * replaces it with resId before showing. Posting to the main looper lets callers on any thread
     * use it.
     */
    private fun showToast(resId: Int, delayMillis: Long = 0) {
        if (toast == null) {
            toast = Toast.makeText(context.applicationContext, R.string.acoustic_light_not_supported_toast, Toast.LENGTH_SHORT)
        }
        if (delayMillis == 0L) {
            Handler(Looper.getMainLooper()).post { showToastNow(resId) }
        } else {
            Handler(Looper.getMainLooper()).postDelayed({ showToastDelayed(resId) }, delayMillis)
        }
    }

    /**
     * If the toast was cleared before this runnable runs, nothing is shown.
     */
    private fun showToastNow(resId: Int) {
        toast?.setText(resId)
        toast?.show()
    }

    private fun showToastDelayed(resId: Int) {
        toast?.setText(resId)
        toast?.show()
    }

    /**
     * A null package, or one that cannot be captured, gets the not-supported toast instead of a
     * service request; failures to start the service are logged, not rethrown.
     */
    private fun requestAudioCapture(packageName: String?) {
        if (packageName != null && canCaptureAudio(packageName)) {
            val startIntent = Intent(context, GMAudioCaptureService::class.java)
            startIntent.action = "GMAudioCaptureService:REQUEST_AUDIO_CAPTURE"
            startIntent.putExtra("GMAudioCaptureService:Extra:PackageName", packageName)
            try {
                context.startService(startIntent)
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage, e)
            }
        } else {
            showToast(R.string.acoustic_light_not_supported_toast)
        }
    }

    /**
     * Stopping uses the same startService channel with a stop action; failures are only logged.
     */
    private fun stopCaptureService() {
        val stopIntent = Intent(context, GMAudioCaptureService::class.java)
        stopIntent.action = "GMAudioCaptureService:Stop"
        try {
            context.startService(stopIntent)
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage, e)
        }
    }

    /**
     * Reads the rotation of the stored displayId. Turning to portrait stops capture; turning to
     * landscape while off reruns autoStart, which checks the saved setting again.
     */
    private val configurationReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    val displayRotation = DisplayHelper.getDisplay(context, displayId).rotation

                    if (displayRotation != lastRotation) {
                        if (AppConfig.isDebug()) {
                            Log.d(TAG, "onReceive: screen orientation changed")
                        }
                        lastRotation = displayRotation
                        if (isPortraitRotation(displayRotation)) {
                            stopCaptureService()
                        } else {
                            if (state == 0) {
                                autoStart()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Repeated reports of the same state are ignored. State 0 tells callbacks false and, unless
     * the game stopped, saves value 1 and toasts. State 1 counts the use, tells callbacks true,
     * stops screen recording, saves value 0 and toasts only after a click. State 3 saves value 3
     * when the previous state was 1. lastState is not updated here, and the coroutine reads it
     * when it runs.
     */
    fun notifyStateChanged(state: Int) {
        if (this.state == state) {
            return
        }
        if (AppConfig.isDebug()) {
            Log.d(TAG, "notifyStateChanged: $state")
        }
        this.state = state
        if (this.state == 0) {
            for (callback in callbacks) {
                callback.onFeatureStateChanged(false, featureId)
            }
            if (!stopped) {
                AppScope.get().launch {
                    setAcousticLightEnabled(packageName, 1)
                }
                showToast(R.string.acoustic_light_stop_toast)
            }
            lastState = this.state
        } else if (this.state == 1) {
            mGameStats.incrementCount("al_cnt")
            for (callback in callbacks) {
                callback.onFeatureStateChanged(true, featureId)
            }
            featureManager?.stopFeature(R.integer.screenrecording_feature_id)
            AppScope.get().launch {
                setAcousticLightEnabled(packageName, 0)
            }
            if (showStartToast) {
                showToast(R.string.acoustic_light_start_toast)
            }
            lastState = this.state
        } else if (this.state == 3) {
            AppScope.get().launch {
                if (lastState == 1) {
                    setAcousticLightEnabled(packageName, 3)
                }
            }
        }
        // State 2 keeps the click flag, so a following state 1 after a click still shows the start
        // toast.
        if (this.state != 2) {
            showStartToast = false
        }
    }

    fun isActive(): Boolean {
        return (state == 1)
    }

    /**
     * Only flips captureServiceActive; it has effect only when attached to the capture service's
     * lifecycle.
     */
    val mAudioCaptureServiceLifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            if (AppConfig.isDebug()) {
                Log.d(TAG, "onCreate: GMAudioCaptureService")
            }
            captureServiceActive = true
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            if (AppConfig.isDebug()) {
                Log.d(TAG, "onDestroy: GMAudioCaptureService")
            }
            captureServiceActive = false
            super.onDestroy(owner)
        }
    }

    companion object {
        private val TAG = AppConfig.logTag()

        /**
         * Returns the resource id itself, not the integer value it refers to.
         */
        fun getFeatureIdValue(): Int {
            return R.integer.acousticlighting_feature_id
        }
    }
}
