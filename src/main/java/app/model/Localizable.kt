/*
 * Gives any type with a required name and optional English and Japanese names a default conversion
 * to LocalizedNames.
 */
package app.model

import com.zalmetix.slopes.vo.LocalizedNames
import java.util.LinkedHashMap
import java.util.Locale

interface Localizable {
  val name: String
  val englishName: String?
  val japaneseName: String?

  fun toLocalizedNames(): LocalizedNames = LocalizedNames(
    LinkedHashMap<String, String>().apply {
      // The map keeps insertion order, so "default" comes first. Translations are keyed by ISO
      // 639-2 three-letter codes such as eng and jpn, and absent ones are skipped.
      this["default"] = name
      englishName?.let { put(Locale.ENGLISH.isO3Language, it) }
      japaneseName?.let { put(Locale.JAPANESE.isO3Language, it) }
    }
  )
}
