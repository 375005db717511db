/*
 * Builds a KML tree as an XML-builder callback run on a node. In mode 0 it runs on the root kml
 * node, writes the header and nests a Document element. The body of that element is filled by a
 * second instance of this class in mode 1. That pass writes the activity description, one style
 * per action type through KmlStyleBlock, and one placemark per action. Each placemark has a name,
 * a time span, a style reference and a track from TrackBlock, and the description text depends
 * only on the activity source.
 */
package app.export

import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Lift
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref
import org.redundent.kotlin.xml.Node
import xml.declaration
import xml.defaultNamespace
import xml.element

/**
 * Mode 0 writes the XML prolog, the KML namespaces and the `<Document>` element;
 * any other mode writes the document's description, styles and placemarks.
 */
internal class KmlDocumentWriter2(
    private val actions: List<Action>,
    private val lifts: List<Lift>,
    private val activity: Activity,
    private val provider: KmzExportProvider,
    private val timeFormatter: DateTimeFormatter,
    private val mode: Int,
) : (Node) -> Unit {

  /**
   * Both modes write into the node they are given, and only mode 0 adds the XML declaration and
   * namespace attributes.
   */
  override fun invoke(p1: Node) {
      val builder = p1
      when (mode) {
          0 -> {
              builder.declaration("version" to "1.0", "encoding" to "UTF-8")
              builder.defaultNamespace("http://www.opengis.net/kml/2.2")
              builder.attribute("xmlns:gx", "http://www.google.com/kml/ext/2.2")
              // The child writer keeps every input but switches to mode 1, so the Document body
              // comes from the else branch below.
              builder.element(
                  "Document",
                  emptyArray(),
                  KmlDocumentWriter2(actions, lifts, activity, provider, timeFormatter, 1),
              )
          }
          else -> {
              builder.element("description", emptyArray()) { it.text(description(activity)) }
              // One Style per action type is written before any Placemark.
              for (type in ActionType.entries) {
                  builder.element("Style", emptyArray(), KmlStyleBlock(type, provider))
              }
              for (action in actions) {
                  val name = Ref.ObjectRef<String>()
                  // For example, a raw value of "Lift" and a per-type number of 3 give "Lift 3",
                  // which becomes "Lift 3 (name)" once a lift is matched.
                  name.element = action.type.rawValue + " " + action.number_of_type
                  // Lift actions get the name of the lift matching their first lift id
                  var lift: Lift? = null
                  if (action.type == ActionType.LIFT) {
                      // A null or empty track_ids list makes liftId null, and only the first id is
                      // ever looked up.
                      val liftId = action.track_ids?.firstOrNull()
                      lift = lifts.firstOrNull { it.id == liftId }
                  }
                  // When there is no matching lift, or the action is not a lift, the name keeps no
                  // suffix.
                  if (lift != null) {
                      name.element = name.element + " (" + lift.name + ")"
                  }
                  builder.element("Placemark", emptyArray()) { placemark ->
                      placemark.element("name", emptyArray()) { it.text(name.element) }
                      placemark.element("TimeSpan", emptyArray(), TrackBlock(timeFormatter, action, 0))
                      // The reference is a leading hash, the type's raw value and a Line suffix.
                      placemark.element("styleUrl", emptyArray()) { it.text("#${action.type.rawValue}Line") }
                      placemark.element("gx:Track", emptyArray(), TrackBlock(action, timeFormatter))
                  }
              }
          }
      }
  }

    /**
     * Being static, the description can be built without a writer instance.
     */
    companion object {
        /** Who made the file and, for an imported activity, where it was first tracked. */
        @JvmStatic
        fun description(activity: Activity): String = when (activity.source) {
            ActivitySource.IMPORT_GARMIN -> {
                // A null source_device adds nothing, and otherwise the device name follows after
                // one space.
                val device = activity.source_device?.let { " $it" } ?: ""
                "Created By: TrailLog https://traillog.example, originally tracked with Garmin$device https://connect.garmin.com"
            }
            ActivitySource.IMPORT_SKIZ -> {
                "Created By: TrailLog https://traillog.example, originally tracked with Ski Tracks https://skitracks.com"
            }
            ActivitySource.IMPORT_IKON -> {
                "Created By: TrailLog https://traillog.example, originally tracked with the IKON Pass App https://www.ikonpass.com/en/app"
            }
            else -> {
                "Created By: TrailLog https://traillog.example"
            }
        }
    }
}
