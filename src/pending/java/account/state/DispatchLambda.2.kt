/*
 * Answers a DispatchLambda call according to its kind: each branch casts the two captured values,
 * first and second, and the argument p1 to the types that kind expects, then acts on them. Some
 * branches are state reducers that return a copied state object (1, 8, 9, 14, 20), while most run
 * side effects such as logging, dialogs, sharing or view-model work and return Unit. A few return
 * something else: kind 7 a failed Single, kind 19 a LeaderboardStats and kind 22 null. Passing
 * values of the wrong types for a kind fails with a ClassCastException at that branch's first
 * cast. Kind 18 builds a kind 20 lambda and hands it to setState, so those two branches work as a
 * pair.
 */
package account.state
import agesignals.AgeSignalsResult
import analytics.ShareActionEvent
import app.analytics.ShareEvent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.display.BaseBottomSheetFragment
import app.dispatch2.ActionLambda
import classifier.ActivityClassifier
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.databinding.ItemSummaryRodeWithBinding
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithItem
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.logbook.summary.SummaryToggleReducer
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.PassesResponse
import com.zalmetix.slopes.vo.UnusedPass
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.geojson.Polygon
import common.CommonUtils
import constraints.Constraint
import consumers.EventConsumer
import core.AgeSignalsGate
import data.AccountStore
import app.activity2.ActivityPair
import data.describeActivity
import data.passDescription
import dialog.NoOpListener
import dispatch.DispatchRunnable
import events.EventDetailArgs
import events.EventDetailState
import app.event.EventOverviewViewModel
import app.backup2.ExportFormat
import factory.ActivityFactory
import app.family.ManageFamilyState
import app.ixdaria.DeviceType
import app.ixdaria.FriendStat
import ixdaria.IxdaRiaFragment
import app.ixdaria.IxdaRiaStat
import app.ixdaria.IxdaRiaStatTypes
import ixdaria.FriendsDialogListener
import ixdaria.FriendsState
import app.ixdaria.LeaderboardData
import ixdaria.LeaderboardState
import app.ixdaria.LeaderboardStats
import app.ixdaria.LeaderboardViewModel
import ixdaria.QrCodeFragment
import app.ixdaria.QrCodeState
import app.ixdaria.QrCodeViewModel
import functions.CaptureLambda
import handlers.ChoiceHandler
import highlights.BiggestDay
import highlights.BitmapTask
import highlights.FragmentCallback
import highlights.HighlightsDialogFragment
import highlights.HighlightsState
import highlights.ShareContent
import highlights.StateUpdater
import highlights.StatsViewModel
import highlights.TimeOnRuns
import home.BackgroundTask
import home.HomeScreen
import io.reactivex.rxjava3.core.Single
import java.time.Instant
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.rx3.rxSingle
import listeners.InvokeListener
import logbook.CreateManualLambda
import app.logbook.CreateManualState
import logging.Logger
import mapping.toVersusStat
import menu.MenuAction
import menu.MenuEntry
import menu.MenuHeader
import app.model.Sport
import model.StravaAccount
import model.SubscriptionInfo
import app.model.TrackSource
import app.passes.AutoActivationManager
import prefs.PreferenceEditor
import records.ActivityData
import records.LoggedActivity
import records.ResortArea
import records.SeasonFilter
import reducers.BitmapReducer
import seasons.SeasonFormat
import app.ui.ShareUtils
import highlights.ShareCallback
import signals.Event
import sorting.ActivityComparator
import stats.StatType
import strava.StravaLambda
import app.settings.StravaSettingsFragmentArgs
import app.settings.StravaSettingsState
import app.altitude.TrackPoint
import util.SlopesUtils

