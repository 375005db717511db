package app.export

import app.cancel.OneArgFunction
import app.db.Action
import app.db.Activity2
import app.db.Lift
import app.guide.LambdaHandler
import app.records.ActivityType2
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref
import xml.KmlBuilder

/**
 * Mode 0 writes the XML prolog, the KML namespaces and the `<Document>` element;
 * any other mode writes the document's description, styles and placemarks.
 */
internal class KmlDocumentWriter2(
    private val actions: List<Action>,
    private val lifts: List<Lift>,
    private val activity: Activity2,
    private val provider: KmzExportProvider,
    private val timeFormatter: DateTimeFormatter,
    private val mode: Int,
) : OneArgFunction {

  override fun invoke(p1: Any?) {
      // The argument must be a KmlBuilder, or this cast throws ClassCastException.
      val builder = p1 as KmlBuilder
      when (mode) {
          0 -> {
              builder.declaration("version" to "1.0", "encoding" to "UTF-8")
              builder.defaultNamespace("http://www.opengis.net/kml/2.2")
              builder.attribute("xmlns:gx", "http://www.google.com/kml/ext/2.2")
              // The Document's children are written by a second writer in mode 1, so they nest
              // inside this element.
              builder.element(
                  "Document",
                  emptyArray(),
                  KmlDocumentWriter2(actions, lifts, activity, provider, timeFormatter, 1),
              )
          }
          else -> {
              builder.element("description", emptyArray(), ActivityWriter(0, activity))
              // One Style per ActivityType2 entry is written before any Placemark.
              for (type in ActivityType2.entries) {
                  builder.element("Style", emptyArray(), StyleWriter(type, provider))
              }
              for (action in actions) {
                  // The name sits in a Ref so the placemark writer sees the final name, including
                  // the lift suffix.
                  val name = Ref.ObjectRef<String>()
                  name.element = action.type.rawValue + " " + action.number
                  // Lift actions get the name of the lift matching their first lift id
                  var lift: Lift? = null
                  if (action.type == ActivityType2.LIFT) {
                      // A null or empty liftIds list gives a null id, so the name usually keeps
                      // its plain form.
                      val liftId = action.liftIds?.firstOrNull()
                      lift = lifts.firstOrNull { it.id == liftId }
                  }
                  if (lift != null) {
                      // For action number 3 this gives "<rawValue> 3 (<lift name>)".
                      name.element = name.element + " (" + lift.name + ")"
                  }
                  builder.element("Placemark", emptyArray(), LambdaHandler(25, name, timeFormatter, action))
              }
          }
      }
  }
}
