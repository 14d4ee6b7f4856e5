/*
 * Adds or removes one mode on the user-0 app row of a package and stores it; it does nothing when
 * that row is missing.
 */
package app.manager

internal suspend fun AppsManagerImpl.modifyPackageMode(permissionState: Int, packageName: String, isMulti: Boolean) {
    val appInfo = appsRepository.getAppInfo(packageName, 0) ?: return
    val modes = HashSet(appInfo.modes)
    if (isMulti) {
        modes.add(permissionState)
    } else {
        modes.remove(permissionState)
    }
    appInfo.modes = modes

    saveEntity(appInfo)
    if (isMulti) {
        val appsDAO = appsRepository.appsDAO
        val image = appsDAO.findImage(packageName) ?: return
        // Marking a blank URL "retry" makes refreshImage, or a later saveAppInfoDB, fetch it
        // again.
        if (image.iconURL.isBlank()) {
            image.iconURL = "retry"
        }
        val b = appInfo.modes.intersect(AppsManagerImpl.MODE_IDS).isNotEmpty()
        saveImage(refreshImage(image, b))
    }
}