// The rest of DispatchLambda.invoke: the kinds no caller in the build makes (0, 1, 2, 5, 7, 8, 9, 10, 11, 12, 14, 18, 19, 20, 21, 22, 23, 26, 27, 28, else). Each goes back into
// the `when` of DispatchLambda.kt once a caller constructs that kind and its names compile.
internal fun DispatchLambda.rest(p1: Any?): Any? {
        // The kind picks the branch; any kind not listed here goes to the else branch, which
        // treats its values as the manual-create case.
        when (kind) {
            0 -> {
                // Kind 0 passes the error to the callback with a null result first, and only then
                // logs it with the item id.
                val callback = first as (Any?, Throwable) -> Unit
                val itemId = second as String
                val error = p1 as Throwable
                callback(null, error)
                Logger.error(error, "Failed to fetch signed url for merch item: $itemId")
                return Unit
            }
            1 -> {
                // Kind 1 adds the url under item.productId to storeUrls; map plus replaces an
                // earlier url for the same productId and builds a new map, so the old state is
                // left as it was.
                val item = first as MerchItem
                val url = second as String
                val state = p1 as MerchState
                return state.copy(
                    storeUrls = state.storeUrls + (item.productId to url)
                )
            }
            2 -> {
                val username = second as String
                val fragment = first as SummaryFragment
                val state = p1 as SummaryState
                val summary = state.user
                // The comparison sheet opens only when the user summary has loaded as Success and
                // the username is not the signed-in account's; otherwise nothing is shown.
                if (summary is Success && username != fragment.viewModel.account.username()) {
                    val activities = state.activities
                    val activityText = if (activities is Success) {
                        // An empty loaded list falls back to the default text.
                        activities().map { it.activity }.firstOrNull()?.describeActivity()
                            ?: fragment.getString(2132019256)
                    } else {
                        fragment.getString(2132019256)
                    }
                    // Each stat list in the summary is mapped with toVersusStat under its same key
                    // before the sheet is built.
                    IxdaRiaFragment.newInstance(
                        fragment.viewModel.resort,
                        activityText,
                        username,
                        IxdaRiaStatTypes(summary().stats.mapValues { e -> e.value.map { it.toVersusStat() } })
                    ).show(fragment.childFragmentManager, null)
                }
                return Unit
            }
            5 -> {
                val activities = first as ArrayList<LoggedActivity>
                val viewModel = second as SummaryViewModel
                val (resorts, resortActivities) = p1 as Pair<List<ResortArea>, List<ActivityData>>
                // Each resort's bounds become a polygon with a single ring.
                val polygons = resorts.map { resort ->
                    Polygon.fromLngLats(listOf(resort.bounds.map { A1_2.M(it) }))
                }
                // The drive-away check runs only with at least one resort polygon, at least one
                // activity, and at least one activity recorded from the WATCH, ANDROID or SLOPES
                // source.
                if (polygons.isNotEmpty() && activities.isNotEmpty() && activities.any { act ->
                        act.source == TrackSource.WATCH || act.source == TrackSource.ANDROID || act.source == TrackSource.SLOPES
                    }
                ) {
                    // An activity with null overrides passes; one whose overrides lack "run" makes
                    // this false and skips the prompt update.
                    val noOtherOverrides = activities.none {
                        val overrides = it.overrides
                        overrides != null && !overrides.contains("run")
                    }
                    if (noOtherOverrides && resortActivities.isNotEmpty()) {
                        // The start is the earliest-time point of the first resort activity and
                        // the end the latest-time point of the last; minBy and maxBy throw
                        // NoSuchElementException if a point list is empty.
                        val start = (K1_2.L(resortActivities.first()) as Iterable<TrackPoint>).minBy { it.time }.coordinate
                        val end = (K1_2.L(resortActivities.last()) as Iterable<TrackPoint>).maxBy { it.time }.coordinate
                        // Offer the drive-away prompt when the last point lies outside every resort and far from the first one
                        val showDriftButton = if (polygons.any { poly -> SlopesUtils.polygonContains(A1_2.M(end), poly) }) {
                            false
                        } else {
                            // For an end point outside every polygon, a distanceBetween result of
                            // 1000.0 gives true and 500.0 gives false.
                            CommonUtils.distanceBetween(start, end) > 800.0
                        }
                        val dismissed = viewModel.settings.preferences.getStringSet("pref_dismissed_drive_away_activity_ids", emptySet()) ?: emptySet()
                        // The prompt counts as dismissed only when every activity id is in the
                        // stored set of dismissed ids.
                        val promptDismissed = if (activities.isNotEmpty()) activities.all { it.id in dismissed } else true
                        viewModel.setState(SummaryToggleReducer(0, showDriftButton, promptDismissed))
                    }
                }
                return Unit
            }
            7 -> {
                val format = first as ExportFormat
                val activityId = second as String
                val error = p1 as Throwable
                Logger.error(error, "Failed to export $format file. activityId=$activityId")
                // Kind 7 logs the failure and returns a Single that fails with the same error,
                // instead of Unit, so the error carries on in the caller's Rx chain.
                return Single.error<Any>(error)
            }
            8 -> {
                val accountStore = first as AccountStore
                val subscription = second as SubscriptionInfo
                val state = p1 as ManageFamilyState
                // Kind 8 refreshes the family fields from the account store and the subscription
                // in one copy.
                return state.copy(
                    inFamily = accountStore.isInFamily(),
                    runsFamily = accountStore.runsFamily(),
                    currentPassIsFamilyEnabled = subscription.isFamilyEnabled,
                    allowedFamilyMemberSlots = subscription.familyMemberSlots
                )
            }
            9 -> {
                val args = first as Lazy<StravaSettingsFragmentArgs>
                val athlete = second as StravaAccount
                val state = p1 as StravaSettingsState
                // Reading args.value resolves the lazy fragment arguments on first use.
                return state.copy(
                    awaitingAuth = args.value.code,
                    lifts = athlete
                )
            }
            10 -> {
                val activationManager = first as AutoActivationManager
                val trackStartInstant = second as Instant
                val success = p1 as Boolean
                // Only a failed start is handled: the last pass activation is reverted as a
                // Completable, and a successful start does nothing.
                if (!success) {
                    Logger.info("Starting recording in error, revert last pass activation")
                    val revert = CommonUtils.completableOf(
                        com.melvinia.beacon.internal.presentation.webview.f(activationManager, trackStartInstant, null, 16)
                    )
                    val onError = com.mapbox.maps.module.telemetry.a_2(25, StravaLambda(15))
                    val onComplete = com.mapbox.maps.module.telemetry.a_2(26, StravaLambda(16))
                    // Subscribing is what runs the revert; the Completable does no work before
                    // this call.
                    revert.subscribe(onComplete, onError)
                }
                return Unit
            }
            11 -> {
                val unusedPass = first as UnusedPass
                val activationManager = second as AutoActivationManager
                val response = p1 as PassesResponse
                Logger.info("Auto-activated ${passDescription(unusedPass)}")
                // The home screen shows the message at once when it has a message host; without
                // one, the resource id and 0 are stored in pendingMessage instead.
                val home = activationManager.homeScreen as HomeScreen
                if (home.messageHost != null) {
                    home.showMessage(2132018325, 0)
                } else {
                    home.pendingMessage = Pair(2132018325, 0)
                }
                return Unit
            }
            12 -> {
                val ageGate = first as AgeSignalsGate
                val launchResult = second as () -> Unit
                val ageSignal = p1 as AgeSignalsResult
                val status = ageSignal.status
                // The status name is used only in the log line; a status below 0 or above 5 logs
                // as UNKNOWN_STATUS_API, and a null status logs as null.
                val statusName = if (status != null) {
                    when (status) {
                        0 -> "VERIFIED"
                        1 -> "SUPERVISED"
                        2 -> "SUPERVISED_APPROVAL_PENDING"
                        3 -> "SUPERVISED_APPROVAL_DENIED"
                        4 -> "UNKNOWN"
                        5 -> "DECLARED"
                        else -> "UNKNOWN_STATUS_API"
                    }
                } else {
                    null
                }
                Logger.info("Age Signals got status: $statusName")
                if (status != null) {
                    val lower = ageSignal.ageLower
                    Logger.info("Age Signals got age lower: $lower")
                    // For example, status 0 with a null lower age goes straight on, status 1 with
                    // a lower age of 10 shows the dialog, and status 4 always shows it.
                    if (status != 4 && (lower == null || lower >= 13)) {
                        launchResult.invoke()
                    } else {
                        // With no context on the gate, neither the dialog nor launchResult runs.
                        val host = ageGate.context
                        host?.let { hostContext ->
                            MaterialAlertDialogBuilder(hostContext, 0)
                                .setTitle(2132018655)
                                .setMessage(ageGate.strings.getString(2132018654))
                                .setPositiveButton(2132018656, InvokeListener(1, launchResult))
                                .setNegativeButton(2132018657, NoOpListener(0))
                                .setCancelable(false)
                                .create()
                                .show()
                            Unit
                        }
                    }
                } else {
                    // A null status skips the age check and goes straight on.
                    launchResult.invoke()
                }
                return Unit
            }
            14 -> {
                // Kind 14 copies whatever the two refs hold when the reducer runs.
                val friendStat = first as Ref.ObjectRef<IxdaRiaStat?>
                val currentUserStat = second as Ref.ObjectRef<IxdaRiaStat?>
                val state = p1 as LeaderboardState
                return state.copy(
                    friendStat = friendStat.element,
                    currentUserStat = currentUserStat.element
                )
            }
            18 -> {
                val viewModel = first as LeaderboardViewModel
                val thisSeason = second as Pair<*, *>
                val leaderboardData = p1 as LeaderboardData
                // Kind 18 hands kind 20 to setState with the same season pair and the loaded data.
                viewModel.setState(DispatchLambda(20, thisSeason, leaderboardData))
                return Unit
            }
            19 -> {
                val state = first as FriendsState
                val viewModel = second as LeaderboardViewModel
                val leaderboardData = p1 as LeaderboardData
                // An unknown season key gives an empty list, and then the current user's entry is
                // null.
                val thisSeason = leaderboardData.stats.getOrDefault(state.seasonKey, emptyList())
                val currentSeason = thisSeason.firstOrNull { stat: FriendStat ->
                    viewModel.account.isCurrentUser(stat.friend.id)
                }
                return LeaderboardStats(currentSeason, thisSeason)
            }
            20 -> {
                val pair = first as Pair<*, *>
                val leaderboardData = second as LeaderboardData
                val currentState = p1 as FriendsState
                // The loaded data is applied only if the requested season still equals the pair it
                // was loaded for (Pair compares its values); a late answer for an older request
                // leaves the state unchanged.
                return if (currentState.requestedSeason == pair) {
                    currentState.copy(
                        leaderboard = leaderboardData.stats,
                        selectedSeason = Success(leaderboardData.friends),
                        requestedSeason = pair
                    )
                } else {
                    currentState
                }
            }
            21 -> {
                val shareUtils = (first as QrCodeViewModel).shareUtils
                val activity = second as FragmentActivity
                val state = p1 as QrCodeState
                val link = state.link
                // Kind 21 handles the three device types; only ADD_AS_FRIEND builds its own share
                // intent and stores a pending ShareEvent before starting the activity.
                when (state.type) {
                    DeviceType.ADD_AS_FRIEND -> {
                        val selfIdentifier = state.source
                        val shareIntent = ShareUtils.createShareIntent(activity, link, null)
                        shareUtils.analytics.pendingEvent = ShareEvent("unknown", selfIdentifier)
                        activity.startActivity(shareIntent)
                    }
                    DeviceType.ADD_TO_TRIP -> shareUtils.share(link, activity)
                    DeviceType.TRANSFER_PASS -> shareUtils.share(link, activity)
                }
                return Unit
            }
            22 -> {
                val preferences = first as ActivityClassifier
                val newValue = second as String
                val provider = p1 as PreferenceEditor
                // The new value is stored before the listener is notified, and the branch returns
                // null rather than Unit.
                provider.set(ActivityClassifier.KEY, newValue)
                preferences.onValueChanged(provider, newValue)
                return null
            }
            23 -> {
                val evt = first as Job
                val c = second as SendChannel<Constraint>
                val free = p1 as Constraint
                // The job is cancelled before the constraint is offered; trySend does not suspend,
                // and its result is not checked.
                evt.cancel(null)
                c.trySend(free)
                return Unit
            }
            26 -> {
                val fragment = first as HighlightsDialogFragment
                val bitmap = second as Bitmap
                val state = p1 as HighlightsState
                val items = state.screens
                // Nothing happens unless there are screens and selectedIndex is within them;
                // screens of any type other than TimeOnRuns or BiggestDay are ignored.
                if (items != null) {
                    val index = state.selectedIndex
                    if (index >= 0 && index < items.size) {
                        when (items[index]) {
                            is TimeOnRuns -> {
                                val viewModel = fragment.viewModel
                                viewModel.setState(BitmapReducer(bitmap, 2))
                            }
                            is BiggestDay -> {
                                val viewModel = fragment.viewModel
                                viewModel.setState(BitmapReducer(bitmap, 1))
                            }
                            else -> Unit
                        }
                    }
                }
                return Unit
            }
            27 -> {
                val viewModel = first as StatsViewModel
                val etCategories = second as SeasonFilter
                val categories = p1 as List<ShareContent>
                // Both jobs run on Dispatchers.IO through the view model's execute, each with its
                // own StateUpdater; the bitmap job's result is mapped with the season filter and
                // categories first.
                viewModel.execute(rxSingle(Dispatchers.IO, BackgroundTask(categories, viewModel, null, 7)), StateUpdater(11))
                val timeOnLiftBitmaps = rxSingle(Dispatchers.IO, BitmapTask(viewModel, categories, null, 1))
                viewModel.execute(timeOnLiftBitmaps.map(CaptureLambda(20, viewModel, etCategories, categories)), StateUpdater(8))
                return Unit
            }
            28 -> {
                val dispatcher = first as Executor
                val listener = second as EventConsumer
                val e = p1 as Event
                // The listener gets the event on the given executor rather than on the calling
                // thread.
                dispatcher.execute(DispatchRunnable(listener, e, 0))
                return Unit
            }
            else -> {
                val context = first as Context
                val fragment = second as CreateManualFragment
                val state = p1 as CreateManualState
                // Any sport but SNOW_DOWNHILL only shows a dialog; for downhill, pendingCreate is
                // cleared before the view model's state is read to create the entry.
                if (state.sport != Sport.SNOW_DOWNHILL) {
                    MaterialAlertDialogBuilder(context, 0)
                        .setTitle(2132019276)
                        .setMessage(2132017488)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                } else {
                    fragment.pendingCreate = false
                    val viewModel = fragment.viewModel
                    viewModel.withState(CreateManualLambda(0, viewModel, context))
                }
                return Unit
            }
        }
}
