package app.ascent

/**
 * What a segment's classifier decides at a transition: keep the segment as it is, give it another
 * type, or close it and start a new segment.
 */
enum class TransitionAction {
    STAY,
    RECLASSIFY,
    END_SEGMENT,
}

/** The decision reprocess.Segment takes at a transition: an action and the type it leads to. */
typealias TransitionDecision = Decision
