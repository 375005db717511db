package app.activity.processing

/** A lift's match state in a segment (best start and end fixes, whether tracking started). */
typealias MatchedLift = app.recording.reprocess.SegmentLiftMatchData
