package app.export

import app.color.LineString2
import app.color.Point2
import app.color.Polygon2
import app.library.LabelColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.util.Locale

/**
 * Builds GeoJSON features from [ExportItem]s. (Its GPX and KML writers wait in
 * src/pending/java/app/export/GeoExporter.2.kt.)
 */
object GeoExporter {

    fun toGeoJsonFeature(item: ExportItem, color: LabelColor?, markerSymbol: String?): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>(NAME_KEY to item.name)
        // Blank or whitespace-only notes are dropped rather than exported as an empty description.
        val description = item.notes?.trim()?.ifEmpty { null }
        if (description != null) {
            properties[NOTES_KEY] = description
        }
        val hexColor = color?.let {
            // Masking with 0xFFFFFF drops the alpha byte; for example, 0x80FF8000 becomes
            // "#FF8000".
            val rgb = it.argb and 16777215
            String.format(Locale.US, "#%06X", rgb)
        }
        val geometry: Map<String, Any> = when (val geometryValue = item.geometry) {
            is Point2 -> {
                if (markerSymbol != null) {
                    properties["marker-symbol"] = markerSymbol
                }
                if (hexColor != null) {
                    properties["marker-color"] = hexColor
                }
                mapOf("type" to "Point", "coordinates" to toPosition(geometryValue.coordinate))
            }
            is LineString2 -> {
                if (hexColor != null) {
                    properties["stroke"] = hexColor
                }
                mapOf("type" to "LineString", "coordinates" to geometryValue.coordinates.map { toPosition(it) })
            }
            is Polygon2 -> {
                // Polygons share one colour for outline and fill; the 0.1 opacity keeps the fill
                // mostly transparent.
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
     * altitudes; those writers wait with GeoExporter.2.kt, so only GeoJSON is written here.
     */
    fun exportText(format: ItemModel, data: ExportFile, elevation: ((LocationCoordinate2D) -> Double?)?): String = when (format) {
        ItemModel.GEOJSON -> {
            val items = data.items
            mapAdapter.toJson(
                mapOf(
                    "type" to "FeatureCollection",
                    "features" to items.map { item -> toGeoJsonFeature(item, item.color, null) }
                )
            )
        }
        else -> throw IllegalArgumentException("The $format writer waits in src/pending/java/app/export/GeoExporter.2.kt")
    }

    fun toPosition(coordinate: LocationCoordinate2D) = listOf(coordinate.longitude, coordinate.latitude)

    private const val NAME_KEY = "name"
    private const val NOTES_KEY = "description"
    val mapAdapter: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)
}
