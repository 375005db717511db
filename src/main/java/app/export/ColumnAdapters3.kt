package app.export

import org.redundent.kotlin.xml.Node

/** The export's text writers; [kind] 1 writes the name of [item] (GeoExporter.writeMetadata's name element). */
class ColumnAdapters3(val item: ExportItem, val kind: Int) : (Node) -> Unit {

    override fun invoke(node: Node) {
        when (kind) {
            1 -> node.text(item.name)
            else -> throw IllegalArgumentException("ColumnAdapters3 has no kind $kind")
        }
    }
}
