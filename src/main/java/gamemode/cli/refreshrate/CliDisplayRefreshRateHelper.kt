/*
 * Sets the display's peak refresh rate entry in MotorolaSettings.System from a rate stored per
 * package. setActivePackage records the package and, if isSupported passes, launches an IO
 * coroutine. That coroutine loads the package's entity, skips a stored rate of -1, may remap the
 * rate through deviceRefreshRates, and writes it to system_peak_refresh_rate. refresh cancels the
 * latest job, writes 0 to the same entry and clears the package. resetState(true) writes 0 without
 * touching the job, and the other Feature methods return fixed values.
 */
package gamemode.cli.refreshrate

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.motorola.android.provider.MotorolaSettings
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.deviceRefreshRates
import com.motorola.gamemode.common.getGameModeEntity
import features.FeatureStateListener
import features.Feature
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.gamemode.system.BuildFlags
import tutorial.FeatureDescriptor

class CliDisplayRefreshRateHelper(private val context: Context) : Feature {

    /**
     * Set by setActivePackage and read by the coroutine only when it runs, so a later call that
     * changes it before that read changes which package is loaded.
     */
    private var gamePackage: String
    /**
     * -1 marks a package with no stored rate, and each coroutine run overwrites this value.
     */
    private var savedRefreshRate: Float = -1f
    /**
     * Holds only the Job from the most recent setActivePackage, and that is the one refresh
     * cancels.
     */
    private var job: CompletableJob ?=null

    init {
        gamePackage = ""
    }

    override fun refresh() {
        if(DebugFlags.DEBUG) {
            Log.d(TAG, "exitGameMode")
        }

        job?.cancel()

        MotorolaSettings.System.putFloat(
            context.contentResolver,
            "system_peak_refresh_rate", 0f
        )
        gamePackage = ""
    }

    override fun toggleState(isActivate: Bundle): Boolean {

        if(DebugFlags.DEBUG) {
            Log.d(TAG, "toggleState")
        }
        return true
    }

    override fun getState(): Int {

        return 0
    }

    override fun addStateListener(featureCb: FeatureStateListener) {
        if(DebugFlags.DEBUG) {
            Log.d(TAG, "registerCallback")
        }
    }

    override fun getDescription(): FeatureDescriptor? {
        return null
    }

    /**
     * Both the resource flag and the presence of BuildFlags.deviceName in the device array must
     * hold. The flag is checked first, so the array is not read when the flag is false.
     */
    override fun isSupported(): Boolean {
        val isWhitelisted = context.resources.getBoolean(R.bool.config_cli_display_refresh_rate_supported) &&
                context.resources.getStringArray(R.array.cli_whitelist_devices).contains(
                    BuildFlags.deviceName
                )
        if (DebugFlags.DEBUG) Log.d(TAG, "isFeatureSupported: $isWhitelisted")
        return isWhitelisted;
    }

    override fun resetState(clear: Boolean) {

        if(DebugFlags.DEBUG) {
            Log.d(TAG, "reset")
        }

        if (clear) {
            MotorolaSettings.System.putFloat(
                context.contentResolver,
                "system_peak_refresh_rate", 0f
            )
        }
    }

    override fun setActivePackage(packageName: String) {

        if(DebugFlags.DEBUG) {
            Log.d(TAG, "enterGameMode ")
        }

        gamePackage = packageName
        if (!isSupported()) {
            return
        }

        job = Job()

        val coroutineScope = CoroutineScope(Dispatchers.IO + job!!);
        coroutineScope.launch() {
            val gameModeData = getGameModeEntity(context, gamePackage)
            savedRefreshRate = gameModeData.displayRefreshRate.toFloat()
            if (savedRefreshRate != -1f) {
                // When the device has an entry and its first value equals the stored rate after
                // both are truncated to Int, the entry's second value is written instead. For
                // example, a stored 120.0 with an entry whose first value is 120 writes that
                // entry's second value, while any other stored rate is written unchanged.
                val refreshRKU = deviceRefreshRates[BuildFlags.deviceName]
                var refreshRate = savedRefreshRate
                if (refreshRKU != null && refreshRKU[0].toInt() == refreshRate.toInt()) {
                    refreshRate = refreshRKU[1].toInt().toFloat()
                }

                MotorolaSettings.System.putFloat(
                    context.contentResolver,
                    "system_peak_refresh_rate", refreshRate
                )
            }
        }

    }

    companion object {
        private val TAG = DebugFlags.LogTags.getLogTag()
    }

    object FeatureIds {

        /**
         * Returns the resource id R.integer.cli_display_refresh_rate_feature_id, not the integer
         * it resolves to.
         */
        fun getFeatureId() = featureId
    }
}

private val featureId = R.integer.cli_display_refresh_rate_feature_id
