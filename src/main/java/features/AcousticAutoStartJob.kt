/*
 * Records whether acoustic lighting is enabled for the helper's package. It then starts capture on
 * the main dispatcher only when that package is allowed, the feature is enabled and getState()
 * returns 0.
 */
package features

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AcousticAutoStartJob(private val helper: AcousticLightingHelper) {
    suspend fun autoStart() {
        val uid = helper.packageName
        val isEnabled = AcousticLightingHelper.isAcousticLightEnabled(helper, uid)
        // Stored before the dispatcher switch, so it updates even when capture does not start.
        helper.lastState = if (isEnabled) 1 else 0
        withContext(Dispatchers.Main) {
            // Rotations 0 and 2 never start the capture.
            if (helper.isAllowedFor(helper.packageName) && isEnabled && helper.getState() == 0 &&
                helper.lastRotation != 0 && helper.lastRotation != 2
            ) {
                helper.startCapture(helper.packageName)
            }
        }
    }
}
