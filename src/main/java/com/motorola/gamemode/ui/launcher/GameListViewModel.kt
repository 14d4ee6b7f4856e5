/*
 * Turns the app list from GameListManager into game items: each new distinct list is sorted by
 * label in descending order, then filtered to games and emitted through LiveData.
 */
package com.motorola.gamemode.ui.launcher

import apps.AppInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import gamemanage.GameAppItem
import games.GameListManager

class GameListViewModel(private val gameListManager: GameListManager) : ViewModel() {

    private fun collectGameItems(appList: List<AppInfo>?): ArrayList<GameAppItem> {
        val items = arrayListOf<GameAppItem>()
        // A null or empty list gives an empty result, and the kept items keep the order of the
        // sorted input.
        if (!appList.isNullOrEmpty()) {
            for (app in appList) {
                if (gameListManager.isGame(app.packageName) && app.categories.contains(1))
                    items.add(GameAppItem(app.packageName))
            }
        }
        return items
    }

    fun getGameApps(): LiveData<ArrayList<GameAppItem>> =
        gameListManager.getApps().distinctUntilChanged().switchMap { appList ->
            liveData {
                emit(appList.sortedWith(AppListComparator()).let(::collectGameItems))
            }
        }

    private class AppListComparator : Comparator<AppInfo> {
        override fun compare(app1: AppInfo, app2: AppInfo): Int {
            // The arguments are swapped, so labels sort in descending order (Zed before Alpha),
            // and a null label goes after the non-null ones.
            return compareValues(app2.label, app1.label)
        }
    }
}
