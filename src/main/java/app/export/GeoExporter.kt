/*
 * Turns export items into GeoJSON, GPX or KML text. exportText picks the format: GeoJSON goes
 * through toGeoJsonFeature and the shared Moshi adapter, while GPX and KML are built as XML trees
 * by SlopesUtils.buildWithOptions, using callback objects that each receive a Node. An optional
 * altitude lookup is wrapped once as a OneArgFunction and handed down. mapAltitudes then turns it
 * into one list per line or ring, or null when any coordinate lacks an altitude. formatCoordinates
 * and toPosition both put longitude before latitude, and the KML geometry writers call back into
 * formatCoordinates and mapAltitudes.
 */
package app.export

import app.color.LineString2
import app.color.Point2
import app.color.Polygon2
import app.activity.DispatchLambda
import app.cancel.OneArgFunction
import app.guide.LambdaHandler
import app.library.LabelColor
import app.library.edit.SetStateUpdate
import app.slopes.util.SlopesUtils
import com.google.android.gms.internal.measurement.XmlPrintOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.util.Locale
import org.redundent.kotlin.xml.Node
import xml.addChild
import xml.element
import app.color.LineString2 as LineString
import app.color.Point2 as Point
import app.color.Polygon2 as Polygon

/**
 * Builds GPX documents and GeoJSON features from [ExportItem]s.
 */
object GeoExporter {

