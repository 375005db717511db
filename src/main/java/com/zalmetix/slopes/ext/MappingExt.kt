/*
 * Resolves a map feature, given as a RenriVia subtype, to the first ResolvedMapping whose matching
 * collection holds its id, and to the Resort whose id equals that mapping's resort field.
 * getMappingInfo picks one lookup per subtype. Base and building lookups return
 * AmenityMappingInfo, which also carries related nodes and, for bases, buildings. Every other
 * lookup returns GenericMappingInfo with only the resort and the mapping. When nothing matches,
 * the mapping is null.
 */
package com.zalmetix.slopes.ext

import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.db.vo.RenriVia

/**
 * This `when` is used as an expression, so every RenriVia subtype needs a branch here and a
 * matching lookup below.
 */
fun RenriVia.getMappingInfo(
    mappings: List<ResolvedMapping>,
    resorts: List<Resort>,
): MappingInfo =
    when (this) {
        is RenriVia.Base -> mappings.getMappingInfoForBase(this.id, resorts)
        is RenriVia.Building -> mappings.getMappingInfoForBuilding(this.id, resorts)
        is RenriVia.Gate -> mappings.getMappingInfoForGate(this.id, resorts)
        is RenriVia.LiftStructure -> mappings.getMappingInfoForLift(this.id, resorts)
        is RenriVia.Trail -> mappings.getMappingInfoForTrail(this.id, resorts)
        is RenriVia.Walkway -> mappings.getMappingInfoForWalkway(this.id, resorts)
        is RenriVia.Node -> mappings.getMappingInfoForNode(this.id, resorts)
        is RenriVia.Relation -> mappings.getMappingInfoForRelation(this.id, resorts)
        is RenriVia.Rope -> mappings.getMappingInfoForRope(this.id, resorts)
        is RenriVia.StagingArea -> mappings.getMappingInfoForStagingArea(this.id, resorts)
        is RenriVia.Way -> mappings.getMappingInfoForWay(this.id, resorts)
        is RenriVia.Zone -> mappings.getMappingInfoForZone(this.id, resorts)
    }

fun List<ResolvedMapping>.getMappingInfoForBase(baseId: String, resorts: List<Resort>) : AmenityMappingInfo {
    // Only the first mapping that lists this base is used; later mappings with the same base id
    // are ignored.
    val mapping = firstOrNull { it.bases.any { it.id == baseId } }
    // Buildings and nodes are gathered from every mapping, not just the matched one, so they can
    // be returned even when mapping is null.
    val buildings = flatMap { it.buildings }.filter { it.baseId == baseId }
    // Filtering runs after the baseId match, so a base whose nodes all get dropped ends up with an
    // empty node list.
    val nodes = flatMap { it.nodes }.filter { it.baseId == baseId }.filterUseless()
    // If no mapping matched, the comparison is made against null.
    val resort = resorts.firstOrNull { it.id == mapping?.resort }
    return AmenityMappingInfo(resort, mapping, nodes, buildings)
}

fun List<ResolvedMapping>.getMappingInfoForBuilding(buildingId: String, resorts: List<Resort>) : AmenityMappingInfo {
    val mapping = firstOrNull { it.buildings.any { it.id == buildingId } }
    // Building results never carry nested buildings, so this is always empty; only nodes tied by
    // buildingId are returned.
    val buildings = emptyList<RenriVia.Building>()
    val nodes = flatMap { it.nodes }.filter { it.buildingId == buildingId }.filterUseless()
    val resort = resorts.firstOrNull { it.id == mapping?.resort }
    return AmenityMappingInfo(resort, mapping, nodes, buildings)
}

// Drops shop-less nodes whose single amenity is a toilet, ticket office, patrol or clinic.
private fun List<RenriVia.Node>.filterUseless() = filter {
    // For example, a node with amenities [TOILETS] and no shops is dropped, while [TOILETS,
    // CLINIC] has size 2 and is kept.
    val onlyHasUsefulAmenity = it.amenities.size == 1 && it.amenities.first() in listOf(
        RenriVia.Amenity.TOILETS, RenriVia.Amenity.TICKET_OFFICES, RenriVia.Amenity.PATROL, RenriVia.Amenity.CLINIC)
    // A node with at least one shop is always kept, and so is a node with zero amenities.
    !(it.shops.isEmpty() && onlyHasUsefulAmenity)
}

fun List<ResolvedMapping>.getMappingInfoForGate(gateId: String, resorts: List<Resort>) : GenericMappingInfo {
    // The local is named it, so the resort lambda below names its parameter resort to keep the two
    // apart.
    val it = firstOrNull { it.gates.any { it.id == gateId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForLift(liftId: String, resorts: List<Resort>) : GenericMappingInfo {
    // Matches on liftStructures, the collection for RenriVia.LiftStructure ids.
    val it = firstOrNull { it.liftStructures.any { it.id == liftId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForTrail(trailId: String, resorts: List<Resort>) : GenericMappingInfo {
    // As with the other generic lookups, the first mapping containing the trail wins.
    val it = firstOrNull { it.trails.any { it.id == trailId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForWalkway(walkwayId: String, resorts: List<Resort>) : GenericMappingInfo {
    // Searches walkways only, so the same id under another feature kind will not match.
    val it = firstOrNull { it.walkways.any { it.id == walkwayId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForNode(nodeId: String, resorts: List<Resort>) : GenericMappingInfo {
    // Unlike the base and building lookups, matching nodes are not returned, only the mapping that
    // holds this node.
    val it = firstOrNull { it.nodes.any { it.id == nodeId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForRelation(relationId: String, resorts: List<Resort>) : GenericMappingInfo {
    // Matches on relations, the collection for RenriVia.Relation ids.
    val it = firstOrNull { it.relations.any { it.id == relationId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForRope(ropeId: String, resorts: List<Resort>) : GenericMappingInfo {
    // Matches on ropes, the collection for RenriVia.Rope ids.
    val it = firstOrNull { it.ropes.any { it.id == ropeId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForStagingArea(stagingAreaId: String, resorts: List<Resort>) : GenericMappingInfo {
    // Matches on stagingAreas, the collection for RenriVia.StagingArea ids.
    val it = firstOrNull { it.stagingAreas.any { it.id == stagingAreaId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForWay(wayId: String?, resorts: List<Resort>) : GenericMappingInfo {
    // A null or empty wayId makes takeIf return null, so no mapping is scanned and the mapping is
    // null.
    val it = takeIf { !wayId.isNullOrEmpty() }?.firstOrNull { it.ways.any { it.id == wayId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    return GenericMappingInfo(resort, it)
}

fun List<ResolvedMapping>.getMappingInfoForZone(zoneId: String, resorts: List<Resort>) : GenericMappingInfo {
    // Matches on zones, the collection for RenriVia.Zone ids.
    val it = firstOrNull { it.zones.any { it.id == zoneId } }
    val resort = resorts.firstOrNull { resort -> resort.id == it?.resort }
    // A missing mapping or resort is passed on as null rather than raising an error.
    return GenericMappingInfo(resort, it)
}
