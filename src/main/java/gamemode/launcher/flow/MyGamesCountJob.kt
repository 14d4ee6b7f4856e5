/*
 * Counts the installed apps that are either marked with mode 1, or are not blacklisted and are in
 * category 1 or are not system packages, then emits that count.
 */
package gamemode.launcher.flow

import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.database.AppEntity
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel

suspend fun LiveDataScope<Int>.countMyGames(
    self: MyGamesViewModel,
    it: List<AppEntity>,
    context: Context?
) {
    val blackListedApps = HashSet<String>()
    // With a null context the blacklist stays empty, so no app is excluded by it.
    context?.let { blackListedApps.addAll(it.resources.getStringArray(R.array.apps_blackListed)) }
    val size = it.filter { appEntity ->
        self.gameListManager.isPackageInstalled(appEntity.packageName)
                && (appEntity.modes.contains(1)
                || (!blackListedApps.contains(appEntity.packageName)
                && (appEntity.category == 1 || !self.gameListManager.gameListUpdater.isSystemPackage(appEntity.packageName))))
    }.size
    emit(size)
}
