/*
 * Handles one summary-screen action per kind. invoke casts input to the type that kind expects,
 * queues background work on the view model with executeSingle or executeObservable, each paired
 * with an AsyncReducer, and pushes synchronous updates with setState. Kind 0 handles freshly
 * loaded activity summaries: friends, sign-in-dependent loads, drive-away detection, the activity
 * list, the main activity and onboarding. The other kinds react to a preference key, an activity
 * list, an account event, a state snapshot or a map. Every handled kind returns Unit, and any kind
 * outside 0 to 7 throws IllegalArgumentException.
 */
package com.zalmetix.slopes.ui.logbook.summary

import M2.h0_2
import app.activity.AccountEvent
import app.activity.ActionContinuation
import app.activity.ActivitySummary
import app.activity.ChainedSuspendFunction
import app.activity.FriendManager
import app.activity.FriendRepository
import app.activity.ResortRepository
import app.activity.UserStore
import app.activity.coordinate
import app.activity.isRecorded
import app.core.MainActivityHolder
import app.db.Activity
import app.db.Resort
import app.geo.toCoordinate
import app.guide.FlagStateUpdater
import app.jobs.ActivityListTask
import app.onboarding.OnboardingStateReducer
import app.records.TrackSource
import app.reducers.ActivityReducer
import app.state.AsyncReducer
import app.state.StateMapper
import app.tasks.ViewModelTask
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.google.android.gms.internal.measurement.g2_2
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers

