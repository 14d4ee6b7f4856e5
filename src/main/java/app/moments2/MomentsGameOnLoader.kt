package app.moments2

import com.motorola.gamemode.moments.MomentsViewModel

suspend fun getMomentsForPackageGameOn(packageName: String?, viewModel: MomentsViewModel) {
    packageName?.let { pkgname ->
        viewModel.getMOmentsRepo().momentsDao.getMomentsGameOn(pkgname)?.let { nc.g_2.b(it) }?.collect {
            // Each emission overwrites moments; this call suspends while the flow emits.
            viewModel.moments.value = it
        }
    }
}
