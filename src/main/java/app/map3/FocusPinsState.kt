package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * The map entry of the screens that show pins (friends, logbook, overall summary, past trip).
 * Loading and drawing the pins' features is not part of it (another version's presenter
 * state).
 */
internal class FocusPinsState(
    private val host: MapHostPresenter, entryId: String
) : BaseMapEntry(host, entryId) {
    /** The pins last focused. */
    private var pins: List<*>? = null

    /**
     * Focuses the camera on [pins]: fitted around [focusPoints] when there are pins, else
     * [fallbackPosition] (nothing moves when that is null too). The same pins already focused
     * under [focus] cause no recentering.
     */
    fun focusPins(focus: String, pins: List<*>, focusPoints: List<LocationCoordinate2D>, fallbackPosition: CameraFit?) {
        if (!isActive) return
        if (this.pins == pins && host.focusId == focus) return
        this.pins = pins
        val target = if (pins.isNotEmpty() && focusPoints.isNotEmpty()) CameraFit(focusPoints, null, 0.0) else fallbackPosition
        if (target != null) select(focus, target)
    }
}
