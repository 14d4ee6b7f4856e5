/*
 * Copies a package's observeSrDuration results into the moments view model, suspending while
 * collecting.
 */
package app.moments2

import com.motorola.gamemode.moments.MomentsViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun getMomentsForPackage(packageName: String?, viewModel: MomentsViewModel) {
    // A null package name returns at once without querying.
    packageName?.let { packageName ->
        viewModel.getMOmentsRepo().momentsDao.observeSrDuration(packageName)?.let { it.distinctUntilChanged() }?.collect {
            viewModel.moments.value = it
        }
    }
}
