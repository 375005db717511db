/*
 * Suspend extension functions that attach request and loop bodies to view models, fragments, a
 * worker, storage and WorkManager constraint controllers. Most of them forward one call to a
 * service or repository on the receiver. Where a Retrofit-style response comes back, an
 * unsuccessful response becomes an ApiException, and a successful response with no body becomes a
 * MissingBodyException. The rest carry real logic: Google sign-in feeding view model state, pass
 * auto-activation, a one-second SOS ticker, a guard against nested DataStore edits, analytics
 * upload, and channel bridges that release their listener or subscription when the channel closes.
 * No state is shared between the functions beyond each receiver's own members.
 */
package app.account
import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.work.impl.constraints.controllers.ConstraintController
import app.async.asyncRequest
import account.AvatarViewModel
import account.ChangePasswordViewModel
import account.ForgotPasswordViewModel
import app.auth.LoginViewEffect
import app.auth.MagicLinkViewModel
import app.auth.RegistrationEffect
import app.auth.SplashViewModel
import app.auth.ViewChange
import app.common.AuthStateReducer
import app.common.SignInPromptResult
import app.events.EventDetailsFragment
import app.friendinvite.FriendInvite
import app.friendinvite.FriendInviteAcceptViewModel
import app.friendinvite.FriendInviteViewModel
import app.map.MapStyle
import app.map.MapViewModel
import app.maptype.MapType
import app.passes.PassManager
import app.profile.FriendRequestViewModel
import app.profile.ProfileEditViewModel
import app.profile.ProfilePhotoViewModel
import app.reducers.AuthResultReducer
import app.registration.TokenStateReducer
import app.activity.ApiException
import app.activity.FriendRepository
import app.repository.MissingBodyException
import app.repository.StravaUploadException
import app.repository.describePass
import app.rx.ChannelObserver
import app.sos.ActiveSosLoopState
import app.sos.SosSession
import app.sosstate.SosStateUpdate
import app.sharing.SosViewModel
import app.stats.buildTripStats
import app.storage.JavaDataStorage
import app.strava.StravaViewModel
import app.trips.FriendSelection
import app.trips.TripDeleteViewModel
import app.trips.TripInvite
import app.trips.TripInviteFriendsViewModel
import app.trips.TripInviteViewModel
import app.trips.TripStatsViewModel
import app.work.ConstraintChannelListener
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.analytics.ProcessEventsWorker
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.vo.EventsBody
import com.zalmetix.slopes.vo.FriendInviteResponse
import com.zalmetix.slopes.vo.TripInviteResponse
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

// The members of app.account.TimelineEdit: suspend request bodies (account, trips, friends, Strava,
// analytics, map styles) that nothing in the tree calls yet. They go back into the class once a
// caller uses them.
private object TimelineEditRest {

    suspend fun AccountSyncViewModel.saveActivitiesFlow(activities: ArrayList<*>) =
        activityRepository.saveActivities(activities, overwrite = true)

    suspend fun ForgotPasswordViewModel.requestPasswordResetFlow(email: String) =
        accountService.requestPasswordReset(email)

    suspend fun MagicLinkViewModel.requestMagicLinkFlow(email: String) =
        accountService.requestMagicLink(email)

    /// The Google login fragment runs this in response to an initial request to sign in.
    suspend fun LoginFragment.loginWithGoogleFlow(context: Context) {
        // A non-null sign-in result is the token passed to fetchLoginFlow; null means sign-in gave
        // no token, and the view gets an effect instead of a state change.
        val account = googleAuthCoordinator.signIn(context, isSilent = true)
        if (account != null) {
            val viewModel = viewModel
            // The state is set before the request is queued, so the state reflects the pending
            // login while fetchLoginFlow runs on the IO dispatcher; AuthResultReducer then folds
            // in its result.
            viewModel.setState(AuthStateReducer(5))
            viewModel.execute(
                asyncRequest(Dispatchers.IO) { viewModel.fetchLoginFlow(account) },
                AuthResultReducer(3)
            )
        } else {
            // Effects are emitted on the main dispatcher because this function may resume on
            // another thread after signIn suspends.
            withContext(Dispatchers.Main) {
                viewModel.emitEffect(LoginViewEffect.GoogleLogInSucceededWithNoToken)
            }
        }
    }

