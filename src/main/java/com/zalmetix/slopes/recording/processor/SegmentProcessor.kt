/*
 * Splits a stream of recorded locations into ordered segments, mixing automatically detected
 * segments with manual overrides that cover fixed time windows. Each location goes through
 * addLocation, which either hands it to a ManualSegment or to the cluster detector and the current
 * automatic Segment. Segment events drive startNewSegment, which may merge the newest segments
 * back together, while cluster events rewind and later refill the current segment. Shared state is
 * processedLocations, segments and currentSegment, and only one segment subscription is alive at a
 * time. Callers finish with endOfLocationStream, and toJson with the JSON constructor saves and
 * restores the whole state.
 */
package com.zalmetix.slopes.recording.processor

import com.zalmetix.slopes.data.course
import com.zalmetix.slopes.data.end
import com.zalmetix.slopes.data.start
import com.zalmetix.slopes.db.Lift
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.db.ext.selectMaintainingOrder
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.locationCoordinateCourse
import com.zalmetix.slopes.location.locationCoordinateDistance
import com.zalmetix.slopes.location.locationDegreesDifference
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.location.vo.SegmentProcessorJson
import com.zalmetix.slopes.location.vo.toJson
import com.zalmetix.slopes.util.preciseSeconds
import com.zalmetix.slopes.vo.SportType

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.time.Duration
import java.time.Instant

import kotlin.math.abs
import kotlin.math.max

import timber.log.Timber

/**
 * Acts as the Segment.DataProvider handed to every segment it creates, through the knownLifts and
 * sport overrides below.
 */
class SegmentProcessor : Segment.DataProvider {

    /**
     * NEW_SEGMENT is emitted after startNewSegment has created and subscribed a segment.
     * SEGMENT_TYPE_DETERMINED is emitted after the current segment reports its type and runs and
     * lifts have been recomputed.
     */
    enum class Event {
        NEW_SEGMENT,
        SEGMENT_TYPE_DETERMINED
    }

    /**
     * Dagger supplies LiftQueries and ResortQueries, and the caller supplies only the metadata and
     * overrides.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            metadata: RecordingMetadata,
            segmentOverrides: List<SegmentOverride>
        ): SegmentProcessor
    }

    /**
     * Rebuilt by updateRunsAndLifts from the valid RUN segments. Any value set from outside is
     * replaced at the next rebuild.
     */
    var runs: List<Segment> = emptyList()
    var lifts: List<Segment> = emptyList()
    /**
     * Assigning resorts, including in both constructors and in updateMetadata, reloads knownLifts,
     * so lifts always follow the current resorts.
     */
    var resorts: List<Resort> = emptyList()
        set(value) {
            field = value
            updateKnownLifts()
        }
    /**
     * Lifts of every resort, concatenated in resort order. handleClusterEnded uses them to trim
     * clusters at lift starts and ends.
     */
    override var knownLifts: List<Lift> = emptyList()
    /**
     * Holds the subscription to the one segment being watched. subscribeToSegmentEvents disposes
     * it before making a new one.
     */
    private var segmentEventsDisposable: Disposable? = null
    private var clusterEventsDisposable: Disposable? = null
    private val clusterDetector: ClusterDetector
    private val liftQueries: LiftQueries
    private val resortQueries: ResortQueries

    /**
     * Time windows that force a ManualSegment. addManualGap replaces the list with a copy that has
     * an extra "ignore" override.
     */
    var segmentOverrides: List<SegmentOverride>

    val events: PublishSubject<Event> = PublishSubject.create()
    /**
     * Every location given to addLocation, in arrival order. Segment indices point into this list,
     * and handleClusterEnded can delete a range from it after a long cluster.
     */
    val processedLocations = mutableListOf<Location>()
    /**
     * Ordered segments. The last entry is normally currentSegment.
     */
    val segments = mutableListOf<Segment>()
    /**
     * Null between ending one segment and starting the next, for example after a manual window
     * closes.
     */
    private var currentSegment: Segment? = null
    /**
     * Non-null while a cluster is open. During that time addLocation still records locations but
     * doesn't add them to the current segment.
     */
    private var currentClusterStart: Location? = null

    /**
     * Starts as SNOW_DOWNHILL and only changes through updateMetadata.
     */
    override var sport: SportType = SportType.SNOW_DOWNHILL

