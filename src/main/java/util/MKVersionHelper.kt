package util

import android.content.Context

/**
 * Scales sizes that were laid out for a reference screen width to the current screen. The ratio
 * is the device's smallest width in dp over the reference width, so a 412 dp reference on a
 * 360 dp wide phone gives about 0.87, and the value is the same in both orientations.
 */
object MKVersionHelper {
    @JvmStatic
    fun getRatio(context: Context, referenceWidthDp: Float): Float {
        val smallestWidthDp = context.resources.configuration.smallestScreenWidthDp
        return smallestWidthDp / referenceWidthDp
    }
}
