/*
 * Mirrors the stored row for one package into the settings view model, overwriting settingsData on
 * each flow emission. run suspends until that flow completes.
 */
package gamemode.launcher.flow

import app.database.GameModeEntity

/**
 * Coroutine for GameSpecificSettingsViewModel.getGamePackageDetails
 */
class GamePackageDetailsCoroutine(private val viewModel: GameSettingsViewModel,
                                  private val packageName: String) {
    suspend fun run() {
        val entities = viewModel.appsManager.impl.appsRepository.appsDAO.observeImage(packageName)
        // A null flow from observeImage makes run return without touching settingsData.
        entities?.collect { gamePackageEntity ->
            viewModel.settingsData.value = gamePackageEntity as GameModeEntity?
        }
    }
}