    @AssistedInject
    constructor(
        @Assisted metadata: RecordingMetadata,
        @Assisted segmentOverrides: List<SegmentOverride>,
        liftQueries: LiftQueries,
        resortQueries: ResortQueries,
    ) {
        this.liftQueries = liftQueries
        this.resortQueries = resortQueries

        segmentOverrides.let {
            this.segmentOverrides = it
        }

        // The recording's own resorts, in its order. Setting resorts also reloads knownLifts.
        resorts = resortQueries.selectMaintainingOrder(metadata.resortIds)

        // Backcountry recordings get a ClusterDetector built with explicit arguments, and every
        // other sport uses the defaults. In both cases the processor subscribes to the detector's
        // events straight away.
        clusterDetector = if (sport == SportType.SNOW_BACKCOUNTRY) {
            ClusterDetector(8, 20.0, 80.0).also {
                subscribeToClusterEvents(it)
            }
        } else {
            ClusterDetector().also {
                subscribeToClusterEvents(it)
            }
        }
        // An initial segment is created, subscribed and made current, so the first location
        // already has a segment to go to.
        Segment(dataProvider = this).let {
            subscribeToSegmentEvents(it)
            segments += it
            currentSegment = it
        }

        updateKnownLifts()
    }

    /**
     * Restores a processor from a snapshot written by toJson. Locations are restored before
     * segments. Only the last segment is subscribed, which matches a live processor where only the
     * current segment is watched. Runs and lifts aren't stored, so they are recomputed at the end.
     */
    constructor(
        json: SegmentProcessorJson,
        liftQueries: LiftQueries,
        resortQueries: ResortQueries,
    ) {
        this.liftQueries = liftQueries
        this.resortQueries = resortQueries
        processedLocations += json.processedLocations.map { it.fromJson() }
        segments += json.segments.map { it.fromJson(liftQueries, this) }
        segments.lastOrNull()?.let {
            currentSegment = it
            subscribeToSegmentEvents(it)
        }
        currentClusterStart = json.currentClusterStart?.fromJson()
        clusterDetector = json.clusterDetector.fromJson()
        subscribeToClusterEvents(clusterDetector)
        resorts = resortQueries.selectMaintainingOrder(json.resortIds)
        this.segmentOverrides = json.segmentOverrides
        updateKnownLifts()
        updateRunsAndLifts()
    }

    /**
     * Reloads the resorts, and through the setter the known lifts, and switches the sport. The
     * existing cluster detector is kept.
     */
    fun updateMetadata(metadata: RecordingMetadata) {
        resorts = resortQueries.selectMaintainingOrder(metadata.resortIds)
        sport = metadata.sportType
    }

