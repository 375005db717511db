/*
 * Applies map updates to a MapHostPresenter by writing its fields and calling its mapController.
 * moveCamera and setFocusResort return early while isActive() is false. moveCamera sets the
 * settling flag, and setFocusResort clears it only when a different resort is chosen, so a camera
 * move followed by a refocus on the same resort leaves it set. setFocusResort loads resort data
 * asynchronously and shows the result only if that resort is still selected, so an older load
 * cannot overwrite a newer choice.
 */
package app.map3

import com.zalmetix.slopes.db.Resort
import app.filter.Condition
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlinx.coroutines.rx3.rxSingle

// The rest of MapHostState (issue8b, session 7), verbatim: members that use another version's
// presenter state MapHostPresenter has no member for (selectedResort, loadRenriVia/showRenriVia,
// overlays/UserBadgeData, selectedEntry, highlights, and annotation members moveCameraTo,
// initials, pendingLayerId, selectedItem, visible, updateIconAnnotation, updateScrubbedLocation,
// highlightItems). setLocations stands in MapHostState (over the presenter's recording friends).
internal open class MapHostStateParked(private val host: MapHostPresenter) {
    /**
     * Does nothing until a resort is selected, and each move counts up moveCounter. z goes
     * straight to moveCameraTo; when b2 is true and focusId is set, the camera state is saved
     * under that id after the move.
     */
    fun moveCamera(coordinate: LocationCoordinate2D, z: Boolean = true, b2: Boolean = false) {
        if (!isActive() || host.selectedResort == null) return
        host.moveCounter++
        settling = true
        host.mapController.moveCameraTo(coordinate, z)
        if (b2) host.focusId?.let { host.mapContext.saveCameraState(it, host.mapboxMap.cameraState) }
    }

    fun setOverlays(
        facilities: ArrayList<Any?>,
        tiles: ArrayList<Any?>,
        cameras: ArrayList<Any?>,
    ) {
        val badge = UserBadgeData(facilities, tiles, cameras)
        host.overlays = badge
        host.updateLayers()
    }

    /**
     * Example: if resort 7 is selected with no features and k is resort 7 with two features,
     * gainedFeatures is true and the load runs again; with the same id and no new features the
     * method returns at once.
     */
    open fun setFocusResort(k: Resort?) {
        if (!isActive() || k == null) return
        val features = k.features
        // Refetch a resort that is already selected only when it newly brings features
        val gainedFeatures = host.selectedResort?.features.isNullOrEmpty() && !features.isNullOrEmpty()
        if (host.selectedResort?.id == k.id && !gainedFeatures) return
        if (host.selectedResort?.id != k.id) settling = false
        host.selectedResort = k
        host.pendingFocusTarget = null
        val featureList = features ?: emptyList()
        // The result is dropped if the host went inactive or another resort was picked in the
        // meantime; errors reach the empty handler and are dropped.
        host.disposables.add(
            rxSingle { host.loadRenriVia(k, featureList) }
                .subscribe({ map -> if (isActive() && host.selectedResort == k) host.showRenriVia(map, featureList) }, { })
        )
    }

    fun setUserBadge(id: String, initials: String, pendingLayerId: String?) {
        host.mapController.initials = initials
        host.mapController.pendingLayerId = pendingLayerId
    }

    /**
     * Returns false and redraws nothing when entry equals the current one; otherwise icons are
     * redrawn only while the controller is visible, and host.selectedEntry is updated last.
     */
    fun setSelectedEntry(entry: Condition?): Boolean {
        val previous = host.selectedEntry
        if (previous == entry) return false
        val annotationController = host.mapController
        if (entry == null) {
            annotationController.selectedItem = null
            if (annotationController.visible)
                annotationController.updateIconAnnotation()
        } else {
            annotationController.selectedItem = entry
            if (annotationController.visible)
                annotationController.updateIconAnnotation()
        }
        host.selectedEntry = entry
        return true
    }

    fun placeMarker(d: LocationCoordinate2D) {
        host.mapController.updateScrubbedLocation(d)
    }

    fun setHighlights(highlights: List<Any?>) {
        // An equal list returns before any state change or redraw.
        if (host.highlights == highlights) return
        host.highlights = highlights
        val annotationController = host.mapController
        annotationController.highlightItems = highlights
        if (annotationController.visible)
            annotationController.updateIconAnnotation()
    }
}
