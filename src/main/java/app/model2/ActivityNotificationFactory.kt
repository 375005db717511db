/*
 * Turns a resort's localized name into a shorter display form and offers lookups of the raw
 * localized name, all as JVM statics in the companion so Java can call them on the class. The
 * display path first resolves the name through resolveName. normalizeResortName then strips a
 * leading "The ", one generic trailing suffix and a trailing "Kogen", and joins certain leading
 * words to the next word with a non-breaking space.
 */
package app.model2

import app.activity2.ResortLookup
import app.activity3.Resort

sealed class ActivityNotificationFactory {
    companion object {
        // Generic trailing suffixes such as "Ski Area", "Ski & Snowboard Resort" or "Mountain Resort".
        @JvmField
        val resortSuffixPattern = Regex(
            """(?<!&)\s((Ski(\s(and|&)\sSnowboard)?\s(Area|Resort))|((Mountain|Alpine)\sResort)|(Resort))${'$'}""",
            RegexOption.IGNORE_CASE,
        )

        @JvmStatic
        fun normalizeResortName(name: String): String {
            var normalized = name
            if (normalized.startsWith("The ")) {
                normalized = normalized.substring("The ".length).trim()
            }

            // Group 0 holds the whole match, leading space included, and is the longest group
            // value, so it is what gets removed: "Big Sky Mountain Resort" becomes "Big Sky". With
            // no match the name is kept as is.
            normalized = resortSuffixPattern
                .find(normalized)
                ?.groupValues
                ?.maxByOrNull { it.length }
                ?.let { suffix -> normalized.replace(suffix, "") }
                ?: normalized

            if (normalized.endsWith("Kogen")) {
                normalized = normalized.removeSuffix("Kogen").trim()
            }

            // A non-breaking space is inserted after these leading words.
            val toReplaceWithoutSpace = listOf("Les", "St", "Val", "Saint", "La", "Los", "El")
            for (string in toReplaceWithoutSpace) {
                if (normalized.startsWith("$string ")) {
                    normalized = normalized.replace("$string ", "$string\u00a0")
                }
            }

            return normalized.trim()
        }

        @JvmStatic
        fun getResortName(resort: Resort, languageManager: LanguageManager): String =
            normalizeResortName(resort.localizedNames.resolveName(resort.id, languageManager))

        @JvmStatic
        fun getResortDisplayName(resort: Resort, languageManager: LanguageManager): String =
            (if (resort.useGroupNaming) resort.partOf else null)
                ?: normalizeResortName(resort.localizedNames.resolveName(resort.id, languageManager))

        @JvmStatic
        fun getLocalizedName(resort: Resort, languageManager: LanguageManager): String =
            resort.localizedNames.resolveName(resort.id, languageManager)

        @JvmStatic
        fun getLocalizedNameFor(lookup: ResortLookup, languageManager: LanguageManager): String =
            lookup.localizedNames.resolveName(lookup.id, languageManager)
    }
}
