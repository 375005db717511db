package labels

import app.resort.model.Amenity
import app.resort.model.Base
import app.resort.model.Relation
import app.resort.model.Shop
import app.stats2.FeatureNames
import app.stats2.LocaleHelper
import com.zalmetix.slopes.R

/*
 * Titles of the map search's token filters (app.filter.FilterOption.title): a relation or a base
 * by its name in the user's language, an amenity or a shop by its kind (null for an unknown one).
 */

fun relationTitle(relation: Relation, helper: LocaleHelper): String =
    FeatureNames.resolveName(relation.localizedNames, relation.id, helper)

fun baseTitle(base: Base, helper: LocaleHelper): String =
    FeatureNames.resolveName(base.localizedNames, base.id, helper)

/** The string naming an amenity's kind; null for an unknown one. */
fun amenityNameRes(amenity: Amenity): Int? = when (amenity) {
    Amenity.BAR -> R.string.amenity_bar
    Amenity.CAFE -> R.string.amenity_cafe
    Amenity.CLINIC -> R.string.amenity_medical
    Amenity.TOILETS -> R.string.amenity_restrooms
    Amenity.PATROL -> R.string.amenity_ski_patrol
    Amenity.RESTAURANT -> R.string.amenity_restaurant
    Amenity.FAST_FOOD -> R.string.amenity_fast_food
    Amenity.SKI_SCHOOL -> R.string.amenity_ski_school
    Amenity.LOST_AND_FOUND -> R.string.amenity_lost_and_found
    Amenity.LOCKERS -> R.string.amenity_lockers
    Amenity.INFORMATION -> R.string.amenity_information
    Amenity.TICKET_OFFICES -> R.string.amenity_ticket_office
    Amenity.FOOD_COURT -> R.string.amenity_food_court
    Amenity.UNKNOWN -> null
}

fun amenityTitle(amenity: Amenity, helper: LocaleHelper): String? =
    amenityNameRes(amenity)?.let { helper.resourceHelper.getString(it) }

/** The string naming a shop's kind; null for an unknown one. */
fun shopNameRes(shop: Shop): Int? = when (shop) {
    Shop.RENTAL -> R.string.shop_rental
    Shop.SPORT -> R.string.shop_sport
    Shop.UNKNOWN -> null
}

fun shopTitle(shop: Shop, helper: LocaleHelper): String? =
    shopNameRes(shop)?.let { helper.resourceHelper.getString(it) }
