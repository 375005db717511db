package app.activity

import app.db.CountByType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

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
