/*
 * Wires the app's shared services into a Dagger graph. Each provider method builds one service
 * from dependencies that are already bound, and several return a Real* class behind an interface
 * type. Dagger works out the build order from parameters, not from where methods sit in this
 * class. For example, UiCoordinator is built after AccessController, RecordingManager,
 * BeaconPlugin and SupportHelper, while PassActivator, PluginDelegate and OfflineMapsManager need
 * it built first. Methods marked @Singleton run once per component and their result is shared;
 * unmarked methods run again for every injection.
 */
package com.zalmetix.slopes.di

import android.app.Application

import com.zalmetix.slopes.DeepLinkCoordinator
import com.zalmetix.slopes.FeatureFlags
import com.zalmetix.slopes.InAppReviewManager
import com.zalmetix.slopes.LogManager
import com.zalmetix.slopes.MigrationManager
import com.zalmetix.slopes.RealUiCoordinator
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.UiCoordinator
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.access.PassActivator
import com.zalmetix.slopes.access.RealPassActivator
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.api.IkonService
import com.zalmetix.slopes.api.MerchService
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.billing.BillingManager
import com.zalmetix.slopes.billing.PurchaseAssistant
import com.zalmetix.slopes.config.RealRemoteConfigManager
import com.zalmetix.slopes.config.RemoteConfigManager
import com.zalmetix.slopes.data.AccountFacade
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.ActivityStore
import com.zalmetix.slopes.data.BeaconFacade
import com.zalmetix.slopes.data.EventFacade
import com.zalmetix.slopes.data.EventStore
import com.zalmetix.slopes.data.FriendFacade
import com.zalmetix.slopes.data.FriendStore
import com.zalmetix.slopes.data.MapboxTileStore
import com.zalmetix.slopes.data.OfflineMapFacade
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.SeasonStore
import com.zalmetix.slopes.data.TripFacade
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.OfflineMapQueries
import com.zalmetix.slopes.db.SeasonQueries
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.events.EventManager
import com.zalmetix.slopes.events.RealEventManager
import com.zalmetix.slopes.exporting.FileExporterFactory
import com.zalmetix.slopes.health.AgeManager
import com.zalmetix.slopes.health.HealthConnectManager
import com.zalmetix.slopes.health.HealthConnectPermissionsCoordinator
import com.zalmetix.slopes.highlights.HighlightsManager
import com.zalmetix.slopes.importing.BulkImporter
import com.zalmetix.slopes.importing.FileImporter
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.location.AltitudeOffsetManager
import com.zalmetix.slopes.location.NearbyResortManager
import com.zalmetix.slopes.location.NearbyResortResolver
import com.zalmetix.slopes.location.RealNearbyResortManager
import com.zalmetix.slopes.location.RealNearbyResortResolver
import com.zalmetix.slopes.merch.MerchManager
import com.zalmetix.slopes.merch.RealMerchManager
import com.zalmetix.slopes.messaging.WhatsNewManager
import com.zalmetix.slopes.navigation.NavigationHelper
import com.zalmetix.slopes.navigation.RealNavigationHelper
import com.zalmetix.slopes.offline.OfflineMapsManager
import com.zalmetix.slopes.offline.PaperMapsStore
import com.zalmetix.slopes.offline.RealOfflineMapsManager
import com.zalmetix.slopes.offline.RealPaperMapsStore
import com.zalmetix.slopes.photos.PhotoCacheManager
import com.zalmetix.slopes.photos.RealPhotoCacheManager
import com.zalmetix.slopes.recording.ActivityTypeManager
import com.zalmetix.slopes.recording.RealActivityTypeManager
import com.zalmetix.slopes.recording.RecordingManager
import com.zalmetix.slopes.recording.plugin.BeaconPlugin
import com.zalmetix.slopes.recording.plugin.PluginDelegate
import com.zalmetix.slopes.recording.plugin.RealBeaconPlugin
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter
import com.zalmetix.slopes.share.ShareDirector
import com.zalmetix.slopes.support.PersonaManager
import com.zalmetix.slopes.support.RealPersonaManager
import com.zalmetix.slopes.support.SupportHelper
import com.zalmetix.slopes.sync.Downloader
import com.zalmetix.slopes.sync.SyncManager
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.util.ColorResources
import com.zalmetix.slopes.util.ConnectivityObserver
import com.zalmetix.slopes.util.ConnectivityObserverDoer
import com.zalmetix.slopes.util.DrawableResources
import com.zalmetix.slopes.util.SlopesTimeFormatter
import com.zalmetix.slopes.util.StringResources
import com.zalmetix.slopes.vo.ErrorResponse
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.squareup.moshi.Moshi

