/*
 * Converts an EventDetail to and from a 30-key JSON object through Moshi. Each delegate adapter is
 * looked up from the given Moshi when this adapter is built, so a type Moshi cannot resolve fails
 * at construction rather than while parsing. fromJson reads keys in any order into nullable locals
 * and records in mask0 which defaulted parameters appeared. When every defaulted key was present
 * it calls the constructor directly; otherwise it calls a cached reflective constructor that fills
 * in the defaults. toJson writes every key back in the fixed order of the options list.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.Instant

/**
 * The Moshi argument is only used by the property initializers below to resolve delegate adapters;
 * it is not kept as a property.
 */
class EventDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventDetail>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson test. It also equals the position of the matching EventDetail constructor
   * parameter and its bit in mask0, so inserting or reordering a name shifts every branch and bit
   * after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "slug", "starts", "ends", "use_local_timezone", "logo_url", "header_url", "prizes", "is_private", "website_url", "description", "rules", "additional_info", "can_share", "event_url", "event_type", "sport_scope", "equipment_scope", "location_sharing_enabled", "goal", "group_progress", "participant_count", "join_cutoff", "last_refresh", "next_refresh", "display", "version", "eligibility", "user")

  /**
   * Serves every required String key, such as title, starts and event_type, not only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "timeIsLocal")

  /**
   * Serves all nine nullable String keys, and its result is stored as is, so a JSON null becomes a
   * Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "logoImageUrl")

  /**
   * Looked up with the parameterized type List<String> so the element type is kept; used for both
   * sport_scope and equipment_scope.
   */
  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "sportScope")

  private val goalAdapter: JsonAdapter<EventGoal?> = moshi.adapter<EventGoal?>(EventGoal::class.java,
      emptySet(), "goal")

  /**
   * javaObjectType selects the boxed Double, matching the nullable groupProgress; the constructor
   * lookup below uses the same boxed type for that parameter.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "groupProgress")

  /**
   * Int::class.java is the primitive int, matching the non-null participantCount, which is also a
   * primitive int in the constructor lookup below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "participantCount")

  /**
   * Serves join_cutoff, last_refresh and next_refresh, while starts and ends are kept as plain
   * strings.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
      emptySet(), "joinCutoff")

  private val displayAdapter: JsonAdapter<EventDisplay> =
      moshi.adapter<EventDisplay>(EventDisplay::class.java, emptySet(), "display")

  private val eligibilityAdapter: JsonAdapter<EventEligibility?> =
      moshi.adapter<EventEligibility?>(EventEligibility::class.java, emptySet(), "eligibility")

  private val userAdapter: JsonAdapter<EventUser?> = moshi.adapter<EventUser?>(EventUser::class.java,
      emptySet(), "user")

  @Volatile
  private var cachedConstructor: Constructor<EventDetail>? = null

  /**
   * Expects the reader to be positioned at an object, because beginObject fails on any other
   * token.
   */
  override fun fromJson(reader: JsonReader): EventDetail {
    // Starts with all 32 bits set. Bit i stands for constructor parameter i, and each branch for a
    // defaulted parameter clears its bit when the key is seen; branches for required keys never
    // touch the mask.
    var mask0 = 0xffffffff.toInt()
    reader.beginObject()
    // Every local starts as null. For a required value, null after the loop means the key never
    // appeared; for an optional value, only mask0 can tell an absent key from an explicit JSON
    // null.
    var id: String? = null
    var title: String? = null
    var slug: String? = null
    var startsRaw: String? = null
    var endsRaw: String? = null
    var timeIsLocal: Boolean? = null
    var logoImageUrl: String? = null
    var headerImageUrl: String? = null
    var prizes: String? = null
    var isPrivate: Boolean? = null
    var websiteUrl: String? = null
    var description: String? = null
    var rules: String? = null
    var additionalInfo: String? = null
    var canShare: Boolean? = null
    var eventUrl: String? = null
    var eventType: String? = null
    var sportScope: List<String>? = null
    var equipmentScope: List<String>? = null
    var locationSharingEnabled: Boolean? = null
    var goal: EventGoal? = null
    var groupProgress: Double? = null
    var participantCount: Int? = null
    var joinCutoff: Instant? = null
    var lastRefresh: Instant? = null
    var nextRefresh: Instant? = null
    var display: EventDisplay? = null
    var version: String? = null
    var eligibility: EventEligibility? = null
    var user: EventUser? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails here with unexpectedNull, which names both the
        // Kotlin property and the JSON key; an absent key is caught later by missingProperty. If a
        // key repeats, the last value wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        2 -> slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
        // The start and end values are stored as raw strings without parsing, so any string is
        // accepted here.
        3 -> startsRaw = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startsRaw",
            "starts", reader)
        4 -> endsRaw = stringAdapter.fromJson(reader) ?: throw unexpectedNull("endsRaw", "ends",
            reader)
        5 -> timeIsLocal = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("timeIsLocal",
            "use_local_timezone", reader)
        // Clears bit 6 (0x40) even when the value is null, so "logo_url": null yields a null
        // logoImageUrl instead of the parameter's default.
        6 -> {
          logoImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          headerImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          prizes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> isPrivate = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPrivate",
            "is_private", reader)
        10 -> {
          websiteUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          rules = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          additionalInfo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> canShare = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("canShare",
            "can_share", reader)
        15 -> {
          eventUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> eventType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventType",
            "event_type", reader)
        17 -> {
          // Null is rejected before the mask line runs, so a present scope key always yields a
          // non-null list. An absent key leaves bit 17 set, and the constructor default applies.
          sportScope = stringListAdapter.fromJson(reader) ?: throw unexpectedNull("sportScope",
              "sport_scope", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          equipmentScope = stringListAdapter.fromJson(reader) ?: throw unexpectedNull("equipmentScope",
              "equipment_scope", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> locationSharingEnabled = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("locationSharingEnabled", "location_sharing_enabled", reader)
        20 -> {
          // goal, eligibility and user are both nullable and defaulted, so a null from their
          // adapter is kept and only the bit is cleared.
          goal = goalAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          groupProgress = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> participantCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("participantCount",
            "participant_count", reader)
        23 -> joinCutoff = instantAdapter.fromJson(reader) ?: throw unexpectedNull("joinCutoff",
            "join_cutoff", reader)
        24 -> lastRefresh = instantAdapter.fromJson(reader) ?: throw unexpectedNull("lastRefresh",
            "last_refresh", reader)
        25 -> nextRefresh = instantAdapter.fromJson(reader) ?: throw unexpectedNull("nextRefresh",
            "next_refresh", reader)
        // The nested object is parsed by the EventDisplay adapter, which applies its own
        // required-key checks before this null check.
        26 -> display = displayAdapter.fromJson(reader) ?: throw unexpectedNull("display", "display",
            reader)
        27 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          eligibility = eligibilityAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          user = userAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the checks below run only after the whole object has been
    // read.
    reader.endObject()
    // 0xc7c9423f is all ones with exactly the 15 defaulted bits (6, 7, 8, 10–13, 15, 17, 18, 20,
    // 21, 27–29) cleared, so equality means every defaulted key appeared and no defaults are
    // needed. For example, if only "user" is absent, bit 29 stays set, mask0 is 0xe7c9423f, and
    // the reflective branch runs.
    if (mask0 == 0xc7c9423f.toInt()) {
      // All parameters with reflection default values are present.
      return EventDetail(
          id = id ?: throw missingProperty("id", "id", reader),
          title = title ?: throw missingProperty("title", "title", reader),
          slug = slug ?: throw missingProperty("slug", "slug", reader),
          startsRaw = startsRaw ?: throw missingProperty("startsRaw", "starts", reader),
          endsRaw = endsRaw ?: throw missingProperty("endsRaw", "ends", reader),
          timeIsLocal = timeIsLocal ?: throw missingProperty("timeIsLocal", "use_local_timezone",
              reader),
          logoImageUrl = logoImageUrl,
          headerImageUrl = headerImageUrl,
          prizes = prizes,
          isPrivate = isPrivate ?: throw missingProperty("isPrivate", "is_private", reader),
          websiteUrl = websiteUrl,
          description = description,
          rules = rules,
          additionalInfo = additionalInfo,
          canShare = canShare ?: throw missingProperty("canShare", "can_share", reader),
          eventUrl = eventUrl,
          eventType = eventType ?: throw missingProperty("eventType", "event_type", reader),
          sportScope = sportScope as List<String>,
          equipmentScope = equipmentScope as List<String>,
          locationSharingEnabled = locationSharingEnabled ?: throw
              missingProperty("locationSharingEnabled", "location_sharing_enabled", reader),
          goal = goal,
          groupProgress = groupProgress,
          participantCount = participantCount ?: throw
              missingProperty("participantCount", "participant_count", reader),
          joinCutoff = joinCutoff ?: throw missingProperty("joinCutoff", "join_cutoff", reader),
          lastRefresh = lastRefresh ?: throw missingProperty("lastRefresh", "last_refresh", reader),
          nextRefresh = nextRefresh ?: throw missingProperty("nextRefresh", "next_refresh", reader),
          display = display ?: throw missingProperty("display", "display", reader),
          version = version,
          eligibility = eligibility,
          user = user
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      var localConstructor = this.cachedConstructor
      // The lookup runs only on the first parse that needs defaults; later calls reuse the cached
      // constructor.
      if (localConstructor == null) {
        // This list must mirror EventDetail's constructor exactly. It holds the 30 property types
        // in declaration order, with primitive types for non-null Boolean and Int and the boxed
        // Double for groupProgress, followed by the Int mask and the marker class. If
        // EventDetail's parameters change and this list does not, getDeclaredConstructor throws
        // NoSuchMethodException.
        val cacheConstructor = EventDetail::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            Boolean::class.javaPrimitiveType,
            EventGoal::class.java,
            Double::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Instant::class.java,
            Instant::class.java,
            Instant::class.java,
            EventDisplay::class.java,
            String::class.java,
            EventEligibility::class.java,
            EventUser::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Stored before the first use so that later parses skip the reflective lookup.
        this.cachedConstructor = cacheConstructor
        localConstructor = cacheConstructor
      }
      // Call the synthetic constructor with the arguments array and mask.
      return localConstructor.newInstance(id ?: throw missingProperty("id", "id", reader),
          title ?: throw missingProperty("title", "title", reader),
          slug ?: throw missingProperty("slug", "slug", reader),
          startsRaw ?: throw missingProperty("startsRaw", "starts", reader),
          endsRaw ?: throw missingProperty("endsRaw", "ends", reader),
          timeIsLocal ?: throw missingProperty("timeIsLocal", "use_local_timezone", reader),
          logoImageUrl,
          headerImageUrl,
          prizes,
          isPrivate ?: throw missingProperty("isPrivate", "is_private", reader),
          websiteUrl,
          description,
          rules,
          additionalInfo,
          canShare ?: throw missingProperty("canShare", "can_share", reader),
          eventUrl,
          eventType ?: throw missingProperty("eventType", "event_type", reader),
          sportScope,
          equipmentScope,
          locationSharingEnabled ?: throw
              missingProperty("locationSharingEnabled", "location_sharing_enabled", reader),
          goal,
          groupProgress,
          participantCount ?: throw
              missingProperty("participantCount", "participant_count", reader),
          joinCutoff ?: throw missingProperty("joinCutoff", "join_cutoff", reader),
          lastRefresh ?: throw missingProperty("lastRefresh", "last_refresh", reader),
          nextRefresh ?: throw missingProperty("nextRefresh", "next_refresh", reader),
          display ?: throw missingProperty("display", "display", reader),
          version,
          eligibility,
          user,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Throws on a null value instead of writing JSON null; callers that need null support should
   * wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: EventDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 30 keys in options order, each through the same delegate used to read it, so
    // reading the output back clears every defaulted bit and takes the direct constructor path. If
    // the writer drops null values, those keys are absent on the next read, and their defaults
    // apply instead of null.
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
    writer.name("prizes")
    nullableStringAdapter.toJson(writer, value_.prizes)
    writer.name("is_private")
    booleanAdapter.toJson(writer, value_.isPrivate)
    writer.name("website_url")
    nullableStringAdapter.toJson(writer, value_.websiteUrl)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("rules")
    nullableStringAdapter.toJson(writer, value_.rules)
    writer.name("additional_info")
    nullableStringAdapter.toJson(writer, value_.additionalInfo)
    writer.name("can_share")
    booleanAdapter.toJson(writer, value_.canShare)
    writer.name("event_url")
    nullableStringAdapter.toJson(writer, value_.eventUrl)
    writer.name("event_type")
    stringAdapter.toJson(writer, value_.eventType)
    writer.name("sport_scope")
    // The scope lists are non-null properties, so they are always written as arrays and pass the
    // null check in fromJson when read back.
    stringListAdapter.toJson(writer, value_.sportScope)
    writer.name("equipment_scope")
    stringListAdapter.toJson(writer, value_.equipmentScope)
    writer.name("location_sharing_enabled")
    booleanAdapter.toJson(writer, value_.locationSharingEnabled)
    writer.name("goal")
    goalAdapter.toJson(writer, value_.goal)
    writer.name("group_progress")
    nullableDoubleAdapter.toJson(writer, value_.groupProgress)
    writer.name("participant_count")
    // The non-null participantCount is always written as a number.
    intAdapter.toJson(writer, value_.participantCount)
    writer.name("join_cutoff")
    instantAdapter.toJson(writer, value_.joinCutoff)
    writer.name("last_refresh")
    instantAdapter.toJson(writer, value_.lastRefresh)
    writer.name("next_refresh")
    instantAdapter.toJson(writer, value_.nextRefresh)
    writer.name("display")
    displayAdapter.toJson(writer, value_.display)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("eligibility")
    eligibilityAdapter.toJson(writer, value_.eligibility)
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.endObject()
  }

  /**
   * 33 is only the builder's starting capacity: 21 + 11 + 1 characters of
   * "GeneratedJsonAdapter(EventDetail)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EventDetail").append(')') }
}
