/*
 * Reads and writes RegisterResponse JSON with Moshi and tracks which defaulted properties were
 * present, so that absent ones take their Kotlin defaults. fromJson gathers values into nullable
 * locals and clears one bit of mask0 for each of the four defaulted keys it reads. After the
 * object ends, an exact mask match means every defaulted key was seen, and the normal constructor
 * is called. Otherwise the synthetic defaults constructor is found once by reflection, cached in
 * constructorRef and called with the mask. toJson writes all eleven keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types.newParameterizedType
import util.JsonUtil
import util.JsonUtil.missingProperty
import util.JsonUtil.unexpectedNull

class RegisterResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterResponse>() {

  /**
   * Positions here are the when branch numbers and also the mask0 bit positions, which match the
   * constructor's parameter order, so the three must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "email", "firstname", "lastname",
      "strava_enabled", "garmin_enabled", "ikon_enabled", "insta360_enabled", "avatar_url", "flags",
      "iap_account_token")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * This adapter also serves lastName, avatarUrl and iapAccountToken, and a JSON null is accepted
   * and stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "firstName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "stravaEnabled")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(newParameterizedType(List::class.java, String::class.java),
      emptySet(), "flags")

  @Volatile
  private var constructorRef: Constructor<RegisterResponse>? = null

  override fun fromJson(reader: JsonReader): RegisterResponse {
    var id: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var stravaEnabled: Boolean? = null
    var garminEnabled: Boolean? = null
    var ikonEnabled: Boolean? = null
    // Starts as false to match the declared default. If the key is absent, bit 7 stays set and the
    // defaults constructor uses its own default instead.
    var insta360Enabled: Boolean? = false
    var avatarUrl: String? = null
    var flags: List<String>? = null
    var iapAccountToken: String? = null
    // All bits start set. A set bit marks a constructor parameter that should take its default,
    // and bit i matches parameter index i.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          email = idAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email", reader)
        }
        2 -> {
          // firstName is nullable and has no default, so both a JSON null and an absent key leave
          // it null.
          firstName = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          lastName = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          stravaEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("stravaEnabled",
              "strava_enabled", reader)
        }
        5 -> {
          garminEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("garminEnabled",
              "garmin_enabled", reader)
        }
        6 -> {
          ikonEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("ikonEnabled",
              "ikon_enabled", reader)
        }
        7 -> {
          insta360Enabled = booleanAdapter.fromJson(reader)
              ?: throw unexpectedNull("insta360Enabled",
              "insta360_enabled", reader)
          // Clears bit 7 (0x80), the index of insta360Enabled, to mark it as supplied.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          avatarUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          flags = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("flags", "flags",
              reader)
          // Bit 9 is cleared only after a non-null list is stored, which lets the direct
          // constructor path cast flags without a null check.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          iapAccountToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff87f is all ones with bits 7 through 10 cleared, so it matches only when all four
    // defaulted keys were read. For example, if only flags is missing, mask0 is 0xfffffa7f. Bit 9
    // is still set, so the reflective branch runs and flags becomes emptyList().
    return if (mask0 == 0xfffff87f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RegisterResponse(
          id = id ?: throw missingProperty("id", "id", reader),
          email = email ?: throw missingProperty("email", "email", reader),
          firstName = firstName,
          lastName = lastName,
          stravaEnabled = stravaEnabled ?: throw missingProperty("stravaEnabled", "strava_enabled",
              reader),
          garminEnabled = garminEnabled ?: throw missingProperty("garminEnabled", "garmin_enabled",
              reader),
          ikonEnabled = ikonEnabled ?: throw missingProperty("ikonEnabled", "ikon_enabled", reader),
          insta360Enabled = insta360Enabled as Boolean,
          avatarUrl = avatarUrl,
          flags = flags as List<String>,
          iapAccountToken = iapAccountToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RegisterResponse> = this.constructorRef ?:
          RegisterResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The arguments follow the lookup above: the eleven properties first, then mask0 for the
      // default choices, then null for the trailing marker parameter.
      localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          email ?: throw missingProperty("email", "email", reader),
          firstName,
          lastName,
          stravaEnabled ?: throw missingProperty("stravaEnabled", "strava_enabled", reader),
          garminEnabled ?: throw missingProperty("garminEnabled", "garmin_enabled", reader),
          ikonEnabled ?: throw missingProperty("ikonEnabled", "ikon_enabled", reader),
          insta360Enabled,
          avatarUrl,
          flags,
          iapAccountToken,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RegisterResponse?) {
    // A null value is refused here; a caller that wants JSON null must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("email")
    idAdapter.toJson(writer, value_.email)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("strava_enabled")
    booleanAdapter.toJson(writer, value_.stravaEnabled)
    writer.name("garmin_enabled")
    booleanAdapter.toJson(writer, value_.garminEnabled)
    writer.name("ikon_enabled")
    booleanAdapter.toJson(writer, value_.ikonEnabled)
    writer.name("insta360_enabled")
    booleanAdapter.toJson(writer, value_.insta360Enabled)
    writer.name("avatar_url")
    nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("flags")
    listOfStringAdapter.toJson(writer, value_.flags)
    writer.name("iap_account_token")
    nullableStringAdapter.toJson(writer, value_.iapAccountToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RegisterResponse)"
}
