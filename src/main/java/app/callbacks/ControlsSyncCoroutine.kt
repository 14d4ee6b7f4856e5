package app.callbacks

import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment
import com.motorola.gamemode.virtualtrigger.VirtualTriggerState

/**
 * Reads the virtual trigger flags for one game and hands them to the fragment's UI.
 */
class ControlsSyncCoroutine(
    val fragment: VirtualTriggerControlSettingFragment,
    val itemId: String
) {
    suspend fun sync() {
        val gameListManager = fragment.mGameListManager
        val game = gameListManager.getPackageDetails(itemId)
        val controls = game.vbControls
        // An attribute value of 0 counts as on for both flags; any other value counts as off.
        var enabled = VirtualTriggerState.getAttribute(
            controls, VirtualTriggerState.Attribute.ENABLED
        ) == 0
        var visible = VirtualTriggerState.getAttribute(
            controls, VirtualTriggerState.Attribute.VISIBLE
        ) == 0
        // Posted to the fragment's handler so the views are updated there, not on the coroutine's
        // thread.
        fragment.handler.post(VirtualTriggerStateUpdater(fragment, enabled, visible))
    }
}
