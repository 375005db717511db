/*
 * Ties a resort to a mapping source and a feature, with two flags that back the search state's two
 * boolean queries.
 */
package app.navigation

import app.activity3.Resort
import app.resort.map.FeatureInfo
import app.resort.map.MappingSource

data class ResortFeature(
    val resort: Resort,
    val mapSource: MappingSource,
    val feature: FeatureInfo,
    val sourceIsMap: Boolean,
    val includeMap: Boolean,
) : SearchState() {
    override fun isSearchable(): Boolean = includeMap

    override fun isIncludingMap(): Boolean = sourceIsMap
}
