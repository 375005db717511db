package com.zalmetix.slopes.location

/**
 * The altitude offset manager and nearby-resort manager that DI builds, under the names the Hilt
 * generation's module and the resort map take them by.
 */
typealias AltitudeOffsetManager = app.location.AltitudeOffsetManager
typealias NearbyResortManager = app.location.ResortManager
