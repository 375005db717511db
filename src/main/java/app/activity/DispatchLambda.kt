package app.activity

import com.airbnb.mvrx.Success
import app.export.ExportItem
import app.export.GeoExporter
import app.export.GeometryCoordinatesWriter
import app.util6.AppHelpers
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.trip.PastTripState
import org.redundent.kotlin.xml.Node
import xml.element

/**
 * Small jobs in one class; [kind] picks one. Kind 7 writes the content of a GPX track (GeoExporter.buildGpx):
 * [a] the item (its name and notes), [b] the track's type or null, [c] its rings (one trkseg each, a line
 * being one ring) and [d] their altitudes per ring, or null. Kind 18 is a friend tapped on the past
 * trip's rode-with card ([a] the PastTripFragment, [b] the friend's id, [c] the tapped view, [d] the
 * friend's name), run with the screen's state.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        7 -> {
            val node = p1 as Node
            val item = a as ExportItem
            val type = b as String?
            val rings = c as List<List<LocationCoordinate2D>>
            val altitudes = d as List<List<Double>>?
            // GPX orders a track's children name, desc, type, then its segments.
            GeoExporter.writeMetadata(node, item)
            if (type != null) {
                node.element("type", emptyArray()) { it.text(type) }
            }
            for ((index, ring) in rings.withIndex()) {
                node.element("trkseg", emptyArray(), GeometryCoordinatesWriter(ring, altitudes, index, 3))
            }
            Unit
        }
        // The tapped friend is compared with the user over the trip's activities and rode-with
        // stats (nothing opens while those have not loaded), as on a day's summary.
        18 -> {
            val fragment = a as PastTripFragment
            val state = p1 as PastTripState
            val stats = state.rodeWithStats
            val activities = state.activities
            if (stats is Success && activities is Success) {
                AppHelpers.newIxdaRiaFragment(activities().map { it.id }, d as String, b as String, stats().versusStats())
                    .show(fragment.childFragmentManager, null)
            }
            Unit
        }
        else -> throw IllegalArgumentException("DispatchLambda has no kind $kind")
    }
}
