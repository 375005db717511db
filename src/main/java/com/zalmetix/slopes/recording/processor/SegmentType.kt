package com.zalmetix.slopes.recording.processor

enum class SegmentType {
    /**
     * Neither a run nor a lift; a ManualSegment of this type reports itself invalid.
     */
    UNKNOWN,
    LIFT,
    RUN,
    /** A climb the user marked by hand ("climb" override). */
    USER_ASCENT,
    /** A stretch the user marked as mixed ("mixed" override). */
    USER_MIXED,
}
