/*
 * Each case of the `when` below is a small callback picked by the integer kind. It casts its
 * captured value and the call's single input to the types that case expects. It then returns
 * either a new value (a copied state, a File, a formatted string, a time span, a predicate result)
 * or Unit after a side effect. Cases that take an MvRx-style state return a `copy()` of it and
 * leave the input untouched, so they work as reducers. The others act on views, builders,
 * databases or repositories. A kind without its own case runs the last branch.
 */
package app.export

import android.util.Log
import app.activity.Action
import app.activity.ActionMapping
import com.airbnb.mvrx.Success
import app.bridge2.withState
import app.colors.ColorFormatter
import app.database.Database
import app.datastore.CorruptionException
import app.db.Activity
import app.db.ActivityAdapters
import app.db.Friend
import app.dispatch2.CompareRunsState
import app.dispatch2.PlaybackMode
import app.edit.ConditionSelection
import app.edit.EditActivityState
import app.edit.SelectFriendsDialog
import app.edit.SelectFriendsState
import app.edit.SplitChange
import app.files.FileUtils
import app.health.HealthConnectRepository
import app.healthclient.PackageChecker
import app.lifecycle.LifecycleEvent
import app.location.BarometerReading
import app.location.ModeStats
import app.logging.AppLog
import app.records.SnowSurface
import app.records.TrackSource
import app.records.UserInfo
import app.room.BindArgs
import app.room.BoundStatement
import app.room.CallbackDelegate
import app.sessions.SessionDataHolder
import app.sessions.SessionStore
import app.texts.TextFormatter
import app.timeline.toTimeSpans
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.ui.logbook.compare.CarouselPagerAdapter
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment.CarouselPosition
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import com.zalmetix.slopes.ui.logbook.summary.ActivityTypeValueItem_
import com.zalmetix.slopes.ui.logbook.summary.MinuteDurationText
import com.zalmetix.slopes.ui.logbook.summary.overall.SummaryTimeSpentItem
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.google.android.gms.internal.measurement.C1_2
import db.sqlite.SqlStatement
import java.io.File

