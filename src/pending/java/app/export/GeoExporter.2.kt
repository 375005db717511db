package app.export

import librarymembers.*
import app.activity.DispatchLambda
import app.cancel.OneArgFunction
import app.guide.LambdaHandler
import app.library.Color
import app.recording.LineString
import app.recording.Point
import app.recording.Polygon
import app.library.edit.SetStateUpdate
import app.slopes.util.SlopesUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.L1_2
import xml.KmlBuilder
import xml.element
import java.util.Locale

// The rest of GeoExporter (its GeoJSON feature writer is in src/main/java/app/export/GeoExporter.kt):
// the GPX and KML writers, waiting for RecordState, ColumnAdapters3, SetStateUpdate kinds 9/10/12,
// app.activity.DispatchLambda kind 7 and LambdaHandler kind 27.
/**
 * Builds GPX documents and GeoJSON features from [ExportItem]s.
 */
object GeoExporter {

    val writerOptions = L1_2(12)

    fun buildGpx(
        name: String?,
        items: List<ExportItem>,
        includeTracks: Boolean,
        labeledCoordinate: OneArgFunction?) = SlopesUtils.buildWithOptions(
            14,
            SetStateUpdate(name, 9),
            "gpx"
            ).apply {
        val waypoints = mutableListOf<KmlBuilder>()
        val routes = mutableListOf<KmlBuilder>()
        val tracks = mutableListOf<KmlBuilder>()
        // Items are sorted into three buckets and appended later, so output order depends on
        // geometry type, not on input order.
        for (item in items) {
            when (val geometry = item.geometry) {
                is Point -> {
                    val formatted = geometry.coordinate
                    val altitude = labeledCoordinate?.invoke(formatted) as Double?
                    val node = SlopesUtils.buildWithOptions(
                        14,
                        RecordState(2, formatted, altitude), "wpt"
                    )
                    writeMetadata(node, item)
                    waypoints.add(node)
                }
                is LineString -> {
                    val altitudes = labeledCoordinate?.let { mapAltitudes(geometry.coordinates, it) }
                    // With includeTracks false, lines become routes instead of tracks. Polygons
                    // always become tracks either way.
                    if (includeTracks) {
                        // A line is wrapped as a single-ring list so it goes through the same
                        // track writer as a polygon's rings.
                        val rings = listOf(geometry.coordinates)
                        val altitudeRings = altitudes?.let { listOf<List<Double>>(it) }
                        val track = SlopesUtils.buildWithOptions(
                            14,
                            DispatchLambda(item, null, rings, altitudeRings, 7),
                            "trk"
                        )
                        tracks.add(track)
                    } else {
                        val cannotUsePlacemarkForLineString = LambdaHandler(
                            27,
                            item,
                            geometry,
                            altitudes
                        )
                        routes.add(SlopesUtils.buildWithOptions(14, cannotUsePlacemarkForLineString, "rte"))
                    }
                }
                is Polygon -> {
                    // Same all-or-nothing rule as for a single line: one missing altitude in any
                    // ring drops altitudes for the whole polygon.
                    val preferredAltitudeMode = labeledCoordinate?.let { formatter ->
                        val perRing = mutableListOf<List<Double>>()
                        for (ring in geometry.rings) {
                            val the_result = mapAltitudes(ring, formatter)
                            if (the_result == null) {
                                return@let null
                            } else {
                                perRing.add(the_result)
                            }
                        }
                        perRing
                    }
                    val preferredAltitudeMode2 = DispatchLambda(
                        item,
                        "Area",
                        geometry.rings,
                        preferredAltitudeMode,
                        7
                    )
                    tracks.add(SlopesUtils.buildWithOptions(14, preferredAltitudeMode2, "trk"))
                }
            }
        }
        // GPX requires wpt, then rte, then trk children in that order, which is why the buckets
        // are concatenated this way.
        for (element in waypoints + routes + tracks) {
            addChild(element)
        }
    }.build(writerOptions)

    fun writeMetadata(node: KmlBuilder, item: ExportItem) {
        val streetViewUrl = ColumnAdapters3(item, 1)
        node.element("name", emptyArray<Pair<String?, String>>(), streetViewUrl)
        // Unlike the GeoJSON path, notes are not trimmed here, so blank notes still produce a desc
        // element.
        if (item.notes != null) {
            val notesExtra = SetStateUpdate(item.notes, 10)
            node.element("desc", emptyArray<Pair<String?, String>>(), notesExtra)
        }
    }

    // Returns null as soon as one coordinate has no altitude.
    fun mapAltitudes(
        coordinates: List<LocationCoordinate2D>,
        altitudeFn: OneArgFunction
    ): List<Double>? {
        val values = mutableListOf<Double>()
        for (coordinate in coordinates) {
            // An empty coordinate list returns an empty list, not null. A non-Double result throws
            // ClassCastException.
            val value = altitudeFn.invoke(coordinate) as Double? ?: return null
            values.add(value)
        }
        return values
    }

    fun formatCoordinates(
        coordinates: List<LocationCoordinate2D>,
        altitudes: List<Double>?
    ): String {
        val entries = mutableListOf<String>()
        for (i in coordinates.indices) {
            // For example, b=7.5, a=46.25 and altitude 1200 give "7.5000000,46.2500000,1200.000".
            // Tuples are joined with single spaces.
            val p = coordinates[i]
            if (altitudes != null) {
                // Each tuple is b then a, the same order toPosition uses. Locale.US stops a
                // decimal comma from clashing with the tuple separator.
                entries.add(String.format(Locale.US, "%.7f,%.7f,%.3f", p.b, p.a, altitudes[i]))
            } else {
                entries.add(String.format(Locale.US, "%.7f,%.7f", p.b, p.a))
            }
        }
        return entries.joinToString(" ")
    }

}
