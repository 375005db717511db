package app.navigation

import app.resort.map.ActivityKind
import app.resort.map.Base
import app.resort.map.RelationFeature
import app.resort.map.RentalKind
import app.resort.map.ResolvedMapping

// The map search's filters (SearchFilter's members): the fixed service, difficulty and condition
// filters, and the filters that wrap one amenity, shop, relation, base or resort feature (equal
// when they wrap equal values, so a selected token can be found and removed again).

object FirstAidFilter : SearchFilter()
object FoodFilter : SearchFilter()
object RentalFilter : SearchFilter()
object InformationFilter : SearchFilter()
object VeryEasyFilter : SearchFilter()
object EasyFilter : SearchFilter()
object IntermediateFilter : SearchFilter()
object AdvancedFilter : SearchFilter()
object ExpertFilter : SearchFilter()
object OpenRunFilter : SearchFilter()
object SnowConditionFilter : SearchFilter()
object FreshTracksFilter : SearchFilter()

data class AmenityFilter(val amenity: ActivityKind) : SearchFilter()
data class ShopFilter(val shop: RentalKind) : SearchFilter()
data class RelationFilter(val relation: RelationFeature) : SearchFilter()
data class BaseFilter(val base: Base) : SearchFilter()

/** One found map feature ([feature]) with the mapping of its resort ([renriVia]). */
data class ResortFilter(val feature: ResortFeature, val renriVia: ResolvedMapping) : SearchFilter()
