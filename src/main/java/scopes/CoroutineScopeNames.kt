// The coroutine scope type under the name the map style controller imports.
package scopes

typealias CoroutineScopeHolder = kotlinx.coroutines.CoroutineScope
