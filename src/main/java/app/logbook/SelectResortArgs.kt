/*
 * Carries resort selection details as a Parcelable value. Every field is nullable, and
 * SelectResortState builds a selection only when its required fields are present.
 */
package app.logbook

import android.os.Parcelable
import java.time.Instant
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectResortArgs(
    val selected: Boolean?,
    val id: String?,
    val name: String?,
    val locationName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val distance: Double?,
    val logoUrl: String?,
    val country: String?,
    val adminArea: String?,
    val partOf: String?,
    val useGroupNaming: Boolean?,
    val closedOn: Instant?,
) : Parcelable
