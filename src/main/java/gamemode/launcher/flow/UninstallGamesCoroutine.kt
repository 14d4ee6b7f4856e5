/*
 * Builds the list of games offered for uninstall from stored game details and publishes it to
 * selectedGamesLiveData on each emission. A detail is left out if the game list manager already
 * supports its package or if it has no moments entries.
 */
package gamemode.launcher.flow

import com.motorola.gamemode.ui.launcher.viewmodel.GameUninstallViewmodel

/**
 * Coroutine for GameUninstallViewmodel.getUninstallGames
 */
class UninstallGamesCoroutine(private val viewModel: GameUninstallViewmodel) {
    suspend fun run() {
        viewModel.momentsRepository.gameDetailDao.getAllDetails()?.collect {
            if (it.isEmpty()) {
                // An empty emission still publishes the current selectedGames, so observers
                // receive a value.
                viewModel.selectedGamesLiveData.value = viewModel.selectedGames
                return@collect
            }

            for (element in it) {
                // Skip games that are already in the game list
                if (viewModel.gameListManager.isSupportedPackage(element.packageName)) {
                    continue
                }

                val gamePackage = viewModel.momentsRepository.momentsDao.getEntriesByPackage(
                    element.packageName
                )
                // Only games with matching package entries are offered for uninstall
                if (gamePackage.isNullOrEmpty()) {
                    continue
                } else {
                    // Entries build up in the shared selectedGames list across emissions, since
                    // nothing in this method clears it.
                    viewModel.selectedGames.add(element)
                }
            }
            viewModel.selectedGamesLiveData.value = viewModel.selectedGames
        }
    }
}
