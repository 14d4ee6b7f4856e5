package workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * WorkManager's worker factory for the app: builds a worker through the factory bound to its
 * class name. For a class with no bound factory it returns null, so WorkManager falls back to its
 * default factory, which builds the worker by its (Context, WorkerParameters) constructor.
 */
class AppWorkerFactory(
    private val workerFactories: Map<String, Provider<WorkerFactory>>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        val factory = workerFactories[workerClassName] ?: return null
        return factory.get().createWorker(appContext, workerClassName, workerParameters)
    }
}
