/*
 * Drag callbacks passed to DragInteraction.layer by InteractionLayerFunction: kind 0 reports a
 * drag end through the manager's dispatcher when something is being dragged, any other kind just
 * resets the manager.
 */
package app.map.annotation

import app.cancel.OneArgFunction
import com.mapbox.maps.InteractionContext
import com.mapbox.maps.PlatformEventInfo
import com.mapbox.maps.PlatformEventType
import com.mapbox.maps.ScreenCoordinate
import kotlin.jvm.internal.Lambda

class DragEndHandler(private val manager: SourceLoadOwner, private val kind: Int) : Lambda<Any?>(1), OneArgFunction {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as InteractionContext
            val dispatcher = manager.dispatcher
            val interactionHelper = manager.gestures
            if (manager.dragged != null) {
                val point = interactionHelper.currentPoint
                // Read before reset(), so nothing reset() changes can alter the coordinate put
                // into the DRAG_END event.
                val screenCoordinate = ScreenCoordinate(point.x.toDouble(), point.y.toDouble())
                interactionHelper.points.size
                manager.reset()
                val eventType = PlatformEventType.DRAG_END
                val info = PlatformEventInfo(eventType, screenCoordinate)
                dispatcher.dispatch(info)
            }
            Unit
        }
        else -> {
            p1 as InteractionContext
            manager.reset()
            Unit
        }
    }
}
