/*
 * Performs one of two suspend fetches for a ResortViewModel's resortId, picked by an integer kind.
 * Kind 0 syncs the resort's detail sections, and any other kind loads the friends linked to the
 * resort.
 */
package app.resorts

import app.activity2.NetworkException
import app.activity2.ResortSection
import com.zalmetix.slopes.vo.ResortDetail

class ResortSyncCoroutine(private val RESORT_SYNC: Int, private val viewModel: ResortViewModel) {

    suspend fun invokeSuspend(result: Any): Any? {
        return when (RESORT_SYNC) {
            0 -> {
                // Sync all resort data
                val resortDetails: ResortDetail? = viewModel.resortStore.syncResort(
                    viewModel.resortId, listOf(
                        ResortSection.WEBSITE,
                        ResortSection.MAPS,
                        ResortSection.USER_STATS,
                        ResortSection.CONDITIONS,
                        ResortSection.SIBLINGS,
                        ResortSection.COLLECTIVES
                    )
                )

                // A null result from syncResort is turned into a NetworkException, so callers get
                // either a ResortDetail or an error, never null.
                if (resortDetails != null) {
                    resortDetails
                } else {
                    throw NetworkException(
                        "Failed to sync resort ${viewModel.resortId}"
                    )
                }
            }
            else -> {
                viewModel.friendFacade.getFriendsForResort(viewModel.resortId)
            }
        }
    }
}