import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Converter

/**
 * Including AppModuleBinds brings its bindings into any component that installs this module, so
 * each type may be bound in only one of the two, or Dagger reports a duplicate binding at compile
 * time.
 */
@Module(
    includes = [AppModuleBinds::class]
)
/**
 * None of the methods reads instance state; each result comes only from its parameters.
 */
class AppModule {
    /**
     * AccessController is a single shared instance: UiCoordinator, MerchManager, MigrationManager,
     * PassActivator, PersonaManager and OfflineMapsManager all receive this same object.
     */
    @Provides
    @Singleton
    fun provideAccessController(
        userStore: UserStore,
        application: Application,
        accountFacade: AccountFacade,
        slopesTimeFormatter: SlopesTimeFormatter,
        analyticsManager: AnalyticsManager,
        @Named("tokenized") tokenizedOkHttpClient: OkHttpClient
    ): AccessController {
        // The constructor gets the Application's Resources rather than the Application itself. The
        // @Named("tokenized") qualifier above picks that particular OkHttpClient binding; without
        // it Dagger would look for an unqualified OkHttpClient instead.
        return AccessController(
            userStore,
            application.resources,
            accountFacade,
            slopesTimeFormatter,
            analyticsManager,
            tokenizedOkHttpClient
        )
    }

    /**
     * This is a singleton, so RecordingManager, BeaconPlugin, HealthConnectManager and
     * PhotoCacheManager all share one tracker instance instead of each getting its own.
     */
    @Provides
    @Singleton
    fun provideLifecycleTracker(): LifecycleTracker {
        return LifecycleTracker()
    }

    /**
     * This is a singleton over AnalyticsManager, and UiCoordinator is the consumer of it in this
     * module.
     */
    @Provides
    @Singleton
    fun provideShareDirector(
        analyticsManager: AnalyticsManager
    ): ShareDirector {
        return ShareDirector(analyticsManager)
    }

    /**
     * This binding is unscoped, so every injection point gets a new StringResources around
     * application.resources. ColorResources below follows the same pattern.
     */
    @Provides
    fun provideStringResources(application: Application): StringResources {
        return StringResources(application.resources)
    }

    /**
     * This is built from the Resources object, like StringResources, and a new instance is created
     * per injection.
     */
    @Provides
    fun provideColorResources(application: Application): ColorResources {
        return ColorResources(application.resources)
    }

    /**
     * Unlike the two providers above, this one receives the whole Application rather than only its
     * Resources.
     */
    @Provides
    fun provideDrawableResources(application: Application): DrawableResources {
        return DrawableResources(application)
    }

    /**
     * This binding is unscoped. Singletons such as AccessController keep the one formatter they
     * were handed when they were created.
     */
    @Provides
    fun provideSlopesTimeFormatter(application: Application): SlopesTimeFormatter {
        return SlopesTimeFormatter(application)
    }

    /**
     * This is a singleton, so every PurchaseAssistant wraps the same BillingManager. It also
     * shares the singleton ConnectivityObserver.
     */
    @Provides
    @Singleton
    fun provideBillingManager(
        application: Application,
        connectivityObserver: ConnectivityObserver
    ): BillingManager {
        return BillingManager(application, connectivityObserver)
    }

