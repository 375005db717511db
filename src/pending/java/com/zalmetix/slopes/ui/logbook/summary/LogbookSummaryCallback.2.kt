package com.zalmetix.slopes.ui.logbook.summary

import librarymembers.*
import account.state.DispatchLambda
import androidx.core.content.edit
import com.zalmetix.slopes.recording.processor.SegmentOverride
import app.activity2.ActivityPair
import data.HomeScreen
import data.centerCoordinate
import data.isOwnRecording
import geo.toCoordinate
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import app.mapsearch.FilterToggleHandler
import app.mapsearch.FlagStateReducer
import app.activity3.Activity2
import onboarding.MainActivityJob
import app.resorts.SyncWorkCoroutine
import app.factory.CoroutineAsync
import app.model.TrackSource

/**
 * One callback type serves several subscriptions; kind selects the branch, and each branch casts
 * p1 to the payload type that subscription delivers, so a mismatched kind fails with a
 * ClassCastException.
 */
// Parked (session 19, issue 10): kind 0's loads other than the rode-with friends and stats (lifts,
// stats, (session 24: photos moved into the build), the unassigned and live flags, the map viewport), which read an older generation of
// the summary's activities (ActivityPair, Activity2) and view model (o/p/k), and kinds 1 to 7; kind
// 0's rode-with lines and (session 20) the state reducer are in the built LogbookSummaryCallback. Verbatim, held
// under another name so it never clashes while it waits.
private class LogbookSummaryCallbackRest0(
    private val viewModel: SummaryViewModel,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 ->
                kotlin.run {
                    val slopesActivities: List<ActivityPair> = p1 as List<ActivityPair>
                    val activities: List<Activity2> = slopesActivities.map { it.activity }
                    val friendRuns =
                        activities.map { activity ->
                            val friendIds = activity.rodeWith
                            // Position of each friend in the activity's list, so results keep that order
                            val friendOrder = friendIds.associateWith { friendIds.indexOf(it) }
                            val friendQuery =
                                uc.o_2.d(viewModel.friendFacade.database.friendQueries.selectByIds(friendIds))
                            val friendRows = uc.o_2.b(friendQuery, Dispatchers.IO)
                            com.bumptech.glide.d_2.g(C2.d0_2(3, friendRows, friendOrder), Dispatchers.IO)
                        }
                    val activityDate =
                        (
                            Fa.d_2.c(
                                friendRuns.toTypedArray(),
                                ClusteredPin(
                                    15,
                                    SummaryStateReducer2(1),
                                ),
                                Fa.b_2.a,
                            )
                        )
                    viewModel.o(
                        activityDate,
                        C2.d_2.y,
                        SummaryStateReducer(10),
                    )
                    // (The rode-with stats, signed in or out, are in the built LogbookSummaryCallback.)
                    viewModel.saveFriendOrder(activities)
                    // (Session 24: the unassigned (drive-away) flag is in the built LogbookSummaryCallback's kind 0,
                    // and the activity-type breakdowns, SummaryStatsLambda kind 0 into SummaryStateReducer kind 9,
                    // are loaded by the built SummaryViewModel with the summaries.)
                    // (Session 24: the day's photos, MainActivityJob kind 7 into SummaryStateReducer kind 11, are
                    // loaded by the built LogbookSummaryCallback's kind 0; its own `photos` stands for
                    // MainActivityJob, which no file has.) The first commit's line:
                    // viewModel.p(CoroutineAsync.of(Dispatchers.IO, MainActivityJob(activities, scope, viewModel, null, 7)), SummaryStateReducer(11))
                    val actionSummaries = slopesActivities.map { it.summary }
                    // Totals are summed across all summaries, so a single run or lift anywhere
                    // disables live eligibility below.
                    val hasRun = (actionSummaries.sumOf { it.runCount } > 0) || (actionSummaries.sumOf { it.liftCount } > 0)
                    // Eligible only with no runs or lifts, and a last activity that ended under a
                    // day ago and was recorded on Android.
                    val isLiveEligible =
                        !hasRun &&
                            activities.lastOrNull()?.let {
                                Duration.between(it.recordEnd, Instant.now()).compareTo(Duration.ofDays(1)) < 0 &&
                                    it.source ==
                                    TrackSource.ANDROID
                            } == true
                    // first() throws on an empty list, so this branch requires at least one
                    // activity.
                    val firstActivity = activities.first()
                    val resort =
                        firstActivity.resortIds.firstNotNullOfOrNull { id ->
                            viewModel.resortStore.findResortEntity(id)
                        }
                    // With no resolvable resort, the viewport falls back to the activity's own
                    // center coordinate.
                    val mapViewport =
                        if (resort != null) resort.toCoordinate() else firstActivity.centerCoordinate()
                    viewModel.k(FilterToggleHandler(hasRun, firstActivity, isLiveEligible, mapViewport))
                    Unit
                }
            1 -> {
                kotlin.run {
                    val key = p1 as String
                    // Only this preference key triggers a change; other keys are ignored.
                    if (key == "pref_date_of_birth") {
                        viewModel.onDateOfBirthChanged()
                    }
                    Unit
                }
            }
            2 ->
                kotlin.run {
                    val activities: List<Activity2> = p1 as List<Activity2>
                    viewModel.p(CoroutineAsync.of(Dispatchers.IO, SummaryFetchLambda(viewModel, activities, null, 0)), SummaryStateReducer(4))
                    // (The timeline, SummaryFetchLambda kind 1 into SummaryStateReducer kind 0, and the
                    // best times, SummaryStatsLambda kind 1 into SummaryStateReducer kind 1, are loaded
                    // by the built LogbookSummaryCallback's kind 2.)
                    Unit
                }
            3 ->
                kotlin.run {
                    val accessController1 = viewModel.accessController
                    val activities: List<Activity2> = p1 as List<Activity2>
                    // distinct() then contains(true) gives the same result as any() over the same
                    // predicate.
                    val mapSource =
                        activities
                            .map {
                                accessController1.canRevert() ||
                                    accessController1.canShowBanner(
                                        it,
                                    )
                            }.distinct()
                            .contains(true)
                    val width =
                        activities.any {
                            accessController1.canRevert() ||
                                accessController1.canShowBanner(
                                    it,
                                )
                        }
                    val isHighlighted = activities.any { accessController1.canShowPrompt(it) }
                    val boardType =
                        activities.any {
                            // True unless the activity is the user's own non-manual recording
                            // while neither revert nor the banner applies; canRevert() is
                            // evaluated again for each activity.
                            !(
                                !accessController1.canRevert() &&
                                    it.isOwnRecording() &&
                                    it.source != TrackSource.MANUAL &&
                                    !accessController1.canShowBanner(
                                        it,
                                    )
                            )
                        }
                    val someoneElse: Boolean =
                        activities.any {
                            accessController1.canRevert() ||
                                accessController1.canShowBanner(
                                    it,
                                )
                        }
                    viewModel.k(FullBleedConfig(mapSource, width, isHighlighted, boardType, someoneElse))
                    Unit
                }
            4 ->
                kotlin.run {
                    val activities: List<Activity2> = p1 as List<Activity2>
                    // An empty list dispatches nothing.
                    activities.firstOrNull()?.let { latest ->
                        viewModel.k(
                            DispatchLambda(
                                6,
                                latest,
                                viewModel,
                            ),
                        )
                    }
                    Unit
                }
            5 ->
                kotlin.run {
                    val movieId: HomeScreen = p1 as HomeScreen
                    val iconViewData1 = viewModel.accessController.getPassStatus()
                    viewModel.k(
                        SummaryModelUpdater(
                            iconViewData1,
                            1,
                        ),
                    )
                    // The refreshing flag is cleared only after the status and content refreshes
                    // have been started.
                    viewModel.refreshStatus()
                    viewModel.refreshContent()
                    viewModel.updateRefreshing(false)
                    Unit
                }
            6 ->
                kotlin.run {
                    val aDrivenStateFlow: SummaryState = p1 as SummaryState
                    val summaries = aDrivenStateFlow.activities
                    // Only this variant of the activities value carries the loaded pairs; other
                    // states leave preferences untouched.
                    if (summaries is C2.u0_2) {
                        val activities: List<Activity2> = (summaries.b as Iterable<ActivityPair>).map { it.activity }
                        val dismissedIdsKey: String = "pref_dismissed_drive_away_activity_ids"
                        // A missing preference reads as an empty set, so the first dismissal still
                        // stores the ids.
                        val storedIds: Set<String> =
                            viewModel.slopesSettings.sharedPreferences
                                .getStringSet(
                                    dismissedIdsKey,
                                    emptySet(),
                                ) ?: emptySet()
                        // Ids already stored are kept and duplicates collapse in the set, so
                        // dismissals accumulate instead of replacing earlier ones.
                        val kotlinVersion: Set<String> =
                            storedIds + activities.map { it.id }
                        // A fresh set is written rather than the instance returned by
                        // getStringSet, which SharedPreferences does not allow callers to modify.
                        viewModel.slopesSettings.sharedPreferences.edit { putStringSet(dismissedIdsKey, kotlinVersion) }
                        viewModel.saveFriendOrder(activities)
                    }
                    Unit
                }
            // (Session 24: kind 7, the store's products, is in the built LogbookSummaryCallback.)
            // (The else branch, the state reducer, is in the built LogbookSummaryCallback.)
            else -> Unit
        }
}
