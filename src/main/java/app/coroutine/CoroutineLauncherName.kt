package app.coroutine

/** The coroutine launcher (app.startup.CoroutineLauncher) under the name this package's callers use. */
typealias CoroutineLauncher = app.startup.CoroutineLauncher
