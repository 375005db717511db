// xmlutil's serialization API under the short names the code uses: T0 is @XmlSerialName, F_2 the
// XML format, v_2 the output kind of a node (Element, Attribute, ...).
@file:Suppress("ClassName", "unused")

package Rd

typealias T0 = nl.adaptivity.xmlutil.serialization.XmlSerialName
typealias F_2 = nl.adaptivity.xmlutil.serialization.XML
typealias v_2 = nl.adaptivity.xmlutil.serialization.OutputKind

/** The XML format's config (P_2.m: its handler that skips unknown children). */
typealias P_2 = nl.adaptivity.xmlutil.serialization.XmlConfig
/** The config's builder (d sets its policy). */
typealias O_2 = nl.adaptivity.xmlutil.serialization.XmlConfig.Builder

/** The policy the [builder] describes. */
fun i_2(builder: O2.q_2): nl.adaptivity.xmlutil.serialization.XmlSerializationPolicy = builder.build()
