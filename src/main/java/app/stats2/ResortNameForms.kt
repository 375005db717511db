/*
 * Gives each of the three resort types the same set of name helpers, so a screen can ask for a
 * resort's name whichever record it holds. The stored and row resorts resolve the name themselves,
 * through FeatureNames from their localizedNames and id. The db resort hands its localized and
 * display forms to ResortNames. Each extension is repeated as a top-level function for Java
 * callers.
 */
@file:JvmName("ResortNameForms")

package app.stats2

import app.activity3.Resort as StoredResort
import app.db.Resort as ResortRow
import com.zalmetix.slopes.db.Resort

// A resort's name in the forms the screens call: localizedName is the resolved name,
// getLocalizedName the same name simplified (ResortNames.getLocalizedName), normalizeName the
// simplification alone, displayName the resolved name as ResortNames.getDisplayName gives it.

fun Resort.getLocalizedName(manager: LocaleHelper): String = ResortNames.getLocalizedName(this, manager)

/**
 * Simplification runs after resolution, so a resolved "The Remarkables Ski Area" ends up as
 * "Remarkables".
 */
fun StoredResort.getLocalizedName(manager: LocaleHelper): String =
    normalizeName(FeatureNames.resolveName(localizedNames, id, manager))

fun ResortRow.getLocalizedName(manager: LocaleHelper): String =
    normalizeName(FeatureNames.resolveName(localizedNames, id, manager))

/**
 * Renamed on the JVM because each extension already compiles to a static getLocalizedName with
 * these same parameters.
 */
@JvmName("getLocalizedNameOf")
fun getLocalizedName(resort: Resort, manager: LocaleHelper): String = resort.getLocalizedName(manager)

@JvmName("getLocalizedNameOf")
fun getLocalizedName(resort: StoredResort, manager: LocaleHelper): String = resort.getLocalizedName(manager)

@JvmName("getLocalizedNameOf")
fun getLocalizedName(resort: ResortRow, manager: LocaleHelper): String = resort.getLocalizedName(manager)

fun Resort.localizedName(manager: LocaleHelper): String = FeatureNames.resolveName(localizedNames, id, manager)

fun StoredResort.localizedName(manager: LocaleHelper): String = FeatureNames.resolveName(localizedNames, id, manager)

fun ResortRow.localizedName(manager: LocaleHelper): String = FeatureNames.resolveName(localizedNames, id, manager)

/**
 * Renamed to localizedNameOf for the same clash with the extensions above.
 */
@JvmName("localizedNameOf")
fun localizedName(resort: Resort, manager: LocaleHelper): String = resort.localizedName(manager)

@JvmName("localizedNameOf")
fun localizedName(resort: StoredResort, manager: LocaleHelper): String = resort.localizedName(manager)

@JvmName("localizedNameOf")
fun localizedName(resort: ResortRow, manager: LocaleHelper): String = resort.localizedName(manager)

/** "The Remarkables Ski Area" becomes "Remarkables" (see ResortNames). */
fun normalizeName(name: String): String = with(ResortNames) { name.simplifyName() }

fun Resort.displayName(manager: LocaleHelper): String = ResortNames.getDisplayName(this, manager)

/**
 * These two give the resolved name unsimplified, the same text as localizedName.
 */
fun StoredResort.displayName(manager: LocaleHelper): String = localizedName(manager)

fun ResortRow.displayName(manager: LocaleHelper): String = localizedName(manager)
