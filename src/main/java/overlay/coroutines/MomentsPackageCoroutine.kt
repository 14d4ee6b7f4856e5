package overlay.coroutines

import com.motorola.gamemode.overlay.MomentsScreenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Does nothing without a pending package. Otherwise it collects that package's moments until the
 * flow ends or the coroutine is cancelled.
 */
suspend fun MomentsScreenManager.MomentsPackageCoroutine() {
        val packageName: String? = mPendingPackage
        if (packageName != null) {
            val momentsRepository = mMomentsRepository
            val momentsSource = momentsRepository.momentsDao.observeMoments(packageName)
            if (momentsSource != null) {
                val dataFlow = momentsSource.distinctUntilChanged()
                if (dataFlow != null) {

                    val collector = object : FlowCollector<List<Any?>> {
                        override suspend fun emit(value: List<Any?>) {
                            // Each emitted list reaches MomentsListUpdater on the main thread.
                            withContext(Dispatchers.Main) {
                                MomentsListUpdater(value)
                            }
                        }
                    }
                    dataFlow.collect(collector)
                }
            }
        }
    }
