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
import labels.amenityNameRes
import labels.shopNameRes

// The names SearchFilter reads off the resort map model: the wrapped relation, base, amenity,
// shop or found feature as a label in the user's language (an unknown amenity or shop has none);
// the three condition tests as app.filter.FilterOption reads them (an open status,
// a park run, and NoCondition for the groomed status).

fun Relation.label(languageManager: LanguageManager): String = localizedNames.resolveName(id, languageManager)

fun Base.label(languageManager: LanguageManager): String = localizedNames.resolveName(id, languageManager)

fun Amenity.label(languageManager: LanguageManager): String? =
    amenityNameRes(this)?.let { languageManager.stringProvider.getString(it) }

fun Shop.label(languageManager: LanguageManager): String? =
    shopNameRes(this)?.let { languageManager.stringProvider.getString(it) }

fun ResortFeature.description(languageManager: LanguageManager): String =
    ActivityNotificationFactory.getResortName(resort, languageManager)

fun FeatureStatus.hasSnowCondition(): Boolean = isOpen()

fun Trail.isActive(): Boolean = isPark
