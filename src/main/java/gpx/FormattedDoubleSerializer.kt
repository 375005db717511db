package gpx

import formatting.DecimalFormatProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serializers.PrimitiveDescriptor
import java.text.DecimalFormat

class FormattedDoubleSerializer : KSerializer<Double> {
    companion object {
        val decimalFormat = DecimalFormatProvider(12)
    }

    override val descriptor: SerialDescriptor = PrimitiveDescriptor("Double")
    override fun deserialize(decoder: Decoder): Double {
        return decoder.decodeString().toDouble()
    }

    override fun serialize(
        encoder: Encoder,
        value: Double
    ) {
        // get() is cast to DecimalFormat before formatting.
        encoder.encodeString((decimalFormat.get() as DecimalFormat).format(value))
    }
}
