// Names the map style controller imports from tasks: the map mode it keeps (what the map is showing)
// and the factory of its coroutine scope.
package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

typealias MapMode = app.map3.VisitSource

object CoroutineScopeFactory {
    /** A scope on the main thread whose jobs fail apart from each other. */
    @JvmStatic
    fun create(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
