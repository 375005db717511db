package ranges

/**
 * The crux of a route's altitude profile: the first and last index (inclusive) of its graph points,
 * as the altitude graph reads it.
 */
typealias CruxRange = IntRange
