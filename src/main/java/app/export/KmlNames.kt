package app.export

import xml.element

/** The KML builder under the name the export callbacks use. */
typealias KmlBuilder = xml.KmlBuilder

/** Adds a `<styleUrl>` child pointing at [url] (a "#id" names a Style of the document). */
fun KmlBuilder.addStyleUrl(url: String) {
    element("styleUrl", emptyArray()) { it.text(url) }
}
