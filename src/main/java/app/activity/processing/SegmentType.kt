package app.activity.processing

/** The recording pipeline's segment kinds, shared with the processor. */
typealias SegmentType = com.zalmetix.slopes.recording.processor.SegmentType
