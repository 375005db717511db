/*
 * Reads and writes a RecordingMetadata.Json as a JSON object with seven keys; resort_ids,
 * equipment_type and zone_id are required and the rest are nullable. Three of the nullable
 * properties (weight, altitude_offset, source_device) have Kotlin default values, so fromJson
 * records in a bitmask which of them appeared. When all three were present, it calls the normal
 * constructor. Otherwise it calls the Kotlin defaults constructor through reflection and passes
 * the mask, so the missing ones take their defaults. That constructor is cached for later calls.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class RecordingMetadata_JsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordingMetadata.Json>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resort_ids", "equipment_type", "sport_type", "weight", "zone_id", "altitude_offset", "source_device")

  private val resortIdsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "resortIds")

  private val equipmentTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "equipmentType")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sportType")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "weight")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "sourceDevice")

  @Volatile
  private var constructorRef: Constructor<RecordingMetadata.Json>? = null

  override fun fromJson(reader: JsonReader): RecordingMetadata.Json {
    var resortIds: List<String>? = null
    var equipmentType: Int? = null
    var sportType: Int? = null
    var weight: Double? = null
    var zoneId: String? = null
    var altitudeOffset: Double? = null
    var sourceDevice: String? = null
    // Each bit stands for one constructor parameter by position. All bits start set, and reading
    // weight (3), altitude_offset (5) or source_device (6) clears that bit to mark the value as
    // given.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resortIds =
              resortIdsAdapter.fromJson(reader) ?: throw unexpectedNull("resortIds", "resort_ids",
                  reader)
        }

        1 -> {
          equipmentType =
              equipmentTypeAdapter.fromJson(reader) ?: throw unexpectedNull("equipmentType",
                  "equipment_type", reader)
        }

        2 -> {
          // sport_type has no mask bit, so when its key is absent it is passed as null.
          sportType = nullableIntAdapter.fromJson(reader)
        }

        3 -> {
          weight = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          zoneId = zoneIdAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zone_id",
              reader)
        }

        5 -> {
          altitudeOffset = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          sourceDevice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff97 is all ones with bits 3, 5 and 6 cleared (0x08 + 0x20 + 0x40 = 0x68, and 0xff -
    // 0x68 = 0x97). If only weight appeared, mask0 is 0xfffffff7 and the reflective path runs
    // instead.
    if (mask0 == 0xffffff97.toInt()) {
      // All parameters with defaults are present.
      return RecordingMetadata.Json(
          resortIds = resortIds ?: throw missingProperty("resortIds", "resort_ids", reader),
          equipmentType = equipmentType ?: throw missingProperty("equipmentType", "equipment_type", reader),
          sportType = sportType,
          weight = weight,
          zoneId = zoneId ?: throw missingProperty("zoneId", "zone_id", reader),
          altitudeOffset = altitudeOffset,
          sourceDevice = sourceDevice
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // The parameter types match the seven properties in order, followed by the Int mask and the
      // marker type; together these identify the Kotlin defaults constructor.
      localConstructor = RecordingMetadata.Json::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.java,
          Int::class.javaObjectType,
          Double::class.javaObjectType,
          String::class.java,
          Double::class.javaObjectType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
    }
    // Required values are still checked before the call. The null in the last position fills the
    // marker parameter, and each set mask bit makes the constructor use the default instead of the
    // null passed for that property.
    return localConstructor.newInstance(
        resortIds ?: throw missingProperty("resortIds", "resort_ids", reader),
        equipmentType ?: throw missingProperty("equipmentType", "equipment_type", reader),
        sportType,
        weight,
        zoneId ?: throw missingProperty("zoneId", "zone_id", reader),
        altitudeOffset,
        sourceDevice,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: RecordingMetadata.Json?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("resort_ids")
    resortIdsAdapter.toJson(writer, value.resortIds)
    writer.name("equipment_type")
    equipmentTypeAdapter.toJson(writer, value.equipmentType)
    writer.name("sport_type")
    nullableIntAdapter.toJson(writer, value.sportType)
    writer.name("weight")
    nullableDoubleAdapter.toJson(writer, value.weight)
    writer.name("zone_id")
    zoneIdAdapter.toJson(writer, value.zoneId)
    writer.name("altitude_offset")
    nullableDoubleAdapter.toJson(writer, value.altitudeOffset)
    writer.name("source_device")
    nullableStringAdapter.toJson(writer, value.sourceDevice)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("RecordingMetadata.Json").append(')')
  }
}
