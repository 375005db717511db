/*
 * Reads and writes an ActionsNode as a structure with one required element, actions, which holds a
 * list of ActionNode. When the decoder supports sequential reading, decoding takes that element in
 * order. Otherwise it loops over element indices until done. Each element seen is recorded in a
 * bit mask, which is checked after the structure ends.
 */
package app.activity

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@OptIn(InternalSerializationApi::class)
object ActionsNodeSerializer : GeneratedSerializer<ActionsNode> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zalmetix.slopes.cabinet.xml.vo.ActionsNode", this, 1).apply {
            // Passing false marks the element as not optional, which the missing-field check below
            // relies on.
            addElement("actions", false)
            pushClassAnnotation(XmlSerialName("actions"))
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(ActionNode.serializer()))

    override fun deserialize(decoder: Decoder): ActionsNode {
        val composite = decoder.beginStructure(descriptor)
        var bitField = 0
        var actions: List<ActionNode>? = null
        // Sequential decoders deliver every element in declaration order, so index 0 is read
        // directly and marked present.
        if (composite.decodeSequentially()) {
            actions = composite.decodeSerializableElement(descriptor, 0, ListSerializer(ActionNode.serializer()), actions)
            bitField = 0x00000001
        } else {
            while (true) {
                // This returns 0 for actions and DECODE_DONE at the end. Any other index raises
                // UnknownFieldException.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        actions = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            ListSerializer(ActionNode.serializer()),
                            actions
                        )
                        bitField = bitField or 0x00000001
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // The "actions" element is required
        if ((bitField and 0x00000001) != 0x00000001) {
            // With mask 0 against the required mask 1, this throws, so the non-null assertion
            // below cannot fail.
            throwMissingFieldException(bitField, 0x00000001, descriptor)
        }
        return ActionsNode(actions!!)
    }

    override fun serialize(encoder: Encoder, value: ActionsNode) {
        val composite = encoder.beginStructure(descriptor)
        // Writes the list whatever its size, matching the required element that deserialize reads
        // back.
        composite.encodeSerializableElement(descriptor, 0, ListSerializer(ActionNode.serializer()), value.actions)
        composite.endStructure(descriptor)
    }
}