    /**
     * This binding is unscoped: each injection point gets its own PurchaseAssistant. All of them
     * share the singleton BillingManager and ConnectivityObserver.
     */
    @Provides
    fun providePurchaseAssistant(
        billingManager: BillingManager,
        analyticsManager: AnalyticsManager,
        connectivityObserver: ConnectivityObserver,
        stringResources: StringResources
    ): PurchaseAssistant {
        return PurchaseAssistant(
            billingManager,
            analyticsManager,
            connectivityObserver,
            stringResources
        )
    }

    /**
     * This binding is unscoped, so every request creates a new RecordingManager. The singleton
     * UiCoordinator keeps the instance it received when it was built, which is a different object
     * from one injected anywhere else.
     */
    @Provides
    fun providesRecordingManager(
        lifecycleTracker: LifecycleTracker,
        activityQueries: ActivityQueries,
        processorToActivityAdapterFactory: ProcessorToActivityAdapter.Factory,
        activityStore: ActivityStore,
        syncManager: SyncManager,
        analyticsManager: AnalyticsManager
    ): RecordingManager {
        // Arguments follow the parameter order. What is handed over is the
        // ProcessorToActivityAdapter.Factory, not an adapter that has already been built.
        return RecordingManager(
            lifecycleTracker,
            activityQueries,
            processorToActivityAdapterFactory,
            activityStore,
            syncManager,
            analyticsManager,
        )
    }

    /**
     * This is the hub of the graph, taking fifteen dependencies. One of them is SupportHelper,
     * which itself needs UiCoordinator; the cycle only resolves because provideSupportHelper takes
     * Lazy<UiCoordinator> rather than UiCoordinator directly.
     */
    @Provides
    @Singleton
    fun provideUiCoordinator(
        userStore: UserStore,
        accountFacade: AccountFacade,
        accessController: AccessController,
        recordingManager: RecordingManager,
        analyticsManager: AnalyticsManager,
        slopesSettings: SlopesSettings,
        whatsNewManager: WhatsNewManager,
        beaconPlugin: BeaconPlugin,
        supportHelper: SupportHelper,
        eventManager: EventManager,
        tripFacade: TripFacade,
        shareDirector: ShareDirector,
        highlightsManager: HighlightsManager,
        ikonService: IkonService,
        errorConverter: Converter<ResponseBody, ErrorResponse>
    ): UiCoordinator {
        // The UiCoordinator type is backed by RealUiCoordinator. Arguments are positional, so any
        // new dependency must be placed in this list in the constructor's order, not merely
        // appended to the parameters.
        return RealUiCoordinator(
            userStore,
            accountFacade,
            accessController,
            recordingManager,
            analyticsManager,
            slopesSettings,
            whatsNewManager,
            beaconPlugin,
            supportHelper,
            eventManager,
            tripFacade,
            shareDirector,
            highlightsManager,
            ikonService,
            errorConverter,
        )
    }

    /**
     * This binding is unscoped, but it is built from the singleton UiCoordinator and BulkImporter.
     * Every DeepLinkCoordinator therefore works through the same coordinator and importer.
     */
    @Provides
    fun provideDeepLinkCoordinator(
        uiCoordinator: UiCoordinator,
        bulkImporter: BulkImporter,
        analyticsManager: AnalyticsManager,
        slopesSettings: SlopesSettings
    ): DeepLinkCoordinator {
        return DeepLinkCoordinator(
            uiCoordinator,
            bulkImporter,
            analyticsManager,
            slopesSettings
        )
    }

    /**
     * This is a singleton importer. It shares ActivityQueries, ActivityStore and SyncManager with
     * RecordingManager, and it receives a FileImporter.Factory rather than a ready FileImporter.
     */
    @Provides
    @Singleton
    fun provideBulkImporter(
        application: Application,
        fileImporterFactory: FileImporter.Factory,
        activityQueries: ActivityQueries,
        activityStore: ActivityStore,
        syncManager: SyncManager,
        analyticsManager: AnalyticsManager,
        activityTypeManager: ActivityTypeManager
    ): BulkImporter {
        return BulkImporter(
            application,
            fileImporterFactory,
            activityQueries,
            activityStore,
            syncManager,
            analyticsManager,
            activityTypeManager
        )
    }

