package com.zalmetix.slopes.ui.trip

import app.trip.UpcomingTripState
import app.trip.UpcomingTripStateHandler
import com.airbnb.epoxy.EpoxyController

/** Adds the trip's list items to this controller (the handler's list branch). */
fun EpoxyController.buildUpcomingTripModels(state: UpcomingTripState, fragment: UpcomingTripFragment) {
    UpcomingTripStateHandler(2, fragment).invoke(this, state)
}
