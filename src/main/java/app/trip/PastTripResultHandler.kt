/*
 * Acts as a callback that takes one untyped value and handles it according to the actionType fixed
 * at construction. Type 0 expects the fragment's PastTripState and opens the share dialog for the
 * trip. Type 1 expects a MapInset and forwards it to the map's focus-pins feature. Any other type
 * expects a Resort and returns its localized name. The casts are not checked first, so a value of
 * the wrong kind throws ClassCastException.
 */
package app.trip

import com.zalmetix.slopes.db.Resort
import app.ixdaria.IxdaRiaStatTypes
import com.zalmetix.slopes.ext.getName
import app.map3.FocusPinsState
import app.map3.MapInset
import app.share.ShareDialogFragment
import app.share.Trip as TripCard
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.trip.PastTripState

/**
 * Callbacks of [PastTripFragment]; [actionType] picks whether the trip share dialog is shown,
 * a map inset is applied or a localized value is returned.
 */
class PastTripResultHandler(private val fragment: PastTripFragment, private val actionType: Int)
    : (Any?) -> Any? {


    override fun invoke(state: Any?): Any? = when (actionType) {
        0 -> {
            (state as PastTripState).let {
                val trip = it.trip
                val activities = it.activities
                // Both fields must be loaded; otherwise no dialog is shown and the call still
                // returns Unit.
                if (trip is Success && activities is Success) {
                    val pastTrip = trip()
                    val activityIds = activities().map { activity -> activity.id }

                    // Starts as an empty stat set, so the card still gets a stats value when the
                    // rode-with data has not loaded.
                    var rodeWithStats = IxdaRiaStatTypes(emptyMap())
                    // The first friend of the rode-with stats, or empty strings when there is none
                    var friend = "" to ""
                    val rode = it.rodeWithStats
                    if (rode is Success) {
                        rodeWithStats = IxdaRiaStatTypes(rode().copyStats())
                        // Only the first distinct friend is preselected on the card.
                        val stat = rodeWithStats.distinctByFriend.firstOrNull()
                        friend = if (stat != null) stat.friendId to stat.name else "" to ""
                    }

                    val card = TripCard(
                        tripId = fragment.args.tripId,
                        title = pastTrip.name,
                        activities = activityIds,
                        versusStatTypes = rodeWithStats,
                        selectedFriendId = friend.first,
                        selectedFriendName = friend.second
                    )

                    ShareDialogFragment.create(card)
                        .show(fragment.childFragmentManager, null)
                }
            }
            Unit
        }

        1 -> {
            (state as MapInset).let { inset ->
                fragment.mapHost
                    .findFeature(FocusPinsState::class.java)
                    ?.applyInset(inset)
            }
            Unit
        }

        else -> (state as Resort).getName(fragment.viewModel.languageManager)
    }
}
