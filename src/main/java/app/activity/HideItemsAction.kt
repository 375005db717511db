package app.activity

import librarymembers.*
import app.slopes.util.SlopesUtils

/**
 * Sets the hidden flag and the update time of several items: map features when [kind] is 0,
 * collections otherwise. Map features that belong to the user are queued for upload.
 *
 * @param ids The IDs of the items to hide or show.
 * @param hidden true to hide items, false to show them.
 */
internal class HideItemsAction(
    private val owner: RouteImporter,
    private val ids: Collection<String>,
    private val hidden: Boolean,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val store = owner.store as UserMapStore
                // The clock is read once, so every item in one call gets the same updated_at.
                val now = owner.clock()
                for (id in ids) {
                    // IDs with no stored feature are skipped without error.
                    val feature = store.queryById(id) ?: continue
                    val queries = store.userMapFeatureQueries
                    queries.driver.i(
                        -836349522,
                        "UPDATE userMapFeature SET hidden = ?, updated_at = ? WHERE id = ?"
                    ) {
                        bindBoolean(0, hidden)
                        bindLong(1, queries.instantAdapter.encode(now))
                        bindString(2, id)
                    }
                    // Observers of userMapFeature are notified after each row's update, once per
                    // item.
                    queries.notifyQueries(-836349522) { emit -> emit("userMapFeature") }
                    // Only features owned by this source are queued for upload; others change
                    // locally only.
                    if (SlopesUtils.isActivityOwner(feature, owner.getSourceId())) {
                        owner.syncManager.enqueueMapFeatureUpload(id)
                    }
                }
            }
            else -> {
                val now = owner.clock()
                for (id in ids) {
                    // Unlike features, IDs are not looked up first; an unknown id runs an update
                    // that matches no row.
                    val store = owner.store as UserMapStore
                    val queries = store.userCollectionQueries
                    queries.driver.i(
                        1286585226,
                        "UPDATE userCollection SET hidden = ?, updated_at = ? WHERE id = ?"
                    ) {
                        bindBoolean(0, hidden)
                        bindLong(1, queries.instantAdapter.encode(now))
                        bindString(2, id)
                    }
                    queries.notifyQueries(1286585226) { emit -> emit("userCollection") }
                    // Reported after the notification, once per collection id.
                    owner.collectionChanged(id)
                }
            }
        }
    }
}
