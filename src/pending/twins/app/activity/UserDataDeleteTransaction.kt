/*
 * Runs as the body of a transaction that deletes one row by id, with mode choosing the table. Mode
 * 0 deletes the user map feature, then its userCollectionFeature rows, so no collection still
 * lists it. Any other mode deletes the user collection and then calls onCollectionDeleted. Each
 * statement is followed by notifyQueries with the same identifier that executed it.
 */
package app.activity

import app.db.QueryCallbacks
import app.db.StatementBinder2
import app.db.TableCallbacks

/**
 * Transaction body that deletes a user map feature or a user collection by id.
 */
class UserDataDeleteTransaction(
    private val database: UserMapRepository,
    private val id: String,
    private val mode: Int,
) : (TransactionScope) -> Unit {

    override fun invoke(p1: TransactionScope) {
        when (mode) {
            0 -> {
                // Delete the feature and its collection entries
                val featureQueries = database.userMapFeatureQueries
                featureQueries.driver.execute(2015742811, "DELETE FROM userMapFeature WHERE id = ?", StatementBinder2(id, 25))
                featureQueries.notifyQueries(2015742811, QueryCallbacks(12))
                val collectionQueries = database.userCollectionQueries
                // Rows are matched on feature_id, so every collection entry for the deleted
                // feature goes.
                collectionQueries.driver.execute(
                    -1882029713,
                    "DELETE FROM userCollectionFeature WHERE feature_id = ?",
                    StatementBinder2(id, 24)
                )
                collectionQueries.notifyQueries(-1882029713, TableCallbacks(19))
            }

            else -> {
                val collectionQueries = database.userCollectionQueries
                collectionQueries.driver.execute(-892756737, "DELETE FROM userCollection WHERE id = ?", StatementBinder2(id, 22))
                collectionQueries.notifyQueries(-892756737, TableCallbacks(17))
                collectionQueries.onCollectionDeleted(id)
            }
        }
    }
}
