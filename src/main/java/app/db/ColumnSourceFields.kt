package app.db

import app.cash.sqldelight.ColumnAdapter

/**
 * The twelve column adapters of the activity table, set one by one after construction, in its
 * column order: equipment, source, time zone offset, end, record end, record start, start, location
 * ids, location names, conditions, rode with and sport. [kind] is 0 for the table ModuleFactory
 * builds. A field left unset fails when its column is first read or written.
 */
class ColumnSourceFields(val kind: Int) : ColumnAdapterGroup() {
    var sportTypeAdapter: ColumnAdapter<Any, Any>? = null
    var hemisphereAdapter: ColumnAdapter<Any, Any>? = null
    var valueAdapter: ColumnAdapter<Any, Any>? = null
    var secondValueAdapter: ColumnAdapter<Any, Any>? = null
    var thirdValueAdapter: ColumnAdapter<Any, Any>? = null
    var fourthValueAdapter: ColumnAdapter<Any, Any>? = null
    var fifthValueAdapter: ColumnAdapter<Any, Any>? = null
    var valueConverter: ColumnAdapter<Any, Any>? = null
    var secondValueConverter: ColumnAdapter<Any, Any>? = null
    var snowSurfaceAdapter: ColumnAdapter<Any, Any>? = null
    var thirdValueConverter: ColumnAdapter<Any, Any>? = null
    var timeOfDayAdapter: ColumnAdapter<Any, Any>? = null

    override val adapters: List<ColumnAdapter<Any, Any>>
        get() = listOf(
            sportTypeAdapter, hemisphereAdapter, valueAdapter, secondValueAdapter, thirdValueAdapter,
            fourthValueAdapter, fifthValueAdapter, valueConverter, secondValueConverter, snowSurfaceAdapter,
            thirdValueConverter, timeOfDayAdapter,
        ).mapIndexed { position, adapter ->
            adapter ?: throw IllegalStateException("The activity column adapter $position is not set")
        }
}
