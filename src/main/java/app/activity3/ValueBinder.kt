/*
 * Fills the first two parameters of a statement: the amount as a double at index 0 and the
 * nullable locationId at index 1.
 */
package app.activity3

import sql.SqlStatement

class ValueBinder(@JvmField val amount: Double, @JvmField val locationId: String?) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val statement = value as SqlStatement
        statement.bindDouble(0, amount)
        statement.bindString(1, locationId)
        return Unit
    }
}
