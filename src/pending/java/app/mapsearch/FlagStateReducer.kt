package app.mapsearch

import account.state.AccountState
import app.friends.FriendsState
import account.ui.ManageFriendsState
import app.map.share.ShareOptionsState
import app.map.share.SharePreviewState
import app.onboarding.OnboardingStartTrialState
import app.onboarding.OnboardingState
import app.resorts.ResortState
import app.settings.Insta360ConnectionState
import app.settings.Insta360SettingsState
import app.logbook.timeline2.TimelineState
import app.trip.PastTripState
import account.state.TroubleshootingState
import com.zalmetix.slopes.ui.logbook.summary.SummaryState

/** Stores a captured Boolean into one field of a screen state via `copy(field = flag)`.
 *  Kind 6 instead tests a string: true only when the flag is set and the string is empty. */
class FlagStateReducer(
    /** which state and field to update */
    private val kind: Int,
    private val flag: Boolean,
) : (Any?) -> Any? {
    /**
     * The state is cast by kind, so a mismatched state throws ClassCastException.
     */
    override operator fun invoke(st: Any?): Any? {
        val v = flag
        return when (kind) {
            // Kinds 0 to 16 are matched exactly, and any other kind is treated as ResortState.
            0 -> (st as LogbookState).copy(isDockVisible = v)
            // This builds a new state from the flag alone, so the incoming state is never read or
            // cast.
            1 -> Insta360SettingsState(v)
            2 -> (st as Insta360ConnectionState).copy(isConnecting = v)
            // Stores the inverse of the flag.
            3 -> (st as OnboardingState).copy(isPaused = !v)
            4 -> (st as OnboardingStartTrialState).copy(isPurchasing = v)
            5 -> (st as FriendsState).copy(isLoading = v)
            // This returns a Boolean instead of a state copy. A null string throws here, but only
            // when the flag is true, because && stops at a false flag.
            6 -> v && (st as String?)!!.isEmpty()
            7 -> (st as ShareOptionsState).copy(isLoading = v)
            8 -> (st as SharePreviewState).copy(isLoading = v)
            9 -> (st as SummaryState).copy(isFavorite = v)
            10 -> (st as PastTripState).copy(isLoading = v)
            11 -> (st as AccountState).copy(showProgressBar = v)
            12 -> (st as ManageFriendsState).copy(isLoading = v)
            13 -> (st as TroubleshootingState).copy(showProgressBar = v)
            14 -> (st as TimelineState).copy(showFavorites = v)
            15 -> (st as TimelineState).copy(hideConditions = v)
            16 -> (st as TimelineState).copy(showRecentAscent = v)
            else -> (st as ResortState).copy(showMeltaVio = v)
        }
    }
}
