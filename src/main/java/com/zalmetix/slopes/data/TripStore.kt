package com.zalmetix.slopes.data

import com.zalmetix.slopes.vo.TripPatchData

/** The trips kept on this device, as the trip calls change them (RealTripStore). */
interface TripStore {
    /** Writes the server's answer for this trip into the kept row. */
    fun updateLocalTrip(tripId: String, data: TripPatchData)
}
