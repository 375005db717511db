package app.regions

import android.content.res.AssetManager
import android.util.JsonReader
import android.util.JsonToken
import app.map3.Region
import app.map3.RegionIndex
import app.map3.RegionPolygon
import java.io.InputStreamReader

/**
 * Reads the region outlines from the assets countries.json, usa.json and canada.json (GeoJSON
 * feature collections of Polygon and MultiPolygon features named by their "name" property). The
 * receiver maps a file's name of a region to the name the app uses for it.
 */
fun Map<String, String>.loadRegions(assets: AssetManager): RegionIndex =
    RegionIndex(
        readRegions(assets, "countries.json", Region.COUNTRY, this) +
            readRegions(assets, "usa.json", Region.US_STATE, this) +
            readRegions(assets, "canada.json", Region.CA_PROVINCE, this)
    )

private fun readRegions(
    assets: AssetManager,
    file: String,
    kind: Region,
    aliases: Map<String, String>,
): List<RegionPolygon> {
    val regions = ArrayList<RegionPolygon>()
    JsonReader(InputStreamReader(assets.open(file), Charsets.UTF_8)).use { reader ->
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() != "features") {
                reader.skipValue()
                continue
            }
            reader.beginArray()
            while (reader.hasNext()) {
                readFeature(reader, kind, aliases)?.let { regions.add(it) }
            }
            reader.endArray()
        }
        reader.endObject()
    }
    return regions
}

/** One feature; null when it has no polygon (a region without an outline can't be found). */
private fun readFeature(reader: JsonReader, kind: Region, aliases: Map<String, String>): RegionPolygon? {
    var name: String? = null
    var polygons: List<List<DoubleArray>> = emptyList()
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.nextName()) {
            "properties" -> {
                reader.beginObject()
                while (reader.hasNext()) {
                    if (reader.nextName() == "name" && reader.peek() == JsonToken.STRING) {
                        name = reader.nextString()
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
            }
            "geometry" -> polygons = readGeometry(reader)
            else -> reader.skipValue()
        }
    }
    reader.endObject()
    if (polygons.isEmpty()) return null
    return RegionPolygon(kind, name?.let { aliases[it] ?: it }, polygons)
}

private fun readGeometry(reader: JsonReader): List<List<DoubleArray>> {
    if (reader.peek() == JsonToken.NULL) {
        reader.nextNull()
        return emptyList()
    }
    var type: String? = null
    var polygons: List<List<DoubleArray>> = emptyList()
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.nextName()) {
            "type" -> type = reader.nextString()
            // "type" comes first in these files; a geometry of another type is skipped.
            "coordinates" -> polygons = when (type) {
                "Polygon" -> listOf(readPolygon(reader))
                "MultiPolygon" -> readList(reader) { readPolygon(it) }
                else -> {
                    reader.skipValue()
                    emptyList()
                }
            }
            else -> reader.skipValue()
        }
    }
    reader.endObject()
    return polygons
}

/** A polygon's rings, each as interleaved longitude, latitude pairs. */
private fun readPolygon(reader: JsonReader): List<DoubleArray> =
    readList(reader) { ring ->
        readList(ring) { point ->
            readList(point) { it.nextDouble() }.take(2)
        }.flatten().toDoubleArray()
    }.filter { it.isNotEmpty() }

private fun <T> readList(reader: JsonReader, item: (JsonReader) -> T): List<T> {
    val list = ArrayList<T>()
    reader.beginArray()
    while (reader.hasNext()) {
        list.add(item(reader))
    }
    reader.endArray()
    return list
}
