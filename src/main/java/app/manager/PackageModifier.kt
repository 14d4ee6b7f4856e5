/*
 * Applies one package event to the database. On install it resolves the category and hands the
 * would-be new row to onPackageAddedCallback. It then stores the result and, if the chosen
 * transport is down, arms a network callback that reruns the category refresh. On removal it
 * deletes the app and mode rows of that user, plus the icon row. It deletes the picture file and
 * game-mode row only when no profile still has the package. Both paths publish the change on
 * packageChanges.
 */
package app.manager

internal suspend fun AppsManagerImpl.modifyPackage(
    userId: Int,
    packageName: String,
    useCallback: Boolean
) {
    if (useCallback) {
        val appInfo = appInfoProvider.getAppInfo(packageName,
            userId, true,
            AppsManagerImpl.NETWORK_ID)
        // Icons are downloaded only for a known category that MODE_IDS asks for: with MODE_IDS {5}
        // any category from 1 up qualifies, with {1} only games, and category 0 never.
        val b = appInfo.category != 0 && (AppsManagerImpl.MODE_IDS.contains(
            5
        ) || AppsManagerImpl.MODE_IDS.contains(appInfo.category))

        // The callback gets a freshly built row before saveAppInfoDB runs, even if a stored row
        // already exists.
        onPackageAddedCallback?.invoke(resolveIcon(appInfo), true)

        saveAppInfoDB(appInfo, b)

        if (!networkMonitor.isTransportAvailable(AppsManagerImpl.NETWORK_ID)) {
            networkMonitor.registerCallback(AppsManagerImpl.NETWORK_ID)
            networkMonitor.availableCallback =
                CategoryRefreshLambda(this, AppsManagerImpl.MODE_IDS, AppsManagerImpl.NETWORK_ID)
        }
        packageChanges.value = AppsManagerFacade.PackageChangeInfo(userId,
            packageName,
            null,
            useCallback)
        return
    }
    val devices = launcherApps.profiles
    // For example, with 2 profiles and the package still installed in one, count ends at 1, so the
    // package counts as installed.
    var count = launcherApps.profiles.size
    for (device in devices) {
        count -= if (isInstalled(packageName, device)) 0 else 1
    }

    val isInstalled = count != 0

    val appsDAO = appsRepository.appsDAO
    // Read before deleteImage below, so the change info can carry the removed icon URL.
    val delayMillis = appsDAO.findImage(packageName)?.iconURL

    if (!isInstalled) {
        iconFile(packageName).delete()
    }

    appsDAO.deleteMode(packageName, userId)
    appsDAO.deleteAppInfo(packageName, userId)
    if (!isInstalled) {
        appsDAO.deleteGameMode(packageName)
    }
    appsDAO.deleteImage(packageName)
    packageChanges.value = AppsManagerFacade.PackageChangeInfo(userId, packageName, delayMillis, useCallback)
}
