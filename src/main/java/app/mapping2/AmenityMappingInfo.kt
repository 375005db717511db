package app.mapping2

import com.zalmetix.slopes.db.Resort
import app.mapping.MappingInfo
import app.resort.model.Building
import app.resort.model.Relation
import app.resort.model.ResolvedMapping

/**
 * Carries amenity node annotations plus a separate list of building annotations.
 */
data class AmenityMappingInfo(
    override val resort: Resort?,
    override val mapping: ResolvedMapping?,
    override val nodes: ArrayList<MapboxFeatureAnnotation>,
    val buildings: List<Building>,
) : MappingInfo() {
    /** The areas (relations) its amenity nodes and buildings lie in, each once. */
    fun areas(): List<Relation> =
        (nodes.flatMap { it.relations } + buildings.flatMap { it.relations.orEmpty() }).distinctBy { it.id }
}
