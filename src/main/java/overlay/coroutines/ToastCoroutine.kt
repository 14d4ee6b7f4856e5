package overlay.coroutines

import com.motorola.gamemode.common.getGameModeEntity
import com.motorola.gamemode.overlay.SidebarIconManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the toast time on the caller's dispatcher, then passes it to onToastTick on Main.
 */
suspend fun SidebarIconManager.ToastCoroutine() {
    val entity = packageName?.let { getGameModeEntity(context, it) }
    val toastTime = entity?.lastToastTime
    withContext(Dispatchers.Main) {
        onToastTick(toastTime)
    }
}
