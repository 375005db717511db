/*
 * Implements several single-method interfaces on one class, whose integer kind picks what apply
 * and create do, and converts HMAC settings and keys to and from proto records tagged with the
 * HmacKey type URL. Both serialize methods build the same params message (tag size, then hash)
 * before wrapping it in a key format or a key message. Both parse methods check the type URL and
 * version 0, then rebuild HmacSettings through its builder, with hash and variant mapped back by
 * HmacProtoConverters. The companion holds stateless platform accessors for Insets, ListFormatter
 * and foreground-service errors.
 */
package app.core2
import android.animation.ValueAnimator
import android.app.ForegroundServiceStartNotAllowedException
import android.graphics.Insets
import android.icu.text.ListFormatter
import android.view.View
import com.airbnb.epoxy.E_2
import com.google.crypto.tink.shaded.protobuf.G_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.o_2
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.security.GeneralSecurityException
import components.ComponentCreator
import converters.HmacProtoConverters
import crypto.CryptoKey
import crypto.KeyParams
import cryptoproto.HashKind
import cryptoproto.HmacKeyFormatMessage
import cryptoproto.HmacKeyMessage
import cryptoproto.HmacParamsMessage
import cryptoproto.KeyMaterialKind
import cryptoproto.KeyTemplateMessage
import cryptoproto.OutputPrefixKind
import functions.ValueMapper
import hmac.HmacHash
import hmac.HmacSecretKey
import hmac.HmacSettings
import hmac.HmacVariant
import holders.KindedHolder
import keybuilders.HmacSecretKeyBuilder
import keybytes.KeyBytes
import mappers.IntMapper
import protoserial.KeyParser
import protoserial.KeySerializer
import protoserial.ParamsParser
import protoserial.ParamsSerializer
import protoserial.ProtoKeyRecord
import protoserial.ProtoParamsRecord
import results.Outcome

