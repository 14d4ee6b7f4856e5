package overlay.coroutines

import com.motorola.gamemode.overlay.MomentsOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun MomentsOverlay.loadMomentsFollowUpCoroutine() {
    // Skips the duration sync entirely when no package is pending.
    mPrefsPackageName?.let { mViewModel.syncSRDuration(context, it) }
}

/**
 * Starts the follow-up sync of the overlay in the given scope. Java callers (the periodic
 * refresh) use this, as they cannot write the suspending block themselves.
 */
fun CoroutineScope.launchMomentsFollowUp(overlay: MomentsOverlay) = launch {
    overlay.loadMomentsFollowUpCoroutine()
}
