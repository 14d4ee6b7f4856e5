/*
 * Reads a game's virtual trigger controls and turns them into enabled and visible flags. It then
 * posts an updater with those flags to the fragment's handler, so views are changed from that
 * handler's thread.
 */
package app.callbacks

import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment
import com.motorola.gamemode.virtualtrigger.VirtualTriggerUtils

class ControlsSyncCoroutine(
    val fragment: VirtualTriggerControlSettingFragment,
    val itemId: String
) {
    suspend fun sync() {
        val gameListManager = fragment.mGameListManager
        val game = gameListManager.getPackageDetails(itemId)
        val controls = game.vbControls
        // A property value of 0 counts as true, and any other value counts as false.
        var enabled = VirtualTriggerUtils.getValue(
            controls, VirtualTriggerUtils.Property.ENABLED
        ) == 0
        var visible = VirtualTriggerUtils.getValue(
            controls, VirtualTriggerUtils.Property.VISIBLE
        ) == 0
        fragment.handler.post(VirtualTriggerStateUpdater(fragment, enabled, visible))
    }
}
