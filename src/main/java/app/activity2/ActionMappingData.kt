package app.activity2

import app.model.ActivityType2
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

/**
 * One action's track summary; locations holds the path fixes (coordinate, speed) between startLocation and
 * endLocation.
 */
data class ActionMappingData(
    val id: Long,
    val name: String,
    val type: ActivityType2,
    val startLocation: LocationCoordinate2D,
    val endLocation: LocationCoordinate2D,
    val locations: List<Location>,

    val topSpeedLocation: LocationCoordinate2D,
    val topSpeed: Double,
    val avgSpeed: Double,
    val vertical: Double,
    val distance: Double,

    val startInstant: Instant,
    val endInstant: Instant
)
