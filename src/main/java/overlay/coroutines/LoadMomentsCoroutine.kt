package overlay.coroutines

import com.motorola.gamemode.overlay.MomentsOverlay

/**
 * The pending package (mPrefsPackageName) is passed even when null, unlike the follow-up sync.
 */
internal suspend fun MomentsOverlay.loadMomentsCoroutine() {
    mViewModel.syncWithMediaStore(context = context, packageName = mPrefsPackageName)
}
