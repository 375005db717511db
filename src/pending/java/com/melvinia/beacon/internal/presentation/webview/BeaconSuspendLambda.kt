/*
 * Runs one of many small background or UI tasks as a single two-argument suspend lambda, picking
 * the task by the integer id and reading its inputs from receiver and argument. A caller goes
 * through invoke or create, which builds a fresh instance carrying the same receiver, argument and
 * id; invokeSuspend then starts execute once with that instance as its continuation. execute
 * switches on id and casts receiver and argument to whatever that branch expects. Some branches
 * queue further instances of this class on Dispatchers.IO (id 5 from id 4, id 25 from id 24), so
 * several ids form one flow. Id 23 is the only case that takes its receiver from the value passed
 * to create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.melvinia.beacon.internal.presentation.webview

import librarymembers.*
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import activities.StravaUploader
import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import api.BeaconApiClient
import auth.AccountRepositoryHolder
import auth.PasswordResetHolder
import auth.ResetHolder
import auth.UploadHolder
import authui.MainThreadLambda
import callbacks.ActionLambda
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.analytics.ProcessEventsWorker
import com.zalmetix.slopes.analytics.ServerEvent
import com.zalmetix.slopes.databinding.FragmentRegistrationBinding
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareViewModel
import com.zalmetix.slopes.ui.logbook.summary.SummaryCoroutineLambda
import com.zalmetix.slopes.ui.logbook.summary.SummaryResultLambda
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateLambda
import com.zalmetix.slopes.vo.EventsBody
import com.melvinia.beacon.internal.data.remote.api.IdentifyCustomerRequestBody
import com.melvinia.beacon.internal.data.remote.api.PushApiService
import com.melvinia.beacon.internal.domain.model.BeaconUser
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.CustomerStatusApi
import command.CommandHandler
import errors.ApiErrors
import events.EventDetailsFragment
import execution.AsyncTasks
import friends.FriendsHolder
import friends.InviteRequest
import java.io.File
import java.io.IOException
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import logging.LogSettings
import model.ActivityRecord
import offline.TileCallbackLambda
import period.SeasonPeriod
import period.YearPeriod
import profile.AvatarUploadHolder
import profile.FamilyHolder
import profile.FriendsCacheHolder
import push.PushHolder
import reducers.TokenStateLambda
import registration.RegistrationLambda
import app.activity2.AccountRepositoryImpl
import repository.FriendStoreImpl
import repository.OfflineMapRepository
import repository.ResponseException
import repository.SearchRepositoryImpl
import repository.SocialRepositoryImpl
import repository.UploadException
import repository.UserRepositoryImpl
import retrofit2.HttpException
import search.SearchFragment
import search.SearchHolder
import signin.SignInPromptResult
import signin.SignInPrompterImpl
import stats.ResultLambda
import stats.StatsHolder
import stats.StatsRequest
import trips.FriendRow
import trips.TripFriendsViewModel
import work.WorkResults

/**
 * The arity 2 given to SuspendLambda matches the Function2 contract; the id fixes which branch of
 * execute runs, and receiver and argument must have the types that branch casts them to.
 */
