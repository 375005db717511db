/*
 * Turns an EntryBundle's eleven untyped entries into typed providers. ActivityStoreRef builds a
 * GuideProviders from the bundle and exposes it as delegateFactory, and GuideProviders casts
 * entryOne through entryEleven, in order, each to a Provider of one dependency type.
 */
package guide

import app.activity.NotificationSink
import app.activity.PreferenceRepository
import app.activity.ResortRepositoryDefaults
import app.activity.StoreHolder
import app.activity.UserStore2
import app.activity.WeatherRepository
import app.deeplink.SlopesSettings
import app.feedback.PassStatusManager
import app.guide.EntryBundle
import app.location.LocationSource
import app.stats2.LocaleHelper
import app.sync.SplitActivityLauncher
import javax.inject.Provider

/**
 * The home guide's vmFactory (ProvidingInjector 0): its eleven providers, in the bundle's order,
 * are those of the guide view model's constructor.
 */
class ActivityStoreRef(bundle: EntryBundle) {
    /**
     * Built in the constructor, so an entry that is not a Provider throws when ActivityStoreRef is
     * created.
     */
    val delegateFactory = GuideProviders(bundle)
}

/** The guide view model's providers by name. */
@Suppress("UNCHECKED_CAST")
class GuideProviders(bundle: EntryBundle) {
    /**
     * Only the Provider interface is checked at runtime; the erased type argument means a wrong
     * provider fails only where its get() result is used.
     */
    val notificationStoreProvider = bundle.entryOne as Provider<NotificationSink>
    val userStoreProvider = bundle.entryTwo as Provider<UserStore2>
    val accessControllerProvider = bundle.entryThree as Provider<PassStatusManager>
    val resortStoreProvider = bundle.entryFour as Provider<ResortRepositoryDefaults>
    val weatherStoreProvider = bundle.entryFive as Provider<WeatherRepository>
    val languageManagerProvider = bundle.entrySix as Provider<LocaleHelper>
    val nearbyResortManagerProvider = bundle.entrySeven as Provider<LocationSource>
    val slopesSettingsProvider = bundle.entryEight as Provider<SlopesSettings>
    val userLibraryStoreProvider = bundle.entryNine as Provider<StoreHolder>
    val userLibraryFacadeProvider = bundle.entryTen as Provider<PreferenceRepository>
    val syncManagerProvider = bundle.entryEleven as Provider<SplitActivityLauncher>
}
