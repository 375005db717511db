/*
 * Writes an activity's name in two steps: kind 1 hands a "name" node to a nested kind 0 writer,
 * which passes describeActivity of the exporter's activity to node.h.
 */
package app.backup2

import librarymembers.*
import app.activity2.describeActivity

class ActivityWriter(val exporter: GpxExporterBase, val kind: Int) : Function1<Qd.j_2, Unit> {
    override fun invoke(node: Qd.j_2) {
        when (kind) {
            0 -> {
                // exporter.activity is lateinit, so this throws unless resolvePair has assigned it
                // first.
                node.h(describeActivity(exporter.activity))
            }

            else -> {
                node.f("name", arrayOf(), ActivityWriter(exporter, 0))
            }
        }
    }
}
