// xmlutil's serialization API under the short names the code uses: T0 is @XmlSerialName, F_2 the
// XML format, v_2 the output kind of a node (Element, Attribute, ...).
@file:Suppress("ClassName", "unused")

package Rd

typealias T0 = nl.adaptivity.xmlutil.serialization.XmlSerialName
typealias F_2 = nl.adaptivity.xmlutil.serialization.XML
typealias v_2 = nl.adaptivity.xmlutil.serialization.OutputKind
