/*
 * Parcelable arguments carrying the invite URL that seeds the join-trip screen state.
 */
package app.trip.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JoinTripArgs(val url : String) : Parcelable
