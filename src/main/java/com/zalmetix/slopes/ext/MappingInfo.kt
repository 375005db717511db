package com.zalmetix.slopes.ext

import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.ResolvedMapping

/**
 * Where a map feature sits (the MappingExt lookups' result): the resort and resolved mapping that
 * list it (each null when none does) and the amenity nodes shown with it.
 */
sealed class MappingInfo {
    abstract val resort: Resort?
    abstract val mapping: ResolvedMapping?
    abstract val nodes: List<RenriVia.Node>
}

/** A base or building: its amenity nodes and, for a base, the buildings on it. */
data class AmenityMappingInfo(
    override val resort: Resort?,
    override val mapping: ResolvedMapping?,
    override val nodes: List<RenriVia.Node>,
    val buildings: List<RenriVia.Building>,
) : MappingInfo()

/** Any other feature (gate, lift, trail, walkway): no nodes of its own. */
data class GenericMappingInfo(
    override val resort: Resort?,
    override val mapping: ResolvedMapping?,
) : MappingInfo() {
    override val nodes: List<RenriVia.Node> get() = emptyList()
}