    /// Run when the user successfully grants (or already granted) account information
    /// to Slopes.
    suspend fun RegistrationFragment.registerWithGoogleFlow(context: Context) {
        val account = googleAuthCoordinator.signIn(context, isSilent = true)
        if (account != null) {
            val viewModel = viewModel
            // A null binding counts as unchecked, so rememberMe is false rather than null.
            val rememberMe = binding?.rememberMeCheckBox?.isChecked == true
            // The token goes into state before registration starts, in the same order as the login
            // path.
            viewModel.setState(TokenStateReducer(account, 27))
            viewModel.execute(
                asyncRequest(Dispatchers.IO) { viewModel.registerWithGoogle(account, rememberMe) },
                AuthResultReducer(5)
            )
        } else {
            withContext(Dispatchers.Main) {
                viewModel.emitEffect(RegistrationEffect.GoogleRegistrationSucceededWithNoToken)
            }
        }
    }

    /// Logs in with the token obtained from Google sign-in.
    suspend fun SplashViewModel.fetchLoginFlow(sessionToken: String) =
        accountService.getLogin(sessionToken, true)

    suspend fun ChangePasswordViewModel.changePasswordFlow(change: ViewChange) =
        accountService.resetPassword(change.currentPassword, change.password)

    suspend fun AvatarViewModel.uploadAvatarFlow(file: File) =
        userService.uploadAvatar(file)

    /**
     * The overview and day types share one remote style, and the pin and heatmap types share
     * another; the transparent type gets an inline style with no sources and one fully transparent
     * background layer.
     */
    suspend fun MapViewModel.mapStyleFlow(style: MapStyle): JSONObject {
        val mapJson = when (style.type) {
            MapType.OVERVIEW_RUNS_LIFTS,
            MapType.DAY_RUNS_LIFTS -> mapbox("mapbox://styles/example-user/cm9hhxl4e00gc01sp00muhdc8")
            MapType.TRANSPARENT_RUNS_LIFTS -> JSONObject("""{
    "version": 8,
    "sources": {
    },
    "layers": [
        {
            "id": "background",
            "type": "background",
            "paint": {
                "background-color": "rgba(0, 0, 0, 0)"
            }
        }
    ]
}""")
            MapType.RESORT_PINS,
            MapType.RESORT_HEATMAP -> mapbox("mapbox://styles/example-user/cmffn40e7000301r88kh24f8i")
            // Throwing here keeps the when exhaustive over MapType while treating a FRIEND request
            // as a caller error.
            MapType.FRIEND -> throw IllegalStateException("No map style JSON for FRIEND type")
        }
        return mapJson
    }


    /// Waits a second, then auto-activates an unused pass if the current recording started today.
    suspend fun PassManager.checkActivationFlow() {
        // The checks below read state as it stands one second after the call, not at call time.
        delay(1.seconds)
        // If an activation is pending, or allotments already await activation, control falls
        // through to the final log line.
        if (!passState.isPendingActivation()) {
            val awaiting = accountDataManager.unusedAllotments?.awaitingActivation ?: emptyList()
            if (awaiting.isEmpty()) {
                val recording = recordingService
                val start = recording?.start
                if (recording == null || start == null) {
                    Timber.w("Won't check for activation: no recording start time")
                    return
                }
                val unused = recording.unusedAllotments()
                val available = findAvailable(start, unused ?: emptyList())
                // Only the first available pass is considered; an empty list ends the check
                // without logging.
                val pass = available.firstOrNull() ?: return
                val clientZone = recordingService?.timeZone ?: ZoneId.systemDefault()
                val activityDate = start.atZone(clientZone).toLocalDate()
                val today = LocalDate.now()

                // Example: a recording that started at 23:30 the previous day in clientZone gives
                // yesterday's date, so the warning branch runs. One that started at 08:00 today
                // activates the pass as of today's start of day in that zone.
                val canActivate = today == activityDate

                if (canActivate) {
                    val activateAt = activityDate.atStartOfDay(clientZone)
                    Timber.i("Activating ${describePass(pass)} due to recording auto-activate criteria")
                    // rxSingle runs activatePass in a coroutine, and the callbacks report success
                    // or failure; this function returns without waiting for the activation.
                    rxSingle { activatePass(pass, activateAt) }
                        .subscribe({ onPassActivated(pass) }, { error -> logActivationFailure(pass, error) })

                } else {
                    Timber.w("Won't auto-activate ${describePass(pass)}: recording start is not today")
                }
                return
            }
        }
        Timber.i("Won't check for activation: pending activation")
    }

