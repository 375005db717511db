/*
 * Copies legacy account values into DataStore once. migrate runs updateData on the lazily created
 * DataStore, lets UserStoreMigrationEdit write the values that are present, and stores the updated
 * preferences back on store2.
 */
package app.activity2

import androidx.datastore.preferences.core.Preferences
import timber.log.Timber

/** Writes the legacy UserStore values into the DataStore of [store2] and keeps the result. */
internal class UserStoreMigration(
    private val store2: AccountSession,
    private val token: String?,
    private val accountMetadata: String?,
    private val accountPurchases: String?,
    private val userWeights: String?,
    private val pushToken: String?,
    private val resorts: String?,
    private val recentResorts: String?,
    private val installDate: Long,
    private val analyticsId: String?,
) {
    /**
     * This is suspending because updateData suspends. The log line is reached only when the update
     * returns without throwing.
     */
    suspend fun migrate() {
        store2.preferences = store2.lazyPreferences.value.updateData { it: Preferences ->
            UserStoreMigrationEdit(
                token,
                accountMetadata,
                accountPurchases,
                userWeights,
                pushToken,
                resorts,
                recentResorts,
                installDate,
                analyticsId).edit(it)
        }
        Timber.i("Successfully migrated UserStore data to DataStore")
    }
}
