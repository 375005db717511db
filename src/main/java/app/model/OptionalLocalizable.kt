/*
 * Works like Localizable, but the base name is nullable. Without a name the conversion returns
 * null instead of building a map.
 */
package app.model

import com.zalmetix.slopes.vo.LocalizedNames
import java.util.LinkedHashMap
import java.util.Locale

interface OptionalLocalizable {
  val name: String?
  val englishName: String?
  val japaneseName: String?

  fun toLocalizedNames(): LocalizedNames? {
    // The early return means englishName or japaneseName on its own never produces LocalizedNames.
    val defaultName = name ?: return null
    return LocalizedNames(
      LinkedHashMap<String, String>().apply {
        this["default"] = defaultName
        englishName?.let { put(Locale.ENGLISH.isO3Language, it) }
        japaneseName?.let { put(Locale.JAPANESE.isO3Language, it) }
      }
    )
  }
}