    /**
     * Steps in order: close a manual segment whose window has passed, record overrides that fell
     * entirely between the previous location and this one, start a manual segment if an override
     * covers this timestamp, then route the location to the manual segment or to cluster detection
     * and the automatic segment.
     */
    fun addLocation(location: Location) {
        processedLocations += location

        currentSegment.let { currentSegment ->
            if (currentSegment is ManualSegment && location.timestamp > currentSegment.segmentOverride.end) {
                Timber.v("Ending overridden segment of ${currentSegment.type} at ${processedLocations.size - 1}")
                currentSegment.endAtCurrentLocation()
                this.currentSegment = null
            }
        }

        // This is -1 on the first location, when there is no previous one.
        val previousLocationIndex =
            if (processedLocations.size >= 2) processedLocations.size - 2 else -1

        // The comparisons are strict, so only overrides lying wholly inside the interval qualify.
        // With a previous location at 10:00:00 and this one at 10:00:30, an override from 10:00:05
        // to 10:00:20 is picked. On the first location, every override that ended by now is
        // picked. Overrides that already have a ManualSegment are filtered out by equality.
        val overridesToUse = if (previousLocationIndex >= 0) {
            segmentOverrides.filter {
                it.start > processedLocations[previousLocationIndex].timestamp && it.end < location.timestamp
            }
        } else {
            segmentOverrides.filter { it.end <= location.timestamp }
        }.filter { override -> segments.none { it is ManualSegment && it.segmentOverride == override } }

        if (overridesToUse.isNotEmpty()) {
            currentSegment.let { currentSegment ->
                if (currentSegment != null && currentSegment !is ManualSegment) {
                    Timber.v("Ending old segment of ${currentSegment.type} at ${processedLocations.size - 1} before new overrides")
                    currentSegment.endAtCurrentLocation()
                    // Ending it opens the next segment, which is dropped, not kept, because the
                    // overrides take priority (as addManualGap does).
                    segments.removeAt(segments.lastIndex)
                    // Disposes the current segment subscription, so the discarded segment no
                    // longer drives this processor.
                    segmentEventsDisposable?.dispose()
                    this.currentSegment = null
                }
            }
            // Each missed override becomes a ManualSegment at the current index and is ended at
            // once. None of them becomes current.
            for (overrideToUse in overridesToUse) {
                val segment = ManualSegment(
                    segmentOverride = overrideToUse,
                    index = processedLocations.size - 1,
                    dataProvider = this
                )
                segment.endAtCurrentLocation()
                segments += segment
                Timber.v("Adding missed overridden segment of ${segment.type} at ${processedLocations.size - 1}")
            }
        }

        // Do manual callouts before anything can be impacted by these
        // being processed as part of the usual segment algorithm
        val currentSegment = currentSegment
        // When several overrides cover the timestamp, the first in list order wins.
        if (currentSegment !is ManualSegment) {
            segmentOverrides.firstOrNull {
                it.start <= location.timestamp && it.end >= location.timestamp
            }?.let { override ->
                if (currentSegment != null) {
                    // As in the block above, the automatic segment is ended and the segment that
                    // ending opens is dropped, so the manual segment follows directly.
                    Timber.v("Ending old segment of ${currentSegment.type} at ${processedLocations.size - 1} before new override")
                    currentSegment.endAtCurrentLocation()
                    segments.removeAt(segments.lastIndex)
                    this.currentSegment = null
                }

                Timber.v("Starting new manual segment at ${processedLocations.size - 1}")
                // The manual segment starts at this location's index and becomes current. The
                // processor doesn't subscribe to its events.
                ManualSegment(
                    segmentOverride = override,
                    index = processedLocations.size - 1,
                    dataProvider = this
                ).let {
                    segments += it
                    this.currentSegment = it
                }
            }
        }

        val updatedCurrentSegment = this.currentSegment
        // Manual segments take the point directly and bypass cluster detection.
        if (updatedCurrentSegment is ManualSegment) {
            updatedCurrentSegment.addPoint(location)
        } else {
            // currentSegment is null here only because a manual window just closed or an automatic
            // segment was dropped, so a fresh segment starts at this location.
            if (updatedCurrentSegment == null) {
                Timber.v("Starting new segment at ${processedLocations.size - 1} after manual processing")
                Segment(
                    dataProvider = this,
                    index = processedLocations.size - 1
                ).let {
                    subscribeToSegmentEvents(it)
                    segments += it
                    this.currentSegment = it
                }
            }

            // Every non-manual location reaches the detector, even during an open cluster. That is
            // how the detector can report the cluster's end.
            clusterDetector.addLocation(location)
            // While a cluster is open the point is held back. handleClusterEnded later re-adds it
            // from processedLocations.
            if (currentClusterStart == null) {
                // Validity is compared before and after the point, so runs and lifts are rebuilt
                // only on the change to valid and not on every location.
                val wasPreviousSegmentValid = this.currentSegment?.isValid() ?: false
                this.currentSegment?.addPoint(location)

                if (!wasPreviousSegmentValid && this.currentSegment?.isValid() == true) {
                    updateRunsAndLifts()
                }
            }
        }
    }

    /**
     * Inserts an ignored time window as an already ended ManualSegment and makes it current. The
     * override is also appended to segmentOverrides, so toJson keeps it and the filter in
     * addLocation doesn't build it again. On the next addLocation after end, the manual segment is
     * closed and currentSegment becomes null.
     */
    fun addManualGap(
        start: Instant,
        end: Instant
    ) {
        // The segment in progress is ended at its last location. Ending it opens the next
        // segment, which is dropped, not kept, since the gap follows. This happens only once
        // locations exist.
        currentSegment.let { currentSegment ->
            if (currentSegment != null && processedLocations.size > 0) {
                currentSegment.endAtCurrentLocation()
                // This removes by identity whatever segment became current after the ending, not
                // the segment that was ended.
                this.currentSegment?.let { segments.remove(it) }
                segmentEventsDisposable?.dispose()
                this.currentSegment = null
            }
        }

        // With no locations yet, the manual segment's index is -1.
        SegmentOverride(
            type = "ignore",
            start = start,
            end = end
        ).let { override ->
            ManualSegment(
                segmentOverride = override,
                index = processedLocations.size - 1,
                dataProvider = this
            ).let {
                it.endAtCurrentLocation()
                segments += it
                currentSegment = it
                segmentOverrides = segmentOverrides.toMutableList().apply {
                    add(override)
                }
            }
        }
    }

