/*
 * Creates WorkManager workers from a class name. The name is loaded with Class.forName, and the
 * first map entry whose key class is that class or a subclass of it supplies a provider. That
 * provider's WorkerCreator then builds the worker.
 */
package app.inject

import javax.inject.Provider
import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory

class AppWorkerFactory(
    val workerProviders: Map<*, *>
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val workerClass = try {
            Class.forName(workerClassName)
        } catch (e: ClassNotFoundException) {
            return null
        }

        val factoryProvider = workerProviders.entries
            .find {
                // Keys must be Class objects, and when several keys qualify, the map's iteration
                // order decides which one wins.
                workerClass.isAssignableFrom(it.key as Class<*>)
            }
            ?.value as Provider<*>?
            ?: throw IllegalArgumentException("unknown worker class name: $workerClassName")

        return (factoryProvider.get() as WorkerCreator).createWorker(appContext, workerParameters)
    }
}