// Parked kinds 0, 1, 2, 3, 4, 5, 6, 7 of SummaryActions (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class SummaryActionsRestL45(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 expects a list of ActivitySummary; activities keeps that list's order,
                // which the latest/first lookups below depend on.
                val summaries = input as List<ActivitySummary>
                val activities = summaries.map { it.activity }
                // Builds one friend observable per activity, each querying that activity's friend
                // ids on the IO dispatcher.
                val friendObservables = activities.map { activity ->
                    val friendRepository = viewModel.friendRepository as FriendRepository
                    val friendManager = friendRepository.friendStore as FriendManager
                    val friendIds = activity.friendIds
                    // Keeps each friend's position so the results can be put back in the activity's order
                    val friendOrder = friendIds.associateWith { friendIds.indexOf(it) }
                    val friends = u2.r_2.T(u2.r_2.d0(friendManager.queries.selectByIds(friendIds)), Dispatchers.IO)
                    nc.b_2.a(ChainedSuspendFunction(1, friends, friendOrder), Dispatchers.IO)
                }
                // Merges every per-activity friend observable into one stream, so the reducer
                // receives all friend lists together.
                val combined = Va.d_2.c(
                    friendObservables.toTypedArray(),
                    SummaryCallbackAdapter(18, StateMapper(27)),
                    Va.b_2.a
                )
                viewModel.executeObservable(combined, M2.d_2.v, AsyncReducer(18))
                // A signed-in user gets a background load for the activities; otherwise the state
                // is only updated through StateMapper(28).
                if ((viewModel.userRepository as UserStore).isSignedIn()) {
                    viewModel.executeSingle(
                        o1.a_2.n(Dispatchers.IO, ViewModelTask(viewModel, activities, null, 26)),
                        AsyncReducer(20)
                    )
                } else {
                    viewModel.setState(StateMapper(28))
                }
                viewModel.updateActivities(activities)

                // Drive-away: the latest activity ended within the last day, has no run or lift
                // overrides, and has an "ignore" override longer than three minutes that ends
                // within a minute of the activity's end.
                val latest = activities.lastOrNull()
                // An empty list makes this false. Example: the latest activity ended at 10:05:30
                // two hours ago, and its only override is "ignore" from 10:00:00 to 10:05:00. That
                // lasts 300 s (over 180), and its end is 30 s from the activity's end (under 60),
                // so the result is true. Any "run" or "lift" override makes it false.
                val droveAway = latest != null &&
                    Duration.between(latest.end, Instant.now()) < Duration.ofDays(1L) &&
                    (g2_2.x(latest.segmentOverrides) as List<SegmentOverride>).let { overrides ->
                        overrides.none { it.type == "run" || it.type == "lift" } &&
                            overrides.any {
                                it.type == "ignore" &&
                                    it.end.epochSecond - it.start.epochSecond > 180L &&
                                    abs(it.end.epochSecond - latest.end.epochSecond) < 60L
                            }
                    }
                viewModel.setState(FlagStateUpdater(14, droveAway))
                viewModel.executeSingle(
                    o1.a_2.n(Dispatchers.Default, ActivityListTask(summaries, null, 1)),
                    AsyncReducer(17)
                )
                // The main-activity task is queued only when the holder has one; otherwise this
                // step is skipped.
                val mainActivity = (viewModel.mainActivityHolder as MainActivityHolder).mainActivity
                if (mainActivity != null) {
                    viewModel.executeSingle(
                        o1.a_2.n(Dispatchers.IO, ActionContinuation(activities, mainActivity, viewModel, null, 10)),
                        AsyncReducer(19)
                    )
                }
                val stats = summaries.map { it.stats }
                val runCount = stats.sumOf { it.runCount }
                val liftCount = stats.sumOf { it.liftCount }
                // Counts are summed over all summaries, so a single run anywhere makes
                // hasRecordedSegments true.
                val hasRecordedSegments = runCount > 0L || liftCount > 0L
                val last = activities.lastOrNull()
                // True only when no summary has a run or lift, and the last activity ended less
                // than a day ago from an Android-recorded source.
                val recentAndroidWithoutSegments = !hasRecordedSegments && last != null &&
                    Duration.between(last.end, Instant.now()) < Duration.ofDays(1L) &&
                    last.source == TrackSource.ANDROID
                // first() throws NoSuchElementException on an empty list, so kind 0 needs at least
                // one summary to reach the onboarding update.
                val first = activities.first()
                var resort: Resort? = null
                // The first resort id that resolves wins; if none resolves, the activity's own
                // coordinate is used.
                for (resortId in first.resortIds) {
                    val found = (viewModel.resortRepository as ResortRepository).getResort(resortId)
                    if (found != null) {
                        resort = found
                        break
                    }
                }
                val coordinate = if (resort != null) resort.toCoordinate() else first.coordinate()
                viewModel.setState(
                    OnboardingStateReducer(hasRecordedSegments, first, recentAndroidWithoutSegments, coordinate)
                )
                Unit
            }

            1 -> {
                // Kind 1 receives a preference key; only "pref_date_of_birth" triggers a refresh,
                // and null or any other key does nothing.
                val key = input as String?
                if (key == "pref_date_of_birth") {
                    viewModel.refreshDateOfBirth()
                }
                Unit
            }

            2 -> {
                val list = input as List<*>
                // Queues three IO loads over the same list, each with its own reducer, so their
                // results land in state independently.
                viewModel.executeSingle(
                    o1.a_2.n(Dispatchers.IO, LoadStateContinuation(viewModel, list, null, 0)),
                    AsyncReducer(12)
                )
                viewModel.executeSingle(
                    o1.a_2.n(Dispatchers.IO, LoadStateContinuation(viewModel, list, null, 1)),
                    AsyncReducer(8)
                )
                viewModel.executeSingle(
                    o1.a_2.n(Dispatchers.IO, ActivityListTask(list, null, 2)),
                    AsyncReducer(9)
                )
                Unit
            }

            3 -> {
                val passStatusManager = viewModel.passStatusManager
                val activities = input as List<Activity>
                // hasAccessResult, anyAccessible and anyUnlocked are all true exactly when the
                // user has a pass or at least one activity passes canAccess. For an empty list,
                // all five flags are false.
                val accessible = activities.map { passStatusManager.hasPass() || passStatusManager.canAccess(it) }
                val hasAccessResult = accessible.distinct().contains(true)
                val anyAccessible = activities.any { passStatusManager.hasPass() || passStatusManager.canAccess(it) }
                val anyRestricted = activities.any { passStatusManager.isRestricted(it) }
                // An activity counts as locked when there is no pass, it is recorded, its source
                // is not MANUAL, and it is not accessible. For example, a manual activity without
                // a pass is not locked, which makes this true.
                val anyNotLocked = activities.any {
                    !(!passStatusManager.hasPass() &&
                        it.isRecorded() &&
                        it.source != TrackSource.MANUAL &&
                        !passStatusManager.canAccess(it))
                }
                val anyUnlocked = activities.any { passStatusManager.hasPass() || passStatusManager.canAccess(it) }
                viewModel.setState(
                    SummaryStateUpdate(hasAccessResult, anyAccessible, anyRestricted, anyNotLocked, anyUnlocked)
                )
                Unit
            }

            4 -> {
                val activities = input as List<Activity>
                // An empty list leaves the state untouched.
                val first = activities.firstOrNull()
                if (first != null) {
                    viewModel.setState(ActivityReducer(25, first, viewModel))
                }
                Unit
            }

            5 -> {
                // The input must be an AccountEvent, or the cast throws ClassCastException.
                input as AccountEvent
                // After an account event, access is re-read first; then activity stats, daily
                // stats and the full load are refreshed in that order.
                val accessState = viewModel.passStatusManager.accessState()
                viewModel.setState(SummaryStateReducer(1, accessState))
                viewModel.loadActivityStats()
                viewModel.loadDailyStats()
                viewModel.loadAll(false)
                Unit
            }

            6 -> {
                val state = input as SummaryState
                val summaries = state.summaries
                // Only runs when the summaries value is an h0_2; any other value leaves
                // preferences and activities unchanged.
                if (summaries is h0_2) {
                    val activities = (summaries.c as Iterable<ActivitySummary>).map { it.activity }
                    val preferences = viewModel.preferences
                    val dismissed = preferences.sharedPreferences
                        .getStringSet("pref_dismissed_drive_away_activity_ids", emptySet()) ?: emptySet()
                    val ids = activities.map { it.id }
                    // plus builds a new set rather than changing the one returned by getStringSet,
                    // and ids already dismissed collapse into one entry.
                    val updated = dismissed + ids
                    val editor = preferences.sharedPreferences.edit()
                    editor.putStringSet("pref_dismissed_drive_away_activity_ids", updated)
                    // apply persists in the background, so the set is not guaranteed to be on disk
                    // when updateActivities runs.
                    editor.apply()
                    viewModel.updateActivities(activities)
                }
                Unit
            }

            7 -> {
                val map = input as Map<*, *>
                // Kind 7 passes the whole map to the state reducer.
                viewModel.setState(SummaryStateReducer(2, map))
                Unit
            }

            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of SummaryActions, verbatim (session 6, issue11; they wait for names no part supplies):
/*
            else -> {
                // Fallback for every other action: returns a copy with sync, sign-in, display
                // settings and current user re-read from their stores.
                val state = input as SummaryState
                val userStore = viewModel.userRepository as UserStore
                state.copy(
                    isSyncEnabled = userStore.isSyncEnabled(),
                    isSignedIn = userStore.isSignedIn(),
                    displaySettings = viewModel.preferences.displaySettings(),
                    currentUser = userStore.currentUser(),
                )
            }
*/
