/*
 * Groups one activity's identity and type, its coordinate track with marked start, end and
 * top-speed points, its speed, vertical and distance totals, and its time span into an immutable
 * data class.
 */
package app.activity

import app.records.ActivityType
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

data class ActionMappingData(
    val id: Long,
    val name: String,
    val type: ActivityType,
    val startLocation: LocationCoordinate2D,
    val endLocation: LocationCoordinate2D,
    val locations: List<LocationCoordinate2D>,
    val topSpeedLocation: LocationCoordinate2D,
    val topSpeed: Double,
    val avgSpeed: Double,
    val vertical: Double,
    val distance: Double,
    val startInstant: Instant,
    val endInstant: Instant)
