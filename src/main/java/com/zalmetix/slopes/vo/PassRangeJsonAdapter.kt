/*
 * Converts PassRange to and from a JSON object with seven keys. fromJson reads the keys in any
 * order and skips unknown ones. start and end must be present and non-null, and a bit mask records
 * which of the five other keys appeared. When all five appeared it calls the primary constructor;
 * otherwise it calls a cached reflective constructor that fills in defaults for the missing ones.
 * toJson writes all seven keys in a fixed order through the same per-type adapters.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

class PassRangeJsonAdapter(moshi: Moshi) : JsonAdapter<PassRange>() {
    /**
     * The position of each key is the index selectName returns in fromJson, from 0 for start to 6
     * for allows_family, so reordering this list means renumbering the when branches.
     */
    private val options =
        JsonReader.Options.of("start", "end", "subscription_origin", "transaction_origin", "auto_renewing", "is_trial_period", "allows_family")

    /**
     * Shared by start and end; fromJson itself turns a null result into an error, because these
     * two fields are required.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "start")

    /**
     * One adapter serves all three string fields, and each of them accepts null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subscriptionOriginString")

    /**
     * The boxed type is requested so that a JSON null can be read and written for isTrialPeriod.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTrialPeriod")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "familyMembersAllowed")

    /**
     * Holds the reflective defaults constructor after the first lookup so later reads that lack a
     * key reuse it; volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PassRange>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PassRange)"

    override fun fromJson(reader: JsonReader): PassRange {
        // Bit mask of the defaulted parameters; a cleared bit means the value was read
        var BUFFER = -1
        // Each local stays null until its key is read, which is how a missing start or end is
        // detected after the loop.
        var start: Instant? = null
        var end: Instant? = null
        var subscriptionOriginString: String? = null
        var transactionOriginString: String? = null
        var autoRenewingString: String? = null
        var isTrialPeriod: Boolean? = null
        var familyMembersAllowed: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for start fails at once, while an absent start is reported only
                // after the object is closed.
                0 -> start = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start", "start", reader)
                1 -> end = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("end", "end", reader)
                2 -> {
                    subscriptionOriginString = stringAdapter.fromJson(reader)
                    // Clears bit 0x4 even when the value read is JSON null, so an explicit null
                    // reaches the constructor as null instead of being replaced by the default.
                    BUFFER = BUFFER and 0x4.inv()
                }
                3 -> {
                    transactionOriginString = stringAdapter.fromJson(reader)
                    BUFFER = BUFFER and 0x8.inv()
                }
                4 -> {
                    autoRenewingString = stringAdapter.fromJson(reader)
                    BUFFER = BUFFER and 0x10.inv()
                }
                5 -> {
                    isTrialPeriod = booleanAdapter.fromJson(reader)
                    BUFFER = BUFFER and 0x20.inv()
                }
                6 -> {
                    familyMembersAllowed = integerAdapter.fromJson(reader)
                    BUFFER = BUFFER and 0x40.inv()
                }
                -1 -> {
                    // Unknown keys are dropped with their values, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The five optional bits are 0x4+0x8+0x10+0x20+0x40 = 124, and -1 with those bits cleared
        // is -125. The start and end bits (0x1, 0x2) are never cleared, so any other value means
        // at least one optional key was absent.
        if (BUFFER == -125) {
            // Every parameter with a default value was present, so the primary constructor can be called directly
            return PassRange(
                start = start ?: throw Util.missingProperty("start", "start", reader),
                end = end ?: throw Util.missingProperty("end", "end", reader),
                subscriptionOriginString = subscriptionOriginString,
                transactionOriginString = transactionOriginString,
                autoRenewingString = autoRenewingString,
                isTrialPeriod = isTrialPeriod,
                familyMembersAllowed = familyMembersAllowed
            )
        } else {
            // At least one parameter with a default value was missing, so the defaults constructor is obtained reflectively
            val localConstructor: Constructor<PassRange> =
                this.constructorRef ?: PassRange::class.java.getDeclaredConstructor(
                    Instant::class.java,
                    Instant::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask is passed after the seven values and before the null marker; a set bit
            // makes the constructor use that parameter's default. For example, a body lacking only
            // allows_family leaves the mask at -61, so only bit 0x40 remains set.
            val result = localConstructor.newInstance(
                start ?: throw Util.missingProperty("start", "start", reader),
                end ?: throw Util.missingProperty("end", "end", reader),
                subscriptionOriginString,
                transactionOriginString,
                autoRenewingString,
                isTrialPeriod,
                familyMembersAllowed,
                BUFFER,
                null
            )
            return result
        }
    }

    /**
     * Every key is written, including those whose value is null; a null PassRange itself is
     * rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PassRange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("start")
        instantAdapter.toJson(writer, value.start)
        writer.name("end")
        instantAdapter.toJson(writer, value.end)
        writer.name("subscription_origin")
        stringAdapter.toJson(writer, value.subscriptionOriginString)
        writer.name("transaction_origin")
        stringAdapter.toJson(writer, value.transactionOriginString)
        writer.name("auto_renewing")
        stringAdapter.toJson(writer, value.autoRenewingString)
        writer.name("is_trial_period")
        booleanAdapter.toJson(writer, value.isTrialPeriod)
        writer.name("allows_family")
        integerAdapter.toJson(writer, value.familyMembersAllowed)
        writer.endObject()
    }
}
