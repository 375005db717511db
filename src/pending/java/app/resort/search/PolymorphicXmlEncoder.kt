/*
 * Writes polymorphic values to XML in a shape chosen by the structure descriptor's
 * polymorphicMode. String values arrive by element index: index 0 carries the type name and any
 * other index carries the value. In tag mode the type name becomes an attribute or child element
 * and structure begin and end go to the base encoder. In transparent mode the value is written
 * with no type marker, and with XmlPolymorphicInfo the parent tag carries a namespace-resolved
 * type attribute. Non-string values go through encodeAnySerializableValue, which builds a
 * ChildWriterState and hands it to the writer context.
 */
package app.resort.search

import librarymembers.*
import com.google.android.gms.internal.measurement.F1_2
import descriptors.SerialTypeDescriptor
import errors.CodedError
import qnames.QNameFormat
import serializer.ElementSerializer
import structure.TagPolymorphism
import structure.TransparentPolymorphism
import structure.XmlElementDescriptor
import structure.XmlPolymorphicInfo
import structure.XmlStructureDescriptor
import tagwriting.XmlTagWriting

class PolymorphicXmlEncoder(
    val xmlWriter: XmlWriterContext,
    xmlDescriptor: XmlStructureDescriptor,
) : XmlEncoderBase(xmlWriter, xmlDescriptor, null, false) {

    override fun <T> encodeAnySerializableValue(
        elementDescriptor: XmlElementDescriptor,
        index: Int,
        serializer: ElementSerializer<T>,
        value: T,
    ) {
        // Both casts throw unless xmlDescriptor is an XmlStructureDescriptor that is also an
        // XmlElementDescriptor.
        val typedParent = xmlDescriptor as XmlElementDescriptor
        val desc = typedParent as XmlStructureDescriptor
        val elementDesc = desc.childDescriptorFor(serializer.descriptor)
        val polymorphic = desc.polymorphicMode
        // Only XmlPolymorphicInfo supplies an attribute name; every other mode passes null into
        // the child state.
        val qn = (polymorphic as? XmlPolymorphicInfo)?.attributeName
        val childState = ChildWriterState(xmlWriter, elementDesc, index, qn)
        // The last argument tells the writer whether this index is the parent's value child.
        xmlWriter.encodeChild(serializer, childState, value, XmlElementIndex.valueChildIndex(typedParent) == index)
    }

    override fun encodeAnyString(elementDescriptor: XmlElementDescriptor, index: Int, value: String) {
        val typedParent = xmlDescriptor as XmlElementDescriptor
        val desc = typedParent as XmlStructureDescriptor

        val isMixedParent = desc.outputMode == JoinMode.Mixed
        val polymorphic = desc.polymorphicMode
        val context = writerContext
        // Index 0 holds the type name; outside tag mode nothing is written for it and the method
        // returns.
        if (index == 0) {
            if (polymorphic == TagPolymorphism) {
                val child = desc.getElementDescriptor(0)
                when (child.outputKind()) {
                    JoinMode.Attribute -> {
                        val name = child.tagName()
                        // Strip the parent's package prefix when the remaining type name has no further dots
                        var typeName = value
                        val parentName = desc.parentSerialName()
                        if (parentName != null) {
                            val lastDot = parentName.lastIndexOf('.')
                            if (lastDot >= 0) {
                                val packageName = parentName.substring(0, lastDot)
                                // Example: parent a.b.Shape gives package a.b, and value
                                // a.b.Circle has no dot from index 4 on, so typeName becomes
                                // .Circle with the leading dot kept; a.b.sub.Circle has a dot at 7
                                // and is written in full. A parent name with no dot skips
                                // shortening.
                                if (value.startsWith(packageName) && value.indexOf('.', packageName.length + 1) < 0) {
                                    typeName = value.substring(packageName.length)
                                }
                            }
                        }
                        encodeStringAttr(0, name, typeName)
                    }
                    JoinMode.Mixed, JoinMode.Inline, JoinMode.Element -> {
                        // Element-like kinds write the type name as text inside a child tag named
                        // by the child descriptor.
                        val xmlStream = context.target
                        val elementName = child.tagName()
                        val namespaceURI = elementName.namespaceURI
                        val localPart = elementName.localPart
                        XmlTagWriting.startTag(xmlStream, namespaceURI, localPart, elementName.prefix)
                        xmlStream.text(value)
                        xmlStream.endTag(namespaceURI, localPart)
                        return
                    }
                    // A text child cannot carry a type name; any other unhandled kind throws a
                    // coded error.
                    JoinMode.Text -> throw XmlEncodingException("the type for a polymorphic child cannot be a text", 0)
                    else -> throw CodedError(15)
                }
            }
            return
        }

        if (polymorphic == TransparentPolymorphism) {
            // Transparent mode gives no type marker: bare text inside a mixed parent, otherwise
            // the value wrapped in the parent's own tag.
            if (isMixedParent) {
                context.target.text(value)
                return
            }
            val xmlStream = context.target
            val elementName = typedParent.tagName()
            val namespaceURI = elementName.namespaceURI
            val localPart = elementName.localPart
            XmlTagWriting.startTag(xmlStream, namespaceURI, localPart, elementName.prefix)
            xmlStream.text(value)
            xmlStream.endTag(namespaceURI, localPart)
            return
        }

        if (polymorphic is XmlPolymorphicInfo) {
            val xmlStream = context.target
            val elementName = typedParent.tagName()
            val namespaceURI = elementName.namespaceURI
            val localPart = elementName.localPart
            XmlTagWriting.startTag(xmlStream, namespaceURI, localPart, elementName.prefix)
            // The type name goes through ensureNamespace before it is formatted as a prefixed
            // string, and the attribute is written between startTag and text so it lands on this
            // element.
            val typeName = F1_2.N((codec as XmlCodecBase).config.policy, elementDescriptor)
            val resolvedName = context.ensureNamespace(typeName, true)
            val attrName = polymorphic.attributeName
            val attrValue = QNameFormat.toPrefixedString(resolvedName)
            XmlWriterContext.writeAttribute(xmlWriter, attrName, attrValue)
            xmlStream.text(value)
            xmlStream.endTag(namespaceURI, localPart)
            return
        }

        // Any other polymorphic mode uses the base encoder's handling.
        super.encodeAnyString(elementDescriptor, index, value)
    }

    /**
     * Only tag mode opens a structure through the base encoder; in the other modes encodeAnyString
     * writes the value's tag itself.
     */
    override fun beginStructure() {
        val desc = xmlDescriptor as XmlStructureDescriptor
        val polymorphic = desc.polymorphicMode
        if (polymorphic == TagPolymorphism) {
            super.beginStructure()
        }
    }

    /**
     * Must test the same condition as beginStructure so base begin and end calls stay paired.
     */
    override fun endStructure(descriptor: SerialTypeDescriptor) {
        val desc = xmlDescriptor as XmlStructureDescriptor
        val polymorphic = desc.polymorphicMode
        if (polymorphic == TagPolymorphism) {
            super.endStructure(descriptor)
        }
    }
}
