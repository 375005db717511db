package app.gpx

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serialization.primitiveDescriptor
import util.ThreadLocalProvider

import java.text.DecimalFormat

internal class DoubleSerializer : KSerializer<Double> {
    override val descriptor = primitiveDescriptor("Double")

    override fun deserialize(decoder: Decoder): Double {
        return decoder.decodeString().toDouble()
    }

    override fun serialize(encoder: Encoder, value: Double) {
        // The cast throws if the provider yields anything other than a DecimalFormat.
        val double = (decimalFormat.get() as DecimalFormat).format(value)
        encoder.encodeString(double)
    }

    companion object {
        private val decimalFormat = ThreadLocalProvider(7)
    }
}
