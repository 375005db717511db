/*
 * Converts Tink AES-CMAC, AES-SIV and HMAC keys and their parameters to and from protobuf
 * serializations, builds MAC primitives from keys, and also serves as a set of unrelated callbacks
 * for cursors, session events, tasks, component creation and XML name handling. Every behaviour is
 * chosen by the integer `kind` fixed at construction, and each override switches on it to pick one
 * branch. There is no other state, so one instance answers only for the branches matching its
 * kind. A call whose method has no branch for that kind falls into the `else` branch, whose cast
 * then fails with ClassCastException when the argument has the wrong type.
 */
package callbacks

import librarymembers.*
import tinkcore.CryptoKey
import tinkcore.KeyParameters
import tinkcore.MacPrimitive
import tinkcore.PrimitiveRegistry

import xmlcore.ActivityRowMapper

import app.recording.RecordingCoordinator
import app.recording.RegistryHelper
import tinkinternal.JoinMode
import tinkinternal.SegmentData
import tinkinternal.ColumnAdapters3
import tinkinternal.KeyConverter
import tinkinternal.ParametersConverter
import tinkinternal.LegacyProtoKey

import tasks.Tasks

import com.google.android.gms.tasks.Task
import app.sdkinit.TaskSource

import tinkmac.AesCmacKey
import tinkmac.AesCmacParameters
import tinkmac.AesCmacVariants
import tinkmac.HmacHashType
import tinkmac.HmacKey
import tinkmac.HmacKeyBuilder
import tinkmac.HmacParameters
import tinkmac.HmacVariant

import sessions.SessionEvent
import sessions.SessionEvents

import app.map3.RegionIndex

import tinkproto.AesCmacKeyFormat
import tinkproto.AesCmacKeyProto
import tinkproto.AesCmacParams
import tinkproto.AesSivKeyFormat
import tinkproto.AesSivKeyProto
import tinkproto.HashType
import tinkproto.HmacKeyFormat
import tinkproto.HmacKeyProto
import tinkproto.HmacParams
import tinkproto.KeyData
import tinkproto.KeyMaterialType
import tinkproto.KeyTemplate
import tinkproto.OutputPrefixType

import xmlserial.FlingAction
import xmlserial.LogbookViewModelHolder
import app.resort.search.MapSetupFunction
import xmlserial.UnknownNameHandler
import xmlserial.UnknownXmlFieldException

import functional.Listener
import functional.ListenerD
import transforms.ValueCallback
import providers.Provider
import app.bridge2.Failure
import tinkaead.AesSivKey
import tinkaead.AesSivParameters
import tinkaeadinternal.AesSivVariants
import keybuilders.KeyBuilder
import wrappers.TaggedValue
import tinkutil.Bytes
import tinkmacinternal.FipsAesCmac
import tinkmacinternal.FipsHmac
import tinkmacinternal.HmacProtoEnums
import tinkmacinternal.PrefixedMac
import tinksubtle.KeyedMac
import taskresults.CompletionResult
import taskresults.SuccessResult
import xmldescriptors.XmlElementDescriptor

import android.database.Cursor
import android.util.Log

import com.airbnb.epoxy.B_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.sessions.FirebaseSessionsRegistrar

import java.nio.ByteBuffer
import java.security.GeneralSecurityException

import javax.xml.namespace.QName

/**
 * One adapter implements many single-method interfaces and routes each call through `kind`. For
 * example, kind 15 serializes AES-CMAC keys and kind 16 parses them back. Keys travel as
 * RecordingCoordinator serializations and parameters as a RegistryHelper wrapping a KeyTemplate.
 */