    /**
     * The parameter is Lazy<UiCoordinator> because UiCoordinator depends on SupportHelper. A plain
     * UiCoordinator parameter would close a dependency cycle, which Dagger rejects at compile
     * time. The Lazy resolves to the singleton coordinator on its first get().
     */
    @Provides
    @Singleton
    fun provideSupportHelper(
        application: Application,
        userStore: UserStore,
        personaManager: PersonaManager,
        slopesSettings: SlopesSettings,
        uiCoordinator: Lazy<UiCoordinator>
    ): SupportHelper {
        // The Lazy itself is passed on, so the coordinator is only fetched when SupportHelper
        // first calls get(). Calling get() while UiCoordinator is still being built would recurse
        // into that same construction.
        return SupportHelper(
            application,
            userStore,
            personaManager,
            slopesSettings,
            uiCoordinator
        )
    }

    /**
     * This is a singleton that most providers here depend on. It in turn depends on SyncManager,
     * Moshi, SlopesSettings and the activity and action queries, so none of those can take
     * AnalyticsManager directly without forming a cycle.
     */
    @Provides
    @Singleton
    fun provideAnalyticsManager(
        application: Application,
        syncManager: SyncManager,
        userStore: UserStore,
        moshi: Moshi,
        slopesSettings: SlopesSettings,
        activityQueries: ActivityQueries,
        actionQueries: ActionQueries,
        accountFacade: AccountFacade
    ): AnalyticsManager {
        // The argument order differs from the parameter list: moshi goes before userStore here.
        // The constructor is positional, so any reordering must follow the constructor, not the
        // parameters.
        return AnalyticsManager(
            application,
            syncManager,
            moshi,
            userStore,
            slopesSettings,
            activityQueries,
            actionQueries,
            accountFacade
        )
    }

    /**
     * This is a singleton that reads seasons and activities through the query objects and reports
     * through the shared AnalyticsManager.
     */
    @Provides
    @Singleton
    fun provideInAppReviewManager(
        application: Application,
        seasonQueries: SeasonQueries,
        activityQueries: ActivityQueries,
        analyticsManager: AnalyticsManager
    ): InAppReviewManager {
        return InAppReviewManager(
            application,
            seasonQueries,
            activityQueries,
            analyticsManager
        )
    }

    /**
     * This is a singleton with no arguments, and UiCoordinator receives this one instance.
     */
    @Provides
    @Singleton
    fun provideWhatsNewManager(): WhatsNewManager {
        return WhatsNewManager()
    }

    /**
     * This provider depends on eleven bindings, including OfflineMapsManager, which needs
     * UiCoordinator. Resolving MigrationManager therefore builds the whole UiCoordinator graph
     * first.
     */
    @Provides
    @Singleton
    fun provideMigrationManager(
        application: Application,
        slopesSettings: SlopesSettings,
        database: SlopesDatabase,
        syncManager: SyncManager,
        activityTypeManager: ActivityTypeManager,
        resortStore: ResortStore,
        activityStore: ActivityStore,
        moshi: Moshi,
        accessController: AccessController,
        offlineMapsManager: OfflineMapsManager,
        paperMapsStore: PaperMapsStore
    ): MigrationManager {
        // Arguments match the parameter order. The whole SlopesDatabase is passed, not individual
        // query objects.
        return MigrationManager(
            application,
            slopesSettings,
            database,
            syncManager,
            activityTypeManager,
            resortStore,
            activityStore,
            moshi,
            accessController,
            offlineMapsManager,
            paperMapsStore
        )
    }

