package feature

import com.motorola.gamemode.R

/**
 * Id of the dark-aware (display enhancement) feature, as FeatureManager
 * and the per-game settings screens know it.
 */
object DarkAwareFeature {
    @JvmField
    val FEATURE_ID: Int = R.integer.display_enhancement_feature_id
}
