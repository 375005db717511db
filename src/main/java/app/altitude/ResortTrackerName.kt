package app.altitude

/**
 * The nearby-resort manager DI builds, under the name the map controller and the record screen
 * take it by. The older tracker of that name waits in src/pending/twins.
 */
typealias ResortTracker = app.location.ResortManager
