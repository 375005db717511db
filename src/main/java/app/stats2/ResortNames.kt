/*
 * Produces resort names for display. Each name is resolved through FeatureNames under the resort
 * id, and some variants shorten it with simplifyName.
 */
package app.stats2

import app.activity.ResortLookup
import com.zalmetix.slopes.db.Resort

internal object ResortNames {

    // Trailing resort-type suffixes such as "Ski Area" or "Mountain Resort"
    private val SKI_SUFFIX_PATTERN =
        "(?<!&)\\s((Ski(\\s(and|&)\\sSnowboard)?\\s(Area|Resort))|((Mountain|Alpine)\\sResort)|(Resort))$".toRegex(
            RegexOption.IGNORE_CASE
        )

    fun getLocalizedName(resort: Resort, manager: LocaleHelper) =
        FeatureNames.resolveName(
            resort.localizedNames,
            resort.id,
            manager
        ).simplifyName()

    fun getNameFor(resort: ResortLookup, manager: LocaleHelper) =
        FeatureNames.resolveName(
            resort.localizedNames,
            resort.id,
            manager
        )

    fun getDisplayName(resort: Resort, manager: LocaleHelper) =
        FeatureNames.resolveName(
            resort.localizedNames,
            resort.id,
            manager
        )

    /**
     * A group-named resort with a non-null partOf shows that value unchanged. Otherwise the
     * simplified display name is used.
     */
    fun getDisplayNameOrCustom(resort: Resort, manager: LocaleHelper) =
        (if (resort.useGroupNaming) resort.partOf else null)
            ?: getDisplayName(resort, manager).simplifyName()

    internal fun String.simplifyName(): String {
        var simplified = this
        if (simplified.startsWith("The ")) {
            simplified = simplified.removePrefix("The").trim()
        }
        // Group 0 is the whole match, leading space included, and is always the longest group.
        // replace then removes every occurrence of it, so "Big Sky Resort" becomes "Big Sky".
        // "Golf & Resort" is kept, because the lookbehind rejects the space after "&".
        SKI_SUFFIX_PATTERN.find(simplified)?.groupValues?.maxByOrNull { it.length }?.let {
            simplified = simplified.replace(it, "")
        }
        if (simplified.endsWith("Kogen")) {
            simplified = simplified.removeSuffix("Kogen").trim()
        }
        // Keep short leading words attached to the following word with a non-breaking space
        listOf("Les ", "St ", "Val ", "Saint ", "La ", "Los ", "El ").forEach {
            // Matching is case-sensitive, so "St Anton" becomes "St", a non-breaking space, then
            // "Anton", while "st Anton" is left as it is.
            if (simplified.startsWith(prefix = it, ignoreCase = false)) {
                simplified = it.trimEnd() + "\u00A0" + simplified.removePrefix(it)
            }
        }
        return simplified.trim()
    }
}
