package app.search

import app.map.MapIcon
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.UnifiedSearchPlace

/** Maps service places to [MapIcon]s and [PlaceRow]s. Stateless. */
object PlaceMapper {
    /** Service place types that are settlements, for the `"title, qualifier"` shape. */
    val SETTLEMENT_TYPES = setOf("city", "town", "village", "hamlet")

    /**
     * Map icon for a service place type. Unknown/null → [MapIcon.PLACE].
     */
    fun toPlaceKind(type: String?): MapIcon = when (type) {
        "peak" -> MapIcon.PEAK
        "saddle" -> MapIcon.PEAK
        "glacier" -> MapIcon.PEAK
        "volcano" -> MapIcon.PEAK
        "national_park" -> MapIcon.PARK
        "nature_reserve" -> MapIcon.PARK
        "protected_area" -> MapIcon.PARK
        "park" -> MapIcon.PARK
        "valley" -> MapIcon.PEAK
        "wilderness_hut" -> MapIcon.HUT
        "alpine_hut" -> MapIcon.HUT
        "water" -> MapIcon.WATER
        "lake" -> MapIcon.WATER
        "reservoir" -> MapIcon.WATER
        "waterfall" -> MapIcon.WATER
        "pass" -> MapIcon.PEAK
        "trailhead" -> MapIcon.TRAILHEAD
        else -> MapIcon.PLACE
    }

    /** The string itself, or null when it is null or blank. */
    fun String?.nonBlankOrNull(): String? = if (this != null && !isBlank()) this else null

    /** `name = localizedName ?: name`. `title` collapses to `name` unless a settlement has a short region. */
    fun toPlaceRows(
    items: List<UnifiedSearchPlace>,
    ): List<PlaceRow> = items.map { place ->
    val region = place.regionShort?.nonBlankOrNull()?.takeIf { place.type in SETTLEMENT_TYPES }
    // A blank localizedName falls back to name, which is used as given even if it is blank.
    val name = place.localizedName?.nonBlankOrNull() ?: place.name
    // region is non-null only for settlement types with a non-blank regionShort. For example, name
    // "Aspen" with regionShort "CO" gives "Aspen, CO". Otherwise title equals name.
    val title = if (region == null) name else "$name, $region"
    // Countries have no subtitle; regions and settlements show their country; everything else joins county, region and country.
    val subtitle = when (place.type) {
        "country" -> null
        "region" -> place.countryName?.nonBlankOrNull()
        in SETTLEMENT_TYPES -> place.countryName?.nonBlankOrNull()
        else -> listOfNotNull(
            place.county?.nonBlankOrNull()?.takeIf { it != place.region },
            place.regionShort?.nonBlankOrNull() ?: place.region?.nonBlankOrNull(),
            place.countryName?.nonBlankOrNull(),
        ).joinToString(", ").nonBlankOrNull()
    }
    // bounds must hold exactly four values ordered longitude, latitude, longitude, latitude. For
    // example, [-106.9, 39.1, -106.8, 39.2] becomes the corners (39.1, -106.9) and (39.2, -106.8).
    // Any other size gives null.
    PlaceRow(
        id = place.id,
        name = name,
        title = title,
        subtitle = subtitle,
        type = place.type,
        coordinate = LocationCoordinate2D(latitude = place.coordinate.latitude, longitude = place.coordinate.longitude),
        bounds = place.bounds?.takeIf { it.size == 4 }?.let { b ->
            listOf(
                LocationCoordinate2D(latitude = b[1], longitude = b[0]),
                LocationCoordinate2D(latitude = b[3], longitude = b[2]),
            )
        },
    )
 }
}
