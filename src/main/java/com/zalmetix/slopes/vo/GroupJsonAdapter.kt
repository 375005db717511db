/*
 * Maps Group to and from a JSON object. id and name are required and fail with JsonDataException
 * on null or absence; thumb_url and is_owner accept null and stay null when absent, so the two
 * cases cannot be told apart after reading. toJson always writes all four names in declaration
 * order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Group>() {
  /**
   * Indexes 0 to 3 follow this order and pick the when branches; unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "thumb_url", "is_owner")

  /**
   * Shared by id and name, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Same String class as stringAdapter but typed nullable, and its results are stored without a
   * null check.
   */
  private val avatarUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "avatarUrl")

  /**
   * The boxed Boolean lets a JSON null for "is_owner" read as null instead of failing.
   */
  private val isOwnerAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOwner")

  override fun fromJson(reader: JsonReader): Group? {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var avatarUrl: String? = null
    var isOwner: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null id or name throws at once; a missing one is caught only after endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // Null and a missing key both leave avatarUrl null.
        2 -> avatarUrl = avatarUrlAdapter.fromJson(reader)
        3 -> isOwner = isOwnerAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = Group(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        avatarUrl = avatarUrl,
        isOwner = isOwner
    )
    return _result
  }

  override fun toJson(writer: JsonWriter, value: Group?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    // A null avatarUrl or isOwner is passed to the writer, which emits it or drops the pair per
    // its serializeNulls setting.
    writer.name("thumb_url")
    avatarUrlAdapter.toJson(writer, value.avatarUrl)
    writer.name("is_owner")
    isOwnerAdapter.toJson(writer, value.isOwner)
    writer.endObject()
  }

  /**
   * 27 is 21 for the prefix, 5 for "Group" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Group").append(')') }
}
