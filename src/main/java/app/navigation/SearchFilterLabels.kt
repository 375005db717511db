package app.navigation

import app.model2.ActivityNotificationFactory
import app.model2.LanguageManager
import app.model2.resolveName
import app.resort.model.Amenity
import app.resort.model.Base
import app.resort.model.FeatureStatus
import app.resort.model.Relation
import app.resort.model.Shop
import app.resort.model.Trail
import com.zalmetix.slopes.R

// The names SearchFilter reads off the resort map model: the wrapped relation, base, amenity,
// shop or found feature as a label in the user's language (an unknown amenity or shop has none);
// the three condition tests as its built twin app.filter.FilterOption reads them (an open status,
// a park run, and NoCondition for the groomed status).

fun Relation.label(languageManager: LanguageManager): String = localizedNames.resolveName(id, languageManager)

fun Base.label(languageManager: LanguageManager): String = localizedNames.resolveName(id, languageManager)

fun Amenity.label(languageManager: LanguageManager): String? {
    val res = when (this) {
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
        Amenity.UNKNOWN -> return null
    }
    return languageManager.stringProvider.getString(res)
}

fun Shop.label(languageManager: LanguageManager): String? = when (this) {
    Shop.RENTAL -> languageManager.stringProvider.getString(R.string.shop_rental)
    Shop.SPORT -> languageManager.stringProvider.getString(R.string.shop_sport)
    Shop.UNKNOWN -> null
}

fun ResortFeature.description(languageManager: LanguageManager): String =
    ActivityNotificationFactory.getResortName(resort, languageManager)

fun FeatureStatus.hasSnowCondition(): Boolean = isOpen()

fun Trail.isActive(): Boolean = isPark
