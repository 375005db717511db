/*
 * Draws a cropped route on a Mapbox style: the whole route as a faint line, the kept stretch
 * between startFraction and endFraction of totalLength as a solid line over a contrasting casing,
 * and icons at the kept stretch's two ends. Callers set the mutable fields and then call
 * updateCropLayers, which turns them into one GeoJSON feature collection. The first call on a
 * style with no crop source also registers the marker images, the source and four layers; later
 * calls only replace the source's features. lineSliceAlong cuts the route by distance walked along
 * its vertices.
 */
package app.map3

import app.map.util.isDarkStyle
import android.content.Context
import android.graphics.Color
import com.zalmetix.slopes.R
import app.util.Tasks
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.turf.TurfException
import com.mapbox.turf.TurfMeasurement

class GarvaTecLayers(
    val context: Context,
    val styleProvider: StyleGetter,
) {
    /**
     * Route to draw; when null, updateCropLayers publishes an empty collection, which clears the
     * crop from the map.
     */
    var routeGeometry: LineString? = null
    /**
     * Length in meters that the fractions scale; lineSliceAlong throws if the start distance lies
     * past the geometry's measured length, so this is expected to match it.
     */
    var totalLength = 0.0
    var startFraction = 0.0
    var endFraction = 1.0
    var color = Color.TRANSPARENT

    fun updateCropLayers() {
        // With no style available the call returns and leaves the map unchanged.
        val style = styleProvider() as Style? ?: return
        val geo = routeGeometry
        val features = if (geo == null) {
            emptyList()
        } else {
            // Masks off the alpha byte, so 0x80FF8800 becomes "#FF8800"; transparency in color is
            // not carried to the map.
            val hexColor = String.format("#%06X", 0xFFFFFF and color)
            val length = totalLength
            // Slices only for a positive length and end past start; otherwise the kept line is the
            // whole route. With length 1000, start 0.2 and end 0.7, the kept part runs from 200 m
            // to 700 m.
            val keptGeometry = if (length > 0.0 && endFraction > startFraction) {
                val startDistance = startFraction * length
                val endDistance = endFraction * length
                lineSliceAlong(geo, startDistance, endDistance)
            } else {
                geo
            }

            // The line features carry "role" for the layer filters, and the two point features
            // carry "marker" naming the image each shows; first() and last() throw if the kept
            // geometry has no coordinates.
            listOf(
                Feature.fromGeometry(geo).apply {
                    addStringProperty("role", "full")
                    addStringProperty("color", hexColor)
                },
                Feature.fromGeometry(keptGeometry).apply {
                    addStringProperty("role", "kept")
                    addStringProperty("color", hexColor)
                },
                Feature.fromGeometry(keptGeometry.coordinates().first()).apply {
                    addStringProperty("marker", "route_crop_start")
                },
                Feature.fromGeometry(keptGeometry.coordinates().last()).apply {
                    addStringProperty("marker", "route_crop_end")
                },
            )
        }

        val collection = FeatureCollection.fromFeatures(features)
        val existingSource = style.getSource(ROUTE_CROP_SOURCE_ID)
        // A missing source or one of another type is logged and treated as absent.
        val source = if (existingSource is GeoJsonSource) {
            existingSource
        } else {
            MapboxLogger.logW(
                "StyleSourcePlugin",
                "Given sourceId = route_crop_source is not requested type in getSourceAs.",
            )
            null
        }
        // First-time setup registers the images before the symbol layer that names them. Layers
        // are added full, casing, kept, markers, so each draws over the previous one and the 7 px
        // casing shows 1.5 px on each side of the 4 px kept line.
        if (source == null) {
            style.addImage(
                "route_crop_start",
                Tasks.createIcon(
                    context,
                    context.getColor(R.color.live_status_playhead),
                    R.drawable.ic_map_route_crop_start,
                ),
            )
            style.addImage(
                "route_crop_end",
                Tasks.createIcon(
                    context,
                    context.getColor(R.color.live_status_endpoint),
                    R.drawable.ic_map_route_crop_end,
                ),
            )

            geoJsonSource(ROUTE_CROP_SOURCE_ID) {
                featureCollection(collection)
            }.bindTo(style)

            // Reads each feature's hex "color" string, so later colour changes need only new
            // features, not new layers.
            val colorExpression = Expression.toColor(Expression.get("color"))

            style.addLayer(
                lineLayer(ROUTE_CROP_FULL_LAYER_ID, ROUTE_CROP_SOURCE_ID) {
                    filter(roleFilter("full"))
                    lineColor(colorExpression)
                    lineWidth(4.0)
                    lineOpacity(0.35)
                    lineCap(LineCap.ROUND)
                    lineJoin(LineJoin.ROUND)
                },
            )
            style.addLayer(
                lineLayer(ROUTE_CROP_CASING_LAYER_ID, ROUTE_CROP_SOURCE_ID) {
                    filter(roleFilter("kept"))
                    // Picked once, when the layers are created; a later style change does not
                    // recolour an existing casing.
                    lineColor(if (style.isDarkStyle()) Color.BLACK else Color.WHITE)
                    lineWidth(7.0)
                    lineCap(LineCap.ROUND)
                    lineJoin(LineJoin.ROUND)
                },
            )
            style.addLayer(
                lineLayer(ROUTE_CROP_KEPT_LAYER_ID, ROUTE_CROP_SOURCE_ID) {
                    filter(roleFilter("kept"))
                    lineColor(colorExpression)
                    lineWidth(4.0)
                    lineCap(LineCap.ROUND)
                    lineJoin(LineJoin.ROUND)
                },
            )
            style.addLayer(
                symbolLayer(ROUTE_CROP_MARKER_LAYER_ID, ROUTE_CROP_SOURCE_ID) {
                    // Only the two point features have "marker", and points have no "role", so
                    // lines and points never reach each other's layers.
                    filter(Expression.has("marker"))
                    iconImage(Expression.get("marker"))
                    // Lets the end icons show even when they collide with each other or with other
                    // symbols.
                    iconAllowOverlap(true)
                    iconIgnorePlacement(true)
                },
            )
        } else {
            // The source already exists, so images and layers are reused and only the features
            // change.
            source.featureCollection(collection)
        }
    }

    /** Cuts [line] between two distances in meters measured along it. */
    private fun lineSliceAlong(line: LineString, startDistance: Double, stopDistance: Double): LineString {
        val coordinates = line.coordinates()
        // Fewer than two coordinates, or equal start and stop distances, throw a TurfException
        // instead of returning a line.
        if (coordinates.size < 2) {
            throw TurfException(
                "Turf lineSlice requires a LineString Geometry made up of at least 2 coordinates. The LineString passed in only contains " +
                    coordinates.size + ".",
            )
        }
        if (startDistance == stopDistance) {
            throw TurfException("Start and stop distance in Turf lineSliceAlong cannot equal each other.")
        }
        val slice = ArrayList<Point>(2)
        var travelled = 0.0
        var i = 0
        // Walks vertex by vertex, with travelled holding the distance from the first vertex to
        // vertex i.
        while (i < coordinates.size && !(startDistance >= travelled && i == coordinates.size - 1)) {
            // Compares travelled with the start distance: 1 past it, 0 exactly on it, -1 before
            // it.
            val order = if (travelled > startDistance) 1 else if (travelled == startDistance) 0 else -1
            // First vertex past the start: the start point is placed |overshoot| meters back
            // toward the previous vertex. With vertices 100 m apart and a start of 150, at vertex
            // 2 travelled is 200 and the point goes 50 m back.
            if (order > 0 && slice.size == 0) {
                val overshoot = startDistance - travelled
                if (overshoot == 0.0) {
                    slice.add(coordinates[i])
                    return LineString.fromLngLats(slice)
                }
                val direction = TurfMeasurement.bearing(coordinates[i], coordinates[i - 1]) - 180.0
                slice.add(TurfMeasurement.destination(coordinates[i], overshoot, direction, "meters"))
            }
            // Stop reached at or before vertex i: the end point is placed the same way and the
            // slice is returned. A stop of 250 gives a point 50 m back from vertex 3.
            if (travelled >= stopDistance) {
                val overshoot = stopDistance - travelled
                if (overshoot == 0.0) {
                    slice.add(coordinates[i])
                    return LineString.fromLngLats(slice)
                }
                val direction = TurfMeasurement.bearing(coordinates[i], coordinates[i - 1]) - 180.0
                slice.add(TurfMeasurement.destination(coordinates[i], overshoot, direction, "meters"))
                return LineString.fromLngLats(slice)
            }
            // Vertices at or past the start, and before the stop, are kept as they are.
            if (order >= 0) {
                slice.add(coordinates[i])
            }
            // Last vertex with the stop not yet reached: the slice ends at the route's end.
            if (i == coordinates.size - 1) {
                return LineString.fromLngLats(slice)
            }
            // Adds the geodesic length of the next segment before the checks for the next vertex.
            val previous = coordinates[i]
            i++
            travelled += TurfMeasurement.distance(previous, coordinates[i], "meters")
        }
        // Loop ended at the last vertex with the start still beyond the route's length.
        if (travelled < startDistance) {
            throw TurfException("Start position is beyond line")
        }
        return LineString.fromLngLats(slice)
    }

    companion object {
        /**
         * The source and layer ids tie the layers to the source and tell updateCropLayers whether
         * setup has already run.
         */
        private const val ROUTE_CROP_SOURCE_ID = "route_crop_source"
        private const val ROUTE_CROP_FULL_LAYER_ID = "route_crop_full"
        private const val ROUTE_CROP_CASING_LAYER_ID = "route_crop_casing"
        private const val ROUTE_CROP_KEPT_LAYER_ID = "route_crop_kept"
        private const val ROUTE_CROP_MARKER_LAYER_ID = "route_crop_marker"

        /** Filter matching features whose "role" property equals [role]. */
        @JvmStatic
        fun roleFilter(role: String): Expression =
            Expression.eq(Expression.get("role"), Expression.literal(role))
    }
}
