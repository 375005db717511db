package app.bridge2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow whose values are mapped by [kind]. Kind 11: a stored trip row as the trip editor holds it
 * (app.db.Trip), null while no row has the id.
 */
class MappedFlow(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value -> collector.emit(map(value)) }
    }

    private fun map(value: Any?): Any? = when (kind) {
        11 -> (value as com.zalmetix.slopes.db.Trip?)?.run {
            app.db.Trip(id, version, name, owner, registered, destinations, start, end, time_zone_offset, has_seen, invite_url, local_id, role)
        }
        else -> throw IllegalArgumentException("MappedFlow kind $kind")
    }
}
