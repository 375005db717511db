/*
 * Runs one of nineteen unrelated background jobs through a single suspending-lambda class, chosen
 * by caseIndex: the jobs write preferences, encode exports, assemble an activity edit result,
 * import files from URIs, turn map pins into region shapes, push contour tiles, start layer jobs,
 * pick export files, look up resorts, save a share image, check segment timing and build resort
 * visit items. A constructor captures up to three values and a case index. When the lambda is
 * called, invoke first calls create to make a fresh instance bound to the caller's completion,
 * then runs invokeSuspend on it. For cases 0, 7, 14 and 16 the lambda's first argument becomes
 * firstArg. Each branch casts the captured values to the types that branch expects and returns its
 * result directly, without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.activity

import librarymembers.*
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.airbnb.mvrx.Success
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.maps.CanonicalTileID

import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.time.Instant

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

import attachments.AttachmentViewModel
import contours.ContourSource
import data.Action
import data.Activity
import data.Day
import app.db.Resort
import days.DayViewModel
import days.ResortVisitItem
import detection.SegmentDetector
import detection.SegmentTiming
import edit.ActivityDetails
import app.edit.EditActivityState
import app.edit.EditActivityViewModel
import edit.EditResult
import edit.OverrideSplit
import edit.SelectableEntry
import edit.SelectableLabel
import edit.TimeGap
import events.EventEmitter
import export.ExportData
import export.ExportFormat
import export.ExportWriter
import export.KmlContent
import files.Dismiss
import files.FileImportModel
import files.ImportState
import files.NavigateTo
import formatting.ResortFormatter
import importing.UriImporter
import layers.LayerManager
import layers.LayerUpdate
import mapping.MapLayerController
import merging.ActionMerger
import model.ActionOrigin
import model.ActionType
import model.ResortVisit
import observers.StateObserver
import regions.MapViewModel
import regions.Pin
import app.map3.Region
import app.map3.RegionIndex
import regions.RegionType
import resorts.ResortArgs
import segments.AbstractSegment
import segments.Segment
import sharing.ShareImportModel
import sorting.IndexedComparator
import storage.ExportFileStore
import time.DurationMath
import timing.SegmentDurations
import tracks.TrackReadException
import tracks.TrackReader
import trips.TripImportModel
import updates.StateUpdate
import xml.XmlBuilder

/**
 * Shared coroutine body for several suspending blocks; [caseIndex] selects which block runs.
 */
