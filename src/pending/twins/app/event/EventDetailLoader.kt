/*
 * Fetches the event detail for the state's slug on the IO dispatcher, hands any event found to the
 * view model's visibility toggle and state, and then asks the view model to reload.
 */
package app.event

import com.zalmetix.slopes.vo.EventDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EventDetailLoader(
    private val viewModel: EventOverviewViewModel,
    private val state: EventState,
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            fetchBySlug()
        }?.let {
            viewModel.togglePublicVisibility(it)
            viewModel.setState { copy(event = it.asSuccess(), error = null) }
        }
        // This runs even when the fetch returns null, so a reload happens whether or not an event
        // was found.
        viewModel.reload()
    }

    private suspend fun fetchBySlug(): EventDetail? {
        return viewModel.eventManager.getEventBySlug(this.state.slug)
    }
}
