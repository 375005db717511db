/*
 * Reads and writes LoginResponse as a JSON object, with one delegate adapter for each distinct
 * property type. fromJson stores each recognised key in a local variable. For every parameter that
 * has a default, it clears one bit in an int mask when that key is read. After the object closes,
 * the mask decides the path: if every defaulted key was present, the primary constructor is called
 * directly; otherwise a reflective call to the defaults constructor is made and cached. In both
 * paths, a missing legacy_user, id or email raises an error. toJson writes all eighteen keys in
 * declaration order.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import java.lang.reflect.Constructor
import java.time.Instant
import com.squareup.moshi.JsonReader
import jsonutil.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types

class LoginResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginResponse>() {

    /**
     * The index selectName returns for each name is the branch number in fromJson, and it also
     * matches the constructor parameter position used for the mask bits, so these names must stay
     * in parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "legacy_user", "id", "email", "firstname", "lastname", "strava_enabled",
        "garmin_enabled", "ikon_enabled", "insta360_enabled", "avatar_url", "flags", "unused_passes", "pending_transfers",
        "pass_ranges", "pass_expiration", "fav_resorts", "first_seen", "iap_account_token"
    )

    /**
     * This adapter serves all five Boolean properties, not only legacyUser.
     */
    private val legacyUserAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "legacyUser")

    /**
     * Shared by id and email, both of which reject a JSON null.
     */
    private val nonNullStringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Shared by firstName, lastName, avatarUrl and iapAccountToken; all four accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "firstName")

    /**
     * Non-null list of strings; fav_resorts uses the same element type through a separate adapter
     * typed as nullable.
     */
    private val flagsAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "flags")

    private val unusedPassesAdapter: JsonAdapter<List<UnusedPass>> =
        moshi.adapter<List<UnusedPass>>(Types.newParameterizedType(List::class.java, UnusedPass::class.java), emptySet(), "unusedPasses")

    private val pendingTransfersAdapter: JsonAdapter<List<PassTransfer>> =
        moshi.adapter<List<PassTransfer>>(Types.newParameterizedType(List::class.java, PassTransfer::class.java), emptySet(), "pendingTransfers")

    private val passRangesAdapter: JsonAdapter<List<PassRange>?> =
        moshi.adapter<List<PassRange>?>(Types.newParameterizedType(List::class.java, PassRange::class.java), emptySet(), "passRanges")

    /**
     * Used for both passExpiration and firstSeen, so the JSON form of an Instant depends on
     * whichever adapter the given Moshi instance supplies.
     */
    private val instantAdapter: JsonAdapter<Instant?> =
        moshi.adapter<Instant?>(Instant::class.java, emptySet(), "passExpiration")

    private val favoriteResortsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "favoriteResorts")

    /**
     * Holds the reflective defaults constructor after its first lookup. It is volatile so that a
     * value stored by one thread is visible to the others.
     */
    @Volatile
    private var constructorCache: Constructor<LoginResponse>? = null

    override fun toString(): String = b_2.i(35, "GeneratedJsonAdapter(LoginResponse)")

    override fun fromJson(reader: JsonReader): LoginResponse? {
        var legacyUser: Boolean? = null
        var id: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        // These start at the declared default of false. If a key is absent, its mask bit stays
        // set, and the defaults constructor then ignores this placeholder.
        var stravaEnabled = false
        var garminEnabled = false
        var ikonEnabled = false
        var insta360Enabled = false
        var avatarUrl: String? = null
        var flags: List<String>? = null
        var unusedPasses: List<UnusedPass>? = null
        var pendingTransfers: List<PassTransfer>? = null
        var passRanges: List<PassRange>? = null
        var passExpiration: Instant? = null
        var favoriteResorts: List<String>? = null
        var firstSeen: Instant? = null
        var iapAccountToken: String? = null
        // A set bit marks a defaulted parameter that was not read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped. A repeated known key overwrites the earlier value
                    // and clears the same bit again, which leaves the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required keys have no default, so they touch no mask bit; their absence is
                    // caught only after the loop.
                    legacyUser = legacyUserAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("legacyUser", "legacy_user", reader)
                }
                1 -> {
                    id = nonNullStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    email = nonNullStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("email", "email", reader)
                }
                3 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    // A JSON null for a defaulted non-null key throws here instead of falling back
                    // to the default, because the default applies only to an absent key.
                    stravaEnabled = legacyUserAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "stravaEnabled",
                        "strava_enabled",
                        reader
                    )
                    mask = mask and 32.inv()
                }
                6 -> {
                    garminEnabled = legacyUserAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "garminEnabled",
                        "garmin_enabled",
                        reader
                    )
                    mask = mask and 64.inv()
                }
                7 -> {
                    ikonEnabled = legacyUserAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "ikonEnabled",
                        "ikon_enabled",
                        reader
                    )
                    mask = mask and 128.inv()
                }
                8 -> {
                    insta360Enabled = legacyUserAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "insta360Enabled",
                        "insta360_enabled",
                        reader
                    )
                    mask = mask and 256.inv()
                }
                9 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    // The bit for flags is cleared only after a non-null list has been read, and
                    // the cast in the direct-construction branch relies on this.
                    flags = flagsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("flags", "flags", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    unusedPasses = unusedPassesAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "unusedPasses",
                        "unused_passes",
                        reader
                    )
                    mask = mask and 2048.inv()
                }
                12 -> {
                    pendingTransfers = pendingTransfersAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "pendingTransfers",
                        "pending_transfers",
                        reader
                    )
                    mask = mask and 4096.inv()
                }
                // passRanges and passExpiration have no defaults and so no mask bits, which leaves
                // bits 8192 and 16384 always set; when either key is absent, null is passed.
                13 -> passRanges = passRangesAdapter.fromJson(reader)
                14 -> passExpiration = instantAdapter.fromJson(reader)
                15 -> {
                    favoriteResorts = favoriteResortsAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    firstSeen = instantAdapter.fromJson(reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    iapAccountToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 131072.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was read, so the primary constructor can be used
        if (mask == -237561) {
            // Required keys are checked in the order legacyUser, id, email, so the first one
            // missing is the one reported.
            val legacyUserValue = legacyUser ?: throw JsonUtil.missingProperty("legacyUser", "legacy_user", reader)
            val idValue = id ?: throw JsonUtil.missingProperty("id", "id", reader)
            val emailValue = email ?: throw JsonUtil.missingProperty("email", "email", reader)
            val stravaEnabledValue = stravaEnabled
            val garminEnabledValue = garminEnabled
            val ikonEnabledValue = ikonEnabled
            val insta360EnabledValue = insta360Enabled
            // These casts succeed because reaching this branch means each of these keys was read
            // and its null check passed.
            val flagsValue = flags as List<String>
            val unusedPassesValue = unusedPasses as List<UnusedPass>
            val pendingTransfersValue = pendingTransfers as List<PassTransfer>
            val passExpirationValue = passExpiration
            val firstSeenValue = firstSeen
            val loginResponse = LoginResponse(
                legacyUserValue,
                idValue,
                emailValue,
                firstName,
                lastName,
                stravaEnabledValue,
                garminEnabledValue,
                ikonEnabledValue,
                insta360EnabledValue,
                avatarUrl,
                flagsValue,
                unusedPassesValue,
                pendingTransfersValue,
                passRanges,
                passExpirationValue,
                favoriteResorts,
                firstSeenValue,
                iapAccountToken
            )
            return loginResponse
        } else {
            // The synthetic defaults constructor fills in every parameter whose bit is still set
            val localConstructor = this.constructorCache ?: LoginResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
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
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // For parameters whose bit is still set, the false or null passed here is a
            // placeholder that the constructor replaces with the declared default. The trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                legacyUser ?: throw JsonUtil.missingProperty("legacyUser", "legacy_user", reader),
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
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
        // A null value is rejected because this adapter always writes an object; nullSafe wraps it
        // to allow null.
        val loginResponse = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in declaration order. For null-valued properties, the JsonWriter's
        // serializeNulls setting decides whether the key is written at all.
        writer.name("legacy_user")
        legacyUserAdapter.toJson(writer, loginResponse.legacyUser)
        writer.name("id")
        nonNullStringAdapter.toJson(writer, loginResponse.id)
        writer.name("email")
        nonNullStringAdapter.toJson(writer, loginResponse.email)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, loginResponse.firstName)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, loginResponse.lastName)
        writer.name("strava_enabled")
        legacyUserAdapter.toJson(writer, loginResponse.stravaEnabled)
        writer.name("garmin_enabled")
        legacyUserAdapter.toJson(writer, loginResponse.garminEnabled)
        writer.name("ikon_enabled")
        legacyUserAdapter.toJson(writer, loginResponse.ikonEnabled)
        writer.name("insta360_enabled")
        legacyUserAdapter.toJson(writer, loginResponse.insta360Enabled)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, loginResponse.avatarUrl)
        writer.name("flags")
        flagsAdapter.toJson(writer, loginResponse.flags)
        writer.name("unused_passes")
        unusedPassesAdapter.toJson(writer, loginResponse.unusedPasses)
        writer.name("pending_transfers")
        pendingTransfersAdapter.toJson(writer, loginResponse.pendingTransfers)
        writer.name("pass_ranges")
        passRangesAdapter.toJson(writer, loginResponse.passRanges)
        writer.name("pass_expiration")
        instantAdapter.toJson(writer, loginResponse.passExpiration)
        writer.name("fav_resorts")
        favoriteResortsAdapter.toJson(writer, loginResponse.favoriteResorts)
        writer.name("first_seen")
        instantAdapter.toJson(writer, loginResponse.firstSeen)
        writer.name("iap_account_token")
        nullableStringAdapter.toJson(writer, loginResponse.iapAccountToken)
        writer.endObject()
    }
}
