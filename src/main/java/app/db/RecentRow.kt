package app.db

import java.time.Instant

/**
 * One of the library items touched last (UserMapFeatureQueries.selectRecents): a map feature, or a
 * collection when [isCollection] is 1 (a collection has no type, colour, icon, centre or bounds).
 */
data class RecentRow(
    val id: String,
    val isCollection: Long,
    val type: String?,
    val name: String,
    val color: String?,
    val icon: String?,
    val hidden: Boolean,
    val centerLat: Double?,
    val centerLong: Double?,
    val minLat: Double?,
    val maxLat: Double?,
    val minLong: Double?,
    val maxLong: Double?,
    /** The latest of its creation, change and last view. */
    val touchedAt: Instant,
)
