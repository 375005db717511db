/*
 * Copies the values read from the legacy encrypted SharedPreferences into the DataStore in one
 * update and sets the store's prefs to the result. Null values are skipped, so those keys keep
 * whatever the DataStore already held.
 */
package app.activity

import app.logging.AppLog

internal suspend fun migrateUserStore(
    userStore: UserStore,
    token: String?,
    accountMetadata: String?,
    accountPurchases: String?,
    userWeights: String?,
    pushToken: String?,
    resorts: String?,
    recentResorts: String?,
    installDate: Long,
    analyticsId: String?
) {
    userStore.prefs = userStore.encryptedStore.value.updateData { preferences ->
        preferences.toMutablePreferences().apply {
            token?.let { this[UserStore.TOKEN_KEY] = it }
            accountMetadata?.let { this[UserStore.ACCOUNT_METADATA_KEY] = it }
            accountPurchases?.let { this[UserStore.ACCOUNT_PURCHASES_KEY] = it }
            userWeights?.let { this[UserStore.USER_WEIGHTS_KEY] = it }
            pushToken?.let { this[UserStore.PUSH_TOKEN_KEY] = it }
            resorts?.let { this[UserStore.RESORTS_KEY] = it }
            recentResorts?.let { this[UserStore.RECENT_RESORTS_KEY] = it }
            // Written even when the legacy file had no install date, in which case it stores 0.
            this[UserStore.INSTALL_DATE_KEY] = installDate
            analyticsId?.let { this[UserStore.ANALYTICS_ID_KEY] = it }
        }
    }
    AppLog.log.info("Successfully migrated UserStore data to DataStore")
}
