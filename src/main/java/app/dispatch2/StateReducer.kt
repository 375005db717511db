/*
 * Builds a screen's initial state by copying values from lazily read navigation arguments, with
 * the constructor's kind choosing which screen invoke handles. Each branch casts both the incoming
 * state and state.value to one fixed pair of types, so a kind paired with the wrong arguments
 * fails with ClassCastException. state.value is read inside invoke, so the arguments are resolved
 * on the first call rather than at construction.
 */
package app.dispatch2

import androidx.navigation.NavArgsLazy
import account.LoginFragmentArgs
import account.LoginState
import account.RegistrationFragmentArgs
import account.RegistrationState
import app.account.auth.SetAvatarFragmentArgs
import app.account.auth.SetAvatarState
import app.cancel.OneArgFunction
import app.photos.carousel.PhotosCarouselFragmentArgs
import app.photos.carousel.PhotosCarouselState
import app.settings.GarminSettingsFragmentArgs
import app.settings.GarminSettingsState
import app.settings.StravaSettingsFragmentArgs
import app.settings.StravaSettingsState
import app.summary.OverallSummaryFragmentArgs
import app.summary.OverallSummaryState

/**
 * Initial state reducers that copy navigation arguments from [state] into a screen's state, chosen by [kind].
 */
class StateReducer(val state: NavArgsLazy<*>, val kind: Int) : OneArgFunction {

    /**
     * The result is made with copy, so fields a branch does not name keep their values from p1.
     * Kind 7 throws, and every other kind not matched falls to the Strava branch.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> return (p1 as CompareRunsState).copy(startItemIndex = (state.value as CompareRunsFragmentArgs).itemIndex)
            1 -> return (p1 as OverallSummaryState).copy(isSeason = (state.value as OverallSummaryFragmentArgs).isSeason)
            2 -> {
                // This cast only checks the type. The previous carousel state is discarded, and a
                // fresh one is built from the arguments alone.
                p1 as PhotosCarouselState
                val args = state.value as PhotosCarouselFragmentArgs
                // Copies the media argument into a List in the same order, so three items become a
                // three-element list.
                val media = args.media.toList()
                return PhotosCarouselState(media, args.startIndex)
            }
            4 -> {
                val args = state.value as RegistrationFragmentArgs
                // A null analyticsSource argument becomes "Unknown", so this state never holds
                // null for that field.
                return (p1 as RegistrationState).copy(
                    postRegistrationAction = args.postSignInAction,
                    analyticsSource = args.analyticsSource ?: "Unknown",
                    returnToLogbook = args.returnToLogbook
                )
            }
            6 -> {
                // errorMessage is copied unchanged alongside didConnect. The two are not checked
                // against each other.
                val args = state.value as GarminSettingsFragmentArgs
                return (p1 as GarminSettingsState).copy(
                    authSuccess = args.didConnect,
                    authErrorMessage = args.errorMessage
                )
            }
            3 -> return (p1 as LoginState).copy(postLoginAction = (state.value as LoginFragmentArgs).postSignInAction)
            5 -> {
                val args = state.value as SetAvatarFragmentArgs
                return (p1 as SetAvatarState).copy(
                    returnToLogbook = args.returnToLogbook,
                    postSignInAction = args.postSignInAction
                )
            }
            // Kind 7 is rejected here instead of reaching the else branch.
            7 -> throw IllegalArgumentException("StateReducer has no kind $kind")
            else -> {
                // Negative kinds and kinds above 7 all land here and are treated as the Strava
                // settings screen.
                val args = state.value as StravaSettingsFragmentArgs
                return (p1 as StravaSettingsState).copy(
                    authSuccess = args.didConnect
                )
            }
        }
    }

}
