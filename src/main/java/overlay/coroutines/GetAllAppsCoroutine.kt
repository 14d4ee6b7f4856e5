/*
 * Builds the list of apps offered for freeform mode. Each stored app entity that is installed,
 * lacks mode 1 and is freeform resizable becomes an AppDetail, marked selected when its package is
 * in the saved freeform apps. The list is then sorted by title using a collator for the default
 * locale.
 */
package overlay.coroutines

import app.database.AppEntity
import app.manager.AppsManagerFacade
import com.motorola.gamemode.ui.FreeformAppListViewModel.AppDetail
import java.text.Collator
import java.util.Locale

internal suspend fun OverlayHelper.getAllAppsCoroutine(): ArrayList<AppDetail> {
    val instance = AppsManagerFacade.getInstance(this.context)
    // A null result from the repository is treated as empty, and the function then returns an
    // empty list.
    val resizableApps = instance.impl.appsRepository.loadAppInfos() ?: emptyList<AppEntity>()

    val resultArrayList: ArrayList<AppDetail> = ArrayList<AppDetail>()
    if (resizableApps.isNotEmpty()) {
        val localItems = ArrayList<AppDetail>()

        val savedFreeformApps = this.gmPreferenceManager.freeformApps
        for (appEntity in resizableApps) {
            if (this.gameListManager.isPackageInstalled(appEntity.packageName)) {
                val appPackage = appEntity.packageName
                // Falls back to the package name when no app name is found.
                val localPkg = this.gameListManager.getAppName(appPackage) ?: appPackage
                val appDetail = AppDetail(appPackage, localPkg, false).apply {
                    selected = savedFreeformApps.contains(appPackage)
                }
                // Only apps without mode 1 that support freeform resizing are listed
                if (!appEntity.modes.contains(1) && this.gameListManager.isFreeformResizable(appPackage)) {
                    localItems.add(appDetail)
                }
            }
        }
        val collator = Collator.getInstance(Locale.getDefault())
        val comparator = AppTitleComparator(collator)
        localItems.sortWith(
            FunctionComparator(comparator)
        )

        resultArrayList.addAll(localItems)
    }
    return resultArrayList
}
