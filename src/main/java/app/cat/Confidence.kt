package app.cat

/**
 * How sure a segment detector is of its segment type, weakest first, so states compare by order:
 * detector state alone raises a segment at most to PROVISIONAL; CONFIRMED comes from the segment's
 * own validity checks.
 */
enum class Confidence {
    UNKNOWN,
    TENTATIVE,
    PROVISIONAL,
    CONFIRMED,
}
