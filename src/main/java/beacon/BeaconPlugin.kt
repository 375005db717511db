package beacon

/** The friend beacon under the name the record screen injects it by. */
typealias BeaconPlugin = app.beacon.BeaconListener
