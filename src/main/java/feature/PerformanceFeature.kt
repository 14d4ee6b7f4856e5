package feature

import com.motorola.gamemode.R

/**
 * Id of the high performance / performance mode feature, as FeatureManager
 * and the per-game settings screens know it.
 */
object PerformanceFeature {
    @JvmField
    val FEATURE_ID: Int = R.integer.high_performance_feature_id
}
