package app.moments2

import com.motorola.gamemode.moments.MomentsViewModel

suspend fun getMomentsForPackage(packageName: String?, viewModel: MomentsViewModel) {
    // A null package name or null DAO result skips collection entirely.
    packageName?.let { packageName ->
        viewModel.getMOmentsRepo().momentsDao.getMoments(packageName)?.let { nc.g_2.b(it) }?.collect {
            viewModel.moments.value = it
        }
    }
}
