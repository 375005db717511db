package com.zalmetix.slopes.vo

// The first geometry of each kind among a map feature's geometries (or the feature's one geometry
// when it is of that kind); null when there is none.

fun List<GeoJsonGeometry>.getLineString(): GeoJsonGeometry.LineString? = firstNotNullOfOrNull { it.getLineString() }
fun List<GeoJsonGeometry>.getPolygon(): GeoJsonGeometry.Polygon? = firstNotNullOfOrNull { it.getPolygon() }
fun List<GeoJsonGeometry>.getPoint(): GeoJsonGeometry.Point? = firstNotNullOfOrNull { it.getPoint() }

fun GeoJsonGeometry.getLineString(): GeoJsonGeometry.LineString? = this as? GeoJsonGeometry.LineString
fun GeoJsonGeometry.getPolygon(): GeoJsonGeometry.Polygon? = this as? GeoJsonGeometry.Polygon
fun GeoJsonGeometry.getPoint(): GeoJsonGeometry.Point? = this as? GeoJsonGeometry.Point
