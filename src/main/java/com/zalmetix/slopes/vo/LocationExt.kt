/*
 * Converts the app's latitude/longitude coordinates to and from Mapbox GeoJSON points, and builds
 * lines and polygons from them.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon

/**
 * GeoJSON orders longitude first, so the coordinate's two values are passed in reverse.
 */
fun LocationCoordinate2D.toMapboxLatLng(): Point = Point.fromLngLat(longitude, latitude)

fun Point.toLocationCoordinate2D(): LocationCoordinate2D = LocationCoordinate2D(latitude(), longitude())

/**
 * Each inner list becomes one ring; in GeoJSON the first ring is the outer boundary and later
 * rings are holes.
 */
fun List<List<LocationCoordinate2D>>.toMapboxPolygon(): Polygon {
    return Polygon.fromLngLats(
        map {
            it.map { coordinate -> coordinate.toMapboxLatLng() }
        }
    )
}

fun List<LocationCoordinate2D>.toMapboxLineString(): LineString {
    return LineString.fromLngLats(map { it.toMapboxLatLng() })
}
