package app.map3

import app.filter.LiftStatuses
import app.filter.TrailStatuses
import app.map.layers.TrailFilter
import app.map4.MapAnnotationController

/**
 * The map's live status overlays: the statuses set here (null: none) are drawn on [refresh]. Open
 * trails are those whose status (paired by index) is open.
 */
class StatusLayer(private val annotations: MapAnnotationController) {
    var liftStatuses: LiftStatuses? = null
    var trailStatuses: TrailStatuses? = null

    fun refresh() {
        annotations.trailFilter = trailStatuses?.let { statuses ->
            val open = statuses.trails.zip(statuses.statuses).filter { (_, status) -> status.isOpen() }.map { it.first.id }
            TrailFilter(open, statuses.resortsWithStatus)
        }
        annotations.renderTrailStatus()
    }
}
