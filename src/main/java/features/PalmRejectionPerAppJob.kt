/*
 * Loads the package's stored corner detection mode, or a default, and applies palm suppression
 * when that mode is non-negative. It then records stats and logs the mode.
 */
package features

import com.motorola.gamemode.common.OdfLogger
import app.database.AppDefaults

class PalmRejectionPerAppJob(
    private val helper: PalmRejectionHelper,
    private val ratio: Double
) {
    suspend fun enterGameModePerApp() {
        var currentApp = helper.database!!.queryAppCategory(helper.packageName)
        if (currentApp == null) {
            currentApp = AppDefaults.createDefaultGameMode(helper.packageName)
        }
        helper.mode = currentApp.cornerDetectionMode
        if (helper.mode > -1) {
            // A ratio of exactly 1.0 forces mode 1, so a stored mode 2 with ratio 1.0 becomes 1.
            val modeValue = if (ratio == 1.0) 1 else helper.mode
            helper.mode = modeValue
            helper.setPalmSuppression(ratio, modeValue)
        }
        helper.updateGameStats(ratio, helper.mode)
        helper.odfLogger.log(OdfLogger.FeatureType.FEATURE, "Corner detection init " + helper.mode)
    }
}
