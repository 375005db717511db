package app.work2

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import kotlinx.coroutines.CoroutineScope

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun notImplemented(): Nothing = error("Not implemented")

/**
 * Always throws, so callers of foregroundInfoBlock fail rather than receive a value.
 */
private suspend inline fun CoroutineWorker.foregroundInfo(): ForegroundInfo {
  notImplemented()
}

/** Block asking the worker for its foreground info, which it does not provide. */
internal fun CoroutineWorker.foregroundInfoBlock(): suspend CoroutineScope.() -> Any? = {
  foregroundInfo()
}

/** Block returning the result of the worker's suspending call. */
internal fun CoroutineWorker.workBlock(): suspend CoroutineScope.() -> Any? = {
  doWork()
}
