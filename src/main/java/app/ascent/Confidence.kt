package app.ascent

/**
 * How sure the classifier is of a segment's type, from no evidence to settled. Stored by name in a
 * segment's JSON.
 */
enum class Confidence {
    UNKNOWN,
    TENTATIVE,
    PROVISIONAL,
    CONFIRMED,
}
