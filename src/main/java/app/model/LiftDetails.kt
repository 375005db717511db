package app.model

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * A lift as the map's live status draws it: its line ([coordinates], bottom to top), seats per
 * carrier and the "aerialway:oneway" value ("yes": no marker at the top).
 */
data class LiftDetails(
    val id: String,
    val type: Type,
    val seats: Int,
    val coordinates: List<LocationCoordinate2D>,
    val oneway: String?,
) {
    enum class Type {
        CHAIR,
        GONDOLA,
        CARPET,
        OTHER,
    }
}
