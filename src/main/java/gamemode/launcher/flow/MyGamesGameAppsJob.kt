/*
 * Emits a PackageEntry, with 0 as its second argument, for each installed app whose modes contain
 * 1; a null list emits an empty one.
 */
package gamemode.launcher.flow

import androidx.lifecycle.LiveDataScope
import app.adapter.PackageEntry
import app.database.AppEntity
import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel

suspend fun LiveDataScope<MutableList<PackageEntry>>.myGameApps(
    self: MyGamesViewModel,
    it: List<AppEntity>?
) {
    val apps = mutableListOf<PackageEntry>()
    it?.let {
        it.forEach { app ->
            if (self.gameListManager.isPackageInstalled(app.packageName)
                && app.modes.contains(1)
            ) {
                apps.add(PackageEntry(app.packageName, 0))
            }
        }
    }
    emit(apps)
}
