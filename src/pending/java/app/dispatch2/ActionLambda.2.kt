/*
 * Holds callback bodies chosen by an integer kind. Each class keeps a kind and captured values,
 * and invoke(p1) picks the branch for that kind. The branch casts the captured values and the
 * single argument to the types it expects, then returns Unit or a computed value. The bodies size
 * an Epoxy spacer, attach lifecycle observers, validate and save trips, rebuild friend, account
 * and summary state, pick season highlight messages, and read work-spec rows from a statement in
 * two passes. Three branches hand off to longer member bodies. A kind with no branch throws
 * IllegalArgumentException, and a captured value of another type fails at its cast, so each kind
 * must be built with the values it expects.
 */
package app.dispatch2

import account.AccountDetails
import account.state.AccountState
import account.state.AccountViewModel
import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callbacks.CallbackLambda
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.logbook.summary.SummaryLambda
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel
import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.NotificationAction
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ResortDetail
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.h2_2
import consumers.SuccessConsumer
import db.ActivityKeysLambda
import db.ActivityRecord
import db.ActivitySportQueries
import db.FilterRecord
import db.NotificationRecord
import app.activity3.Season
import db.SeasonByRangeQuery
import db.SeasonKeysLambda
import db.SeasonRowMapper
import db.SeasonTotals
import db.Trip
import db.TripRecord
import filter.ItemFilter
import forms.FormLambda
import app.friendshare.FriendShareCardFragment
import friends.FriendShareLambda
import highlights.Highlight
import highlights.HighlightsDialogFragment
import highlights.HighlightsLambda
import highlights.HighlightsViewModel
import highlights.SeasonHighlight
import insets.ContentInsets
import lambdas.CapturedFunction
import lambdas.CapturedLambda
import lists.DetailListFragment
import lists.OverviewListFragment
import loaders.HighlightLoadTask
import lookup.EntryLookup
import model.DaySummary
import app.model.Hemisphere
import model.PassTier
import model.SportType
import model.TripResortInput
import model.UserProfile
import com.airbnb.mvrx.MavericksState
import notes.NotesViewModel
import notifications.NotificationsState
import notifications.NotificationsViewModel
import reducers.ConsumerLambda
import reducers.MessageReducer
import repository.ActivityFiles
import repository.ActivityRepositoryImpl
import repository.ActivityUpdate
import repository.CollectiveRepository
import repository.NotesUpdate
import app.activity2.SeasonRepository
import repository.SettingsRepository
import repository.SyncStateRepository
import screen.ScreenMetrics
import settings.FeatureFlag
import settings.SettingsViewModel
import share.ActivityShareManager
import share.ErrorConsumer
import share.FriendSelection
import share.ShareErrorLambda
import share.ShareResult
import share.ShareTarget
import sharecard.ShareCardModel
import sharecard.ShareImageTask
import sorting.SortLambda
import stats.StatsReducer
import tasks.NotificationActionTask
import trips.InviteFriendsState
import trips.InviteFriendsViewModel
import trips.LoadStaysTask
import trips.ReducerLambda
import trips.SaveTripTask
import trips.TripEditorState
import trips.TripEditorViewModel
import trips.TripErrorLambda
import trips.TripResultLambda
import trips.TripStay
import updates.UpdateLambda
import upsell.PurchaseOption
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt

