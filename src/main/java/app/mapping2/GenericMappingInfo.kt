/*
 * Mapping info holding only a resort and mapping, with an always-empty list of nodes.
 */
package app.mapping2

import com.zalmetix.slopes.db.Resort
import app.mapping.MappingInfo
import app.resort.model.ResolvedMapping

data class GenericMappingInfo(override val resort: Resort?, override val mapping: ResolvedMapping?) : MappingInfo() {
    override val nodes = emptyList<MapboxFeatureAnnotation>()
}
