package app.account

import app.deeplink.AppPreferences
import app.library.FourEntryHolder
import app.offline.ResortRepository
import javax.inject.Provider

/** The notifications settings view model's provider by name: the app preferences. */
class NotificationsProviders(repository: ResortRepository) {
    @Suppress("UNCHECKED_CAST")
    val slopesSettingsProvider: Provider<AppPreferences> = repository.provider as Provider<AppPreferences>
}

/**
 * The premium info view model's four suppliers by name, in its constructor order: user store,
 * billing manager, access controller (pass status) and account facade. The view model casts each.
 */
class PremiumInfoProviders(holder: FourEntryHolder) {
    val userStoreProvider: Provider<Any> = holder.first
    val billingManagerProvider: Provider<Any> = holder.second
    val accessControllerProvider: Provider<Any> = holder.third
    val accountFacadeProvider: Provider<Any> = holder.fourth
}
