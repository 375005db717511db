package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D

/** The resort's point, from its stored latitude and longitude (recomputed on every read). */
val Resort.coordinate
    get() = LocationCoordinate2D(coordinate_lat, coordinate_long)
