package app.moments2

import com.motorola.gamemode.moments.MediaViewerViewModel

suspend fun getMomentsForPackageGameOn(packageName: String?, viewModel: MediaViewerViewModel) {
    // A null package name or null DAO result leaves moments untouched.
    packageName?.let { pkgname ->
        viewModel.getMOmentsRepo().momentsDao.getMomentsGameOn(pkgname)?.let { nc.g_2.b(it) }?.collect {
            viewModel.moments.value = it
        }
    }
}
