package app.map3

import app.records.RecordingState
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * The record screen's map entry. Its user marker, peek and resort selection are not part of it
 * (another version's presenter state).
 */
internal class SelectionState(
    private val host: MapHostPresenter, entryId: String,
) : MapHostState(host, entryId) {
    /** One-shot: only the first location after the entry is made centres the camera. */
    private var pendingFocus = true

    /** A new location fix: it is kept as the user's location; the first one centres the camera at zoom 13.1. */
    override fun updateSelection(d: LocationCoordinate2D, status: RecordingState) {
        if (!isActive) return
        userLocation = d
        if (pendingFocus) {
            pendingFocus = false
            host.showFocus(CameraPosition(d, 13.1))
        }
    }
}
