/*
 * Binds query parameters into a SqlStatement, choosing the binding by the stored `$arity` code and
 * reading the values from the wrapped query object. Callers build the adapter with a query and a
 * code, then pass the statement to invoke.
 */
package app.db

import app.cancel.OneArgFunction

// `$arity` selects which row mapper or statement binder runs against `delegate`.
class QueryAdapter private constructor(
    val `$arity`: Int,
    val `delegate`: Any,
) : OneArgFunction {
    /**
     * Here the Int is the arity itself.
     */
    constructor(delegate: Query<*>, i: Int) : this(i, delegate)

    /**
     * Bind indexes start at 0. Codes 17 and 19 bind only the id, code 18 binds the id and then the
     * version, and any other code throws.
     */
    public override operator fun invoke(p0: Any?): Any? {
        when(this.`$arity`) {
            17 -> {
                val query = this.`delegate` as SelectByIdQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.id)
            }
            18 -> {
                val query = this.`delegate` as ExistsQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.id as String)
                sqlStatement.bindString(1, query.version as String)
            }
            19 -> {
                val query = this.`delegate` as SelectByIdQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.id)
            }
            else -> throw IllegalArgumentException("QueryAdapter has no arity ${this.`$arity`}")
        }
        // Returns Unit because the work is the side effect on the statement.
        return Unit
    }
}
