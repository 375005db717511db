package app.recording.reprocess

/** The activity refilter factory under the name the photo editor takes it by (as the edit screen's view model does). */
typealias SegmentProcessorFactory = refilter.ActivityRefilterFactory
