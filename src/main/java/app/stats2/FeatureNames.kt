/*
 * Picks a display name for a feature from its localized name map and caches the result per feature
 * id and locale list. The language comes from the locales LocaleHelper reports. When no usable
 * name exists, the string resources through that helper supply the untitled title.
 */
package app.stats2

import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.vo.LocalizedNames
import java.util.Locale

internal object FeatureNames {

    /**
     * Keyed by feature id and locales, so a locale change resolves the name again; the first
     * resolved name is kept even if the names change later.
     */
    private val cache = mutableMapOf<String, String>()

    fun resolveName(
        names: LocalizedNames,
        featureId: String,
        manager: LocaleHelper
    ) = cache.getOrPut("$featureId|${manager.getLocales().joinToString(",")}") {
        val locales = manager.getLocales()
        // Only two languages are ever chosen. A Japanese code anywhere in the list wins, so
        // ["eng", "jpn"] gives "jpn"; every other list, including an empty one, gives English.
        val lang = when {
            locales.isEmpty() -> Locale.ENGLISH.isO3Language
            locales.any { it == Locale.JAPANESE.isO3Language } -> Locale.JAPANESE.isO3Language
            else -> Locale.ENGLISH.isO3Language
        }
        val name = names.names[lang]
        // A missing name, or one equal to "untitled" in any letter case, is skipped. The lookup
        // then tries English, then the "default" key, then the resource title.
        if (name != null && !name.equals(other = "untitled", ignoreCase = true)) {
            return@getOrPut name
        }
        val englishName = names.names[Locale.ENGLISH.isO3Language]
        if (englishName != null && !englishName.equals(other = "untitled", ignoreCase = true)) {
            return@getOrPut englishName
        }
        val defaultName = names.names["default"]
        if (defaultName != null && !defaultName.equals(other = "untitled", ignoreCase = true)) {
            return@getOrPut defaultName
        }
        return@getOrPut manager.resourceHelper.getString(R.string.title_untitled)
    }
}
