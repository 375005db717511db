package app.library

import app.activity.PreferenceRepository
import app.activity.RouteImporter
import app.slopes.util.SlopesUtils

/**
 * The item sheet's writes on the library facade (SheetLoadJob's callbacks call them on the item view
 * model's repository). [collectionIds] become the collections of the map feature [featureId]
 * ([writeCollections], off the main thread).
 */
internal suspend fun PreferenceRepository.setCollections(featureId: String, collectionIds: Set<String>) = RouteImporter.runSuspend {
    writeCollections(featureId, collectionIds)
}

/**
 * [collectionIds] become the collections of the map feature [featureId]: it leaves the others and
 * joins the new ones at their end; each changed collection goes out on the next upload.
 */
internal fun PreferenceRepository.writeCollections(featureId: String, collectionIds: Set<String>) {
    val queries = store.collectionQueries
    val current = queries.selectForFeature(featureId).executeAsList().toSet()
    for (id in current - collectionIds) {
        store.setCollectionFeatures(id, queries.selectFeatureIds(id).executeAsList() - featureId)
        syncManager.enqueueCollectionUpload(id)
    }
    for (id in collectionIds - current) {
        store.setCollectionFeatures(id, queries.selectFeatureIds(id).executeAsList() + featureId)
        syncManager.enqueueCollectionUpload(id)
    }
}

/** Renames the map feature [id]; the user's own goes out on the next upload. */
internal suspend fun PreferenceRepository.rename(name: String, id: String) = RouteImporter.runSuspend {
    val feature = store.getFeatureById(id) ?: return@runSuspend
    store.mapFeatureQueries.updateDetails(name, feature.notes, feature.color, feature.icon, clock(), id)
    if (SlopesUtils.isActivityOwner(feature, getSourceId())) syncManager.enqueueMapFeatureUpload(id)
}
