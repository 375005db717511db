// Members of xmlutil's config classes that the code calls by their short names: on the policy
// builder (DefaultXmlSerializationPolicy.Builder) a is autoPolymorphic and c the unknown-child handler; the config builder's
// (XmlConfig.Builder) d sets the policy; the config's (XmlConfig) m is the handler that skips unknown children. On
// kotlin-xml-builder's Node, h adds text.
@file:Suppress("unused")
@file:JvmName("XmlMembers")

package librarymembers

import nl.adaptivity.xmlutil.serialization.DefaultXmlSerializationPolicy
import nl.adaptivity.xmlutil.serialization.UnknownChildHandler
import nl.adaptivity.xmlutil.serialization.XmlConfig
import nl.adaptivity.xmlutil.serialization.XmlSerializationPolicy
import org.redundent.kotlin.xml.Node

var DefaultXmlSerializationPolicy.Builder.a: Boolean
    get() = autoPolymorphic
    set(value) { autoPolymorphic = value }

var DefaultXmlSerializationPolicy.Builder.c: UnknownChildHandler
    get() = unknownChildHandler
    set(value) { unknownChildHandler = value }

fun XmlConfig.Builder.d(policy: XmlSerializationPolicy) {
    this.policy = policy
}

val XmlConfig.Companion.m: UnknownChildHandler get() = XmlConfig.IGNORING_UNKNOWN_CHILD_HANDLER

fun Node.h(text: String) = text(text)
