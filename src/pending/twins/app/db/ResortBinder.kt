/*
 * Binds one resort gate row to a prepared statement at the zero-based indexes 0 to 8. The order is
 * two strings, a long, the encoded names, the type, two encoded lists, then latitude and
 * longitude. Values that are not primitives go through the column adapters reached from queries
 * before they are bound.
 */
package app.db

import app.base.ListColumnAdapter
import app.cancel.OneArgFunction
import app.db.driver.SqlPreparedStatement
import app.menu.ColumnAdapters
import app.resort.model.GateType
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Binds the nine parameters of a resort map row to a prepared statement.
 */
class ResortBinder(
    @JvmField val resortId: String?,
    @JvmField val resortName: String?,
    @JvmField val updated_at: Long,
    @JvmField val name: LocalizedNames?,
    @JvmField val queries: ResortQueries,
    @JvmField val type: GateType?,
    @JvmField val gates: List<*>?,
    @JvmField val regions: List<*>?,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double
) : OneArgFunction {

    override fun invoke(p0: Any?): Any? {
        val statement = p0 as SqlPreparedStatement
        statement.bindString(0, resortId)
        statement.bindString(1, resortName)
        statement.bindLong(2, updated_at)
        val name = this.name
        val queries = this.queries
        // A null name is bound as SQL NULL without calling the adapter, and any other name is
        // encoded to text.
        statement.bindString(
            3,
            if (name != null) ((queries.adapters as ColumnAdapters).localizedNameAdapter as LocalizedNamesAdapter).encode(name) as String? else null
        )
        val adapters = queries.adapters as ColumnAdapters
        // Unlike name, a null type is still passed to the adapter, so the adapter decides what is
        // stored.
        statement.bindString(4, (adapters.gateTypeAdapter as GateTypeAdapter).format(type) as String?)
        // The gate and region lists also reach the adapter even when null.
        statement.bindString(5, (adapters.gatesAdapter as ListColumnAdapter).encodeValue(gates) as String?)
        statement.bindString(6, (adapters.regionsAdapter as ListColumnAdapter).encodeValue(regions) as String?)
        statement.bindDouble(7, latitude)
        statement.bindDouble(8, longitude)
        return Unit
    }
}
