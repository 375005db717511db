package app.resorts

import com.airbnb.mvrx.BaseMvRxViewModel as BaseViewModel
import com.zalmetix.slopes.db.Resort
import app.model.AccessState
import app.trip.UpcomingTripState
import app.trip.UpcomingTripViewModel

/**
 * Single-argument function whose behaviour is chosen by [kind] (only kind 1 has a body here; the others throw):
 *  - 0: updates a ResortState with access and premium flags.
 *  - 1: updates an [UpcomingTripState] with the same flags.
 *  - 2: handles the end of a work run: records the stop reason and ends its async trace section.
 *  - 3: updates a FriendsState with the selected season.
 */
class BranchedReducer private constructor(
    private val kind: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val flag: Boolean
) : (Any?) -> Any? {
    // kind is 0 for a ResortViewModel and 1 for an UpcomingTripViewModel.
    constructor(
        accessState: AccessState,
        viewModel: BaseViewModel<*>,
        resort: Resort?,
        flag: Boolean,
        kind: Int
    ) : this(
        kind = kind,
        arg0 = accessState,
        arg1 = viewModel,
        arg2 = resort,
        flag = flag
    )
    /**
     * Every branch casts its args and state without a check, so a mismatch between kind and the
     * arguments throws ClassCastException.
     */
    override fun invoke(state: Any?): Any? = when (kind) {
        1 -> {
            val accessState = arg0 as AccessState
            val upcomingTripViewModel = arg1 as UpcomingTripViewModel
            val resort = arg2 as Resort?
            (state as UpcomingTripState).copy(
                canViewDetails = flag,
                isEligibleForTrial = accessState.isEligibleForTrial,
                isInTrial = accessState.isInTrial,
                canViewLiveStatus = upcomingTripViewModel.accessController.canViewLiveStatus(resort),
                limitPremiumData = !(upcomingTripViewModel.accessController.hasAccess() || (resort?.premiumMapsUnlocked == true))
            )
        }
        else -> throw IllegalArgumentException("BranchedReducer has no kind $kind")
    }
}
