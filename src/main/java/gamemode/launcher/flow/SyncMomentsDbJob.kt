/*
 * For each stored game detail, syncs its image URL. For games that are no longer installed, it
 * also syncs the media store and launches a collector on viewModelScope. That collector adds the
 * game to selectedGames when its observed list becomes non-empty, removes it when the list becomes
 * empty, and republishes the list through selectedGamesLiveData.
 */
package gamemode.launcher.flow

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.launcher.viewmodel.GameUninstallViewmodel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun syncMomentsDbJob(
    self: GameUninstallViewmodel,
    context: Context
) {
    val momentsRepository = self.momentsRepository
    // With no stored details the function returns without doing anything.
    val game = momentsRepository.gameDetailDao.getDetails() ?: return
    game.forEach { game ->
        if (DebugFlags.DEBUG) {
            Log.d(GameUninstallViewmodel.TAG, "url for ${game.packageName} is ${game.imageUrl}")
        }

        momentsRepository.synImageURL(game,self.gameListManager)
        if (!self.gameListManager.isPackageInstalled(game.packageName)) {
            momentsRepository.syncWithMediaStore(context, game.packageName)
            self.viewModelScope.launch {
                // One collector is started per uninstalled game on each call and runs until
                // viewModelScope is cancelled; distinctUntilChanged skips repeated equal
                // emissions.
                momentsRepository.momentsDao.observeSrDuration(game.packageName)?.let { it.distinctUntilChanged() }?.collect {
                    // Collectors for different games share selectedGames, so each change locks on
                    // the view model.
                    synchronized(self) {
                        if (it.isNotEmpty() && !self.selectedGames.contains(game)) {
                            self.selectedGames.add(game)
                            // The same list instance is set again, so observers get the current
                            // contents after every add or remove.
                            self.selectedGamesLiveData.value = self.selectedGames
                        } else if (it.isEmpty() && self.selectedGames.contains(game)) {
                            self.selectedGames.remove(game)
                            self.selectedGamesLiveData.value = self.selectedGames
                        }

                    }
                }
            }
        }
    }
}
