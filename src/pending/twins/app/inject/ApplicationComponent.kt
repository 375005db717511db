/*
 * Builds the application's object graph by hand and hands finished objects to the application at
 * startup. The constructor creates one provider per dependency in dependency order, and each
 * provider receives the providers it needs as constructor arguments. Many of them hang off one
 * chain: the wrapped application instance feeds settingsStore, then database, then sessionStore
 * and accountSession, and many per-table providers are derived from accountSession. A cycle
 * between the session graph and its consumers is closed through an empty delegate that is filled
 * exactly once. injectMembers then fills the application's fields and installs a class-keyed map
 * of 30 worker factories, while the public methods build billing, health, map-host and formatter
 * objects from the same providers.
 */
package app.inject

import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.activity2.AccountFacade
import app.activity2.UserStore
import app.analytics.AnalyticsManager
import app.billing2.BillingHelper
import app.billing3.BillingManager
import app.billing3.ConsumeWorkerFactory
import app.codec.TaggedDelegate
import app.config.ConfigBuilder
import app.core.AccountState
import app.core.AppController
import app.core.AppSettings
import app.core.DataProvider
import app.core.StartupTask
import app.data.DataRepository
import app.factories.CompositeFactory
import app.health.HealthConnectManager
import app.jobs.JobFactory
import app.state.LifecycleTracker
import app.notifications.NotificationHelper
import app.recording.pipeline.PipelineFactory
import app.recording.pipeline.PipelineFactoryHolder
import app.recording.reprocess.ActivityProcessorFactory
import app.recording.reprocess.ClassifierFactory
import app.recording.reprocess.FilterFactory
import app.recording.segment.SegmentFactory
import app.recording.track.TrackFactory
import app.session.SessionManager
import app.slopes.map.MapHostState
import app.startup.StartupMonitor
import app.syncwork.ActivitySyncWorkerFactory
import app.syncwork.LocalActivitySyncWorkerFactory
import app.syncwork.TripSyncWorkerFactory
import app.tasks.PairWorkerFactory
import app.tracking.TrackingManager
import app.util.ConnectivityObserver
import app.util.DeviceInfo
import app.util.DeviceInfoProvider
import app.util.StringResources
import app.util.TimeFormatter
import app.work.BasicWorkerFactory
import app.work.PlainWorkerFactory
import app.work.QuadWorkerFactory
import app.work.TripleWorkerFactory
import app.workconfig.WorkConfiguration
import app.workers.WorkerFactoryAdapter
import com.google.common.collect.ImmutableMap
import di.LazyProvider
import di.Provider
import di.ProviderHolder
import di.Providers
import di.android.ChildFragmentInjector
import di.android.MembersInjector
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.analytics.ProcessEventsWorker
import com.zalmetix.slopes.analytics.ShareReceiver
import com.zalmetix.slopes.billing.ConsumeWorker
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity
import com.zalmetix.slopes.messaging.MessagingService
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.offline.TerrainDataRefreshWorker
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker
import com.zalmetix.slopes.recording.processor.ReclassifySnowCatWorker
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker
import com.zalmetix.slopes.sync.PurchaseSyncWorker
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity

/**
 * Receives three modules plus the application, and exposes most dependencies as public provider
 * fields. serviceModule is used inside init but is not stored as a field. Because every field is a
 * val assigned in init, Kotlin refuses to compile any read of a field before its assignment, so
 * the order of the init statements must follow the dependency order.
 */
