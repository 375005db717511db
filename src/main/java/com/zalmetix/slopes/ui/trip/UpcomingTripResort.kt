package com.zalmetix.slopes.ui.trip

/** A resort visit of an upcoming trip, under the name this screen's state uses. */
typealias UpcomingTripResort = app.trip.ui.UpcomingTripResort
