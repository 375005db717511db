package app.beacon

/** The beacon tracker under the name the trip and resort view models take it by. */
typealias BeaconPlugin = BeaconTracker
