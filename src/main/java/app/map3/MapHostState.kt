package app.map3


/**
 * Shared state that also serves as MapController. The target bearing is pendingBearing, or north
 * (0.0) when none is set.
 */
internal open class MapHostState(
    private val host: MapHostPresenter,
    entryId: String,
) : BaseMapEntry(host, entryId), MapController {
    final override fun targetBearing(): Double = host.pendingBearing ?: 0.0

    var settling: Boolean = false

    final override fun onExit() {
        // settling is cleared on exit so it does not carry into the next entry.
        settling = false
        super.onExit()
    }

    fun setLocations(locations: List<Any?>) {
        // The screens hand their states' beacon locations; each friend is drawn at its fix's coordinate.
        host.recordingFriends = locations.filterIsInstance<app.records.BeaconLocationResponse>()
            .map { app.map.friends.FriendLocation(it.friend, it.location.coordinate, it.status) }
        host.updateFriendMarkers()
    }
}
