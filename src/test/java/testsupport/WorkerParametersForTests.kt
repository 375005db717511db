package testsupport

import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers

/**
 * Parameters for running a worker in the test's own thread: [input] as its data, [attempt] as its
 * run attempt, [factory] as the worker factory; progress and foreground updates are accepted.
 */
fun directWorkerParameters(factory: WorkerFactory, input: Data = Data.EMPTY, attempt: Int = 0): WorkerParameters {
    val direct = Executor { it.run() }
    return WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), attempt, 0, direct,
        Dispatchers.Unconfined, WorkManagerTaskExecutor(direct), factory,
        { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() },
    )
}
