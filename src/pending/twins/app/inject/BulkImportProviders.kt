/*
 * Builds a DeepLinkHandler2, a GpsAltitudeTracker or a SupportHelper, with the constructor
 * overload deciding which. Each overload fixes the variant and stores its inputs in the same four
 * provider fields plus one untyped dependency field. get() then switches on the variant, casts
 * dependency back to whatever that overload stored, and reads the four providers in turn. The two
 * six-argument overloads differ only in the static types of their fourth and sixth arguments,
 * NearbyResortResolverProvider versus LazyProvider.
 */
package app.inject

import android.app.Application
import app.activity2.UserStore
import app.altitude.AltitudeOffsetManager
import app.altitude.GpsAltitudeTracker
import app.altitude.NearbyResortResolver
import app.analytics.AnalyticsTracker
import app.backup.PersonaManager
import app.backup.SupportHelper
import app.deeplink.AppPreferences
import app.deeplink.AuthNavigator
import app.deeplink.DeepLinkHandler2
import app.importer.ActivityImporter
import di.LazyProvider
import di.Provider
import di.ProviderHolder
import di.ServiceFactory
import di.ServiceFactoryAdapter
import language.LanguageManager
import lazyaccess.ServiceProvider

/**
 * Factory that builds one of three dependencies, chosen by [variant] from the constructor used.
 */
class BulkImportProviders : ServiceFactory {
    val variant: Int
    /**
     * Holds the AppModule for variant 0, the NearbyResortResolverProvider for variant 1 and the
     * LazyProvider for variant 2; the casts in get() rely on that pairing.
     */
    val dependency: Any
    val firstProvider: Provider
    val secondProvider: Provider
    val thirdProvider: Provider
    val fourthProvider: Provider

    constructor(
        module: AppModule,
        uiCoordinatorProvider: LazyProvider,
        bulkImporterProvider: Provider,
        analyticsManagerProvider: Provider,
        slopesSettingsProvider: Provider
    ) {
        variant = 0
        dependency = module
        firstProvider = uiCoordinatorProvider
        secondProvider = bulkImporterProvider
        thirdProvider = analyticsManagerProvider
        fourthProvider = slopesSettingsProvider
    }

    constructor(
        module: AppModule,
        applicationProvider: ProviderHolder,
        altitudeOffsetManagerProvider: Provider,
        nearbyResortResolverProvider: NearbyResortResolverProvider,
        slopesSettingsProvider: Provider,
        languageManagerProvider: Provider
    ) {
        variant = 1
        firstProvider = applicationProvider
        secondProvider = altitudeOffsetManagerProvider
        // The resolver provider goes into dependency rather than a typed field, and is asked for
        // its value only inside get().
        dependency = nearbyResortResolverProvider
        thirdProvider = slopesSettingsProvider
        fourthProvider = languageManagerProvider
    }

    constructor(
        module: AppModule,
        applicationProvider: ProviderHolder,
        userStoreProvider: Provider,
        personaManagerProvider: Provider,
        slopesSettingsProvider: Provider,
        lazyProvider: LazyProvider
    ) {
        variant = 2
        firstProvider = applicationProvider
        secondProvider = userStoreProvider
        thirdProvider = personaManagerProvider
        fourthProvider = slopesSettingsProvider
        // The lazy provider is stored as given; get() decides on each call whether it needs an
        // adapter.
        dependency = lazyProvider
    }

    override fun get(): Any {
        when (variant) {
            // Delegates to the companion helper, which @JvmStatic also exposes as a static method;
            // the AppModule held in dependency is passed along with the four fetched values.
            0 -> return provideBulkImportCoordinator(
                dependency as AppModule,
                firstProvider.get() as AuthNavigator,
                secondProvider.get() as ActivityImporter,
                thirdProvider.get() as AnalyticsTracker,
                fourthProvider.get() as AppPreferences
            )
            1 -> {
                val application = firstProvider.get() as Application
                val altitudeOffsetManager = secondProvider.get() as AltitudeOffsetManager
                val nearbyResortResolver =
                    (dependency as NearbyResortResolverProvider).get() as NearbyResortResolver
                val slopesSettings = thirdProvider.get() as AppPreferences
                val languageManager = fourthProvider.get() as LanguageManager
                // The resolver is passed second although it is read third, and the
                // AltitudeOffsetManager from the second provider moves to fourth.
                return GpsAltitudeTracker(
                    application,
                    nearbyResortResolver,
                    slopesSettings,
                    altitudeOffsetManager,
                    languageManager
                )
            }
            else -> {
                val application = firstProvider.get() as Application
                val userStore = secondProvider.get() as UserStore
                val personaManager = thirdProvider.get() as PersonaManager
                val slopesSettings = fourthProvider.get() as AppPreferences
                val lazyProvider = dependency as LazyProvider
                // Reuse the provider when it is already lazy, otherwise wrap it
                val lazyDependency: ServiceProvider =
                    if ((lazyProvider as Any) is ServiceProvider) lazyProvider as ServiceProvider
                    else ServiceFactoryAdapter(lazyProvider)
                // The reused or wrapped ServiceProvider goes last; when wrapping is needed, a new
                // ServiceFactoryAdapter is made on every call.
                return SupportHelper(application, userStore, personaManager, slopesSettings, lazyDependency)
            }
        }
    }

    companion object {
        /**
         * Builds a DeepLinkHandler2 from four already resolved values, in the order received.
         */
        @JvmStatic
        fun provideBulkImportCoordinator(
            module: AppModule?,
            uiCoordinator: AuthNavigator,
            bulkImporter: ActivityImporter,
            analyticsManager: AnalyticsTracker,
            slopesSettings: AppPreferences
        ): DeepLinkHandler2 = DeepLinkHandler2(uiCoordinator, bulkImporter, analyticsManager, slopesSettings)
    }
}
