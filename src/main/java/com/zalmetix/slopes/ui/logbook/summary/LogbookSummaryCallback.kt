package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.mvrx.Success
import com.zalmetix.slopes.db.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import app.util3.DescriptorFactory
import com.zalmetix.slopes.recording.processor.SegmentOverride
import java.time.Duration
import java.time.Instant
import kotlin.math.abs

/**
 * One callback type serves several subscriptions; kind selects the branch, and each branch casts
 * p1 to the payload type that subscription delivers, so a mismatched kind fails with a
 * ClassCastException. Kind 0 (the day's activities, loaded) fills the rode-with card: the friends
 * each activity was ridden with and, signed in, the day's stats with friends. A kind past 7 is the
 * state reducer of the user store's and settings' flags. Kind 2 loads the day's timeline and best times. Kind 0 also
 * raises the drive-away flag and loads the day's photos; kind 7 (the store's products) sets the season pass. Kind 0's other loads and kinds 1
 * and 3 to 6 have no body here.
 */
class LogbookSummaryCallback(
    private val viewModel: SummaryViewModel,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 ->
                kotlin.run {
                    @Suppress("UNCHECKED_CAST")
                    val activities: List<Activity> = p1 as List<Activity>
                    val friendRuns =
                        activities.map { activity ->
                            val friendIds = activity.rode_with
                            // Position of each friend in the activity's list, so results keep that order
                            viewModel.friendFacade.friendStore.sortFriendsByIds(friendIds)
                        }
                    viewModel.updateState { copy(friends = Success(friendRuns.flatten().distinctBy { it.id })) }
                    if (viewModel.userStore.isLoggedIn()) {
                        viewModel.execute(
                            rxSingle(Dispatchers.IO) { rodeWithStats(activities) },
                            SummaryStateReducer(12),
                        )
                    } else {
                        viewModel.dispatch(SummaryStateReducer2(2))
                    }
                    val hasRecentUnassigned =
                        activities.lastOrNull()?.let {
                            // A last activity that ended a day or more ago never raises the
                            // unassigned flag, however its overrides look.
                            if (Duration
                                    .between(it.recordEnd, Instant.now())
                                    .compareTo(Duration.ofDays(1)) >= 0
                            ) {
                                return@let false
                            }
                            val overrides: Iterable<SegmentOverride> = with(DescriptorFactory) { it.overrides.parseSegmentOverrides() }
                            // The flag needs no run or lift override at all, plus an ignore
                            // override longer than 180 seconds whose end is within 60 seconds of
                            // the recording end. For example, an ignore from 10:00:00 to 10:05:00
                            // on a recording ending 10:05:30 qualifies: 300 s long, 30 s off the
                            // end.
                            !overrides.any { o -> o.type == "run" || o.type == "lift" } &&
                                overrides.any { o ->
                                    o.type == "ignore" &&
                                        o.end.epochSecond - o.start.epochSecond > 180 &&
                                        abs(
                                            o.end.epochSecond -
                                                it.recordEnd.epochSecond,
                                        ) < 60
                                }
                        } == true
                    // The drive-away tip reads the flag.
                    viewModel.updateState { copy(showDriveAwayMessage = hasRecentUnassigned) }
                    // The day's photos (stored through
                    // SummaryStateReducer kind 11): each activity's recorded photo from the photo cache.
                    val uiCoordinator = viewModel.uiCoordinator
                    val scope = uiCoordinator.mainActivity
                    // The job is started only while a main activity is attached to the
                    // coordinator.
                    if (scope != null) {
                        viewModel.execute(rxSingle(Dispatchers.IO) { photos(activities) }, SummaryStateReducer(11))
                    }
                    Unit
                }
            // The day's activities, loaded: their timeline,
            // which the day overview charts, and the best times of their runs and climbs
            // (SummaryStatsLambda kind 1, here the timeline source's best times), which the stat
            // cards open the timeline at. The branch loads no map data
            // (setMetricsEnabled loads the map data).
            2 ->
                kotlin.run {
                    // One load serves both values.
                    val timeline = rxSingle(Dispatchers.IO) { viewModel.timelineDataSource.loadTimeline(viewModel.activityIds) }.cache()
                    viewModel.execute(timeline, SummaryStateReducer(0))
                    viewModel.execute(timeline.map { it.bestTimes }, SummaryStateReducer(1))
                    Unit
                }
            // The store's products: the season pass the trial card offers.
            7 ->
                kotlin.run {
                    val groups = p1 as Map<*, *>
                    viewModel.dispatch(SummaryModelUpdater(groups, 2))
                    Unit
                }
            1, 3, 4, 5, 6 -> throw IllegalArgumentException("LogbookSummaryCallback has no kind $kind")
            else ->
                kotlin.run {
                    // This branch returns the updated state instead of Unit, so it works as a
                    // reducer; it fills the fields from the user store and settings.
                    val state: SummaryState = p1 as SummaryState
                    state.copy(
                        isMarketingDemo = viewModel.userStore.isScreenshotAccount(),
                        isLoggedIn = viewModel.userStore.isLoggedIn(),
                        healthSource = viewModel.slopesSettings.healthSource,
                        addMeAsFriendUrl = viewModel.userStore.getInviteUrl(),
                    )
                }
        }

    /** Each activity that records a photo: its id and the photo cache's file of it (null when it cannot be unpacked). */
    private fun photos(activities: List<Activity>): List<Pair<String, java.io.File?>> =
        activities.mapNotNull { activity ->
            val imageFilename = activity.image_filename ?: return@mapNotNull null
            val gpsLogPath = activity.gps_log_path ?: return@mapNotNull null
            activity.id to viewModel.photoCacheManager.get(activity.id, imageFilename, gpsLogPath)
        }

    /**
     * The day's stats of the user and the friends who rode that day, ranked per stat type: the
     * server answers for the day of the first activity (a summary's activities share their day).
     */
    private suspend fun rodeWithStats(activities: List<Activity>): SummaryRodeWithStats =
        viewModel.friendFacade.fetchActivityStats(activities.first().id)
            .toSummaryRodeWithStats(viewModel.userStore.getUserId())
}
