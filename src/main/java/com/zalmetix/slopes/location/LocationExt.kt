/*
 * Converts between the app's LocationCoordinate2D and the Google Maps and Mapbox coordinate types,
 * and builds Mapbox lines and polygons from lists of coordinates.
 */
package com.zalmetix.slopes.location

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point

fun LocationCoordinate2D.toGoogleLatLng(): com.google.android.gms.maps.model.LatLng {
  return com.google.android.gms.maps.model.LatLng(latitude, longitude)
}

/**
 * Mapbox points take longitude first, so the arguments are swapped compared with LatLng.
 */
fun LocationCoordinate2D.toMapboxLatLng(): Point {
  return Point.fromLngLat(longitude, latitude)
}

fun com.google.android.gms.maps.model.LatLng.toLocationCoordinate2D(): LocationCoordinate2D {
  return LocationCoordinate2D(latitude, longitude)
}

fun Point.toLocationCoordinate2D(): LocationCoordinate2D {
  return LocationCoordinate2D(latitude(), longitude())
}

/**
 * Each inner list becomes one ring of the polygon, kept in its original order.
 */
fun List<List<LocationCoordinate2D>>.toMapboxPolygon(): com.mapbox.geojson.Polygon {
  return com.mapbox.geojson.Polygon.fromLngLats(this.map { it.map { it.toMapboxLatLng() } })
}

fun List<LocationCoordinate2D>.toMapboxLineString(): com.mapbox.geojson.LineString {
  return LineString.fromLngLats(this.map { it.toMapboxLatLng() })
}
