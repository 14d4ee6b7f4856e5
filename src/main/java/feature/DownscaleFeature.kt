package feature

import com.motorola.gamemode.R

/**
 * Id of the downscaling feature, as FeatureManager
 * and the per-game settings screens know it.
 */
object DownscaleFeature {
    @JvmField
    val FEATURE_ID: Int = R.integer.downscaling_feature_id
}
