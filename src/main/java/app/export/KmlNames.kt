package app.export

import org.redundent.kotlin.xml.Node
import xml.element

/** Adds a `<styleUrl>` child pointing at [url] (a "#id" names a Style of the document). */
fun Node.addStyleUrl(url: String) {
    element("styleUrl", emptyArray()) { it.text(url) }
}
