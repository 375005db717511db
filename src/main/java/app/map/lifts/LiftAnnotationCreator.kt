package app.map.lifts

import app.map4.MapAnnotationController
import app.model.LiftDetails
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/** Draws a lift's status marker: carpets in their own (lower) set, other lifts in the lifts' set. */
class LiftAnnotationCreator(
    val kind: Int,
    val lift: LiftDetails,
    val controller: MapAnnotationController,
) : (PointAnnotationOptions) -> Unit {
    override fun invoke(options: PointAnnotationOptions) {
        val manager = if (lift.type == LiftDetails.Type.CARPET) controller.carpetAnnotations else controller.liftAnnotations
        manager?.create(options)
    }
}
