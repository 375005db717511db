// The coroutine dispatchers (app.coroutines.DispatcherProvider) under the name these callers import from package coroutines.
package coroutines

typealias DispatcherProvider = app.coroutines.DispatcherProvider
