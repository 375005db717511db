package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers under the names the code reads them by. */
object DispatcherProvider {
    /** Dispatchers.Default: CPU-bound work (the photo cache's rebuilds). */
    @JvmField
    val DEFAULT: CoroutineDispatcher = Dispatchers.Default

    /** Dispatchers.Default (as [DEFAULT]). */
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Default

    /** Dispatchers.IO (the profile screens' uploads). */
    val io: CoroutineDispatcher
        get() = Dispatchers.IO
}

/** Dispatchers.IO: blocking I/O (files, the database, the network). */
val IoDispatcher: CoroutineDispatcher = Dispatchers.IO

/** The coroutine launcher (app.startup.CoroutineLauncher) under the name this package's callers use. */
typealias CoroutineLauncher = app.startup.CoroutineLauncher
