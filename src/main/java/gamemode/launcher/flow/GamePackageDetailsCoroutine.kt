package gamemode.launcher.flow

/**
 * Coroutine for GameSpecificSettingsViewModel.getGamePackageDetails
 */
class GamePackageDetailsCoroutine(private val viewModel: GameSpecificSettingsViewModel,
                                  private val packageName: String) {
    suspend fun run() {
        val entities = viewModel.appsManagerRepository.getGameModeEntityPackage(packageName)
        // A null flow leaves settingsData untouched; otherwise each emitted entity replaces the
        // previous value.
        entities?.collect { gamePackageEntity ->
            viewModel.settingsData.value = gamePackageEntity
        }
    }
}
