package app.activity

import app.db.QueryCallbacks

/**
 * Transaction body that either deletes the synced user data or clears its version and role.
 */
class UserDataResetTransaction(private val database: UserMapRepository, private val mode: Int)
    : (TransactionScope) -> Unit {

    override fun invoke(p1: TransactionScope) {
        // Mode 0 deletes the synced data. Any other value keeps the rows and only clears their
        // sync state.
        when (mode) {
            0 -> {
                // Delete versioned features and collections, then collection features left without a collection
                val featureQueries = database.userMapFeatureQueries
                // LENGTH of NULL is NULL, so only rows with a non-empty version are deleted. Rows
                // that were never synced stay.
                featureQueries.driver.execute(551592218, "DELETE FROM userMapFeature WHERE LENGTH(version) > 0", null)
                // The notify uses the same identifier as the statement so that dependent queries
                // re-run.
                featureQueries.notifyQueries(551592218, QueryCallbacks(11))
                val collectionQueries = database.userCollectionQueries
                collectionQueries.driver.execute(-600459842, "DELETE FROM userCollection WHERE LENGTH(version) > 0", null)
                collectionQueries.notifyQueries(-600459842, QueryCallbacks(7))
                // This must run after the collection delete so it also removes entries of
                // collections deleted just before.
                collectionQueries.driver.execute(
                    -1592517467,
                    "DELETE FROM userCollectionFeature WHERE collection_id NOT IN (SELECT id FROM userCollection)",
                    null
                )
                collectionQueries.notifyQueries(-1592517467, QueryCallbacks(6))
            }

            else -> {
                // Clear version and role of all user features and collections
                val featureQueries = database.userMapFeatureQueries
                // With version NULL, a later mode-0 reset keeps these rows.
                featureQueries.driver.execute(-271433132, "UPDATE userMapFeature SET version = NULL, role = ''", null)
                featureQueries.notifyQueries(-271433132, QueryCallbacks(10))
                val collectionQueries = database.userCollectionQueries
                collectionQueries.driver.execute(-711238096, "UPDATE userCollection SET version = NULL, role = ''", null)
                collectionQueries.notifyQueries(-711238096, QueryCallbacks(8))
            }
        }
    }
}
