/*
 * Picks a feature's display name from its per-language names. It prefers Japanese when the user's
 * codes include it and English otherwise, then tries English, then "default", and finally the
 * untitled string. A name equal to "untitled" in any letter case counts as missing.
 */
package app.model2

import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.vo.LocalizedNames
import java.util.Locale

// Resolved names are cached per feature id and language codes.
private val localizedNameCache = mutableMapOf<String, String>()

fun LocalizedNames.resolveName(featureId: String, languageManager: LanguageManager): String =
    localizedNameCache.getOrPut("$featureId|${languageManager.languageCodes.joinToString(",")}") {
        val languageCodes = languageManager.languageCodes
        val japaneseIso3 = Locale.JAPANESE.isO3Language
        val englishIso3 = Locale.ENGLISH.isO3Language
        val preferredCode = if (languageCodes.contains(japaneseIso3)) japaneseIso3 else englishIso3
        names[preferredCode]?.takeUnless { it.equals("untitled", ignoreCase = true) }
            ?: names[Locale.ENGLISH.isO3Language]?.takeUnless { it.equals("untitled", ignoreCase = true) }
            ?: names["default"]?.takeUnless { it.equals("untitled", ignoreCase = true) }
            ?: languageManager.stringProvider.getString(R.string.title_untitled)
    }
