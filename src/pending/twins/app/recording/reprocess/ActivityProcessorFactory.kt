/*
 * Builds a fully wired ActivityProcessor for one recording. createProcessor resolves query and
 * factory instances from the injected dependencies. It attaches a driving tracker that starts in
 * NOT_DRIVING and a segment detector built from the metadata and overrides. It also attaches a
 * location filter whose output is observed through a callback that leads back into the same
 * processor. The returned processor holds both the filter and the observer subscribed to it.
 */
package app.recording.reprocess

import callbacks.ConsumerAdapter
import com.zalmetix.slopes.recording.processor.SegmentOverride
import db.LiftQueries
import db.ResortQueries
import di.InstanceFactory
import di.Provider
import driving.DrivingState
import driving.DrivingTracker
import app.location.LocationFilter
import functions.DefaultCallbacks
import injection.ProcessorDependencies
import observers.CallbackObserver
import processing.ActivityProcessor
import recording.RecordingMetadata
import rx.StateSubject

class ActivityProcessorFactory(
    val dependencies: ProcessorDependencies
) {
    fun createProcessor(
        metadata: RecordingMetadata,
        segmentOverrides: List<SegmentOverride>,
        distanceThreshold: Double
    ): ActivityProcessor {
        val deps = dependencies
        val resortQueries = (deps.resortQueries as Provider<*>).get() as ResortQueries
        // The injected factory must be an InstanceFactory holding a SegmentProcessorFactoryImpl,
        // or these casts throw ClassCastException.
        val segmentProcessorFactory =
            (deps.segmentProcessorFactory as InstanceFactory<*>).instance as SegmentProcessorFactory
        val processor = ActivityProcessor(0)
        processor.events = StateSubject()
        val drivingTracker = DrivingTracker()
        processor.drivingTracker = drivingTracker
        processor.drivingState = StateSubject.withValue(DrivingState.NOT_DRIVING)
        // The tracker's listener calls back into this processor, so the processor is created
        // before the listener is set.
        drivingTracker.listener = ProcessorCallback(processor, 0)
        processor.metadata = metadata
        // The segment detector gets its own query instances from the factory's providers
        val providers = (segmentProcessorFactory as SegmentProcessorFactoryImpl).providers
        val liftQueries = providers.liftQueries.get() as LiftQueries
        val detectorResortQueries = providers.resortQueries.get() as ResortQueries
        processor.segmentDetector = SegmentDetector(metadata, segmentOverrides, liftQueries, detectorResortQueries)
        val locationFilter = LocationFilter(distanceThreshold)
        val callback = ConsumerAdapter(ProcessorCallback(processor, 1), 9)
        val observer = CallbackObserver(callback, DefaultCallbacks.onError, DefaultCallbacks.emptyAction)
        // Filter output reaches the processor only through this observer, and the processor keeps
        // it in filterSubscription alongside the filter itself.
        locationFilter.output.subscribe(observer)
        processor.filterSubscription = observer
        processor.locationFilter = locationFilter
        return processor
    }
}
