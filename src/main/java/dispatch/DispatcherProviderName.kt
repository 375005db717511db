// The coroutine dispatchers (app.coroutines.DispatcherProvider) under the name these callers import from package dispatch.
package dispatch

typealias DispatcherProvider = app.coroutines.DispatcherProvider
