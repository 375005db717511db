/*
 * Turns map features into display strings. Each getName passes the feature's localizedNames and id
 * to FeatureNames.resolveName, and each kind has its own fallback when there are no names.
 * getTitle maps an amenity or shop enum value to a string resource and reads it through the
 * LocaleHelper's resourceHelper.
 */
package com.zalmetix.slopes.ext

import app.stats2.FeatureNames
import app.stats2.LocaleHelper
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.ui.R

/*
 * Names of map features in the user's language (FeatureNames, as for resorts), and the titles of
 * amenity and shop kinds (null for an unknown kind). A trail, lift, base, building or relation
 * without names is "Untitled"; a gate or walkway without names has none (callers show a generic
 * title).
 */

private fun LocaleHelper.untitled(): String = resourceHelper.getString(R.string.title_untitled)

/**
 * Relations and bases pass localizedNames straight through; this function applies no Untitled
 * fallback of its own.
 */
fun RenriVia.Relation.getName(languageManager: LocaleHelper): String =
    FeatureNames.resolveName(localizedNames, id, languageManager)

fun RenriVia.Base.getName(languageManager: LocaleHelper): String =
    FeatureNames.resolveName(localizedNames, id, languageManager)

/**
 * A null localizedNames skips resolveName and gives the Untitled string.
 */
fun RenriVia.Trail.getName(languageManager: LocaleHelper): String =
    localizedNames?.let { FeatureNames.resolveName(it, id, languageManager) } ?: languageManager.untitled()

fun RenriVia.LiftStructure.getName(languageManager: LocaleHelper): String =
    localizedNames?.let { FeatureNames.resolveName(it, id, languageManager) } ?: languageManager.untitled()

/**
 * Buildings try three sources in turn: resolved names, then the raw _name, then Untitled. For
 * example, a building with null localizedNames and _name "Lodge" is titled Lodge.
 */
fun RenriVia.Building.getName(languageManager: LocaleHelper): String =
    localizedNames?.let { FeatureNames.resolveName(it, id, languageManager) } ?: _name ?: languageManager.untitled()

/**
 * Returns null when localizedNames is null, leaving the fallback to the caller.
 */
fun RenriVia.Gate.getName(languageManager: LocaleHelper): String? =
    localizedNames?.let { FeatureNames.resolveName(it, id, languageManager) }

fun RenriVia.Walkway.getName(languageManager: LocaleHelper): String? =
    localizedNames?.let { FeatureNames.resolveName(it, id, languageManager) }

fun RenriVia.Amenity.getTitle(languageManager: LocaleHelper): String? {
    // The when covers every Amenity value with no else branch, so adding a value to the enum stops
    // compilation until it gets a branch here. UNKNOWN returns null before any string is looked
    // up.
    val res = when (this) {
        RenriVia.Amenity.BAR -> R.string.amenity_bar
        RenriVia.Amenity.CAFE -> R.string.amenity_cafe
        RenriVia.Amenity.CLINIC -> R.string.amenity_medical
        RenriVia.Amenity.TOILETS -> R.string.amenity_restrooms
        RenriVia.Amenity.PATROL -> R.string.amenity_ski_patrol
        RenriVia.Amenity.RESTAURANT -> R.string.amenity_restaurant
        RenriVia.Amenity.FAST_FOOD -> R.string.amenity_fast_food
        RenriVia.Amenity.SKI_SCHOOL -> R.string.amenity_ski_school
        RenriVia.Amenity.LOST_AND_FOUND -> R.string.amenity_lost_and_found
        RenriVia.Amenity.LOCKERS -> R.string.amenity_lockers
        RenriVia.Amenity.INFORMATION -> R.string.amenity_information
        RenriVia.Amenity.TICKET_OFFICES -> R.string.amenity_ticket_office
        RenriVia.Amenity.FOOD_COURT -> R.string.amenity_food_court
        RenriVia.Amenity.UNKNOWN -> return null
    }
    return languageManager.resourceHelper.getString(res)
}

fun RenriVia.Shop.getTitle(languageManager: LocaleHelper): String? {
    // Follows the same pattern for shops: the when is exhaustive over Shop, and UNKNOWN gives
    // null.
    val res = when (this) {
        RenriVia.Shop.RENTAL -> R.string.shop_rental
        RenriVia.Shop.SPORT -> R.string.shop_sport
        RenriVia.Shop.UNKNOWN -> return null
    }
    return languageManager.resourceHelper.getString(res)
}
