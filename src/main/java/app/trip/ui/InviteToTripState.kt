package app.trip.ui

/** The invite-to-trip dialog's state, under the name the trip ui and the share factory import. */
typealias InviteToTripState = app.trip.InviteToTripState
