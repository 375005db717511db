/*
 * Stores every feature of a parsed map file as a new userMapFeature row and queues each one for
 * upload, returning the new ids in file order. For each feature it flattens the geometry to get a
 * bounding box and center, picks a type and a GeoJSON payload from the geometry class, and chooses
 * a name from the feature, the prefix or an import title. Every insert is followed by a query
 * notification and an upload enqueue before the loop moves on.
 */
package app.activity

import app.cancel.OneArgFunction
import app.cancel.ZeroArgFunction
import app.color.LineString2
import app.color.ParsedMapFile
import app.color.Point2
import app.color.Polygon2
import app.db.ActivityWriteBinder
import app.db.RowMapper
import app.errors.InvalidSourceException
import app.records.MemberRole
import app.sql.SqlDriver
import app.sync.SyncManager
import java.time.Instant
import java.util.UUID

class FeatureImportAction(
    val features: ParsedMapFile,
    val prefix: String?,
    val repository: RouteImporter,
    val createdAt: Instant,
    val iconNameResolver: OneArgFunction,
    val numbered: Boolean
) : ZeroArgFunction {
    /**
     * Returns a List<String> of the generated ids, one per feature, in the order the file lists
     * them.
     */
    override fun invoke(): Any? {
        val uploadIds = mutableListOf<String>()
        for (iv in features.features.withIndex()) {
            val index = iv.index
            val feature = iv.value
            // One-based position, used only for numbered prefix names.
            val n = index + 1
            val geometry = feature.geometry
            // The bounding box below comes from every coordinate of the flattened geometry; minOf
            // and maxOf throw NoSuchElementException if that list is empty.
            val flat = LocationCodec.toFlatList(geometry)
            val minLat = flat.minOf { it.latitude }
            val maxLat = flat.maxOf { it.latitude }
            val minLong = flat.minOf { it.longitude }
            val maxLong = flat.maxOf { it.longitude }
            // A fresh random UUID per feature serves as both the row id and the upload key.
            val id = UUID.randomUUID().toString()
            val type = when (geometry) {
                is Point2 -> "place"
                is LineString2 -> "route"
                is Polygon2 -> "area"
                else -> {
                    // Any geometry other than a point, line string or polygon throws here, which
                    // stops the loop at that feature.
                    throw InvalidSourceException(15)
                }
            }
            // Fallback order: the trimmed feature name, then the prefix, then a title from
            // createdAt. With a blank name, prefix "Run" and numbered true, the third feature
            // (index 2) gets "Run 3".
            val name = feature.name?.trim()?.takeIf { it.isNotEmpty() }
                ?: prefix?.let { if (numbered) "$it $n" else it }
                ?: RouteImporter.formatImportTitle(createdAt)
            val notes = feature.notes?.trim()?.takeIf { it.isNotEmpty() }
            // An icon is looked up only when the feature has a color; the resolver's result must
            // be a String or the cast throws.
            val icon = feature.color?.let { iconNameResolver.invoke(it) as String }
            val userId = repository.sourceId ?: "self"
            val role = MemberRole.OWNER.rawValue
            // Coordinate nesting follows the geometry: one coordinate for a point, a list for a
            // line string, and a list of rings for a polygon.
            val payload = when (geometry) {
                is Point2 -> Pair("Point", LocationCodec.coordToJson(geometry.coordinate))
                is LineString2 -> Pair("LineString", geometry.coordinates.map { LocationCodec.coordToJson(it) })
                is Polygon2 -> Pair("Polygon", geometry.rings.map { ring -> ring.map { LocationCodec.coordToJson(it) } })
                else -> throw InvalidSourceException(15)
            }
            val geoJson = LocationCodec.mapper.toJson(
                mapOf("type" to payload.first, "coordinates" to payload.second)
            )
            // The center is the midpoint of the box, so latitudes 10 and 20 give 15.
            val centerLat = (minLat + maxLat) / 2
            val centerLong = (minLong + maxLong) / 2
            // The row is inserted with NULL version and geometry_version, and createdAt serves as
            // both created and updated time.
            val db = (repository.store as UserMapRepository).database
            (db.driver as SqlDriver).execute(
                -908845900,
                "INSERT INTO userMapFeature(\n    id, version, type, source, name, notes, color, icon, hidden, owner, role, geometry,\n    geometry_version, center_lat, center_long, min_lat, max_lat, min_long, max_long,\n    created_at, updated_at\n)\nVALUES (?, NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL, ?, ?, ?, ?, ?, ?, ?, ?)",
                ActivityWriteBinder(
                    id,
                    type,
                    "import",
                    name,
                    notes,
                    icon,
                    null,
                    false,
                    userId,
                    role,
                    geoJson,
                    centerLat,
                    centerLong,
                    minLat,
                    maxLat,
                    minLong,
                    maxLong,
                    db,
                    createdAt,
                    createdAt
                )
            )
            // Notifies listeners under the same identifier the insert used.
            db.notifyQueries(-908845900, RowMapper(19))
            (repository.client as SyncManager).enqueueMapFeatureUpload(id)
            uploadIds += id
        }
        return uploadIds
    }
}
