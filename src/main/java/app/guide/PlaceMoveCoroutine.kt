package app.guide

import app.library.ColorUtils
import app.search.SpotItem
import com.zalmetix.slopes.ui.guide.GuideFragment
import searchkit.CardHandle
import searchkit.MapHandle
import app.library.LibraryItemType
import app.library.PinTypeLookup
import app.library.RouteCategory
import app.library.edit.FeatureDraft
import app.library.edit.FeatureEditState
import app.library.edit.ResortViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads for a view model what [second] names; [kind] picks the load. */
class PlaceMoveCoroutine(val first: Any?, val second: Any?, continuation: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // The global search's request, on the home map (GuideFlowAction kind 0): a saved
                // item opens in the map's item sheet, the camera framed on its points; a spot or a
                // found place opens in the spot sheet. A map without its sheet (the view is gone)
                // drops the request.
                val fragment = first as GuideFragment
                val sheet = fragment.bottomSheetController ?: return
                when (val request = second as MapHandle) {
                    is CardHandle -> sheet.loadFeature(request.itemId, request.type, request.frame)
                    is SpotItem -> sheet.showSpotSheet(request.spot)
                }
            }
            16 -> {
                // The feature edit sheet of an existing feature: its stored values become both the
                // draft and the original, so the sheet opens unchanged. A feature that is gone
                // leaves the state as it is.
                val vm = first as ResortViewModel
                val featureId = second as String
                val store = vm.userLibraryStore
                val feature = withContext(Dispatchers.IO) { store.getFeatureById(featureId) } ?: return
                val collectionIds = withContext(Dispatchers.IO) {
                    store.collectionQueries.selectForFeature(featureId).executeAsList().toSet()
                }
                val draft = FeatureDraft(
                    name = feature.name,
                    notes = feature.notes ?: "",
                    color = ColorUtils.findColorByName(feature.color),
                    placeIcon = PinTypeLookup.fromRaw(feature.icon),
                    routeIcon = RouteCategory.values().firstOrNull { it.raw == feature.icon } ?: RouteCategory.DEFAULT,
                    collectionIds = collectionIds,
                )
                val type = LibraryItemType.findByRaw(feature.type) ?: LibraryItemType.PLACE
                vm.dispatch { state ->
                    state.copy(
                        type = type, draft = draft, original = draft, storedColor = feature.color, storedIcon = feature.icon,
                    )
                }
            }
            else -> throw IllegalArgumentException("PlaceMoveCoroutine has no kind $kind")
        }
    }
}
