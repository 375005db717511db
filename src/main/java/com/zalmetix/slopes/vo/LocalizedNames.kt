/*
 * Holds names keyed by language string, with helpers that pick the default, English and Japanese
 * entries.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class LocalizedNames(
    @Json(name = "names")
    val names: Map<String, String>
) {

    /**
     * Yields an empty string, not null, when no default key exists.
     */
    val defaultName get() = names["default"] ?: ""

    val englishName get() = names[Locale.ENGLISH.isO3Language]

    /**
     * English and Japanese are looked up by their three-letter ISO codes; other languages are
     * ignored, so names of {fra: Alpe} gives true here while isEmpty is false.
     */
    val isMissingAllNames get() =
        defaultName.isBlank() && (englishName.isNullOrBlank()) && names[Locale.JAPANESE.isO3Language].isNullOrBlank()

    /** True when no name is held in any language. */
    fun isEmpty(): Boolean = names.isEmpty()
}
