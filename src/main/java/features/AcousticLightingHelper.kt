/*
 * Drives an audio-capture lighting feature for the game in focus by sending start and stop intents
 * to GMAudioCaptureService and tracking the state that comes back. setActivePackage records the
 * package, registers a configuration receiver and launches an auto-start job. Turning to landscape
 * may auto-start capture, and turning to portrait stops it. State changes arrive through
 * notifyStateChanged, which updates currentState, notifies listeners, stops screen recording on
 * start and saves a per-app value into alControls. refresh undoes setActivePackage, and
 * lifecycleObserver keeps serviceActive in step with the service's lifecycle.
 */
package features

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.gamemode.system.BuildFlags
import com.motorola.gamemode.R
import com.motorola.gamemode.acousticlight.GMAudioCaptureService
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.DeviceInfo
import com.motorola.gamemode.common.ViewUtils
import androidx.core.content.ContextCompat
import app.compat.ReceiverRegistrar
import app.callbacks.DisplayUtils
import tutorial.FeatureDescriptor
import model.FeatureItem
import app.gamemode.AppListProvider
import gamelist.GameScope
import kotlinx.coroutines.launch
import lighting.LightingSettings
import app.features.FeatureManager
import motorola.wrap.android.content.pm.ApplicationInfo_wrap
import dorvaza.GameStats

class AcousticLightingHelper(private val context: Context) : Feature {

    lateinit var gameListManager: AppListProvider
    lateinit var gameStats: GameStats

    /**
     * Holds STATE_OFF, STATE_ON or STATE_LOCKED. Only notifyStateChanged moves it forward, and
     * refresh can only drop LOCKED back to OFF.
     */
    private var currentState = STATE_OFF
    /**
     * Updated only after ON or OFF transitions, so during LOCKED it still holds the state from
     * before the lock.
     */
    var lastState = STATE_OFF
    /**
     * Baseline for the rotation receiver, captured in setActivePackage so that only a real change
     * of rotation triggers auto-start or stop.
     */
    var lastRotation = 0
    /**
     * True from refresh until the next setActivePackage, so an OFF that follows a
     * refresh-triggered stop does not save 1 over the app's setting.
     */
    private var stopped = false
    private var serviceActive = false
    private val actionController: FeatureManager? = FeatureManager.factory.getInstance(context)
    /**
     * A set, so registering the same listener twice keeps one entry. refresh clears it.
     */
    private val callbacks: HashSet<FeatureStateListener> = HashSet()
    /**
     * Empty when no game is active. The save coroutines read it when they run, not when they are
     * launched.
     */
    var packageName = ""

    companion object {
        @JvmField
        val TAG: String = DebugFlags.LogTags.getLogTag()

        @JvmField
        val FEATURE_ID: Int = R.integer.acousticlighting_feature_id

        private const val STATE_OFF = 0
        private const val STATE_ON = 1
        private const val STATE_LOCKED = 3

        suspend fun isAcousticLightEnabled(
            instance: AcousticLightingHelper,
            app: String,
        ): Boolean {
            // Returns false when the package has no details. With N entries in
            // LightingSettings.Mode, "0,1,…" of N values gives true. A list of any other length is
            // treated as 3 and gives false. A non-numeric first value makes toInt throw.
            var enabled = false
            val details = instance.gameListManager.getPackageDetails(app)
            if (details != null) {
                val controls = details.alControls
                if (DebugFlags.DEBUG) Log.d(TAG, "isAcousticLightEnabled: $app $controls")
                val controlList = controls.split(",")
                // a malformed setting counts as 3; only the first value decides
                enabled = (if (controlList.size != LightingSettings.Mode.values().size) {
                    3
                } else
                    controlList[0].toInt()) == 0
            }
            return enabled
        }

        suspend fun setAcousticLightEnabled(
            instance: AcousticLightingHelper,
            app: String,
            value: Int,
        ) {
            // Missing details make this a no-op. Callers pass 0 on start, 1 on stop and 3 on lock.
            val details = instance.gameListManager.getPackageDetails(app)
            if (details != null) {
                if (DebugFlags.DEBUG) Log.d(TAG, "setAcousticLightEnabled: $app $value")
                details.alControls = LightingSettings.withValue(details.alControls, value)
                instance.gameListManager.saveAppDetails(details)
            }
        }
    }

    /**
     * isSupported is evaluated anew on each call, including the memory query.
     */
    override fun getVersion(): Double =
        if (isSupported()) 1.0 else 0.0

    override fun getState(): Int =
        currentState

    override fun getDescription(): FeatureDescriptor =
        FeatureDescriptor(FEATURE_ID, R.string.acoustic_light_setting_title)

