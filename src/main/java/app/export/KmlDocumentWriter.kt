/*
 * Writes a KML document in two modes of one class. Mode 0 sets the XML header, the KML namespace
 * and the gx prefix on the root, then nests a mode 1 instance under a Document element. Mode 1
 * writes an optional name, a description element and one Placemark per item, passing each the same
 * placemarkWriter.
 */
package app.export

import app.cancel.OneArgFunction
import app.library.edit.SetStateUpdate
import org.redundent.kotlin.xml.Node
import xml.element
import xml.header
import xml.setNamespace

class KmlDocumentWriter(
    val documentName: String?,
    val placemarks: List<ExportItem>,
    val placemarkWriter: OneArgFunction?,
    val mode: Int) : OneArgFunction {

    override fun invoke(p1: Any) {
        val builder = p1 as Node
        when (mode) {
            0 -> {
                builder.header(Pair("version", "1.0"), Pair("encoding", "UTF-8"))
                builder.setNamespace("http://www.opengis.net/kml/2.2")
                builder.attribute("xmlns:gx", "http://www.google.com/kml/ext/2.2")
                builder.element(
                    "Document",
                    emptyArray<Pair<String?, String>>(),
                    KmlDocumentWriter(documentName, placemarks, placemarkWriter, 1)
                )
            }
            else -> {
                // A null document name skips the name element, but the description element is
                // always written.
                if (documentName != null) {
                    builder.element("name", emptyArray<Pair<String?, String>>(), SetStateUpdate(documentName, 12))
                }
                builder.element("description", emptyArray<Pair<String?, String>>(), GpxXmlBlock(9))
                // Placemarks follow the item order, and each one gets the shared writer, which may
                // be null.
                for (placemark in placemarks) {
                    val options = RecordState(3, placemark, placemarkWriter)
                    builder.element("Placemark", emptyArray<Pair<String?, String>>(), options)
                }
            }
        }
    }
}
