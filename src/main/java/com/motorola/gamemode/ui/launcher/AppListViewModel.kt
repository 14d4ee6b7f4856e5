/*
 * Turns the game list from GameListManager into the ordered item list shown in the launcher. Only
 * packages the manager reports as games are kept. They are split into favorites, installed games
 * and other visible games, and each group is sorted by label with the default locale's collator
 * before the groups are joined in that order. getAllApps rebuilds this list whenever the source
 * list changes.
 */
package com.motorola.gamemode.ui.launcher

import adapters.AppItem
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.motorola.gamemode.R
import games.GameListManager
import model.AppInfo
import util.RegionUtils
import java.text.Collator
import java.util.Locale

class AppListViewModel(private val gameListManager: GameListManager) : ViewModel() {

    private fun buildAppList(appList: List<AppInfo>?, context: Context): ArrayList<AppItem> {
        val returnList: ArrayList<AppItem> = ArrayList()
        if (!appList.isNullOrEmpty()) {
            val favoriteApps: ArrayList<AppItem> = ArrayList()
            val installedGames: ArrayList<AppItem> = ArrayList()
            val otherApps: ArrayList<AppItem> = ArrayList()

            // The skip set is the static blacklist plus either the China or the non-China freeform
            // app list, chosen by region.
            val blacklistPkgSet: MutableSet<String> = HashSet()
            blacklistPkgSet.addAll(context.resources.getStringArray(R.array.apps_blackListed))
            if (RegionUtils.isChina()) {
                blacklistPkgSet.addAll(context.resources.getStringArray(R.array.china_supported_freeform_app_pkgs))
            } else {
                blacklistPkgSet.addAll(context.resources.getStringArray(R.array.supported_freeform_pkg))
            }

            for (app in appList) {
                if (gameListManager.isGame(app.packageName)) {
                    // Games without a custom label are shown and sorted by their package name.
                    val label = gameListManager.getCustomLabel(app.packageName) ?: app.packageName
                    val packageInfo = AppItem(app.packageName, label, false)
                    // The favorite check comes before the blacklist check. A category-1 game that
                    // is also blacklisted is therefore still listed, marked checked, among the
                    // favorites.
                    if (app.categories.contains(1)) {
                        packageInfo.isChecked = true
                        favoriteApps.add(packageInfo)
                    } else if (blacklistPkgSet.contains(app.packageName)) {
                        continue
                    } else if (app.type == 1) {
                        installedGames.add(packageInfo)
                    } else if (!gameListManager.isHidden(app.packageName)) {
                        otherApps.add(packageInfo)
                    }
                }
            }
            // The collator orders labels by the locale's linguistic rules rather than by raw
            // character codes.
            val collator = Collator.getInstance(Locale.getDefault())
            sortByLabel(collator, favoriteApps)
            sortByLabel(collator, installedGames)
            sortByLabel(collator, otherApps)
            returnList.addAll(favoriteApps)
            returnList.addAll(installedGames)
            returnList.addAll(otherApps)
        }
        return returnList
    }

    private fun sortByLabel(collator: Collator, list: ArrayList<AppItem>) {
        list.sortWith { item1: AppItem, item2: AppItem -> collator.compare(item1.label, item2.label) }
    }

    fun getAllApps(context: Context): LiveData<ArrayList<AppItem>> {
        // distinctUntilChanged skips a rebuild when an equal list is emitted again. switchMap
        // moves to the newly built LiveData for each new list, so older results stop being
        // delivered.
        return gameListManager.getGameList().distinctUntilChanged()
            .switchMap { apps: List<AppInfo>? ->
                liveData {
                    emit(buildAppList(apps, context))
                }
            }
    }
}
