/*
 * Forwards map commands to a shared MapHostController: camera moves, route and search highlights,
 * track and location layers, pin labels and resort session loading. Each setter writes host state
 * first. Highlight changes refresh layers only when the map controller reports ready, so changes
 * made before then are only stored.
 */
package app.slopes.map

import app.activity3.Resort
import app.activity3.ResortCallback
import app.navigation.SearchState
import app.rx.GeoUtils
import app.rxfunctions.RxDefaults
import app.rxobservers.CallbackObserver
import com.zalmetix.slopes.location.LocationCoordinate2D

open class MapHostCommands(private val host: MapHostController) : CameraFollowMode(host), CameraFollower {

    /**
     * Falls back to 0.0 when no pending zoom level is set.
     */
    override val zoom: Double get() = host.pendingZoomLevel ?: 0.0

    fun centerCamera(
        coordinate: LocationCoordinate2D,
        animated: Boolean = true,
        persist: Boolean = false
    ) {
        // Nothing moves while the follower is inactive or no session has been set in mapLayers.
        if (!isActive || host.mapLayers == null) return
        host.cameraRequestId++
        host.mapController.flyToLocation(coordinate, animated)
        // With persist, the camera state read right after the fly call is stored under the current
        // focus id; without a focus id nothing is saved.
        if (persist) {
            val focusId: FocusId? = host.focusId
            if (focusId != null) {
                host.mapHostContext.saveFocus(focusId, host.mapboxMap.cameraState)
            }
        }
    }

    fun setRouteHighlight(value: SearchState?): Boolean {
        val mapView = host.mapController
        // An equal value returns false without touching the map. A null or non-searchable value
        // clears the highlight, so switching between two different unsearchable values still
        // returns true.
        if (host.relationData == value) return false
        if (value == null || !value.isSearchable) {
            mapView.routeHighlight = null
            if (mapView.ready) mapView.refreshLayers()
        } else if (value.isSearchable) {
            mapView.routeHighlight = value
            if (mapView.ready) mapView.refreshLayers()
        }
        host.relationData = value
        return true
    }

    fun showPinAt(location: LocationCoordinate2D) {
        host.mapController.updateLocation(location)
    }

    fun setHighlights(highlights: List<SearchState>) {
        // Equal lists are ignored. The full list is kept on activityFriends for the next
        // comparison, while only its searchable entries reach the map.
        if (host.activityFriends != highlights) {
            host.activityFriends = highlights
            val mapView = host.mapController
            mapView.searchableHighlights = highlights.filter { it.isSearchable }
            if (mapView.ready) mapView.refreshLayers()
        }
    }

    fun setTrackLayers(
        alerts: ArrayList<Any>,
        lifts: ArrayList<Any>,
        runs: ArrayList<Any>
    ) {
        // The three lists are bundled into resortData before the host rebuilds its layers.
        host.resortData = Amenities(alerts, lifts, runs)
        host.updateMapLayers()
    }

    fun setLocations(locations: List<Any>) {
        host.recordingFriends = locations
        host.updateRecordingFriends()
    }

    open fun onSessionChanged(session: Resort?) {
        // Loading is skipped when the session's id matches the one already loaded; userLocation is
        // reset before the asynchronous load starts.
        if (!isActive || session == null || host.mapLayers?.id == session.id) return
        host.mapLayers = session
        host.userLocation = null
        // The loader is turned into a single and subscribed, and the observer is registered in
        // host.disposables alongside the host's other subscriptions.
        val single = GeoUtils.toSingle(SessionLoader(host, session, null, 1))
        val callback = ResortCallback(7, this, host, session)
        val consumer = ActivityDatabase(callback, 3)
        val observer = CallbackObserver(1, consumer, RxDefaults.errorConsumer)
        single.subscribe(observer)
        host.disposables.add(observer)
    }

    fun setPinLabels(id: String, initials: String, label: String?) {
        val mapView = host.mapController
        mapView.idPrefix = initials
        mapView.labelText = label
    }
}
