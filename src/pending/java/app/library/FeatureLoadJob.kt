package app.library

import app.geo.collectFeatures
import app.map3.MapController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the item of [pending] on the IO dispatcher and adds its features as a library layer. */
internal suspend fun BottomSheetController.loadFeatureWithAltitude(
    mapController: MapController,
    pending: PendingReturn,
    zoom: Double
) {
    val model = viewModel
    val id = pending.id
    // The lookup runs off the main thread; a missing item ends the load with no layer added.
    val info = withContext(Dispatchers.IO) { model.repository.findItem(id) } ?: return
    val features = collectFeatures(
        info.runFeatures,
        info.liftFeatures,
        info.trailFeatures,
        info.pathFeatures,
        info.pointFeatures,
        info.areaFeatures
    )
    // An empty feature list adds nothing, since addLibraryLayer returns early.
    addLibraryLayer(mapController, pending.id, features, zoom)
}
