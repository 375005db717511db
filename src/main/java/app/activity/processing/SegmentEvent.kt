package app.activity.processing

import app.location.Location2

/**
 * What a segment tells its tracker: its type was determined for the first time, its type was
 * revised, or it ended and a new segment starts at [NewSegmentEvent.location].
 */
sealed class SegmentEvent

/** The segment's type became known (it was UNKNOWN before). */
object SegmentTypeDeterminedEvent : SegmentEvent()

/** The segment's known type changed. */
object SegmentTypeRevisedEvent : SegmentEvent()

/** The segment ended; the next one starts at [location]. */
class NewSegmentEvent(val location: Location2) : SegmentEvent()

/** The names the segment itself publishes these under. */
typealias SegmentDeterminedEvent = SegmentTypeDeterminedEvent
typealias SegmentRevisedEvent = SegmentTypeRevisedEvent
typealias LocationEvent = NewSegmentEvent