    /**
     * Finishes processing in one of three ways, depending on whether the current segment is
     * manual, whether any locations exist, and whether there are overrides.
     */
    fun endOfLocationStream() {
        // A manual current segment is ended. Then every override starting after the last location,
        // or every override if there are no locations, is added as an ended ManualSegment.
        if (currentSegment is ManualSegment) {
            segmentEventsDisposable?.dispose()
            currentSegment?.endAtCurrentLocation()

            // Finish any remaining/later overrides
            segmentOverrides
                .filter { override ->
                    val lastLocation = processedLocations.lastOrNull()
                    // This compares against the start of the override, so an override that began
                    // before the last location and is still running isn't added again.
                    lastLocation == null || override.start > lastLocation.timestamp
                }.forEach { override ->
                    ManualSegment(
                        segmentOverride = override,
                        index = processedLocations.size - 1,
                        dataProvider = this
                    ).let {
                        it.endAtCurrentLocation()
                        segments += it
                        Timber.v("Adding missed overridden segment of ${it.type} at ${processedLocations.size - 1}")
                    }
                }
        } else if (processedLocations.isNotEmpty() || segmentOverrides.isEmpty()) {
            // Reached when there are locations or there are no overrides at all.
            var attempts = 0
            // The current segment is ended over and over while it stays valid, because each ending
            // can make a new current segment. attempts goes from 0 to 10 inclusive, so there are
            // at most 11 passes. The warning logs whenever attempts reaches 10.
            while (currentSegment.let { it != null && it.isValid() } && attempts <= 10) {
                Timber.v("Trying to end unfinished segment")
                currentSegment?.endAtCurrentLocation()
                attempts++
            }
            if (attempts >= 10) {
                Timber.w("Had to force-terminate ending of locations stream, stuck in loop.")
            }

            // A trailing segment that is null or invalid is dropped, so segments ends with
            // finished segments only.
            currentSegment?.let { segments.remove(it) }
            currentSegment = null
        } else {
            // Deal with no locations but manual segments
            for (override in segmentOverrides) {
                ManualSegment(
                    segmentOverride = override,
                    index = processedLocations.size - 1,
                    dataProvider = this
                ).let {
                    it.endAtCurrentLocation()
                    segments += it
                    Timber.v("Adding missed overridden segment of ${it.type} at ${processedLocations.size - 1}")
                }
            }
        }
    }

    /**
     * Sends cluster start and end events to their handlers and keeps the subscription in
     * clusterEventsDisposable.
     */
    private fun subscribeToClusterEvents(clusterDetector: ClusterDetector) {
        clusterDetector.events.subscribe { event ->
            when (event) {
                is ClusterDetector.Event.ClusterStarted -> handleClusterStarted(event.location)
                is ClusterDetector.Event.ClusterEnded -> handleClusterEnded(event.location)
            }
        }.also {
            clusterEventsDisposable = it
        }
    }

    /**
     * Disposing first means only the newest segment can trigger type updates or startNewSegment.
     * runs and lifts are rebuilt before SEGMENT_TYPE_DETERMINED is emitted, so listeners see
     * updated lists.
     */
    private fun subscribeToSegmentEvents(segment: Segment) {
        segmentEventsDisposable?.dispose()
        segment.events.subscribe { event ->
            when (event) {
                is Segment.Event.TypeDetermined -> {
                    updateRunsAndLifts()
                    events.onNext(Event.SEGMENT_TYPE_DETERMINED)
                }
                is Segment.Event.EndedStartNext -> startNewSegment(event.location)
            }
        }.also {
            segmentEventsDisposable = it
        }
    }

    /**
     * Runs one lift query per resort. With no resorts the list is empty.
     */
    private fun updateKnownLifts() {
        knownLifts = resorts.flatMap {
            liftQueries.selectByResort(it.id).executeAsList()
        }
    }

    /**
     * Only valid segments count. They are grouped by type and keep their order from segments, and
     * types other than RUN and LIFT are ignored.
     */
    private fun updateRunsAndLifts() {
        val (runs, lifts) = segments
            .filter { it.isValid() }
            .groupBy { it.type }.let { typeToSegmentList ->
                Pair(
                    typeToSegmentList[SegmentType.RUN].orEmpty(),
                    typeToSegmentList[SegmentType.LIFT].orEmpty()
                )
            }
        this.runs = runs
        this.lifts = lifts
    }

