/*
 * Dispatches on caseIndex to one of several callbacks, each bound to the receiver captured at
 * construction and given one argument per call. Every case casts receiver and arg to the types it
 * expects, then either acts for its side effects and returns Unit or returns a value: a copied
 * state, a Boolean match, a display string or the receiver itself. Several cases react to state
 * objects from settings screens and account events, and others log failures. Any index without its
 * own branch lands in the else branch, which wipes locally stored activity, trip, map and user
 * data.
 */
package app.account

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.edit

import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentForgotPasswordBinding
import com.zalmetix.slopes.databinding.FragmentLoginBinding
import com.zalmetix.slopes.databinding.FragmentRegistrationBinding
import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentTermsDialogBinding
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding
import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.UnusedPass
import com.google.android.material.card.MaterialCardView
import com.mapbox.common.b_2
import com.mapbox.maps.CameraOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import analytics.LoginEvent
import analytics.SignUpEvent
import com.zalmetix.slopes.data.UserChange as AccountEvent
import com.zalmetix.slopes.data.LoginChange
import app.activity.UserStore
import app.account.manage.DeleteAccountViewModel
import app.activity.ActivityArchiveManager
import app.activity.PurgeTransaction
import app.activity.TripCleanupTransaction
import app.activity.TripRepository
import com.zalmetix.slopes.data.RealTripStore
import app.activity.UserDataResetTransaction
import app.activity.UserMapRepository
import app.transactions.Transactions
import account.ActionNavToSetAvatar
import account.EmailRegistrationAttempt
import account.ForgotPasswordState
import account.GoogleRegistrationAttempt
import account.LoginState
import account.RegistrationState
import account.ResetPasswordState
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.coroutine.GoogleSignInHelper
import app.deeplink.UserSettings
import app.error.ServiceException
import app.logging.Logger
import app.records.ShareTarget
import app.session.ManageFamilyState
import app.session.PassAlreadyUsedInfo
import app.settings.Insta360SettingsState
import app.settings.Insta360SettingsViewModel
import app.settings.StateReducer
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import app.guide.FlagStateUpdater
import app.settings.StravaSettingsFragmentArgs
import app.settings.StravaSettingsState
import app.share.ui.ShareCardType
import app.sharing.LocationPermissionState
import app.sharing.ShareAction
import app.feedback.RecordingActivationChecker
import app.activity.UnusedPassActivation
import app.map.data.MapShareState

