package app.moments

import app.gamemode.AppListProvider
import com.motorola.gamemode.moments.database.MomentsRepository
import dorvaza.GameStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Both lateinit fields must be assigned before either tracking method runs; otherwise the launched
 * coroutine fails on first access.
 */
class MomentsInstruHelper(private val mMomentsRepository: MomentsRepository) {

    lateinit var mGameStats: GameStats
    lateinit var mGameListManager: AppListProvider

    /**
     * Track Moments page launch for a specific game.
     * increments 'gc_mo' count if a moment exists.
     * @param packageName package name of game which are able to launch Moments page. 
     */
    fun trackMomentsPageLaunch(packageName: String) {
        // Runs on a new IO scope and returns at once, so the count may change after the caller
        // continues.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            val res = mMomentsRepository.momentsDao.getEntriesByPackage(packageName)
            // A null or empty result leaves the count unchanged.
            if (!res.isNullOrEmpty()) {
                mGameStats.incrementCount("gc_mo")
            }
        }
    }

    /**
     * Track Moments page launch for uninstalled games.
     * increments 'mo_u_cnt' count if any uninstalled game has moments.
     */
    fun trackUninstallGamePageLaunch() {
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // A null or empty list ends the coroutine without counting.
            val allGameDetails = mMomentsRepository.gameDetailDao.getDetails() ?: return@launch
            if (allGameDetails.isEmpty()) return@launch

            val availableGames = allGameDetails.filter { game ->
                // Checks if package is NOT reported installed by the manager
                // and checks if there are moments associated with it.
                val isInstalled = mGameListManager.isPackageInstalled(game.packageName)
                if (isInstalled) {
                    false
                } else {
                    val moments = mMomentsRepository.momentsDao.getEntriesByPackage(game.packageName)
                    !moments.isNullOrEmpty()
                }
            }
             // The count rises by one per call, however many uninstalled games have moments.
             if (availableGames.isNotEmpty()) {
                 mGameStats.incrementCount("mo_u_cnt")
             }
        }
    }
    
}
