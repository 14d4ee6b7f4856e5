/*
 * Copies a package's observeGameTimeOn results into the moments view model, suspending while
 * collecting.
 */
package app.moments2

import com.motorola.gamemode.moments.MomentsViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun getMomentsForPackageGameOn(packageName: String?, viewModel: MomentsViewModel) {
    packageName?.let { pkgname ->
        viewModel.getMOmentsRepo().momentsDao.observeGameTimeOn(pkgname)?.let { it.distinctUntilChanged() }?.collect {
            viewModel.moments.value = it
        }
    }
}
