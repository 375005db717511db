/*
 * Holds a parsed coordinate with an optional name, null by default.
 */
package app.activity

import com.zalmetix.slopes.location.LocationCoordinate2D

data class ParsedLocation(
    val coordinate: LocationCoordinate2D,
    val name: String? = null,
)
