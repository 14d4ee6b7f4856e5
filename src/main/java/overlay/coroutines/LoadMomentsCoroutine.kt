package overlay.coroutines

import com.motorola.gamemode.overlay.MomentsOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The pending package (mPrefsPackageName) is passed even when null, unlike the follow-up sync.
 */
internal suspend fun MomentsOverlay.loadMomentsCoroutine() {
    mViewModel.syncWithMediaStore(context = context, packageName = mPrefsPackageName)
}

/**
 * Loads the overlay's moments in the given scope: the MediaStore sync, then the game's moments,
 * collected until the scope is cancelled. Java callers (showMoments) use this, as they cannot
 * write the suspending block themselves.
 */
fun CoroutineScope.launchMomentsLoad(overlay: MomentsOverlay) = launch {
    overlay.loadMomentsCoroutine()
    overlay.MomentsPackageCoroutine()
}
