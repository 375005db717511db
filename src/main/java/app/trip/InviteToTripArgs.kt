/*
 * Parcelable wrapper around a single trip id, storable in an Android Bundle.
 */
package app.trip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InviteToTripArgs(
    val tripId: String,
) : Parcelable
