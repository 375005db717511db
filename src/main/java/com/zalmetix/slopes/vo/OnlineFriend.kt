package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlineFriend(

  @Json(name = "id")
  val id: String,

  @Json(name = "name")
  val name: String,

  @Json(name = "shortName")
  val shortName: String? = null,

  @Json(name = "avatar_url")
  val avatarUrl: String? = null,

  @Json(name = "has_premium")
  val hasPremium: Boolean,

  @Json(name = "source")
  val source: String = "friend",

  @Json(name = "event_ids")
  val eventIds: List<String> = emptyList()
) {
  /**
   * Returns uppercase initials from [name]: the first letter of the first word and,
   * if there is more than one word, the first letter of the last word.
   */
  fun initials(): String {
    // Splits on every single whitespace character, so "Ann  Lee" gives ["Ann", "", "Lee"]. An
    // empty word contributes "".
    val words = name.split("\\s".toRegex())
    val first = words.firstOrNull()?.firstOrNull()?.uppercase() ?: ""
    // A single word gives one letter ("Ann" → "A"), while "Mary Jane Smith" gives "MS".
    val second = words.lastOrNull()?.takeIf { words.size > 1 }?.firstOrNull()?.uppercase() ?: ""
    return first + second
  }
}
