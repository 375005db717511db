package app.resorts

import app.activity2.ResortStore
import app.activity2.UserStore
import app.activity2.WeatherRepository
import app.altitude.NearbyResortManager
import app.deeplink.SlopesSettings
import app.translation.LanguageManager
import javax.inject.Provider

/**
 * What the resorts tab's view model is built from: ResortsViewModel.Factory reads
 * ResortsFragment.vmFactory.dependencies and takes one instance from each provider.
 */
class ResortsVmFactory(@JvmField val dependencies: Dependencies) {

    class Dependencies(
        @JvmField val userStore: Provider<UserStore>,
        @JvmField val resortStore: Provider<ResortStore>,
        @JvmField val weatherStore: Provider<WeatherRepository>,
        @JvmField val languageManager: Provider<LanguageManager>,
        @JvmField val nearbyResortManager: Provider<NearbyResortManager>,
        @JvmField val slopesSettings: Provider<SlopesSettings>,
    )
}
