package app.activity

import app.db.CountByType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * A flow whose values are mapped by [kind]. Kind 2: the library's map feature counts by type
 * (rows of CountByType), as the guide keeps them: type -> count.
 */
class MappedFlow(private val source: Flow<List<*>>, private val kind: Int) : Flow<Map<String, Long>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Long>>) {
        source.collect { rows ->
            collector.emit(when (kind) {
                2 -> rows.associate { (it as CountByType).type to it.count }
                else -> throw IllegalArgumentException("MappedFlow kind $kind")
            })
        }
    }
}

/** The logbook's trips in the form it builds them (kind 5): the upcoming ones, those not yet ended. */
fun MappedFlow(kind: Int, trips: Flow<List<TripWithFriends>>): Flow<List<TripWithFriends>> {
    require(kind == 5) { "MappedFlow kind $kind" }
    return trips.map { list -> list.filter { !it.trip.end.isBefore(java.time.Instant.now()) } }
}
