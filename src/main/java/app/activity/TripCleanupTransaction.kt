/*
 * Acts as a SQLDelight transaction body that runs one of two trip cleanups chosen by kind. Each
 * statement is followed by notifyQueries with the same identifier, so listeners on the "trip"
 * table refresh.
 */
package app.activity

import app.cash.sqldelight.TransactionWithoutReturn
import librarymembers.*

class TripCleanupTransaction(private val repository: TripRepository, private val kind: Int) :
    (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        when (kind) {
            0 -> {
                val queries = repository.database
                // Only rows with a non-empty version are deleted; rows with a NULL version stay,
                // because LENGTH(NULL) > 0 is not true.
                queries.driver.execute(1805810394, "DELETE FROM trip\nWHERE LENGTH(version) > 0", 0)
                queries.notifyQueries(1805810394) { emit -> emit("trip") }
            }

            else -> {
                val queries = repository.database
                // All rows are kept, but version is cleared to NULL and role to an empty string.
                queries.driver.execute(-36850371, "UPDATE trip\nSET version = NULL", 0)
                queries.notifyQueries(-36850371) { emit -> emit("trip") }
                queries.driver.execute(2068585838, "UPDATE trip\nSET role = ''", 0)
                queries.notifyQueries(2068585838) { emit -> emit("trip") }
            }
        }
    }
}
