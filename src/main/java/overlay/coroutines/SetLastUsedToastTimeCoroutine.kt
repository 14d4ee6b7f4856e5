package overlay.coroutines

import com.motorola.gamemode.common.getGameModeEntity
import com.motorola.gamemode.common.saveGameModeEntity
import com.motorola.gamemode.overlay.OverlayToolbarManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stores the time the toolkit was last used as the game's lastToastTime, which ToastCoroutine
 * reads back for displayToast's once-a-day rule. Without a game package nothing is stored.
 */
suspend fun OverlayToolbarManager.setLastUsedToastTime(time: Long) {
    val packageName = mPackageName ?: return
    val entity = getGameModeEntity(context, packageName)
    entity.lastToastTime = time
    saveGameModeEntity(context, entity)
}

/**
 * Starts setLastUsedToastTime in the given scope, for Java callers that cannot write the
 * suspending block themselves.
 */
fun CoroutineScope.launchSetLastUsedToastTime(manager: OverlayToolbarManager, time: Long) = launch {
    manager.setLastUsedToastTime(time)
}
