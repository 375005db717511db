package app.guide

import app.account.NotificationsState
import app.account.auth.SetAvatarState
import app.account.manage.ManageFriendsState
import app.cancel.OneArgFunction
import app.library.LibraryListState
import app.map.search.MapSearchState
import app.onboarding.OnboardingStartTrialState
import app.onboarding.OnboardingState
import app.resort.ResortState
import app.settings.Insta360SettingsState
import logbook.LogbookState

// State reducers driven by a single flag; kind selects the state type and the field that receives it.
class FlagStateUpdater(val kind: Int, val enabled: Boolean) : OneArgFunction {
    /**
     * Each kind casts o to its own state type, so passing the wrong type throws
     * ClassCastException; the kinds no file builds throw.
     */
    public override fun invoke(o: Any?): Any? {
        return when (kind) {
            4 -> run {
                val state = o as LibraryListState
                // The selection is emptied on every call, whether the flag turns selecting on or off.
                return state.copy(selecting = enabled, selection = emptySet())
            }
            6 -> run {
                val state = o as LogbookState
                return state.copy(hasUnsavedRecording = enabled)
            }
            11 -> run {
                val state = o as MapSearchState
                return state.copy(supportsLiveStatus = enabled)
            }
            13 -> run {
                val state = o as OnboardingState
                return state.copy(canShowMeltaVio = enabled)
            }
            15 -> run {
                val state = o as ResortState
                return state.copy(isBookmarked = enabled)
            }
            16 -> run {
                val state = o as NotificationsState
                return state.copy(liveUpdatesBlocked = enabled)
            }
            17 -> run {
                val state = o as SetAvatarState
                return state.copy(useInitials = enabled)
            }
            19 -> run {
                val state = o as Insta360SettingsState
                return state.copy(isInsta360Enabled = enabled)
            }
            20 -> run {
                val state = o as ManageFriendsState
                return state.copy(keepLocationPrivate = enabled)
            }
            10 -> {
                // Returns a Boolean, not a state. When enabled is false the && short-circuits and
                // a null string is accepted; when enabled is true, a null string throws.
                val s = o as String?
                return enabled && s!!.isEmpty()
            }
            12 -> run {
                // Ignores the incoming value and builds a new state from the flag alone.
                return OnboardingStartTrialState(enabled)
            }
            0, 1, 2, 3, 5, 7, 8, 9, 14, 18, 21, 22 -> throw IllegalArgumentException("FlagStateUpdater has no kind $kind")
            else -> throw IllegalArgumentException("FlagStateUpdater has no kind $kind")
        }
    }
}
