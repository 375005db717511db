package app.export

import xml.KmlBuilder

/** The export's text writers; [kind] 1 writes the name of [item] (GeoExporter.writeMetadata's name element). */
class ColumnAdapters3(val item: ExportItem, val kind: Int) : (KmlBuilder) -> Unit {

    override fun invoke(node: KmlBuilder) {
        when (kind) {
            1 -> node.text(item.name)
            else -> throw IllegalArgumentException("ColumnAdapters3 has no kind $kind")
        }
    }
}
