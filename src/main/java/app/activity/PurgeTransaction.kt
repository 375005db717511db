package app.activity

import app.cash.sqldelight.TransactionWithoutReturn
import librarymembers.*

/**
 * The activity store's part of the purge after the account is deleted (SlopesStateHandler): kind 0
 * keeps the activities but clears their server version, as the trip and library purges of that
 * flow do (TripCleanupTransaction, UserDataResetTransaction kind 1).
 */
class PurgeTransaction(private val store: ActivityArchiveManager, private val kind: Int) :
    (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        when (kind) {
            0 -> {
                val queries = store.activityQueries
                val driver = queries.driver
                driver.execute(-1350127457, "UPDATE activity SET version = NULL", 0)
                // Observers of the activity table re-query once the transaction is committed.
                transaction.afterCommit { driver.notifyListeners("activity") }
            }
            else -> throw IllegalArgumentException("PurgeTransaction kind $kind")
        }
    }
}
