package xml

import org.redundent.kotlin.xml.Node
import org.redundent.kotlin.xml.XmlVersion

/**
 * The XML builder the exporters write GPX and KML with: kotlin-xml-builder's node, under the name
 * the code uses, plus the members the code calls by other names.
 */
typealias KmlBuilder = Node

/** An element of a node's children (node, text, CDATA, ...): kotlin-xml-builder's Element. */
typealias XmlElement = org.redundent.kotlin.xml.Element

/**
 * Adds a child element; attribute pairs with a null name are skipped, and [init] fills the child.
 */
fun KmlBuilder.element(
    name: String,
    attributes: Array<Pair<String?, String>>,
    init: (KmlBuilder) -> Any?,
): KmlBuilder {
    val child = Node(name)
    for ((key, value) in attributes) {
        if (key != null) child.attribute(key, value)
    }
    init(child)
    addNode(child)
    return child
}

fun KmlBuilder.addChild(child: KmlBuilder) = addNode(child)

/** The XML declaration: its "version" and "encoding" pairs; the declaration is always written. */
fun KmlBuilder.declaration(vararg values: Pair<String, String>) {
    includeXmlProlog = true
    for ((key, value) in values) {
        when (key) {
            "version" -> version = XmlVersion.entries.firstOrNull { it.value == value } ?: XmlVersion.V10
            "encoding" -> encoding = value
        }
    }
}

fun KmlBuilder.header(vararg values: Pair<String, String>) = declaration(*values)

/** The default namespace (xmlns) of this element. */
fun KmlBuilder.setNamespace(uri: String) {
    xmlns = uri
}

fun KmlBuilder.namespace(uri: String) = setNamespace(uri)

fun KmlBuilder.defaultNamespace(uri: String) = setNamespace(uri)

fun KmlBuilder.toXmlString(options: org.redundent.kotlin.xml.PrintOptions): String = toString(options)
