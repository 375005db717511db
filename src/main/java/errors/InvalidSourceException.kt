package errors

/**
 * Thrown where a `when` over an enum meets a constant none of its branches names (Kotlin's
 * NoWhenBranchMatchedException); [kind] is the place's code.
 */
open class InvalidSourceException(val kind: Int) : RuntimeException("No branch for this value (code $kind)")
