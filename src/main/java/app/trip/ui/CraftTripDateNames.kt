package app.trip.ui

/** A destination's picked date goes into the state through the setter of the built trip screen. */
typealias TripItemDateUpdater = app.trip.TripItemDateSetter