class BeaconSuspendLambda(
    @JvmField var receiver: Any?,
    @JvmField val argument: Any?,
    completion: Continuation<Any?>?,
    @JvmField val id: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Holds 0 until execute has been launched and 1 afterwards, so invokeSuspend can tell the
     * first entry from a resumption.
     */
    @JvmField
    var state = 0

    /**
     * Leaves receiver null; create fills it in afterwards for id 23.
     */
    constructor(argument: Any?, completion: Continuation<Any?>?, id: Int) : this(null, argument, completion, id)

    /**
     * Each call returns a new instance with its own state, so one template can be run many times;
     * value is ignored for every id except 23.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        if (id == 23) {
            // The producer scope becomes the receiver of the constraint tracking block.
            val lambda = BeaconSuspendLambda(argument, completion as Continuation<Any?>, id)
            lambda.receiver = value
            return lambda as Continuation<Unit>
        }
        // Every other id copies the receiver of this instance.
        return BeaconSuspendLambda(receiver, argument, completion as Continuation<Any?>, id) as Continuation<Unit>
    }

    /**
     * p2 must be a Continuation, otherwise the cast throws; the new instance is started at once
     * with a Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as BeaconSuspendLambda).invokeSuspend(Result.success(Unit))

    // The selected block is started once; when it resumes this continuation, its result is handed back.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // On resumption, a failure from execute is rethrown here by getOrThrow instead of being
        // returned as a value.
        if (state != 0) return result.getOrThrow()
        state = 1
        // If execute suspends, this returns COROUTINE_SUSPENDED and the caller waits; if it
        // finishes without suspending, its value is returned directly.
        return suspend { execute() }.startCoroutineUninterceptedOrReturn(this)
    }

    /**
     * Any exception from the settings lookup counts as disabled, so a logging check never breaks a
     * task.
     */
    private fun isLoggingEnabled(): Boolean =
        try {
            LogSettings.instance.isEnabled()
        } catch (e: Exception) {
            false
        }

    /**
     * A receiver or argument of the wrong type makes the branch throw ClassCastException; each
     * branch returns its own result, or Unit.
     */
    private suspend fun execute(): Any? {
        when (id) {
            0 -> {
                try {
                    // The command string is built on the IO dispatcher first, because the
                    // Main-thread step needs it; an exception in either step is caught below.
                    val command = withContext(
                        Dispatchers.IO,
                        SummaryCoroutineLambda(receiver as CommandHandler, argument as BeaconWebView, null, 3)
                            as suspend CoroutineScope.() -> String
                    )
                    withContext(
                        Dispatchers.Main,
                        SummaryCoroutineLambda(argument as BeaconWebView, command, null, 2)
                            as suspend CoroutineScope.() -> Any?
                    )
                } catch (e: Exception) {
                    // Failures are only logged, so the caller always gets Unit from id 0.
                    if (isLoggingEnabled()) {
                        val logger = he.d_2.a
                        logger.p("BeaconWebView")
                        logger.d(e, "Error processing command")
                    }
                }
                return Unit
            }
            1 -> {
                try {
                    // A subscribe failure is logged and swallowed; id 1 always returns Unit.
                    val token = argument as String
                    (receiver as PushHolder).subscriber.subscribe(token)
                    if (isLoggingEnabled()) {
                        val logger = he.d_2.a
                        logger.p("PushSubscriptionHandler")
                        logger.f("Successfully subscribed to push notifications")
                    }
                } catch (e: Exception) {
                    if (isLoggingEnabled()) {
                        val logger = he.d_2.a
                        logger.p("PushSubscriptionHandler")
                        logger.d(e, "Failed to subscribe to push notifications")
                    }
                }
                return Unit
            }
            // Ids 2 and 3 return the repository result unchanged, and any exception it throws
            // propagates.
            2 -> return ((receiver as AccountRepositoryHolder).accountRepository as AccountRepositoryImpl)
                .changePassword(argument as String)
            3 -> return ((receiver as PasswordResetHolder).accountRepository as AccountRepositoryImpl)
                .requestPasswordReset(argument as String)
            4 -> {
                val fragment = receiver as LoginFragment
                // A null token from signIn sends control to the Main-thread fallback below instead
                // of starting a login.
                val idToken = fragment.googleAuthCoordinator.signIn(argument as Context, true)
                if (idToken != null) {
                    val viewModel = fragment.viewModel
                    viewModel.setState(SummaryStateLambda(9))
                    // The state is set before the IO task runs; the task is this class with id 5
                    // and the view model as receiver, and its result goes to
                    // SummaryResultLambda(16).
                    viewModel.execute(
                        AsyncTasks.create(Dispatchers.IO, BeaconSuspendLambda(viewModel, idToken, null, 5)),
                        SummaryResultLambda(16)
                    )
                } else {
                    withContext(
                        Dispatchers.Main,
                        MainThreadLambda(fragment, null, 17) as suspend CoroutineScope.() -> Any?
                    )
                }
                return Unit
            }
            // The receiver here is the view model that id 4 passed in.
            5 -> return ((receiver as LoginViewModelHolder).accountRepository as AccountRepositoryImpl)
                .loginWithGoogle(argument as String, true)
            6 -> {
                val fragment = receiver as RegistrationFragment
                val tokenId = fragment.googleAuthCoordinator.signIn(argument as Context, true)
                if (tokenId != null) {
                    val viewModel = fragment.viewModel
                    // A null binding counts as terms not accepted, so accepted is false.
                    val binding = fragment.binding as FragmentRegistrationBinding?
                    val accepted = binding != null && binding.termsCheckBox.isChecked
                    viewModel.setState(TokenStateLambda(tokenId, 14))
                    viewModel.execute(
                        AsyncTasks.create(Dispatchers.IO, RegistrationLambda(viewModel, tokenId, accepted, null, 3)),
                        SummaryResultLambda(18)
                    )
                } else {
                    withContext(
                        Dispatchers.Main,
                        MainThreadLambda(fragment, null, 18) as suspend CoroutineScope.() -> Any?
                    )
                }
                return Unit
            }
            7 -> {
                // The token and the new password both come from the one ResetState argument.
                val resetState = argument as ResetState
                return ((receiver as ResetHolder).accountRepository as AccountRepositoryImpl)
                    .resetPassword(resetState.token, resetState.password)
            }
            8 -> return ((receiver as UploadHolder).accountRepository as AccountRepositoryImpl)
                .uploadAvatar(argument as File)
            // The editing flag blocks a nested edit on the same storage; the check throws before
            // the flag is set, so a rejected nested call cannot clear the outer call's flag.
            9 -> {
                val storage = receiver as JavaDataStorage
                val editing = storage.editing
                if (editing.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                editing.set(true)
                try {
                    val transform = argument as Function1<MutablePreferences, Unit>
                    // The finally block resets the flag even when the transform or the data store
                    // write throws.
                    return storage.dataStore.edit { transform(it) }
                } finally {
                    editing.set(false)
                }
            }
            10 -> {
                // firstOrNull reads only the first emitted snapshot; with no snapshot, or no value
                // for the key, the result is -1L.
                val preferences = (receiver as JavaDataStorage).dataStore.data.firstOrNull()
                return preferences?.get(argument as Preferences.Key<Any>) ?: -1L
            }
            11 -> {
                val client = receiver as BeaconApiClient
                val user = argument as BeaconUser
                try {
                    // The SharedPreferences are reached through three nested source fields of the
                    // client.
                    val preferences = ((client.source as BeaconApiClient).source as BeaconApiClient).source as SharedPreferences
                    val beaconId = preferences.getString("beacon_id", null)
                    // A missing or blank id returns NOT_CREATED without any network call; a blank
                    // email below does the same.
                    if (beaconId == null || beaconId.isBlank()) {
                        if (isLoggingEnabled()) {
                            val logger = he.d_2.a
                            logger.p("BeaconApiClient")
                            logger.l("Cannot identify customer: beaconId is blank")
                        }
                        return CustomerStatus.NOT_CREATED
                    }
                    if (user.email.isBlank()) {
                        if (isLoggingEnabled()) {
                            val logger = he.d_2.a
                            logger.p("BeaconApiClient")
                            logger.l("Cannot identify customer: email is blank")
                        }
                        return CustomerStatus.NOT_CREATED
                    }
                    // The email is checked above but is not part of this request body; the beacon
                    // id travels as a separate call parameter.
                    val body = IdentifyCustomerRequestBody(
                        user.name,
                        user.company,
                        user.jobTitle,
                        user.avatar,
                        user.customerProperties
                    )
                    // A non-successful response becomes an HttpException, which the catch below
                    // logs and rethrows; a null body is read as NOT_CREATED.
                    val response = (client.service as PushApiService)
                        .identifyCustomer(BeaconApiClient.authToken(client), beaconId, body)
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val statusApi: CustomerStatusApi? = response.body()
                    val status = statusApi?.status ?: CustomerStatus.NOT_CREATED
                    val message = "Customer identified successfully: $status"
                    if (isLoggingEnabled()) {
                        val logger = he.d_2.a
                        logger.p("BeaconApiClient")
                        logger.f(message)
                    }
                    return status
                } catch (e: Exception) {
                    if (isLoggingEnabled()) {
                        val logger = he.d_2.a
                        logger.p("BeaconApiClient")
                        logger.d(e, "Error identifying customer")
                    }
                    throw e
                }
            }
            12 -> {
                val uploader = receiver as StravaUploader
                // Any throwable from the transport is wrapped in UploadException carrying only its
                // message; an HTTP error is mapped through ApiErrors, and success returns true.
                val response = try {
                    uploader.activityService.uploadToStrava(argument as String)
                } catch (e: Throwable) {
                    throw UploadException(e.message)
                }
                if (!response.isSuccessful) {
                    throw ApiErrors.from(response, uploader.errorConverter)
                }
                return true
            }
            13 -> return ((receiver as AvatarUploadHolder).accountRepository as AccountRepositoryImpl)
                .uploadAvatar(argument as File)
            // Ids 13 to 16 return the repository or store result directly.
            14 -> return ((receiver as FriendsCacheHolder).socialRepository as SocialRepositoryImpl)
                .get(argument as String)
            15 -> return ((receiver as FamilyHolder).accountRepository as AccountRepositoryImpl)
                .removeFromFamily(argument as String)
            16 -> return (receiver as SummaryStateReducer).store.revertLastActivation(argument as Instant)
            17 -> {
                // A logged-out user or an empty queue ends the work early with the same result as
                // a successful send.
                val worker = argument as ProcessEventsWorker
                val store = worker.eventStore
                if (!(worker.userRepository as UserRepositoryImpl).isLoggedIn()) {
                    he.d_2.a.a("Not logged in - skipping.")
                    return j2.y_2.a()
                }
                // This snapshot is what gets sent, and later exactly this set is removed from the
                // store.
                val events: List<ServerEvent> = store.events ?: emptyList()
                if (events.isEmpty()) {
                    he.d_2.a.a("No events - skipping.")
                    return j2.y_2.a()
                }
                he.d_2.a.a("Processing ${events.size} events")
                // Each event becomes a map with event_name and occurred_at; the event properties
                // are added after them, so a property with the same key replaces those two
                // entries.
                val body = EventsBody(events.map { event ->
                    mapOf("event_name" to event.name, "occurred_at" to event.occurredAt) + event.properties
                })
                // A transport failure is logged together with whether it was an IOException, and
                // the work result comes from WorkResults.fromError.
                val response = try {
                    worker.analyticsService.track(body)
                } catch (e: Throwable) {
                    he.d_2.a.d(e, "Failed to track events. Retrying? ${e is IOException}")
                    return WorkResults.fromError(e)
                }
                if (response.isSuccessful) {
                    // Drop only the events that were sent; newer ones stay queued.
                    store.events = (store.events ?: emptyList()).minus(events.toSet())
                    return j2.y_2.a()
                }
                // A non-successful HTTP response is logged with its code and message, and the
                // store is left unchanged.
                return com.google.android.libraries.places.internal.a_2.c(
                    he.d_2.a,
                    "Failed to track events. Response: ${response.code()} - ${response.message()}",
                    arrayOf<Any>()
                )
            }
            18 -> {
                val fragment = receiver as EventDetailsFragment
                val prompter = fragment.signInPrompter()
                val eventId = argument as String
                // The action and the post-sign-in action both carry the event id.
                val result = (prompter as SignInPrompterImpl).prompt(
                    2132017566,
                    "event_details",
                    ActionLambda(16, fragment, eventId),
                    PostSignInAction("POST_SIGN_IN_ACTION_LEAVE_EVENT", eventId)
                )
                // The fragment is closed only when the prompt result is ELECTED_LOGIN; every other
                // result leaves it open.
                if (result == SignInPromptResult.ELECTED_LOGIN) {
                    fragment.close()
                }
                return Unit
            }
            19 -> {
                val holder = receiver as FriendsHolder
                // An error response is mapped through ApiErrors, and a success with no body throws
                // ResponseException.
                val response = holder.service.getFriendInvite((argument as InviteRequest).code)
                if (!response.isSuccessful) {
                    throw ApiErrors.from(response, holder.errorConverter)
                }
                return response.body() ?: throw ResponseException("Trip invite response missing body", 0)
            }
            20 -> {
                val holder = receiver as FriendsHolder
                // The friend store is updated only when the body is present, yet a successful
                // response always returns true.
                val response = holder.service.acceptFriend(argument as String)
                if (!response.isSuccessful) {
                    throw ApiErrors.from(response, holder.errorConverter)
                }
                val body = response.body()
                if (body != null) {
                    (holder.store as FriendStoreImpl).update(body.friends)
                }
                return true
            }
            21 -> {
                // After one second, a value is pushed into the producer scope; trySend never
                // suspends, and its result is not checked.
                delay(1000L)
                app.work2.A_2.e().a(
                    n2.i_2.a,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (argument as ProducerScope<Any?>).trySend(n2.b_2(7))
                return Unit
            }
            22 -> {
                val repository = (argument as StatsHolder).socialRepository
                // The when covers SeasonPeriod and YearPeriod; a season passes its year and the
                // hemisphere character.
                return when (val period = (receiver as StatsRequest).period) {
                    is SeasonPeriod -> (repository as SocialRepositoryImpl)
                        .seasonStats(period.year, period.hemisphere.char)
                    is YearPeriod -> (repository as SocialRepositoryImpl).yearStats(period.year)
                }
            }
            23 -> return trackConstraints()
            24 -> {
                // The 500 ms delay comes before the query is read, so this branch waits before it
                // searches.
                delay(500L)
                val viewModel = (receiver as SearchFragment).viewModel
                var query = argument as String?
                if (query == null || query.isBlank()) {
                    query = null
                }
                // A cleared query passes the length check as well.
                if ((query?.length ?: 3) > 2) {
                    // The search runs on IO as this class with id 25, and the query is stored on
                    // the view model right after it is queued.
                    viewModel.execute(
                        AsyncTasks.create(Dispatchers.IO, BeaconSuspendLambda(viewModel, query, null, 25)),
                        ResultLambda(26)
                    )
                    viewModel.setQuery(query)
                }
                return Unit
            }
            // The three trailing filters are always null here.
            25 -> return ((receiver as SearchHolder).repository as SearchRepositoryImpl)
                .search(argument as String?, null, null, null)
            26 -> return loadFirstComparison()
            27 -> return fetchFromRepository()
            28 -> return fetchTileRegionMetadata()
            else -> {
                // Every id not listed above, including negative ones, ends up here.
                val trip = argument as ActivityRecord
                val viewModel = receiver as TripFriendsViewModel
                val friends = (viewModel.socialRepository as SocialRepositoryImpl)
                    .friendsOnlineSince(trip.start).friends
                val tripFriends = (viewModel.friendStore as FriendStoreImpl).findAll(trip.friendIds)
                // Each friend online since the trip start is marked true when the friend store
                // also holds a friend with that id among the trip's friends.
                return friends.map { friend ->
                    FriendRow(friend, tripFriends.any { it.id == friend.id })
                }
            }
        }
    }

    /**
     * Registers a listener for the controller under the tracker's lock, then stays suspended until
     * the producer scope closes, when ActionLambda(18) runs with the controller and listener.
     */
    private suspend fun trackConstraints(): Any? {
        val scope = receiver as ProducerScope<Any?>
        val controller = argument as o2.b_2
        val listener = o2.a_2(controller, scope)
        val tracker = controller.a
        // The add, the start-up read and the first callback all happen under this lock, so
        // listeners added from other threads see a consistent state.
        synchronized(tracker.d) {
            // The set ignores duplicates, so a listener that is already registered gets no second
            // initial callback.
            if ((tracker.e as LinkedHashSet<Any?>).add(listener)) {
                // The first listener starts the tracker with the current system state.
                if ((tracker.e as LinkedHashSet<Any?>).size == 1) {
                    tracker.f = tracker.d()
                    app.work2.A_2.e().a(p2.e_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.f)
                    tracker.g()
                }
                // Each newly added listener gets the current state at once rather than waiting for
                // the next change.
                listener.a(tracker.f)
            }
        }
        // Suspends until the channel is closed or cancelled, then runs the close action.
        awaitClose(ActionLambda(18, controller, listener) as () -> Unit)
        return Unit
    }

    /**
     * first() throws NoSuchElementException for an empty list; only the first record's id is
     * loaded.
     */
    private suspend fun loadFirstComparison(): Any? {
        val viewModel = receiver as CompareViewModel
        val activityId = (argument as List<ActivityRecord>).first().id
        return viewModel.loader.load(activityId)
    }

    /**
     * The fetch result is discarded, and Unit is returned.
     */
    private suspend fun fetchFromRepository(): Any? {
        (receiver as AccountRepositoryImpl).searchRepository.fetch(argument as String)
        return Unit
    }

    /**
     * The coroutine stays suspended until the continuation held by the TileCallbackLambda is
     * resumed; the region id is passed to both the store call and the callback.
     */
    private suspend fun fetchTileRegionMetadata(): Any? {
        val repository = receiver as OfflineMapRepository
        val regionId = argument as String
        return suspendCoroutine<Any?> { continuation ->
            repository.tileStore.getTileRegionMetadata(regionId, TileCallbackLambda(19, regionId, continuation))
        }
    }
}
