/*
 * Reads and writes NotificationData as a JSON object with thirteen keys, delegating each value to
 * a Moshi adapter built once per adapter instance. fromJson gathers values into locals and records
 * in mask0 which properties with defaults appeared. If all of them did, it calls the primary
 * constructor; otherwise it calls the Kotlin default-argument constructor, found by reflection and
 * kept in cachedConstructor. toJson writes every key in one fixed order.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import java.time.Instant
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.Types
import ta.Util

@Suppress("DEPRECATION", "UnusedReceiverParameter")
class NotificationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationData>() {
  /**
   * Each key's position is the index selectName returns and the index the when branches in
   * fromJson match on, so reordering here must be mirrored there.
   */
  private val options: Options = Options.of(
      "id", "type", "title", "body", "read", "read_at", "created_at", "updated_at", "version",
      "actions", "subject_type", "subject_id", "image_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "read")

  /**
   * Used for both read_at and updated_at; being nullable, it returns an explicit JSON null instead
   * of rejecting it.
   */
  private val readAtAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(),
      "readAt")

  private val createdAtAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "createdAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "version")

  private val actionListAdapter: JsonAdapter<List<NotificationAction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotificationAction::class.java),
      emptySet(), "actions")

  @Volatile
  private var cachedConstructor: Constructor<NotificationData>? = null

  override fun fromJson(reader: JsonReader): NotificationData {
    var identifier: String? = null
    var type: String? = null
    var title: String? = null
    var body: String? = null
    var read: Boolean = false
    var readAt: Instant? = null
    var createdAt: Instant? = null
    var updatedAt: Instant? = null
    var version: String? = null
    var actions: List<NotificationAction>? = null
    var subjectType: String? = null
    var subjectId: String? = null
    var imageUrl: String? = null
    // Bit i stands for constructor parameter i. All bits start set, and a bit is cleared only when
    // a defaulted property is read, so a bit still set tells the constructor to use that default;
    // bits 0-3 and 6, the required properties, stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws here, while an absent key is detected only after
        // the loop; a repeated key overwrites the earlier value.
        0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "id",
            reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        3 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        4 -> {
          read = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read", "read", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          readAt = readAtAdapter.fromJson(reader)
          // Cleared even for a null value, so an explicit null read_at yields null while an absent
          // key keeps the default.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        7 -> {
          updatedAt = readAtAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          actions = actionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actions", "actions",
              reader)
          // Bit 9 is cleared only after a non-null list is read, which the cast of actions in the
          // primary path depends on.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          subjectType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          subjectId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property with a default was present, so the primary constructor can be used.
    if (mask0 == 0xffffe04f.toInt()) {
      return NotificationData(
          identifier = identifier ?: throw Util.missingProperty("identifier", "id", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          body = body ?: throw Util.missingProperty("body", "body", reader),
          read = read,
          readAt = readAt,
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          updatedAt = updatedAt,
          version = version,
          actions = actions as List<NotificationAction>,
          subjectType = subjectType,
          subjectId = subjectId,
          imageUrl = imageUrl
      )
    } else {
      // The parameter types mirror the thirteen properties in declaration order, followed by the
      // int mask and a marker type; any mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NotificationData> = this.cachedConstructor
          ?: NotificationData::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Instant::class.java,
          Instant::class.java,
          Instant::class.java,
          String::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.cachedConstructor = it }
      // Arguments at set-bit positions are ignored in favour of the declared defaults, so the
      // initial false or nulls passed there never reach the object; the trailing null fills the
      // marker slot.
      return localConstructor.newInstance(
          identifier ?: throw Util.missingProperty("identifier", "id", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          body ?: throw Util.missingProperty("body", "body", reader),
          read,
          readAt,
          createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          updatedAt,
          version,
          actions,
          subjectType,
          subjectId,
          imageUrl,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than writing JSON null; otherwise every key is written, and whether
   * null values are emitted is left to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: NotificationData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.identifier)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("read")
    booleanAdapter.toJson(writer, value.read)
    writer.name("read_at")
    readAtAdapter.toJson(writer, value.readAt)
    writer.name("created_at")
    createdAtAdapter.toJson(writer, value.createdAt)
    writer.name("updated_at")
    readAtAdapter.toJson(writer, value.updatedAt)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value.version)
    writer.name("actions")
    actionListAdapter.toJson(writer, value.actions)
    writer.name("subject_type")
    nullableStringAdapter.toJson(writer, value.subjectType)
    writer.name("subject_id")
    nullableStringAdapter.toJson(writer, value.subjectId)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(38) { append("GeneratedJsonAdapter(NotificationData)") }
  }
}
