package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * The zoomed-out user-location screen's map entry. Its visited-places title and user marker are
 * not drawn here (another version's presenter state).
 */
internal class FocusCoordinateState(
    val host: MapHostPresenter, entryId: String
) : BaseMapEntry(host, entryId) {
    /** Set by the first focus: later locations only move the user's location, not the camera. */
    private var focused = false

    fun focusOn(coordinate: LocationCoordinate2D) {
        if (!isActive) return
        userLocation = coordinate
        // Only the first call focuses the camera, at zoom 9.1.
        if (!focused) {
            focused = true
            host.showFocus(CameraPosition(coordinate, 9.1))
        }
    }
}
