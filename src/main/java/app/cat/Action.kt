package app.cat

/**
 * What the transition policy's [Decision] asks of the current segment: keep going (NONE), change
 * its type to the decision's target type (RECLASSIFY), or end it so a segment of the target type
 * can start (END_SEGMENT).
 */
enum class Action {
    NONE,
    RECLASSIFY,
    END_SEGMENT,
}