    suspend fun PassManager.revertActivationFlow(activationInstant: Instant) =
        passState.startActivationRevert(activationInstant)

    /// Updates the SOS state every second while the loop is active.
    suspend fun SosSession.sosLoopFlow(viewModel: SosViewModel) {
        // The do-while sends at least one update even when the loop is not active. The condition
        // is checked after each one-second pause, so the final update can come up to a second
        // before the loop stops.
        do {
            val instant = Instant.now()
            viewModel.setState(SosStateUpdate(1, this, instant))
            delay(1000)
        } while ((state as? ActiveSosLoopState)?.deadline != null)
    }

    /// Nested edits are rejected because they would deadlock.
    suspend fun JavaDataStorage.editFlow(transform: (MutablePreferences) -> Unit): Preferences {
        // isEditing marks an edit in progress, so a transform that calls editFlow again throws
        // here before touching the store.
        if (isEditing.get() == true) {
            throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
        }
        isEditing.set(true)
        // The finally block clears the flag even when transform or the write throws; otherwise
        // every later edit would be rejected.
        try {
            return dataStore.edit { transform(it) }
        } finally {
            isEditing.set(false)
        }
    }

    suspend fun JavaDataStorage.readLongFlow(key: Preferences.Key<Long>): Long =
        dataStore.data.firstOrNull()?.get(key) ?: -1L

    suspend fun ProcessEventsWorker.analyticsFlow(): ListenableWorker.Result {
        if (!accountDataManager.isLoggedIn()) {
            Timber.d("Not logged in - skipping.")
            return ListenableWorker.Result.success()
        }

        // A null stored list is treated as empty.
        val events = analyticsService.localEvents.orEmpty()

        if (events.isEmpty()) {
            Timber.d("No events - skipping.")
            return ListenableWorker.Result.success()
        }

        Timber.d("Processing ${events.size} events")

        // Each event becomes a map, and the payload is added with plus, so its keys override the
        // base keys: a payload holding "event_name" replaces the event's own name.
        val body = EventsBody(events.map { event ->
            val base = mapOf(
                "event_name" to event.eventName,
                "occurred_at" to event.occurredAt
            )

            base + event.payload
        })

        val response = try {
            analyticsApi.track(body)
        } catch (e: Throwable) {
            // An IOException returns retry so the work is rescheduled; any other exception returns
            // failure with no retry.
            Timber.e(e, "Failed to track events. Retrying? ${e is IOException}")
            return if (e is IOException) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
        }

        if (response.isSuccessful) {
            // The stored list is read again and only the sent events are removed, so events stored
            // during the request stay queued. Set difference also drops any stored events equal to
            // a sent one.
            analyticsService.localEvents = analyticsService.localEvents.orEmpty() - events.toSet()
            return ListenableWorker.Result.success()
        }
        Timber.e("Failed to track events. Response: ${response.code()} - ${response.message()}")
        // A non-2xx response returns failure rather than retry, and the events stay in local
        // storage.
        return ListenableWorker.Result.failure()
    }

    /// Only failures of the request itself are wrapped; an unsuccessful response throws as is.
    suspend fun StravaViewModel.uploadStravaFlow(code: String): Boolean {
        val response = try {
            stravaApi.uploadToStrava(code)
        } catch (e: Throwable) {
            // Only the message is carried over; the original exception is not attached as a cause.
            throw StravaUploadException(e.message)
        }
        if (!response.isSuccessful) {
            throw ApiException.fromResponse(response, errorConverter)
        }
        return true
    }

