/*
 * A pickable list entry: display label plus optional feature, name and mapping id.
 */
package app.profile

data class FeatureOption(
    val feature: CorrectionFeature?,
    val name: String?,
    val label: String,
    val mappingId: String?,
)