// Parked kinds 0, 2, 3, 4, 5, 6, 7, 10, 12, 13, 14, 16, 17, 18, 19, 20, 21, 28 of LambdaFunction (session 6, issue11; session 30 moved 8, 9, 11, 15, 23,
// 24, 25, 26 into the build): no caller in the tree constructs them, or they wait for names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class LambdaFunctionRest0(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Casts are not checked against the kind: a captured value or input of the wrong type for the
     * chosen kind throws ClassCastException at the first cast of that case.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        0 -> run {
            // Kind 0 sets the KML description to credit the app and, for the three import sources,
            // to name the tracker the activity was first recorded with.
            val activity = captured as Activity
            val builder = input as KmlBuilder

            builder.setDescription (when (activity.source) {
                TrackSource.IMPORT_GARMIN -> {
                    // A null sourceDevice gives an empty suffix; otherwise the device name is
                    // prefixed with a space so it reads as a separate word after the tracker name.
                    val device = activity.sourceDevice?.let { " $it" } ?: ""
                    "Created By: Peakline https://peakline.example, originally tracked with Garmin$device https://connect.garmin.com"
                }
                TrackSource.IMPORT_SKIZ -> {
                    "Created By: Peakline https://peakline.example, originally tracked with Ski Tracks https://skitracks.com"
                }
                TrackSource.IMPORT_IKON -> {
                    "Created By: Peakline https://peakline.example, originally tracked with the IKON Pass App https://www.ikonpass.com/en/app"
                }
                else -> {
                    "Created By: Peakline https://peakline.example"
                }
            })
            Unit
        }
        2 -> run {
            // Kind 2 copies the captured file into the given directory under its own file name and
            // returns the destination File.
            val file = captured as File
            val exportDir = input as File

            File(exportDir, file.name).also { FileUtils.copyFile(file, it) }
        }
        3 -> run {
            // Kind 3 applies one CompareRunsState delivery to the compare screen: carousels, list,
            // avatars and a pending compare user.
            val fragment = captured as CompareRunsFragment
            val state = input as CompareRunsState

            val compareLocations = state.friendLocationData
            val friends = state.friends
            val topItemIndex = state.topItemIndex
            val compareTimelineData = state.compareTimelineData

            // View updates run only while the fragment has a binding; the pending compare user
            // further down is handled even when the binding is null.
            fragment.viewBinding?.let {
                val binding = it as FragmentCompareRunsBinding
                val compareRunsBottomTrackMap = binding.compareRunsBottomTrackMap
                val compareRunsTopTrackMap = binding.compareRunsTopTrackMap

                (state.mapData as? Success)?.value?.also { mapData ->
                    if (compareRunsTopTrackMap.adapter == null) {
                        compareRunsTopTrackMap.adapter = CarouselPagerAdapter(fragment, mapData.mappableActions.size, CarouselPosition.TOP)
                        fragment.scrollPagerToPosition(state.startItemIndex, compareRunsTopTrackMap, false)
                    }
                }

                val compareMapData = state.compareMapData
                // The bottom carousel waits for both the compare map and the compare timeline,
                // because its first index is chosen from the compare timeline.
                if (compareMapData is Success && compareTimelineData is Success) {
                    val mapData = compareMapData.value
                    if (compareRunsBottomTrackMap.adapter == null) {
                        compareRunsBottomTrackMap.adapter = CarouselPagerAdapter(fragment, mapData.mappableActions.size, CarouselPosition.BOTTOM)

                        // Try to match time on hill
                        val timelineData = state.timelineData
                        val index = if (timelineData is Success) {
                            val timeSpans = timelineData.value.timelineItems.toTimeSpans()
                            if (topItemIndex < timeSpans.size) {
                                val timespan = timeSpans[topItemIndex]
                                // Picks the first compare span that contains the top span's start,
                                // contains its end, or contains the whole span. Example: top
                                // 100..200 against compare 150..250 matches on the end test, while
                                // a compare span 120..180 lying wholly inside the top span passes
                                // none of the three tests.
                                val compareIndex = compareTimelineData.value.timelineItems.toTimeSpans().indexOfFirst { compareTimespan ->
                                    (compareTimespan.start <= timespan.start && compareTimespan.end >= timespan.start) ||
                                            (compareTimespan.start <= timespan.end && compareTimespan.end >= timespan.end) ||
                                            (compareTimespan.start <= timespan.start && compareTimespan.end >= timespan.end)
                                }
                                // indexOfFirst gives -1 when no span matches, so the index is
                                // clamped to 0, the same value used when the top index is past the
                                // timeline or the main timeline is not loaded.
                                maxOf(0, compareIndex)
                            } else {
                                0
                            }
                        } else {
                            0
                        }

                        // The bottom pager is scrolled with true as the last argument, where the
                        // top pager's first scroll passes false.
                        fragment.scrollPagerToPosition(index, compareRunsBottomTrackMap, true)

                        // Set user info
                        val compareUser = state.compareUser
                        binding.compareAvatarImageView.loadAvatar(compareUser.avatarUrl, compareUser.initials, compareUser.hasPremium, AvatarImageView.Accessory.PREMIUM_STATUS)
                    }
                }

                // The epoxy list is rebuilt on every state delivery, whether or not either
                // carousel changed.
                binding.recyclerView.requestModelBuild()

                val user = state.user
                // A blank user id skips loading the signed-in user's avatar.
                if (user.id.isNotBlank()) {
                    binding.avatarImageView.loadAvatar(user.avatarUrl, user.initials, user.hasPremium, AvatarImageView.Accessory.PREMIUM_STATUS)
                }
            }

            // Apply a pending compare user once friends and their locations are loaded
            if (friends is Success && compareLocations is Success) {
                val viewModel = fragment.viewModel
                // sourceId is read and cleared in one step, so a requested compare user is tried
                // on one delivery only. If that friend is missing or has no activities, the
                // request is dropped rather than retried.
                val sourceId = viewModel.sourceId.also { viewModel.sourceId = null }

                if (sourceId != null) {
                    val friend = friends.value.firstOrNull{ it.id == sourceId }
                    val compareUserLocation = compareLocations.value[sourceId]?.activities?.isNotEmpty() ?: false

                    if (friend != null && compareUserLocation) {
                        // The friend is applied through withState, so StateFunction kind 6
                        // receives the current state along with the friend and the fragment.
                        withState(fragment.viewModel, StateFunction(6, friend, fragment))
                    }
                }
            }
            Unit
        }
        4 -> run {
            // Kind 4 is a reducer that returns a copy of the state with the given playback mode.
            val mode = captured as PlaybackMode
            val state = input as CompareRunsState
            state.copy(playbackMode = mode)
        }
        5 -> run {
            // Kind 5 turns a friend into the compare user. Fields that Friend does not carry are
            // filled with empty strings and false, and the display value comes from
            // C1_2.P(friend).
            val friend = captured as Friend
            val state = input as CompareRunsState
            state.copy(
                    compareUser = UserInfo(
                            friend.id,
                            false,
                            friend.avatar,
                            "",
                            "",
                            C1_2.P(friend),
                            "",
                            friend.hasPremium,
                            false,
                            false,
                            false,
                            false
                    )
            )
        }
        6 -> run {
            // Kind 6 returns the time span under a carousel's current index, pairing the top index
            // with the main timeline or the bottom index with the compare timeline. It returns
            // null while that timeline is not loaded or when the index is past its end. Example:
            // three spans and index 3 give null.
            val state = captured as CompareRunsState
            val carouselPosition = input as CarouselPosition
            val activeIndex = if (carouselPosition == CarouselPosition.TOP) state.topItemIndex else state.bottomItemIndex
            val timelineData = if (carouselPosition == CarouselPosition.TOP) state.timelineData else state.compareTimelineData
            if (timelineData is Success) {
                val timeSpans = timelineData.value.timelineItems.toTimeSpans()
                when {
                    timeSpans.size > activeIndex -> {
                        timeSpans[activeIndex]
                    }
                    else -> null
                }
            } else {
                null
            }
        }
        7 -> run {
            // Kinds 7 and 17 both pass the integer input to the captured formatter and return its
            // output.
            val formatter = captured as ColorFormatter
            formatter.format(input as Int)
        }
        10 -> run {
            // Kind 10 toggles one snow condition in the loaded selection list; while conditions
            // are not loaded the state is returned unchanged.
            val condition = captured as SnowSurface
            val state = input as EditActivityState
            val conditions = state.conditions
            if (conditions is Success) {
                val selected = conditions.value.filter { it.selected }

                // No more than four conditions may be selected
                if (selected.any { it.condition == condition } || selected.size < 4) {
                    // Add or remove condition from selected list
                    state.copy(
                            conditions = Success(
                                    conditions.value.map { selection ->
                                        if (selection.condition == condition) {
                                            // Only the tapped entry is rebuilt with its flag
                                            // inverted; every other entry is reused as it is in
                                            // the new list.
                                            ConditionSelection(selection.condition, !selection.selected)
                                        } else {
                                            selection
                                        }
                                    }
                            )
                    )
                } else {
                    state
                }
            } else {
                state
            }
        }
        12 -> run {
            // Kind 12 reports the chosen friend ids to the dialog's listener. The ids are null
            // rather than empty when friends have not loaded, and the case returns null instead of
            // Unit when no listener is set.
            val selectFriendsDialog = captured as SelectFriendsDialog
            val state = input as SelectFriendsState
            val friends = state.friends
            val selected = if (friends is Success) {
                friends.value.filter { it.selected }.map { it.friend.id }
            } else {
                null
            }
            val listener = (selectFriendsDialog.listener)

            if (listener != null) {
                listener.onFriendsSelected(selectFriendsDialog.viewModel.value.activityId, selected)
                Unit
            } else {
                null
            }
        }
        13 -> run {
            // Kind 13 is a predicate: true when the mapping's id equals the actionId of the
            // split's original item; if that item is not an Action, the id is compared with null.
            val original = (captured as SplitChange).originalItem
            val action = input as ActionMapping
            action.id == (original as? Action)?.actionId
        }
        14 -> run {
            // Kind 14 moves the third guideline to the graph position of the stats' timestamp. It
            // also moves the map to the same stats when a listener exists; that listener is cast
            // to TimelineEditorFragment, so any other listener type throws.
            val view = captured as TimelineEditorScrollView
            val modeStats = input as ModeStats
            val binding = view.binding
            val preferredStat = modeStats.timestamp
            val statsPosition = binding.statsGraph.positionOf(preferredStat)

            binding.thirdGuideline.setGuidelineBegin(com.bumptech.glide.d_2.L(statsPosition))
            view.listener?.let { listener ->
                (listener as TimelineEditorFragment).mapController?.updateLocation(modeStats)
            }
            Unit
        }
        16 -> run {
            // Kind 16 adds one bar model per breakdown, in the order of summary.breakdowns. Each
            // model id is built from the breakdown's hashCode, so equal breakdowns produce equal
            // ids.
            val summary = captured as SummaryTimeSpentItem
            val controller = input as EpoxyController

            summary.breakdowns.forEach { breakdown ->
                val barItem = ActivityTypeValueItem_().apply {
                    id("breakdown-${breakdown.hashCode()}")
                    actionType(breakdown.actionType)
                    sportType(breakdown.sportType)
                    equipmentType(breakdown.equipmentType)
                    durationText(MinuteDurationText(breakdown.duration))
                }
                controller.add(barItem)
            }
        }
        17 -> run {
            val formatter = captured as TextFormatter
            formatter.format(input as Int)
        }
        18 -> run {
            // Kind 18 stores the opened Database on the captured callback delegate.
            val dbConfig = captured as CallbackDelegate
            dbConfig.database = input as Database
            Unit
        }
        19 -> run {
            // Kind 19 wraps the raw statement in a BoundStatement and hands it to the captured
            // LambdaFunction.
            val last = captured as LambdaFunction
            val statement = input as SqlStatement
            last(BoundStatement(statement))
            Unit
        }
        20 -> run {
            // Kind 20 binds positions 1 through args.count, using the 1-based numbering of SQL
            // placeholders. A type code outside 1..5 leaves that position unbound, and a missing
            // text or blob for codes 4 or 5 throws IllegalArgumentException from requireNotNull.
            val args = captured as BindArgs
            val prepared = input as SqlStatement

            // Type codes: 1 null, 2 long, 3 double, 4 text, 5 blob
            for (i in 1..args.count) {
                when (args.types[i]) {
                    1 -> prepared.bindNull(i)
                    2 -> prepared.bindLong(i, args.longs[i])
                    3 -> prepared.bindDouble(args.doubles[i], i)
                    4 -> prepared.bindText(i, requireNotNull(args.texts[i]))
                    5 -> prepared.bindBlob(i, requireNotNull(args.blobs[i]))
                }
            }
        }
        21 -> run {
            // Kind 21 ignores the event's contents and, on every lifecycle event, publishes the
            // current SDK status for a fixed package to availabilySubject.
            val repo = captured as HealthConnectRepository
            val next = input as LifecycleEvent
            repo.availabilySubject.onNext(PackageChecker.sdkStatus(repo.application, "com.google.android.apps.healthdata"))
        }
        28 -> run {
            // Kind 28 handles a corrupted session store: it logs a warning with the exception,
            // then returns a holder built from dataStore.create(null) with its other two fields
            // null.
            val sessionDataStore = captured as SessionStore
            val ex = input as CorruptionException
            Log.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
            SessionDataHolder(
                    sessionDataStore.dataStore.create(null),
                    null,
                    null
            )
        }
        // LambdaFunction's else (session 14): any kind without its own case ran the barometer branch; no caller
        // builds one, and ActivityAdapters holds no baselineAltitude/referenceTimestamp/referencePressure.
        else -> run {
            // Only accuracy levels 2 and 3 are used: such a reading becomes the new baseline
            // altitude. Any other level logs a warning and clears the baseline together with the
            // reference timestamp and pressure, so no earlier reference remains.
            val activityFactory = captured as ActivityAdapters
            val reading = input as BarometerReading
            val accuracy = reading.accuracy
            val level = accuracy.value

            if (level == 3 || level == 2) {
                activityFactory.baselineAltitude = reading.altitude
            } else {
                AppLog.log.warn("Inaccurate barometer reading ${accuracy.name}. Resetting.")
                activityFactory.baselineAltitude = null
                activityFactory.referenceTimestamp = null
                activityFactory.referencePressure = null
                AppLog.log.info("Barometer altitude corrector reset")
            }
            Unit
        }
        }
    }
}