class TinkKeyAdapter(
    @JvmField val kind: Int,
) : Repository, SegmentData, JoinMode, KeyConverter, ParametersConverter, TaskSource, ListenerD, B_2, ColumnAdapters3,
    ValueCallback, Provider, Listener, UnknownNameHandler {

    /**
     * The second argument is ignored; only `kind` is kept, so both constructors give identical
     * behaviour.
     */
    constructor(kind: Int, extra: Any?) : this(kind)

    /**
     * Identity mapping for every kind: 5 returns 5.
     */
    override fun transform(value: Int): Int = value

    /**
     * Has no effect beyond the cast. A value that is not a RegionIndex throws ClassCastException,
     * and null also fails because the target type is non-null.
     */
    override fun accept(value: Any?) {
        value as RegionIndex
    }

    /**
     * Kind 15 gives AES-CMAC, 10 a legacy proto key, 3 AES-SIV, and any other kind HMAC. Each
     * proto branch writes params and raw key bytes into the key proto and wraps its bytes with the
     * type URL, SYMMETRIC material type, output prefix and id requirement.
     */
    override fun serializeKey(source: CryptoKey): RecordingCoordinator =
        when (kind) {
            15 -> {
                val key = source as AesCmacKey
                val keyProto = AesCmacKeyProto.newBuilder()
                val parameters = key.parameters
                val params = AesCmacParams.newBuilder()
                val tagSize = parameters.tagSizeBytes
                // Protobuf-lite builders need copyOnWrite before each static setter, so the
                // mutation lands on the builder's own copy and not on a message that may already
                // be shared.
                params.copyOnWrite()
                AesCmacParams.setTagSize(params.instance as AesCmacParams, tagSize)
                val builtParams = params.build() as AesCmacParams
                keyProto.copyOnWrite()
                AesCmacKeyProto.setParams(keyProto.instance as AesCmacKeyProto, builtParams)
                // The key bytes are unwrapped from their Bytes holder into an array, and the whole
                // array is copied into a ByteString, offset 0 through its full length.
                val keyBytes = (key.keyBytes.value as Bytes).toByteArray()
                val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
                keyProto.copyOnWrite()
                AesCmacKeyProto.setKeyValue(keyProto.instance as AesCmacKeyProto, keyValue)
                // The variant is not stored in the proto itself. It goes only into the output
                // prefix type, so parseKey must read it back from the serialization and not from
                // the key bytes.
                RecordingCoordinator.create(
                    "type.googleapis.com/google.crypto.tink.AesCmacKey",
                    (keyProto.build() as AesCmacKeyProto).toByteString(),
                    KeyMaterialType.SYMMETRIC,
                    AesCmacVariants.toOutputPrefixType(parameters.variant),
                    key.idRequirement)
            }

            // A legacy key already holds its serialization, which is returned as is. validate runs
            // first, so if it throws, nothing is returned.
            10 -> {
                val serialization = (source as LegacyProtoKey).serialization
                LegacyProtoKey.validate(serialization)
                serialization
            }

            // The AES-SIV proto has no params message. Only the key value is set, and the key size
            // is later recovered from the length of that value.
            3 -> {
                val key = source as AesSivKey
                val keyProto = AesSivKeyProto.newBuilder()
                val keyBytes = (key.keyBytes.value as Bytes).toByteArray()
                val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
                keyProto.copyOnWrite()
                AesSivKeyProto.setKeyValue(keyProto.instance as AesSivKeyProto, keyValue)
                RecordingCoordinator.create(
                    "type.googleapis.com/google.crypto.tink.AesSivKey",
                    (keyProto.build() as AesSivKeyProto).toByteString(),
                    KeyMaterialType.SYMMETRIC,
                    AesSivVariants.toOutputPrefixType(key.parameters.variant),
                    key.idRequirement,
                )
            }

            else -> {
                // HMAC needs both tag size and hash type in its params, unlike AES-CMAC, which
                // carries only tag size.
                val key = source as HmacKey
                val keyProto = HmacKeyProto.newBuilder()
                val parameters = key.parameters
                val params = HmacParams.newBuilder()
                val tagSize = parameters.tagSizeBytes
                params.copyOnWrite()
                HmacParams.setTagSize(params.instance as HmacParams, tagSize)
                // HmacHashType is mapped to the proto HashType enum through the shared converter;
                // parseKey uses the same converter in reverse.
                val hash = HmacProtoEnums.HASH_TYPE_CONVERTER.toProto(parameters.hashType) as HashType
                params.copyOnWrite()
                HmacParams.setHash(params.instance as HmacParams, hash)
                val builtParams = params.build() as HmacParams
                keyProto.copyOnWrite()
                HmacKeyProto.setParams(keyProto.instance as HmacKeyProto, builtParams)
                val keyBytes = (key.keyBytes.value as Bytes).toByteArray()
                val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
                keyProto.copyOnWrite()
                HmacKeyProto.setKeyValue(keyProto.instance as HmacKeyProto, keyValue)
                RecordingCoordinator.create(
                    "type.googleapis.com/google.crypto.tink.HmacKey",
                    (keyProto.build() as HmacKeyProto).toByteString(),
                    KeyMaterialType.SYMMETRIC,
                    HmacProtoEnums.VARIANT_CONVERTER.toProto(parameters.variant) as OutputPrefixType,
                    key.idRequirement,
                )
            }
        }

    /**
     * Kind 13 gives AES-CMAC, 1 AES-SIV, and any other kind HMAC. Each builds a KeyTemplate whose
     * value is a serialized key format that holds sizes and params but never key bytes.
     */
    override fun serializeParameters(source: KeyParameters): RegistryHelper =
        when (kind) {
            13 -> {
                val parameters = source as AesCmacParameters
                val template = KeyTemplate.newBuilder()
                template.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey")
                val format = AesCmacKeyFormat.newBuilder()
                val params = AesCmacParams.newBuilder()
                val tagSize = parameters.tagSizeBytes
                params.copyOnWrite()
                AesCmacParams.setTagSize(params.instance as AesCmacParams, tagSize)
                val builtParams = params.build() as AesCmacParams
                format.copyOnWrite()
                AesCmacKeyFormat.setParams(format.instance as AesCmacKeyFormat, builtParams)
                // The format records the key size, which parseParameters reads back directly,
                // whereas parseKey derives the size from the key value length.
                val keySize = parameters.keySizeBytes
                format.copyOnWrite()
                AesCmacKeyFormat.setKeySize(format.instance as AesCmacKeyFormat, keySize)
                // The template value is the serialized format bytes. The output prefix type sits
                // beside it in the template, not inside the format.
                template.setValue((format.build() as AesCmacKeyFormat).toByteString())
                template.setOutputPrefixType(AesCmacVariants.toOutputPrefixType(parameters.variant))
                RegistryHelper.create(template.build() as KeyTemplate)
            }

            // AES-SIV formats carry only the key size; there is no tag size or hash.
            1 -> {
                val parameters = source as AesSivParameters
                val template = KeyTemplate.newBuilder()
                template.setTypeUrl("type.googleapis.com/google.crypto.tink.AesSivKey")
                val format = AesSivKeyFormat.newBuilder()
                val keySize = parameters.keySizeBytes
                format.copyOnWrite()
                AesSivKeyFormat.setKeySize(format.instance as AesSivKeyFormat, keySize)
                template.setValue((format.build() as AesSivKeyFormat).toByteString())
                template.setOutputPrefixType(AesSivVariants.toOutputPrefixType(parameters.variant))
                RegistryHelper.create(template.build() as KeyTemplate)
            }

            else -> {
                // HMAC templates need tag size, hash type and key size; all three are read back by
                // the HMAC branch of parseParameters.
                val parameters = source as HmacParameters
                val template = KeyTemplate.newBuilder()
                template.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey")
                val format = HmacKeyFormat.newBuilder()
                val params = HmacParams.newBuilder()
                val tagSize = parameters.tagSizeBytes
                params.copyOnWrite()
                HmacParams.setTagSize(params.instance as HmacParams, tagSize)
                val hash = HmacProtoEnums.HASH_TYPE_CONVERTER.toProto(parameters.hashType) as HashType
                params.copyOnWrite()
                HmacParams.setHash(params.instance as HmacParams, hash)
                val builtParams = params.build() as HmacParams
                format.copyOnWrite()
                HmacKeyFormat.setParams(format.instance as HmacKeyFormat, builtParams)
                val keySize = parameters.keySizeBytes
                format.copyOnWrite()
                HmacKeyFormat.setKeySize(format.instance as HmacKeyFormat, keySize)
                template.setValue((format.build() as HmacKeyFormat).toByteString())
                template.setOutputPrefixType(
                    HmacProtoEnums.VARIANT_CONVERTER.toProto(parameters.variant) as OutputPrefixType)
                RegistryHelper.create(template.build() as KeyTemplate)
            }
        }

    /**
     * Kind 16 gives AES-CMAC, 4 AES-SIV, and any other kind HMAC. Each branch checks the type URL,
     * parses the proto, rejects nonzero versions, rebuilds parameters from the proto and
     * serialization, and then builds the key.
     */
    override fun parseKey(serialization: RecordingCoordinator): CryptoKey =
        when (kind) {
            16 -> {
                // The URL check runs before the try block, so a wrong URL surfaces as
                // IllegalArgumentException and not as GeneralSecurityException.
                if ((serialization.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseKey")
                }
                try {
                    val keyProto = AesCmacKeyProto.parseFrom(
                        serialization.value as ByteString, ExtensionRegistryLite.getEmptyRegistry())
                    // This GeneralSecurityException is not one of the caught types, so it leaves
                    // the method with its own message.
                    if (keyProto.version != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val parametersBuilder = AesCmacParameters.builder()
                    // Key size comes from the stored key length: a 32-byte key value gives
                    // keySizeBytes 32.
                    parametersBuilder.setKeySizeBytes(keyProto.keyValue.size())
                    parametersBuilder.setTagSizeBytes(keyProto.params.tagSize)
                    // The variant is recovered from the serialization's output prefix type,
                    // mirroring serializeKey.
                    parametersBuilder.idOrVariant =
                        AesCmacVariants.toVariant(serialization.outputPrefixType as OutputPrefixType)
                    val parameters = parametersBuilder.buildParameters()
                    val keyBuilder = KeyBuilder(28)
                    // Both fields are set to null before parameters are assigned, then filled from
                    // the proto and serialization below.
                    keyBuilder.keyBytes = null
                    keyBuilder.idOrVariant = null
                    keyBuilder.parameters = parameters
                    val keyBytes = keyProto.keyValue.toByteArray()
                    keyBuilder.keyBytes = TaggedValue(8, Bytes.copyFrom(keyBytes))
                    // idRequirement may be null, and the cast allows that; it is passed through as
                    // is to the builder.
                    keyBuilder.idOrVariant = serialization.idRequirement as Int?
                    keyBuilder.buildAesCmacKey()
                } catch (e: InvalidProtocolBufferException) {
                    // Malformed proto bytes are reported as GeneralSecurityException; the original
                    // exception is not attached.
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException raised while building parameters or the key is
                    // turned into the same GeneralSecurityException.
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }

            // In this branch only InvalidProtocolBufferException is caught, so an
            // IllegalArgumentException from the builders propagates unchanged.
            4 -> {
                if ((serialization.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesSivKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters")
                }
                try {
                    val keyProto = AesSivKeyProto.parseFrom(
                        serialization.value as ByteString, ExtensionRegistryLite.getEmptyRegistry())
                    if (keyProto.version != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val parametersBuilder = AesSivParameters.builder()
                    // As with AES-CMAC, the key size is the length of the stored key value.
                    parametersBuilder.setKeySizeBytes(keyProto.keyValue.size())
                    parametersBuilder.value =
                        AesSivVariants.toVariant(serialization.outputPrefixType as OutputPrefixType)
                    val parameters = parametersBuilder.build()
                    val keyBuilder = KeyBuilder(24)
                    keyBuilder.keyBytes = null
                    keyBuilder.idOrVariant = null
                    keyBuilder.parameters = parameters
                    val keyBytes = keyProto.keyValue.toByteArray()
                    keyBuilder.keyBytes = TaggedValue(8, Bytes.copyFrom(keyBytes))
                    keyBuilder.idOrVariant = serialization.idRequirement as Int?
                    keyBuilder.buildAesSivKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesSivKey failed")
                }
            }

            else -> {
                // The HMAC branch also restores the hash type from the proto params, so a key
                // round-trips with its hash intact.
                if ((serialization.typeUrl as String) != "type.googleapis.com/google.crypto.tink.HmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey")
                }
                try {
                    val keyProto = HmacKeyProto.parseFrom(
                        serialization.value as ByteString, ExtensionRegistryLite.getEmptyRegistry())
                    if (keyProto.version != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val parametersBuilder = HmacParameters.builder()
                    parametersBuilder.keySizeBytes = keyProto.keyValue.size()
                    parametersBuilder.tagSizeBytes = keyProto.params.tagSize
                    // fromProto maps the proto HashType back to HmacHashType, the reverse of the
                    // mapping used in serializeKey.
                    parametersBuilder.hashType =
                        HmacProtoEnums.HASH_TYPE_CONVERTER.fromProto(keyProto.params.hash) as HmacHashType
                    parametersBuilder.variant = HmacProtoEnums.VARIANT_CONVERTER.fromProto(
                        serialization.outputPrefixType as OutputPrefixType) as HmacVariant
                    val parameters = parametersBuilder.build()
                    val keyBuilder = HmacKeyBuilder(0, false)
                    keyBuilder.keyBytes = null
                    keyBuilder.idRequirement = null
                    keyBuilder.parameters = parameters
                    val keyBytes = keyProto.keyValue.toByteArray()
                    keyBuilder.keyBytes = TaggedValue(8, Bytes.copyFrom(keyBytes))
                    // The id requirement is copied last, after parameters and key bytes are in
                    // place, and then build assembles the key.
                    keyBuilder.idRequirement = serialization.idRequirement as Int?
                    keyBuilder.build()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                }
            }
        }

    /**
     * Kind 9 wraps the input Throwable in a Failure; 0 reports whether a Cursor has rows; 7
     * ignores the input and returns Unit; any other kind encodes a SessionEvent to bytes.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            9 -> Failure(null, input as Throwable)
            // An empty cursor gives false, and any row count of 1 or more gives true.
            0 -> (input as Cursor).count > 0
            7 -> Unit

            else -> {
                val event = input as SessionEvent
                // The event is encoded to a string, logged by event type name under the
                // FirebaseSessions tag, and returned as UTF-8 bytes.
                val encoded = SessionEvents.encoder.encode(event)
                Log.d("FirebaseSessions", "Session Event Type: ${event.eventType.name}")
                encoded.toByteArray(Charsets.UTF_8)
            }
        }

    /**
     * Kind 12 gives an AES-CMAC KeyedMac, 17 a FIPS HMAC, 11 a FIPS AES-CMAC, 18 an HMAC KeyedMac,
     * and any other kind a registry MAC for a legacy key.
     */
    override fun getPrimitive(source: CryptoKey): Any =
        when (kind) {
            12 -> {
                val key = source as AesCmacKey
                // Only 32-byte AES-CMAC keys are accepted; a 16-byte key throws here before any
                // MAC is built.
                if (key.parameters.keySizeBytes != 32) {
                    throw GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes")
                }
                KeyedMac(key)
            }

            17 -> {
                // The cast only rejects inputs that are not HmacKey, with ClassCastException.
                source as HmacKey
                val mac = FipsHmac()
                // The MAC object is created first, but it is returned only if the FIPS module
                // reports compatibility; otherwise this throws.
                if (!FipsHmac.FIPS_COMPATIBILITY.isCompatible()) {
                    throw GeneralSecurityException(
                        "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
                }
                mac
            }

            11 -> {
                // The key size is checked before the FIPS check, so a wrong-size key fails with
                // the size message even when FIPS is unavailable.
                if ((source as AesCmacKey).parameters.keySizeBytes != 32) {
                    throw GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes")
                }
                val mac = FipsAesCmac()
                if (!FipsAesCmac.FIPS_COMPATIBILITY.isCompatible()) {
                    throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
                }
                mac
            }

            18 -> KeyedMac(source as HmacKey)

            else -> {
                val serialization = (source as LegacyProtoKey).serialization
                LegacyProtoKey.validate(serialization)
                // The id may be null; it is needed only for prefixed output types below.
                val idRequirement = serialization.idRequirement as Int?
                val keyData = KeyData.newBuilder()
                val typeUrl = serialization.typeUrl as String
                keyData.copyOnWrite()
                KeyData.setTypeUrl(keyData.instance as KeyData, typeUrl)
                val value = serialization.value as ByteString
                keyData.copyOnWrite()
                KeyData.setValue(keyData.instance as KeyData, value)
                val keyMaterialType = serialization.keyMaterialType as KeyMaterialType
                keyData.copyOnWrite()
                KeyData.setKeyMaterialType(keyData.instance as KeyData, keyMaterialType)
                val builtKeyData = keyData.build() as KeyData
                // The registry is asked for a MacPrimitive for this type URL and key value, and
                // the result is cast to MacPrimitive.
                val mac = PrimitiveRegistry.getPrimitive(
                    builtKeyData.typeUrl,
                    builtKeyData.value,
                    MacPrimitive::class.java
                ) as MacPrimitive
                val outputPrefixType = serialization.outputPrefixType as OutputPrefixType
                // Output prefix: nothing for RAW, otherwise a marker byte followed by the key id
                val prefix = when (outputPrefixType) {
                    OutputPrefixType.RAW -> ByteArray(0)
                    // ByteBuffer writes the int big-endian, so id 0x01020304 gives 00 01 02 03 04
                    // here and 01 01 02 03 04 for TINK. A null id throws NullPointerException at
                    // `!!`.
                    OutputPrefixType.LEGACY, OutputPrefixType.CRUNCHY ->
                        ByteBuffer.allocate(5).put(0.toByte()).putInt(idRequirement!!).array()
                    OutputPrefixType.TINK ->
                        ByteBuffer.allocate(5).put(1.toByte()).putInt(idRequirement!!).array()
                    else -> throw GeneralSecurityException("unknown output prefix type")
                }
                // The wrapped MAC carries its output prefix type and the exact prefix bytes
                // computed above.
                PrefixedMac(mac, outputPrefixType, prefix)
            }
        }

    /**
     * Kind 2 gives AES-SIV, 14 AES-CMAC, and any other kind HMAC. Each checks the template URL,
     * parses the format from the template value, and builds parameters whose variant comes from
     * the template's output prefix type.
     */
    override fun parseParameters(serialization: RegistryHelper): KeyParameters {
        return when (kind) {
            2 -> {
                val template = serialization.value as KeyTemplate
                // A wrong URL throws IllegalArgumentException, with the received URL appended to
                // the message.
                if (template.typeUrl != "type.googleapis.com/google.crypto.tink.AesSivKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesSivParameters.parseParameters: " +
                                template.typeUrl)
                }
                val format = try {
                    AesSivKeyFormat.parseFrom(template.value, ExtensionRegistryLite.getEmptyRegistry())
                        .also {
                            // The version check sits inside the try, but its
                            // GeneralSecurityException is not caught by the
                            // InvalidProtocolBufferException handler, so it propagates unchanged.
                            if (it.version != 0) {
                                throw GeneralSecurityException("Only version 0 keys are accepted")
                            }
                        }
                } catch (e: InvalidProtocolBufferException) {
                    // Unlike parseKey, the parse failure is kept as the cause.
                    throw GeneralSecurityException(
                        "Parsing AesSivParameters failed: ",
                        e
                    )
                }
                val builder = AesSivParameters.builder()
                builder.setKeySizeBytes(format.keySize)
                builder.value = AesSivVariants.toVariant(template.outputPrefixType)
                builder.build()
            }

            14 -> {
                val template = serialization.value as KeyTemplate
                if (template.typeUrl != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesCmacProtoSerialization.parseParameters: " +
                                template.typeUrl)
                }
                val format = try {
                    AesCmacKeyFormat.parseFrom(template.value, ExtensionRegistryLite.getEmptyRegistry())
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException(
                        "Parsing AesCmacParameters failed: ",
                        e
                    )
                }
                val builder = AesCmacParameters.builder()
                // Key size comes from the format's stored size, not from key bytes, since
                // templates hold none.
                builder.setKeySizeBytes(format.keySize)
                builder.setTagSizeBytes(format.params.tagSize)
                builder.idOrVariant = AesCmacVariants.toVariant(template.outputPrefixType)
                builder.buildParameters()
            }

            else -> {
                val template = serialization.value as KeyTemplate
                if (template.typeUrl != "type.googleapis.com/google.crypto.tink.HmacKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to HmacProtoSerialization.parseParameters: " +
                                template.typeUrl)
                }
                val format = try {
                    HmacKeyFormat.parseFrom(template.value, ExtensionRegistryLite.getEmptyRegistry())
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException(
                        "Parsing HmacParameters failed: ",
                        e
                    )
                }
                // A nonzero version is rejected after a successful parse, and the message includes
                // the version found, such as "unknown Version 1".
                if (format.version != 0) {
                    throw GeneralSecurityException("Parsing HmacParameters failed: unknown Version ${format.version}")
                }
                val builder = HmacParameters.builder()
                builder.keySizeBytes = format.keySize
                builder.tagSizeBytes = format.params.tagSize
                // Hash type and variant use the same converters as serialization, so a parameters
                // object round-trips through serializeParameters and back.
                builder.hashType = HmacProtoEnums.HASH_TYPE_CONVERTER.fromProto(format.params.hash) as HmacHashType
                builder.variant = HmacProtoEnums.VARIANT_CONVERTER.fromProto(template.outputPrefixType) as HmacVariant
                builder.build()
            }
        }
    }

    /**
     * Kind 5 expects a SuccessResult and any other kind a CompletionResult. The cast checks the
     * type, and both branches then return Tasks.forResult(null).
     */
    override fun toTask(result: Any?): Task<*> =
        when (kind) {
            5 -> {
                result as SuccessResult
                Tasks.forResult(null)
            }

            else -> {
                result as CompletionResult
                Tasks.forResult(null)
            }
        }

    override fun createComponent(container: RecordingCoordinator): Any? = when (kind) {
        // Kind 26 passes the container to FirebaseSessionsRegistrar.b, and every other kind passes
        // it to FirebaseSessionsRegistrar.a.
        26 -> FirebaseSessionsRegistrar.b(container)

        else -> FirebaseSessionsRegistrar.a(container)
    }

    /**
     * Called for an XML name with no matching field. It either skips the name by returning an
     * empty list or fails with UnknownXmlFieldException.
     */
    override fun reportUnmatchedName(
        input: ActivityRowMapper,
        inputKind: FlingAction,
        descriptor: XmlElementDescriptor,
        name: QName,
        candidates: Collection<*>
    ): List<*> {
        // Only attributes in an ignored namespace are skipped. Elements, and attributes in other
        // namespaces, always reach the exception.
        return if (inputKind == FlingAction.Attribute &&
            name.namespaceURI in LogbookViewModelHolder.ignoredNamespaces
        ) {
            emptyList<Any>()
        } else {
            // The location may be null, in which case the " at position" part is left out of the
            // message.
            val position = input.currentLocation()
            // QName prints as "{namespace}local", so this gives text like "(Parent) tag/{urn:x}foo
            // (Attribute)".
            val descriptorList =
                "(${descriptor.parentInfo.descriptor.serialName()}) ${descriptor.tagName()}/${name} ($inputKind)"
            // Candidates are listed only when present, each rendered through MapSetupFunction(2);
            // with none, the suffix is empty.
            val suffix = if (candidates.isNotEmpty()) candidates.joinToString(
                prefix = "\n  candidates: ",
                transform = MapSetupFunction(2)
            ) else ""

            // The message joins the name description, candidates and position, and no cause is
            // attached.
            throw UnknownXmlFieldException(
                "Could not find a field for name $descriptorList$suffix${if (position != null) " at position $position" else ""}",
                null
            )
        }
    }
}
