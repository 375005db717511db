package billing

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.inject.WorkerCreator
import com.zalmetix.slopes.billing.ConsumeWorker

/** Builds the worker that consumes a one-time purchase; it takes nothing but WorkManager's own arguments. */
class ConsumeWorkerAssistedFactory : WorkerCreator {
    override fun createWorker(context: Context, workerParameters: WorkerParameters): ListenableWorker =
        ConsumeWorker(context, workerParameters)
}
