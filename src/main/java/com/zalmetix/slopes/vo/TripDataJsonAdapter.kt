/*
 * Converts a trip between its JSON object form and a TripData value for Moshi, using delegate
 * adapters looked up from the Moshi instance once, at construction. fromJson walks the object's
 * keys and matches each against the options table by index. It stores each decoded value in a
 * local and, for the six properties that have Kotlin defaults, clears a bit in a mask. When every
 * defaulted key appeared, it calls the primary constructor directly. Otherwise it finds Kotlin's
 * default-argument constructor by reflection, caches it and passes the mask so absent properties
 * take their defaults. toJson writes all twelve keys back under the same JSON names.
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
import java.time.ZoneOffset

public class TripDataJsonAdapter(
  moshi: Moshi,
  ) : JsonAdapter<TripData>() {
      /**
       * Each name's position here is its case label in fromJson, so a key can only be added or
       * moved together with that when. Several JSON names differ from the property names: id,
       * timezone_offset and inviteURL.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "start", "end", "version", "timezone_offset", "owner", "role", "inviteURL", "registered", "destinations", "friends")

      /**
       * Shared by identifier, name and owner. fromJson null-checks every result because a JSON
       * null can come back as null, which these non-null properties refuse.
       */
      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identifier")

      private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "start")

      /**
       * Same String type as stringAdapter but typed nullable, so version, role and inviteUrl keep
       * a JSON null as null.
       */
      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "version")

      private val zoneOffsetAdapter: JsonAdapter<ZoneOffset> = moshi.adapter(ZoneOffset::class.java, emptySet(), "timezoneOffset")

      private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "registered")

      private val destinationListAdapter: JsonAdapter<List<com.zalmetix.slopes.vo.Destination>> = moshi.adapter(Types.newParameterizedType(List::class.java, com.zalmetix.slopes.vo.Destination::class.java), emptySet(), "destinations")

      private val friendListAdapter: JsonAdapter<List<OnlineFriend>> = moshi.adapter(Types.newParameterizedType(List::class.java, OnlineFriend::class.java), emptySet(), "friends")

      /**
       * Holds the reflective default-argument constructor after its first lookup. It is volatile
       * so one thread's write is seen by others; a race between threads only repeats the same
       * lookup.
       */
      @Volatile
      private var constructorCache: Constructor<TripData>? = null

      public override fun toString(): String {
          return buildString(30) { append("GeneratedJsonAdapter(TripData)") }
      }

      public override fun fromJson(reader: JsonReader): TripData {
          try {
              reader.beginObject()
              // Locals start null, so after the loop a null means the key never appeared or held
              // an allowed null. A repeated key overwrites the earlier value.
              var identifier: String? = null
              var name: String? = null
              var start: Instant? = null
              var end: Instant? = null
              var version: String? = null
              var timezoneOffset: ZoneOffset? = null
              var owner: String? = null
              var role: String? = null
              var inviteUrl: String? = null
              var registered: List<String>? = null
              var destinations: List<com.zalmetix.slopes.vo.Destination>? = null
              var friends: List<OnlineFriend>? = null
              // A cleared bit marks a defaulted property that was present in the JSON.
              var mask: Int = -1
              while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                      -1 -> {
                            // selectName gives -1 for a key not in options. Both the name and its
                            // whole value, even a nested object or array, are skipped, so unknown
                            // fields are ignored.
                            reader.skipName()
                            reader.skipValue()
                      }

                      0 -> {
                            identifier = stringAdapter.fromJson(reader)
                            // Only an explicit JSON null fails here. An absent key is reported
                            // after the loop by missingProperty.
                            if (identifier != null) {
                              continue
                            } else {
                              throw unexpectedNull("identifier", "id", reader)
                            }
                      }

                      1 -> {
                            name = stringAdapter.fromJson(reader)
                            if (name != null) {
                              continue
                            } else {
                              throw unexpectedNull("name", "name", reader)
                            }
                      }

                      2 -> {
                            start = instantAdapter.fromJson(reader)
                            if (start != null) {
                              continue
                            } else {
                              throw unexpectedNull("start", "start", reader)
                            }
                      }

                      3 -> {
                            end = instantAdapter.fromJson(reader)
                            if (end != null) {
                              continue
                            } else {
                              throw unexpectedNull("end", "end", reader)
                            }
                      }

                      4 -> {
                            version = nullableStringAdapter.fromJson(reader)
                            // Bit 0x10 is cleared even for an explicit null, so a present null
                            // reaches the constructor as null instead of letting the default
                            // apply.
                            mask = mask and 0x10.inv()
                      }

                      5 -> {
                            timezoneOffset = zoneOffsetAdapter.fromJson(reader)
                            if (timezoneOffset != null) {
                              continue
                            } else {
                              throw unexpectedNull("timezoneOffset", "timezone_offset", reader)
                            }
                      }

                      6 -> {
                            owner = stringAdapter.fromJson(reader)
                            if (owner != null) {
                              continue
                            } else {
                              throw unexpectedNull("owner", "owner", reader)
                            }
                      }

                      7 -> {
                            role = nullableStringAdapter.fromJson(reader)
                            mask = mask and 0x80.inv()
                      }

                      8 -> {
                            inviteUrl = nullableStringAdapter.fromJson(reader)
                            mask = mask and 0x100.inv()
                      }

                      9 -> {
                            registered = stringListAdapter.fromJson(reader)
                            // Unlike version, role and inviteUrl, these defaulted lists reject an
                            // explicit null and clear their bit only after a list was read.
                            if (registered != null) {
                              mask = mask and 0x200.inv()
                            } else {
                              throw unexpectedNull("registered", "registered", reader)
                            }
                      }

                      10 -> {
                            destinations = destinationListAdapter.fromJson(reader)
                            if (destinations != null) {
                              mask = mask and 0x400.inv()
                            } else {
                              throw unexpectedNull("destinations", "destinations", reader)
                            }
                      }

                      11 -> {
                            friends = friendListAdapter.fromJson(reader)
                            if (friends != null) {
                              mask = mask and 0x800.inv()
                            } else {
                              throw unexpectedNull("friends", "friends", reader)
                            }
                      }
                    }
              }
              reader.endObject()
              // Every defaulted property was present, so the primary constructor can be used.
              if (mask == -3985) {
                  // -3985 is -1 with 0x10, 0x80, 0x100, 0x200, 0x400 and 0x800 (3984 in total)
                  // cleared. Reaching it means every list was read non-null, so the casts hold. A
                  // missing required key still throws here.
                  return TripData(identifier = identifier ?: throw missingProperty("identifier", "id", reader), name = name ?: throw missingProperty("name", "name", reader), start = start ?: throw missingProperty("start", "start", reader), end = end ?: throw missingProperty("end", "end", reader), version = version, timezoneOffset = timezoneOffset ?: throw missingProperty("timezoneOffset", "timezone_offset", reader), owner = owner ?: throw missingProperty("owner", "owner", reader), role = role, inviteUrl = inviteUrl, registered = registered as List<String>, destinations = destinations as List<com.zalmetix.slopes.vo.Destination>, friends = friends as List<OnlineFriend>)
              }
              val localConstructor: Constructor<TripData>? = constructorCache
              // The parameter types are the twelve property types, then the Int mask and Moshi's
              // DEFAULT_CONSTRUCTOR_MARKER, matching Kotlin's default-argument constructor
              // signature. They must stay in step with TripData's constructor.
              val constructor: Constructor<TripData> = localConstructor ?: TripData::class.java.
                  getDeclaredConstructor(String::class.java, String::class.java, Instant::class.java,
                      Instant::class.java, String::class.java, ZoneOffset::class.java, String::class.java,
                      String::class.java, String::class.java, List::class.java, List::class.java,
                      List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                  also(
                      {
                          this.constructorCache = it
                      })
              // Each set bit in the mask selects a default. Example: JSON with every key except
              // friends leaves 0x800 set, so mask is -1937 and friends gets its default. The
              // trailing null fills the marker slot.
              val result: TripData = constructor.newInstance(
                  identifier ?: throw missingProperty("identifier", "id", reader),name ?: throw missingProperty("name", "name", reader),
                  start ?: throw missingProperty("start", "start", reader),end ?: throw missingProperty("end", "end", reader), version,
                  timezoneOffset ?: throw missingProperty("timezoneOffset", "timezone_offset",reader),
                  owner ?: throw missingProperty("owner", "owner", reader),
                  role,
                  inviteUrl,
                  registered,
                  destinations,
                  friends,
                  mask,
                  null)

              return result      }
          catch (t: Throwable) {
              throw t
          }
      }

      /**
       * Throws instead of writing JSON null; callers that must allow null wrap this adapter with
       * nullSafe().
       */
      public override fun toJson(writer: JsonWriter, value_: TripData?) {
          if (value_ == null) {
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          // Every key is written in a fixed order. A null version, role or inviteUrl is written as
          // a null value, which JsonWriter drops along with its name unless serializeNulls is on.
          writer.beginObject()
          writer.name("id")
          stringAdapter.toJson(writer, value_.identifier)
          writer.name("name")
          stringAdapter.toJson(writer, value_.name)
          writer.name("start")
          instantAdapter.toJson(writer, value_.start)
          writer.name("end")
          instantAdapter.toJson(writer, value_.end)
          writer.name("version")
          nullableStringAdapter.toJson(writer, value_.version)
          writer.name("timezone_offset")
          zoneOffsetAdapter.toJson(writer, value_.timezoneOffset)
          writer.name("owner")
          stringAdapter.toJson(writer, value_.owner)
          writer.name("role")
          nullableStringAdapter.toJson(writer, value_.role)
          writer.name("inviteURL")
          nullableStringAdapter.toJson(writer, value_.inviteUrl)
          writer.name("registered")
          stringListAdapter.toJson(writer, value_.registered)
          writer.name("destinations")
          destinationListAdapter.toJson(writer, value_.destinations)
          writer.name("friends")
          friendListAdapter.toJson(writer, value_.friends)
          writer.endObject()
      }
  }
