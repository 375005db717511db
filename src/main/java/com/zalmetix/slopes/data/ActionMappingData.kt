/*
 * Immutable per-action summary bundling the type, endpoints, full point list, speed figures,
 * vertical, distance and time span, with data-class equality, copy and destructuring generated
 * from these fields.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActionType
import java.time.Instant

data class ActionMappingData(
    val id: Long,
    val name: String,
    val type: ActionType,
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