    /**
     * Handles a segment ending. It first checks the last two or three segments and may fold the
     * newest into an earlier one, which sets currentSegment to null. Then it starts a segment at
     * the given location that holds every processed location from there on.
     */
    private fun startNewSegment(location: Location?) {
        val lastSegment = currentSegment

        segments.let { segments ->
            if (segments.size > 1 && lastSegment != null) {
                val secondToLastSegment = segments[segments.size - 2]
                val thirdToLastSegment = if (segments.size > 2) segments[segments.size - 3] else null
                val firstLocation = lastSegment.firstPoint
                val lastLocation = secondToLastSegment.lastPoint
                var segmentGapSmall = false
                var locationAltitudeDiff = 0.0
                var lastAltitudeDiff = 0.0
                if (firstLocation != null && lastLocation != null) {
                    // A gap under 1200 seconds, that is 20 minutes, between the previous segment's
                    // end and the newest segment's start counts as small. If either point is
                    // missing the gap isn't small and both altitude differences stay 0.
                    segmentGapSmall = Duration.between(
                        lastLocation.timestamp,
                        firstLocation.timestamp
                    ).preciseSeconds < 1_200.0
                    locationAltitudeDiff = firstLocation.altitude - lastLocation.altitude
                    // With no third segment this falls back to 0.0, so the difference is just the
                    // first altitude.
                    lastAltitudeDiff =
                        firstLocation.altitude - (thirdToLastSegment?.lastPoint?.altitude ?: 0.0)
                }
                val segmentsDegreeDiffA =
                    locationDegreesDifference(lastSegment.course, secondToLastSegment.course)
                // Double.MAX_VALUE with no third segment makes every heading check on B fail.
                val segmentsDegreeDiffB =
                    if (thirdToLastSegment != null) locationDegreesDifference(
                        lastSegment.course,
                        thirdToLastSegment.course
                    ) else Double.MAX_VALUE

                // Same type and both mergeable. For example, two runs 5 minutes apart where the
                // newer one starts 30 higher are merged, but 150 higher keeps them apart. Lifts
                // merge on a small gap whatever the altitude.
                if (secondToLastSegment.type == lastSegment.type && secondToLastSegment.canMerge && lastSegment.canMerge) {
                    // Same type: merge when the gap is small, unless a non-lift
                    // climbed 100 or more since the previous segment
                    if (segmentGapSmall && (lastSegment.type == SegmentType.LIFT || locationAltitudeDiff < 100.0)) {
                        Timber.v("Merging two segments of the same type")
                        secondToLastSegment.addPoints(lastSegment.locations)
                        currentSegment = null
                        segments.removeAt(segments.lastIndex)
                    }
                } else if (secondToLastSegment.type == lastSegment.type &&
                    lastSegment.type == SegmentType.LIFT &&
                    secondToLastSegment.liftMatch == lastSegment.liftMatch
                ) {
                    // Similar to above, but for consecutive segments on the same lift
                    if (segmentGapSmall) {
                        Timber.v("Merging two lifts of the same name")
                        secondToLastSegment.addPoints(lastSegment.locations)
                        currentSegment = null
                        segments.removeAt(segments.lastIndex)
                    }
                } else if (lastSegment.type == SegmentType.UNKNOWN && secondToLastSegment.canMerge && lastSegment.canMerge) {
                    if (segmentGapSmall) {
                        Timber.v("Merging unknown into last segment")
                        // The unknown segment's points go to the second-to-last segment, and the
                        // unknown segment is removed.
                        secondToLastSegment.addPoints(lastSegment.locations)
                        currentSegment = null
                        segments.removeAt(segments.lastIndex)
                    }
                } else {
                    // Example: a run and then a 60 long lift piece covered in 20 seconds gives 3
                    // per second. If the run also averages above 2, isn't valid yet, and the lift
                    // ends 5 above the run's end (difference -5, above -10), the piece is merged
                    // back into the run.
                    if (lastSegment.type == SegmentType.LIFT &&
                        secondToLastSegment.type == SegmentType.RUN &&
                        secondToLastSegment.canMerge &&
                        lastSegment.canMerge &&
                        // Both segments need an average speed above 2
                        (lastSegment.run { if (duration.preciseSeconds > 0) distance / duration.preciseSeconds else 0.0 }) > 2.0 &&
                        (secondToLastSegment.run { if (duration.preciseSeconds > 0) distance / duration.preciseSeconds else 0.0 }) > 2.0 &&
                        // Only while the run isn't valid yet
                        !secondToLastSegment.isValid() &&
                        // The lift part ended less than 10 above the end of the run
                        ((secondToLastSegment.lastPoint?.altitude ?: 0.0) - (lastSegment.lastPoint?.altitude
                            ?: 0.0)) > -10.0 &&
                        // Require the lift part to cover more than 40
                        lastSegment.distance > 40.0 &&
                        segmentGapSmall
                    ) {
                        Timber.v("Looks like we cut off the end of a run for what was really just a quick incline, merging")
                        secondToLastSegment.addPoints(lastSegment.locations)
                        currentSegment = null
                        segments.removeAt(segments.lastIndex)
                        return@let // skip the remaining checks
                    }
                    // A pattern such as valid run, then invalid short lift, then valid run is
                    // treated as one action. The outer two match in type and the middle differs.
                    // The middle is invalid, or headings or speeds agree as described below. The
                    // two outer segments must be at most 20 minutes apart.
                    if (thirdToLastSegment != null &&
                        thirdToLastSegment.type == lastSegment.type &&
                        lastSegment.type != secondToLastSegment.type &&
                        thirdToLastSegment.isValid() &&
                        lastSegment.isValid() &&
                        (
                                !secondToLastSegment.isValid() ||
                                        // Lifts heading in a similar direction
                                        (lastSegment.type == SegmentType.LIFT && segmentsDegreeDiffA <= 20 && segmentsDegreeDiffB <= 20) ||
                                        // Or backcountry data with similar speeds
                                        ((sport == SportType.SNOW_BACKCOUNTRY || sport == SportType.SNOW_CAT) && abs(
                                            secondToLastSegment.avgSpeed - thirdToLastSegment.avgSpeed
                                        ) < 2.0 && segmentsDegreeDiffA <= 100 && segmentsDegreeDiffB <= 100)
                                ) &&
                        secondToLastSegment.canMerge &&
                        lastSegment.canMerge &&
                        thirdToLastSegment.canMerge &&
                        (lastSegment.type == SegmentType.LIFT || lastAltitudeDiff < 100)
                    ) {
                        // Missing points fall back to the current time, so the 20 minute test
                        // still yields a value.
                        val lastCombinedSegmentTimestamp =
                            thirdToLastSegment.lastPoint?.timestamp ?: Instant.now()
                        val thisSegmentTimestamp = lastSegment.firstPoint?.timestamp ?: Instant.now()
                        if (Duration.between(
                                lastCombinedSegmentTimestamp,
                                thisSegmentTimestamp
                            ).preciseSeconds < 1200
                        ) {
                            // Less than 20 minutes between the two actions
                            Timber.v("Looks like an action got cut in half (${thirdToLastSegment.startingIndex} - ${thirdToLastSegment.endingIndex} and ${secondToLastSegment.startingIndex} - ${secondToLastSegment.endingIndex}), merging into one continuous action")
                            // The middle and newest locations go, in order, into the oldest of the
                            // three, and the last two segments are removed.
                            thirdToLastSegment.addPoints(secondToLastSegment.locations + lastSegment.locations)
                            currentSegment = null
                            repeat(2) {
                                segments.removeAt(segments.lastIndex)
                            }
                            return@let // skip the remaining checks
                        }
                    }
                    // A lift followed by a segment whose end is within 20 of the lift's maximum
                    // altitude and which heads within 20 degrees of it (under 180 for backcountry
                    // or snow cat) is treated as a dip during one ride. They merge if within 20
                    // minutes.
                    if (secondToLastSegment.type == SegmentType.LIFT &&
                        abs((lastSegment.lastPoint?.altitude
                            ?: 0.0) - secondToLastSegment.maxAltitude) <= 20 &&
                        secondToLastSegment.canMerge &&
                        lastSegment.canMerge &&
                        (segmentsDegreeDiffA < 20 || (sport == SportType.SNOW_BACKCOUNTRY || sport == SportType.SNOW_CAT) && segmentsDegreeDiffA < 180)
                    ) {
                        val thisSegmentTimestamp =
                            secondToLastSegment.lastPoint?.timestamp ?: Instant.now()
                        val nextSegmentTimestamp = lastSegment.firstPoint?.timestamp ?: Instant.now()
                        if (Duration.between(
                                thisSegmentTimestamp,
                                nextSegmentTimestamp
                            ).preciseSeconds < 1200
                        ) {
                            Timber.v("Looks like a lift got cut in half because of a dip, merging into one continuous lift")
                            secondToLastSegment.addPoints(lastSegment.locations)
                            currentSegment = null
                            segments.removeAt(segments.lastIndex)
                        }
                    }
                }
            }
        }

        // The new segment takes every location from the given one to the end. A location that
        // isn't found, null included, gives an empty list and an error log.
        val previousSegmentLocations = processedLocations.indexOf(location).let {
            if (it >= 0) {
                processedLocations.slice(it until processedLocations.size)
            } else {
                Timber.e("Trying to start a segment with invalid index (${processedLocations.size - 1})")
                emptyList()
            }
        }

        // Create and subscribe to the new segment before adding the points
        Segment(
            dataProvider = this,
            index = processedLocations.indexOf(location).let {
                if (it >= 0) {
                    it
                } else {
                    processedLocations.size - 1
                }
            }
        ).let {
            // This subscription replaces the one on the segment that just ended.
            subscribeToSegmentEvents(it)
            segments += it
            it.addPoints(previousSegmentLocations)
            currentSegment = it
        }
        Timber.v("Started new segment")

        events.onNext(Event.NEW_SEGMENT)
        // Rebuilt last, so merges and the new segment are both reflected.
        updateRunsAndLifts()
    }

