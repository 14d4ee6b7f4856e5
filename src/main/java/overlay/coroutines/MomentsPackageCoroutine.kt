/*
 * Observes the recorded moments for the stored package and, on each distinct change, updates the
 * overlay's moments list on Main.
 */
package overlay.coroutines

import app.moments3.MomentsEntity
import com.motorola.gamemode.overlay.MomentsOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun MomentsOverlay.MomentsPackageCoroutine() {
        val packageName: String? = mPrefsPackageName
        // Without a stored package name nothing is observed and the function returns at once.
        if (packageName != null) {
            val momentsRepository = mViewModel
            val momentsSource = momentsRepository.momentsDao.observeSrDuration(packageName)
            if (momentsSource != null) {
                // Consecutive equal lists are dropped, so the UI is updated only when the data
                // changes.
                val dataFlow = momentsSource.distinctUntilChanged()
                if (dataFlow != null) {

                    val collector = object : FlowCollector<List<MomentsEntity>> {
                        override suspend fun emit(value: List<MomentsEntity>) {
                            withContext(Dispatchers.Main) {
                                MomentsListUpdater(this@MomentsPackageCoroutine, value, null).invokeSuspend(Unit)
                            }
                        }
                    }
                    // Suspends for as long as the flow keeps emitting, until it completes or the
                    // coroutine is cancelled.
                    dataFlow.collect(collector)
                }
            }
        }
    }
