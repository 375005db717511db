/*
 * Converts ActivityResponse to and from a JSON object with snake_case keys. fromJson matches each
 * key to its index in options, reads the value through one of the per-type adapters held in the
 * fields, and rejects an explicit null for a non-null property. For each property with a default
 * it sees, it clears a bit in mask0 or mask1. After the object closes, the masks decide between
 * calling the constructor directly and calling the defaults constructor found by reflection and
 * kept in cachedConstructor. toJson writes all 39 keys in the same order as options.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant
import java.time.ZoneOffset
import app.records.SportType2 as EquipmentType
import app.records.SportType
import app.records.TrackSource

/**
 * Builds one adapter per distinct value type from the given Moshi when the adapter is created, and
 * reuses it for every key of that type.
 */
class ActivityResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityResponse>() {
  @Volatile
  var cachedConstructor: Constructor<ActivityResponse>? = null

  /**
   * The position of each name is the index selectName returns, and the cases in fromJson depend on
   * it: "id" is 0 and "ignored_photos" is 38. Inserting or reordering a name shifts every later
   * case and its mask bit.
   */
  val options: JsonReader.Options = JsonReader.Options.of("id", "origin_device", "version", "resort_ids",
      "resort_names", "timezone_offset", "equipment_type", "sport_type", "source", "start", "end",
      "record_start", "record_end", "favorite", "processed_by_build", "force_reprocess", "overrides",
      "actions", "center_lat", "center_long", "distance", "peak_altitude", "altitude_offset",
      "vertical", "ascent", "descent", "top_speed", "trip", "rode_with", "friends", "notes",
      "conditions", "asset_photo_url", "asset_rawlog_url", "asset_cleanlog_url",
      "asset_rawlog_experimental_url", "asset_heartrate_url", "source_device", "ignored_photos")

