package app.premium

import app.flow.suspend.Failure
import app.places.search.PlacesSearchState
import app.resorts.CollectiveQuery
import app.resorts.ResortsState

/**
 * Single function object that, depending on [kind], applies one of several state reducers
 * or UI callbacks to [target] and the invocation argument.
 */
class StateReducer(val target: Any?, val kind: Int): (Any?) -> Any? {
    /**
     * Dispatches on kind, which is fixed at construction; p1 must match the type each branch casts
     * it to, or the cast throws ClassCastException. Kinds 14 and 20 are in the build; any other kind
     * throws (the others wait in StateReducer.2.kt).
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
        14 -> with(this.target as CollectiveQuery) {
            val arg = (p1 as ResortsState)
            arg.copy(collectiveQuery = this)
        }
        20 -> with(this.target as Exception) {
            val arg = (p1 as PlacesSearchState)
            arg.copy(
                selectedPlace = Failure(this, null)
            )
        }
        else -> throw IllegalArgumentException("StateReducer kind $kind is not in the build")
        }
    }

}
