/*
 * Copies a package's observeSrDuration results into the view model's moments, suspending while
 * collecting.
 */
package app.moments2

import com.motorola.gamemode.moments.MediaViewerViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun getMomentsForPackage(packageName: String?, viewModel: MediaViewerViewModel) {
    packageName?.let { packageName ->
        viewModel.getMOmentsRepo().momentsDao.observeSrDuration(packageName)?.let { it.distinctUntilChanged() }?.collect {
            viewModel.moments.value = it
        }
    }
}
