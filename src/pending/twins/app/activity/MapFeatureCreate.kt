/*
 * Creates a new map feature from a list of points and returns its id. It computes the bounding box
 * of the points and the box's center, then inserts a userMapFeature row and queues that id for
 * upload. Finally it appends the id to the feature list of every user in sharedUserIds.
 */
package app.activity

import librarymembers.*
import app.cancel.ZeroArgFunction
import app.db.ActivityWriteBinder
import app.db.RowMapper
import app.records.MemberRole
import app.sync.SyncManager
import java.time.Instant
import java.util.UUID

class MapFeatureCreate(
  val points: List<Point>,
  val mapContext: RouteImporter,
  val type: String,
  val name: String,
  val notes: String,
  val color: String,
  val icon: String,
  val geometry: String,
  val sharedUserIds: Set<String>
) : ZeroArgFunction {

  override fun invoke(): Any? {
    // A null bounds throws IllegalArgumentException before anything is read from the context or
    // written.
    val bounds = GeoHelper.bounds(points) ?: throw IllegalArgumentException("Required value was null.")
    val maxLong = bounds.maxLong
    val minLong = bounds.minLong
    val maxLat = bounds.maxLat
    val minLat = bounds.minLat
    val mapContext = this.mapContext
    val clock = mapContext.clock
    val store = mapContext.store
    val now = clock.invoke() as Instant
    // A fresh random UUID string serves as the row id, the upload key and the return value.
    val id = UUID.randomUUID().toString()
    val sourceId = mapContext.getSourceId()
    // With no source id, the owner column is stored as "self".
    val owner = sourceId ?: "self"
    val role = MemberRole.OWNER.rawValue
    // The center is the midpoint of the box; for example, minLat 10.0 and maxLat 12.0 give 11.0.
    val centerLat = (minLat + maxLat) / 2.0
    val centerLong = (minLong + maxLong) / 2.0
    val repository = store as UserMapRepository
    // The insert below stores NULL in version and geometry_version, "slopes" as source and false
    // as hidden, and uses the same timestamp for created_at and updated_at.
    val queries = repository.queries
    (queries.t as J2.g).i(
      -908845900,
      "INSERT INTO userMapFeature(\n    id, version, type, source, name, notes, color, icon, hidden, owner, role, geometry,\n    geometry_version, center_lat, center_long, min_lat, max_lat, min_long, max_long,\n    created_at, updated_at\n)\nVALUES (?, NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL, ?, ?, ?, ?, ?, ?, ?, ?)",
      ActivityWriteBinder(
        id,
        type,
        "slopes",
        name,
        notes,
        color,
        icon,
        false,
        owner,
        role,
        geometry,
        centerLat,
        centerLong,
        minLat,
        maxLat,
        minLong,
        maxLong,
        queries,
        now,
        now
      )
    )
    // This uses the same numeric key as the insert above.
    queries.F1(-908845900, RowMapper(19))
    (mapContext.client as SyncManager).enqueueMapFeatureUpload(id)
    // Each user's whole list is rebuilt from their current features plus the new id and then
    // replaced; an empty set skips this step.
    for (userId in sharedUserIds) {
      mapContext.replaceItems(userId, sb.x_2.plus(repository.getFeaturesForCollection(userId), id))
    }

    return id
  }
}