class ActionContinuation private constructor(
    private val caseIndex: Int,
    private var firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Case 16 constructor: the value goes in secondArg, the key in thirdArg, and firstArg stays
     * null until create fills it with the preferences being edited.
     */
    constructor(key: Preferences.Key<*>, value: Long?, completion: Continuation<Any?>?) :
        this(16, null, value, key, completion)

    /**
     * General constructor taking all three captured values. Its parameter order differs from the
     * primary constructor's, which puts caseIndex first.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        this(caseIndex, firstArg, secondArg, thirdArg, completion)

    /**
     * Leaves firstArg null. Cases 0, 7 and 14 use it because their firstArg comes later from the
     * lambda argument that create receives.
     */
    constructor(secondArg: Any?, thirdArg: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        this(caseIndex, null, secondArg, thirdArg, completion)

    /**
     * Makes the per-call copy that invoke runs, so captured values are never shared between calls.
     * Only cases 0, 7, 14 and 16 keep the incoming value, storing it in firstArg. Every other case
     * ignores it and copies all three captured values unchanged.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Widened so it can be handed to the constructors, which take Continuation<Any?>.
        val continuation = completion as Continuation<Any?>
        when (caseIndex) {
            0 -> {
                // Case 0 expects the value to be the MutablePreferences that invokeSuspend edits.
                val created = ActionContinuation(this.secondArg, this.thirdArg, continuation, 0)
                created.firstArg = value
                return created as Continuation<Unit>
            }

            // Cases like this one have their inputs fixed at construction, so the lambda argument
            // is discarded.
            1 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 1) as Continuation<Unit>

            2 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 2) as Continuation<Unit>

            3 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 3) as Continuation<Unit>

            4 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 4) as Continuation<Unit>

            5 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 5) as Continuation<Unit>

            6 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 6) as Continuation<Unit>

            7 -> {
                // Case 7 expects the incoming value to be the CoroutineScope that its layer jobs
                // are launched in.
                val created = ActionContinuation(this.secondArg, this.thirdArg, continuation, 7)
                created.firstArg = value
                return created as Continuation<Unit>
            }

            8 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 8) as Continuation<Unit>

            9 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 9) as Continuation<Unit>

            10 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 10) as Continuation<Unit>

            11 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 11) as Continuation<Unit>

            12 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 12) as Continuation<Unit>

            13 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 13) as Continuation<Unit>

            14 -> {
                // Case 14 expects the incoming value to be the Segment under test.
                val created = ActionContinuation(this.secondArg, this.thirdArg, continuation, 14)
                created.firstArg = value
                return created as Continuation<Unit>
            }

            15 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 15) as Continuation<Unit>

            16 -> {
                // The key and value are cast back to their types so the dedicated constructor can
                // rebuild the same layout, with the key in thirdArg and the value in secondArg.
                val created = ActionContinuation(
                    this.thirdArg as Preferences.Key<*>,
                    this.secondArg as Long?,
                    continuation
                )
                // The preferences being edited arrive as the lambda argument.
                created.firstArg = value
                return created as Continuation<Unit>
            }

            17 -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 17) as Continuation<Unit>

            else -> return ActionContinuation(this.firstArg, this.secondArg, this.thirdArg, continuation, 18) as Continuation<Unit>
        }
    }

    /**
     * Entry point used when this object is called as a two-argument function. The second argument
     * must be a Continuation, because the cast to it throws otherwise. The block starts with a
     * successful Unit result, so no branch sees a failure on this path.
     */
    override fun invoke(obj: Any?, continuation: Any?): Any? {
        val outcome = (create(obj, continuation as Continuation<*>) as ActionContinuation).invokeSuspend(
            Result.success(Unit)
        )
        // For case 12, invoke returns true rather than the block's outcome. That block also
        // returns true itself, so the two agree.
        return if (caseIndex == 12) true else outcome
    }

    /**
     * Each branch calls getOrThrow before its real work, so a failed Result passed in is rethrown
     * and nothing is changed. No branch returns a suspension marker, so a single call runs the
     * block to completion.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.caseIndex) {
            0 -> {
                // Case 0 sets a preference to the captured value, or deletes it.
                val key = this.thirdArg as Preferences.Key<Any>
                val preferences = this.firstArg as MutablePreferences
                result.getOrThrow()
                val value = this.secondArg
                // A null captured value removes the key instead of storing null, so later reads
                // find the key absent.
                if (value != null) {
                    preferences[key] = value
                } else {
                    preferences.remove(key)
                }
                return Unit
            }

            // Case 1 encodes the export data in the format held in firstArg. The thirdArg
            // formatter is only passed to the GPX and KML writers.
            1 -> {
                val itemFormatter = this.thirdArg as Function1<Any?, Any?>
                val exportData = this.secondArg as ExportData
                result.getOrThrow()
                return when (this.firstArg as ExportFormat) {
                    // GeoJSON output is a FeatureCollection map with one feature per item, built
                    // from that item's points with a null third argument, and then JSON-encoded.
                    ExportFormat.GEOJSON -> {
                        val items = exportData.items
                        ExportWriter.json.encode(
                            mapOf(
                                "type" to "FeatureCollection",
                                "features" to items.map { item -> ExportWriter.featureFor(item, item.points, null) }
                            )
                        )
                    }

                    // GPX route and GPX track share one writer and differ only in the boolean
                    // flag, which is false here and true for tracks.
                    ExportFormat.GPX_ROUTE -> ExportWriter.gpx(exportData.name, exportData.items, false, itemFormatter)

                    ExportFormat.GPX_TRACK -> ExportWriter.gpx(exportData.name, exportData.items, true, itemFormatter)

                    // KML is built as an XML tree with a "kml" root from KmlContent, then
                    // serialized with the writer's shared print options.
                    ExportFormat.KML -> {
                        val name = exportData.name
                        val items = exportData.items
                        XmlBuilder.build(
                            14,
                            KmlContent(name, items, itemFormatter, 0),
                            "kml"
                        ).toXml(ExportWriter.printOptions)
                    }
                }
            }

            // Case 2 turns an EditActivityState into an EditResult. The details, resorts and
            // labels must already be Success, or the casts throw ClassCastException. Entries may
            // still be loading.
            2 -> {
                val viewModel = this.secondArg as EditActivityViewModel
                result.getOrThrow()
                val state = this.firstArg as EditActivityState
                val details = (state.details as Success<*>).invoke() as ActivityDetails
                val selectedResorts = ((state.resorts as Success<*>).invoke() as Iterable<SelectableResort>)
                    .filter { it.selected }
                    .map { it.resort }
                // resortIds and resortNames are filled in step, with one name per id.
                val resortIds = ArrayList<String>()
                val resortNames = ArrayList<String>()
                var displayNames: List<String> = emptyList()
                // With no resort selected, one fixed id string is stored along with a name taken
                // from the view model's string resources. The same id string is matched in the
                // last branch of this method.
                if (selectedResorts.isEmpty()) {
                    resortIds.add("00000000-0000-0000-0000-000000000000")
                    resortNames.add(viewModel.strings.getString(2132018893))
                } else {
                    resortIds.addAll(selectedResorts.map { it.id })
                    resortNames.addAll(selectedResorts.map { ResortFormatter.format(it, viewModel.nameFormat) })
                    // Display names come only from visible stored resorts matching the selected
                    // ids, skipping null names and duplicates. They stay empty when nothing is
                    // selected.
                    displayNames = (viewModel.resortRepository as ResortRepositoryImpl).findByIds(resortIds)
                        .filter { it.visible }
                        .mapNotNull { it.displayName }
                        .distinct()
                }
                // a single shared display name replaces the individual resort names
                val names = if (displayNames.size == 1) listOf(displayNames.first()) else resortNames

                // A gap is computed only when both a Context and an insertion time exist.
                // Otherwise gap is null and the activity keeps its own end.
                val context = this.thirdArg as Context?
                val insertionTime = state.insertionTime
                val gap: TimeGap? = if (context != null && insertionTime != null) {
                    val activity = viewModel.activity
                    // Missing segment lists count as empty. Both lists are sorted before the
                    // first-match and last-match searches below depend on their order.
                    val segments = (ActivitySegments.loadRecordedSegments(activity, context) ?: emptyList())
                        .sortedWith(IndexedComparator(13))
                    val pausedSegments = (ActivitySegments.loadPausedSegments(activity, context) ?: emptyList())
                        .sortedWith(IndexedComparator(14))

                    // last segment starting before the insertion time and first one starting at or after it
                    val previous = segments.lastOrNull { (it as AbstractSegment).startTime() < insertionTime }
                    val next = segments.firstOrNull { (it as AbstractSegment).startTime() >= insertionTime }

                    // The gap start moves back to the previous segment's start only when that
                    // start lies more than 10800 seconds (3 hours) before the insertion time.
                    // Example: a start at 09:00 and an insertion at 13:00 are 14400 s apart, so
                    // gapStart becomes 09:00. At 11:00 the times are only 7200 s apart, so
                    // gapStart stays at the insertion time.
                    var gapStart = insertionTime
                    if (previous != null) {
                        val previousSegment = previous as AbstractSegment
                        val sincePrevious = Duration.between(previousSegment.startTime(), insertionTime)
                        if (DurationMath.toSeconds(sincePrevious) > 10800.0) {
                            gapStart = previousSegment.startTime()
                        }
                    }

                    // The gap end moves to the next segment's start only when
                    // SegmentDurations.secondsFrom for that segment and the insertion time exceeds
                    // the same 10800-second limit.
                    var gapEnd = insertionTime
                    if (next != null) {
                        val nextSegment = next as AbstractSegment
                        if (SegmentDurations.secondsFrom(nextSegment, insertionTime, "between(...)") > 10800.0) {
                            gapEnd = nextSegment.startTime()
                        }
                    }

                    // move the gap end back one second when the two bounds are less than two seconds apart
                    if (DurationMath.toSeconds(Duration.between(gapStart, gapEnd)) < 2.0) {
                        gapEnd = gapEnd.minusSeconds(1L)
                    }
                    // Example: when neither bound moved, start and end both equal the insertion
                    // time, so 0 < 2 and the end becomes one second before it. Only segments
                    // starting at or after the final gap end are carried into the TimeGap.
                    val segmentsAfter = segments.filter { (it as AbstractSegment).startTime() >= gapEnd }
                    val pausedAfter = pausedSegments.filter { (it as AbstractSegment).startTime() >= gapEnd }
                    TimeGap(gapStart, gapEnd, segmentsAfter, pausedAfter)
                } else {
                    null
                }

                val entries = state.entries
                // Entries that are not loaded yet give an empty id list instead of a failed cast.
                val entryIds = if (entries is Success<*>) {
                    (entries.invoke() as Iterable<SelectableEntry>)
                        .filter { it.selected }
                        .map { it.entry.id }
                } else {
                    emptyList()
                }
                val title = details.title
                val type = details.type
                val visibility = details.visibility
                // Only the selected labels are kept, in their listed order.
                val labels = ((state.labels as Success<*>).invoke() as Iterable<SelectableLabel>)
                    .filter { it.selected }
                    .map { it.label }
                val activity = viewModel.activity
                // The update copies the activity's stored statistics unchanged. When there is a
                // gap, its end becomes the gap start, so the edited activity stops where the
                // inserted period begins.
                val update = ActivityUpdate(
                    title,
                    type,
                    visibility,
                    entryIds,
                    labels,
                    resortIds,
                    names,
                    null,
                    activity.timeZone,
                    activity.lastModified,
                    activity.start,
                    if (gap != null) gap.start else activity.end,
                    activity.distance,
                    activity.verticalDrop,
                    activity.topSpeed,
                    activity.peakAltitude,
                    activity.averageSpeed,
                    activity.duration
                )

                val recordedActions = state.actions
                val actionEdits = state.actionEdits
                // Recorded actions are merged with the user's edits only when recorded actions
                // exist. When they don't, both actions and overrides end up null.
                val mergedActions = if (recordedActions != null) {
                    ActionMerger.apply(recordedActions, actionEdits)
                } else {
                    null
                }
                val actions: List<Action>? = if (mergedActions != null) {
                    // Each merged action becomes a bare Action with only the id, start, end and
                    // type filled from the record, converting epoch seconds to Instants. Every
                    // other field is zero, empty or null. LiftAction maps to LIFT, RunAction to
                    // RUN, AscentAction to USER_ASCENT and OtherAction to UNKNOWN. Any other
                    // record is dropped, and the result is sorted.
                    mergedActions.mapNotNull { recorded ->
                        when (recorded) {
                            is LiftAction -> Action(
                                recorded.id,
                                0.0,
                                0.0,
                                0.0,
                                0L,
                                ActionOrigin.UNKNOWN,
                                "",
                                0.0,
                                null,
                                0.0,
                                Instant.ofEpochSecond(recorded.endEpoch),
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                Instant.ofEpochSecond(recorded.startEpoch),
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                null,
                                ActionType.LIFT,
                                emptyList(),
                                0.0,
                                0.0
                            )

                            is RunAction -> Action(
                                recorded.id,
                                0.0,
                                0.0,
                                0.0,
                                0L,
                                ActionOrigin.UNKNOWN,
                                "",
                                0.0,
                                null,
                                0.0,
                                Instant.ofEpochSecond(recorded.endEpoch),
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                Instant.ofEpochSecond(recorded.startEpoch),
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                null,
                                ActionType.RUN,
                                emptyList(),
                                0.0,
                                0.0
                            )

                            is AscentAction -> Action(
                                recorded.id,
                                0.0,
                                0.0,
                                0.0,
                                0L,
                                ActionOrigin.UNKNOWN,
                                "",
                                0.0,
                                null,
                                0.0,
                                Instant.ofEpochSecond(recorded.endEpoch),
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                Instant.ofEpochSecond(recorded.startEpoch),
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                null,
                                ActionType.USER_ASCENT,
                                emptyList(),
                                0.0,
                                0.0
                            )

                            is OtherAction -> Action(
                                recorded.id,
                                0.0,
                                0.0,
                                0.0,
                                0L,
                                ActionOrigin.UNKNOWN,
                                "",
                                0.0,
                                null,
                                0.0,
                                Instant.ofEpochSecond(recorded.endEpoch),
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                Instant.ofEpochSecond(recorded.startEpoch),
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                null,
                                ActionType.UNKNOWN,
                                emptyList(),
                                0.0,
                                0.0
                            )

                            else -> null
                        }
                    }.sortedWith(IndexedComparator(11))
                } else {
                    null
                }

                // Overrides describe the activity as a list of typed time ranges, with "ignore"
                // ranges covering time outside any action.
                val overrides: OverrideSplit? = if (actions != null) {
                    val activityForOverrides = viewModel.activity
                    val activityEnd = activityForOverrides.end
                    val activityStart = activityForOverrides.trackStart
                    val segmentOverrides = ArrayList<SegmentOverride>()
                    if (actions.isEmpty()) {
                        // An empty action list gives a single ignore range from the track start to
                        // the activity end.
                        segmentOverrides.add(SegmentOverride("ignore", activityStart, activityEnd))
                    } else {
                        var previousEnd: Instant? = null
                        for (action in actions) {
                            if (previousEnd != null) {
                                // gaps longer than two seconds between actions are ignored, one second in from each side
                                val betweenActions = Duration.between(previousEnd, action.start)
                                // Example: a previous end of 10:00:00 and a next start of 10:00:05
                                // are 5 s apart, so 10:00:01–10:00:04 is ignored. A gap of exactly
                                // 2 s gets no ignore range.
                                if (DurationMath.toSeconds(betweenActions) > 2.0) {
                                    val ignoreStart = previousEnd.plusSeconds(1L)
                                    val ignoreEnd = action.start.minusSeconds(1L)
                                    segmentOverrides.add(SegmentOverride("ignore", ignoreStart, ignoreEnd))
                                }
                            }

                            // previousEnd is updated first, so the override below ends at this
                            // action's end, and the next iteration measures its gap from it.
                            previousEnd = action.end
                            // The mapping is by the type's ordinal: ordinal 0 adds no typed
                            // override, and 1 to 4 map to lift, run, climb and mixed. Any other
                            // ordinal throws.
                            val overrideType = when (action.type.ordinal) {
                                2 -> "run"
                                3 -> "climb"
                                4 -> "mixed"
                                0 -> null
                                1 -> "lift"
                                else -> throw NoWhenBranchMatchedException()
                            }
                            if (overrideType != null) {
                                segmentOverrides.add(SegmentOverride(overrideType, action.start, previousEnd))
                            }
                        }
                        // A leading ignore range covers the track start up to one second before
                        // the first action, but only when the first action starts after the track
                        // start.
                        val firstAction = actions.first()
                        if (firstAction.start > activityStart) {
                            val ignoreEnd = firstAction.start.minusSeconds(1L)
                            segmentOverrides.add(0, SegmentOverride("ignore", activityStart, ignoreEnd))
                        }
                        val lastAction = actions.last()
                        // The trailing ignore range is also inserted at index 0, so the list is
                        // not in time order. Only the gap branch below re-sorts it.
                        if (lastAction.end < activityEnd) {
                            val ignoreStart = lastAction.end.plusSeconds(1L)
                            segmentOverrides.add(0, SegmentOverride("ignore", ignoreStart, activityEnd))
                        }
                    }

                    if (gap != null) {
                        val splitStart = gap.start
                        val splitEnd = gap.end
                        // A ListIterator is used because it can replace and insert while walking.
                        // set shrinks the current range so it ends at the gap start. add puts the
                        // remainder, from the gap end, after it, and the walk does not revisit the
                        // inserted range.
                        val iterator = segmentOverrides.listIterator()
                        while (iterator.hasNext()) {
                            val override = iterator.next()
                            val overrideStart = override.start
                            val overrideType = override.type
                            val overrideEnd = override.end
                            // an override spanning the gap is cut in two around it
                            if (overrideStart <= splitStart && overrideEnd >= splitEnd) {
                                iterator.set(override.copy(overrideType, override.start, splitStart))
                                iterator.add(SegmentOverride(overrideType, splitEnd, overrideEnd))
                            }
                        }
                        // Sorting restores time order after the index-0 insertions and the splits.
                        if (segmentOverrides.size > 1) {
                            segmentOverrides.sortWith(IndexedComparator(12))
                        }

                        val beforeGap = ArrayList<SegmentOverride>()
                        val afterGap = ArrayList<SegmentOverride>()
                        // Overrides are split by their start: those starting before the gap end go
                        // before, and those starting at or after it go after. Example: with the
                        // gap ending at 12:00, a range starting at 12:00 goes after.
                        for (override in segmentOverrides) {
                            if (override.start < splitEnd) {
                                beforeGap.add(override)
                                continue
                            }
                            afterGap.add(override)
                        }
                        OverrideSplit(beforeGap, afterGap)
                    } else {
                        // Without a gap, every override belongs to the part before the gap and the
                        // after list is empty.
                        OverrideSplit(segmentOverrides, emptyList())
                    }
                } else {
                    null
                }

                // The summary log line is written only when the user made action edits.
                if (actionEdits != null) {
                    val hasOverrides = overrides != null &&
                        (overrides.before.isNotEmpty() || !overrides.after.isNullOrEmpty())
                    val hasActions = if (actions != null) actions.isNotEmpty() else false
                    Timber.Forest.f("Creating new actions and overrides. Actions? $hasActions. Overrides? $hasOverrides")
                }
                // The result carries the update plus the actions, overrides and gap, each of which
                // may be null as traced above.
                return EditResult(update, actions, overrides, gap)
            }

            // Case 3 reads the file at a URI with the edit view model's parser. Cases 8, 15 and 17
            // do the same with another model's parser.
            3 -> {
                result.getOrThrow()
                return UriImporter.read(
                    this.firstArg as Uri,
                    this.secondArg as Context,
                    (this.thirdArg as EditActivityViewModel).fileParser
                )
            }

            // Case 4 finds one region per pin and returns each distinct region as a map feature.
            4 -> {
                result.getOrThrow()
                val regionLoader = (this.firstArg as MapViewModel).regionLoader
                val index = regionLoader.load(this.secondArg as AssetManager)
                val pins = this.thirdArg as List<Pin>
                val regions = ArrayList<Region>()
                for (pin in pins) {
                    // A pin without an address goes straight to the lookup by location.
                    val address = pin.address
                    var region: Region?
                    if (address != null) {
                        val country = address.country
                        val state = address.state
                        if (country != null) {
                            // Country names are compared exactly. For the two named countries, the
                            // state field selects a state or province region. Every other country
                            // is looked up by its name.
                            val regionKey = if (country == "United States") {
                                Pair(RegionType.US_STATE, state)
                            } else if (country == "Canada") {
                                Pair(RegionType.CA_PROVINCE, state)
                            } else {
                                Pair(RegionType.COUNTRY, country)
                            }
                            val regionType = regionKey.first
                            var regionName = regionKey.second
                            if (regionName != null) {
                                // Aliases replace known alternate names before the keyed lookup.
                                // Names without an alias are used as they are.
                                val alias = RegionIndex.nameAliases[regionName]
                                if (alias != null) {
                                    regionName = alias
                                }
                                region = index.regionsByKey[Pair(regionType, regionName)]
                            } else {
                                region = null
                            }
                        } else {
                            region = null
                        }
                        // When the address gives no key or the key matches no region, the pin's
                        // location decides instead.
                        if (region == null) {
                            region = index.regionFor(pin.location)
                        }
                    } else {
                        region = index.regionFor(pin.location)
                    }
                    // Pins that no region contains are dropped.
                    if (region != null) {
                        regions.add(region)
                    }
                }
                // distinct() collapses equal regions, so several pins in one region produce a
                // single feature.
                return regions.distinct().map { region ->
                    // each ring is a flat array of longitude/latitude pairs
                    val polygons = region.polygons.map { rings ->
                        rings.map { ring ->
                            (ring.indices step 2).map { index -> Point.fromLngLat(ring[index], ring[index + 1]) }
                        }
                    }
                    // Each region becomes one MultiPolygon feature carrying its name as the "name"
                    // property.
                    val feature = Feature.fromGeometry(MultiPolygon.fromLngLats(polygons))
                    feature.addStringProperty("name", region.name)
                    feature
                }
            }

            // Case 5 measures from the resort's stored location to the first coordinate of the
            // list. An empty list passes null as the second location.
            5 -> {
                result.getOrThrow()
                val distance = DistanceCalculator.distanceTo(
                    (this.firstArg as MapViewModel).regionLoader.database
                        .resortLocation((this.secondArg as Resort).id).fetch(),
                    (this.thirdArg as List<*>).firstOrNull() as LocationCoordinate2D?
                )
                return distance
            }

            // Case 6 hands computed contour features for one tile to the map's custom geometry
            // source.
            6 -> {
                val tileId = this.secondArg as CanonicalTileID
                result.getOrThrow()
                val source = this.firstArg as ContourSource
                // An invalid map gets nothing, and the features are discarded.
                return if (!source.map.isValid()) {
                    Unit
                } else {
                    val error = source.map.setStyleCustomGeometrySourceTileData(
                        "slopes-contour-source",
                        tileId,
                        this.thirdArg as ArrayList<Feature>
                    ).error
                    // A failure to set tile data is logged with the tile id. It is not thrown.
                    if (error != null) {
                        Timber.Forest.l("Contours failed to set tile data for %s: %s", tileId, error)
                    }
                    Unit
                }
            }

            // Case 7 starts three jobs that tie the layer controller's state to the layer manager.
            // It returns immediately and does not wait for them, so they run as long as the scope
            // is active.
            7 -> {
                result.getOrThrow()
                val scope = this.firstArg as CoroutineScope
                val controller = this.secondArg as MapLayerController
                val layerState = controller.state
                val layerManager = this.thirdArg as LayerManager
                scope.launch(block = LayerUpdate(layerState, layerManager, controller, null))
                scope.launch(block = LayerUpdate(controller, layerState, layerManager, null))
                scope.launch(block = StateObserver(layerState, layerManager, null, 7))
                return Unit
            }

            // Case 8 reads the file at a URI with the file-import model's parser.
            8 -> {
                result.getOrThrow()
                return UriImporter.read(
                    this.firstArg as Uri,
                    this.secondArg as Context,
                    (this.thirdArg as FileImportModel).parser
                )
            }

            // Case 9 emits a navigation event only when the account's settings are enabled and
            // secondArg is non-null. Otherwise it emits Dismiss.
            9 -> {
                val emitter = this.thirdArg as EventEmitter
                result.getOrThrow()
                if ((this.firstArg as ImportState).account.settings().enabled && this.secondArg != null) {
                    emitter.invoke(NavigateTo(2131362955))
                } else {
                    emitter.invoke(Dismiss)
                }
                return Unit
            }

            // Case 10 runs two passes. First it keeps the activities whose recording opens and
            // produces at least one callback from the track reader. Then it pairs each kept
            // activity's id with its export file.
            10 -> {
                result.getOrThrow()
                val activities = this.firstArg as ArrayList<Activity>
                val context = this.secondArg as Context
                val withTrackData = ArrayList<Activity>()
                for (activity in activities) {
                    val recording = ActivitySegments.openRecording(activity, context)
                    // Activities with no recording are skipped entirely.
                    if (recording != null) {
                        var hasTrackData = false
                        try {
                            // Any callback marks the recording as having data. A
                            // TrackReadException counts as no data unless a callback ran before
                            // the exception.
                            TrackReader.read(recording.stream) { hasTrackData = true }
                        } catch (e: TrackReadException) {
                            // unreadable recordings are skipped
                        }
                        if (hasTrackData) {
                            withTrackData.add(activity)
                        }
                    }
                }
                val summaryViewModel = this.thirdArg as SummaryViewModel
                val exportFiles = ArrayList<Pair<String, File>>()
                for (activity in withTrackData) {
                    val fileName = activity.sourceFileName
                    val fileType = activity.sourceFileType
                    // An export file is looked up only when both the source file name and type are
                    // present. Activities missing either are left out.
                    val exportFile = if (fileName != null && fileType != null) {
                        val id = activity.id
                        val file = (summaryViewModel.exportStore as ExportFileStore).fileFor(id, fileName, fileType)
                        Pair(id, file)
                    } else {
                        null
                    }
                    if (exportFile != null) {
                        exportFiles.add(exportFile)
                    }
                }
                return exportFiles
            }

            // Case 11 returns the resort with the argument's id. A miss throws
            // NoSuchElementException, whose message uses the thirdArg string, not the id.
            11 -> {
                result.getOrThrow()
                val repository = this.firstArg as ResortRepositoryImpl
                val resortId = (this.secondArg as ResortArgs).resortId
                return repository.findById(resortId)
                    ?: throw NoSuchElementException("Resort not found: " + (this.thirdArg as String))
            }

            // Case 12 wraps the view model, name and items in a StateUpdate, passes it to the view
            // model, and returns true.
            12 -> {
                result.getOrThrow()
                val viewModel = this.firstArg as AttachmentViewModel
                val name = this.secondArg as String
                val items = this.thirdArg as List<*>
                viewModel.m(StateUpdate(16, viewModel, name, items))
                return true
            }

            // Case 13 saves the bitmap as a PNG in the "Share" folder of the cache directory and
            // returns a content URI for it.
            13 -> {
                result.getOrThrow()
                val context = this.firstArg as Context
                val shareDir = File(context.cacheDir, "Share")
                // An existing directory is fine, and the return value of mkdirs is not checked.
                shareDir.mkdirs()
                // The file name is the captured string plus ".png". A file with the same name is
                // overwritten.
                val imageFile = File(shareDir, (this.secondArg as String) + ".png")
                val bitmap = this.thirdArg as Bitmap
                // use closes the stream even when compress throws.
                FileOutputStream(imageFile).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }
                // The authority must match the FileProvider declared by the app, or getUriForFile
                // throws.
                return FileProvider.getUriForFile(
                    context,
                    "com.zalmetix.slopes.fileprovider",
                    imageFile
                )
            }

            // Case 14 is true only when the detector accepts the segment and the segment ends
            // before the captured instant. Ineligible segments are false without any timing check.
            14 -> {
                val segment = this.firstArg as Segment
                result.getOrThrow()
                val detector = this.secondArg as SegmentDetector
                return if (detector.isEligible(segment)) {
                    SegmentTiming.endsBefore(segment, this.thirdArg as Instant)
                } else {
                    false
                }
            }

            // Case 15 reads the file at a URI with the trip-import model's parser.
            15 -> {
                result.getOrThrow()
                return UriImporter.read(
                    this.firstArg as Uri,
                    this.secondArg as Context,
                    (this.thirdArg as TripImportModel).parser
                )
            }

            // Case 16 stores the captured Long under the key. Unlike case 0, it never removes the
            // key.
            16 -> {
                result.getOrThrow()
                val preferences = this.firstArg as MutablePreferences
                preferences[this.thirdArg as Preferences.Key<Any?>] = this.secondArg as Long?
                return Unit
            }

            // Case 17 reads the file at a URI with the share-import model's parser.
            17 -> {
                result.getOrThrow()
                return UriImporter.read(
                    this.firstArg as Uri,
                    this.secondArg as Context,
                    (this.thirdArg as ShareImportModel).parser
                )
            }

            else -> {
                // Runs for any caseIndex outside 0–17; create maps every such index to 18. It
                // builds one visit item per resort visit, in the visits' order.
                result.getOrThrow()
                val visits = this.firstArg as List<ResortVisit>
                val viewModel = this.secondArg as DayViewModel
                val day = this.thirdArg as Day
                return visits.map { visit ->
                    val resort = (viewModel.resortRepository as ResortRepositoryImpl).findById(visit.resortId)
                    val latitude = visit.latitude
                    val longitude = visit.longitude
                    // A coordinate is made only when both latitude and longitude are present.
                    // Otherwise the item has none.
                    val coordinate = if (latitude != null && longitude != null) {
                        LocationCoordinate2D(latitude.toDouble(), longitude.toDouble())
                    } else {
                        null
                    }
                    // Compares against the same fixed id string that case 2 stores when no resort
                    // is selected.
                    val unknownResort = visit.resortId == "00000000-0000-0000-0000-000000000000"
                    ResortVisitItem(resort, coordinate, unknownResort, visit.start, visit.end, day.zoneOffset)
                }
            }
        }
    }
}
