/*
 * Reads a package's stored virtual button controls. When they are enabled and the show preference
 * is on, it increments the "virtual" gesture count and posts a show task to the main handler with
 * the trigger points, color, offset and visibility.
 */
package overlay.coroutines

import android.util.Log
import com.motorola.gamemode.virtualtrigger.VirtualTriggerUtils

internal suspend fun VirtualButtonController.instantiateVirtualButtonsCoroutine(pkg: String) {
    val gameEntity = serviceHelper.getPackageDetails(pkg)
    val control = gameEntity.vbControls
    val triggerLeftPoint = VirtualTriggerUtils.getPoint(control, true)
    val triggerRightPoint = VirtualTriggerUtils.getPoint(control, false)
    val offset: Int = VirtualTriggerUtils.getValue(control, VirtualTriggerUtils.Property.OFFSET)
    val colors: Int = VirtualTriggerUtils.getValue(control, VirtualTriggerUtils.Property.COLOR_ID)
    // A stored value of 0 means enabled here, and likewise 0 means visible below.
    val isVbEnabled =
        VirtualTriggerUtils.getValue(control, VirtualTriggerUtils.Property.ENABLED) == 0
    val isVisible =
        VirtualTriggerUtils.getValue(control, VirtualTriggerUtils.Property.VISIBLE) == 0


    Log.d("finald", "control=$control,isVbEnabled=$isVbEnabled,isVisible=$isVisible")
    val showVb = isVbEnabled && gameModePreferences.isShowVB
    if (showVb) {
        gestureTriggerManager.incrementCount("virtual")
        // The show task runs later on the handler's thread, and nothing is posted when mainHandler
        // is null.
        mainHandler?.post(
            VirtualButtonShowTask(
                isVisible,
                this,
                triggerLeftPoint,
                triggerRightPoint,
                colors,
                offset
            )
        )
    }
}
