package app.filter

/**
 * Represents mapping between a resort and its generation.
 *
 * @property resort The resort.
 * @property generation The generation.
 */
data class ResortToGeneration (
    val resort: String,
    val generation: String
)
