package xml

import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Reading helpers over DOM elements parsed without namespace awareness: names are compared without
 * their prefix, so "gx:coord" matches "coord".
 */

/**
 * The tag name without its namespace prefix. Element's own getLocalName() wins over this extension
 * in calls, and answers null for documents parsed without namespace awareness, so the helpers
 * below use unprefixedName.
 */
fun Element.getLocalName(): String = unprefixedName()

fun Element.unprefixedName(): String = (localName ?: tagName).substringAfter(':')

/** The child elements, in document order. */
fun Element.getChildElements(): List<Element> {
    val result = ArrayList<Element>()
    var child: Node? = firstChild
    while (child != null) {
        if (child is Element) result.add(child)
        child = child.nextSibling
    }
    return result
}

fun Element.childElements(): List<Element> = getChildElements()

/** The child elements with this (unprefixed) name. */
fun Element.getChildElementsByTag(name: String): List<Element> =
    getChildElements().filter { it.unprefixedName() == name }

fun Element.getFirstChildElement(name: String): Element? =
    getChildElements().firstOrNull { it.unprefixedName() == name }

fun Element.childElement(name: String): Element? = getFirstChildElement(name)

/** Every descendant element with this (unprefixed) name, in document order. */
fun Element.getDescendantElements(name: String): ArrayList<Element> {
    val result = ArrayList<Element>()
    fun walk(parent: Element) {
        for (child in parent.getChildElements()) {
            if (child.unprefixedName() == name) result.add(child)
            walk(child)
        }
    }
    walk(this)
    return result
}

fun Element.elementsNamed(name: String): List<Element> = getDescendantElements(name)

/** The element's text, trimmed; null when it is empty. */
fun Element.getTrimmedText(): String? = textContent?.trim()?.takeIf { it.isNotEmpty() }

fun Element.textOrNull(): String? = getTrimmedText()

/** The trimmed text of the first child with this name. */
fun Element.getChildText(name: String): String? = getFirstChildElement(name)?.getTrimmedText()

fun Element.childDouble(name: String): Double? = getChildText(name)?.toDoubleOrNull()

/** The attribute as a number; null when it is missing or not a number. */
fun Element.getDoubleAttribute(name: String): Double? =
    if (hasAttribute(name)) getAttribute(name).trim().toDoubleOrNull() else null

fun Element.doubleAttribute(name: String): Double? = getDoubleAttribute(name)