    /**
     * This is a singleton exposed as the BeaconPlugin interface and shared by UiCoordinator and
     * PluginDelegate. Its NearbyResortManager dependency means the location services are built
     * whenever UiCoordinator is.
     */
    @Provides
    @Singleton
    fun provideBeaconPlugin(
        application: Application,
        slopesSettings: SlopesSettings,
        userStore: UserStore,
        friendStore: FriendStore,
        lifecycleTracker: LifecycleTracker,
        moshi: Moshi,
        beaconFacade: BeaconFacade,
        connectivityObserver: ConnectivityObserver,
        nearbyResortManager: NearbyResortManager,
        friendFacade: FriendFacade,
        tripFacade: TripFacade,
        languageManager: PreferredLanguageManager,
    ): BeaconPlugin {
        // RealBeaconPlugin receives its twelve arguments in the same order as the parameters
        // above.
        return RealBeaconPlugin(
            application,
            slopesSettings,
            userStore,
            friendStore,
            lifecycleTracker,
            moshi,
            beaconFacade,
            connectivityObserver,
            nearbyResortManager,
            friendFacade,
            tripFacade,
            languageManager,
        )
    }

    /**
     * PassActivator needs UiCoordinator, and BeaconPlugin is shared with it. Building
     * PluginDelegate therefore also builds UiCoordinator and everything that depends on it.
     */
    @Provides
    @Singleton
    fun providePluginDelegate(
        beaconPlugin: BeaconPlugin,
        nearbyResortManager: NearbyResortManager,
        passActivator: PassActivator
    ): PluginDelegate {
        return PluginDelegate(
            beaconPlugin,
            nearbyResortManager,
            passActivator
        )
    }

    /**
     * ConnectivityObserverDoer is the implementation behind ConnectivityObserver. As a singleton
     * it is shared by BillingManager, PurchaseAssistant and BeaconPlugin.
     */
    @Provides
    @Singleton
    fun provideConnectivityObserver(application: Application): ConnectivityObserver {
        return ConnectivityObserverDoer(application)
    }

    /**
     * This binding is unscoped, so every injection gets a new factory over the activity, action
     * and lift queries.
     */
    @Provides
    fun provideFileExporterFactory(
        activityQueries: ActivityQueries,
        actionQueries: ActionQueries,
        liftQueries: LiftQueries
    ): FileExporterFactory {
        return FileExporterFactory(activityQueries, actionQueries, liftQueries)
    }

    /**
     * This is a singleton, so every HealthConnectPermissionsCoordinator built below wraps this
     * same manager.
     */
    @Provides
    @Singleton
    fun provideHealthConnectManager(
        application: Application,
        activityFacade: ActivityFacade,
        slopesSettings: SlopesSettings,
        userStore: UserStore,
        lifecycleTracker: LifecycleTracker
    ): HealthConnectManager {
        return HealthConnectManager(
            application,
            activityFacade,
            slopesSettings,
            userStore,
            lifecycleTracker
        )
    }

    /**
     * This binding is unscoped: a new coordinator is created per injection point, all of them
     * around the shared HealthConnectManager.
     */
    @Provides
    fun provideHealthConnectPermissionsCoordinator(
        healthConnectManager: HealthConnectManager
    ): HealthConnectPermissionsCoordinator {
        return HealthConnectPermissionsCoordinator(healthConnectManager)
    }

    /**
     * This binding is unscoped, so a new AgeManager is created per injection from SeasonStore and
     * SlopesSettings.
     */
    @Provides
    fun provideAgeManager(
        seasonStore: SeasonStore,
        slopesSettings: SlopesSettings
    ): AgeManager {
        return AgeManager(seasonStore, slopesSettings)
    }

