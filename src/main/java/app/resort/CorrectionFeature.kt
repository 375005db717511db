/*
 * Pairs a feature's type label with its id as a plain value object.
 */
package app.resort

data class CorrectionFeature(
    val type: String,
    val id: String
)
