/*
 * Wraps one trip id as a Parcelable so it can travel in a Bundle.
 */
package app.trip.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InviteToTripArgs(val tripId: String) : Parcelable