    /**
     * This provider receives the same Converter<ResponseBody, ErrorResponse> binding that
     * UiCoordinator gets.
     */
    @Provides
    @Singleton
    fun provideMerchManager(
        syncManager: SyncManager,
        activityFacade: ActivityFacade,
        userStore: UserStore,
        seasonStore: SeasonStore,
        slopesSettings: SlopesSettings,
        stringResources: StringResources,
        accessController: AccessController,
        merchService: MerchService,
        errorConverter: Converter<ResponseBody, ErrorResponse>,
        tripFacade: TripFacade
    ): MerchManager {
        // Here userStore is passed before activityFacade, the reverse of the parameter list. The
        // RealMerchManager constructor is positional, so its order must be kept.
        return RealMerchManager(
            syncManager,
            userStore,
            activityFacade,
            seasonStore,
            slopesSettings,
            stringResources,
            accessController,
            merchService,
            errorConverter,
            tripFacade,
        )
    }

    /**
     * The EventManager type is backed by RealEventManager. As a singleton, UiCoordinator and any
     * other consumer see one instance.
     */
    @Provides
    @Singleton
    fun provideEventManager(
        eventStore: EventStore,
        eventFacade: EventFacade,
        userStore: UserStore,
        syncManager: SyncManager
    ): EventManager {
        return RealEventManager(
            eventStore,
            eventFacade,
            userStore,
            syncManager,
        )
    }

    /**
     * This is a singleton built from the Application alone, and it is consumed by
     * NearbyResortManager.
     */
    @Provides
    @Singleton
    fun provideAltitudeOffsetManager(
        application: Application
    ): AltitudeOffsetManager {
        return AltitudeOffsetManager(application)
    }

    /**
     * PhotoCacheManager is backed by RealPhotoCacheManager, and the instance is shared with the
     * singleton LifecycleTracker and ActivityFacade.
     */
    @Provides
    @Singleton
    fun providePhotoCacheManager(
        application: Application,
        activityFacade: ActivityFacade,
        lifecycleTracker: LifecycleTracker
    ): PhotoCacheManager {
        return RealPhotoCacheManager(
            application,
            activityFacade,
            lifecycleTracker
        )
    }

    /**
     * ActivityTypeManager is backed by RealActivityTypeManager. As a singleton it is shared by
     * BulkImporter and MigrationManager.
     */
    @Provides
    @Singleton
    fun provideActivityTypeManager(
        application: Application,
        moshi: Moshi
    ): ActivityTypeManager {
        return RealActivityTypeManager(
            application,
            moshi
        )
    }

    /**
     * This binding is unscoped, but the singleton NearbyResortManager keeps the one resolver it
     * received when it was built.
     */
    @Provides
    fun provideNearbyResortResolver(
        resortService: ResortService,
        resortStore: ResortStore,
        languageManager: PreferredLanguageManager,
    ): NearbyResortResolver {
        return RealNearbyResortResolver(
            resortService,
            resortStore,
            languageManager,
        )
    }

    @Provides
    @Singleton
    fun provideNearbyResortManager(
        application: Application,
        altitudeOffsetManager: AltitudeOffsetManager,
        nearbyResortResolver: NearbyResortResolver,
        slopesSettings: SlopesSettings,
        languageManager: PreferredLanguageManager,
    ): NearbyResortManager {
        // The constructor order is application, resolver, settings, altitudeOffsetManager,
        // languageManager, which differs from the parameter list. Match the constructor when
        // editing.
        return RealNearbyResortManager(
            application,
            nearbyResortResolver,
            slopesSettings,
            altitudeOffsetManager,
            languageManager,
        )
    }

    /**
     * Places.createClient needs the Places SDK to be initialised beforehand, so this singleton
     * must not be resolved before that setup has run.
     */
    @Provides
    @Singleton
    fun providePlacesClient(
        application: Application
    ): PlacesClient {
        return Places.createClient(application)
    }

    /**
     * This is unscoped: each injection creates a new RealNavigationHelper over ResortStore and
     * binds it to the NavigationHelper type.
     */
    @Provides
    fun provideNavigationManager(
        resortStore: ResortStore
    ): NavigationHelper {
        return RealNavigationHelper(resortStore)
    }

