package app.library

import app.activity.RouteImporter
import app.activity.UserMapStore
import app.model.UserRole
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapitems.MapItemImporter
import java.io.File
import java.time.Instant
import java.util.UUID

/**
 * Imports the features of a GeoJSON file (points as places, lines as routes, polygons as areas)
 * into the user's library through [facade]'s store: each becomes the user's own map item, named
 * by its "name" property or else the file, and is queued for upload.
 */
class UserLibraryAdapter(private val facade: RouteImporter, private val moshi: Moshi) : MapItemImporter {
    override suspend fun importFile(file: File) = withContext(Dispatchers.IO) {
        val json = moshi.adapter(Any::class.java)
        val root = json.fromJson(file.readText()) as? Map<*, *>
            ?: throw IllegalArgumentException("No GeoJSON in ${file.name}")
        val features = when (root["type"]) {
            "FeatureCollection" -> root["features"] as? List<*> ?: emptyList<Any>()
            "Feature" -> listOf(root)
            else -> listOf(mapOf("geometry" to root))
        }
        val queries = (facade.store as UserMapStore).userMapFeatureQueries
        val now = Instant.now()
        var imported = 0
        for (feature in features.filterIsInstance<Map<*, *>>()) {
            val geometry = feature["geometry"] as? Map<*, *> ?: continue
            val type = when (geometry["type"]) { "Point" -> "place"; "LineString" -> "route"; "Polygon" -> "area"; else -> continue }
            // GeoJSON positions are [longitude, latitude]; nested lists are flattened to them.
            val positions = ArrayList<List<Double>>()
            fun collect(value: Any?) {
                val list = value as? List<*> ?: return
                if (list.size >= 2 && list[0] is Number) positions.add(list.map { (it as Number).toDouble() }) else list.forEach(::collect)
            }
            collect(geometry["coordinates"])
            if (positions.isEmpty()) continue
            val properties = feature["properties"] as? Map<*, *>
            val name = (properties?.get("name") as? String)?.trim()?.ifEmpty { null } ?: file.nameWithoutExtension
            val minLat = positions.minOf { it[1] }; val maxLat = positions.maxOf { it[1] }
            val minLong = positions.minOf { it[0] }; val maxLong = positions.maxOf { it[0] }
            val id = UUID.randomUUID().toString()
            queries.insertLocal(id, type, "import", name, properties?.get("description") as? String, null, null, false,
                facade.getSourceId() ?: "self", UserRole.OWNER.rawValue, json.toJson(geometry), (minLat + maxLat) / 2,
                (minLong + maxLong) / 2, minLat, maxLat, minLong, maxLong, now, now)
            facade.syncManager.enqueueMapFeatureUpload(id)
            imported++
        }
        if (imported == 0) throw IllegalArgumentException("No map items in ${file.name}")
    }
}
