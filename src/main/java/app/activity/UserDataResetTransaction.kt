/*
 * Runs as the body of a transaction that, chosen by mode, either deletes synced user data or
 * detaches it from its synced state. Mode 0 deletes the features and collections that have a
 * version, then the collection-feature rows left without a collection. Any other mode keeps every
 * row but sets its version to NULL and its role to empty. After each statement, notifyQueries
 * emits that table's name so listeners on the table can re-query.
 */
package app.activity

import app.cash.sqldelight.TransactionWithoutReturn
import librarymembers.*

/**
 * Transaction body that either deletes the synced user data or clears its version and role.
 */
class UserDataResetTransaction(private val database: UserMapRepository, private val mode: Int)
    : (TransactionWithoutReturn) -> Unit {

    override fun invoke(p1: TransactionWithoutReturn) {
        when (mode) {
            0 -> {
                // Delete versioned features and collections, then collection features left without a collection
                val featureQueries = database.userMapFeatureQueries
                // LENGTH of a NULL version is NULL and of an empty version is 0, so rows with
                // either survive; only a non-empty version deletes the row.
                featureQueries.driver.execute(551592218, "DELETE FROM userMapFeature WHERE LENGTH(version) > 0", 0)
                featureQueries.notifyQueries(551592218) { emit -> emit("userMapFeature") }
                val collectionQueries = database.userCollectionQueries
                collectionQueries.driver.execute(-600459842, "DELETE FROM userCollection WHERE LENGTH(version) > 0", 0)
                collectionQueries.notifyQueries(-600459842) { emit -> emit("userCollection") }
                // This must run after the collection delete, because the NOT IN subquery only sees
                // the collections that are left.
                collectionQueries.driver.execute(
                    -1592517467,
                    "DELETE FROM userCollectionFeature WHERE collection_id NOT IN (SELECT id FROM userCollection)",
                    0
                )
                collectionQueries.notifyQueries(-1592517467) { emit -> emit("userCollectionFeature") }
            }

            else -> {
                // Clear version and role of all user features and collections
                val featureQueries = database.userMapFeatureQueries
                // There is no WHERE clause, so every row is cleared, including rows that never had
                // a version.
                featureQueries.driver.execute(-271433132, "UPDATE userMapFeature SET version = NULL, role = ''", 0)
                featureQueries.notifyQueries(-271433132) { emit -> emit("userMapFeature") }
                val collectionQueries = database.userCollectionQueries
                collectionQueries.driver.execute(-711238096, "UPDATE userCollection SET version = NULL, role = ''", 0)
                collectionQueries.notifyQueries(-711238096) { emit -> emit("userCollection") }
            }
        }
    }
}
