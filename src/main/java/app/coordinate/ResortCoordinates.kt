package app.coordinate

import app.activity3.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D

/** The resort's own coordinate (its map centre). */
fun Resort.toCoordinate(): LocationCoordinate2D = LocationCoordinate2D(coordinate_lat, coordinate_long)
