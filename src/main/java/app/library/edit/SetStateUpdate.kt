package app.library.edit

import app.export.GpxXmlBlock
import xml.KmlBuilder
import xml.declaration
import xml.element
import xml.setNamespace

// Several state updates and GPX builder blocks in one class; kind picks the one to run. The KML and GPX
// builder kinds (2-14, the map item export's) are in the build; the state updates wait in SetStateUpdate.2.kt.
class SetStateUpdate(val value: String?, val kind: Int) : Function1<Any, Any?> {
    /**
     * Each kind casts state to its own type, so a kind paired with the wrong state type throws
     * ClassCastException. u is a local copy that only kind 23 (in SetStateUpdate.2.kt) rewrites.
     */
    override fun invoke(state: Any): Any? { var u = value
    when (kind) {
        2 -> {
            val node = state as KmlBuilder
            node.element("color", emptyArray(), SetStateUpdate(value, 6))
            return Unit
        }
        3 -> {
            val node = state as KmlBuilder
            node.element("color", emptyArray(), SetStateUpdate(value, 4))
            return Unit
        }
        4 -> {
            val node = state as KmlBuilder
            node.text(value!!)
            return Unit
        }
        5 -> {
            val node = state as KmlBuilder
            node.element("color", emptyArray(), SetStateUpdate(value, 8))
            node.element("width", emptyArray(), GpxXmlBlock(8))
            return Unit
        }
        6 -> {
            val node = state as KmlBuilder
            node.text(value!!)
            return Unit
        }
        7 -> {
            val node = state as KmlBuilder
            node.cdata(value!!)
            return Unit
        }
        8 -> {
            val node = state as KmlBuilder
            node.text(value!!)
            return Unit
        }
        9 -> {
            val node = state as KmlBuilder
            node.declaration("version" to "1.0", "encoding" to "UTF-8")
            node.setNamespace("http://www.topografix.com/GPX/1/1")
            node.attribute("version", "1.1")
            node.attribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
            // xsi:schemaLocation holds space-separated pairs of namespace URI and schema location.
            node.attribute(
                "xsi:schemaLocation",
                "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd"
            )
            node.attribute("creator", "PisteLog")
            node.attribute("tracker", "PisteLog")
            node.element("metadata", emptyArray(), SetStateUpdate(value, 11))
            return Unit
        }
        10 -> {
            val node = state as KmlBuilder
            node.text(value!!)
            return Unit
        }
        11 -> {
            val node = state as KmlBuilder
            // name is written only for a non-null value; link is always written.
            if (value != null) {
                node.element("name", emptyArray(), SetStateUpdate(value, 14))
            }
            node.element("link", emptyArray(), GpxXmlBlock(10))
            return Unit
        }
        12 -> {
            val node = state as KmlBuilder
            node.text(value!!)
            return Unit
        }
        13 -> {
            val node = state as KmlBuilder
            node.text(value!!)
            return Unit
        }
        14 -> {
            val node = state as KmlBuilder
            node.text(value!!)
            return Unit
        }
        else -> throw IllegalArgumentException("SetStateUpdate kind $kind waits in SetStateUpdate.2.kt")
    }
    }
}
