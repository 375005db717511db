package app.activity

import app.slopes.util.SlopesUtils
import app.sync.SplitActivityLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class RouteImporter(
    val store: StoreHolder,
    val client: SplitActivityLauncher,
    val source: UserStore2
) : Importer {
    companion object {
        fun formatImportTitle(instant: Instant): String {
            // Locale.US keeps the AM/PM marker as "AM"/"PM" whatever the device locale is, and the
            // time is shown in the system zone.
            val title = DateTimeFormatter.ofPattern("yyyyMMdd h:mm:ssa", Locale.US)
                .withZone(ZoneId.systemDefault())
                .format(instant)
            // The marker is lowercased, so "3:07:09PM" becomes "3:07:09pm".
            return "Import - ${title.lowercase(Locale.ROOT)}"
        }

        suspend fun <T> runSuspend(block: () -> T): T {
            // The store and client work in the suspend methods below goes through here, so it runs
            // on the IO dispatcher.
            return withContext(Dispatchers.IO) { block() }
        }
    }

    val clock: () -> Instant = { Instant.now() }

    /** The sync manager the client is, as the hide actions and uploads reach it. */
    val syncManager: app.sync.SyncManager
        get() = client as app.sync.SyncManager

    /**
     * Sends the collection [id] out on the next upload; an unknown id ends the sync without
     * enqueuing an update. With [overwrite] the feature's place items were first written over the
     * stored ones; this library store keeps no place items, so the upload of the stored copy is all.
     */
    suspend fun syncRoute(id: String, overwrite: Boolean) {
        // An unknown id ends the sync without enqueuing an update.
        runSuspend { store.getCollectionById(id) } ?: return
        runSuspend { syncManager.enqueueCollectionUpload(id) }
    }

    /** A collection changed here (hidden or shown): its owner's copy goes out on the next upload. */
    fun collectionChanged(id: String) = deleteIfPresent(id)

    /** Puts the map features [ids] in the list [listId] from [position] on (null: after its items). */
    suspend fun addItems(listId: String, position: Int?, ids: List<String>) = runSuspend {
        val queries = (store as UserMapStore).userCollectionQueries
        val start = position?.toLong() ?: queries.selectFeatureIds(listId).executeAsList().size.toLong()
        ids.forEachIndexed { i, id -> queries.insertFeature(listId, id, start + i) }
        collectionChanged(listId)
    }

    fun getSourceId(): String? {
        return source.getUserId()
    }

    override fun deleteIfPresent(id: String) {
        val place = store.getCollectionById(id) ?: return
        // Only the owner enqueues an update. For anyone else this returns quietly.
        if (!SlopesUtils.isActivityOwner(place, getSourceId())) {
            return
        }
        syncManager.enqueueCollectionUpload(id)
    }
}

/** The part of the library's import store the hide and upload actions reach: send the item's change if it is the user's. */
interface Importer {
    fun deleteIfPresent(id: String)
}
