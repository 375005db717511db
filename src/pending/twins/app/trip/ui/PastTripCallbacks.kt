/*
 * Serves as one function object whose branch is fixed by kind. Each branch casts p without a
 * check, so the caller must pass the type that kind expects (PastTripState, Double or Resort), or
 * a ClassCastException is thrown. Kinds 0 and 1 act through the fragment and return Unit, while
 * every other kind returns the localized name.
 */
package app.trip.ui

import com.zalmetix.slopes.ui.trip.PastTripFragment
import app.ixdaria.IxdaRiaStatTypes
import language.localizedName
import app.map3.BaseMapEntry
import model.Resort
import app.share.ShareDialogFragment
import share.ShareTripArgs
import com.airbnb.mvrx.Success

// kind 0 opens the share dialog, 1 sets the map's bottom padding, any other gives the resort's localized name
class PastTripCallbacks(val fragment: PastTripFragment, val kind: Int) : Function1<Any, Any?> {
    override fun invoke(p: Any): Any? {
        return when (kind) {
            0 -> {
                val state = p as PastTripState
                val trip = state.trip
                // The dialog is shown only when both trip and activities are Success; while either
                // is loading or has failed, nothing happens and Unit is returned.
                if (trip is Success) {
                    val activities = state.activities
                    if (activities is Success) {
                        val activityIds = activities.value.map { it.id }
                        var statTypes = IxdaRiaStatTypes(emptyList())
                        var favoriteFriend: Pair<String, String> = "" to ""
                        val rodeWithStats = state.rodeWithStats
                        // Friend stats are optional: if rodeWithStats has not loaded, the share
                        // still goes ahead with an IxdaRiaStatTypes built from an empty list and
                        // the default friend pair.
                        if (rodeWithStats is Success) {
                            statTypes = IxdaRiaStatTypes(rodeWithStats.value.convertStats())
                            // Only the first entry left after distinctByFriend becomes the
                            // favourite friend; when there is none, the pair keeps its default.
                            val favFriendStat = statTypes.distinctByFriend().firstOrNull()
                            favoriteFriend = favFriendStat?.let { stats -> stats.friendId to stats.name }
                                    ?: ("" to "")
                        }
                        // tripId is read from the fragment arguments, while the name comes from
                        // the loaded trip; the dialog is attached to childFragmentManager with no
                        // tag.
                        ShareDialogFragment.newInstance(ShareTripArgs(fragment.args.value.tripId, trip.value.name, activityIds, statTypes, favoriteFriend.first, favoriteFriend.second)).show(fragment.childFragmentManager, null)
                    }
                }
                Unit
            }
            1 -> {
                val bottomPadding = p as Double
                // Padding is set only when the map host holds a map entry; otherwise the
                // call is skipped.
                fragment.mapHost.findHostOfType(BaseMapEntry::class.java)?.setBottomPadding(bottomPadding)
                Unit
            }
            else -> {
                // Any kind other than 0 or 1 must therefore be called with a Resort.
                val resort = p as Resort
                localizedName(resort, fragment.languageManager)
            }
        }
    }
}
