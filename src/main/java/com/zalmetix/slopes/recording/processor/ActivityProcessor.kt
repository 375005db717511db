/*
 * Puts a LocationFilter in front of a SegmentProcessor for one recording. Each incoming location
 * has the metadata's altitude offset removed and then passes through the filter. A subscription
 * made in each constructor relays the filter's events to the processor and stores each passed
 * location in lastGoodLocation. The state can be built new through the assisted Factory or rebuilt
 * from an ActivityProcessorJson, and toJson saves metadata, processor, filter and last good
 * location so the two paths match. After cleanup, nothing more reaches the processor through the
 * filter.
 */
package com.zalmetix.slopes.recording.processor

import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.ActivityProcessorJson
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.location.vo.toJson
import com.zalmetix.slopes.recording.processor.filter.LocationFilter
import com.zalmetix.slopes.vo.SportType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.time.Instant

class ActivityProcessor {

    private val resortQueries: ResortQueries
    private val processor: SegmentProcessor
    private val filter: LocationFilter
    /**
     * A BehaviorSubject, so a new subscriber gets the latest filtered location at once; its value
     * is null until the filter passes a location or a restore supplies one.
     */
    val lastGoodLocation = BehaviorSubject.create<Location>()
    /**
     * Kept so that cleanup can stop the relay from the filter to the processor.
     */
    private var filterLocationsDisposable: Disposable?
    var metadata: RecordingMetadata

    @AssistedInject
    constructor(
        @Assisted metadata: RecordingMetadata,
        @Assisted segmentOverrides: List<SegmentOverride>,
        @Assisted distanceFilter: Double,
        resortQueries: ResortQueries,
        segmentProcessorFactory: SegmentProcessor.Factory
    ) {
        this.metadata = metadata
        this.resortQueries = resortQueries
        processor = segmentProcessorFactory.create(metadata, segmentOverrides)
        filter = LocationFilter(distanceFilter)
        filterLocationsDisposable = subscribeToFilterEvents(filter)
    }

    constructor(
        json: ActivityProcessorJson,
        liftQueries: LiftQueries,
        resortQueries: ResortQueries,
        distanceFilter: Double
    ) {
        metadata = json.metadata.fromJson()
        this.resortQueries = resortQueries
        processor = json.segmentProcessor.fromJson(liftQueries, resortQueries)
        // A saved filter state takes priority; the distanceFilter argument is used only when the
        // JSON has no filter.
        filter = json.filter?.fromJson() ?: LocationFilter(distanceFilter)
        filterLocationsDisposable = subscribeToFilterEvents(filter)
        // Puts the saved location straight into the subject without sending it through the filter
        // or the processor again.
        json.lastGoodLocation?.let { lastGoodLocation.onNext(it.fromJson()) }
    }

    /**
     * Each of these getters copies the processor's collection with toList, so callers get a
     * snapshot that later locations do not change.
     */
    val runs: List<Segment> get() = processor.runs.toList()
    val lifts: List<Segment> get() = processor.lifts.toList()
    val segments: List<Segment> get() = processor.segments.toList()

    val processedLocations: List<Location> get() = processor.processedLocations.toList()

    /** The track so far: every location the processor has taken in (the record map draws it). */
    fun locations(): List<Location> = processedLocations

    val segmentOverrides: List<SegmentOverride> get() = processor.segmentOverrides.toList()

    val segmentEvents: Observable<SegmentProcessor.Event> get() = processor.events

    val resorts: List<Resort> get() = processor.resorts

    val sport: SportType get() = metadata.sportType

    fun addLocation(location: Location) {
        // A missing altitude offset counts as 0.0, so the altitude is left unchanged.
        filter.addLocation(location.subtractingAltitudeOffset(metadata.altitudeOffset ?: 0.0))
    }

    fun addGap(start: Instant, end: Instant) {
        filter.reset()
        processor.addManualGap(start, end)
    }

    fun markStationary(location: Location) {
        // The location is sent with its speed forced to 0.0 and still goes through the same offset
        // and filter path as addLocation.
        this.addLocation(location.updateSpeed(0.0))
    }

    fun endOfLocationStream() {
        filter.endOfLocationStream()
    }

    fun updateMetadata(metadata: RecordingMetadata) {
        this.metadata = metadata
        processor.updateMetadata(metadata)
    }

    fun cleanup() {
        // After this, filter events no longer reach the processor or lastGoodLocation.
        filterLocationsDisposable?.dispose()
        filter.reset()
    }

    private fun subscribeToFilterEvents(filter: LocationFilter): Disposable {
        // Handles filter events in the order they are emitted: a passed location updates
        // lastGoodLocation before the processor sees it, and the end of the filter's stream
        // becomes the processor's own end of stream.
        return filter.events.subscribe { event ->
            when (event) {
                is LocationFilter.Event.LocationUpdate -> {
                    this.lastGoodLocation.onNext(event.location)
                    this.processor.addLocation(event.location)
                }
                is LocationFilter.Event.LocationStreamEnded -> {
                    this.processor.endOfLocationStream()
                }
            }
        }
    }

    fun toJson(): ActivityProcessorJson = ActivityProcessorJson(
        metadata = metadata.toJson(),
        segmentProcessor = processor.toJson(),
        lastGoodLocation = lastGoodLocation.value?.toJson(),
        filter = filter.toJson()
    )

    @AssistedFactory
    interface Factory {
        fun create(
            metadata: RecordingMetadata,
            segmentOverrides: List<SegmentOverride>,
            distanceFilter: Double
        ): ActivityProcessor
    }
}
