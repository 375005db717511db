/*
 * Converts AccountMetadata to and from JSON for Moshi. toJson writes all twelve properties in
 * declaration order under their JSON keys. fromJson reads the keys in any order and skips unknown
 * ones. It tracks which of the six defaulted properties appeared in a bit mask, then builds the
 * object directly when all six appeared. Otherwise it calls the Kotlin defaults constructor so
 * that absent properties take their declared defaults. Element-level conversion goes to child
 * adapters obtained from the supplied Moshi instance.
 */
package com.zalmetix.slopes.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

public class AccountMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountMetadata>() {
    /**
     * The order here fixes the indexes selectName returns, and the when branches in fromJson
     * depend on it: 0 is identifier and 11 is iapAccountToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "identifier",
            "email",
            "firstName",
            "lastName",
            "avatarUrl",
            "stravaEnabled",
            "garminEnabled",
            "ikonEnabled",
            "insta360Enabled",
            "flags",
            "first_seen",
            "iapAccountToken"
    )

    /**
     * One String? adapter is shared by all six nullable String properties.
     */
    private val stringNullableAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "identifier")

    /**
     * The primitive boolean type is used for stravaEnabled, which is non-null, while the nullable
     * flags below use the boxed type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "stravaEnabled")

    private val booleanNullableAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "garminEnabled")

    /**
     * MutableList<String> maps to java.util.List<String>, which matches the declared List<String>.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
                Types.newParameterizedType(
                        MutableList::class.java,
                        String::class.java
                ),
                emptySet(),
                "flags"
        )

    private val instantNullableAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "firstSeen")

  @Volatile private var constructor: Constructor<AccountMetadata>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AccountMetadata").append(')')
    }

    /**
     * A null value throws instead of writing JSON null, so nullable uses need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AccountMetadata?) {
        if (value == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("identifier")
        stringNullableAdapter.toJson(writer, value.identifier)

        writer.name("email")
        stringNullableAdapter.toJson(writer, value.email)

        writer.name("firstName")
        stringNullableAdapter.toJson(writer, value.firstName)

        writer.name("lastName")
        stringNullableAdapter.toJson(writer, value.lastName)

        writer.name("avatarUrl")
        stringNullableAdapter.toJson(writer, value.avatarUrl)

        writer.name("stravaEnabled")
        booleanAdapter.toJson(writer, value.stravaEnabled)

        writer.name("garminEnabled")
        booleanNullableAdapter.toJson(writer, value.garminEnabled)

        writer.name("ikonEnabled")
        booleanNullableAdapter.toJson(writer, value.ikonEnabled)

        writer.name("insta360Enabled")
        booleanNullableAdapter.toJson(writer, value.insta360Enabled)

        writer.name("flags")
        listOfStringAdapter.toJson(writer, value.flags)

        writer.name("first_seen")
        instantNullableAdapter.toJson(writer, value.firstSeen)

        writer.name("iapAccountToken")
        stringNullableAdapter.toJson(writer, value.iapAccountToken)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AccountMetadata {
        reader.beginObject()

        // Bit i stands for constructor parameter i, and a set bit means "use the default".
        // Starting at -1, all bits are set, and each defaulted property that is read clears its
        // own bit.
        var maskBits: Int = -1

        var identifierValue: String? = null
        var emailValue: String? = null
        var firstNameValue: String? = null
        var lastNameValue: String? = null
        var avatarUrlValue: String? = null
        // Starts as false, but while bit 5 stays set the constructor default is applied, so this
        // value only matters once the key is read.
        var stravaEnabledValue: Boolean? = false
        var garminEnabledValue: Boolean? = null
        var ikonEnabledValue: Boolean? = null
        var insta360EnabledValue: Boolean? = null
        var flagsValue: List<String>? = null
        var firstSeenValue: Instant? = null
        var iapAccountTokenValue: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name and value together, so extra server fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> identifierValue = stringNullableAdapter.fromJson(reader)
                1 -> emailValue = stringNullableAdapter.fromJson(reader)
                2 -> firstNameValue = stringNullableAdapter.fromJson(reader)
                3 -> lastNameValue = stringNullableAdapter.fromJson(reader)
                4 -> avatarUrlValue = stringNullableAdapter.fromJson(reader)
                // An explicit JSON null for stravaEnabled is rejected even though the property has
                // a default.
                5 -> {
                    stravaEnabledValue = booleanAdapter.fromJson(reader)
                    if (stravaEnabledValue == null) {
                        throw Util.unexpectedNull(
                                "stravaEnabled",
                                "stravaEnabled",
                                reader
                        )
                    }
                    maskBits = maskBits and 0xffffffdf.toInt()

                }
                // An explicit null is accepted and clears the bit, so the property becomes null
                // rather than its default false.
                6 -> {
                    garminEnabledValue = booleanNullableAdapter.fromJson(reader)
                    maskBits = maskBits and 0xffffffbf.toInt()

                }
                7 -> {
                    ikonEnabledValue = booleanNullableAdapter.fromJson(reader)
                    maskBits = maskBits and 0xffffff7f.toInt()

                }
                8 -> {
                    insta360EnabledValue = booleanNullableAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffffeff.toInt()

                }
                // flags has no default, so it touches no mask bit; an explicit null throws here,
                // and an absent key throws missingProperty at construction.
                9 -> {
                    flagsValue = listOfStringAdapter.fromJson(reader)
                    if (flagsValue == null) {
                        throw Util.unexpectedNull(
                                "flags",
                                "flags",
                                reader
                        )
                    }

                }
                10 -> {
                    firstSeenValue = instantNullableAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffffbff.toInt()

                }
                11 -> {
                    iapAccountTokenValue = stringNullableAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffff7ff.toInt()

                }
            }
        }
        reader.endObject()
        // The six defaulted bits are 5, 6, 7, 8, 10 and 11, worth 32, 64, 128, 256, 1024 and 2048,
        // which sum to 3552, and -1 minus 3552 is -3553. Only when all six keys were read can the
        // primary constructor be called directly.
        if (maskBits == -3553) {
            return AccountMetadata(
                    identifier = identifierValue,
                    email = emailValue,
                    firstName = firstNameValue,
                    lastName = lastNameValue,
                    avatarUrl = avatarUrlValue,
                    stravaEnabled = stravaEnabledValue as Boolean,
                    garminEnabled = garminEnabledValue,
                    ikonEnabled = ikonEnabledValue,
                    insta360Enabled = insta360EnabledValue,
                    flags = (flagsValue
                        ?: throw Util.missingProperty("flags", "flags", reader)),
                    firstSeen = firstSeenValue,
                    iapAccountToken = iapAccountTokenValue
            )
        } else {
            // Example: JSON missing only first_seen leaves bit 10 set, giving a mask of -2529, so
            // this path runs and firstSeen gets its default null.
            var constructorValue_ = constructor
            if (constructorValue_ == null) {
                // The Kotlin defaults constructor takes all twelve parameters, then an int mask,
                // then a DefaultConstructorMarker.
                constructorValue_ = AccountMetadata::class.java.getDeclaredConstructor(
                        String::class.java, // identifier: String?
                        String::class.java, // email: String?
                        String::class.java, // firstName: String?
                        String::class.java, // lastName: String?
                        String::class.java, // avatarUrl: String?
                        Boolean::class.javaPrimitiveType!!, // stravaEnabled: Boolean
                        Boolean::class.javaObjectType, // garminEnabled: Boolean?
                        Boolean::class.javaObjectType, // ikonEnabled: Boolean?
                        Boolean::class.javaObjectType, // insta360Enabled: Boolean?
                        List::class.java, // flags: List<String>
                        Instant::class.java, // firstSeen: Instant?
                        String::class.java, // iapAccountToken: String?
                        Integer.TYPE, // mask0
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructor = it
                }
            }
            // The trailing null fills the marker parameter, and maskBits tells the constructor
            // which arguments to replace with defaults.
            return constructorValue_.newInstance(
                    identifierValue, // 0
                    emailValue, // 1
                    firstNameValue, // 2
                    lastNameValue, // 3
                    avatarUrlValue, // 4
                    stravaEnabledValue, // 5
                    garminEnabledValue, // 6
                    ikonEnabledValue, // 7
                    insta360EnabledValue, // 8
                    (flagsValue
                        ?: throw Util.missingProperty("flags", "flags", reader)), // 9
                    firstSeenValue, // 10
                    iapAccountTokenValue, // 11
                    maskBits, // 12
                    null
            )
        }
    }
}
