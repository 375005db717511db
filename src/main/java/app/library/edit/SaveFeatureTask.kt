package app.library.edit

import app.activity.GeoHelper
import app.library.LibraryItemType
import app.library.writeCollections
import app.model.UserRole
import app.slopes.util.SlopesUtils
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import java.time.Instant
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The feature edit sheet's save (ActionHandler kind 25): writes [name], [notes] and the stored
 * [color] and [icon] of the feature, a new one drawn from the sheet's coordinates or the one it
 * edits, makes [draft]'s collections the feature's, and queues the upload when the user owns it.
 * The state then carries the saved id (the sheet closes), or failed.
 */
internal class SaveFeatureTask(
    val vm: ResortViewModel,
    val name: String,
    val notes: String?,
    val color: String?,
    val icon: String?,
    val state: FeatureEditState,
    val draft: FeatureDraft,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val id = try {
            withContext(Dispatchers.IO) { save() }
        } catch (e: Exception) {
            vm.dispatch { it.copy(saving = false, failed = true) }
            return
        }
        vm.dispatch { it.copy(saving = false, savedId = id) }
    }

    private fun save(): String {
        val store = vm.userLibraryStore
        val facade = vm.userLibraryFacade
        val queries = store.mapFeatureQueries
        val now = Instant.now()
        val featureId = vm.args.featureId
        val id = if (featureId == null) {
            val id = UUID.randomUUID().toString()
            val coordinates = vm.args.toLocationCoordinates()
            val points = coordinates.map { Point.fromLngLat(it.longitude, it.latitude) }
            val geometry = when (state.type) {
                LibraryItemType.PLACE -> points.firstOrNull()?.toJson()
                LibraryItemType.ROUTE -> LineString.fromLngLats(points).toJson()
                LibraryItemType.AREA -> Polygon.fromLngLats(listOf(points + points.take(1))).toJson()
            }
            val bounds = GeoHelper.bounds(coordinates)
            queries.insertLocal(id, state.type.raw, "map", name, notes, color, icon, false, facade.getSourceId() ?: "self",
                UserRole.OWNER.rawValue, geometry, bounds?.let { (it.south + it.north) / 2 }, bounds?.let { (it.west + it.east) / 2 },
                bounds?.south, bounds?.north, bounds?.west, bounds?.east, now, now)
            id
        } else {
            queries.updateDetails(name, notes, color, icon, now, featureId)
            featureId
        }
        // Only the differences are written: the feature leaves the collections no longer picked
        // and joins the newly picked ones at their end.
        facade.writeCollections(id, draft.collectionIds)
        val feature = store.getFeatureById(id)
        if (feature != null && SlopesUtils.isActivityOwner(feature, facade.getSourceId())) {
            facade.syncManager.enqueueMapFeatureUpload(id)
        }
        return id
    }
}
