// Part of the MapUtilsKt facade (the rest is MapUtils.kt and MapUtilsStyles.kt): the geometry and
// icon helpers the map host and the map layers call.
@file:JvmMultifileClass
@file:JvmName("MapUtilsKt")

package app.map.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.geo.GeoUtils
import app.map.MapIcon
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.zalmetix.slopes.location.LocationCoordinate2D

/** The point [distanceMeters] along [line] from its start (its end when the line is shorter). */
fun pointAlong(line: LineString, distanceMeters: Double): Point =
    TurfMeasurement.along(line, distanceMeters, TurfConstants.UNIT_METERS)

/** The coordinate as a map point (longitude first). */
fun LocationCoordinate2D.toPoint(): Point = GeoUtils.toPoint(this)

/** The icon drawn at its own size, for a map symbol. */
fun MapIcon.bitmap(context: Context): Bitmap =
    requireNotNull(ContextCompat.getDrawable(context, icon)) { "No drawable for $this" }.toBitmap()
