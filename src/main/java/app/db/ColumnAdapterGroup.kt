package app.db

import app.cash.sqldelight.ColumnAdapter

/**
 * The column adapters of one table, in the order of that table's adapted columns (the order
 * ModuleFactory builds them in). The query classes read a column's adapter by its position.
 */
abstract class ColumnAdapterGroup {
    abstract val adapters: List<ColumnAdapter<Any, Any>>

    operator fun get(position: Int): ColumnAdapter<Any, Any> = adapters[position]

    /** Reads the stored [value] of the column at [position]. */
    fun decode(position: Int, value: Any): Any = adapters[position].decode(value)

    /** The stored form of [value] for the column at [position]. */
    fun encode(position: Int, value: Any): Any = adapters[position].encode(value)
}

/** A group of the adapters given, in that order. */
open class FixedColumnAdapterGroup(vararg adapters: ColumnAdapter<Any, Any>) : ColumnAdapterGroup() {
    override val adapters: List<ColumnAdapter<Any, Any>> = adapters.toList()
}
