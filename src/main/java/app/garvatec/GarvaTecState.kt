package app.garvatec

import app.profile.GraphData
import app.library.LabelColor
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.location.LocationCoordinate2D

data class GarvaTecState(
    val coordinates: List<LocationCoordinate2D> = listOf(),
    val color: Int = LabelColor.PURPLE.argb,
    val length: Double = 0.0,
    val profile: Async<GraphData?> = Uninitialized,
    @PersistState val start: Double = 0.0,
    @PersistState val end: Double = 1.0,
    val saving: Boolean = false,
    val saved: Boolean = false,
    val failed: Boolean = false,
    val missing: Boolean = false,
    /** The map shows the whole original route instead of the cropped one. */
    val showOriginal: Boolean = false,
    /** The crop was accepted when the screen was left. */
    val acceptedSession: Boolean = false,
    /** The camera request the map takes: its key and the points to frame. */
    val focus: Pair<String, List<LocationCoordinate2D>>? = null,
) : MavericksState {

    /** The route the map frames. */
    val route: List<LocationCoordinate2D>
        get() = coordinates

    /**
     * A 0.001 tolerance is allowed at each end, so start 0.0005 or end 0.9995 still counts as
     * untrimmed.
     */
    val isTrimmed
        get() = start > 0.001 || end < 0.999

}
