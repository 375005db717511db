/*
 * Reducer that several screens pass to setState: caseId picks the state class and the field that
 * receives the list. Most cases store the list, some store its size, wrap it in Success, or take
 * its first element. Cases that use value!! throw on a null list, while the others pass null into
 * the copy. The result is cast back to S, so a caseId that does not match the state's class throws
 * ClassCastException.
 */
package app.resort

import app.account.MerchState
import app.map.data.MapShareState
import app.search.SearchSource
import app.settings.SlopesBackupSettingsState
import app.settings.StravaSettingsState
import app.trip.CraftTripState
import app.trip.InviteToTripState
import app.trip.PastTripState
import app.trip.UpcomingTripResort
import app.trip.UpcomingTripState
import com.zalmetix.slopes.ui.search.GlobalSearchState

/**
 * State reducer that copies the given list into the field of the state selected by [caseId].
 */
@Suppress("UNCHECKED_CAST")
class SetStateFunction<S>(
    private val value: List<*>?,
    private val caseId: Int
) : (S) -> S {
    override fun invoke(arg: S): S {
        return when (caseId) {
            0 -> (arg as CollectiveState).copy(resorts = value!! as List<Nothing>)
            3 -> (arg as GlobalSearchState).copy(recents = value as List<Nothing>)
            4 -> {
                val state = arg as GlobalSearchState
                // If the new recents list is empty while RECENTS is selected, the category moves
                // off RECENTS: with exactly one category it becomes that one, and with zero or two
                // or more it becomes ALL.
                state.copy(
                    category = if (value!!.isEmpty() && state.category === SearchSource.RECENTS) (state.categories.singleOrNull() ?: SearchSource.ALL) else state.category,
                    recents = value as List<Nothing>
                )
            }
            5 -> (arg as GlobalSearchState).copy(recents = value as List<Nothing>)
            6 -> (arg as MerchState).copy(merchItems = value as List<Nothing>)
            7 -> (arg as MapShareState).copy(activities = value as List<Nothing>)
            8 -> (arg as MapShareState).copy(actions = value as List<Nothing>)
            // Cases 9 to 11 keep only the count of pending work items, not the items.
            9 -> (arg as SlopesBackupSettingsState).copy(countLocalCreateWork = value!!.size)
            10 -> (arg as StravaSettingsState).copy(countLocalCreateWork = value!!.size)
            11 -> (arg as StravaSettingsState).copy(countRemoteCreateWork = value!!.size)
            12 -> (arg as CraftTripState).copy(locations = value!! as List<Nothing>)
            13 -> (arg as InviteToTripState).copy(friendsToSelect = value as List<Nothing>)
            14 -> (arg as PastTripState).copy(friends = com.airbnb.mvrx.Success(value as List<Nothing>))
            15 -> (arg as UpcomingTripState).copy(friends = com.airbnb.mvrx.Success(value!! as List<Nothing>))
            // Any caseId not listed, such as 1, 2 or 17, falls to the default case, which sets
            // focusedResort to the first element, or to null for an empty list.
            16 -> (arg as UpcomingTripState).copy(resorts = com.airbnb.mvrx.Success(value as List<Nothing>))
            else -> (arg as UpcomingTripState).copy(focusedResort = value!!.firstOrNull() as UpcomingTripResort?)
        } as S
    }
}
