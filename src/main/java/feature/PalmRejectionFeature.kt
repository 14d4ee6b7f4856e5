package feature

import features.PalmRejectionHelper

/**
 * Id of the palm rejection (corner detection) feature, the one PalmRejectionHelper answers for.
 */
object PalmRejectionFeature {
    @JvmField
    val FEATURE_ID: Int = PalmRejectionHelper.PALM_REJECTION_FEATURE_ID
}
