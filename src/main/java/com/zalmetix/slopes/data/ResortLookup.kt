/*
 * Carries the subset of resort fields used for lookups, with a distance from some point and two
 * flags, set once at construction, that mark the reserved backcountry and unknown ids.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant

// Subset of Resort information
data class ResortLookup(
    val id: String,
    val localizedNames: LocalizedNames,
    val locationName: String?,
    val coordinate: LocationCoordinate2D,
    val distance: Double,
    val logoUrl: String?,
    val country: String?,
    val adminArea: String?,
    val partOf: String?,
    val useGroupNaming: Boolean,
    val closedOn: Instant?,
) {
    // Reserved ids for the backcountry and unknown pseudo-resorts
    val isBackcountry: Boolean = id == "00000000-0000-0000-0000-000000000000"
    val isUnknown: Boolean = id == "00000000-0000-0000-0000-000000000001"
}