// Runs one of several callbacks, selected by caseIndex, against the captured receiver.
class SlopesStateHandler(
    val caseIndex: Int,
    val receiver: Any?,
) : (Any?) -> Any? {

    /**
     * A receiver or arg of the wrong type for the chosen case fails its cast with a
     * ClassCastException before any work is done, so each caller must pair an index with matching
     * objects.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            3 -> {
                val userSettings = receiver as UserSettings
                val event = arg as AccountEvent
                // Both checks below read the same SharedPreferences, so any AccountEvent can
                // trigger the prompt flag update, not only login changes.
                val preferences = userSettings.slopesSettings.sharedPreferences
                // Mark the home resort prompt as dismissed once the user has resorts
                if ((userSettings.userStore as UserStore).getResortIds().isNotEmpty() &&
                    !preferences.getBoolean("pref_home_resort_prompt_dismissed", false)
                ) {
                    preferences.edit { putBoolean("pref_home_resort_prompt_dismissed", true) }
                }
                // Only a LoginChange with loggedIn false clears the search recents, by putting
                // null for the key; logins and every other AccountEvent keep them.
                if (event is LoginChange && !event.loggedIn) {
                    userSettings.slopesSettings.sharedPreferences.edit { putString("pref_search_recents", null) }
                }
                Unit
            }
            10 -> {
                val options = receiver as CameraOptions
                // Returns the captured options unchanged and ignores arg.
                options
            }
            15 -> {
                val range = receiver as PassRange
                val other = arg as PassRange
                // A match test on range starts only: ranges starting at 5 and ending at 9 and 12
                // compare true, while ends are never looked at.
                other.start == range.start
            }
            23 -> {
                val fragment = receiver as Insta360SettingsFragment
                val state = arg as Insta360SettingsState
                val disconnectResponse = state.disconnectResponse
                // Only a Fail disconnect response acts here; Loading, Success or no response leave
                // the screen as it is.
                if (disconnectResponse is Fail) {
                    Logger.tree.error(disconnectResponse.error, "Failed to disconnect Insta360")
                    fragment.showToast(R.string.instashot_disconnect_error, android.widget.Toast.LENGTH_SHORT)
                    // Runs after the toast, handing StateReducer(2) to the view model once the
                    // error has been shown.
                    fragment.viewModel.l(StateReducer(2))
                }
                Unit
            }
            24 -> {
                val viewModel = receiver as Insta360SettingsViewModel
                val userStore = viewModel.userStore as UserStore
                // Both conditions must hold: a logged-out user, null accountMetadata or a null
                // flag all give false.
                val enabled = userStore.isLoggedIn() && userStore.accountMetadata?.insta360Enabled == true
                viewModel.l(FlagStateUpdater(19, enabled))
                Unit
            }
            25 -> {
                val args = receiver as StravaSettingsFragmentArgs
                val state = arg as StravaSettingsState
                // Returns a new state carrying the error message from the fragment args, with
                // every other field kept.
                state.copy(authErrorMessage = args.errorMessage)
            }
            26 -> {
                // Printing the collection itself as a placeholder stops toString of a collection
                // that contains itself from recursing without end.
                if (arg === (receiver as AbstractCollection<*>)) "(this Collection)" else arg.toString()
            }
            27 -> {
                val map = receiver as AbstractMap<*, *>
                val entry = arg as Map.Entry<*, *>
                StringBuilder().apply {
                    val key = entry.key
                    // Key and value are each checked against the map, so an entry whose value is
                    // the map prints as key=(this Map); for key 1 and value 2 the result is 1=2.
                    append(if (key === map) "(this Map)" else key.toString())
                    append('=')
                    val value = entry.value
                    append(if (value === map) "(this Map)" else value.toString())
                }.toString()
            }
            11 -> {
                val shareState = receiver as MapShareState
                val error = arg as Throwable
                // The card type is appended to the message so the log shows which share card's
                // actions failed.
                Logger.tree.error(error, "Failed to load actions for activities: " + shareState.cardType)
                Unit
            }

            16 -> {
                val pass = receiver as UnusedPass
                val error = arg as Throwable
                // The pass is described through UnusedPassActivation.description so the log names
                // the pass that failed to activate.
                Logger.tree.error(error, "Failed to auto-activate ${UnusedPassActivation.description(pass)}")
                Unit
            }

            17 -> {
                val checker = receiver as RecordingActivationChecker
                // Ignores arg and only starts the checker's deactivation check.
                checker.startDeactivationCheck()
                Unit
            }

            // The other cases have no branch of their own
            // (reached here, their receiver fails the cast below).
            else -> {
                // Stored data is wiped in a fixed order: activities, then trips, then user map
                // data, with the user store cleared last.
                val viewModel = receiver as DeleteAccountViewModel
                val activityStore = viewModel.activityStore as ActivityArchiveManager
                // Each runInTransaction call gets the query or database object of its own store
                // together with a transaction object bound to that store.
                Transactions.runInTransaction(activityStore.activityQueries, PurgeTransaction(activityStore, 0))
                // The trip store DI hands out is RealTripStore; the purge works on its queries
                // through TripRepository.
                val tripStore = TripRepository((viewModel.tripStore as RealTripStore).tripQueries)
                Transactions.runInTransaction(tripStore.database, TripCleanupTransaction(tripStore, 1))
                val userLibraryStore = viewModel.userLibraryStore as UserMapRepository
                // The user library store is wiped through UserDataResetTransaction inside its own
                // database transaction.
                Transactions.runInTransaction(userLibraryStore.database, UserDataResetTransaction(userLibraryStore, 1))
                (viewModel.userStore as UserStore).clear()
                Unit
            }
        }
    }
}
