/*
 * Wraps a feature id string, printed as Feature(id=...).
 */
package app.export

internal data class FeatureId(
    val id: String
) : StormSpan {
    override fun toString(): String = "Feature(id=$id)"
}
