package overlay.coroutines

import com.motorola.gamemode.overlay.MomentsScreenManager

internal suspend fun MomentsScreenManager.loadMomentsFollowUpCoroutine() {
    // Skips the duration sync entirely when no package is pending.
    pendingPackage?.let { mMomentsRepository.syncSrDuration(context, it) }
}