    /**
     * This is a singleton provider written with an expression body, and it is built from the
     * Application only.
     */
    @Provides
    @Singleton
    fun provideFeatureFlags(
        application: Application,
    ): FeatureFlags = FeatureFlags(application)

    /**
     * This is a singleton that depends on UiCoordinator directly, so the coordinator must be built
     * first. PluginDelegate depends on it in turn.
     */
    @Provides
    @Singleton
    fun providePassActivator(
        userStore: UserStore,
        accessController: AccessController,
        moshi: Moshi,
        uiCoordinator: UiCoordinator,
        activityFacade: ActivityFacade
    ): PassActivator {
        return RealPassActivator(
            userStore,
            accessController,
            moshi,
            uiCoordinator,
            activityFacade
        )
    }

    /**
     * PersonaManager is backed by RealPersonaManager, and SupportHelper receives this one
     * instance.
     */
    @Provides
    @Singleton
    fun providePersonaManager(
        activityFacade: ActivityFacade,
        userStore: UserStore,
        accessController: AccessController,
        slopesSettings: SlopesSettings
    ): PersonaManager {
        return RealPersonaManager(
            activityFacade,
            userStore,
            accessController,
            slopesSettings
        )
    }

    /**
     * This is a singleton, so MigrationManager and OfflineMapsManager work with the same paper
     * maps store.
     */
    @Provides
    @Singleton
    fun providePaperMapsStore(
        application: Application,
        moshi: Moshi,
        downloader: Downloader
    ): PaperMapsStore {
        return RealPaperMapsStore(
            application,
            moshi,
            downloader
        )
    }

    /**
     * This provider takes UiCoordinator directly, not as a Lazy, so the coordinator and its
     * dependencies are built before OfflineMapsManager.
     */
    @Provides
    @Singleton
    fun provideOfflineMapsManager(
        application: Application,
        accessController: AccessController,
        offlineMapQueries: OfflineMapQueries,
        resortStore: ResortStore,
        mapboxTileStore: MapboxTileStore,
        offlineMapFacade: OfflineMapFacade,
        slopesSettings: SlopesSettings,
        paperMapsStore: PaperMapsStore,
        uiCoordinator: UiCoordinator,
        languageManager: PreferredLanguageManager,
    ): OfflineMapsManager {
        // The constructor order differs from the parameters here: offlineMapFacade comes before
        // offlineMapQueries, and paperMapsStore before slopesSettings.
        return RealOfflineMapsManager(
            application,
            accessController,
            offlineMapFacade,
            offlineMapQueries,
            resortStore,
            mapboxTileStore,
            paperMapsStore,
            slopesSettings,
            uiCoordinator,
            languageManager,
        )
    }

    /**
     * This is a singleton built from resources, activity queries and seasons, and UiCoordinator is
     * its consumer here.
     */
    @Provides
    @Singleton
    fun provideHighlightsManager(
        application: Application,
        stringResources: StringResources,
        activityQueries: ActivityQueries,
        seasonStore: SeasonStore
    ): HighlightsManager {
        return HighlightsManager(
            application,
            stringResources,
            activityQueries,
            seasonStore
        )
    }

    /**
     * This is a singleton, so BeaconPlugin, NearbyResortResolver, NearbyResortManager and
     * OfflineMapsManager all share one instance.
     */
    @Provides
    @Singleton
    fun providePreferredLanguageManager(
        application: Application,
    ): PreferredLanguageManager {
        return PreferredLanguageManager(application)
    }

    /**
     * This provider takes no dependencies and binds RemoteConfigManager to a single
     * RealRemoteConfigManager.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigManager(): RemoteConfigManager {
        return RealRemoteConfigManager()
    }

    /**
     * This is a singleton built from the Application and SlopesSettings.
     */
    @Provides
    @Singleton
    fun provideLogManager(
        application: Application,
        slopesSettings: SlopesSettings
    ): LogManager {
        return LogManager(application, slopesSettings)
    }
}
