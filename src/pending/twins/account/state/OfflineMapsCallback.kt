/*
 * Routes one of four callbacks for OfflineMapsSettingsViewModel, chosen by kind. The offline-maps
 * branch gathers resort ids from each emitted list and starts an IO-dispatched suggested-resort
 * lookup whose result is handed to a kind-2 instance, which then asks the resort store to refresh
 * those resorts. So one emission flows 0 then 2. The map-status branch pushes the status map into
 * state, and the last branch returns a state copy carrying the auto-update policy.
 */
package account.state

import app.coroutine.CoroutineSingles
import app.coroutine.IoDispatcher
import app.model.MapStatus
import app.model.OfflineMapWithResort
import app.reactive.SingleOperator
import app.onboarding.ProductMapUpdater
import app.trip.ui.BoundCallback
import app.trip.ui.StateUpdater

class OfflineMapsCallback(
    private val kind: Int,
    private val viewModel: OfflineMapsSettingsViewModel
) : Function1<Any?, Any?> {
    // kind picks the callback: 0 offline maps, 1 map statuses, 2 suggested resorts, else the settings reducer
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val maps = o as List<OfflineMapWithResort>
                // Maps without a resort are dropped, so a list with none still triggers a lookup,
                // just with an empty id list.
                val resortIds = maps.mapNotNull { it.resort?.id }
                val suggestions = CoroutineSingles.from(IoDispatcher) {
                    viewModel.nearbyResortManager.suggestedResorts(resortIds)
                }
                // Every emission of the offline map list starts a fresh suggestion request.
                viewModel.executeAsync(
                    SingleOperator(suggestions, BoundCallback(OfflineMapsCallback(2, viewModel), 29), 1),
                    StateUpdater(20)
                )
                return Unit
            }
            1 -> {
                viewModel.setState(ProductMapUpdater(o as Map<String, MapStatus>, 8))
                return Unit
            }
            2 -> {
                val suggested = o as List<SuggestedResort>
                val resortIds = suggested.map { it.resort.id }
                // ignoreElement discards the refresh result, so only the outcome of the refresh is
                // tracked.
                viewModel.executeAsync(
                    CoroutineSingles.from(IoDispatcher) {
                        viewModel.resortStore.refreshResorts(resortIds)
                    }.ignoreElement(),
                    StateUpdater(18)
                )
                return Unit
            }
            else -> return (o as OfflineMapsSettingsState).copy(
                autoUpdates = viewModel.slopesSettings.offlineMapAutoUpdates()
            )
        }
    }
}
