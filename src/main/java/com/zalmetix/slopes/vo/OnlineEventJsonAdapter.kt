/*
 * Converts OnlineEvent to and from JSON through Moshi's streaming reader and writer. fromJson
 * walks the object's keys and matches each against the options table to choose a slot. It hands
 * values to shared String, Boolean and nullable String adapters, and builds the event only after
 * the whole object has been read. Required fields reject an explicit null at once and are checked
 * for absence at the end, while optional fields simply stay null. toJson writes all sixteen keys
 * in a fixed order and passes optional nulls to the writer.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class OnlineEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnlineEvent>() {
  /**
   * selectName returns a key's position in this list, so the numbered branches in fromJson depend
   * on this exact order. Inserting a name shifts every later branch. A name not in the list yields
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", 
      "title", 
      "slug", 
      "starts", 
      "ends", 
      "use_local_timezone", 
      "logo_url", 
      "header_url", 
      "goal", 
      "prizes", 
      "is_private", 
      "website_url", 
      "description", 
      "rules", 
      "additional_info", 
      "event_url"
      )

  /**
   * The last argument only names the property in error messages. This one adapter serves all five
   * non-null String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by the two non-null Boolean fields, timeIsLocal and isPrivate.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "timeIsLocal")

  /**
   * Serves every optional String field, so JSON null is accepted and stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "logoImageUrl")

  override fun fromJson(reader: JsonReader): OnlineEvent {
    // Each local stays null until its key is seen. Because explicit nulls are rejected while
    // reading, a required local that is still null at the end means the key was absent.
    var id: String? = null
    var title: String? = null
    var slug: String? = null
    var startsRaw: String? = null
    var endsRaw: String? = null
    var timeIsLocal: Boolean? = null
    var logoImageUrl: String? = null
    var headerImageUrl: String? = null
    var goal: String? = null
    var prizes: String? = null
    var isPrivate: Boolean? = null
    var website: String? = null
    var description: String? = null
    var rules: String? = null
    var additionalInfo: String? = null
    var eventUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one in its local.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // Reports "present but null" separately from "missing". The first argument is the
            // Kotlin property and the second is the JSON key.
            throw unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw unexpectedNull("title", "title", reader)
          }
        }
        2 -> {
          slug = stringAdapter.fromJson(reader)
          if (slug == null) {
            throw unexpectedNull("slug", "slug", reader)
          }
        }
        3 -> {
          startsRaw = stringAdapter.fromJson(reader)
          if (startsRaw == null) {
            throw unexpectedNull("startsRaw", "starts", reader)
          }
        }
        4 -> {
          endsRaw = stringAdapter.fromJson(reader)
          if (endsRaw == null) {
            throw unexpectedNull("endsRaw", "ends", reader)
          }
        }
        5 -> {
          timeIsLocal = booleanAdapter.fromJson(reader)
          if (timeIsLocal == null) {
            throw unexpectedNull("timeIsLocal", "use_local_timezone", reader)
          }
        }
        // For optional fields, an explicit null and an absent key both end up as null.
        6 -> logoImageUrl = nullableStringAdapter.fromJson(reader)
        7 -> headerImageUrl = nullableStringAdapter.fromJson(reader)
        8 -> goal = nullableStringAdapter.fromJson(reader)
        9 -> prizes = nullableStringAdapter.fromJson(reader)
        10 -> {
          isPrivate = booleanAdapter.fromJson(reader)
          if (isPrivate == null) {
            throw unexpectedNull("isPrivate", "is_private", reader)
          }
        }
        11 -> website = nullableStringAdapter.fromJson(reader)
        12 -> description = nullableStringAdapter.fromJson(reader)
        13 -> rules = nullableStringAdapter.fromJson(reader)
        14 -> additionalInfo = nullableStringAdapter.fromJson(reader)
        15 -> eventUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys with complex values
          // do not upset the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are reported only here, after endObject, so the error names the first
    // absent field in constructor order.
    return OnlineEvent(
        id = id ?: throw missingProperty("id", "id", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        slug = slug ?: throw missingProperty("slug", "slug", reader),
        startsRaw = startsRaw ?: throw missingProperty("startsRaw", "starts", reader),
        endsRaw = endsRaw ?: throw missingProperty("endsRaw", "ends", reader),
        timeIsLocal = timeIsLocal ?: throw missingProperty("timeIsLocal", "use_local_timezone",
            reader),
        logoImageUrl = logoImageUrl,
        headerImageUrl = headerImageUrl,
        goal = goal,
        prizes = prizes,
        isPrivate = isPrivate ?: throw missingProperty("isPrivate", "is_private", reader),
        website = website,
        description = description,
        rules = rules,
        additionalInfo = additionalInfo,
        eventUrl = eventUrl,
    )
  }

  override fun toJson(writer: JsonWriter, value_: OnlineEvent?) {
    if (value_ == null) {
      // This adapter handles only non-null values; a nullSafe wrapper is what turns a top-level
      // null into JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("starts")
    stringAdapter.toJson(writer, value_.startsRaw)
    writer.name("ends")
    stringAdapter.toJson(writer, value_.endsRaw)
    writer.name("use_local_timezone")
    booleanAdapter.toJson(writer, value_.timeIsLocal)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoImageUrl)
    writer.name("header_url")
    nullableStringAdapter.toJson(writer, value_.headerImageUrl)
    writer.name("goal")
    nullableStringAdapter.toJson(writer, value_.goal)
    writer.name("prizes")
    nullableStringAdapter.toJson(writer, value_.prizes)
    writer.name("is_private")
    booleanAdapter.toJson(writer, value_.isPrivate)
    writer.name("website_url")
    nullableStringAdapter.toJson(writer, value_.website)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("rules")
    nullableStringAdapter.toJson(writer, value_.rules)
    writer.name("additional_info")
    nullableStringAdapter.toJson(writer, value_.additionalInfo)
    writer.name("event_url")
    nullableStringAdapter.toJson(writer, value_.eventUrl)
    writer.endObject()
  }

  /**
   * The capacity 33 is the exact length of the result: 21 characters of prefix, 11 of the class
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("OnlineEvent").append(')') 
  }
}
