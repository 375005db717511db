package app.db

import app.cash.sqldelight.ColumnAdapter
import java.io.Serializable

/**
 * Converts between enum constants and their stored names. Mode 0 stores a
 * comma-separated list of names; any other mode stores a single name.
 */
class EnumConverter(
    val values: Array<out Enum<*>>,
    val mode: Int,
) : ColumnAdapter<Any, Any> {
    /**
     * Mode 0 returns a list and skips unknown names; any other mode throws NoSuchElementException
     * when no constant has the name.
     */
    fun parse(value: Serializable): Any?
    {
        return if (this.mode == 0)
            // names without a matching constant are skipped
            (value as String).split(",").mapNotNull { part -> this.values.firstOrNull { it.name == part } }
        else
            this.values.first { it.name == (value as String) }
    }

    /**
     * Inverse of parse: the list [A, B] becomes "A,B".
     */
    fun format(valueOrList: Any): Any
    {
        return if (this.mode == 0)
            (valueOrList as List<Enum<*>>).joinToString(",", transform = Enum<*>::name)
        else
            (valueOrList as Enum<*>).name
    }

    override fun decode(databaseValue: Any): Any = parse(databaseValue as Serializable)!!

    override fun encode(value: Any): Any = format(value)
}
