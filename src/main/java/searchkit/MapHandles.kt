package searchkit

import com.zalmetix.slopes.location.LocationCoordinate2D

/** Something the global search asks the home map to show. */
interface MapHandle

/** A saved library item: its id, its type and the points that frame it. */
data class CardHandle(val itemId: String, val type: String?, val frame: List<LocationCoordinate2D>) : MapHandle

/** The map request the search leaves for the home map, which takes it when it opens. */
class GuideMapRequests {
    var pending: MapHandle? = null

    /** [pending] under the name the home map reads and clears. */
    var pendingRequest: MapHandle? by this::pending
}
