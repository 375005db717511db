/*
 * Builds an ActivityTagSource ready for processing. It gets a location relay, a driving detector
 * whose listener calls back into it, a driving state that starts at NOT_DRIVING, the metadata, and
 * a SegmentTracker built from the overrides with lift and resort queries. Locations pass through a
 * LocationFilter set by minimumClearance and reach the processor through a subscription on that
 * filter's output. The processor keeps both the filter and the subscription.
 */
package app.activity.processing

import app.recording3.FunctionAdapter
import app.callbacks.Callbacks
import app.driving.DrivingDetector
import app.driving.DrivingState
import app.filtering.LocationFilter
import app.observers.Subscription
import app.prefs.SharedPrefsStore
import app.reactive.ValueRelay
import app.recording2.RecordingMetadata
import app.tagging.ActivityTagSource
import com.zalmetix.slopes.recording.processor.SegmentOverride

class ActivityProcessorFactory(
	val dependencies: SharedPrefsStore
) {

	fun createProcessor(
		metadata: RecordingMetadata,
		segmentOverrides: List<SegmentOverride>,
		minimumClearance: Double
	): ActivityTagSource {
		dependencies.resortQueriesProvider.get()
		val segmentProcessorFactory = dependencies.segmentProcessorFactoryProvider.instance

		val processor = ActivityTagSource(0)
		processor.locationRelay = ValueRelay()
		val drivingDetector = DrivingDetector()
		processor.drivingDetector = drivingDetector
		processor.drivingState = ValueRelay.createDefault(DrivingState.NOT_DRIVING)
		drivingDetector.listener = ProcessorCallback(0, processor)
		processor.metadata = metadata

		// The cast requires the provider to return a SegmentProcessorFactoryImpl; any other
		// implementation throws ClassCastException here.
		val trackerFactory = (segmentProcessorFactory as SegmentProcessorFactoryImpl).trackerFactory
		val liftQueries = trackerFactory.liftQueriesProvider.get()
		val resortQueries = trackerFactory.resortQueriesProvider.get()
		processor.segmentTracker = SegmentTracker(metadata, segmentOverrides, liftQueries, resortQueries)

		// Filtered locations are fed back into the processor
		val clearanceFilter = LocationFilter(minimumClearance)
		// Errors go to Callbacks.onErrorMissing and completion goes to Callbacks.emptyAction.
		val subscription = Subscription(
			FunctionAdapter(29, ProcessorCallback(1, processor)),
			Callbacks.onErrorMissing,
			Callbacks.emptyAction
		)
		clearanceFilter.output.subscribe(subscription)
		processor.subscription = subscription
		processor.filter = clearanceFilter
		return processor
	}
}
