/*
 * Runs one repository operation on a key, chosen by kind. Kind 0 stamps a collection's
 * last_viewed_at, kind 1 duplicates a feature and adds the copy to the collections holding the
 * original, kinds 2 and 4 fetch a feature, kinds 3 and 5 list a collection's features, and any
 * other value stamps a feature's last_viewed_at. Timestamps come from the owner's clock, and each
 * write goes through the SQL driver before listeners are notified.
 */
package app.activity

import app.bind.ParameterBinder
import app.cancel.ZeroArgFunction
import app.db.ActivityWriteBinder
import app.db.RowMapper
import app.db.TableNotifier
import app.db.UserMapFeatureQuery
import app.records.MemberRole
import app.slopes.util.SlopesUtils
import app.sql.SqlDriver
import app.sync.SyncManager
import java.time.Instant
import java.util.UUID

/**
 * key is a collection id for kinds 0, 3 and 5, and a feature id for the others.
 */
class FeatureStoreAction(
    val owner: RouteImporter,
    val key: String,
    val kind: Int
) : ZeroArgFunction {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val repo = owner.store as UserMapRepository
                // The clock's result must be an Instant or the cast throws.
                val at = owner.clock.invoke() as Instant
                val collections = repo.collectionDatabase
                (collections.driver as SqlDriver).execute(
                    702223898,
                    "UPDATE userCollection SET last_viewed_at = ? WHERE id = ?",
                    ParameterBinder(18, at, key, collections)
                )
                // Notifies listeners under the update's identifier so watchers of collections
                // refresh.
                collections.notifyQueries(702223898, TableNotifier(22))
                return Unit
            }

            1 -> {
                // Copies the feature and adds the copy to every collection that holds the original.
                val repo = owner.store as UserMapRepository
                // If the feature does not exist, nothing is written and the result is null.
                val collection = repo.getFeatureById(key) ?: return null
                val db = repo.database
                val type = collection.type
                val now = owner.clock.invoke() as Instant
                val id = UUID.randomUUID().toString()
                // The copy's name is made distinct from the set returned by a query over features
                // of the same type.
                val name = SlopesUtils.uniqueName(
                    collection.name,
                    UserMapFeatureQuery(db, type, RowMapper(18), 3).list().toSet())
                (db.driver as SqlDriver).execute(
                    -908845900,
                    "INSERT INTO userMapFeature(\n    id, version, type, source, name, notes, color, icon, hidden, owner, role, geometry,\n    geometry_version, center_lat, center_long, min_lat, max_lat, min_long, max_long,\n    created_at, updated_at\n)\nVALUES (?, NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL, ?, ?, ?, ?, ?, ?, ?, ?)",
                    ActivityWriteBinder(
                        id,
                        type,
                        collection.source,
                        name,
                        collection.notes,
                        null,
                        null,
                        false,
                        owner.sourceId ?: "self",
                        MemberRole.OWNER.rawValue,
                        collection.geometry,
                        collection.centerLat,
                        collection.centerLong,
                        collection.minLat,
                        collection.maxLat,
                        collection.minLong,
                        collection.maxLong,
                        db,
                        now,
                        now
                    )
                )
                // The copy gets a new id and fresh timestamps, with no color or icon, not hidden,
                // and owned by the current source id or "self"; its geometry, bounds and notes are
                // taken from the original.
                db.notifyQueries(-908845900, RowMapper(19))
                (owner.client as SyncManager).enqueueMapFeatureUpload(id)
                // Each collection's item list is replaced by its current list with the new id
                // appended at the end.
                for (otherKey in repo.getCollectionsForFeature(key)) {
                    val existing = repo.getFeaturesForCollection(otherKey)
                    owner.replaceItems(otherKey, existing + id)
                }
                // Returns the copy's id.
                return id
            }

            2 -> {
                return (owner.store as UserMapRepository).getFeatureById(key)
            }

            3 -> {
                return (owner.store as UserMapRepository).getFeaturesForCollection(key)
            }

            4 -> {
                return (owner.store as UserMapRepository).getFeatureById(key)
            }

            5 -> {
                return (owner.store as UserMapRepository).getFeaturesForCollection(key)
            }

            else -> {
                // Any kind outside 0 to 5 falls here and stamps the feature, not a collection.
                val repo = owner.store as UserMapRepository
                val at = owner.clock.invoke() as Instant
                val db = repo.database
                (db.driver as SqlDriver).execute(
                    1142028862,
                    "UPDATE userMapFeature SET last_viewed_at = ? WHERE id = ?",
                    ParameterBinder(19, at, key, db)
                )
                // Notifies listeners under the update's identifier, then returns Unit as kind 0
                // does.
                db.notifyQueries(1142028862, RowMapper(13))
                return Unit
            }
        }
    }
}