// Parked kinds 0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17, 18, 19, 20, 23, 25, 26, 28 of ActionLambda (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ActionLambdaRest0(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Side-effect branches return Unit. The others return a value: a Boolean for 2, whatever
     * filterItems returns for 3, the decoded object for 8, a copied TripEditorState for 12, a
     * copied SummaryState for 17, and the list of rows built for 23.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val navigator = arg1 as C1.j_2
                val fragment = arg2 as Fragment
                val entry = arg3 as B1.l_2
                val owner = p1 as LifecycleOwner?
                val isPendingOp = navigator.g.any { (it as Pair<*, *>).first == fragment.tag }
                // The observer is added only when an owner was delivered and no pair carries this
                // fragment's tag. A null owner, or a tag already present, skips the whole step.
                if (owner != null && !isPendingOp) {
                    // Reading viewLifecycleOwner requires the fragment's view to exist. The
                    // CREATED check that follows then limits the observer to a lifecycle that has
                    // not dropped below that state.
                    val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
                    if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        // The observer is whatever navigator.i returns for the entry. If that
                        // result is not a LifecycleObserver, the cast throws and nothing is added.
                        viewLifecycle.addObserver(navigator.i.invoke(entry) as LifecycleObserver)
                    }
                }
                Unit
            }
            1 -> {
                val resources = arg1 as Resources
                val contentInsets = arg2 as ContentInsets
                val controller = arg3 as EpoxyController
                // p1 is the number of rows the list holds. Each row is counted at 72dp when the
                // list height is estimated.
                val count = p1 as Int
                // Rounding happens per row before multiplying. At density 2.625 one row is 189 px,
                // so 4 rows give 756 px.
                val listHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 72.0f, resources.displayMetrics
                ).roundToInt() * count
                // The usable height is the screen height minus the toolbar and both insets. For
                // example, 2000 - 112 - 48 - 0 = 1840.
                val available = ScreenMetrics.screenHeight - contentInsets.toolbarHeight -
                    contentInsets.topInset - contentInsets.bottomInset
                val margin = ScreenMetrics.margin
                // The spacer fills what the rows leave, but never drops below one margin. With
                // 1840 available, a margin of 32, a bar of 96 and 432 px of rows, the height is
                // 1840 - 32 - 96 - 432 = 1280. A list taller than the screen gets 32.
                val spacerHeight = Math.max(margin, available - margin - ScreenMetrics.navigationBarHeight - listHeight)
                val spacer = SpacerItem_()
                // The fixed id lets Epoxy's diffing treat the spacer as the same item on every
                // rebuild, so only its height changes.
                spacer.id("ending-spacer")
                spacer.height(spacerHeight)
                controller.add(spacer)
                Unit
            }
            2 -> {
                val lookup = arg1 as EntryLookup
                val first = arg2 as String
                val second = arg3 as String
                val entries = p1 as List<*>
                // Any non-null result from the lookup counts as a match, whatever its content.
                // Only null gives false.
                lookup.invoke(first, second, entries) != null
            }
            // The three captured values and the argument pass straight through, in the order list,
            // filter record, item filter, list.
            3 -> ItemFilter.filterItems(arg1 as List<*>, arg2 as FilterRecord, arg3 as ItemFilter, p1 as List<*>)
            5 -> {
                val featureFlag = arg1 as FeatureFlag
                val viewModel = arg2 as SettingsViewModel
                val items = arg3 as ArrayList<*>
                // The cast runs before the flag check, so an argument other than Unit throws and
                // nothing is saved.
                p1 as Unit
                // Items are saved only while the flag is enabled. A disabled flag returns Unit
                // with no write.
                if (featureFlag.isEnabled()) {
                    val settingsRepository = viewModel.settingsRepository as SettingsRepository
                    settingsRepository.save(items)
                }
                Unit
            }
            6 -> {
                val writer = arg1 as Rc.d_2
                val target = arg2 as String
                val data = arg3 as String
                // The argument is only type-checked. A value of another type throws before the
                // writer receives the processing instruction.
                p1 as Uc.g
                writer.processingInstruction(target, data)
                Unit
            }
            7 -> {
                val binding = arg1 as FragmentFriendShareCardBinding
                val fragment = arg2 as FriendShareCardFragment
                val card = arg3 as ShareCardModel
                val shareText = p1 as String
                // The card is made visible and the loading view hidden before rendering.
                // renderShareCard then draws into binding.shareCard with the text delivered as p1.
                binding.shareCard.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                fragment.renderShareCard(binding.shareCard, card, shareText, FriendShareLambda(fragment, 4))
                Unit
            }
            8 -> {
                // The first captured value is only type-checked. The reader, the deserializer and
                // the config delivered as p1 drive the decoding.
                arg1 as Zc.C_2
                val deserializer = arg2 as Fc.b_2
                val reader = arg3 as Rc.Q_2
                val codecConfig = p1 as Zc.z_2
                val policy = codecConfig.r()
                val serializersModule = codecConfig.a()
                D1_2.E0(reader)
                // The input is built from the config's module and policy around the reader. Both
                // the root description and the final decode read from this same input.
                val input = Zc.i0_2(serializersModule, policy, reader)
                val rootInfo = Zc.C_2.b(codecConfig, deserializer.descriptor, null, reader.name)
                val descriptor = deserializer.descriptor
                val rootDescriptor = bd.S_2(input, descriptor, rootInfo)
                val elementDescriptor = rootDescriptor.p(0)
                val polyInfo: Zc.w?
                if (elementDescriptor is bd.P_2) {
                    val name = reader.name
                    // Exactly one child must match the root tag name, otherwise there is no polymorphic info.
                    val child = (elementDescriptor.M.values as Iterable<*>)
                        .singleOrNull { A1_2.r(name, (it as bd.B_2).w()) } as bd.B_2?
                    polyInfo = if (child != null) Zc.w(name, 0, child) else null
                } else {
                    // Outside the first case, the first element's name must satisfy A1_2.r against
                    // the reader's current name. Otherwise decoding stops with Rc.M_2, whose
                    // message shows both names.
                    val name = rootDescriptor.p(0).w()
                    if (!A1_2.r(name, reader.name)) {
                        val message = "Local name \"" + reader.name +
                            "\" for root tag does not match expected name \"" + name + "\""
                        throw Rc.M_2(message, null as Rc.O_2?)
                    }
                    polyInfo = null
                }
                // The value Q returns for the deserializer is this branch's result and is handed
                // back from invoke.
                Zc.g0(input, elementDescriptor, polyInfo, false, bd.g.DEFAULT, 12).Q(deserializer)
            }
            9 -> {
                val fragment = arg1 as DetailListFragment
                val viewModel = arg2 as C2.j_2
                val buildModels = arg3 as Function2<Any?, Any?, Any?>
                val controller = p1 as EpoxyController
                // Models are built only while the fragment still has a view and is not being
                // removed, so a rebuild that arrives after teardown is dropped. The state is
                // fetched at call time, not captured.
                if (fragment.view != null && !fragment.isRemoving) {
                    val state = viewModel.d()
                    buildModels.invoke(controller, state)
                }
                Unit
            }
            10 -> {
                val fragment = arg1 as OverviewListFragment
                val viewModel = arg2 as C2.j_2
                val buildModels = arg3 as Function2<Any?, Any?, Any?>
                val controller = p1 as EpoxyController
                // This is the same guard as kind 9, applied to OverviewListFragment.
                if (fragment.view != null && !fragment.isRemoving) {
                    val state = viewModel.d()
                    buildModels.invoke(controller, state)
                }
                Unit
            }
            11 -> {
                val viewModel = arg1 as TripEditorViewModel
                val state = arg2 as TripEditorState
                val source = arg3 as String
                val pair = p1 as Pair<*, *>
                // p1 must be a Pair of a Boolean overlap flag and a list of trip records. Any
                // other shape throws at these casts.
                val overlaps = pair.first as Boolean
                val trips = pair.second as List<TripRecord>
                // The overlap flag stops only an existing trip, with MessageReducer 25. A new trip
                // goes on to the date checks even when it overlaps.
                if (viewModel.isExistingTrip && overlaps) {
                    viewModel.k(MessageReducer(25))
                } else {
                    val today = LocalDate.now()
                    val stays = state.stays as List<TripStay>
                    val startDate = state.startDate
                    // A future start with no stays gives reducer 26, and a past start with no
                    // delivered trips gives 27. A start equal to today passes both checks, since
                    // neither comparison holds.
                    if (stays.isEmpty() && startDate > today) {
                        viewModel.k(MessageReducer(26))
                        return Unit
                    }
                    if (trips.isEmpty() && startDate < today) {
                        viewModel.k(MessageReducer(27))
                        return Unit
                    }
                    val resortIds: List<String>
                    // Without stays, the resort ids come from every delivered trip, flattened in
                    // order. With stays, they come only from the stays and the delivered trips are
                    // not read.
                    if (stays.isEmpty()) {
                        val ids = ArrayList<String>()
                        for (trip in trips) {
                            ids.addAll(trip.resortIds)
                        }
                        resortIds = ids
                    } else {
                        resortIds = stays.map { it.resort.id }
                    }
                    // distinct keeps the first occurrence of each id, so [a, b, a] becomes [a, b]
                    // before the stays are loaded.
                    val validIds = resortIds.filter { it != "00000000-0000-0000-0000-000000000000" }.distinct()
                    // The load task gets the filtered ids. Its success goes to CallbackLambda 20
                    // with the source, and failures go to TripErrorLambda 2. Each is wrapped as a
                    // ConsumerLambda before both are passed to single.b through Na.d_2.
                    val single = Ac.j_2.a(Bc.e_2.w_2, LoadStaysTask(viewModel, state, validIds, null))
                    val onSuccess = CallbackLambda(20, viewModel, source)
                    val successConsumer = ConsumerLambda(onSuccess, 10)
                    val onError = TripErrorLambda(viewModel, 2)
                    val errorConsumer = ConsumerLambda(onError, 11)
                    single.b(Na.d_2(1, successConsumer, errorConsumer))
                }
                Unit
            }
            12 -> {
                val trip = arg1 as Trip
                val startDate = arg2 as LocalDate
                val endDate = arg3 as LocalDate
                val state = p1 as TripEditorState
                // Only the title and both dates change. Every other field of the delivered state
                // is kept by copy.
                state.copy(title = trip.title, startDate = startDate, endDate = endDate)
            }
            14 -> {
                val friends = arg1 as List<OnlineFriend>
                val viewModel = arg2 as InviteFriendsViewModel
                val trip = arg3 as Trip
                val state = p1 as InviteFriendsState
                // Friends already listed on the trip are left out before selections are built.
                val available = friends.filter { !trip.friendIds.contains(it.id) }
                // Each remaining friend keeps its selected flag from the current state and
                // defaults to false. Friends A, B and C with B on the trip and C selected give [A
                // false, C true] before sorting.
                val selections = available.map { friend ->
                    val existing = (state.selections as Iterable<FriendSelection>)
                        .firstOrNull { friend.id == it.friend.id }
                    val selected = if (existing != null) existing.selected else false
                    FriendSelection(friend, selected)
                }
                val sorted = selections.sortedWith(SortLambda(29))
                // The sorted list reaches the view model through UpdateLambda 26. The state is not
                // changed inside this branch.
                viewModel.k(UpdateLambda(sorted, 26))
                Unit
            }
            15 -> {
                val fragment = arg1 as AccountFragment
                val tier = arg2 as PassTier
                val code = arg3 as String
                val state = p1 as AccountState
                val user = state.user
                // Non-ambassadors fall through with no effect.
                if (user.isAmbassador) {
                    // The transfer dialog is shown only while the fragment has an activity. The
                    // reducer that follows runs in either case.
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = fragment.getString(
                            2132017193,
                            fragment.getString(h2_2.D(tier)),
                            user.displayName
                        )
                        androidx.lifecycle.e0_2.m(message, code, PurchaseOption.TRANSFER_PASS, "ambassador_transfer")
                            .x0(activity.supportFragmentManager, null)
                    }
                    fragment.viewModel.k(ReducerLambda(16))
                }
                Unit
            }
            17 -> {
                val activities = arg1 as List<ActivityRecord>
                val context = arg2 as Context
                val viewModel = arg3 as SummaryViewModel
                val state = p1 as SummaryState
                // True as soon as any activity's archive contains the heart-rate log. A missing
                // archive counts as false through the null-safe comparison.
                val hasHeartRateData = activities.any {
                    ActivityFiles.findArchive(it, context)?.containsEntry("HRLog.csv") == true
                }
                // all is true on an empty list, so no activities gives allUploaded true and
                // hasHeartRateData false.
                val allUploaded = activities.all {
                    (viewModel.activityRepository as ActivityRepositoryImpl).isUploaded(it.id)
                }
                state.copy(hasHeartRateData = hasHeartRateData, allUploaded = allUploaded)
            }
            18 -> {
                val tags = arg1 as List<*>
                val viewModel = arg2 as SummaryViewModel
                val activityId = arg3 as String
                val activity = p1 as ActivityRecord
                // Only owned activities are rewritten, and only when the tags changed.
                if (ActivityFiles.isOwned(activity)) {
                    val currentTags = activity.tags as Iterable<*>
                    // The count check catches duplicates that a set would hide: [a, b] and [a, b,
                    // b] differ. The same tags in another order count as equal.
                    if (currentTags.count() != tags.count() || currentTags.toSet() != tags.toSet()) {
                        // The update carries the new tags and the activity's other stored values
                        // as read here, with null in the eighth position.
                        val update = ActivityUpdate(
                            activity.name,
                            activity.source,
                            activity.sport,
                            tags,
                            activity.conditions,
                            activity.equipment,
                            activity.photos,
                            null,
                            activity.notes,
                            activity.recordedAt,
                            activity.startedAt,
                            activity.endedAt,
                            activity.vertical,
                            activity.distance,
                            activity.topSpeed,
                            activity.duration,
                            activity.averageSpeed,
                            activity.maxAltitude
                        )
                        val repository = viewModel.activityRepository as ActivityRepositoryImpl
                        // The update, the repository and the activity id are captured in
                        // CapturedFunction 4 and passed with the repository's queries to
                        // app.stats.C_2.c.
                        app.stats.C_2.c(repository.queries, CapturedFunction(update, repository, activityId, null, 4))
                    }
                }
                Unit
            }
            19 -> {
                val dialog = arg1 as HighlightsDialogFragment
                val highlight = arg2 as Highlight
                val binding = arg3 as FragmentHighlightsDialogBinding
                // The branch runs from an animator callback. The animator is only type-checked,
                // and the title and bitmap come from the captured highlight.
                p1 as Animator
                dialog.showHighlightTitle(highlight.title())
                binding.highlightImage.setImageBitmap(highlight.bitmap())
                Unit
            }
            20 -> {
                val viewModel = arg1 as HighlightsViewModel
                val totals = arg2 as SeasonTotals
                val activities = arg3 as List<*>
                val days = p1 as List<DaySummary>
                // Runs are summed over all delivered days, so days with 3 and 5 runs give 8.
                var runCount = 0
                for (day in days) {
                    runCount += day.runs.size
                }
                val vertical = totals.vertical
                val strings = viewModel.strings
                // Both comparisons are formatted up front, though most bands use only one. A
                // vertical of 5000 gives 5000 / 330 ≈ 15.15 for the first, and 17696 gives 17696 /
                // 8848 = 2.0 for the second.
                val towerComparison = strings.formatString(2132017785, vertical / 330.0)
                val everestComparison = strings.formatString(2132017786, vertical / 8848.0)
                val messages = ArrayList<String>()
                // Pick candidate messages according to the season's total vertical.
                if (vertical < 8800.0) {
                    // Each band's upper bound is exclusive. Exactly 8800 therefore goes to the
                    // next band, and 20000 falls in the band below 30000 with only the second
                    // comparison.
                    messages.add(towerComparison)
                } else if (vertical < 11000.0) {
                    messages.addAll(arrayOf(everestComparison, strings.getString(2132017784)))
                } else if (vertical < 30000.0) {
                    messages.add(everestComparison)
                } else if (vertical < 39000.0) {
                    messages.addAll(arrayOf(everestComparison, strings.getString(2132017783)))
                } else if (vertical < 42000.0) {
                    messages.addAll(arrayOf(everestComparison, strings.getString(2132017798)))
                } else if (vertical < 49000.0) {
                    messages.addAll(arrayOf(everestComparison, strings.getString(2132017781)))
                } else if (vertical < 55000.0) {
                    messages.addAll(arrayOf(everestComparison, strings.getString(2132017788)))
                } else if (vertical < 75000.0) {
                    messages.addAll(arrayOf(everestComparison, strings.getString(2132017797)))
                } else if (vertical < 100000.0) {
                    messages.add(everestComparison)
                } else if (vertical < 165000.0) {
                    messages.add(strings.getString(2132017796))
                } else if (vertical < 200000.0) {
                    messages.add(strings.getString(2132017799))
                } else if (vertical < 340000.0) {
                    messages.add(strings.getString(2132017795))
                } else {
                    messages.addAll(
                        arrayOf(
                            strings.getString(2132017787),
                            strings.getString(2132017791),
                            strings.getString(2132017782),
                            strings.getString(2132017793),
                            strings.getString(2132017789),
                            strings.getString(2132017794)
                        )
                    )
                    // At 340000 or more, six fixed strings are always added, plus one more. Below
                    // 400000 that extra one is a fixed string; otherwise it is the ratio to
                    // 400000, so 600000 gives 1.5.
                    if (vertical < 400000.0) {
                        messages.add(strings.getString(2132017792))
                    } else {
                        messages.add(strings.formatString(2132017790, vertical / 400000.0))
                    }
                }
                // Every band adds at least one message, so random never sees an empty list. Each
                // message is equally likely.
                val message = messages.random()
                // The resort count is the number of comma-separated parts, so "a,b,c" gives 3.
                val resortCount = totals.resortIds.split(",").size.toLong()
                val dayCount = totals.dayCount
                val distance = totals.distance
                val seasonHighlight = SeasonHighlight(vertical, message, resortCount, dayCount, runCount, distance)
                // The summary highlight is posted before either background load starts, so it is
                // shown while images and summaries are still loading.
                viewModel.k(StatsReducer(seasonHighlight, 24))
                val dispatcher = Bc.e_2.w_2
                // Both tasks run on the same dispatcher and are handed to viewModel.p with their
                // own HighlightsLambda, 10 and 12.
                viewModel.p(Ac.j_2.a(dispatcher, HighlightLoadTask(viewModel, days, activities, null)), HighlightsLambda(10))
                viewModel.p(Ac.j_2.a(dispatcher, SummaryLambda(days, viewModel, null, 9)), HighlightsLambda(12))
                Unit
            }
            23 -> {
                val sql = arg1 as String
                val ids = arg2 as List<String>
                val dao = arg3 as r2.x_2
                val connection = p1 as V1.a_2
                // The statement is closed in the finally block, whether the rows are read fully or
                // an exception escapes.
                val statement = connection.y0(sql)
                try {
                    // Each id goes to statement.E with a position starting at 1, in list order, so
                    // [x, y] fill positions 1 and 2.
                    var bindIndex = 1
                    for (id in ids) {
                        statement.E(bindIndex, id)
                        bindIndex++
                    }
                    val tags = H.f<String, ArrayList<String>>(0)
                    val progress = H.f<String, ArrayList<j2.j_2>>(0)
                    // The first pass only registers the value read from column 0 in both maps. The
                    // maps are filled before dao.b and dao.a receive them.
                    while (statement.t0()) {
                        val tagsKey = statement.Y(0)
                        if (!tags.containsKey(tagsKey)) {
                            tags.put(tagsKey, ArrayList())
                        }
                        val progressKey = statement.Y(0)
                        if (!progress.containsKey(progressKey)) {
                            progress.put(progressKey, ArrayList())
                        }
                    }
                    // The statement is reset between the two passes, and the second loop then
                    // builds one row per step.
                    statement.reset()
                    dao.b(connection, tags)
                    dao.a(connection, progress)
                    val result = ArrayList<r2.p_2>()
                    while (statement.t0()) {
                        val id = statement.Y(0)
                        // Columns are read by fixed position: 0 id, 1 state, 2 output, 3 run
                        // attempts, 4 generation, 5 to 13 constraint values, and 14 to 22 timing
                        // and counts. The select must return them in that order.
                        val state = D1_2.i0(statement.getLong(1).toInt())
                        val outputBlob = statement.getBlob(2)
                        val output = G7.b_2.v(outputBlob)
                        val runAttemptCount = statement.getLong(3).toInt()
                        val generation = statement.getLong(4).toInt()
                        val initialDelay = statement.getLong(14)
                        val intervalDuration = statement.getLong(15)
                        val flexDuration = statement.getLong(16)
                        val backoffPolicy = D1_2.Z(statement.getLong(17).toInt())
                        val backoffDelayDuration = statement.getLong(18)
                        val lastEnqueueTime = statement.getLong(19)
                        val periodCount = statement.getLong(20).toInt()
                        val nextScheduleTimeOverride = statement.getLong(21)
                        val stopReason = statement.getLong(22).toInt()
                        val networkType = D1_2.a0(statement.getLong(5).toInt())
                        val networkRequest = D1_2.J0(statement.getBlob(6))
                        // Each flag is true for any nonzero stored value and false only for 0.
                        val requiresCharging = statement.getLong(7).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(8).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(9).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(10).toInt() != 0
                        val contentUpdateDelay = statement.getLong(11)
                        val maxContentDelay = statement.getLong(12)
                        val contentUriTriggers = D1_2.n(statement.getBlob(13))
                        val constraints = j2.g(
                            networkRequest, networkType, requiresCharging, requiresDeviceIdle,
                            requiresBatteryNotLow, requiresStorageNotLow, contentUpdateDelay, maxContentDelay,
                            contentUriTriggers
                        )
                        // getValue throws when a key is absent. It succeeds here because the first
                        // pass put every value from column 0 into both maps.
                        val workTags = tags.getValue(statement.Y(0)) as List<*>
                        val workProgress = progress.getValue(statement.Y(0)) as List<*>
                        result.add(
                            r2.p_2(
                                id, state, output, initialDelay, intervalDuration, flexDuration, constraints,
                                runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount,
                                generation, nextScheduleTimeOverride, stopReason, workTags, workProgress
                            )
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            25 -> {
                val repository = arg1 as SyncStateRepository
                val id = arg2 as String
                val timestamp = arg3 as Instant
                p1 as v2.f
                // The repository gets the captured timestamp, not the current time. The argument
                // is only type-checked.
                repository.markSynced(id, timestamp)
                Unit
            }
            26 -> saveCollectiveDetail(p1)
            28 -> applyRoutingResult(p1)
            else -> throw IllegalArgumentException()
        }
    }
}

// Members of ActionLambda used only by its parked kinds (session 6, issue11), verbatim:
private class ActionLambdaRestMembers(val kind: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Writes the collective's name, description and image url under its id, then links the resort
     * to the collective. The link runs only after the write call has returned.
     */
    private fun saveCollectiveDetail(p1: Any?): Any? {
        val repository = arg1 as CollectiveRepository
        val collective = arg2 as CollectiveDetail
        val resort = arg3 as ResortDetail
        p1 as v2.f
        val queries = repository.collectiveQueries
        val id = collective.id
        val name = collective.name
        val description = collective.description
        val imageUrl = collective.imageUrl
        // The query object, the four collective values and kind 8 are captured together and passed
        // to app.stats.C_2.c.
        app.stats.C_2.c(queries, CapturedLambda(queries, name, description, imageUrl, id, 8))
        repository.resortQueries.linkResort(collective.id, resort.id)
        return Unit
    }

    private fun applyRoutingResult(p1: Any?): Any? {
        val shareManager = arg1 as ActivityShareManager
        val context = arg2 as Context
        val target = arg3 as ShareTarget
        val result = p1 as ShareResult
        val photos = result.photos
        val activityUpdate = result.activityUpdate
        val options = result.options
        // The image path needs both photos and options. If either is missing, the activity is
        // shared directly.
        if (photos != null && options != null) {
            val style = result.style
            // ShareImageTask gets the options, photos, update and style. Its success goes to
            // CapturedLambda 6 with the same context, target, options and style, and failures go
            // to ShareErrorLambda 5.
            val single = Ac.j_2.a(
                Bc.e_2.w_2,
                ShareImageTask(shareManager, options, context, photos, activityUpdate, style, null, 1)
            )
            val onSuccess = CapturedLambda(shareManager, context, target, options, style, 6)
            val successConsumer = SuccessConsumer(onSuccess, 29)
            val onError = ShareErrorLambda(shareManager, 5)
            val errorConsumer = ErrorConsumer(onError, 0)
            single.b(Na.d_2(1, successConsumer, errorConsumer))
        } else {
            // This path uses the manager's own activity and passes result.options through as it
            // is, which can be null here.
            shareManager.shareActivity(
                context, target, shareManager.activity, activityUpdate, result.options, result.style
            )
        }
        return Unit
    }

}

// Parked kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 of ActionLambda (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ActionLambdaRestL54(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The listed kinds throw with a message that names the kind. A caller that builds one
            // of them fails only when invoke runs, not when it constructs the object.
            0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17, 18, 19, 20, 23, 25, 26, 28 -> throw IllegalArgumentException("ActionLambda kind ${kind} waits in ActionLambda.2.kt")
            13 -> {
                val viewModel = arg1 as TripEditorViewModel
                val offset = arg2 as ZoneOffset
                val source = arg3 as String
                val state = p1 as TripEditorState
                val tripAsync = state.trip
                // The loaded trip is used only when state.trip is C2.u0_2. Any other value saves
                // as a new trip.
                val trip = if (tripAsync is C2.u0_2<*>) tripAsync.b as Trip? else null
                val tripId = if (trip != null) {
                    trip.id
                } else {
                    // A new trip gets a random UUID. Locale.US keeps the lowercasing free of
                    // locale-specific case rules.
                    UUID.randomUUID().toString().lowercase(Locale.US)
                }
                val startOfDay = FormLambda(15)
                val endOfDay = FormLambda(16)
                val resorts = (state.stays as List<TripStay>).map { stay ->
                    val startDate = state.startDate
                    val arrival = stay.arrival
                    val departure = stay.departure
                    val resort = stay.resort
                    val hasLocation = resort.hasLocation
                    val location = resort.location
                    // A stay that matches both the trip's start and end is sent without times. Any
                    // other stay gets instants from FormLambda 15 and 16 at the given offset. For
                    // a trip from the 1st to the 7th, a stay from the 1st to the 7th carries
                    // nulls, while stays from the 1st to the 3rd and the 4th to the 7th both carry
                    // times.
                    if (startDate == arrival && state.endDate == departure) {
                        TripResortInput(
                            resort.id,
                            if (hasLocation) location.latitude else null,
                            if (hasLocation) location.longitude else null,
                            null,
                            null
                        )
                    } else {
                        val arrivalTime = startOfDay.invoke(stay.arrival, offset) as Instant
                        val departureTime = endOfDay.invoke(departure, offset) as Instant
                        TripResortInput(
                            resort.id,
                            if (hasLocation) location.latitude else null,
                            if (hasLocation) location.longitude else null,
                            arrivalTime,
                            departureTime
                        )
                    }
                }
                // SaveTripTask receives the same day-boundary lambdas used for the stays, so saved
                // times and stay times come from the same conversion.
                val single = Ac.j_2.a(
                    Bc.e_2.w_2,
                    SaveTripTask(viewModel, tripId, trip, source, resorts, startOfDay, state, offset, endOfDay, null)
                )
                // The saved result goes to TripResultLambda 1 with the loaded trip, which is null
                // for a new trip.
                val onSaved = TripResultLambda(viewModel, trip, 1)
                val savedConsumer = ConsumerLambda(onSaved, 12)
                viewModel.p(Ra.e_2(single, savedConsumer, 1), FormLambda(17))
                Unit
            }
            16 -> {
                val user = arg1 as UserProfile
                val details = arg2 as AccountDetails
                val viewModel = arg3 as AccountViewModel
                val state = p1 as AccountState
                // Settings are read from the repository at this moment, and the other named fields
                // come from the delivered user and details. Fields not named keep their values
                // from the delivered state.
                state.copy(
                    user = user,
                    subscription = details.subscription,
                    settings = (viewModel.settingsRepository as SettingsRepository).current(),
                    expiresAt = details.expiresAt,
                    renewalDate = details.renewalDate,
                    memberSince = details.memberSince,
                    passCount = details.passCount,
                    referralCode = details.referralCode,
                    canInvite = details.canInvite,
                    inviteCount = details.inviteCount
                )
            }
            21 -> {
                val notificationId = arg1 as String
                val viewModel = arg2 as NotificationsViewModel
                val action = arg3 as NotificationAction
                val state = p1 as NotificationsState
                val notifications = state.notifications
                // The task starts only when notifications is C2.u0_2, the id is not already
                // pending, and a record with that id exists. Each miss returns Unit without
                // starting it, so a repeated action on a pending id does nothing here.
                if (notifications !is C2.u0_2<*>) {
                    return Unit
                }
                if (state.pendingIds.contains(notificationId)) {
                    return Unit
                }
                val notification = (notifications.b as Iterable<NotificationRecord>)
                    .firstOrNull { it.id == notificationId } ?: return Unit
                // The task receives the view model, the record found and the action, and is passed
                // with viewModel.f() to sc.G_2.l.
                sc.G_2.l(viewModel.f(), null, null, NotificationActionTask(viewModel, notification, action, null, 9), 3)
                Unit
            }
            22 -> queryWorkSpecs(p1)
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of ActionLambda, verbatim (session 6, issue11; they wait for names no part supplies):
/*
            else -> {
                val queries = arg1 as ActivitySportQueries
                val sport = arg2 as SportType
                val id = arg3 as String
                val statement = p1 as z2.g
                // The sport is encoded through the column adapter before binding. It takes index 0
                // and the id takes index 1.
                statement.a(0, (queries.activityAdapter.sportAdapter as ga.h_2).k(sport) as String)
                statement.a(1, id)
                Unit
            }
*/

// Members of ActionLambda used only by its parked kinds (session 6, issue11), verbatim:
private class ActionLambdaRestMembers(val kind: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Unlike kind 23, this reads columns by name, so the select can order them freely. Any column
     * whose index is -1 is handled separately below.
     */
    private fun queryWorkSpecs(p1: Any?): Any? {
        val sql = arg1 as String
        val query = arg2 as B5.i_2
        val dao = arg3 as r2.g
        val connection = p1 as V1.a_2
        // The statement is closed in the finally block on every path, including the
        // IllegalStateException thrown for a missing column.
        val statement = connection.y0(sql)
        try {
            (query.x as K4.u_2).invoke(statement)
            val idColumn = Q5.f.L(statement, "id")
            val stateColumn = Q5.f.i(statement, "state")
            val outputColumn = Q5.f.i(statement, "output")
            val initialDelayColumn = Q5.f.i(statement, "initial_delay")
            val intervalDurationColumn = Q5.f.i(statement, "interval_duration")
            val flexDurationColumn = Q5.f.i(statement, "flex_duration")
            val runAttemptCountColumn = Q5.f.i(statement, "run_attempt_count")
            val backoffPolicyColumn = Q5.f.i(statement, "backoff_policy")
            val backoffDelayColumn = Q5.f.i(statement, "backoff_delay_duration")
            val lastEnqueueTimeColumn = Q5.f.i(statement, "last_enqueue_time")
            val periodCountColumn = Q5.f.i(statement, "period_count")
            val generationColumn = Q5.f.i(statement, "generation")
            val nextScheduleOverrideColumn = Q5.f.i(statement, "next_schedule_time_override")
            val stopReasonColumn = Q5.f.i(statement, "stop_reason")
            val networkTypeColumn = Q5.f.i(statement, "required_network_type")
            val networkRequestColumn = Q5.f.i(statement, "required_network_request")
            val requiresChargingColumn = Q5.f.i(statement, "requires_charging")
            val requiresDeviceIdleColumn = Q5.f.i(statement, "requires_device_idle")
            val requiresBatteryNotLowColumn = Q5.f.i(statement, "requires_battery_not_low")
            val requiresStorageNotLowColumn = Q5.f.i(statement, "requires_storage_not_low")
            val contentUpdateDelayColumn = Q5.f.i(statement, "trigger_content_update_delay")
            val maxContentDelayColumn = Q5.f.i(statement, "trigger_max_content_delay")
            val contentUriTriggersColumn = Q5.f.i(statement, "content_uri_triggers")
            // First pass collects the ids whose tags and progress are loaded before the rows are built.
            val tags = H.f<String, ArrayList<String>>(0)
            val progress = H.f<String, ArrayList<j2.j_2>>(0)
            // Keys come from the id column found by name. This is the same column the second pass
            // reads for getValue.
            while (statement.t0()) {
                val tagsKey = statement.Y(idColumn)
                if (!tags.containsKey(tagsKey)) {
                    tags.put(tagsKey, ArrayList())
                }
                val progressKey = statement.Y(idColumn)
                if (!progress.containsKey(progressKey)) {
                    progress.put(progressKey, ArrayList())
                }
            }
            // Both maps are complete before dao.b and dao.a receive them, and the reset lets the
            // second loop start from the first row again.
            statement.reset()
            dao.b(connection, tags)
            dao.a(connection, progress)
            val result = ArrayList<r2.p_2>()
            while (statement.t0()) {
                // Missing id, state, output, backoff_policy, required_network_type,
                // required_network_request and content_uri_triggers throw IllegalStateException.
                // Every other missing column defaults to 0, 0L or false.
                if (idColumn == -1) {
                    // These checks sit inside the row loop, so a result with no rows returns an
                    // empty list even when such a column is absent.
                    throw IllegalStateException("Missing value for a NON-NULL column 'id', found NULL value instead.")
                }
                val id = statement.Y(idColumn)
                if (stateColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'state', found NULL value instead.")
                }
                val state = D1_2.i0(statement.getLong(stateColumn).toInt())
                if (outputColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'output', found NULL value instead.")
                }
                val outputBlob = statement.getBlob(outputColumn)
                val output = G7.b_2.v(outputBlob)
                val initialDelay = if (initialDelayColumn == -1) 0L else statement.getLong(initialDelayColumn)
                val intervalDuration = if (intervalDurationColumn == -1) 0L else statement.getLong(intervalDurationColumn)
                val flexDuration = if (flexDurationColumn == -1) 0L else statement.getLong(flexDurationColumn)
                val runAttemptCount = if (runAttemptCountColumn == -1) {
                    0
                } else {
                    statement.getLong(runAttemptCountColumn).toInt()
                }
                if (backoffPolicyColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'backoff_policy', found NULL value instead.")
                }
                val backoffPolicy = D1_2.Z(statement.getLong(backoffPolicyColumn).toInt())
                val backoffDelayDuration = if (backoffDelayColumn == -1) 0L else statement.getLong(backoffDelayColumn)
                val lastEnqueueTime = if (lastEnqueueTimeColumn == -1) {
                    0L
                } else {
                    statement.getLong(lastEnqueueTimeColumn)
                }
                val periodCount = if (periodCountColumn == -1) {
                    0
                } else {
                    statement.getLong(periodCountColumn).toInt()
                }
                val generation = if (generationColumn == -1) {
                    0
                } else {
                    statement.getLong(generationColumn).toInt()
                }
                val nextScheduleTimeOverride = if (nextScheduleOverrideColumn == -1) {
                    0L
                } else {
                    statement.getLong(nextScheduleOverrideColumn)
                }
                val stopReason = if (stopReasonColumn == -1) {
                    0
                } else {
                    statement.getLong(stopReasonColumn).toInt()
                }
                if (networkTypeColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'required_network_type', found NULL value instead.")
                }
                val networkType = D1_2.a0(statement.getLong(networkTypeColumn).toInt())
                if (networkRequestColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'required_network_request', found NULL value instead.")
                }
                val networkRequest = D1_2.J0(statement.getBlob(networkRequestColumn))
                val requiresCharging = if (requiresChargingColumn == -1) {
                    false
                } else {
                    // A present flag column is true for any nonzero value.
                    statement.getLong(requiresChargingColumn).toInt() != 0
                }
                val requiresDeviceIdle = if (requiresDeviceIdleColumn == -1) {
                    false
                } else {
                    statement.getLong(requiresDeviceIdleColumn).toInt() != 0
                }
                val requiresBatteryNotLow = if (requiresBatteryNotLowColumn == -1) {
                    false
                } else {
                    statement.getLong(requiresBatteryNotLowColumn).toInt() != 0
                }
                val requiresStorageNotLow = if (requiresStorageNotLowColumn == -1) {
                    false
                } else {
                    statement.getLong(requiresStorageNotLowColumn).toInt() != 0
                }
                val contentUpdateDelay = if (contentUpdateDelayColumn == -1) {
                    0L
                } else {
                    statement.getLong(contentUpdateDelayColumn)
                }
                val maxContentDelay = if (maxContentDelayColumn == -1) 0L else statement.getLong(maxContentDelayColumn)
                if (contentUriTriggersColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'content_uri_triggers', found NULL value instead.")
                }
                val contentUriTriggers = D1_2.n(statement.getBlob(contentUriTriggersColumn))
                val constraints = j2.g(
                    networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow,
                    requiresStorageNotLow, contentUpdateDelay, maxContentDelay, contentUriTriggers
                )
                // Every id seen here was registered by the first pass, so getValue finds an entry
                // for it, possibly an empty list.
                val workTags = tags.getValue(statement.Y(idColumn)) as List<*>
                val workProgress = progress.getValue(statement.Y(idColumn)) as List<*>
                result.add(
                    r2.p_2(
                        id, state, output, initialDelay, intervalDuration, flexDuration, constraints,
                        runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount,
                        generation, nextScheduleTimeOverride, stopReason, workTags, workProgress
                    )
                )
            }
            // Rows come back in the order the statement yields them, one per row, with their tags
            // and progress attached.
            return result
        } finally {
            statement.close()
        }
    }


}
