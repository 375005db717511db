package resolve

import app.mapping2.AmenityMappingInfo
import app.mapping2.GenericMappingInfo
import app.resort.model.Amenity
import app.resort.model.Node2
import app.resort.model.ResolvedMapping
import com.zalmetix.slopes.db.Resort

/*
 * Where a map feature of the resort search sits: the first mapping listing it and the resort that
 * mapping belongs to (each null when none does). A base or building also gets its amenity nodes,
 * and a base the buildings on it.
 */

fun resolveAmenity(baseId: String, mappings: List<ResolvedMapping>, resorts: List<Resort>): AmenityMappingInfo {
    val mapping = mappings.firstOrNull { m -> m.bases.any { it.id == baseId } }
    // Buildings and nodes come from every mapping that references the base.
    val buildings = mappings.flatMap { it.buildings }.filter { it.baseId == baseId }
    val nodes = mappings.flatMap { it.nodes }.filter { it.baseId == baseId }.withoutLoneServices()
    return AmenityMappingInfo(resorts.firstOrNull { it.id == mapping?.resort }, mapping, ArrayList(nodes), buildings)
}

fun resolveBuilding(buildingId: String, mappings: List<ResolvedMapping>, resorts: List<Resort>): AmenityMappingInfo {
    val mapping = mappings.firstOrNull { m -> m.buildings.any { it.id == buildingId } }
    val nodes = mappings.flatMap { it.nodes }.filter { it.buildingId == buildingId }.withoutLoneServices()
    return AmenityMappingInfo(resorts.firstOrNull { it.id == mapping?.resort }, mapping, ArrayList(nodes), emptyList())
}

fun resolveTrail(trailId: String, mappings: List<ResolvedMapping>, resorts: List<Resort>): GenericMappingInfo =
    generic(mappings.firstOrNull { m -> m.trails.any { it.id == trailId } }, resorts)

fun resolveLift(liftId: String, mappings: List<ResolvedMapping>, resorts: List<Resort>): GenericMappingInfo =
    generic(mappings.firstOrNull { m -> m.liftStructures.any { it.id == liftId } }, resorts)

fun resolveGate(gateId: String, mappings: List<ResolvedMapping>, resorts: List<Resort>): GenericMappingInfo =
    generic(mappings.firstOrNull { m -> m.gates.any { it.id == gateId } }, resorts)

fun resolveWalkway(walkwayId: String, mappings: List<ResolvedMapping>, resorts: List<Resort>): GenericMappingInfo =
    generic(mappings.firstOrNull { m -> m.walkways.any { it.id == walkwayId } }, resorts)

private fun generic(mapping: ResolvedMapping?, resorts: List<Resort>): GenericMappingInfo =
    GenericMappingInfo(resorts.firstOrNull { it.id == mapping?.resort }, mapping)

/** Drops shop-less nodes whose only amenity is a toilet, ticket office, patrol or clinic. */
private fun List<Node2>.withoutLoneServices(): List<Node2> = filter { node ->
    val loneService = node.amenities.size == 1 && node.amenities.first() in
        listOf(Amenity.TOILETS, Amenity.TICKET_OFFICES, Amenity.PATROL, Amenity.CLINIC)
    !(node.shops.isEmpty() && loneService)
}
