package app.sequences

import app.db.SqlStatement

/**
 * Tests whether [values] contains the argument, or binds [values] as longs to a statement,
 * depending on [kind].
 */
class CollectionBindingFunction(val kind: Int, val values: Collection<*>) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 and 1 both test membership and return a Boolean.
            0 -> return values.contains(p1)
            1 -> return values.contains(p1)
            else -> {
                // Other kinds expect a SqlStatement and bind each value as a long at its
                // collection index, starting at 0.
                val statement = p1 as SqlStatement
                (values as Collection<Number>).forEachIndexed { idx, x -> statement.bindLong(idx, x.toLong()) }
            }
        }
        // The binding branch returns Unit, not a result.
        return Unit
    }
}