// The rest of KeyManagerAdapter (issue4, session 6): the roles no file builds it for (the one caller,
// app.core2.ModelListDecorator, builds kind 1 as the Epoxy models' animator callback E_2). The class was declared
//     class KeyManagerAdapter(@JvmField val kind: Int) : ValueMapper, E_2, ParamsSerializer, ParamsParser,
//         KeySerializer, KeyParser, ComponentCreator, IntMapper {
//         constructor(source: AdapterSource) : this(0)
// and these members follow a(animator, view) in it:
private class KeyManagerAdapterRest(@JvmField val kind: Int) : ValueMapper, ParamsSerializer, ParamsParser,
    KeySerializer, KeyParser, ComponentCreator, IntMapper {
    /**
     * With kind 0 the input is ignored and Unit is returned. Any other kind requires value to be a
     * Throwable, or the cast throws ClassCastException, and puts it as the second argument of an
     * Outcome whose first argument is null.
     */
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> Unit
            else -> Outcome(null, value as Throwable)
        }
    }

    /**
     * Identity mapping for every kind: map(7) returns 7.
     */
    override fun map(value: Int): Int {
        return value
    }

    /**
     * Expects an HmacSettings; any other KeyParams fails the cast with ClassCastException. The
     * result carries settings only, no key bytes: tag size and hash go into the params message,
     * that message plus key size go into the key format, and the variant becomes the template's
     * output prefix type.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(parameters: KeyParams): ProtoParamsRecord {
        val settings = parameters as HmacSettings
        val templateBuilder = KeyTemplateMessage.newBuilder()
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey")
        val formatBuilder = HmacKeyFormatMessage.newBuilder()
        val paramsBuilder = HmacParamsMessage.newBuilder()
        val tagSize = settings.tagSize
        paramsBuilder.e()
        HmacParamsMessage.setTagSize(paramsBuilder.x as HmacParamsMessage, tagSize)
        val hash = HmacProtoConverters.hashes.toProto(settings.hashType) as HashKind
        paramsBuilder.e()
        HmacParamsMessage.setHash(paramsBuilder.x as HmacParamsMessage, hash)
        val params = paramsBuilder.b() as HmacParamsMessage
        formatBuilder.e()
        HmacKeyFormatMessage.setParams(formatBuilder.x as HmacKeyFormatMessage, params)
        val keySize = settings.keySize
        formatBuilder.e()
        HmacKeyFormatMessage.setKeySize(formatBuilder.x as HmacKeyFormatMessage, keySize)
        templateBuilder.setValue((formatBuilder.b() as HmacKeyFormatMessage).f())
        // The variant is stored on the template itself, not inside the format message, and that is
        // where parseParameters reads it back.
        templateBuilder.setOutputPrefixType(HmacProtoConverters.variants.toProto(settings.variant) as OutputPrefixKind)
        return ProtoParamsRecord.create(templateBuilder.b() as KeyTemplateMessage)
    }

    /**
     * Kinds 11 and 12 select the two FirebaseSessionsRegistrar calls; every other kind, 0
     * included, falls through to AbtRegistrar.a.
     */
    override fun create(container: ProtoKeyRecord): Any {
        return when (kind) {
            11 -> FirebaseSessionsRegistrar.b(container)
            12 -> FirebaseSessionsRegistrar.a(container)
            else -> AbtRegistrar.a(container)
        }
    }

    /**
     * The type URL check sits outside the try, so a mismatch escapes as IllegalArgumentException.
     * Inside the try, a G_2 or an IllegalArgumentException becomes a GeneralSecurityException
     * without its cause, while the version exception passes through unchanged.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(record: ProtoKeyRecord): CryptoKey {
        if (!(record.typeUrl as String).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey")
        }
        try {
            val keyProto = HmacKeyMessage.parseFrom(record.value as i_2, o_2.a())
            // Only version 0 is accepted; a key with version 1 throws here.
            if (keyProto.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val builder = HmacSettings.builder()
            // The key message has no separate key size here, so it is taken from the key value's
            // length: a 32-byte value yields keySize 32.
            builder.keySize = keyProto.getKeyValue().size()
            builder.tagSize = keyProto.getParams().getTagSize()
            builder.hashType = HmacProtoConverters.hashes.fromProto(keyProto.getParams().getHash()) as HmacHash
            // The variant comes from the record's output prefix type, not from the parsed message.
            builder.variant = HmacProtoConverters.variants.fromProto(record.outputPrefixType as OutputPrefixKind) as HmacVariant
            val settings = builder.build()
            val keyBuilder = HmacSecretKeyBuilder()
            // Both fields start null and are filled below, after the settings are attached.
            keyBuilder.keyBytes = null
            keyBuilder.idRequirement = null
            keyBuilder.parameters = settings
            val bytes = keyProto.getKeyValue().j()
            keyBuilder.keyBytes = KindedHolder(KeyBytes.copyFrom(bytes), 14)
            // Cast to a nullable Int, so a record without an id requirement yields a key without
            // one.
            keyBuilder.idRequirement = record.idRequirement as Int?
            return keyBuilder.build()
        } catch (e: G_2) {
            throw GeneralSecurityException("Parsing HmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing HmacKey failed")
        }
    }

    /**
     * Rebuilds settings from the template alone. Key size comes from the format message's own
     * field, unlike parseKey, which uses the key's byte length.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseParameters(record: ProtoParamsRecord): KeyParams {
        val template = record.keyTemplate as KeyTemplateMessage
        if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw IllegalArgumentException(
                "Wrong type URL in call to HmacProtoSerialization.parseParameters: " + template.getTypeUrl()
            )
        }
        // Only the parse is guarded, and the G_2 is kept as the cause of the
        // GeneralSecurityException; errors from the later builder calls propagate unchanged.
        val format = try {
            HmacKeyFormatMessage.parseFrom(template.getValue(), o_2.a())
        } catch (e: G_2) {
            throw GeneralSecurityException("Parsing HmacParameters failed: ", e)
        }
        // Any version other than 0 is rejected with the number in the message, for example
        // "unknown Version 2".
        if (format.getVersion() != 0) {
            throw GeneralSecurityException("Parsing HmacParameters failed: unknown Version " + format.getVersion())
        }
        val builder = HmacSettings.builder()
        builder.keySize = format.getKeySize()
        builder.tagSize = format.getParams().getTagSize()
        builder.hashType = HmacProtoConverters.hashes.fromProto(format.getParams().getHash()) as HmacHash
        builder.variant = HmacProtoConverters.variants.fromProto(template.getOutputPrefixType()) as HmacVariant
        return builder.build()
    }

    /**
     * Builds the same params message as serializeParameters but stores the raw key bytes instead
     * of a key size. It returns a record marked SYMMETRIC that carries the variant's output prefix
     * type and the key's id requirement.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: CryptoKey): ProtoKeyRecord {
        val hmacKey = key as HmacSecretKey
        val keyBuilder = HmacKeyMessage.newBuilder()
        val settings = hmacKey.parameters
        val paramsBuilder = HmacParamsMessage.newBuilder()
        val tagSize = settings.tagSize
        paramsBuilder.e()
        HmacParamsMessage.setTagSize(paramsBuilder.x as HmacParamsMessage, tagSize)
        val hash = HmacProtoConverters.hashes.toProto(settings.hashType) as HashKind
        paramsBuilder.e()
        HmacParamsMessage.setHash(paramsBuilder.x as HmacParamsMessage, hash)
        val params = paramsBuilder.b() as HmacParamsMessage
        keyBuilder.e()
        HmacKeyMessage.setParams(keyBuilder.x as HmacKeyMessage, params)
        // The key bytes are copied out to an array, then passed to i_2.h from offset 0 over the
        // whole length.
        val bytes = (hmacKey.keyBytes.value as KeyBytes).toByteArray()
        val keyValue = i_2.h(bytes, 0, bytes.size)
        keyBuilder.e()
        HmacKeyMessage.setKeyValue(keyBuilder.x as HmacKeyMessage, keyValue)
        return ProtoKeyRecord.create(
            "type.googleapis.com/google.crypto.tink.HmacKey",
            (keyBuilder.b() as HmacKeyMessage).f(),
            KeyMaterialKind.SYMMETRIC,
            HmacProtoConverters.variants.toProto(settings.variant) as OutputPrefixKind,
            hmacKey.idRequirement
        )
    }

    /**
     * Stateless helpers. Each Insets getter returns one edge: for Insets.of(1, 2, 3, 4) they give
     * left 1, top 2, right 3 and bottom 4.
     */
    companion object {
        @JvmStatic
        fun insetsLeft(insets: Insets): Int {
            return insets.left
        }

        @JvmStatic
        fun andListType(): ListFormatter.Type {
            return ListFormatter.Type.AND
        }

        @JvmStatic
        fun insetsTop(insets: Insets): Int {
            return insets.top
        }

        @JvmStatic
        fun insetsRight(insets: Insets): Int {
            return insets.right
        }

        /**
         * True only for a ForegroundServiceStartNotAllowedException instance; null or any other
         * object gives false.
         */
        @JvmStatic
        fun isStartNotAllowed(error: Any?): Boolean {
            return error is ForegroundServiceStartNotAllowedException
        }

        @JvmStatic
        fun insetsBottom(insets: Insets): Int {
            return insets.bottom
        }
    }
}
