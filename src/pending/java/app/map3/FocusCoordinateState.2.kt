package app.map3

// The rest of FocusCoordinateState (issue8b, session 7), verbatim: focusOn uses another
// version's presenter state (VisitedPlacesRepository via MapHost.visitedPlaces, annotation
// members initials/pendingLayerId/setUserLocation, animating, ScreenPresets.locationFocus).

import app.activity.VisitedPlacesRepository
import app.records.RecordingState
import com.zalmetix.slopes.location.LocationCoordinate2D

internal class FocusCoordinateStateParked(val host: MapHostPresenter) {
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
