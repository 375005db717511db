package xml

import org.redundent.kotlin.xml.Node
import org.redundent.kotlin.xml.XmlVersion

/*
 * The members of kotlin-xml-builder's Node (the XML builder the exporters write GPX and KML with)
 * that the code calls by other names.
 */

/**
 * Adds a child element; attribute pairs with a null name are skipped, and [init] fills the child.
 */
fun Node.element(
    name: String,
    attributes: Array<Pair<String?, String>>,
    init: (Node) -> Any?,
): Node {
    val child = Node(name)
    for ((key, value) in attributes) {
        if (key != null) child.attribute(key, value)
    }
    init(child)
    addNode(child)
    return child
}

fun Node.addChild(child: Node) = addNode(child)

/** The XML declaration: its "version" and "encoding" pairs; the declaration is always written. */
fun Node.declaration(vararg values: Pair<String, String>) {
    includeXmlProlog = true
    for ((key, value) in values) {
        when (key) {
            "version" -> version = XmlVersion.entries.firstOrNull { it.value == value } ?: XmlVersion.V10
            "encoding" -> encoding = value
        }
    }
}

fun Node.header(vararg values: Pair<String, String>) = declaration(*values)

/** The default namespace (xmlns) of this element. */
fun Node.setNamespace(uri: String) {
    xmlns = uri
}

fun Node.namespace(uri: String) = setNamespace(uri)

fun Node.defaultNamespace(uri: String) = setNamespace(uri)

fun Node.toXmlString(options: org.redundent.kotlin.xml.PrintOptions): String = toString(options)
