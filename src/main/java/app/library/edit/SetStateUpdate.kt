/*
 * Runs one of several small functions, chosen per call by kind, with value as the only input. XML
 * kinds take a Node, return Unit and nest further SetStateUpdate instances as child-element
 * blocks, passing the same value down to a leaf kind that writes it as text. The other kinds map a
 * number, map entry, throwable, string or state to a new value. Instances keep no state between
 * calls.
 */
package app.library.edit

import app.export.GpxXmlBlock
import app.trip.CraftTripState
import app.util4.AppLog
import favorites.EditFavoritesState
import javax.xml.namespace.QName
import org.redundent.kotlin.xml.Node
import xml.declaration
import xml.element
import xml.setNamespace

// Several state updates and GPX builder blocks in one class; kind picks the one to run. The KML and GPX
// builder kinds (2-14, the map item export's) and kinds 18-20, 22, 23, 25 and 28 are handled; the
// other state updates throw.
class SetStateUpdate(val value: String?, val kind: Int) : Function1<Any, Any?> {
    /**
     * u is a per-call copy of value; only kind 23 reassigns it, so nothing carries over between
     * calls.
     */
    override fun invoke(state: Any): Any? { var u = value
    when (kind) {
        2 -> {
            val node = state as Node
            node.element("color", emptyArray(), SetStateUpdate(value, 6))
            return Unit
        }
        3 -> {
            val node = state as Node
            node.element("color", emptyArray(), SetStateUpdate(value, 4))
            return Unit
        }
        4 -> {
            val node = state as Node
            // The leaf text kinds need a non-null value; a null one throws at the !!.
            node.text(value!!)
            return Unit
        }
        5 -> {
            val node = state as Node
            node.element("color", emptyArray(), SetStateUpdate(value, 8))
            node.element("width", emptyArray(), GpxXmlBlock(8))
            return Unit
        }
        6 -> {
            val node = state as Node
            node.text(value!!)
            return Unit
        }
        7 -> {
            val node = state as Node
            // A CDATA section keeps markup characters in value literal instead of escaping them.
            node.cdata(value!!)
            return Unit
        }
        8 -> {
            val node = state as Node
            node.text(value!!)
            return Unit
        }
        9 -> {
            val node = state as Node
            // Builds the GPX root: declaration, default namespace, version and schema attributes,
            // then metadata through kind 11 with the same value.
            node.declaration("version" to "1.0", "encoding" to "UTF-8")
            node.setNamespace("http://www.topografix.com/GPX/1/1")
            node.attribute("version", "1.1")
            node.attribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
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
            val node = state as Node
            node.text(value!!)
            return Unit
        }
        11 -> {
            val node = state as Node
            // The name element is skipped for a null value, so kind 14's !! never sees null on
            // this path.
            if (value != null) {
                node.element("name", emptyArray(), SetStateUpdate(value, 14))
            }
            node.element("link", emptyArray(), GpxXmlBlock(10))
            return Unit
        }
        12 -> {
            val node = state as Node
            node.text(value!!)
            return Unit
        }
        13 -> {
            val node = state as Node
            node.text(value!!)
            return Unit
        }
        14 -> {
            val node = state as Node
            node.text(value!!)
            return Unit
        }
        18 -> {
            // For example, value "run" and state 3 give "run3"; a null value gives "null3".
            return value + (state as Int)
        }
        19 -> {
            val entry = state as Map.Entry<*, *>
            // For example, value "ns" and entry a to 1 give {ns}a = "1"; a non-String key throws.
            return "{$value}${entry.key as String} = \"${entry.value}\""
        }
        20 -> {
            val entry = state as Map.Entry<*, *>
            return (entry.key as QName).namespaceURI == value
        }
        22 -> {
            val e = state as Throwable
            AppLog.error(e, "Elevation fetch failed for resort=$value")
            return Unit
        }
        23 -> {
            val s = state as String
            // A blank piece replaces u only if at least as long: u "ab" with "   " becomes "   ",
            // with " " stays "ab"; a non-blank piece appends, so "ab" with "c" gives "abc".
            if (s.isBlank()) {
                if (s.length >= u!!.length) u = s
            } else {
                u = u + s
            }
            return u
        }
        25 -> {
            val s = state as EditFavoritesState
            return s.copy(resorts = s.resorts.filter { it.id != value })
        }
        28 -> {
            val s = state as CraftTripState
            // A null or blank name becomes the empty string; any other value is kept untrimmed.
            return s.copy(name = if (value == null || value.isBlank()) "" else value)
        }
        else -> throw IllegalArgumentException("SetStateUpdate has no kind $kind")
    }
    }
}
