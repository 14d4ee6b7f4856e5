package overlay.coroutines

import com.motorola.gamemode.overlay.MomentsScreenManager

/**
 * pendingPackage is passed even when null, unlike the follow-up sync.
 */
internal suspend fun MomentsScreenManager.loadMomentsCoroutine() {
    mMomentsRepository.syncWithMediaStore(context = context, packageName = pendingPackage)
}
