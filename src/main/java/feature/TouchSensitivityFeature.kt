package feature

import com.motorola.gamemode.R

/**
 * Id of the touch sensitivity feature, as FeatureManager
 * and the per-game settings screens know it.
 */
object TouchSensitivityFeature {
    @JvmField
    val FEATURE_ID: Int = R.integer.touch_sensitivity_feature_id
}
