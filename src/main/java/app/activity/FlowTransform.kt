package app.activity

import app.map3.PinVisit
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logbook.LogbookViewModel

/**
 * A flow that computes a value from [target] each time [source] emits; [kind] picks what: 2 the
 * logbook's map pins, one per visited resort (its coordinate, number of days and name).
 */
class FlowTransform(val kind: Int, val source: Flow<*>, val target: Any) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect {
            collector.emit(when (kind) {
                2 -> {
                    val viewModel = target as LogbookViewModel
                    val resorts = viewModel.resortStore
                    val activities = (viewModel.activityFacade as ActivityRepository).getAll()
                    resorts.calculateVisits(activities).first.mapNotNull { visit ->
                        resorts.get(visit.resortId)?.let { resort ->
                            PinVisit(LocationCoordinate2D(resort.coordinate_lat, resort.coordinate_long), visit.count, visit.resortName, null)
                        }
                    }
                }
                else -> throw IllegalArgumentException("FlowTransform kind $kind")
            })
        }
    }
}
