/*
 * A dropdown entry pairing an optional correction feature with its name, label and mapping id.
 */
package app.resort

data class FeatureOption(
        val feature: CorrectionFeature?,
        val name: String?,
        val label: String,
        val mappingId: String?,
)
