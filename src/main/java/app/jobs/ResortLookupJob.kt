package app.jobs

import app.activity.ResortLookup
import app.trip.CraftTripViewModel
import app.trip.LocationDestination
import com.zalmetix.slopes.data.toLookup
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Background lookups of a resort, by [kind]. Kind 3: a new trip opened for [resortId] gets that
 * resort (looked up, or synced when not stored) as its first destination over the trip's dates; an
 * unknown resort adds nothing.
 */
class ResortLookupJob(
    private val viewModel: CraftTripViewModel,
    private val resortId: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> {
                val lookup = viewModel.resortStore.getOrSync(resortId)?.toLookup()?.run {
                    ResortLookup(id, localizedNames, locationName, coordinate, distance, logoUrl, country, adminArea, partOf, useGroupNaming, closedOn)
                } ?: return
                viewModel.dispatch { it.copy(locations = it.locations + LocationDestination(lookup, it.localStartDate, it.localEndDate, null)) }
                viewModel.refreshState()
            }
            else -> throw IllegalArgumentException("ResortLookupJob kind $kind")
        }
    }
}
