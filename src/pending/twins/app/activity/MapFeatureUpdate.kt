/*
 * Renames an existing map feature and rewrites its notes, color and icon, stamping updated_at from
 * the context clock. An upload is queued only when the current source owns the feature. The method
 * returns Unit in every case.
 */
package app.activity

import librarymembers.*
import app.cancel.ZeroArgFunction
import app.db.RowMapper
import app.slopes.util.SlopesUtils
import app.sync.SyncManager
import java.time.Instant

class MapFeatureUpdate(
  val repository: RouteImporter,
  val featureId: String,
  val featureName: String,
  val featureNotes: String?,
  val featureColor: String?,
  val featureIcon: String?
) : ZeroArgFunction {

  override fun invoke(): Any? {
    val feature = (repository.store as UserMapRepository).getCollectionById(featureId)
    // An unknown featureId returns early, with no update and no upload.
    if (feature == null) {
      return Unit
    }

    val store = repository.store
    // Both the SET values and the WHERE id come from constructor fields; only the timestamp is
    // read at call time.
    val now = repository.clock.invoke() as Instant
    val queries = (store as UserMapRepository).queries
    (queries.t as J2.g).i(
      488095422,
      "UPDATE userMapFeature\nSET name = ?, notes = ?, color = ?, icon = ?, updated_at = ?\nWHERE id = ?",
      ActivityArchiveAction(
        featureName,
        featureNotes,
        featureColor,
        featureIcon,
        queries,
        now,
        featureId
      )
    )
    queries.F1(488095422, RowMapper(20))
    // The ownership check takes the row fetched before the update, so edits by non-owners are
    // written locally but never uploaded.
    if (SlopesUtils.isActivityOwner(feature, repository.getSourceId())) {
      (repository.client as SyncManager).enqueueMapFeatureUpload(featureId)
    }

    return Unit
  }
}
