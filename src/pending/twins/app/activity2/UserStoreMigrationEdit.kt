/*
 * Builds the preferences that the legacy migration stores. edit copies the current preferences
 * into a mutable copy and writes only the values that are present, so keys already in DataStore
 * stay when the legacy value is missing.
 */
package app.activity2

import androidx.datastore.preferences.core.Preferences

/** Migrates data stored via the [UserStore] legacy data store to jetpack DataStore via [AccountSession] */
internal class UserStoreMigrationEdit(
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
     * A non-null legacy value overwrites the key, and a null one leaves any existing value alone.
     */
    fun edit(preferences: Preferences) = preferences.toMutablePreferences().apply {
        token?.let { this[AccountSession.TOKEN_KEY] = it }
        accountMetadata?.let { this[AccountSession.ACCOUNT_METADATA_KEY] = it }
        accountPurchases?.let { this[AccountSession.ACCOUNT_PURCHASES_KEY] = it }
        userWeights?.let { this[AccountSession.USER_WEIGHTS_KEY] = it }
        pushToken?.let { this[AccountSession.PUSH_TOKEN_KEY] = it }
        resorts?.let { this[AccountSession.RESORTS_KEY] = it }
        recentResorts?.let { this[AccountSession.RECENT_RESORTS_KEY] = it }
        // An install date of 0 counts as missing, so 0L leaves the stored date untouched.
        if (installDate != 0L) {
            this[AccountSession.INSTALL_DATE_KEY] = installDate
        }
        analyticsId?.let { this[AccountSession.ANALYTICS_ID_KEY] = it }
    }
}
