/*
 * Builds localized names like the required-name variant, except that the default name itself may
 * be missing.
 */
package app.records

import com.zalmetix.slopes.vo.LocalizedNames
import java.util.Locale

interface OptionalLocalizedNameSource {
    val name: String?
    fun japaneseName(): String?
    fun englishName(): String?
    fun toLocalizedNames(): LocalizedNames? {
        val defaultName = this.name
        // Without a default name, nothing is built and null is returned even if translations
        // exist. In that case englishName and japaneseName are never called.
        if (defaultName == null) {
            return null
        } else {
            val eng = this.englishName()
            val jpn = this.japaneseName()
            return LocalizedNames(
                buildMap {
                    // Uses the same key scheme: "default" always, then "eng" and "jpn" only when
                    // their names are non-null.
                    put("default", defaultName)
                    if (eng != null) put(Locale.ENGLISH.isO3Language, eng)
                    if (jpn != null) put(Locale.JAPANESE.isO3Language, jpn)
                }
            )
        }
    }
}