    /**
     * Builds one GeoJSON Feature map. The name always goes into properties, the notes only when
     * non-blank after trimming, and the style keys depend on the geometry type. Points get
     * marker-symbol and marker-color, lines get stroke, and polygons get stroke, fill and a fixed
     * 0.1 fill-opacity, each only when the matching input is non-null. exportText passes null for
     * markerSymbol.
     */
    fun toGeoJsonFeature(item: ExportItem, color: LabelColor?, markerSymbol: String?): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>(NAME_KEY to item.name)
        // Blank or whitespace-only notes become null, so no empty description key is written.
        val description = item.notes?.trim()?.ifEmpty { null }
        if (description != null) {
            properties[NOTES_KEY] = description
        }
        val hexColor = color?.let {
            // Masking with 16777215 (0xFFFFFF) drops the alpha byte, so argb 0x80FF8000 keeps
            // 0xFF8000 and formats as "#FF8000". %06X pads short values, so 0x00FF00 gives
            // "#00FF00" rather than "#FF00".
            val rgb = it.argb and 16777215
            String.format(Locale.US, "#%06X", rgb)
        }
        // This when is used as an expression with no else, so it compiles only because these three
        // types are every subtype of the geometry type; adding a subtype forces a new branch here.
        val geometry: Map<String, Any> = when (val geometryValue = item.geometry) {
            is Point2 -> {
                if (markerSymbol != null) {
                    properties["marker-symbol"] = markerSymbol
                }
                if (hexColor != null) {
                    properties["marker-color"] = hexColor
                }
                // GeoJSON positions carry no altitude, since this path never looks up elevation.
                mapOf("type" to "Point", "coordinates" to toPosition(geometryValue.coordinate))
            }
            is LineString2 -> {
                if (hexColor != null) {
                    properties["stroke"] = hexColor
                }
                mapOf("type" to "LineString", "coordinates" to geometryValue.coordinates.map { toPosition(it) })
            }
            is Polygon2 -> {
                if (hexColor != null) {
                    properties["stroke"] = hexColor
                    properties["fill"] = hexColor
                    properties["fill-opacity"] = 0.1
                }
                mapOf(
                    "type" to "Polygon",
                    "coordinates" to geometryValue.rings.map { ring -> ring.map { toPosition(it) } }
                )
            }
        }
        return mapOf("type" to "Feature", "properties" to properties, "geometry" to geometry)
    }

    /**
     * The text of [data] in [format] (the export's text task, ActionContinuation kind 1: GeoJSON
     * is one FeatureCollection of the items). [elevation] gives the GPX and KML writers their
     * altitudes. GPX_ROUTE and GPX_TRACK differ only in the boolean passed to buildGpx.
     */
    fun exportText(format: ItemModel, data: ExportFile, elevation: ((LocationCoordinate2D) -> Double?)?): String {
        // The typed lookup is wrapped as an untyped OneArgFunction because the XML writers take
        // only that interface. A null elevation makes itemFormatter null, so every writer gets no
        // lookup.
        val itemFormatter = elevation?.let { lookup ->
            object : OneArgFunction {
                override fun invoke(o1: Any?): Any? = lookup(o1 as LocationCoordinate2D)
            }
        }
        return when (format) {
            ItemModel.GEOJSON -> {
                val items = data.items
                // GeoJSON ignores data.name and the elevation lookup; each feature uses its own
                // item's color and no marker symbol.
                mapAdapter.toJson(
                    mapOf(
                        "type" to "FeatureCollection",
                        "features" to items.map { item -> toGeoJsonFeature(item, item.color, null) }
                    )
                )
            }
            ItemModel.GPX_ROUTE -> buildGpx(data.name, data.items, false, itemFormatter)
            ItemModel.GPX_TRACK -> buildGpx(data.name, data.items, true, itemFormatter)
            ItemModel.KML -> {
                // KML starts from KmlDocumentWriter in mode 0, which writes the header and
                // namespaces and then nests mode 1 for the Document element.
                SlopesUtils.buildWithOptions(
                    14,
                    KmlDocumentWriter(data.name, data.items, itemFormatter, 0),
                    "kml"
                ).toString(writerOptions)
            }
        }
    }

    /**
     * Shared by the GPX and KML paths, so both serialise with the same print options.
     */
    val writerOptions = XmlPrintOptions(12)

    /**
     * Builds a gpx root and sorts the items into three buckets. Points become wpt, lines become
     * rte or trk depending on includeTracks, and polygons always become trk. Children are appended
     * only after the loop, so all waypoints come first, then routes, then tracks, whatever the
     * input order; within each bucket the input order is kept.
     */
    fun buildGpx(
        name: String?,
        items: List<ExportItem>,
        includeTracks: Boolean,
        labeledCoordinate: OneArgFunction?) = SlopesUtils.buildWithOptions(
            14,
            SetStateUpdate(name, 9),
            "gpx"
            ).apply {
        val waypoints = mutableListOf<Node>()
        val routes = mutableListOf<Node>()
        val tracks = mutableListOf<Node>()
        for (item in items) {
            when (val geometry = item.geometry) {
                is Point -> {
                    val formatted = geometry.coordinate
                    // A null result is passed on as a missing altitude for this one waypoint.
                    val altitude = labeledCoordinate?.invoke(formatted) as Double?
                    val node = SlopesUtils.buildWithOptions(
                        14,
                        RecordState(2, formatted, altitude), "wpt"
                    )
                    writeMetadata(node, item)
                    waypoints.add(node)
                }
                is LineString -> {
                    // One missing altitude makes the whole list null, so a line is written either
                    // with an altitude for every point or with none.
                    val altitudes = labeledCoordinate?.let { mapAltitudes(geometry.coordinates, it) }
                    if (includeTracks) {
                        // The track writer takes a list of coordinate lists, so a single line is
                        // wrapped as one list, and its altitudes are wrapped the same way to
                        // match.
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
                    // Per-ring altitudes are kept only if every ring has a complete list. The
                    // labeled return@let null drops altitudes for the whole polygon as soon as any
                    // ring lacks one.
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
                    // Polygons go out as tracks labeled "Area", with each ring passed as one
                    // coordinate list, the same shape the LineString track path builds.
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
        // Concatenating the buckets fixes the wpt, rte, trk order in the output.
        for (element in waypoints + routes + tracks) {
            addChild(element)
        }
    }.toString(writerOptions)

    /**
     * Adds a name element and, only when the notes are non-null, a desc element. Empty notes still
     * produce desc here, unlike the GeoJSON path, which drops blank notes.
     */
    fun writeMetadata(node: Node, item: ExportItem) {
        val streetViewUrl = ColumnAdapters3(item, 1)
        node.element("name", emptyArray<Pair<String?, String>>(), streetViewUrl)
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
        // The result has the same length and order as coordinates, which formatCoordinates relies
        // on when it reads altitudes[i].
        val values = mutableListOf<Double>()
        for (coordinate in coordinates) {
            // The cast is needed because OneArgFunction returns Any?.
            val value = altitudeFn.invoke(coordinate) as Double? ?: return null
            values.add(value)
        }
        return values
    }

    /**
     * Altitudes, when given, must be at least as long as coordinates, because both are read by the
     * same index.
     */
    fun formatCoordinates(
        coordinates: List<LocationCoordinate2D>,
        altitudes: List<Double>?
    ): String {
        val entries = mutableListOf<String>()
        for (i in coordinates.indices) {
            // For example, longitude 7.5, latitude 46.25 and altitude 1200 give "7.5000000,46.2500000,1200.000".
            // Tuples are joined with single spaces.
            val p = coordinates[i]
            if (altitudes != null) {
                // Each tuple is longitude then latitude, the same order toPosition uses. Locale.US stops a
                // decimal comma from clashing with the tuple separator.
                entries.add(String.format(Locale.US, "%.7f,%.7f,%.3f", p.longitude, p.latitude, altitudes[i]))
            } else {
                entries.add(String.format(Locale.US, "%.7f,%.7f", p.longitude, p.latitude))
            }
        }
        return entries.joinToString(" ")
    }

    /**
     * Returns a two-element list with no altitude; every GeoJSON position is built here.
     */
    fun toPosition(coordinate: LocationCoordinate2D) = listOf(coordinate.longitude, coordinate.latitude)

    /**
     * The GeoJSON key for the item name; the next key holds the trimmed notes.
     */
    private const val NAME_KEY = "name"
    private const val NOTES_KEY = "description"
    /**
     * One adapter for Any serialises the nested maps and lists built by toGeoJsonFeature.
     */
    val mapAdapter: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)
}
