package com.zalmetix.slopes.ui.trip

import android.os.Parcelable
import app.trip.LocationDestination
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * What the destination picker posts under the request key "craft_trip_pick_destination": the
 * picked destination, put in the bundle under [REQUEST_KEY].
 */
@Parcelize
data class PickDestinationResult(val locationDestination: @RawValue LocationDestination) : Parcelable {
    companion object {
        const val REQUEST_KEY = "pick_destination_result"
    }
}
