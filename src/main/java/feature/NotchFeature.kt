package feature

import com.motorola.gamemode.R

/**
 * Id of the allow-fullscreen (notch area) feature, as FeatureManager
 * and the per-game settings screens know it.
 */
object NotchFeature {
    @JvmField
    val FEATURE_ID: Int = R.integer.allowfullscreen_feature_id
}