  /**
   * Serves both id and origin_device, and fromJson throws if either reads as null.
   */
  val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Nullable String adapter shared by every nullable string property: version, overrides, trip,
   * notes, the five asset URLs, source_device and ignored_photos. A JSON null is accepted and
   * stored as null.
   */
  val versionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "version")

  /**
   * Also reads resort_names, and a null result is rejected for both keys.
   */
  val resortIdsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resortIds")

  val timezoneOffsetAdapter: JsonAdapter<ZoneOffset> = moshi.adapter(ZoneOffset::class.java,
      emptySet(), "timezoneOffset")

  val equipmentTypeAdapter: JsonAdapter<EquipmentType> = moshi.adapter(EquipmentType::class.java,
      emptySet(), "equipmentType")

  val sportTypeAdapter: JsonAdapter<SportType> = moshi.adapter(SportType::class.java,
      emptySet(), "sportType")

  val sourceAdapter: JsonAdapter<TrackSource> = moshi.adapter(TrackSource::class.java,
      emptySet(), "source")

  /**
   * Shared by start, end, record_start and record_end.
   */
  val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "start")

  /**
   * Shared by favorite and force_reprocess.
   */
  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "favorite")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "processedByBuild")

  val actionsAdapter: JsonAdapter<List<ActionResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActionResponse::class.java),
      emptySet(), "actions")

  /**
   * Primitive double type for the non-null numbers, so a null result means an explicit JSON null
   * and is rejected.
   */
  val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "centerLat")

  /**
   * The boxed Double type lets altitude_offset, ascent and descent hold null.
   */
  val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "altitudeOffset")

  /**
   * Shared by rode_with and conditions, whose results are stored even when null.
   */
  val rodeWithAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "rodeWith")

  val friendsAdapter: JsonAdapter<List<OnlineFriend>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineFriend::class.java),
      emptySet(), "friends")

  /**
   * Reads one JSON object into locals, all initially null. An unknown key is skipped, and a
   * repeated key is read again and overwrites the earlier value. A required key that is absent
   * raises missingProperty only after the whole object is read.
   */
  override fun fromJson(reader: JsonReader): ActivityResponse {
    var id: String? = null
    var originDevice: String? = null
    var version: String? = null
    var resortIds: List<String>? = null
    var resortNames: List<String>? = null
    var timezoneOffset: ZoneOffset? = null
    var equipmentType: EquipmentType? = null
    var sportType: SportType? = null
    var source: TrackSource? = null
    var start: Instant? = null
    var end: Instant? = null
    var recordStart: Instant? = null
    var recordEnd: Instant? = null
    var favorite: Boolean? = null
    var processedByBuild: Int? = null
    var forceReprocess: Boolean? = null
    var overrides: String? = null
    var actions: List<ActionResponse>? = null
    var centerLat: Double? = null
    var centerLong: Double? = null
    var distance: Double? = null
    var peakAltitude: Double? = null
    var altitudeOffset: Double? = null
    var vertical: Double? = null
    var ascent: Double? = null
    var descent: Double? = null
    var topSpeed: Double? = null
    var trip: String? = null
    var rodeWith: List<String>? = null
    var friends: List<OnlineFriend>? = null
    var notes: String? = null
    var conditions: List<String>? = null
    var assetPhotoUrl: String? = null
    var assetRawLogUrl: String? = null
    var assetCleanLogUrl: String? = null
    var assetRawlogExperimentalUrl: String? = null
    var assetHeartRateLogUrl: String? = null
    var sourceDevice: String? = null
    var ignoredPhotos: String? = null
    // Each set bit marks a constructor parameter that takes its default value.
    var mask0 = -1
    // mask0 holds bits for constructor parameters 0 to 31 and mask1 for parameters 32 and up.
    // Starting at -1 sets every bit, so each defaulted parameter keeps its default until its key
    // is read.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index of the name in options, or -1 when the name is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader)
          // Catches an explicit JSON null, which the adapter returns as null; an absent key is
          // reported later with missingProperty.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          originDevice = idAdapter.fromJson(reader)
          if (originDevice == null) {
            throw Util.unexpectedNull("originDevice", "origin_device", reader)
          }
        }
        2 -> {
          version = versionAdapter.fromJson(reader)
          // Clears bit 2, parameter 2. The bit is cleared even when the value is null, so
          // "version": null replaces the default with null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          resortIds = resortIdsAdapter.fromJson(reader)
          if (resortIds == null) {
            throw Util.unexpectedNull("resortIds", "resort_ids", reader)
          }
          // Bit 3 is cleared only after the null check passes, so a cleared bit here means
          // resortIds is non-null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          resortNames = resortIdsAdapter.fromJson(reader)
          if (resortNames == null) {
            throw Util.unexpectedNull("resortNames", "resort_names", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          timezoneOffset = timezoneOffsetAdapter.fromJson(reader)
          if (timezoneOffset == null) {
            throw Util.unexpectedNull("timezoneOffset", "timezone_offset", reader)
          }
        }
        6 -> {
          equipmentType = equipmentTypeAdapter.fromJson(reader)
          if (equipmentType == null) {
            throw Util.unexpectedNull("equipmentType", "equipment_type", reader)
          }
        }
        7 -> {
          sportType = sportTypeAdapter.fromJson(reader)
          if (sportType == null) {
            throw Util.unexpectedNull("sportType", "sport_type", reader)
          }
        }
        8 -> {
          source = sourceAdapter.fromJson(reader)
          if (source == null) {
            throw Util.unexpectedNull("source", "source", reader)
          }
        }
        9 -> {
          start = instantAdapter.fromJson(reader)
          if (start == null) {
            throw Util.unexpectedNull("start", "start", reader)
          }
        }
        10 -> {
          end = instantAdapter.fromJson(reader)
          if (end == null) {
            throw Util.unexpectedNull("end", "end", reader)
          }
        }
        11 -> {
          recordStart = instantAdapter.fromJson(reader)
          if (recordStart == null) {
            throw Util.unexpectedNull("recordStart", "record_start", reader)
          }
        }
        12 -> {
          recordEnd = instantAdapter.fromJson(reader)
          if (recordEnd == null) {
            throw Util.unexpectedNull("recordEnd", "record_end", reader)
          }
        }
        13 -> {
          favorite = booleanAdapter.fromJson(reader)
          if (favorite == null) {
            throw Util.unexpectedNull("favorite", "favorite", reader)
          }
        }
        14 -> {
          processedByBuild = intAdapter.fromJson(reader)
          if (processedByBuild == null) {
            throw Util.unexpectedNull("processedByBuild", "processed_by_build", reader)
          }
        }
        15 -> {
          forceReprocess = booleanAdapter.fromJson(reader)
          if (forceReprocess == null) {
            throw Util.unexpectedNull("forceReprocess", "force_reprocess", reader)
          }
        }
        16 -> {
          overrides = versionAdapter.fromJson(reader)
          // Clears bit 16, the position of overrides.
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          actions = actionsAdapter.fromJson(reader)
          if (actions == null) {
            throw Util.unexpectedNull("actions", "actions", reader)
          }
          // Clears bit 17 after the null check, so a cleared bit means actions is non-null.
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          centerLat = doubleAdapter.fromJson(reader)
          if (centerLat == null) {
            throw Util.unexpectedNull("centerLat", "center_lat", reader)
          }
        }
        19 -> {
          centerLong = doubleAdapter.fromJson(reader)
          if (centerLong == null) {
            throw Util.unexpectedNull("centerLong", "center_long", reader)
          }
        }
        20 -> {
          distance = doubleAdapter.fromJson(reader)
          if (distance == null) {
            throw Util.unexpectedNull("distance", "distance", reader)
          }
        }
        21 -> {
          peakAltitude = doubleAdapter.fromJson(reader)
          if (peakAltitude == null) {
            throw Util.unexpectedNull("peakAltitude", "peak_altitude", reader)
          }
        }
        // No mask bit is cleared for altitude_offset, so an absent key passes null to the
        // constructor.
        22 -> altitudeOffset = nullableDoubleAdapter.fromJson(reader)
        23 -> {
          vertical = doubleAdapter.fromJson(reader)
          if (vertical == null) {
            throw Util.unexpectedNull("vertical", "vertical", reader)
          }
        }
        24 -> {
          ascent = nullableDoubleAdapter.fromJson(reader)
          // Clears bit 24 for ascent; descent below clears bit 25.
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          descent = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          topSpeed = doubleAdapter.fromJson(reader)
          if (topSpeed == null) {
            throw Util.unexpectedNull("topSpeed", "top_speed", reader)
          }
        }
        27 -> {
          trip = versionAdapter.fromJson(reader)
          // Bits 27 to 31 belong to trip, rode_with, friends, notes and conditions, which are all
          // stored without a null check.
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          rodeWith = rodeWithAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          friends = friendsAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          notes = versionAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          conditions = rodeWithAdapter.fromJson(reader)
          // Clears bit 31; 0x7fffffff already fits an Int, so no toInt conversion is needed.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          assetPhotoUrl = versionAdapter.fromJson(reader)
          // mask1 bit 0 is parameter 32; the seven keys from asset_photo_url to ignored_photos
          // clear bits 0 to 6 of mask1.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          assetRawLogUrl = versionAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          assetCleanLogUrl = versionAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          assetRawlogExperimentalUrl = versionAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          assetHeartRateLogUrl = versionAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          sourceDevice = versionAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          ignoredPhotos = versionAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // The direct call is taken only when every defaulted key was present. Clearing bits 2, 3, 4,
    // 16, 17, 24, 25 and 27 to 31 of 0xffffffff leaves 0x04fcffe3, and clearing bits 0 to 6 of
    // mask1 leaves 0xffffff80. Because bits 3 and 17 are cleared only after their null checks, the
    // casts of resortIds and actions cannot see null in this branch. If any one of those keys is
    // missing, the reflective branch runs.
    if (mask0 == 0x04fcffe3 && mask1 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ActivityResponse(
          id ?: throw Util.missingProperty("id", "id", reader),
          originDevice ?: throw Util.missingProperty("originDevice", "origin_device", reader),
          version, resortIds as List<String>, resortNames as List<String>,
          timezoneOffset ?: throw Util.missingProperty("timezoneOffset", "timezone_offset", reader),
          equipmentType ?: throw Util.missingProperty("equipmentType", "equipment_type", reader),
          sportType ?: throw Util.missingProperty("sportType", "sport_type", reader),
          source ?: throw Util.missingProperty("source", "source", reader),
          start ?: throw Util.missingProperty("start", "start", reader),
          end ?: throw Util.missingProperty("end", "end", reader),
          recordStart ?: throw Util.missingProperty("recordStart", "record_start", reader),
          recordEnd ?: throw Util.missingProperty("recordEnd", "record_end", reader),
          favorite ?: throw Util.missingProperty("favorite", "favorite", reader),
          processedByBuild ?: throw Util.missingProperty("processedByBuild", "processed_by_build", reader),
          forceReprocess ?: throw Util.missingProperty("forceReprocess", "force_reprocess", reader),
          overrides, actions as List<ActionResponse>,
          centerLat ?: throw Util.missingProperty("centerLat", "center_lat", reader),
          centerLong ?: throw Util.missingProperty("centerLong", "center_long", reader),
          distance ?: throw Util.missingProperty("distance", "distance", reader),
          peakAltitude ?: throw Util.missingProperty("peakAltitude", "peak_altitude", reader),
          altitudeOffset,
          vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
          ascent, descent,
          topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
          trip, rodeWith, friends, notes,
          conditions, assetPhotoUrl, assetRawLogUrl, assetCleanLogUrl, assetRawlogExperimentalUrl,
          assetHeartRateLogUrl, sourceDevice, ignoredPhotos)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ActivityResponse> =
          this.cachedConstructor ?: ActivityResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          ZoneOffset::class.java, EquipmentType::class.java, SportType::class.java, TrackSource::class.java,
          Instant::class.java, Instant::class.java, Instant::class.java, Instant::class.java, Boolean::class.java,
          Int::class.java, Boolean::class.java, String::class.java, List::class.java, Double::class.java,
          Double::class.java, Double::class.java, Double::class.java, Double::class.javaObjectType, Double::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, Double::class.java, String::class.java,
          List::class.java, List::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.java, Int::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // These checks repeat the ones in the direct branch because that branch is skipped here.
      // Each reports a required key that never appeared in the object.
      if (id == null) {
        throw Util.missingProperty("id", "id", reader)
      }
      if (originDevice == null) {
        throw Util.missingProperty("originDevice", "origin_device", reader)
      }
      if (timezoneOffset == null) {
        throw Util.missingProperty("timezoneOffset", "timezone_offset", reader)
      }
      if (equipmentType == null) {
        throw Util.missingProperty("equipmentType", "equipment_type", reader)
      }
      if (sportType == null) {
        throw Util.missingProperty("sportType", "sport_type", reader)
      }
      if (source == null) {
        throw Util.missingProperty("source", "source", reader)
      }
      if (start == null) {
        throw Util.missingProperty("start", "start", reader)
      }
      if (end == null) {
        throw Util.missingProperty("end", "end", reader)
      }
      if (recordStart == null) {
        throw Util.missingProperty("recordStart", "record_start", reader)
      }
      if (recordEnd == null) {
        throw Util.missingProperty("recordEnd", "record_end", reader)
      }
      if (favorite == null) {
        throw Util.missingProperty("favorite", "favorite", reader)
      }
      if (processedByBuild == null) {
        throw Util.missingProperty("processedByBuild", "processed_by_build", reader)
      }
      if (forceReprocess == null) {
        throw Util.missingProperty("forceReprocess", "force_reprocess", reader)
      }
      if (centerLat == null) {
        throw Util.missingProperty("centerLat", "center_lat", reader)
      }
      if (centerLong == null) {
        throw Util.missingProperty("centerLong", "center_long", reader)
      }
      if (distance == null) {
        throw Util.missingProperty("distance", "distance", reader)
      }
      if (peakAltitude == null) {
        throw Util.missingProperty("peakAltitude", "peak_altitude", reader)
      }
      if (vertical == null) {
        throw Util.missingProperty("vertical", "vertical", reader)
      }
      if (topSpeed == null) {
        throw Util.missingProperty("topSpeed", "top_speed", reader)
      }
      // The masks tell the defaults constructor which parameters to replace with their defaults.
      // The false fills parameter 39, which has no JSON key; bit 7 of mask1 is never cleared, so
      // that parameter takes its default in both branches. The trailing null fills the marker
      // parameter of the lookup.
      return localConstructor.newInstance(id, originDevice, version, resortIds, resortNames,
          timezoneOffset, equipmentType, sportType, source, start, end, recordStart, recordEnd, favorite,
          processedByBuild, forceReprocess, overrides, actions, centerLat, centerLong, distance,
          peakAltitude, altitudeOffset, vertical, ascent, descent, topSpeed, trip, rodeWith, friends,
          notes, conditions, assetPhotoUrl, assetRawLogUrl, assetCleanLogUrl, assetRawlogExperimentalUrl,
          assetHeartRateLogUrl, sourceDevice, ignoredPhotos, false, mask0, mask1, null)
    }
  }

  /**
   * Writes every property, including nullable ones, through the same adapters fromJson uses, so
   * the keys and value formats match what fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value: ActivityResponse?) {
    // A null ActivityResponse is rejected here instead of being written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, although fromJson accepts them in any order.
    writer.beginObject()
    writer.name("id")
    this.idAdapter.toJson(writer, value.id)
    writer.name("origin_device")
    this.idAdapter.toJson(writer, value.originDevice)
    writer.name("version")
    this.versionAdapter.toJson(writer, value.version)
    writer.name("resort_ids")
    this.resortIdsAdapter.toJson(writer, value.resortIds)
    writer.name("resort_names")
    this.resortIdsAdapter.toJson(writer, value.resortNames)
    writer.name("timezone_offset")
    this.timezoneOffsetAdapter.toJson(writer, value.timezoneOffset)
    writer.name("equipment_type")
    this.equipmentTypeAdapter.toJson(writer, value.equipmentType)
    writer.name("sport_type")
    this.sportTypeAdapter.toJson(writer, value.sportType)
    writer.name("source")
    this.sourceAdapter.toJson(writer, value.source)
    writer.name("start")
    this.instantAdapter.toJson(writer, value.start)
    writer.name("end")
    this.instantAdapter.toJson(writer, value.end)
    writer.name("record_start")
    this.instantAdapter.toJson(writer, value.recordStart)
    writer.name("record_end")
    this.instantAdapter.toJson(writer, value.recordEnd)
    writer.name("favorite")
    this.booleanAdapter.toJson(writer, value.favorite)
    writer.name("processed_by_build")
    this.intAdapter.toJson(writer, value.processedByBuild)
    writer.name("force_reprocess")
    this.booleanAdapter.toJson(writer, value.forceReprocess)
    writer.name("overrides")
    this.versionAdapter.toJson(writer, value.overrides)
    writer.name("actions")
    this.actionsAdapter.toJson(writer, value.actions)
    writer.name("center_lat")
    this.doubleAdapter.toJson(writer, value.centerLat)
    writer.name("center_long")
    this.doubleAdapter.toJson(writer, value.centerLong)
    writer.name("distance")
    this.doubleAdapter.toJson(writer, value.distance)
    writer.name("peak_altitude")
    this.doubleAdapter.toJson(writer, value.peakAltitude)
    writer.name("altitude_offset")
    // altitude_offset, ascent and descent use the boxed adapter, so a null value goes to the
    // writer unchanged.
    this.nullableDoubleAdapter.toJson(writer, value.altitudeOffset)
    writer.name("vertical")
    this.doubleAdapter.toJson(writer, value.vertical)
    writer.name("ascent")
    this.nullableDoubleAdapter.toJson(writer, value.ascent)
    writer.name("descent")
    this.nullableDoubleAdapter.toJson(writer, value.descent)
    writer.name("top_speed")
    this.doubleAdapter.toJson(writer, value.topSpeed)
    writer.name("trip")
    this.versionAdapter.toJson(writer, value.trip)
    writer.name("rode_with")
    this.rodeWithAdapter.toJson(writer, value.rodeWith)
    writer.name("friends")
    this.friendsAdapter.toJson(writer, value.friends)
    writer.name("notes")
    this.versionAdapter.toJson(writer, value.notes)
    writer.name("conditions")
    this.rodeWithAdapter.toJson(writer, value.conditions)
    writer.name("asset_photo_url")
    this.versionAdapter.toJson(writer, value.assetPhotoUrl)
    writer.name("asset_rawlog_url")
    this.versionAdapter.toJson(writer, value.assetRawLogUrl)
    writer.name("asset_cleanlog_url")
    this.versionAdapter.toJson(writer, value.assetCleanLogUrl)
    writer.name("asset_rawlog_experimental_url")
    this.versionAdapter.toJson(writer, value.assetRawlogExperimentalUrl)
    writer.name("asset_heartrate_url")
    this.versionAdapter.toJson(writer, value.assetHeartRateLogUrl)
    writer.name("source_device")
    this.versionAdapter.toJson(writer, value.sourceDevice)
    writer.name("ignored_photos")
    this.versionAdapter.toJson(writer, value.ignoredPhotos)
    writer.endObject()
  }

  /**
   * The capacity of 38 equals the length of the finished string, so the builder never grows.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ActivityResponse").append(')')
    }
}
