package app.filter

/**
 * A mapping that failed, identified by its resort and generation.
 */
data class FailedMapping(
    /**
     * The resort ID
     */
    val resortId: String,

    /**
     * The resort generation
     */
    val generation: String
)
