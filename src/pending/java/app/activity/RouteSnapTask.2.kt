// The rest of app.activity.RouteSnapTask: kind 0 (trims a stored route to a slice), which no file constructs;
// it waits on RouteImporter and RouteGeometry. (Built: kind 1, the place lookup LocationTracker runs.)
// Verbatim from the first commit; merge each back into the named function's `when`.
package app.activity

/*
import app.slopes.util.SlopesUtils
import com.mapbox.geojson.LineString
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

    // constructors
    constructor(owner: RouteImporter, id: String, slice_start: Double, slice_end: Double):
            this(0, owner, slice_start, slice_end, id)

    // invoke: when (kind)
            0 -> { // cuts a route down to the part between two fractions of its length
                with(owner as RouteImporter) {
                // Missing features and features that are not routes return false without changes.
                val workingFeature = store.queryById(id)?.takeIf { it.type == "route" } ?: return@with false

                // Unparseable geometry also returns false instead of throwing.
                val geometry = try {
                    workingFeature.geometry?.let { LineString.fromJson(it) }
                } catch (e: RuntimeException) {
                    null
                } ?: return@with false
                val pts = geometry.coordinates()
                val interpolated = if (pts.size >= 2) {
                    // cumM[i] holds the haversine distance in metres along the line from the first
                    // point to point i.
                    val cumM = DoubleArray(pts.size)
                    for (i in 1..pts.lastIndex) {
                        val a = pts[i - 1]; val b = pts[i]
                        val dLat = Math.toRadians(b.latitude() - a.latitude())
                        val dLng = Math.toRadians(b.longitude() - a.longitude())
                        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.latitude())) * cos(Math.toRadians(b.latitude())) * sin(dLng / 2).pow(2)
                        // 6,371,008.8 m is the mean Earth radius.
                        cumM[i] = cumM[i - 1] + 2 * 6_371_008.8 * asin(sqrt(h))
                    }
                    val total = cumM.last()
                    // A zero total keeps the route's points unchanged.
                    if (!(total <= 0.0)) {
                        val sTgt = startFraction * total
                        val eTgt = endFraction * total
                        // Original vertices that fall within the cut
                        val interiorIndices = cumM.indices.filter { i -> cumM[i] in sTgt..eTgt }
                        if (interiorIndices.isEmpty()) {
                            // No vertex inside: a straight two-point line
                            listOf(RouteGeometry.interpolatePt(pts, cumM, sTgt), RouteGeometry.interpolatePt(pts, cumM, eTgt))
                        } else {
                            buildList {
                                // Leading interpolated start (only if first interior vertex is > 4 m away)
                                if (cumM[interiorIndices.first()] - sTgt > 4.0) add(RouteGeometry.interpolatePt(pts, cumM, sTgt))
                                for (i in interiorIndices) add(pts[i])
                                // Trailing interpolated end (only if last interior vertex is > 4 m away)
                                if (eTgt - cumM[interiorIndices.last()] > 4.0) add(RouteGeometry.interpolatePt(pts, cumM, eTgt))
                            }
                        }
                    } else pts
                } else pts

                // A GeoJSON LineString needs at least two positions, so nothing is written.
                if (interpolated.size < 2) return@with false
                // GeoJSON orders each position as longitude, then latitude.
                val newGeoJson = "{\"type\":\"LineString\",\"coordinates\":[" +
                        interpolated.joinToString(",") { "[${it.longitude()},${it.latitude()}]" } +
                        "]}"
                // Throws if no bounding box can be computed, before anything is stored.
                val newBox = requireNotNull(RouteGeometry.computeRouteBoundingBox(
                    interpolated.map { LocationCoordinate2D(it.latitude(), it.longitude()) }
                ))
                val currentTimestamp = clock()
                store.updateGeometry2(id, newGeoJson, newBox, currentTimestamp)
                // Only features owned by this source are queued for upload.
                if (SlopesUtils.isActivityOwner(workingFeature, sourceId)) {
                    syncManager.enqueueMapFeatureUpload(id)
                }
                true
            }
            }
*/
