package app.activity

import app.color.ParsedMapFile
import app.db.UserCollection
import app.logbook.timeline.ResultMapper
import app.sync.SplitActivityLauncher
import com.zalmetix.slopes.location.LocationCoordinate2D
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

    /** A collection changed here (hidden or shown): its owner's copy goes out on the next upload. */
    fun collectionChanged(id: String) = deleteIfPresent(id)

    /** Puts the map features [ids] in the list [listId] from [position] on (null: after its items). */
    suspend fun addItems(listId: String, position: Int?, ids: List<String>) = runSuspend {
        val queries = (store as UserMapStore).userCollectionQueries
        val start = position?.toLong() ?: queries.selectFeatureIds(listId).executeAsList().size.toLong()
        ids.forEachIndexed { i, id -> queries.insertFeature(listId, id, start + i) }
        collectionChanged(listId)
    }

    suspend fun saveImportedRoute(
        name: String?,
        styleId: String?,
        items: List<FeatureDTO>
    ): UserCollection? = runSuspend {
        val namePrefix = "Route: "
        val normalizedName = if (
            name != null &&
            name.startsWith(namePrefix, ignoreCase = true) &&
            name.length > namePrefix.length
        ) {
            // "Route: Lift line" becomes "Lift line". If only spaces follow the prefix, the full
            // name is kept.
            name.substring(namePrefix.length).trim().ifEmpty { name }
        } else {
            name
        }
        importPlace(
            connectorId = "route",
            name = normalizedName,
            notes = null,
            primaryStyleId = styleId,
            tagList = emptySet(),
            geoJSON = "{\"type\":\"LineString\",\"coordinates\":[${items.joinToString(",") { f -> stringifyCoordPair(f)}}]}",
            itemDTOs = emptyList()
        )
    }

    suspend fun importRoute(
        coords: ArrayList<LocationCoordinate2D>,
        title: String?,
        color: String?,
        style: String?,
        description: String?,
        tags: Set<String>
    ): UserCollection? {
        // A GeoJSON LineString needs two or more positions, so shorter input is rejected before
        // any store work.
        if (coords.size < 2) {
            throw IllegalArgumentException("A route needs at least two coordinates")
        }
        // GeoJSON positions put longitude first, then latitude.
        val coordinateJSON = coords.joinToString(",") { coord ->
            "[${coord.longitude},${coord.latitude}]"
        }
        return runSuspend {
            importPlace(
                connectorId = "route",
                name = title,
                notes = description,
                primaryStyleId = color,
                tagList = tags,
                geoJSON = "{\"type\":\"LineString\",\"coordinates\":[$coordinateJSON]}",
                itemDTOs = emptyList()
            )
        }
    }

    suspend fun syncRoute(id: String, overwrite: Boolean) {
        // An unknown id ends the sync without enqueuing an update.
        val place = runSuspend { store.getCollectionById(id) } ?: return
        if (overwrite) {
            // With overwrite, a missing feature or place gives an empty insert rather than an
            // error.
            val resolved = runSuspend { source.getFeatureById(id)?.place?.items }
                ?: emptyList()
            insertAll(resolved)
        }
        runSuspend { syncManager.enqueueCollectionUpload(id) }
    }

    suspend fun insertAll(items: Collection<FeatureDTO>) {
        runSuspend { store.insertFeatureDTOs(items) }
    }

    suspend fun importPlace(id: String): UserCollection? {
        val place = runSuspend { store.getCollectionById(id) } ?: return null
        val importedTitle = runSuspend { place.derivedTitle }
        val styleId = place.primaryStyleId
        val dtoItems = runSuspend { source.getFeatureById(id)?.place?.items ?: emptyList() }
        return saveImportedRoute(importedTitle, styleId, dtoItems)
    }

    suspend fun importDocument(
        parsed: ParsedMapFile,
        sourcePath: String,
        payload: ResultMapper
    ): List<FeatureDTO> {
        // The time is read once, so the DTOs and the fallback title carry the same instant.
        val now = clock()
        // "trail.gpx" gives "trail". A blank base name gives null, and the timestamp title is used
        // later.
        val fallback = sourcePath.substringBeforeLast('.').trim().ifEmpty { null }
        val documentName = parsed.documentName?.trim()?.ifEmpty { null } ?: fallback
        // A single feature is imported on its own. Only two or more are grouped into a route
        // collection.
        val shouldCreateRoute = parsed.features.size > 1

        val dtos = runSuspend {
            parsed.makeDtos(
                documentName = documentName,
                userId = source.getUserId(),
                importedAt = now,
                payload = payload,
                jsonEncoder = JSONHelper.jsonEncoder,
                groupIntoCollection = shouldCreateRoute
            )
        }

        if (shouldCreateRoute) {
            saveImportedRoute(
                name = documentName ?: formatImportTitle(now),
                styleId = null,
                items = dtos
            )
        }

        return dtos
    }

    fun getSourceId(): String {
        return source.getUserId()
    }

    override fun replaceItems(id: String, items: List<FeatureDTO>) {
        // Unknown ids are ignored, so nothing is set or enqueued.
        if (store.getFeatureById(id) == null) {
            return
        }
        store.setCollectionFeatures(id, items)
        deleteIfPresent(id)
    }

    override fun deleteIfPresent(id: String) {
        val place = store.getFeatureById(id) ?: return
        // Only the owner enqueues an update. For anyone else this returns quietly.
        if (!place.isOwner(getSourceId())) {
            return
        }
        syncManager.enqueueCollectionUpload(id)
    }
}
