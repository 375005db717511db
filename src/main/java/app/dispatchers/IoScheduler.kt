package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The I/O dispatcher (Dispatchers.IO) as [INSTANCE]. */
object IoScheduler {
    @JvmField
    val INSTANCE: CoroutineDispatcher = Dispatchers.IO
}

/**
 * The dispatcher the share screen's loaders (the activities and visits read from the store) run
 * on: the I/O dispatcher, as the other store reads.
 */
@JvmField
val CoroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
