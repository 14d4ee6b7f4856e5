/*
 * Sets the margins of a view so it clears display 0's cutout while owner.isShowingNotch is true,
 * and zeroes them otherwise. Each run reads the cutout and rotation fresh, stores the rotation in
 * owner.extraFlags, and writes the params back to the view.
 */
package overlay.cutout

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.features.ScreenshotFeature
import logging.DebugLog
import device.support.DebugFlags
import app.callbacks.DisplayUtils
import device.support.FreeformUtils

class CutoutMarginUpdater(val view: View, val owner: ScreenshotFeature) : Runnable {
  
  override fun run() {
    val container = view
    val params = container.layoutParams as ConstraintLayout.LayoutParams
    val packageName = owner.packageName
    val context = owner.context
    if (DebugFlags.DEBUG) {
      DebugLog.log("isPackageInBoxMode ", packageName, FreeformUtils.TAG)
    }
    val displayCutout = DisplayUtils.getDisplay(context, 0).cutout
    val rotation = DisplayUtils.getDisplay(context, 0).rotation
    owner.extraFlags = rotation
    // Portrait keeps clear of the top cutout, landscape of the side cutout
    if (rotation == 0 || rotation == 2) {
      if (owner.isShowingNotch) {
        params.setMargins(0, displayCutout!!.safeInsetTop, 0, 0)
      } else {
        params.setMargins(0, 0, 0, 0)
      }
    } else if (owner.isShowingNotch) {
      val extra = owner.extraFlags
      // extraFlags now holds the rotation, so rotation 1 uses the left inset and any other
      // landscape value uses the right.
      if (extra == 1) {
        params.setMargins(displayCutout!!.safeInsetLeft, 0, 0, 0)
      } else {
        params.setMargins(0, 0, displayCutout!!.safeInsetRight, 0)
      }
    } else {
      params.setMargins(0, 0, 0, 0)
    }
    // The params are reassigned so the view applies the new margins.
    container.layoutParams = params
  }
}
