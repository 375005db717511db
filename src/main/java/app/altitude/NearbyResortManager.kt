package app.altitude

/**
 * The nearby-resort manager the component hands out (ServiceProvider's ResortManager: the
 * location source that follows the current resort).
 */
typealias NearbyResortManager = app.location.ResortManager
