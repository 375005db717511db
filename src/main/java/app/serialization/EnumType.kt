package app.serialization

import app.records.RawValueHolder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.ZonedDateTime

/**
 * The archive XML's text form of an enum: its raw value, and [fallback] for a value no constant
 * has. With no arguments, a ZonedDateTime in ISO-8601 form with its offset.
 */
class EnumType(
    name: String = "ZonedDateTime",
    private val values: Array<out Enum<*>>? = null,
    private val fallback: Enum<*>? = null,
) : KSerializer<Any> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Any) =
        encoder.encodeString(if (values == null) value.toString() else (value as RawValueHolder).rawValue.toString())

    override fun deserialize(decoder: Decoder): Any {
        val text = decoder.decodeString()
        if (values == null) return ZonedDateTime.parse(text)
        return values.firstOrNull { (it as RawValueHolder).rawValue.toString() == text } ?: fallback!!
    }
}
