package com.zalmetix.slopes.recording.processor

internal enum class SegmentType {
    /**
     * Neither a run nor a lift; a ManualSegment of this type reports itself invalid.
     */
    UNKNOWN,
    LIFT,
    RUN,
}
