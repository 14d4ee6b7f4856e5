package com.motorola.gamemode.ui

import app.database.AppEntity
import app.manager.AppsManagerFacade
import com.motorola.gamemode.ui.FreeformAppListViewModel.AppDetail
import com.motorola.gamemode.ui.FreeformAppListViewModel.FreeformAppDetail
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The apps the freeform screen offers: installed, freeform-resizable apps that are not games
 * (mode 1), sorted by title in the default locale. Apps saved as freeform apps start selected.
 * The list is read when the flow is collected, so preferenceManager is set by then.
 */
val FreeformAppListViewModel.appList: Flow<List<AppDetail>>
    get() = flow {
        val provider = gameListManager
        val resizableApps = AppsManagerFacade.getInstance(provider.context).impl.appsRepository
            .loadAppInfos() ?: emptyList<AppEntity>()
        val savedFreeformApps = preferenceManager.freeformApps
        val apps = ArrayList<AppDetail>()
        for (appEntity in resizableApps) {
            val pkg = appEntity.packageName
            if (provider.isPackageInstalled(pkg) && !appEntity.modes.contains(1) &&
                provider.isFreeformResizable(pkg)
            ) {
                // Falls back to the package name when no app name is found.
                val name = provider.getAppName(pkg) ?: pkg
                apps.add(AppDetail(pkg, name, savedFreeformApps.contains(pkg)))
            }
        }
        val collator = Collator.getInstance(Locale.getDefault())
        apps.sortWith { a, b -> collator.compare(a.appName, b.appName) }
        emit(apps)
    }.flowOn(Dispatchers.IO)

/**
 * Turns the view model's app list into the rows of the freeform selection adapter: each app with
 * its icon, keeping whether it is selected.
 */
class AppListMapper(private val viewModel: FreeformAppListViewModel) :
        (List<AppDetail>) -> ArrayList<FreeformAppDetail> {

    override fun invoke(apps: List<AppDetail>): ArrayList<FreeformAppDetail> {
        val provider = viewModel.gameListManager
        val rows = ArrayList<FreeformAppDetail>(apps.size)
        for (app in apps) {
            rows.add(FreeformAppDetail(app.packageName, app.appName, provider.getAppIcon(app.packageName)).apply {
                selected = app.selected
            })
        }
        return rows
    }
}
