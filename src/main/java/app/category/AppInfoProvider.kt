/*
 * Resolves an app's category and icon address by asking sources in turn: the local provider, then
 * the launcher's manifest data, then a web source chosen by BuildFlags.isPrc. A result of category
 * 4 hands the question on to the next source, and web calls happen only when NetworkMonitor
 * reports the given transport available. The icon string "retry" marks an icon still to be
 * fetched, and updateIconInfo fills it in on a later pass.
 */
package app.category

import android.content.Context
import app.gamemode.system.BuildFlags
import device.support.NetworkMonitor

class AppInfoProvider(private val context: Context) {

    private val localProvider = LocalCategoryProvider(context)
    private val launcherProvider = LauncherAppInfoSource(context)
    /**
     * The flag is read once, when the provider is built, so the web source stays fixed for the
     * object's lifetime.
     */
    private val webProvider: CategoryProvider = if (BuildFlags.isPrc) {
        WebAppInfoSource(context)
    } else {
        PlayStoreCategoryProvider(context)
    }

    suspend fun getAppIconURL(
        appName: String,
        userId: Int,
        transportType: Int,
    ): String {

        if (!NetworkMonitor(context).isTransportAvailable(transportType)) {
            // The caller gets "retry" as the icon string, and updateIconInfo treats it like a
            // blank icon and fetches again.
            return "retry"
        }
        //Api call to web service
        val webServiceResult = webProvider.getCategory(appName, userId)
        return webServiceResult.iconSrc
    }

    /**
     * Resolves the category of [appName] from the local data, the manifest
     * and the web service, in that order.
     * */
    suspend fun getAppInfo(
        appName: String,
        userId: Int,
        isIconAvailable: Boolean,
        transportType: Int,
    ): CategoryProvider.CategoryResult {
        // Check on local categories
        val localResult = localProvider.getCategory(appName, userId)

        val result =
            CategoryProvider.CategoryResult(userId, localResult.category, appName, localResult.iconSrc)

        // Category 0 ends the lookup at once and also skips the icon refresh.
        if (localResult.category == 0) {
            return result
        }
        result.category = localResult.category
        if (localResult.category == 4) {
            // Check on manifest for category
            val launcherResult = launcherProvider.getCategory(appName, userId)
            result.category = launcherResult.category
            // Example: local 4, launcher 4 and transport up, with a web bigCategory of 1, gives
            // category 1 and the web icon. With the transport down, the result stays 4 and keeps
            // the local icon.
            if (launcherResult.category == 4) {
                if (NetworkMonitor(context).isTransportAvailable(transportType)) {
                    //Api call to web service
                    val webServiceResult = webProvider.getCategory(appName, userId)
                    result.category = webServiceResult.category
                    result.iconSrc = webServiceResult.iconSrc
                }
            }
        }

        //update missing icons data
        if (isIconAvailable) {
            updateIconInfo(result, transportType)
        }
        return result
    }


    /**
     *
     * updates missing icons
     * */
    suspend fun updateIconInfo(result: CategoryProvider.CategoryResult, transportType: Int) {
        if ((result.iconSrc.isBlank() || result.iconSrc == "retry")
            && NetworkMonitor(context).isTransportAvailable(transportType)
        ) {
            //Api call to web service
            val webServiceResult =
                webProvider.getCategory(result.packageName, result.userId)
            result.iconSrc = webServiceResult.iconSrc
        }
    }

}
