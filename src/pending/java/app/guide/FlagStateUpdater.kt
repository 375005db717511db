package app.guide

import app.cancel.OneArgFunction
import app.library.LibraryListState
import app.logbook.timeline.TimelineState
import app.map.search.MapSearchState
import app.map.data.MapShareState
import app.account.NotificationsState
import account.SetAvatarState
import app.account.manage.ManageFriendsState
import app.onboarding.OnboardingStartTrialState
import app.onboarding.OnboardingState
import app.resort.ResortState
import app.garvatec.GarvaTecState
import app.settings.Insta360SettingsState
import app.trip.CraftTripState
import app.trip.PastTripState
import app.friends.FriendsState
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import logbook.LogbookState

// State reducers driven by a single flag; kind selects the state type and the field that receives it.
class FlagStateUpdater(val kind: Int, val enabled: Boolean) : OneArgFunction {
    /**
     * Each kind casts o to its own state type, so passing the wrong type throws
     * ClassCastException; any kind outside 0 to 22 lands on the FriendsState branch.
     */
    public override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> run {
                val state = o as GuideState
                return state.copy(showsLibraryScopeBadge = enabled)
            }
            1 -> run {
                val state = o as GuideState
                return state.copy(hasGuides = enabled)
            }
            2 -> run {
                val state = o as GuideState
                // The badge can only be cleared here, never raised: purchasing hides it, and a
                // state that is not purchased keeps whatever badge it already had.
                return state.copy(libraryPurchased = enabled,
                        showsLibraryBadge = !enabled && state.showsLibraryBadge)
            }
            3 -> run {
                val state = o as GuideState
                return state.copy(libraryTrialFailed = enabled)
            }
            4 -> run {
                val state = o as LibraryListState
                // Items are emptied on every call, whether the flag turns outings on or off.
                return state.copy(hasOutings = enabled, items = emptyList())
            }
            5 -> run {
                val state = o as GarvaTecState
                // The export flag is always reset, and progress and route are shown exclusively,
                // so enabled true shows progress and hides the route.
                return state.copy(overExporting = false,
                        showRouteProgress = enabled,
                        showRoute = !enabled)
            }
            6 -> run {
                val state = o as LogbookState
                return state.copy(savingSuccessful = enabled)
            }
            7 -> run {
                val state = o as LogbookState
                return state.copy(isDeleting = enabled)
            }
            8 -> run {
                val state = o as LogbookState
                return state.copy(isEditing = enabled)
            }
            9 -> run {
                val state = o as TimelineState
                return state.copy(isLoading = enabled)
            }
            10 -> {
                // Returns a Boolean, not a state. When enabled is false the && short-circuits and
                // a null string is accepted; when enabled is true, a null string throws.
                val s = o as String?
                return enabled && s!!.isEmpty()
            }
            11 -> run {
                val state = o as MapSearchState
                return state.copy(isLoading = enabled)
            }
            12 -> run {
                // Ignores the incoming value and builds a new state from the flag alone.
                return OnboardingStartTrialState(enabled)
            }
            13 -> run {
                val state = o as OnboardingState
                return state.copy(isEnabled = enabled)
            }
            14 -> run {
                val state = o as SummaryState
                return state.copy(isEnabled = enabled)
            }
            15 -> run {
                val state = o as ResortState
                // Inverted: enabled true turns the warnings off.
                return state.copy(useDontStopWarnings = !enabled)
            }
            16 -> run {
                val state = o as NotificationsState
                return state.copy(isEnabled = enabled)
            }
            17 -> run {
                val state = o as SetAvatarState
                return state.copy(isEnabled = enabled)
            }
            18 -> run {
                val state = o as MapShareState
                return state.copy(isEnabled = enabled)
            }
            19 -> run {
                val state = o as Insta360SettingsState
                return state.copy(isEnabled = enabled)
            }
            20 -> run {
                val state = o as ManageFriendsState
                return state.copy(isLoading = enabled)
            }
            21 -> run {
                val state = o as CraftTripState
                return state.copy(savingTrip = enabled)
            }
            22 -> run {
                val state = o as PastTripState
                return state.copy(showsSupportBadge = enabled)
            }
            else -> run {
                val state = o as FriendsState
                return state.copy(isLoading = enabled)
            }
        }
    }
}
