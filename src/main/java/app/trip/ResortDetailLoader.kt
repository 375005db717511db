/*
 * Loads one resort's details through the view model's resort store, syncing six collections, and
 * wraps a null result as an empty Optional. remove hands the held id to the trip facade's
 * removeFriends for the view model's trip.
 */
package app.trip

import com.zalmetix.slopes.data.ResortInfo as ResortCollectionId
import com.zalmetix.slopes.vo.ResortDetail
import java.util.Optional

internal class ResortDetailLoader(private val viewModel: UpcomingTripViewModel, private val resortId: String) {

    suspend operator fun invoke(): Optional<ResortDetail> {
        val detail = viewModel.resortStore.syncResort(
            resortId,
            listOf(
                ResortCollectionId.WEBSITE,
                ResortCollectionId.MAPS,
                ResortCollectionId.USER_STATS,
                ResortCollectionId.CONDITIONS,
                ResortCollectionId.SIBLINGS,
                ResortCollectionId.COLLECTIVES
            )
        )
        return Optional.ofNullable(detail)
    }

    suspend fun remove() = viewModel.tripFacade.removeFriends(viewModel.tripId, listOf(resortId))
}
