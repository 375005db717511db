package com.zalmetix.slopes.location

/** The GPS provider under the name the resort screen attaches to. */
typealias StandardLocationManager = app.location.GpsLocationProvider
