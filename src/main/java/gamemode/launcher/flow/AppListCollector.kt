/*
 * Turns each emitted list of app rows into one ordered list of installed apps and passes it to the
 * downstream collector. Rows whose package is not installed are dropped. The remaining rows fall
 * into three groups: apps whose modes contain 1, then category-1 games, then other apps. Each
 * group is sorted on its own by locale collation, and the groups are appended in that order.
 */
package gamemode.launcher.flow

import android.content.Context
import app.adapter.AppDetail
import app.database.AppEntity
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.launcher.viewmodel.AppListViewModel
import kotlinx.coroutines.flow.FlowCollector
import java.text.Collator
import java.util.Locale

class AppListCollector(
    private val downstream: FlowCollector<ArrayList<AppDetail>>,
    private val viewModel: AppListViewModel,
    private val context: Context,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val appEntities = value as List<AppEntity>
        val appList = ArrayList<AppDetail>()
        if (appEntities.isNotEmpty()) {
            val gameMode = mutableListOf<AppDetail>()
            val games = mutableListOf<AppDetail>()
            val otherApps = mutableListOf<AppDetail>()
            // The blacklist is read from resources again on every emission.
            val blackListedApps = HashSet<String>().apply {
                addAll(context.resources.getStringArray(R.array.apps_blackListed))
            }
            for (entity in appEntities) {
                val packageName = entity.packageName
                val gameListManager = viewModel.gameListManager
                if (gameListManager.isPackageInstalled(packageName)) {
                    // Falls back to the package name when no app name is found.
                    val appLabel: String = gameListManager.getAppName(packageName) ?: packageName
                    val appDetail = AppDetail(packageName, appLabel)
                    when {
                        // This check comes before the blacklist, so a blacklisted package whose
                        // modes contain 1 still lands in the game-mode group.
                        entity.modes.contains(1) -> {
                            appDetail.gameMode = true
                            gameMode.add(appDetail)
                        }
                        blackListedApps.contains(packageName) -> Unit
                        entity.category == 1 -> games.add(appDetail)
                        // System packages whose category is not 1 are left out of every group.
                        gameListManager.gameListUpdater.isSystemPackage(packageName) -> Unit
                        else -> otherApps.add(appDetail)
                    }
                }
            }
            // Each group is sorted with the collation of the current locale.
            val collator = Collator.getInstance(Locale.getDefault())
            gameMode.sortWith(AppDetailComparator(CollatorComparator(collator)))
            games.sortWith(AppDetailComparator(CollatorComparator(collator)))
            otherApps.sortWith(AppDetailComparator(CollatorComparator(collator)))
            // Game-mode apps come first, then games, then other apps; the sorting never mixes the
            // groups.
            appList.addAll(gameMode)
            appList.addAll(games)
            appList.addAll(otherApps)
        }
        // Also emitted when the input is empty, so the downstream collector receives an empty list
        // rather than nothing.
        downstream.emit(appList)
    }
}
