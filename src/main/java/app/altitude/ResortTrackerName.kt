package app.altitude

/**
 * The nearby-resort manager DI builds, under the name the map controller and the record screen
 * take it by.
 */
typealias ResortTracker = app.location.ResortManager
