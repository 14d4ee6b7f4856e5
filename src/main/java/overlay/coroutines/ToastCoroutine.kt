package overlay.coroutines

import com.motorola.gamemode.common.getGameModeEntity
import com.motorola.gamemode.overlay.OverlayToolbarManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the toast time on the caller's dispatcher, then passes it to displayToast on Main.
 */
suspend fun OverlayToolbarManager.ToastCoroutine() {
    val entity = mPackageName?.let { getGameModeEntity(context, it) }
    val toastTime = entity?.lastToastTime
    withContext(Dispatchers.Main) {
        displayToast(toastTime)
    }
}
