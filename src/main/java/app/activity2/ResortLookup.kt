/*
 * An immutable record of one resort returned by a lookup: its names, position, distance and
 * optional metadata. Two flags are computed from the id once, when the object is constructed.
 */
package app.activity2

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant

data class ResortLookup constructor(
    public val id: String,
    public val localizedNames: LocalizedNames,
    public val locationName: String?,
    public val coordinate: LocationCoordinate2D,
    public val distance: Double,
    public val logoUrl: String?,
    public val country: String?,
    public val adminArea: String?,
    public val partOf: String?,
    public val useGroupNaming: Boolean,
    public val closedOn: Instant?,
) {
    /**
     * True only when id equals this exact string; the check is plain case-sensitive string
     * equality.
     */
    public val isNilId: Boolean = id == "00000000-0000-0000-0000-000000000000"

    /**
     * The same exact-string check as isNilId, made against a second fixed id.
     */
    public val isPlaceholderId: Boolean = id == "00000000-0000-0000-0000-000000000001"
}
