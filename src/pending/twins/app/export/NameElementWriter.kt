/*
 * Writes a GPX name. Any kind other than 0 adds a name element, and a kind-0 writer then sets that
 * element's text to the subtitle of the owner's activity.
 */
package app.export

import app.activity.getSubtitle
import org.redundent.kotlin.xml.Node
import xml.element

internal class NameElementWriter(private val owner: GpxDocumentBuilder,
                                 private val kind: Int,
) : Function1<Node, Unit> {

    override fun invoke(kml: Node) {
        when (kind) {
            0 -> kml.text(getSubtitle(owner.activity()))
            else -> kml.element("name", arrayOf<Pair<String?, String>>(), NameElementWriter(owner, 0))
        }
    }

}