    private fun handleClusterStarted(location: Location?) {
        // Steps back through earlier segments while the cluster starts before the current one. A
        // location that is not among the processed ones removes nothing.
        val startingIndex =
            processedLocations.indexOf(location).let { if (it < 0) Int.MAX_VALUE else it }
        // Example: segments start at 0, 50 and 90, and the cluster starts at 40. The segments at
        // 90 and 50 are removed, and the segment at 0 becomes current.
        while (startingIndex < (currentSegment?.startingIndex ?: 0)) {
            Timber.v("We need to go back into a segment to clean this up")
            // Unsubscribe from the old segment's events first
            segmentEventsDisposable?.dispose()
            currentSegment?.let { segments.remove(it) }
            // With no segments left there is no current segment, and the loop ends.
            segments.lastOrNull().let {
                currentSegment = it
                it?.let { subscribeToSegmentEvents(it) }
            }
        }

        // From here on addLocation stops adding points to the current segment until
        // handleClusterEnded clears this.
        currentClusterStart = location
        Timber.v("Cluster started at index $startingIndex")
        val locationsToRemove = processedLocations.slice(startingIndex until processedLocations.size)
        // Points from the cluster start onward are taken out of the now current segment. An
        // unknown start gives an empty slice.
        currentSegment?.removePointsAndUnfinish(locationsToRemove)

        updateRunsAndLifts()
    }

