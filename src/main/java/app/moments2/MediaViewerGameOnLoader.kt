/*
 * Copies a package's observeGameTimeOn results into the view model's moments, suspending while the
 * flow is collected.
 */
package app.moments2

import com.motorola.gamemode.moments.MediaViewerViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun getMomentsForPackageGameOn(packageName: String?, viewModel: MediaViewerViewModel) {
    // A null package name returns at once without querying.
    packageName?.let { pkgname ->
        viewModel.getMOmentsRepo().momentsDao.observeGameTimeOn(pkgname)?.let { it.distinctUntilChanged() }?.collect {
            viewModel.moments.value = it
        }
    }
}
