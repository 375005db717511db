package app.mapsearch

import app.location.parcel.DeepLinkRoute
import app.location.parcel.SelectActivityTypeState

/** State reducers by [kind]: 6 gives the activity type picker its sections ([value]). */
class StateUpdater(private val kind: Int, private val value: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?): Any? = when (kind) {
        6 -> (state as SelectActivityTypeState).copy(options = value as List<DeepLinkRoute>)
        else -> throw IllegalArgumentException("StateUpdater kind $kind")
    }
}
