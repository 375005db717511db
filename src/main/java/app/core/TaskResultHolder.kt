package app.core


/**
 * The meaning of delegate depends on kind: each member casts it to the one type it expects, so
 * calling a member meant for another kind throws ClassCastException.
 */
class TaskResultHolder(
    val delegate: Any?,
    // Selects which role this instance plays.
    val kind: Int,
)
