/*
 * Holds a resort, its resolved mapping, amenity nodes and buildings, and exposes the first three
 * through the d_2 overrides.
 */
package app.core2

import app.activity3.Resort
import app.resort.map.ResolvedMapping
import com.bumptech.glide.d_2

data class AmenityMappingInfo(
    val resort: Resort?,
    val mapping: ResolvedMapping?,
    val nodes: ArrayList<AmenityNode>,
    val buildings: List<BuildingInfo>,
) : d_2() {
    override fun u(): ResolvedMapping? = mapping

    /**
     * Returns the nodes list itself, so later changes to it show through.
     */
    override fun w(): List<*> = nodes

    override fun z(): Resort? = resort
}
