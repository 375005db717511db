/*
 * Writes a KML document tree for one activity in two stages. Kind 0 fills the root with the
 * declaration pairs, the KML namespace and the gx prefix, then hands a Document node to a kind 1
 * copy of itself. Kind 1 writes the description, then one Style per activity type, then one
 * Placemark per segment in list order.
 */
package app.backup2

import librarymembers.*
import app.activity3.Action
import app.activity3.Activity2
import app.activity3.DispatchingFunction
import app.activity3.KmlLambda
import app.activity3.Lift
import app.model.ActivityType2
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

class KmlDocumentWriter(
    private val segments: List<Action>,
    private val lifts: List<Lift>,
    private val activity: Activity2,
    private val exporter: KmzExporter,
    private val formatter: DateTimeFormatter,
    val kind: Int
) : Function1<Qd.j_2, Unit> {
    override fun invoke(node: Qd.j_2) {
        when (kind) {
            0 -> {
                node.e(Pair("version", "1.0"), Pair("encoding", "UTF-8"))
                node.c(Qd.d_2("http://www.opengis.net/kml/2.2"))
                Qd.j_2.d(node, "xmlns:gx", "http://www.google.com/kml/ext/2.2")
                node.f("Document", arrayOf(), KmlDocumentWriter(segments, lifts, activity, exporter, formatter, 1))
            }
            else -> {
                node.f("description", arrayOf(), DispatchingFunction(activity, 16))
                // Styles come from ActivityType2.entries, so every type gets one even when no
                // segment uses it.
                ActivityType2.entries.forEach { type ->
                    node.f("Style", arrayOf(), StyleWriter(type, exporter))
                }
                segments.forEach {
                    // The placemark reads the name through this holder.
                    val name = Ref.ObjectRef<String>()
                    // For example, a segment with rawValue "lift" and numberOfType 3 starts as
                    // "lift 3".
                    name.element = "${it.type.rawValue} ${it.numberOfType}"
                    // Only LIFT segments look up a lift, using the first of their trackIds; null
                    // or empty trackIds, or no lift with that liftId, leave the name without a
                    // suffix.
                    val lift = if (it.type == ActivityType2.LIFT) {
                        it.trackIds?.firstOrNull()?.let { id ->
                            lifts.firstOrNull { lift -> lift.liftId == id }
                        }
                    }  else null
                    if (lift != null)
                        // With a lift named "North", the example above becomes "lift 3 (North)".
                        name.element += " (${lift.liftName})"

                    // The name is already complete when KmlLambda receives the holder.
                    node.f("Placemark", arrayOf(), KmlLambda(3, name, formatter, it))
                }
            }
        }
    }
}