    /// Bridges an Rx source into the producer's channel and disposes it when the channel closes.
    suspend fun <T : Any> ProducerScope<T>.collectSourceFlow(source: ObservableSource<T>) {
        // The reference is shared with ChannelObserver, and getAndSet(null) clears it so this
        // block disposes the subscription at most once.
        val reference = AtomicReference<Disposable>()
        source.subscribe(ChannelObserver(9, this, reference))
        awaitClose { reference.getAndSet(null)?.dispose() }
    }

    suspend fun ProfilePhotoViewModel.uploadProfilePhotoFlow(file: File) =
        userService.uploadAvatar(file)

    suspend fun FriendRequestViewModel.sendFriendRequestFlow(userId: String) =
        friendRepository.sendFriendRequest(userId)

    suspend fun ProfileEditViewModel.updateProfileFlow(value: String) =
        accountService.updateProfile(value)

    suspend fun TripDeleteViewModel.deleteTripFlow(tripId: String) =
        activityRepository.deleteTrip(tripId)

    suspend fun TripInviteFriendsViewModel.inviteFriendsFlow(selection: FriendSelection) =
        tripInviteRepository.inviteFriends(
            tripId,
            selection.friends.filter { it.isSelected }.map { it.friend.id }
        )

    suspend fun TripInviteViewModel.tripInviteFlow(invite: TripInvite): TripInviteResponse {
        val response = api.getTripInvite(invite.token)
        if (!response.isSuccessful) {
            throw ApiException.fromResponse(response, errorConverter)
        }
        // A 2xx response with no body is an error rather than a null result.
        return response.body() ?: throw MissingBodyException("Trip invite response missing body", 0)
    }

    suspend fun TripInviteViewModel.joinTripFlow(tripId: String): Boolean {
        val response = api.joinTrip(tripId)
        // When this function returns, the result is always true; failure is signalled only by the
        // exception.
        val joined = response.isSuccessful
        if (!joined) {
            throw ApiException.fromResponse(response, errorConverter)
        }
        return joined
    }

    suspend fun FriendRepository.tripStatsFlow(viewModel: TripStatsViewModel) =
        buildTripStats(getStats(viewModel.tripId), viewModel.accountDataManager.unitSystem())

    /// Reports unmet connectivity when no network callback arrived within a second.
    suspend fun NetworkRequestConstraintController.networkTimeoutFlow(channel: ProducerScope<ConstraintsState>) {
        // After the delay the state is sent unconditionally; trySend does not suspend and its
        // result is ignored, so on a closed channel nothing is sent and no error is raised.
        delay(1000)
        Logger.get().debug(
            x2.i_2.a,
            "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
        )
        channel.trySend(ConstraintsState.ConstraintsNotMet(7))
    }

    suspend fun EventDetailsFragment.leaveEventFlow(eventId: String) {
        val result = signInPrompter().promptSignIn(
            2132017578,
            "event_details",
            { leaveEvent(eventId) },
            PostSignInAction("POST_SIGN_IN_ACTION_LEAVE_EVENT", eventId)
        )
        // The details screen closes only for ELECTED_LOGIN; any other result leaves it open.
        if (result == SignInPromptResult.ELECTED_LOGIN) {
            closeDetails()
        }
    }

    suspend fun ProducerScope<ConstraintsState>.trackConstraintFlow(controller: ConstraintController<*>) {
        val listener = ConstraintChannelListener(controller, this)
        val tracker = controller.tracker
        tracker.addListener(listener)
        // awaitClose keeps the producer suspended until the channel closes or the scope is
        // cancelled, then removes the listener so the tracker stops reporting into it.
        awaitClose { tracker.removeListener(listener) }
    }

    suspend fun FriendInviteViewModel.friendInviteFlow(invite: FriendInvite): FriendInviteResponse {
        val response = api.getFriendInvite(invite.token)
        // This follows the same order as tripInviteFlow: an unsuccessful response throws first,
        // then a missing body.
        if (!response.isSuccessful) {
            throw ApiException.fromResponse(response, errorConverter)
        }
        return response.body() ?: throw MissingBodyException("Friend invite response missing body", 0)
    }

    suspend fun FriendInviteAcceptViewModel.acceptFriendInviteFlow(code: String) =
        friendRepository.acceptFriendInvite(code)
}