    /**
     * Registered in setActivePackage and unregistered in refresh.
     */
    private val rotationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    val rotation = DisplayUtils.getDefaultDisplay(this@AcousticLightingHelper.context).rotation
                    // only need to care if the screen rotation changed
                    if (rotation != lastRotation) {
                        if (DebugFlags.DEBUG) Log.d(TAG, "onReceive: screen orientation changed")
                        lastRotation = rotation
                        // ROTATION_90 and ROTATION_270 count as landscape. Auto-start is tried
                        // only from OFF, so ON and LOCKED are left alone.
                        if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180) {
                            // landscape: start automatically if the app has enabled it
                            if (currentState == STATE_OFF) {
                                GameScope.scope.launch { AcousticAutoStartJob(this@AcousticLightingHelper).autoStart() }
                            }
                        } else {
                            // portrait: stop automatically
                            stopCapture()
                        }
                    }
                }
            }
        }
    }

    /**
     * refresh reads serviceActive to send a stop even when currentState is not ON.
     */
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            if (DebugFlags.DEBUG) Log.d(TAG, "onCreate: GMAudioCaptureService")
            serviceActive = true
        }

        override fun onDestroy(owner: LifecycleOwner) {
            if (DebugFlags.DEBUG) Log.d(TAG, "onDestroy: GMAudioCaptureService")
            serviceActive = false
        }
    }

    override fun isSupported(): Boolean
        {
            // On Android 13 or later, missing CAPTURE_AUDIO_OUTPUT makes the feature unsupported
            // before the config flag is read.
            if (BuildFlags.isAndroid13OrLater && ContextCompat.checkSelfPermission(context, "android.permission.CAPTURE_AUDIO_OUTPUT") != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            if (context.resources.getBoolean(R.bool.config_acousticLightingSupported)) {
                val devices =
                    context.resources.getStringArray(R.array.acoustic_light_whitelisted_devices)
                // whitelisted devices skip the hardware check
                val whitelisted = devices.contains(BuildFlags.deviceName)
                if (DebugFlags.DEBUG) Log.d(TAG, "isDeviceWhitelisted: ${BuildFlags.deviceName} = $whitelisted")
                if (whitelisted) {
                    return true
                }
                // Needs at least 6 cores, a BogoMIPS value of at least 38.0 and at least 6 GB of
                // RAM after rounding up. For example, a totalMem of 5.6 GiB gives 6 and passes,
                // while exactly 5.0 GiB gives 5 and fails.
                val cores = Runtime.getRuntime().availableProcessors()
                val mips = DeviceInfo.getBogoMips()
                val mi = ActivityManager.MemoryInfo()
                context.getSystemService(ActivityManager::class.java)!!.getMemoryInfo(mi)
                val ramGb = Math.ceil(mi.totalMem.toDouble() / (1024 * 1024 * 1024)).toInt()
                val deviceSupported = cores >= 6 && mips >= 38.0 && ramGb >= 6
                if (DebugFlags.DEBUG) Log.d(TAG, "isDeviceSupported: " + BuildFlags.deviceName +
                    " cores: " + cores +
                    " mips: " + mips +
                    " RAM: " + ramGb +
                    " supported = " + deviceSupported)
                return deviceSupported
            }
            return false
        }

    override fun getTutorialPages(showAcousticLightVideo: Boolean): ArrayList<FeatureItem> {
        val items = arrayListOf(
            FeatureItem(
                animationResId = if (showAcousticLightVideo) R.raw.acoustic_light else R.raw.gc_acoustic_lights,
                titleResId = R.string.acoustic_light_setting_title,
                descriptionResId = R.string.acoustic_light_desc,
            ),
        )
        return items
    }

    /**
     * stopped is cleared first so that later OFF transitions save again. The rotation baseline is
     * read after registering the receiver.
     */
    override fun setActivePackage(packageName: String) {
        stopped = false
        this.packageName = packageName
        val filter = IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
        ReceiverRegistrar.register(context, rotationReceiver, filter)
        lastRotation = DisplayUtils.getDefaultDisplay(context).rotation
        // Auto-start is attempted once on activation, whatever the current orientation.
        GameScope.scope.launch { AcousticAutoStartJob(this@AcousticLightingHelper).autoStart() }
    }

    override fun attachView(view: View) {
        super.attachView(view)
    }

    /**
     * stopped is set before stopCapture so that the resulting OFF does not overwrite the saved
     * per-app value. packageName is cleared too.
     */
    override fun refresh() {
        packageName = ""
        stopped = true
        try {
            // Unregistering a receiver that is not registered throws. Swallowing it lets refresh
            // run twice or before setActivePackage.
            context.unregisterReceiver(rotationReceiver)
        } catch (ignore: Exception) {
        }
        // serviceActive covers a service that is still alive while the state is not ON, for
        // example LOCKED.
        if (currentState == STATE_ON || serviceActive) {
            stopCapture()
        }
        callbacks.clear()
        // LOCKED drops straight to OFF without notifying listeners or saving. An ON state waits
        // for the service to report its stop.
        if (currentState == STATE_LOCKED) {
            currentState = STATE_OFF
        }
    }

    /**
     * ON stops capture, and OFF or LOCKED starts it for the current packageName. Returns true even
     * when startCapture sends nothing because the package is not allowed.
     */
    override fun toggleState(bundle: Bundle?): Boolean {
        if (currentState == STATE_ON) {
            stopCapture()
        } else {
            startCapture(packageName)
        }
        return true
    }

    /**
     * After adding, the current state is sent to every registered listener, not only the new one.
     * LOCKED sends nothing.
     */
    override fun addStateListener(featureCb: FeatureStateListener) {
        Log.d(TAG, "registerCallback $featureCb")
        callbacks.add(featureCb)
        when (currentState) {
            STATE_OFF -> callbacks.forEach { cb ->
                cb.onFeatureStateChanged(FEATURE_ID, false)
            }

            STATE_ON -> callbacks.forEach { cb ->
                cb.onFeatureStateChanged(FEATURE_ID, true)
            }
        }
    }

    /**
     * A null or blank app gives false. checkAudioAccess runs twice here, once directly and once
     * inside isPackageAllowed.
     */
    override fun isAllowedFor(app: String?): Boolean {
        var allowed = false
        val supported = isSupported()
        if (!app.isNullOrBlank()) {
            if (DebugFlags.DEBUG) Log.d(TAG, "isFeatureEnabled: $supported")
            allowed = supported && isPackageAllowed(app) && ViewUtils.checkAudioAccess(context, app)
        }
        return allowed
    }

    /**
     * Needs both audio access and the app's playback-capture flag. If the flag cannot be read, the
     * result falls back to audio access alone.
     */
    fun isPackageAllowed(packageName: String): Boolean {
        val aosEnabled = ViewUtils.checkAudioAccess(context, packageName)
        try {
            val packageInfo =
                context.packageManager.getApplicationInfo(packageName, 0)
            val allowed = ApplicationInfo_wrap.isAudioPlaybackCaptureAllowed(packageInfo)
            if (DebugFlags.DEBUG) Log.d(TAG, "isAudioPlaybackCaptureAllowed: $allowed")
            return aosEnabled && allowed
        } catch (e: NoClassDefFoundError) {
            Log.e(TAG, "moto-core-services version mismatch")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "package $packageName not found")
        }
        // don't disable on failure
        return aosEnabled
    }

    override fun resetState(allowed: Boolean) {
        // no-op
    }

    /**
     * Sends the capture request only for a non-null, allowed package. startService failures are
     * logged and currentState is left unchanged.
     */
    fun startCapture(packageName: String?) {
        if (packageName != null && isPackageAllowed(packageName)) {
            val intent = Intent(context, GMAudioCaptureService::class.java).apply {
                action = "GMAudioCaptureService:REQUEST_AUDIO_CAPTURE"
                putExtra("GMAudioCaptureService:Extra:PackageName", packageName)
            }

            try {
                context.startService(intent)
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage, e)
            }
        }
    }

    /**
     * Sent unconditionally. startService creates the service if it is not running, and then
     * delivers the stop action to it.
     */
    fun stopCapture() {
        val intent = Intent(context, GMAudioCaptureService::class.java).apply {
            action = "GMAudioCaptureService:Stop"
        }
        try {
            context.startService(intent)
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage, e)
        }
    }

    /**
     * A repeated state is ignored, so listeners and stats fire once per transition. An unknown
     * value still becomes currentState but skips everything else.
     */
    fun notifyStateChanged(newState: Int) {
        if (currentState == newState) {
            return
        }
        if (DebugFlags.DEBUG) Log.d(TAG, "notifyStateChanged: $newState")
        currentState = newState
        when (newState) {
            STATE_ON -> {
                // Counts each transition into ON.
                gameStats.incrementCount("al_cnt")
                // notify our listeners we have started
                callbacks.forEach { callback ->
                    callback.onFeatureStateChanged(
                        FEATURE_ID,
                        true,
                    )
                }
                // stop a running screen recording
                actionController?.let { manager ->
                    if (DebugFlags.DEBUG) Log.d(FeatureManager.TAG, "stopAction: ")
                    // Only the first feature whose id matches screen recording gets stopAction.
                    for (id in manager.featureIds) {
                        if (id == R.integer.screenrecording_feature_id) {
                            manager.getFeature(id).stopAction()
                            break
                        }
                    }
                }
                // Saves 0, marking the feature enabled for this package.
                GameScope.scope.launch {
                    setAcousticLightEnabled(this@AcousticLightingHelper, packageName, 0)
                }
            }

            STATE_OFF -> {
                // notify our listeners we have stopped
                callbacks.forEach { callback ->
                    callback.onFeatureStateChanged(
                        FEATURE_ID,
                        false,
                    )
                }
                // Skips saving while refresh is stopping the feature, so a user's enabled setting
                // survives leaving the game.
                if (!stopped) {
                    GameScope.scope.launch {
                        setAcousticLightEnabled(this@AcousticLightingHelper, packageName, 1)
                    }
                }
            }

            STATE_LOCKED -> {
                // Saves 3 only if the state before the lock was ON. The early return keeps
                // lastState at its pre-lock value.
                GameScope.scope.launch {
                    if (lastState == STATE_ON) {
                        setAcousticLightEnabled(this@AcousticLightingHelper, packageName, 3)
                    }
                }
                return
            }

            else -> return
        }
        // Reached only for ON and OFF, which keeps lastState meaningful for the LOCKED branch.
        lastState = currentState
    }
}
