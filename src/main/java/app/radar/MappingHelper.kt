package app.radar

import app.resort.model.Amenity
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.MapFeature
import app.resort.model.Node2
import app.resort.model.Relation
import app.resort.model.ResolvedMapping
import app.resort.model.Shop
import app.resort.model.Trail
import app.resort.model.Walkway
import app.stats2.FeatureNames
import app.stats2.LocaleHelper
import features.amenityIcon
import features.shopIcon
import labels.amenityTitle
import labels.baseTitle
import labels.relationTitle
import labels.shopTitle
import names.amenityName as baseName
import names.buildingName
import names.gateName
import names.liftName
import names.trailName
import names.walkwayName

/**
 * The labels of the map feature sheet (FeatureInfoView): a feature's title, the base a building
 * stands on and the areas (relations) a feature lies in as (feature, name) links, and the icon and
 * name of each amenity and shop tag.
 */
internal object MappingHelper {

    /** The feature's name in the user's language; features without names give "". */
    fun featureTitle(feature: MapFeature, helper: LocaleHelper): String = when (feature) {
        is Trail -> trailName(feature, helper)
        is LiftStructure -> liftName(feature, helper)
        is Gate -> gateName(feature, helper)
        is Walkway -> walkwayName(feature, helper)
        is Building -> buildingName(feature, helper)
        is Base -> baseName(feature, helper)
        is Relation -> relationTitle(feature, helper)
        is Node2 -> nodeTitle(feature, helper)
        else -> ""
    }

    fun nodeTitle(node: Node2, helper: LocaleHelper): String =
        FeatureNames.resolveName(node.localizedNames, node.id, helper)

    /** The base the building stands on, with its name; null when it has none in [mapping]. */
    fun buildingLabel(building: Building, helper: LocaleHelper, mapping: ResolvedMapping?): Pair<Base, String>? {
        val base = mapping?.bases?.firstOrNull { it.id == building.baseId } ?: return null
        return base to baseTitle(base, helper)
    }

    /** The areas the feature lies in, each with its name. */
    private fun areas(relations: List<Relation>?, helper: LocaleHelper): List<Pair<Relation, String>> =
        relations.orEmpty().map { it to relationTitle(it, helper) }

    fun baseDetails(base: Base, helper: LocaleHelper, mapping: ResolvedMapping?) = areas(base.relations, helper)
    fun buildingDetails(building: Building, helper: LocaleHelper, mapping: ResolvedMapping?) = areas(building.relations, helper)
    fun gateDetails(gate: Gate, helper: LocaleHelper, mapping: ResolvedMapping?) = areas(gate.relations, helper)
    fun liftDetails(lift: LiftStructure, helper: LocaleHelper, mapping: ResolvedMapping?) = areas(lift.relations, helper)
    fun trailDetails(trail: Trail, helper: LocaleHelper, mapping: ResolvedMapping?) = areas(trail.relations, helper)
    fun walkwayDetails(walkway: Walkway, helper: LocaleHelper, mapping: ResolvedMapping?) = areas(walkway.relations, helper)

    /**
     * A lift's ride time in hours (the lift sheet's first stat). The map data gives no lift speed or
     * ride time, so it is unknown and the stat shows its placeholder.
     */
    fun rideDurationHours(lift: LiftStructure): Double? = null

    fun amenityIcon(amenity: Amenity): Int? = amenity.amenityIcon()

    fun amenityName(amenity: Amenity, helper: LocaleHelper): String? = amenityTitle(amenity, helper)

    fun shopIcon(shop: Shop): Int? = shop.shopIcon()

    fun shopName(shop: Shop, helper: LocaleHelper): String? = shopTitle(shop, helper)
}
