// The coroutine launcher (app.startup.CoroutineLauncher) under the name these callers import from package coroutines.
package coroutines

typealias CoroutineLauncher = app.startup.CoroutineLauncher
