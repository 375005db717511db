/*
 * Reads and writes AccountResponse as a JSON object whose snake_case keys are listed in options.
 * fromJson matches each key by its position in options and decodes the value with a delegate
 * adapter chosen by Java type. For thirteen of the seventeen keys it also clears one bit in a
 * mask. The mask then decides between a direct constructor call and a reflective call to the
 * Kotlin defaults constructor, which is looked up once and kept in constructorCache. toJson writes
 * all seventeen properties back under the same keys, in the same order.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import java.time.Instant
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import util.JsonUtil

class AccountResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountResponse>() {
    /**
     * selectName returns the index of the matched name in this list, so each branch of the when in
     * fromJson depends on this exact order. Inserting or reordering a name shifts every later
     * branch onto the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "email",
            "firstname",
            "lastname",
            "strava_enabled",
            "garmin_enabled",
            "ikon_enabled",
            "insta360_enabled",
            "avatar_url",
            "flags",
            "unused_passes",
            "pending_transfers",
            "pass_ranges",
            "pass_expiration",
            "fav_resorts",
            "first_seen",
            "iap_account_token",
        )

    /**
     * There is one delegate per distinct Java type, and each is reused across properties:
     * idAdapter also decodes and encodes email.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by firstName, lastName, avatarUrl and iapAccountToken; its nullable type lets an
     * explicit JSON null through as a Kotlin null.
     */
    private val firstNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * A single primitive boolean delegate serves all four *_enabled keys; a JSON null for any of
     * them becomes an unexpectedNull error in fromJson instead of being stored.
     */
    private val stravaEnabledAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "stravaEnabled")

    private val flagsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "flags",
        )

    private val unusedPassesAdapter: JsonAdapter<List<UnusedPass>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                UnusedPass::class.java,
            ),
            emptySet(),
            "unusedPasses",
        )

    private val pendingTransfersAdapter: JsonAdapter<List<PassTransfer>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PassTransfer::class.java,
            ),
            emptySet(),
            "pendingTransfers",
        )

    /**
     * Unlike the three list adapters above, this one and favoriteResortsAdapter are typed
     * nullable, and fromJson stores their nulls without complaint.
     */
    private val passRangesAdapter: JsonAdapter<List<PassRange>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PassRange::class.java,
            ),
            emptySet(),
            "passRanges",
        )

    /**
     * Also reads and writes firstSeen, since both properties are Instant values.
     */
    private val passExpirationAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "passExpiration")

    private val favoriteResortsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "favoriteResorts",
        )

    @Volatile
    private var constructorCache: Constructor<AccountResponse>? = null

    public override fun fromJson(reader: JsonReader): AccountResponse {
        // Locals hold the decoded values until the object closes. The booleans start as false
        // rather than null, because passing null to a primitive boolean slot in newInstance would
        // fail.
        var id: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var stravaEnabled: Boolean? = false
        var garminEnabled: Boolean? = false
        var ikonEnabled: Boolean? = false
        var insta360Enabled: Boolean? = false
        var avatarUrl: String? = null
        var flags: List<String>? = null
        var unusedPasses: List<UnusedPass>? = null
        var pendingTransfers: List<PassTransfer>? = null
        var passRanges: List<PassRange>? = null
        var passExpiration: Instant? = null
        var favoriteResorts: List<String>? = null
        var firstSeen: Instant? = null
        var iapAccountToken: String? = null

        // -1 has all 32 bits set, and bit n stands for constructor parameter n; a branch clears
        // its bit once its key is read. Bits 0, 1, 12 and 13 (id, email, passRanges,
        // passExpiration) are never cleared. Example: if every key except avatar_url is present,
        // bit 8 stays set and mask ends as 0xFFFE3103.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // name, so unknown keys are ignored whatever their value shape.
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for id fails at once, while an absent id is only caught
                    // after the loop, by missingProperty.
                    id = idAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    email = idAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("email", "email", reader)
                }

                2 -> {
                    firstName = firstNameAdapter.fromJson(reader)
                    // 0xFFFFFFFB is all ones except bit 2. The bit is cleared even when the value
                    // read is null, because a present null still counts as supplied.
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    lastName = firstNameAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    stravaEnabled =
                        stravaEnabledAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "stravaEnabled",
                            "strava_enabled",
                            reader,
                        )
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    garminEnabled =
                        stravaEnabledAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "garminEnabled",
                            "garmin_enabled",
                            reader,
                        )
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    ikonEnabled =
                        stravaEnabledAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "ikonEnabled",
                            "ikon_enabled",
                            reader,
                        )
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    insta360Enabled =
                        stravaEnabledAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "insta360Enabled",
                            "insta360_enabled",
                            reader,
                        )
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    avatarUrl = firstNameAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    // flags, unusedPasses and pendingTransfers reject an explicit null but are
                    // still optional keys: their bits (9, 10, 11) stay set when absent.
                    flags =
                        flagsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "flags",
                            "flags",
                            reader,
                        )
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    unusedPasses =
                        unusedPassesAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "unusedPasses",
                            "unused_passes",
                            reader,
                        )
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    pendingTransfers =
                        pendingTransfersAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "pendingTransfers",
                            "pending_transfers",
                            reader,
                        )
                    mask = mask and 0xFFFFF7FF.toInt()
                }

                // passRanges and passExpiration accept null and leave mask untouched, so their
                // presence never affects which constructor is used.
                12 -> passRanges = passRangesAdapter.fromJson(reader)

                13 -> passExpiration = passExpirationAdapter.fromJson(reader)

                14 -> {
                    favoriteResorts = favoriteResortsAdapter.fromJson(reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }

                15 -> {
                    // firstSeen shares the Instant delegate with passExpiration but, unlike it,
                    // clears a mask bit (15).
                    firstSeen = passExpirationAdapter.fromJson(reader)
                    mask = mask and 0xFFFF7FFF.toInt()
                }

                16 -> {
                    iapAccountToken = firstNameAdapter.fromJson(reader)
                    mask = mask and 0xFFFEFFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFE3003 is -1 with bits 2 through 11 and 14 through 16 cleared, meaning all thirteen
        // tracked keys were seen. Only then does the plain constructor receive every argument,
        // which is why the list casts and !! below are reached only with values that were actually
        // read.
        if (mask == 0xFFFE3003.toInt()) {
            // All parameters with reflection defaults are present.
            return AccountResponse(
                id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
                email = email ?: throw JsonUtil.missingProperty("email", "email", reader),
                firstName = firstName,
                lastName = lastName,
                stravaEnabled = stravaEnabled!!,
                garminEnabled = garminEnabled!!,
                ikonEnabled = ikonEnabled!!,
                insta360Enabled = insta360Enabled!!,
                avatarUrl = avatarUrl,
                flags = flags as List<String>,
                unusedPasses = unusedPasses as List<UnusedPass>,
                pendingTransfers = pendingTransfers as List<PassTransfer>,
                passRanges = passRanges,
                passExpiration = passExpiration,
                favoriteResorts = favoriteResorts,
                firstSeen = firstSeen,
                iapAccountToken = iapAccountToken,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorCache
                    ?: AccountResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Instant::class.java,
                        List::class.java,
                        Instant::class.java,
                        String::class.java,
                        Integer.TYPE,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorCache = it
                    }
            // The Kotlin defaults constructor takes the declared parameters plus the int mask and
            // a marker argument. For each set bit, it ignores the passed argument and uses that
            // parameter's default. id and email are still checked here, so a missing one throws
            // before any object is built.
            return localConstructor.newInstance(
                id ?: throw JsonUtil.missingProperty("id", "id", reader),
                email ?: throw JsonUtil.missingProperty("email", "email", reader),
                firstName,
                lastName,
                stravaEnabled,
                garminEnabled,
                ikonEnabled,
                insta360Enabled,
                avatarUrl,
                flags,
                unusedPasses,
                pendingTransfers,
                passRanges,
                passExpiration,
                favoriteResorts,
                firstSeen,
                iapAccountToken,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    public override fun toJson(
        writer: JsonWriter,
        value_: AccountResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written unconditionally in options order. Nullable properties reach the
        // writer as nulls, and the writer's own null setting decides whether they are emitted or
        // dropped.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("email")
        idAdapter.toJson(writer, value_.email)
        // These key strings must match the names in options for a written object to read back
        // through fromJson.
        writer.name("firstname")
        firstNameAdapter.toJson(writer, value_.firstName)
        writer.name("lastname")
        firstNameAdapter.toJson(writer, value_.lastName)
        writer.name("strava_enabled")
        stravaEnabledAdapter.toJson(writer, value_.stravaEnabled)
        writer.name("garmin_enabled")
        stravaEnabledAdapter.toJson(writer, value_.garminEnabled)
        writer.name("ikon_enabled")
        stravaEnabledAdapter.toJson(writer, value_.ikonEnabled)
        writer.name("insta360_enabled")
        stravaEnabledAdapter.toJson(writer, value_.insta360Enabled)
        writer.name("avatar_url")
        firstNameAdapter.toJson(writer, value_.avatarUrl)
        writer.name("flags")
        flagsAdapter.toJson(writer, value_.flags)
        writer.name("unused_passes")
        unusedPassesAdapter.toJson(writer, value_.unusedPasses)
        writer.name("pending_transfers")
        pendingTransfersAdapter.toJson(writer, value_.pendingTransfers)
        writer.name("pass_ranges")
        passRangesAdapter.toJson(writer, value_.passRanges)
        writer.name("pass_expiration")
        passExpirationAdapter.toJson(writer, value_.passExpiration)
        writer.name("fav_resorts")
        favoriteResortsAdapter.toJson(writer, value_.favoriteResorts)
        writer.name("first_seen")
        passExpirationAdapter.toJson(writer, value_.firstSeen)
        writer.name("iap_account_token")
        firstNameAdapter.toJson(writer, value_.iapAccountToken)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("AccountResponse").append(')') }
}