    /**
     * Resolves the cluster's start and end indices, narrows them where a known lift starts or ends
     * inside the cluster, deletes the cluster's locations if it lasted 20 minutes or more, re-adds
     * the remaining locations to the current segment, and closes the cluster.
     */
    private fun handleClusterEnded(location: Location?) {
        // An unknown start becomes Int.MAX_VALUE, so the index scans below don't run.
        var startIndex = currentClusterStart?.let { processedLocations.indexOf(it) } ?: -1
        if (startIndex == -1) {
            startIndex = Int.MAX_VALUE
        }

        var endIndex = location?.let { processedLocations.indexOf(it) } ?: -1
        if (endIndex == -1) {
            // The location isn't among the processed ones, so find the first one
            // at or after its timestamp
            endIndex = Int.MAX_VALUE
            Timber.v("Bad cluster end, manually finding closest location to timestamp. (Start was $startIndex)")
            for (index in startIndex until processedLocations.size) {
                // Compares whole epoch seconds. A null end location compares against 0, so the
                // first candidate matches.
                if (processedLocations[index].timestamp.epochSecond >= (location?.timestamp?.epochSecond
                        ?: 0L)
                ) {
                    endIndex = index
                    break
                }
            }
        }

        if (endIndex == Int.MAX_VALUE) {
            Timber.v("Couldn't find better ending location manually for cluster.")
            // Fall back to the location after the cluster start
            endIndex = (startIndex + 1).coerceAtMost(processedLocations.size - 1)
        }

        // Check if a lift likely starts during this cluster and that would trim its end
        if (startIndex <= endIndex) {
            // Scans backward from the end. For each lift whose start is within 35 of a location,
            // the closest location is tracked. When the distance grows again, the lift is dropped,
            // and if the path from that location to the cluster end heads within 50 degrees of the
            // lift, the cluster end moves to that location and both loops stop.
            val nearbyStartingLifts = mutableMapOf<Lift, Location>()
            val originalEndIndex = endIndex
            for (locationIndex in endIndex downTo startIndex) {
                val thisLocation = processedLocations[locationIndex]
                for (lift in knownLifts) {
                    val distance = locationCoordinateDistance(lift.start, thisLocation.coordinate)
                    if (distance < 35) {
                        val closestLocation = nearbyStartingLifts[lift]
                        if (closestLocation == null) {
                            Timber.v("Cluster was near the start of lift ${lift.name} at $locationIndex")
                            nearbyStartingLifts[lift] = thisLocation
                        } else {
                            val currentClosestDistance =
                                locationCoordinateDistance(closestLocation.coordinate, lift.start)
                            if (currentClosestDistance > distance) {
                                Timber.v("Cluster got closer to the start of lift ${lift.name} at $locationIndex")
                                nearbyStartingLifts[lift] = thisLocation
                            } else {
                                Timber.v("Cluster started to get away from the start of lift ${lift.name} at $locationIndex")
                                nearbyStartingLifts.remove(lift)
                                val pathLiftCourse =
                                    locationCoordinateCourse(
                                        thisLocation.coordinate,
                                        processedLocations[originalEndIndex].coordinate
                                    )
                                if (locationDegreesDifference(
                                        lift.course,
                                        pathLiftCourse
                                    ) < 50
                                ) {
                                    Timber.v("Cluster was partly tracking with lift it seems, so timing the cluster to end at $locationIndex")
                                    endIndex = locationIndex
                                    break
                                }
                            }
                        }
                    }
                }
                if (endIndex != originalEndIndex) {
                    break
                }
            }
        }
        // Check if a lift likely ends during this cluster and that would trim its start
        if (startIndex <= endIndex) {
            // Scans forward from the start. A location counts only while the current segment is a
            // LIFT whose distance exceeds half this location's distance to the lift start. When
            // the distance to the lift end grows again and the segment heads within 20 degrees of
            // the lift, the cluster start moves there and both loops stop.
            val nearbyEndingLifts = mutableMapOf<Lift, Location>()
            val originalStartIndex = startIndex
            for (locationIndex in startIndex..endIndex) {
                val thisLocation = processedLocations[locationIndex]
                for (lift in knownLifts) {
                    val startDistance =
                        locationCoordinateDistance(lift.start, thisLocation.coordinate)
                    val distance = locationCoordinateDistance(lift.end, thisLocation.coordinate)
                    if (distance < 35 &&
                        currentSegment?.type == SegmentType.LIFT &&
                        (currentSegment?.distance ?: 0.0) > startDistance / 2
                    ) {
                        val closestLocation = nearbyEndingLifts[lift]
                        if (closestLocation == null) {
                            Timber.v("Cluster was near end of lift ${lift.name} at $locationIndex")
                            nearbyEndingLifts[lift] = thisLocation
                        } else {
                            val currentClosestDistance =
                                locationCoordinateDistance(closestLocation.coordinate, lift.end)
                            if (currentClosestDistance > distance) {
                                Timber.v("Cluster got closer to the end of lift ${lift.name} at $locationIndex")
                                nearbyEndingLifts[lift] = thisLocation
                            } else {
                                Timber.v("Cluster started to get away from the end of lift ${lift.name} at $locationIndex")
                                nearbyEndingLifts.remove(lift)
                                if (locationDegreesDifference(
                                        lift.course,
                                        currentSegment?.course ?: 0.0
                                    ) < 20
                                ) {
                                    Timber.v("Cluster was partly tracking with lift it seems, so timing the cluster to start at $locationIndex")
                                    startIndex = locationIndex
                                    break
                                }
                            }
                        }
                    }
                }
                if (startIndex != originalStartIndex) {
                    break
                }
            }
        }

        // Measured from the stored cluster start to the reported end location, not from the
        // trimmed indices. It is 0 if either is missing.
        val duration =
            currentClusterStart?.let { start ->
                location?.let { end ->
                    Duration.between(
                        start.timestamp,
                        end.timestamp
                    ).preciseSeconds
                }
            } ?: 0.0
        // Longer than 20 minutes
        val removeClusterLocations = duration >= 20 * 60

        Timber.v("Cluster started at $startIndex was ended at index $endIndex by index ${processedLocations.size - 1} and was ${duration / 60.0} minutes long")

        // Locations from here on are added back to the current segment
        val lowerEndIndex = if (removeClusterLocations) endIndex else startIndex
        // Example: start 40, end 70, 80 locations. A 25 minute cluster re-adds indices 70 to 79
        // and deletes 40 to 69, leaving 50 locations. An 8 minute cluster re-adds 40 to 79 and
        // deletes nothing. slice copies, so the deletion doesn't change this list.
        val locationsToInclude = processedLocations.slice(lowerEndIndex until processedLocations.size)
            .also {
                if (removeClusterLocations) {
                    Timber.v("Removing ${endIndex - startIndex} locations because of cluster")
                    if (startIndex < processedLocations.size && endIndex < processedLocations.size) {
                        processedLocations.subList(startIndex, endIndex).clear()
                    }
                }
            }

        if (locationsToInclude.isNotEmpty()) {
            Timber.v("Adding back ${locationsToInclude.size} locations from cluster")
        }
        locationsToInclude.forEach {
            // Points are added one by one, so the segment handles them in order just as live
            // locations.
            currentSegment?.addPoint(it)
        }

        updateRunsAndLifts()
        // Clearing the start lets addLocation feed the current segment again.
        currentClusterStart = null
    }

    /**
     * Stores what the JSON constructor needs. runs, lifts and knownLifts are rebuilt on load, and
     * sport isn't stored, so a restored processor uses SNOW_DOWNHILL until updateMetadata. The
     * overrides are copied with toList.
     */
    fun toJson() = SegmentProcessorJson(
        processedLocations = processedLocations.map { it.toJson() },
        segments = segments.map { it.toJson() },
        currentClusterStart = currentClusterStart?.toJson(),
        clusterDetector = clusterDetector.toJson(),
        resortIds = resorts.map { it.id },
        segmentOverrides = segmentOverrides.toList()
    )
}
