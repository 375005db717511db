package Da

/** The exception for a `when` without a branch for its value, as errors.InvalidSourceException. */
class InvalidSourceException(kind: Int) : errors.InvalidSourceException(kind)
