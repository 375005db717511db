/*
 * Reads and writes EventRegistration as a JSON object whose keys are the @Json names of its
 * properties. fromJson collects each recognised key into a nullable local and skips unknown keys.
 * After the closing brace it builds the object, failing if a required key was absent. toJson
 * writes all eleven keys in declaration order. The per-type adapters are fetched from the Moshi
 * instance once, at construction, and reused for every call.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventRegistrationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventRegistration>() {
  /**
   * The position of each name here is the number selectName returns, so the branches in fromJson
   * must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "starts", "ends",
      "logo_url", "goal", "user_goal", "user_progress", "goal_type", "use_local_timezone",
      "goal_show_multiples")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Kept apart from stringAdapter because logo_url, goal and goal_type may be JSON null and map to
   * null properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logoImageUrl")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "userGoal")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "timeIsLocal")

  /**
   * javaObjectType asks for the boxed Boolean so that goal_show_multiples may be null, unlike
   * use_local_timezone, which goes through booleanAdapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "goalShowMultiples")

  override fun fromJson(reader: JsonReader): EventRegistration {
    // Every local starts null, whether its property is required or not, so after the loop null
    // means the key never appeared; a repeated key keeps its last value.
    var id: String? = null
    var title: String? = null
    var startsRaw: String? = null
    var endsRaw: String? = null
    var logoImageUrl: String? = null
    var goal: String? = null
    var userGoal: Double? = null
    var userProgress: Double? = null
    var goalType: String? = null
    var timeIsLocal: Boolean? = null
    var goalShowMultiples: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys reject an explicit JSON null right away, naming both the Kotlin property
        // and the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> startsRaw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsRaw",
            "starts", reader)
        3 -> endsRaw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endsRaw", "ends",
            reader)
        // Optional keys accept null, and an absent key leaves the same null, so the two cases
        // can't be told apart afterwards.
        4 -> logoImageUrl = nullableStringAdapter.fromJson(reader)
        5 -> goal = nullableStringAdapter.fromJson(reader)
        6 -> userGoal = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userGoal",
            "user_goal", reader)
        7 -> userProgress = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userProgress",
            "user_progress", reader)
        8 -> goalType = nullableStringAdapter.fromJson(reader)
        9 -> timeIsLocal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeIsLocal",
            "use_local_timezone", reader)
        10 -> goalShowMultiples = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that is still null here was never in the object. For example, a payload
    // without ends fails with missingProperty for endsRaw/ends even if every other key is present.
    return EventRegistration(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        startsRaw = startsRaw ?: throw Util.missingProperty("startsRaw", "starts", reader),
        endsRaw = endsRaw ?: throw Util.missingProperty("endsRaw", "ends", reader),
        logoImageUrl = logoImageUrl,
        goal = goal,
        userGoal = userGoal ?: throw Util.missingProperty("userGoal", "user_goal", reader),
        userProgress = userProgress ?: throw Util.missingProperty("userProgress", "user_progress",
            reader),
        goalType = goalType,
        timeIsLocal = timeIsLocal ?: throw Util.missingProperty("timeIsLocal",
            "use_local_timezone", reader),
        goalShowMultiples = goalShowMultiples
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventRegistration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under their JSON names, so output read back through fromJson gives an equal
    // EventRegistration.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("starts")
    stringAdapter.toJson(writer, value_.startsRaw)
    writer.name("ends")
    stringAdapter.toJson(writer, value_.endsRaw)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoImageUrl)
    writer.name("goal")
    nullableStringAdapter.toJson(writer, value_.goal)
    writer.name("user_goal")
    doubleAdapter.toJson(writer, value_.userGoal)
    writer.name("user_progress")
    doubleAdapter.toJson(writer, value_.userProgress)
    writer.name("goal_type")
    nullableStringAdapter.toJson(writer, value_.goalType)
    writer.name("use_local_timezone")
    booleanAdapter.toJson(writer, value_.timeIsLocal)
    writer.name("goal_show_multiples")
    nullableBooleanAdapter.toJson(writer, value_.goalShowMultiples)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("EventRegistration").append(')')
  }
}
