/*
 * Builds a DeepLinkHandler2, a ResortManager or a SupportHelper, depending on which of three
 * public constructors created the factory. Each constructor fixes the type code 0, 1 or 2 and
 * moves its arguments into the shared private slots, so slot names do not match parameter names.
 * The sixth slot, object, holds a different kind of value for each type: the ApiConfig, a
 * ServiceProvider read when get() runs, or a ServiceFactory handed on unresolved. Each get()
 * builds a new product.
 */
package app.injection

import android.app.Application
import analytics.AnalyticsManager
import app.activity.UserStore2
import app.activity.importer.ActivityImporter
import app.backup.PersonaManager
import app.backup.SupportHelper
import app.deeplink.AppPreferences
import app.deeplink.DeepLinkHandler2
import app.deeplink.ScreenNavigator
import app.location.AltitudeOffsetManager
import app.location.ResortManager
import app.location.ResortRepositoryContract
import app.stats2.LocaleHelper
import di.ValueProvider
import di.provider.DelegatingValueProvider
import di.provider.InstanceProvider
import di.provider.Provider
import di.provider.ServiceFactory
import di.provider.Supplier

class ManagerProviderFactory private constructor(
    private val type: Int,
    private val provider: Supplier,
    private val provider2: Supplier,
    private val provider3: Supplier,
    private val getProvider: Supplier,
    private val `object`: Any
) : Provider {
    /**
     * Type 0: the instanceProvider argument fills the provider slot (ScreenNavigator), getProvider
     * keeps its slot (ActivityImporter), and the ApiConfig goes into object.
     */
    constructor(apiConfig: ApiConfig, instanceProvider: ServiceFactory, getProvider: Supplier, provider2: Supplier, provider3: Supplier) : this(
        0, instanceProvider, provider2, provider3, getProvider, apiConfig
    )

    /**
     * Type 1: getProvider fills provider (Application), provider3 fills provider2
     * (AppPreferences), getter fills provider3 (LocaleHelper), provider fills getProvider
     * (AltitudeOffsetManager), and the ServiceProvider goes into object. This constructor and the
     * type 2 one both take six parameters, so Kotlin picks between them by the declared types of
     * the arguments.
     */
    constructor(apiConfig: ApiConfig, getProvider: InstanceProvider, provider: Supplier, provider2: ServiceProvider, provider3: Supplier, getter: Supplier) : this(
        1, getProvider, provider3, getter, provider, provider2
    )

    /**
     * Type 2: getProvider fills provider (Application), provider fills getProvider (UserStore2),
     * providerValue fills provider3 (AppPreferences), and the ServiceFactory goes into object.
     */
    constructor(apiConfig: ApiConfig, getProvider: InstanceProvider, provider: Supplier, provider2: Supplier, providerValue: Supplier, getterObj: ServiceFactory) : this(
        2, getProvider, provider2, providerValue, provider, getterObj
    )

    override fun get(): Any? {
        return when (this.type) {
            0 -> {
                createDeepLinkHandler(
                    `object` as ApiConfig,
                    provider.get() as ScreenNavigator,
                    getProvider.get() as ActivityImporter,
                    provider2.get() as AnalyticsManager,
                    provider3.get() as AppPreferences
                )
            }
            1 -> {
                val app = provider.get() as Application
                val altitudeOffsetManager = getProvider.get() as AltitudeOffsetManager
                // The repository is pulled from the ServiceProvider on each get(), not when the
                // factory is built.
                val resortRepository = (`object` as ServiceProvider).get() as ResortRepositoryContract
                val appPreferences = provider2.get() as AppPreferences
                val languageManager = provider3.get() as LocaleHelper
                // The argument order differs from the fetch order: the AltitudeOffsetManager goes
                // fourth, after the preferences.
                ResortManager(app, resortRepository, appPreferences, altitudeOffsetManager, languageManager)
            }
            else -> {
                val app = provider.get() as Application
                val userStore = getProvider.get() as UserStore2
                val personaManager = provider2.get() as PersonaManager
                val appPreferences = provider3.get() as AppPreferences
                // The ServiceFactory is not called here, so SupportHelper gets it unresolved.
                val serviceFactory = `object` as ServiceFactory
                // Reuse the factory as a lazy value if it already is one, otherwise wrap it
                val provider4 = if (serviceFactory is ValueProvider) {
                    serviceFactory
                } else {
                    DelegatingValueProvider(serviceFactory)
                }
                SupportHelper(app, userStore, personaManager, appPreferences, provider4)
            }
        }
    }

    companion object {
        /**
         * Takes the ApiConfig but builds the handler from the other four arguments.
         */
        fun createDeepLinkHandler(
            apiConfig: ApiConfig,
            screenNavigator: ScreenNavigator,
            activityImporter: ActivityImporter,
            analyticsManager: AnalyticsManager,
            appPreferences: AppPreferences
        ): DeepLinkHandler2 {
            return DeepLinkHandler2(screenNavigator, activityImporter, analyticsManager, appPreferences)
        }
    }
}
