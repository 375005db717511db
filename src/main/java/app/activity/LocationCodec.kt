/*
 * Converts between geometries, loosely typed JSON-like values and coordinate lists. Coordinates
 * travel as [longitude, latitude] pairs, and parsing returns null instead of throwing on malformed
 * input.
 */
package app.activity

import app.color.Geometry2 as Geometry
import app.color.LineString2 as LineString
import app.color.Point2 as Point
import app.color.Polygon2 as Polygon
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Moshi's adapter for Any reads JSON into plain maps, lists, strings, doubles, booleans and nulls.
 */
val mapper: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)

fun Geometry.toFlatList(): List<LocationCoordinate2D> {
  // The when has no else branch, so these three cases cover every Geometry; polygon rings are
  // joined in ring order.
  return when (this) {
    is Point -> listOf(coordinate)
    is LineString -> coordinates
    is Polygon -> rings.flatten()
  }
}

// Reads a [longitude, latitude] pair
fun parseCoordinate(value: Any?): LocationCoordinate2D? {
  val list = value as? List<*> ?: return null

  // Index 0 is longitude; a list shorter than two or a non-numeric entry gives null, and extra
  // elements are ignored.
  val longitude = (list.getOrNull(0) as? Number)?.toDouble() ?: return null
  val latitude = (list.getOrNull(1) as? Number)?.toDouble() ?: return null
  return LocationCoordinate2D(longitude = longitude, latitude = latitude)
}

fun LocationCoordinate2D.toCoordinateList(): List<Double> {
  return listOf(longitude, latitude)
}

// Returns null as soon as any entry is not a valid coordinate pair
fun parseCoordinates(value: Any?): ArrayList<LocationCoordinate2D>? {
  val rawCoordinates = value as? List<*> ?: return null

  // The return inside the map lambda leaves parseCoordinates itself, so no partial list is ever
  // built.
  return ArrayList(rawCoordinates.map { parseCoordinate(it) ?: return null })
}