class ApplicationComponent(
    appModule: AppModule,
    serviceModule: AppModule,
    toolsModule: AppModule,
    application: SlopesApplication
) : MembersInjector<SlopesApplication> {

    /**
     * Reference to this component, exposed as a value.
     */
    val self: ApplicationComponent = this
    val appModule: AppModule = appModule
    /**
     * Stored as the plain Application type; subscriptionManager and networkMonitor read its
     * Context and resources from this field.
     */
    val application: Application = application

    /**
     * Six injector-factory providers, each built with this component and a distinct integer from 0
     * to 5; they become the values of the map that activityInjector returns.
     */
    val mainActivityInjector: InjectorFactoryProvider
    val onboardingActivityInjector: InjectorFactoryProvider
    val healthPermissionsRationaleInjector: InjectorFactoryProvider
    val recordingServiceInjector: InjectorFactoryProvider
    val messagingServiceInjector: InjectorFactoryProvider
    val shareReceiverInjector: InjectorFactoryProvider

    val lifecycleTracker: Provider
    val applicationHolder: ProviderHolder
    val sharedConstants: Provider
    val appPreferences: Provider
    val settingsStore: Provider
    val database: Provider
    val userStore: Provider
    val sessionStore: Provider
    val accountSession: Provider
    /**
     * Two providers over accountSession: this one is singleton-wrapped with integer 18, and the
     * next one is a bare LazyProvider with integer 7.
     */
    val accountSessionService: Provider
    /**
     * This unwrapped provider is the one passed to most stores and to most sync worker creators
     * further down.
     */
    val accountSessionProvider: LazyProvider
    val appInfo: ModuleProvider
    val connectivityProvider: Provider
    val syncManager: Provider
    val friendStore: Provider
    val tripFacade: Provider
    val tripStore: Provider
    val friendFacade: Provider
    val activityFacade: Provider
    val activityQueries: Provider
    val activityRepository: Provider
    val accountFacade: ModuleProvider
    val geocoderHelper: Provider
    val settingsHolder: ModuleValueProvider
    val healthClientFactory: Provider
    val healthConnectRepo: ModuleProvider
    val sessionEvents: Provider
    val eventBus: ModuleProvider
    val notificationStore: Provider
    val notificationQueries: Provider
    val dispatcher: ModuleProvider
    val seasonStore: Provider
    val activityReprocessor: ModuleProvider
    val analyticsManager: Provider
    val activityManager: Provider
    val processorFactory: ModuleProvider
    val mapboxTileStore: Provider
    val offlineMapQueries: ModuleProvider
    val slopesDatabase: ModuleProvider
    val localRepository: Provider
    val segmentFactory: ProviderHolder
    /**
     * Unlike analyticsManager and mapHostState, which are also ProcessorProvider instances, this
     * one is not wrapped in Providers.singleton.
     */
    val processorProvider: ProcessorProvider
    val appConfig: Provider
    val userQueries: Provider
    val eventStore: Provider
    val eventManager: Provider
    val purchaseStore: Provider
    val connectivityObserver: Provider
    val networkClient: Provider
    val apiService: CompositeProvider
    val apiCoordinator: Provider
    val tripSource: Provider
    val tripRepository: Provider
    val friendQueries: ModuleProvider
    val tripDao: Provider
    val tripManager: Provider
    val syncService: Provider
    val friendManager: Provider
    /**
     * Created empty and filled later in init; it breaks the cycle around sessionSource.
     */
    val sessionDelegate: LazyProvider
    val sessionManager: Provider
    val analyticsReporter: Provider
    val locationService: Provider
    val photoStore: Provider
    val mapQueries: ModuleProvider
    val mapHostState: Provider
    val offlineMapsManager: Provider
    val offlineMapsDownloadWorkerFactory: ProviderHolder
    val offlineCheckForUpdatesWorkerFactory: ProviderHolder
    val processEventsWorkerFactory: ProviderHolder
    val consumeWorkerFactory: ProviderHolder
    val mappingSyncWorkerFactory: ProviderHolder
    val terrainDataRefreshWorkerFactory: ProviderHolder
    val activityFilterFactory: ProviderHolder
    val activityClassifierFactory: ProviderHolder
    /**
     * Held as a bare ActivityProcessorFactory rather than behind a Provider, and shared by the
     * refilter and snow-cat reclassify worker creators.
     */
    val activityProcessorFactory: ActivityProcessorFactory
    val refilterActivityWorkerFactory: ProviderHolder
    val hikeQueries: ModuleProvider
    val reclassifyHikesWorkerFactory: ProviderHolder
    val reclassifySnowCatWorkerFactory: ProviderHolder
    val activityDao: Provider
    val createActivityFromRemoteWorkerFactory: ProviderHolder
    val updateActivityFromRemoteWorkerFactory: ProviderHolder
    val deleteActivityFromRemoteWorkerFactory: ProviderHolder
    val createActivityFromLocalWorkerFactory: ProviderHolder
    val updateActivityFromLocalWorkerFactory: ProviderHolder
    val deleteActivityFromLocalWorkerFactory: ProviderHolder
    val purchaseSyncWorkerFactory: ProviderHolder
    val createTripFromRemoteWorkerFactory: ProviderHolder
    val updateTripFromRemoteWorkerFactory: ProviderHolder
    val deleteTripFromRemoteWorkerFactory: ProviderHolder
    val createTripFromLocalWorkerFactory: ProviderHolder
    val updateTripFromLocalWorkerFactory: ProviderHolder
    val deleteTripFromLocalWorkerFactory: ProviderHolder
    val notificationDao: Provider
    val createNotificationFromRemoteWorkerFactory: ProviderHolder
    val updateNotificationFromRemoteWorkerFactory: ProviderHolder
    val deleteNotificationFromRemoteWorkerFactory: ProviderHolder
    val updateNotificationFromLocalWorkerFactory: ProviderHolder
    val deleteNotificationFromLocalWorkerFactory: ProviderHolder
    val createEventFromRemoteWorkerFactory: ProviderHolder
    val updateEventFromRemoteWorkerFactory: ProviderHolder
    val deleteEventFromRemoteWorkerFactory: ProviderHolder
    val startupTask: Provider
    val deviceStore: Provider
    val appController: Provider
    val deviceInfo: Provider
    val accountState: Provider
    val trackingManager: Provider
    val notificationHelper: Provider
    val startupMonitor: Provider
    val billingManager: Provider
    val resortDao: Provider
    val recordingPipeline: Provider
    val reclassifier: Provider
    val healthConnectManager: Provider
    val notificationRepository: Provider
    /**
     * Kept unwrapped; it combines sessionDelegate, recordingPipeline, analyticsManager and
     * settingsStore.
     */
    val recordingCoordinator: CoordinatorProvider
    val userPreferences: Provider
    val mapHandler: Provider
    val resortQueries: Provider
    val exportStore: Provider
    val geocoderProvider: DataProvider
    val syncScheduler: CompositeProvider
    val tripExporter: Provider
    val tripImporter: Provider
    val sessionCache: Provider
    val purchaseManager: Provider
    val resortRepository: Provider
    val syncClient: LazyProvider
    val shareHelper: Provider
    val imageLoader: Provider
    val cacheStore: Provider
    val deepLinkHandler: LazyProvider
    val supportHelper: LazyProvider
    val remoteConfig: Provider
    val backgroundSync: Provider

    init {
        // Built before any other provider, because they need nothing except this component.
        mainActivityInjector = InjectorFactoryProvider(this, 0)
        onboardingActivityInjector = InjectorFactoryProvider(this, 1)
        healthPermissionsRationaleInjector = InjectorFactoryProvider(this, 2)
        recordingServiceInjector = InjectorFactoryProvider(this, 3)
        messagingServiceInjector = InjectorFactoryProvider(this, 4)
        shareReceiverInjector = InjectorFactoryProvider(this, 5)
        // Also injected directly into the application in injectMembers, and passed to
        // activityRepository, seasonStore, processorProvider and other providers.
        lifecycleTracker = Providers.singleton(ModuleValueProvider(appModule, 1))
        // Wraps the concrete application instance passed to the constructor; every provider below
        // that needs the application takes this holder.
        applicationHolder = ProviderHolder.of(application)
        sharedConstants = Providers.singleton(SharedInstanceProvider.INSTANCE)
        // Both appPreferences and settingsStore come from serviceModule. database is then built
        // from settingsStore, so it cannot move above this point.
        appPreferences = Providers.singleton(DataProvider(serviceModule, applicationHolder, sharedConstants, 16))
        settingsStore = Providers.singleton(ModuleProvider(serviceModule, applicationHolder, 15))
        database = Providers.singleton(LazyProvider(settingsStore, 12))
        userStore = Providers.singleton(DataProvider(applicationHolder, sharedConstants, 6))
        // Combines database, userStore and the application. accountSession is built from it on the
        // next line, and many DAO-like providers below (activityQueries, eventDao, tripDao,
        // activityDao, notificationDao, resortDao and others) are derived from accountSession with
        // different integers.
        sessionStore = Providers.singleton(CompositeProvider(database, userStore, applicationHolder))
        accountSession = Providers.singleton(DataProvider(sessionStore, sharedConstants, 5))
        accountSessionService = Providers.singleton(LazyProvider(accountSession, 18))
        accountSessionProvider = LazyProvider(accountSession, 7)
        appInfo = ModuleProvider(serviceModule, applicationHolder, 6)
        connectivityProvider = Providers.singleton(ModuleProvider(serviceModule, appPreferences, 9))
        // Local because nothing except syncManager takes it.
        val apiConfig = Providers.singleton(ModuleProvider(serviceModule, sharedConstants, 16))
        // syncManager takes seven providers. It then feeds tripStore, activityRepository,
        // apiService, offlineMapsManager and several worker creators, so it has to be assigned
        // before all of them.
        syncManager = Providers.singleton(
            ClientProvider(serviceModule, appPreferences, accountSessionService, accountSessionProvider, appInfo, connectivityProvider, apiConfig)
        )
        friendStore = Providers.singleton(DataProvider(serviceModule, applicationHolder, database, 13))
        tripFacade = Providers.singleton(CompositeProvider(appModule, applicationHolder, sharedConstants, friendStore, 4))
        tripStore = Providers.singleton(CompositeProvider(serviceModule, applicationHolder, syncManager, database, 8))
        // friendDao exists only to feed friendFacade, which in turn feeds activityFacade and
        // activityRepository.
        val friendDao = Providers.singleton(DataProvider(database, applicationHolder, 1))
        friendFacade = Providers.singleton(DataProvider(friendDao, sharedConstants, 2))
        activityFacade = Providers.singleton(LazyProvider(friendFacade, 4))
        activityQueries = Providers.singleton(LazyProvider(accountSession, 1))
        // Built from eight providers. In injectMembers its result is cast to AccountFacade, and it
        // is also the only input of purchaseSyncCreator.
        activityRepository = Providers.singleton(
            ManagerProvider(friendFacade, activityFacade, activityQueries, userStore, syncManager, lifecycleTracker, applicationHolder, database)
        )
        accountFacade = ModuleProvider(appModule, applicationHolder, 0)
        geocoderHelper = Providers.singleton(ModuleProvider(serviceModule, appPreferences, 14))
        // Not singleton-wrapped. It is passed to healthClientFactory and pipelineFactory.
        settingsHolder = ModuleValueProvider(serviceModule, 4)
        healthClientFactory = Providers.singleton(
            FacadeProvider(serviceModule, applicationHolder, appPreferences, geocoderHelper, settingsHolder, 6)
        )
        healthConnectRepo = ModuleProvider(serviceModule, appPreferences, 17)
        sessionEvents = Providers.singleton(StoreProvider(serviceModule, healthConnectRepo, 2))
        eventBus = ModuleProvider(serviceModule, appPreferences, 10)
        notificationStore = Providers.singleton(StoreProvider(serviceModule, eventBus, 0))
        // Local source feeding notificationQueries alone.
        val notificationSource = ModuleProvider(serviceModule, appPreferences, 4)
        notificationQueries = Providers.singleton(RepositoryProvider(serviceModule, notificationSource, sharedConstants))
        dispatcher = ModuleProvider(serviceModule, appPreferences, 3)
        // seasonStore has one of the widest fan-ins here, with eleven providers plus an integer.
        // Many later providers and worker creators depend on it, and injectMembers casts its
        // result to DataRepository.
        seasonStore = Providers.singleton(
            ServiceProvider(
                serviceModule, applicationHolder, lifecycleTracker, userStore, activityQueries, healthClientFactory,
                sessionEvents, notificationStore, notificationQueries, accountSessionProvider, dispatcher, 1
            )
        )
        activityReprocessor = ModuleProvider(serviceModule, appPreferences, 2)
        // analyticsManager must exist before activityManager, processorProvider,
        // analyticsReporter, eventQueue consumers and recordingPipeline, all of which take it.
        analyticsManager = Providers.singleton(
            ProcessorProvider(
                appModule, applicationHolder, seasonStore, userStore, sharedConstants, settingsStore,
                dispatcher, activityReprocessor, activityRepository
            )
        )
        // ActivityProcessorFactory appears three times with different arguments: singleton-wrapped
        // here, bare at activityProcessorFactory, and singleton-wrapped again as
        // recordingPipeline.
        activityManager = Providers.singleton(
            ActivityProcessorFactory(
                applicationHolder, userStore, activityRepository, analyticsManager, sessionStore, settingsStore,
                appModule, accountFacade
            )
        )
        processorFactory = ModuleProvider(serviceModule, appPreferences, 11)
        mapboxTileStore = Providers.singleton(StoreProvider(serviceModule, processorFactory, 1))
        offlineMapQueries = ModuleProvider(serviceModule, appPreferences, 12)
        slopesDatabase = ModuleProvider(appModule, applicationHolder, 1)
        localRepository = Providers.singleton(RepositoryProvider(appModule, applicationHolder, 1))
        // The track factory is wrapped by SegmentFactory. The resulting segmentFactory holder is
        // shared by processorProvider, activityProcessorFactory and pipelineFactory.
        val trackFactory = TrackFactory(dispatcher, activityReprocessor, offlineMapQueries, geocoderHelper, slopesDatabase, localRepository)
        segmentFactory = ProviderHolder.of(SegmentFactory(trackFactory))
        processorProvider = ProcessorProvider(
            segmentFactory, lifecycleTracker, healthClientFactory, seasonStore, analyticsManager, settingsStore,
            appModule, dispatcher
        )
        appConfig = Providers.singleton(ModuleValueProvider(appModule, 3))
        userQueries = Providers.singleton(DataProvider(serviceModule, appPreferences, userStore, 15))
        // eventDao and, a few lines down, purchaseDao are local intermediates. Each is derived
        // from accountSession and feeds exactly one store.
        val eventDao = Providers.singleton(LazyProvider(accountSession, 8))
        eventStore = Providers.singleton(DataProvider(serviceModule, eventDao, accountSessionProvider, 14))
        eventManager = Providers.singleton(CompositeProvider(appModule, notificationQueries, eventStore, userStore, 1))
        val purchaseDao = Providers.singleton(LazyProvider(accountSession, 5))
        purchaseStore = Providers.singleton(DataProvider(serviceModule, purchaseDao, accountSessionProvider, 12))
        connectivityObserver = Providers.singleton(LazyProvider(appModule, applicationHolder, 24))
        networkClient = Providers.singleton(LazyProvider(appModule, applicationHolder, 22))
        // apiService stays unwrapped. apiCoordinator and pipelineFactory both take it.
        apiService = CompositeProvider(appModule, accountSessionService, syncManager, localRepository, 3)
        apiCoordinator = Providers.singleton(
            CoordinatorProvider(appModule, applicationHolder, networkClient, apiService, settingsStore, localRepository)
        )
        tripSource = Providers.singleton(LazyProvider(accountSession, 9))
        tripRepository = Providers.singleton(CompositeProvider(serviceModule, tripSource, accountSessionProvider, userQueries, 6))
        friendQueries = ModuleProvider(serviceModule, appPreferences, 5)
        tripDao = Providers.singleton(LazyProvider(accountSession, 21))
        tripManager = Providers.singleton(
            ManagerProvider(
                serviceModule, healthConnectRepo, friendQueries, userStore, tripDao, accountSessionProvider,
                seasonStore, sessionEvents, userQueries, 2
            )
        )
        // syncService aggregates fourteen providers. mapHostState, sessionSource, purchaseManager
        // and backgroundSync depend on it, so all of them come after this line.
        syncService = Providers.singleton(
            SyncProvider(
                appModule, applicationHolder, settingsStore, userStore, userQueries, eventManager, lifecycleTracker,
                sharedConstants, purchaseStore, connectivityObserver, apiCoordinator, tripRepository, tripManager,
                localRepository
            )
        )
        friendManager = Providers.singleton(FacadeProvider(serviceModule, appPreferences, userStore, seasonStore, tripManager, 4))
        // Local facade built from friendManager and activityManager, and consumed by
        // sessionManager.
        val socialFacade = Providers.singleton(
            FacadeProvider(appModule, friendManager, userStore, activityManager, settingsStore, 2)
        )
        // The delegate is handed to sessionManager on the next line while it still holds nothing.
        // sessionSource cannot be built first, because it needs sessionManager.
        sessionDelegate = LazyProvider()
        sessionManager = Providers.singleton(
            CoordinatorProvider(appModule, applicationHolder, userStore, socialFacade, settingsStore, sessionDelegate)
        )
        analyticsReporter = Providers.singleton(LazyProvider(appModule, analyticsManager, 29))
        locationService = Providers.singleton(
            FacadeProvider(appModule, applicationHolder, slopesDatabase, dispatcher, geocoderHelper, 0)
        )
        val photoDao = Providers.singleton(LazyProvider(database, 10))
        val photoSource = Providers.singleton(DataProvider(photoDao, sharedConstants, 4))
        photoStore = Providers.singleton(LazyProvider(photoSource, 11))
        mapQueries = ModuleProvider(serviceModule, appPreferences, 7)
        mapHostState = Providers.singleton(
            ProcessorProvider(
                appModule, mapQueries, syncService, settingsStore, activityManager, userStore, syncManager,
                friendManager, apiCoordinator
            )
        )
        // sessionSource takes eighteen dependencies, among them sessionManager, whose own graph
        // holds sessionDelegate. This is why it is placed into the delegate afterwards rather than
        // passed in directly.
        val sessionSource = Providers.singleton(
            SessionProvider(
                appModule, userStore, activityRepository, activityManager, processorProvider, analyticsManager,
                settingsStore, appConfig, syncService, sessionManager, eventManager, tripManager, friendManager,
                analyticsReporter, locationService, photoStore, accountSessionProvider, mapHostState
            )
        )
        // The session graph depends on itself; the delegate may only be set once
        if (sessionDelegate.delegate != null) {
            // Aborts construction of the whole component with an IllegalStateException that has no
            // message.
            throw IllegalStateException()
        }
        // From here on the delegate field refers to sessionSource. offlineMapsManager,
        // recordingCoordinator and mapHandler, built below, receive the same delegate object.
        sessionDelegate.delegate = sessionSource
        offlineMapsManager = Providers.singleton(
            ServiceProvider(
                appModule, applicationHolder, activityManager, processorFactory, syncManager, tripStore,
                mapboxTileStore, settingsStore, tripFacade, sessionDelegate, localRepository, 0
            )
        )
        // Each worker factory follows one pattern: a creator built from dependency providers,
        // wrapped in WorkerFactoryAdapter with an integer, then held by ProviderHolder.of. The 29
        // adapters below use each integer from 0 to 28 exactly once, for example mappingSync 0,
        // offlineCheck 1, offlineMapsDownload 2 and processEvents 28.
        val offlineMapsDownloadCreator = JobFactory(syncManager, tripFacade, tripStore, offlineMapsManager, processorFactory)
        offlineMapsDownloadWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(offlineMapsDownloadCreator, 2))
        val offlineCheckCreator = BasicWorkerFactory(offlineMapsManager)
        offlineCheckForUpdatesWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(offlineCheckCreator, 1))
        val eventQueue = Providers.singleton(LazyProvider(accountSession, 3))
        val processEventsCreator = TripleWorkerFactory(userStore, analyticsManager, eventQueue)
        processEventsWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(processEventsCreator, 28))
        // The one worker factory with no adapter and no dependencies; it is held directly.
        consumeWorkerFactory = ProviderHolder.of(ConsumeWorkerFactory())
        val mappingSyncCreator = PlainWorkerFactory(syncManager)
        mappingSyncWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(mappingSyncCreator, 0))
        val terrainRefreshCreator = PlainWorkerFactory(tripStore)
        terrainDataRefreshWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(terrainRefreshCreator, 3))
        // Filter and classifier form a chain. The map query pair feeds FilterFactory
        // (activityFilterFactory), which feeds a TaggedDelegate with tag 7 and then
        // ClassifierFactory. activityClassifierFactory then feeds activityProcessorFactory and
        // pipelineFactory.
        val filterSource = PairWorkerFactory(mapQueries, offlineMapQueries)
        activityFilterFactory = ProviderHolder.of(FilterFactory(filterSource))
        val classifierSource = TaggedDelegate(7, offlineMapQueries, activityFilterFactory)
        activityClassifierFactory = ProviderHolder.of(ClassifierFactory(classifierSource))
        activityProcessorFactory = ActivityProcessorFactory(
            applicationHolder, activityClassifierFactory, segmentFactory, healthClientFactory, syncManager,
            dispatcher, activityReprocessor
        )
        // TaggedDelegate is used with tag 7 for the classifier and tag 8 here, and the two calls
        // take different argument types.
        val refilterCreator = TaggedDelegate(8, activityProcessorFactory, dispatcher)
        refilterActivityWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(refilterCreator, 6))
        hikeQueries = ModuleProvider(serviceModule, appPreferences, 13)
        val reclassifyHikesCreator = CompositeFactory(dispatcher, activityReprocessor, hikeQueries, seasonStore, 10)
        reclassifyHikesWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(reclassifyHikesCreator, 4))
        val reclassifySnowCatCreator = QuadWorkerFactory(dispatcher, geocoderHelper, activityProcessorFactory, seasonStore)
        reclassifySnowCatWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(reclassifySnowCatCreator, 5))
        // activityDao is shared by five activity sync creators: create and update from remote, and
        // create, update and delete from local. The delete-from-remote creator uses
        // healthClientFactory alone.
        activityDao = Providers.singleton(LazyProvider(accountSession, 2))
        // The create and update remote creators are built with identical argument lists as
        // separate instances. They differ only in their adapter integers, 16 and 24.
        val createActivityRemoteCreator = ActivitySyncWorkerFactory(
            dispatcher, activityDao, accountSessionProvider, healthClientFactory, userQueries, syncManager,
            friendStore, seasonStore
        )
        createActivityFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(createActivityRemoteCreator, 16))
        val updateActivityRemoteCreator = ActivitySyncWorkerFactory(
            dispatcher, activityDao, accountSessionProvider, healthClientFactory, userQueries, syncManager,
            friendStore, seasonStore
        )
        updateActivityFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(updateActivityRemoteCreator, 24))
        val deleteActivityRemoteCreator = PlainWorkerFactory(healthClientFactory)
        deleteActivityFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(deleteActivityRemoteCreator, 20))
        val createActivityLocalCreator = LocalActivitySyncWorkerFactory(
            dispatcher, healthClientFactory, activityDao, userQueries, database, activityReprocessor, seasonStore,
            accountSessionProvider, sharedConstants
        )
        createActivityFromLocalWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(createActivityLocalCreator, 8))
        // This creator is the same type as the remote ones but takes a different set of providers,
        // including database and activityReprocessor instead of syncManager and friendStore. Any
        // change to the ActivitySyncWorkerFactory parameters must be checked against all four call
        // sites.
        val updateActivityLocalCreator = ActivitySyncWorkerFactory(
            dispatcher, activityDao, healthClientFactory, database, activityReprocessor, seasonStore, userQueries,
            accountSessionProvider
        )
        updateActivityFromLocalWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(updateActivityLocalCreator, 13))
        val deleteActivityLocalCreator = PairWorkerFactory(activityDao, accountSessionProvider)
        deleteActivityFromLocalWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(deleteActivityLocalCreator, 10))
        val purchaseSyncCreator = BasicWorkerFactory(activityRepository)
        purchaseSyncWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(purchaseSyncCreator, 7))
        // TripSyncWorkerFactory is called three times. The create and update remote calls pass the
        // same seven providers in a different positional order (sessionEvents is fifth here and
        // last in the update call), and the local call swaps syncManager for sharedConstants.
        val createTripRemoteCreator = TripSyncWorkerFactory(
            healthConnectRepo, seasonStore, tripDao, accountSessionProvider, sessionEvents, syncManager, userQueries
        )
        createTripFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(createTripRemoteCreator, 19))
        val updateTripRemoteCreator = TripSyncWorkerFactory(
            healthConnectRepo, seasonStore, tripDao, accountSessionProvider, syncManager, userQueries, sessionEvents
        )
        updateTripFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(updateTripRemoteCreator, 27))
        val deleteTripRemoteCreator = BasicWorkerFactory(sessionEvents)
        deleteTripFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(deleteTripRemoteCreator, 23))
        val createTripLocalCreator = TripSyncWorkerFactory(
            healthConnectRepo, tripDao, accountSessionProvider, sessionEvents, seasonStore, userQueries, sharedConstants
        )
        createTripFromLocalWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(createTripLocalCreator, 9))
        // JobFactory is used for both the offline maps download creator and this trip updater,
        // with unrelated argument lists.
        val updateTripLocalCreator = JobFactory(healthConnectRepo, tripDao, accountSessionProvider, sessionEvents, userQueries)
        updateTripFromLocalWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(updateTripLocalCreator, 15))
        val deleteTripLocalCreator = PairWorkerFactory(tripDao, accountSessionProvider)
        deleteTripFromLocalWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(deleteTripLocalCreator, 12))
        notificationDao = Providers.singleton(LazyProvider(accountSession, 17))
        val createNotificationRemoteCreator = QuadWorkerFactory(eventBus, notificationDao, accountSessionProvider, notificationStore)
        createNotificationFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(createNotificationRemoteCreator, 18))
        // The update-from-remote and update-from-local notification creators get identical
        // JobFactory arguments. Only their adapter integers, 26 and 14, tell them apart.
        val updateNotificationRemoteCreator = JobFactory(eventBus, seasonStore, notificationDao, accountSessionProvider, notificationStore)
        updateNotificationFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(updateNotificationRemoteCreator, 26))
        val deleteNotificationRemoteCreator = PlainWorkerFactory(notificationStore)
        deleteNotificationFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(deleteNotificationRemoteCreator, 22))
        val updateNotificationLocalCreator = JobFactory(eventBus, seasonStore, notificationDao, accountSessionProvider, notificationStore)
        updateNotificationFromLocalWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(updateNotificationLocalCreator, 14))
        val deleteNotificationLocalCreator = PairWorkerFactory(notificationDao, accountSessionProvider)
        deleteNotificationFromLocalWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(deleteNotificationLocalCreator, 11))
        // All three event creators are built over eventStore and notificationQueries; the update
        // creator also takes seasonStore.
        val createEventRemoteCreator = PairWorkerFactory(eventStore, notificationQueries)
        createEventFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(createEventRemoteCreator, 17))
        val updateEventRemoteCreator = TripleWorkerFactory(seasonStore, eventStore, notificationQueries)
        updateEventFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(updateEventRemoteCreator, 25))
        val deleteEventRemoteCreator = BasicWorkerFactory(notificationQueries)
        deleteEventFromRemoteWorkerFactory = ProviderHolder.of(WorkerFactoryAdapter(deleteEventRemoteCreator, 21))
        // startupTask is resolved eagerly in injectMembers.
        startupTask = Providers.singleton(DataProvider(appModule, applicationHolder, settingsStore, 11))
        deviceStore = Providers.singleton(DataProvider(appModule, applicationHolder, sharedConstants, 7))
        // appController takes thirteen providers, including offlineMapsManager. Its assignment
        // therefore comes after the session delegate has been filled.
        appController = Providers.singleton(
            ControllerProvider(
                appModule, applicationHolder, settingsStore, appPreferences, seasonStore, deviceStore, syncManager,
                healthClientFactory, sharedConstants, activityManager, offlineMapsManager, tripFacade, tripStore
            )
        )
        deviceInfo = Providers.singleton(DeviceInfoProvider.INSTANCE)
        accountState = Providers.singleton(DataProvider(userStore, settingsStore, 0))
        // trackDao, trackSource and trackStore form a three-stage chain from database. trackStore
        // is local, so trackingManager is its only consumer.
        val trackDao = Providers.singleton(LazyProvider(database, 6))
        val trackSource = Providers.singleton(DataProvider(trackDao, sharedConstants, 3))
        val trackStore = Providers.singleton(LazyProvider(trackSource, 16))
        trackingManager = Providers.singleton(
            RecorderProvider(
                appModule, seasonStore, friendManager, userStore, geocoderHelper, settingsStore, slopesDatabase,
                activityManager, trackStore, notificationStore, accountSessionProvider, tripManager
            )
        )
        notificationHelper = Providers.singleton(CompositeProvider(appModule, applicationHolder, friendManager, lifecycleTracker, 5))
        startupMonitor = Providers.singleton(ModuleValueProvider(appModule, 2))
        billingManager = Providers.singleton(DataProvider(appModule, applicationHolder, connectivityObserver, 9))
        resortDao = Providers.singleton(LazyProvider(accountSession, 20))
        // pipelineFactory combines eleven providers, including the classifier and segment
        // factories and apiService. It reaches recordingPipeline through PipelineFactoryHolder and
        // a ProviderHolder.
        val pipelineFactory = PipelineFactory(
            dispatcher, activityReprocessor, settingsHolder, geocoderHelper, userStore, activityClassifierFactory,
            segmentFactory, resortDao, slopesDatabase, deviceStore, apiService
        )
        val pipelineHolder = ProviderHolder.of(PipelineFactoryHolder(pipelineFactory))
        recordingPipeline = Providers.singleton(
            ActivityProcessorFactory(
                appModule, applicationHolder, pipelineHolder, dispatcher, healthClientFactory, seasonStore,
                analyticsManager, deviceStore
            )
        )
        reclassifier = Providers.singleton(FacadeProvider(appModule, applicationHolder, hikeQueries, dispatcher, analyticsManager, 1))
        healthConnectManager = Providers.singleton(
            HandlerProvider(appModule, applicationHolder, friendManager, settingsStore, userStore, lifecycleTracker, 0)
        )
        notificationRepository = Providers.singleton(
            CompositeProvider(serviceModule, notificationDao, notificationStore, accountSessionProvider, 9)
        )
        // Takes sessionDelegate rather than a built session object, so it relies on the delegate
        // having been assigned earlier in init.
        recordingCoordinator = CoordinatorProvider(appModule, sessionDelegate, recordingPipeline, analyticsManager, settingsStore)
        userPreferences = Providers.singleton(DataProvider(appModule, applicationHolder, userStore, 10))
        mapHandler = Providers.singleton(
            HandlerProvider(appModule, userStore, activityManager, sharedConstants, sessionDelegate, friendManager, 1)
        )
        resortQueries = Providers.singleton(ModuleProvider(serviceModule, appPreferences, 8))
        exportStore = Providers.singleton(DataProvider(serviceModule, applicationHolder, appPreferences, 19))
        // geocoderProvider and syncScheduler on the next line are left unwrapped, unlike most
        // neighbouring providers.
        geocoderProvider = DataProvider(appModule, geocoderHelper, settingsStore, 8)
        syncScheduler = CompositeProvider(appModule, dispatcher, activityReprocessor, mapQueries, 2)
        tripExporter = Providers.singleton(CompositeProvider(serviceModule, tripRepository, friendStore, userStore, 7))
        tripImporter = Providers.singleton(
            FacadeProvider(serviceModule, tripSource, userQueries, userStore, accountSessionProvider, 5)
        )
        sessionCache = Providers.singleton(ModuleProvider(serviceModule, accountSessionService, 18))
        // purchaseQueries, purchaseQueue and purchaseManager form a chain from accountSession.
        // purchaseManager also takes syncService and networkClient.
        val purchaseQueries = Providers.singleton(LazyProvider(accountSession, 19))
        val purchaseQueue = Providers.singleton(DataProvider(serviceModule, purchaseQueries, accountSessionProvider, 17))
        purchaseManager = Providers.singleton(
            ManagerProvider(
                appModule, applicationHolder, settingsStore, userStore, networkClient, purchaseQueue, syncService,
                connectivityObserver, sharedConstants, 1
            )
        )
        resortRepository = Providers.singleton(DataProvider(serviceModule, resortDao, accountSessionProvider, 18))
        syncClient = LazyProvider(appModule, syncManager, 27)
        shareHelper = Providers.singleton(RepositoryProvider(appModule, applicationHolder, 0))
        imageLoader = Providers.singleton(LazyProvider(appModule, applicationHolder, 26))
        // The cache store is reached through three nested LazyProviders starting at database.
        val cacheDao = Providers.singleton(LazyProvider(database, 13))
        val cacheSource = Providers.singleton(LazyProvider(cacheDao, 14))
        cacheStore = Providers.singleton(LazyProvider(cacheSource, 15))
        deepLinkHandler = LazyProvider(appModule, applicationHolder, 23)
        supportHelper = LazyProvider(appModule, applicationHolder, 25)
        remoteConfig = Providers.singleton(LazyProvider(appModule, applicationHolder, 28))
        // backgroundSync is assigned last because it takes syncService, apiCoordinator, mapHandler
        // and purchaseManager, and all four must already be assigned.
        backgroundSync = Providers.singleton(
            FacadeProvider(appModule, syncService, apiCoordinator, mapHandler, purchaseManager, 3)
        )
    }

    /**
     * Fills the application's fields and resolves a set of providers so that their objects exist
     * once this method returns. Each `as` cast throws ClassCastException if a provider yields an
     * object of another type.
     */
    override fun injectMembers(app: SlopesApplication) {
        // activityInjector builds a new map and a new ChildFragmentInjector on each call; this
        // assignment keeps one of them on the application.
        app.androidInjector = activityInjector()
        app.lifecycleTracker = lifecycleTracker.get() as LifecycleTracker
        // Exactly 30 entries, matching the expected size, which is only a sizing hint. Guava's
        // build() throws IllegalArgumentException if the same worker class is put twice. The
        // values are the ProviderHolders from init, not worker instances.
        val workerFactories = ImmutableMap.builderWithExpectedSize<Class<*>, Any>(30)
            .put(OfflineMapsDownloadWorker::class.java, offlineMapsDownloadWorkerFactory)
            .put(OfflineCheckForUpdatesWorker::class.java, offlineCheckForUpdatesWorkerFactory)
            .put(ProcessEventsWorker::class.java, processEventsWorkerFactory)
            .put(ConsumeWorker::class.java, consumeWorkerFactory)
            .put(MappingSyncWorker::class.java, mappingSyncWorkerFactory)
            .put(TerrainDataRefreshWorker::class.java, terrainDataRefreshWorkerFactory)
            .put(RefilterActivityWorker::class.java, refilterActivityWorkerFactory)
            .put(ReclassifyHikesWorker::class.java, reclassifyHikesWorkerFactory)
            .put(ReclassifySnowCatWorker::class.java, reclassifySnowCatWorkerFactory)
            .put(CreateActivityFromRemoteSyncWorker::class.java, createActivityFromRemoteWorkerFactory)
            .put(UpdateActivityFromRemoteSyncWorker::class.java, updateActivityFromRemoteWorkerFactory)
            .put(DeleteActivityFromRemoteSyncWorker::class.java, deleteActivityFromRemoteWorkerFactory)
            .put(CreateActivityFromLocalSyncWorker::class.java, createActivityFromLocalWorkerFactory)
            .put(UpdateActivityFromLocalSyncWorker::class.java, updateActivityFromLocalWorkerFactory)
            .put(DeleteActivityFromLocalSyncWorker::class.java, deleteActivityFromLocalWorkerFactory)
            .put(PurchaseSyncWorker::class.java, purchaseSyncWorkerFactory)
            .put(CreateTripFromRemoteSyncWorker::class.java, createTripFromRemoteWorkerFactory)
            .put(UpdateTripFromRemoteSyncWorker::class.java, updateTripFromRemoteWorkerFactory)
            .put(DeleteTripFromRemoteSyncWorker::class.java, deleteTripFromRemoteWorkerFactory)
            .put(CreateTripFromLocalSyncWorker::class.java, createTripFromLocalWorkerFactory)
            .put(UpdateTripFromLocalSyncWorker::class.java, updateTripFromLocalWorkerFactory)
            .put(DeleteTripFromLocalSyncWorker::class.java, deleteTripFromLocalWorkerFactory)
            .put(CreateNotificationFromRemoteSyncWorker::class.java, createNotificationFromRemoteWorkerFactory)
            .put(UpdateNotificationFromRemoteSyncWorker::class.java, updateNotificationFromRemoteWorkerFactory)
            .put(DeleteNotificationFromRemoteSyncWorker::class.java, deleteNotificationFromRemoteWorkerFactory)
            .put(UpdateNotificationFromLocalSyncWorker::class.java, updateNotificationFromLocalWorkerFactory)
            .put(DeleteNotificationFromLocalSyncWorker::class.java, deleteNotificationFromLocalWorkerFactory)
            .put(CreateEventFromRemoteSyncWorker::class.java, createEventFromRemoteWorkerFactory)
            .put(UpdateEventFromRemoteSyncWorker::class.java, updateEventFromRemoteWorkerFactory)
            .put(DeleteEventFromRemoteSyncWorker::class.java, deleteEventFromRemoteWorkerFactory)
            .build()
        // The map is wrapped in SlopesWorkerFactory and set on a ConfigBuilder before the builder
        // is handed to WorkConfiguration. Assigning workerFactory after that hand-off would not be
        // seen by the configuration built here.
        val workerFactory = SlopesWorkerFactory(workerFactories)
        val configBuilder = ConfigBuilder(5)
        configBuilder.workerFactory = workerFactory
        app.workConfiguration = WorkConfiguration(configBuilder)
        // The cast types below are what each provider must yield. For example, activityRepository
        // must yield an AccountFacade and seasonStore a DataRepository.
        app.appSettings = settingsStore.get() as AppSettings
        // Created eagerly at startup
        val startup = startupTask.get() as StartupTask
        val users = userStore.get() as UserStore
        app.appController = appController.get() as AppController
        app.connectivityObserver = connectivityObserver.get() as ConnectivityObserver
        app.deviceInfo = deviceInfo.get() as DeviceInfo
        app.accountState = accountState.get() as AccountState
        val accounts = activityRepository.get() as AccountFacade
        val data = seasonStore.get() as DataRepository
        val sessions = sessionManager.get() as SessionManager
        val tracking = trackingManager.get() as TrackingManager
        val notifications = notificationHelper.get() as NotificationHelper
        val monitor = startupMonitor.get() as StartupMonitor
    }

    /**
     * Each call builds a new six-entry map from component classes to the injector providers
     * created at the start of init, and wraps it in a new ChildFragmentInjector.
     */
    fun activityInjector(): ChildFragmentInjector {
        return ChildFragmentInjector(
            ImmutableMap.builderWithExpectedSize<Class<*>, Any>(6)
                .put(MainActivity::class.java, mainActivityInjector)
                .put(OnboardingActivity::class.java, onboardingActivityInjector)
                .put(HealthPermissionsRationaleActivity::class.java, healthPermissionsRationaleInjector)
                .put(RecordingService::class.java, recordingServiceInjector)
                .put(MessagingService::class.java, messagingServiceInjector)
                .put(ShareReceiver::class.java, shareReceiverInjector)
                .build()
        )
    }

    /**
     * Resolves healthConnectManager and wraps the result in a new CompositeFactory on every call.
     */
    fun healthConnectClient(): CompositeFactory {
        val manager = healthConnectManager.get() as HealthConnectManager
        return CompositeFactory(manager)
    }

    /**
     * Returns what mapHostState yields. The same provider is also a dependency of sessionSource.
     */
    fun retainedMapHost(): MapHostState {
        return mapHostState.get() as MapHostState
    }

    /**
     * Builds a new BillingHelper on every call. It takes four provider results plus a new
     * StringResources made from the application's resources.
     */
    fun subscriptionManager(): BillingHelper {
        val billing = billingManager.get() as BillingManager
        val analytics = analyticsManager.get() as AnalyticsManager
        val connectivity = connectivityObserver.get() as ConnectivityObserver
        val context: Context = this.application
        val resources: Resources = context.resources
        val strings = StringResources(resources)
        val users = userStore.get() as UserStore
        return BillingHelper(billing, analytics, connectivity, strings, users)
    }

    /**
     * Returns a new TimeFormatter bound to the application on every call.
     */
    fun networkMonitor(): TimeFormatter {
        return TimeFormatter(this.application)
    }
}
