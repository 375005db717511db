package app.guide

import java.time.format.DateTimeFormatter
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Lazily created values; [kind] selects which one.
class ValueFactory(val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        2 -> DateTimeFormatter.ofPattern("yyyy")
        3 -> DateTimeFormatter.ofPattern("yy")
        // The descriptors of the JSON element kinds (app.activity.SwitchFunction's element serializer).
        5 -> JsonPrimitive.serializer().descriptor
        6 -> JsonNull.serializer().descriptor
        7 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        8 -> JsonObject.serializer().descriptor
        9 -> JsonArray.serializer().descriptor
        12, 13, 14, 15, 17 -> {
        }
        else -> throw IllegalArgumentException("ValueFactory kind $kind is not in the build")
    }
}
