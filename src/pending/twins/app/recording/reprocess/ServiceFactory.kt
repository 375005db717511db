/*
 * Builds ActivityReprocessor, ActivityImporter or PassManager from seven provider slots. Each
 * constructor fills the slots in its own order and fixes the variant. get() reads the slots back
 * with the casts that match that variant, so what each slot holds depends on which constructor
 * ran. Each get() call resolves its providers again and returns a new service object.
 */
package app.recording.reprocess

import app.recording.coroutines.ActivityTypeManager
import app.session.ProcessorToActivityAdapterFactory
import app.analytics.AnalyticsTracker
import android.app.Application
import android.content.Context
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import di.Factory
import di.InstanceFactory
import di.Provider
import app.util.TimeFormatter
import app.importer.ActivityImporter
import importing.FileImporterFactory
import modules.CachedProvider
import modules.ProviderModule
import network.TokenizedHttpClient
import app.passes.PassManager
import settings.SlopesSettings
import app.activity2.AccountFacade
import app.activity2.ActivityStore
import store.ResortStore
import app.activity2.UserStore
import sync.SyncManager

// One factory class serves three bindings; variant selects which object get() builds.
class ServiceFactory : Factory<Any> {
    /**
     * 0 builds ActivityReprocessor, 1 ActivityImporter, and any other value PassManager.
     */
    val variant: Int
    val firstProvider: Provider<*>
    val secondProvider: Provider<*>
    val thirdProvider: Provider<*>
    val fourthProvider: Provider<*>
    val fifthProvider: Provider<*>
    val sixthProvider: Provider<*>
    val seventhProvider: Provider<*>

    /**
     * Reprocessor bindings, stored in parameter order.
     */
    constructor(
        applicationProvider: InstanceFactory<*>,
        activityProcessorFactoryProvider: InstanceFactory<*>,
        adapterFactoryProvider: InstanceFactory<*>,
        activityStoreProvider: Provider<*>,
        resortStoreProvider: Provider<*>,
        activityQueriesProvider: CachedProvider,
        actionQueriesProvider: CachedProvider
    ) {
        variant = 0
        firstProvider = applicationProvider
        secondProvider = activityProcessorFactoryProvider
        thirdProvider = adapterFactoryProvider
        fourthProvider = activityStoreProvider
        fifthProvider = resortStoreProvider
        sixthProvider = activityQueriesProvider
        seventhProvider = actionQueriesProvider
    }

    /**
     * PassManager bindings, not stored in parameter order: settings go to the second slot and the
     * application to the third.
     */
    constructor(
        applicationProvider: InstanceFactory<*>,
        userStoreProvider: Provider<*>,
        accountFacadeProvider: Provider<*>,
        analyticsProvider: Provider<*>,
        httpClientProvider: Provider<*>,
        settingsProvider: Provider<*>,
        module: ProviderModule,
        timeFormatterProvider: CachedProvider
    ) {
        variant = 2
        firstProvider = userStoreProvider
        thirdProvider = applicationProvider
        fourthProvider = accountFacadeProvider
        fifthProvider = timeFormatterProvider
        sixthProvider = analyticsProvider
        seventhProvider = httpClientProvider
        secondProvider = settingsProvider
    }

    /**
     * Importer bindings take variant 1 and are stored in parameter order after module.
     */
    constructor(
        module: ProviderModule,
        applicationProvider: InstanceFactory<*>,
        fileImporterFactoryProvider: InstanceFactory<*>,
        activityQueriesProvider: CachedProvider,
        activityStoreProvider: Provider<*>,
        syncManagerProvider: Provider<*>,
        analyticsProvider: Provider<*>,
        activityTypeManagerProvider: Provider<*>
    ) {
        variant = 1
        firstProvider = applicationProvider
        secondProvider = fileImporterFactoryProvider
        thirdProvider = activityQueriesProvider
        fourthProvider = activityStoreProvider
        fifthProvider = syncManagerProvider
        sixthProvider = analyticsProvider
        seventhProvider = activityTypeManagerProvider
    }

    /**
     * Each slot is cast to the type its constructor put there, so a variant paired with other
     * providers fails with ClassCastException.
     */
    override fun get(): Any {
        when (variant) {
            0 -> {
                val application = firstProvider.get() as Application
                // The processor factory is taken from the InstanceFactory's instance rather than
                // through get(), so this slot must be an InstanceFactory.
                val activityProcessorFactory =
                    (secondProvider as InstanceFactory<*>).instance as ActivityProcessorFactory
                val adapterFactory = thirdProvider.get() as ProcessorToActivityAdapterFactory
                val activityStore = fourthProvider.get() as ActivityStore
                val resortStore = fifthProvider.get() as ResortStore
                val activityQueries = sixthProvider.get() as ActivityQueries
                val actionQueries = seventhProvider.get() as ActionQueries
                return ActivityReprocessor(
                    application, activityProcessorFactory, adapterFactory,
                    activityStore, resortStore, activityQueries, actionQueries
                )
            }
            1 -> {
                val application = firstProvider.get() as Application
                val fileImporterFactory = (secondProvider as InstanceFactory<*>).instance as FileImporterFactory
                val activityQueries = thirdProvider.get() as ActivityQueries
                val activityStore = fourthProvider.get() as ActivityStore
                val syncManager = fifthProvider.get() as SyncManager
                val analyticsManager = sixthProvider.get() as AnalyticsTracker
                val activityTypeManager = seventhProvider.get() as ActivityTypeManager
                return ActivityImporter(
                    application, fileImporterFactory, activityQueries,
                    activityStore, syncManager, analyticsManager, activityTypeManager
                )
            }
            else -> {
                val userStore = firstProvider.get() as UserStore
                // The application serves only as a Context, and PassManager receives its
                // resources.
                val context: Context = thirdProvider.get() as Application
                val accountFacade = fourthProvider.get() as AccountFacade
                val timeFormatter = fifthProvider.get() as TimeFormatter
                val analyticsManager = sixthProvider.get() as AnalyticsTracker
                val httpClient = seventhProvider.get() as TokenizedHttpClient
                val settings = secondProvider.get() as SlopesSettings
                val resources = context.resources
                return PassManager(
                    userStore, resources, accountFacade, timeFormatter,
                    analyticsManager, httpClient, settings
                )
            }
        }
    }
}
