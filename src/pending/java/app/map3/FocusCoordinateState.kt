package app.map3

import app.activity.VisitedPlacesRepository
import app.records.RecordingState
import com.zalmetix.slopes.location.LocationCoordinate2D

internal class FocusCoordinateState(
    val host: MapHostPresenter, entryId: String
) : BaseMapEntry(host, entryId) {
    fun focusOn(coordinate: LocationCoordinate2D) {
        val h = host
        val controller = h.mapController
        // The isActive check comes after mapController is read, so reading the host still happens
        // when inactive.
        if (!isActive()) return
        val visitedRepo = h.mapContext.visitedPlaces as VisitedPlacesRepository
        visitedRepo.refresh()
        // A missing title becomes empty initials.
        controller.initials = visitedRepo.title ?: ""
        controller.pendingLayerId = visitedRepo.subtitle

        controller.setUserLocation(coordinate, RecordingState.INACTIVE)
        // Only a call made while not animating starts the zoom 9.1 focus. Later calls just move
        // the marker.
        if (!h.animating) {
            h.animating = true
            h.focus(ScreenPresets.locationFocus, CameraPosition(coordinate, 9.1))
        }
    }
}
