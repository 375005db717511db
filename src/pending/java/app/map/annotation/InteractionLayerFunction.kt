/*
 * Builds a Mapbox layer interaction for layer id p1 from kind: 0 a click, 1 a drag, any other a
 * long click. Each wires AnnotationSelectFunction with the same kind over the annotations map p2;
 * the drag one also gets DragEndHandler kinds 0 and 1.
 */
package app.map.annotation

import app.cancel.TwoArgFunction
import com.mapbox.maps.ClickInteraction
import com.mapbox.maps.DragInteraction
import com.mapbox.maps.LongClickInteraction
import kotlin.jvm.internal.Lambda

class InteractionLayerFunction(private val manager: SourceLoadOwner, private val kind: Int) : Lambda<Any?>(2), TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> ClickInteraction.layer(
            p1 as String, null, null, AnnotationSelectFunction(manager, p2 as Map<String, Annotation2>, 0)
        )
        1 -> DragInteraction.layer(
            p1 as String, null, AnnotationSelectFunction(manager, p2 as Map<String, Annotation2>, 1), DragEndHandler(manager, 0), DragEndHandler(manager, 1)
        )
        else -> LongClickInteraction.layer(
            p1 as String, null, null, AnnotationSelectFunction(manager, p2 as Map<String, Annotation2>, 2)
        )
    }
}
