/*
 * Carries one resort lookup result as plain values, with two id flags computed once at
 * construction.
 */
package app.activity

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant

/**
 * Equality, hashCode and copy use only these constructor values; the flags follow from id.
 */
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
    val closedOn: Instant?
) {
    // Flags for the two reserved all-zero ids; not part of equality.
    val isNilId: Boolean = id == "00000000-0000-0000-0000-000000000000"
    val isFirstReservedId: Boolean = id == "00000000-0000-0000-0000-000000000001"
}
