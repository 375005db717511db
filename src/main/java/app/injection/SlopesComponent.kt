/*
 * Builds the app-wide object graph by hand and hands parts of it to the application, its Android
 * components and its background workers. The init block assigns one provider per binding, in an
 * order where each constructor receives only providers assigned above it. The exceptions reach
 * later bindings through a lambda, or through appCoordinatorProvider, whose b field is filled once
 * its consumers exist. a() then gives the application its injector map, worker configuration and
 * startup objects. The properties after init and the methods at the end re-expose the same
 * providers under other names and types: some are cast on every get, and some are cached with
 * DoubleCheck.
 */
package app.injection

import account.PurchaseRepository
import account.UserStore
import activitysync.EightDependencyDelegate
import analytics.AnalyticsManager
import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.billing.PurchaseManager
import billing.ConsumeWorkerAssistedFactory
import combined.QuadDependencyDelegate
import combined.TripleDependencyDelegate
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
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker
import com.zalmetix.slopes.recording.processor.ReclassifySnowCatWorker
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker
import com.zalmetix.slopes.search.ActivityLocationBackfillWorker
import com.zalmetix.slopes.sync.PurchaseSyncWorker
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteLibraryItemFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UploadCollectionFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UploadMapFeatureFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteLibraryItemFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RefreshCollectionFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RefreshFriendFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RefreshMapFeatureFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity
import common.CommonInstanceFactory
import coordination.StateCoordinator
import core.AppInitializer
import delegation.PairDependencyDelegate
import health.HealthConnectManager
import healthui.HealthConnectHelper
import jobs.JobManager
import launch.LaunchTracker
import localsync.NineDependencyDelegate
import maps.RetainedMapHost
import offlinesync.FiveDependencyDelegate
import prefs.SharedPrefsStore
import purchase.PurchaseDependencies
import recording.TrackingManagerFactory
import refilter.ActivityFilterFactory
import refilter.ActivityRefilterFactory
import reprocessing.ReprocessorFactory
import reprocessing.SixDependencyDelegate
import app.offline.ResortRepository
import session.SessionManager
import styles.StylesRetrofitBuilder
import syncing.SyncManager
import syncworkers.SyncWorkerAssistedFactory
import tracking.TrackingDependencies
import tripsync.SevenDependencyDelegate
import utils.AppInfo
import utils.ConnectivityObserver
import app.util7.ResourceStrings
import app.inject.QueriesProvider
import app.inject.AppWorkerFactory
import app.inject.ResortRepositoryProvider
import app.lifecycle.LifecycleTracker
import core.SlopesSettings
import app.deeplink.DeepLinkHandler2
import app.deeplink.AppContainer
import app.util7.NetworkMonitor
import util.DayTracker
import app.deeplink.UserSettings
import app.map.TerrainTileInterceptor
import utils.UtilityServiceFactory
import workers.SingleDependencyDelegate
import workers.WorkerAssistedFactory
import app.backup.SupportHelper
import app.deeplink.AppPreferences
import app.deeplink.ScreenNavigator
import app.media.ShareHelper
import app.stats2.LocaleHelper
import app.util7.TimeFormatter
import app.activity.importer.ActivityImporter
import app.ui.models.DependencyContainer

/**
 * Takes three AppModule values and the application. appModule and dataModule are the first
 * argument of most providers built in init, and slopesApplication backs both the application field
 * and applicationInstanceProvider. Building the component assigns nothing on the application
 * itself; that waits for a(), called directly or through inject.
 */
class SlopesComponent(
    appModule: AppModule,
    dataModule: AppModule,
    extraModule: AppModule,
    slopesApplication: SlopesApplication
) : Da.b_2 {

    /**
     * Always this same instance. As a property declared above init, it is set before any provider
     * is built.
     */
    @JvmField val component: SlopesComponent = this
    @JvmField val appModule: AppModule
    /**
     * The same object as slopesApplication, typed as Application. purchaseDependencies, appInfo,
     * photoCacheManagerProvider and drawableLoaderProvider read it directly rather than through
     * applicationInstanceProvider.
     */
    @JvmField val application: Application
    /**
     * The six injector providers differ only in the index given to ScopedInstanceProvider, 0 to 5, each
     * used once. androidInjector() pairs each one with a single activity, service or receiver
     * class.
     */
    @JvmField val mainActivityInjectorProvider: ScopedInstanceProvider
    @JvmField val onboardingActivityInjectorProvider: ScopedInstanceProvider
    @JvmField val healthPermissionsActivityInjectorProvider: ScopedInstanceProvider
    @JvmField val recordingServiceInjectorProvider: ScopedInstanceProvider
    @JvmField val messagingServiceInjectorProvider: ScopedInstanceProvider
    @JvmField val shareReceiverInjectorProvider: ScopedInstanceProvider
    /**
     * a() stores its result on the application as LifecycleTracker. photoCacheManagerProvider
     * casts the same result to that type before wrapping it, so both readers rely on that cast
     * holding.
     */
    @JvmField val configStoreProvider: Fa.e_2
    /**
     * Wraps slopesApplication with Fa.d_2.a and is the context argument that most providers in
     * init receive. applicationHolder, and the locals applicationInstance and applicationRef in
     * init, are this same object.
     */
    @JvmField val applicationInstanceProvider: Fa.d_2
    @JvmField val sharedInstanceProvider: Fa.e_2
    @JvmField val databaseProvider: Fa.e_2
    @JvmField val appEnvironmentProvider: Fa.e_2
    /**
     * The root of every HTTP chain here. httpClientProvider adds userStoreProvider and the
     * application on top of it. The store, media, support and auxiliary clients, the file
     * downloader, the offline download client and the image loader are built from it directly, so
     * they do not pass through the user store.
     */
    @JvmField val baseHttpClientProvider: Fa.e_2
    @JvmField val userStoreProvider: Fa.e_2
    @JvmField val httpClientProvider: Fa.e_2
    /**
     * Sits on httpClientProvider and sharedInstanceProvider. The user, shared, purchase, friend,
     * event, stats, trip, analytics-events, activity, library, notification, leaderboard and
     * recording APIs are all Fa.a_2 over it, differing only in the trailing number, so they share
     * its client and the user store beneath it.
     */
    @JvmField val retrofitProvider: Fa.e_2
    @JvmField val userApiProvider: Fa.e_2
    /**
     * Unlike the other APIs, it is not passed through Fa.b_2.a. It reaches most repositories and
     * sync workers, and tripFacadeProvider casts its result to a Converter from ResponseBody to
     * ErrorResponse.
     */
    @JvmField val sharedApiProvider: Fa.a_2
    @JvmField val localStorageProvider: ManagerProvider2
    @JvmField val userDaoProvider: Fa.e_2
    @JvmField val userRepositoryProvider: Fa.e_2
    @JvmField val fileDownloaderProvider: Fa.e_2
    @JvmField val offlineStorageProvider: Fa.e_2
    @JvmField val offlineRepositoryProvider: Fa.e_2
    @JvmField val storeRetrofitProvider: Fa.e_2
    @JvmField val storeApiProvider: Fa.e_2
    @JvmField val purchaseApiProvider: Fa.e_2
    @JvmField val purchaseRepositoryProvider: Fa.e_2
    /**
     * Used without Fa.b_2.a. slopesTimeFormatter() casts its result to TimeFormatter on each call,
     * and subscriptionManagerProvider takes it as a dependency.
     */
    @JvmField val appStateProvider: ManagerProvider2
    @JvmField val activityDaoProvider: Fa.e_2
    @JvmField val locationDataProvider: MoshiProvider
    @JvmField val geocoderProvider: Fa.e_2
    @JvmField val activityRepositoryProvider: Fa.e_2
    @JvmField val tripDaoProvider: ManagerProvider2
    @JvmField val tripRepositoryProvider: Fa.e_2
    @JvmField val notificationDaoProvider: ManagerProvider2
    @JvmField val notificationRepositoryProvider: Fa.e_2
    @JvmField val eventRepositoryProvider: Fa.e_2
    @JvmField val libraryRepositoryProvider: Fa.e_2
    @JvmField val accountRepositoryProvider: Fa.e_2
    @JvmField val friendApiProvider: Fa.e_2
    @JvmField val friendRepositoryProvider: Fa.e_2
    @JvmField val syncStateDaoProvider: ManagerProvider2
    @JvmField val syncManagerProvider: Fa.e_2
    @JvmField val syncQueueDaoProvider: ManagerProvider2
    @JvmField val analyticsManagerProvider: Fa.e_2
    @JvmField val subscriptionManagerProvider: Fa.e_2
    @JvmField val offlineMapDaoProvider: ManagerProvider2
    @JvmField val offlineMapRepositoryProvider: Fa.e_2
    @JvmField val trackPointDaoProvider: ManagerProvider2
    @JvmField val preferencesProvider: ManagerProvider2
    @JvmField val deviceInfoProvider: Fa.e_2
    /**
     * Assigned well below activityRepositoryProvider, which reaches it only through a lambda.
     * activityStoreProvider, activityProcessingProvider, refilterWorkerDependencies and
     * TrackingDependencies take it directly because they are built after it.
     */
    @JvmField val reprocessorFactoryProvider: Fa.d_2
    @JvmField val activityProcessingProvider: ActivityProvider
    @JvmField val appLifecycleProvider: Fa.e_2
    @JvmField val eventRemoteSourceProvider: Fa.e_2
    @JvmField val eventApiProvider: Fa.e_2
    @JvmField val eventManagerProvider: Fa.e_2
    @JvmField val statsRepositoryProvider: Fa.e_2
    @JvmField val connectivityObserverProvider: Fa.e_2
    @JvmField val systemServicesProvider: Fa.e_2
    /**
     * Used without Fa.b_2.a. resortRepositoryProvider and nearbyResortResolverProvider call its
     * get() on each of their reads, and messagingManagerProvider and TrackingDependencies take it
     * as a provider.
     */
    @JvmField val userSessionProvider: ServiceProvider
    @JvmField val messagingManagerProvider: Fa.e_2
    @JvmField val tripMemberDaoProvider: ManagerProvider2
    @JvmField val tripApiProvider: Fa.e_2
    @JvmField val tripManagerProvider: Fa.e_2
    @JvmField val appDataManagerProvider: Fa.e_2
    @JvmField val activityStoreProvider: Fa.e_2
    /**
     * Typed Fa.a_2, the type whose b field init assigns. jobManagerProvider receives it before
     * that assignment. offlineManagerProvider, recordingManagerProvider,
     * recordingServiceDependencies and onboardingManagerProvider receive it after, and
     * screenNavigatorProvider casts its get() to ScreenNavigator.
     */
    @JvmField val appCoordinatorProvider: Fa.a_2
    @JvmField val jobManagerProvider: Fa.e_2
    @JvmField val analyticsTrackerProvider: Fa.e_2
    @JvmField val activityCleanupProvider: Fa.e_2
    @JvmField val mediaApiProvider: Fa.e_2
    @JvmField val locationPointDaoProvider: ManagerProvider2
    @JvmField val imageLoaderProvider: Fa.e_2
    @JvmField val retainedMapHostProvider: Fa.e_2
    @JvmField val offlineManagerProvider: Fa.e_2
    /**
     * Every field named ...WorkerFactory from here to refreshFriendFromRemoteSyncWorkerFactory
     * goes into the worker map a() builds, keyed by its worker class. The providers declared
     * between them mostly feed those factories' dependencies.
     */
    @JvmField val offlineMapsDownloadWorkerFactory: Fa.d_2
    @JvmField val offlineCheckForUpdatesWorkerFactory: Fa.d_2
    @JvmField val processEventsWorkerFactory: Fa.d_2
    @JvmField val consumeWorkerFactory: Fa.d_2
    @JvmField val mappingSyncWorkerFactory: Fa.d_2
    /**
     * activityRefilterFactoryProvider is built over this one, and TrackingDependencies over the
     * refilter factory, so changes here reach both the refilter workers and
     * trackingManagerFactory.
     */
    @JvmField val activityFilterFactoryProvider: Fa.d_2
    @JvmField val activityRefilterFactoryProvider: Fa.d_2
    /**
     * Shared by two workers: the refilter worker reaches it through SharedPrefsStore with 21, and
     * the snow-cat reclassifier through QuadDependencyDelegate.
     */
    @JvmField val refilterWorkerDependencies: ActivityProvider
    @JvmField val refilterActivityWorkerFactory: Fa.d_2
    @JvmField val segmentDaoProvider: ManagerProvider2
    @JvmField val reclassifyHikesWorkerFactory: Fa.d_2
    @JvmField val reclassifySnowCatWorkerFactory: Fa.d_2
    @JvmField val activityLocationBackfillWorkerFactory: Fa.d_2
    @JvmField val activityApiProvider: Fa.e_2
    @JvmField val createActivityFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val updateActivityFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val deleteActivityFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val createActivityFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val updateActivityFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val deleteActivityFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val purchaseSyncWorkerFactory: Fa.d_2
    @JvmField val createTripFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val updateTripFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val deleteTripFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val createTripFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val updateTripFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val deleteTripFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val libraryApiProvider: Fa.e_2
    @JvmField val uploadMapFeatureFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val uploadCollectionFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val deleteLibraryItemFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val refreshMapFeatureFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val refreshCollectionFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val deleteLibraryItemFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val notificationApiProvider: Fa.e_2
    @JvmField val createNotificationFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val updateNotificationFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val deleteNotificationFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val updateNotificationFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val deleteNotificationFromLocalSyncWorkerFactory: Fa.d_2
    @JvmField val createEventFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val updateEventFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val deleteEventFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val refreshFriendFromRemoteSyncWorkerFactory: Fa.d_2
    @JvmField val appInitializerProvider: Fa.e_2
    @JvmField val reminderSchedulerProvider: Fa.e_2
    @JvmField val appControllerProvider: Fa.e_2
    @JvmField val utilityServiceProvider: Fa.e_2
    @JvmField val appObserverProvider: Fa.e_2
    @JvmField val mediaManagerProvider: Fa.e_2
    @JvmField val sessionManagerProvider: Fa.e_2
    @JvmField val stateCoordinatorProvider: Fa.e_2
    @JvmField val launchTrackerProvider: Fa.e_2
    @JvmField val billingManagerProvider: Fa.e_2
    @JvmField val recordingApiProvider: Fa.e_2
    @JvmField val trackingManagerFactory: Fa.d_2
    @JvmField val librarySyncProvider: Fa.e_2
    @JvmField val recordingManagerProvider: Fa.e_2
    @JvmField val segmentManagerProvider: Fa.e_2
    @JvmField val healthConnectManagerProvider: Fa.e_2
    @JvmField val environmentSettingsProvider: Fa.e_2
    @JvmField val commonInstanceProvider: Fa.e_2
    @JvmField val notificationSyncProvider: Fa.e_2
    @JvmField val recordingServiceDependencies: ManagerProviderFactory
    @JvmField val userPreferencesProvider: Fa.e_2
    @JvmField val onboardingManagerProvider: Fa.e_2
    @JvmField val searchDaoProvider: Fa.e_2
    @JvmField val databaseMaintenanceProvider: Fa.e_2
    @JvmField val activityExporterProvider: ModuleFactory
    @JvmField val syncDiagnosticsProvider: ServiceProvider
    @JvmField val friendManagerProvider: Fa.e_2
    @JvmField val friendAvatarProvider: Fa.e_2
    @JvmField val friendRequestsProvider: Fa.e_2
    @JvmField val userAccountServiceProvider: Fa.e_2
    @JvmField val leaderboardManagerProvider: Fa.e_2
    @JvmField val recordingRepositoryProvider: Fa.e_2
    @JvmField val userScopedProvider: Fa.a_2
    @JvmField val appSettingsProvider: Fa.e_2
    @JvmField val auxiliaryApiProvider: Fa.e_2
    @JvmField val resourcesProvider: Fa.a_2
    @JvmField val sharedPreferencesProvider: Fa.a_2
    @JvmField val locationServicesProvider: Fa.e_2
    @JvmField val accountDeletionProvider: Fa.e_2
    @JvmField val signOutManagerProvider: Fa.e_2

    init {
        this.appModule = appModule
        application = slopesApplication
        mainActivityInjectorProvider = ScopedInstanceProvider(this, 0)
        onboardingActivityInjectorProvider = ScopedInstanceProvider(this, 1)
        healthPermissionsActivityInjectorProvider = ScopedInstanceProvider(this, 2)
        recordingServiceInjectorProvider = ScopedInstanceProvider(this, 3)
        messagingServiceInjectorProvider = ScopedInstanceProvider(this, 4)
        shareReceiverInjectorProvider = ScopedInstanceProvider(this, 5)
        // Comes first among the bindings because purchaseRepository, syncManager,
        // activityProcessing, appDataManager, stateCoordinator and healthConnectManager all take
        // it.
        configStoreProvider = Fa.b_2.a(MoshiProvider(1, appModule))
        applicationInstanceProvider = Fa.d_2.a(slopesApplication)
        sharedInstanceProvider = Fa.b_2.a(MoshiProvider())
        // Every DAO below takes this provider, as do the geocoder, activity repository, account
        // repository, activity store, app controller and database maintenance. After init,
        // slopesDatabaseProvider, tripFacadeProvider, exporterFactoryProvider and
        // friendQueriesProvider cast its result to DependencyContainer, so that cast must hold for
        // the database binding.
        databaseProvider = Fa.b_2.a(ModuleFactory(dataModule, applicationInstanceProvider, sharedInstanceProvider, 16))
        // Built from dataModule, not appModule. a() casts its result to the settings type in core,
        // ageManagerProvider and integrationServiceProvider cast it to the one in app.deeplink,
        // and appPreferencesProvider casts it to AppPreferences, so the one object has to satisfy
        // all three casts.
        appEnvironmentProvider = Fa.b_2.a(ManagerProvider2(dataModule, applicationInstanceProvider, 16))
        baseHttpClientProvider = Fa.b_2.a(Fa.a_2(appEnvironmentProvider, 12))
        // Assigned before httpClientProvider, which takes it, so every API built on
        // retrofitProvider sits above the user store.
        userStoreProvider = Fa.b_2.a(ModuleFactory(applicationInstanceProvider, sharedInstanceProvider, 5))
        httpClientProvider = Fa.b_2.a(ServiceProvider(baseHttpClientProvider, userStoreProvider, applicationInstanceProvider))
        retrofitProvider = Fa.b_2.a(ModuleFactory(httpClientProvider, sharedInstanceProvider, 4))
        userApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 18))
        sharedApiProvider = Fa.a_2(retrofitProvider, 7)
        // Used without Fa.b_2.a; feeds userRepositoryProvider and geocoderProvider.
        localStorageProvider = ManagerProvider2(dataModule, applicationInstanceProvider, 7)
        // userDao, activityDao, tripDao, notificationDao and the other DAO providers all call
        // ManagerProvider2(dataModule, databaseProvider, n). The trailing number is the
        // only argument that differs between them.
        userDaoProvider = Fa.b_2.a(ManagerProvider2(dataModule, databaseProvider, 10))
        // Stays local because userRepositoryProvider is its only taker. Of the DAO providers, only
        // userDao, activityDao and searchDao go through Fa.b_2.a; the others are used as built.
        val userCacheProvider = Fa.b_2.a(ManagerProvider2(dataModule, sharedInstanceProvider, 17))
        userRepositoryProvider = Fa.b_2.a(ResortRepositoryProvider(dataModule, databaseProvider, userApiProvider, sharedApiProvider, localStorageProvider, userDaoProvider, userCacheProvider))
        fileDownloaderProvider = Fa.b_2.a(ModuleFactory(dataModule, applicationInstanceProvider, baseHttpClientProvider, 12))
        // Built from appModule with the file downloader, unlike its neighbours on dataModule.
        // offlineManagerProvider, appControllerProvider and the offline download worker take it.
        offlineStorageProvider = Fa.b_2.a(ServiceProvider(appModule, applicationInstanceProvider, sharedInstanceProvider, fileDownloaderProvider, 4))
        // Local, because offlineRepositoryProvider is the only taker of this download client,
        // which starts from the base client.
        val offlineDownloadClientProvider = Fa.b_2.a(ServiceProvider(dataModule, applicationInstanceProvider, baseHttpClientProvider, sharedInstanceProvider, 9))
        offlineRepositoryProvider = Fa.b_2.a(ModuleFactory(dataModule, userRepositoryProvider, offlineDownloadClientProvider, 15))
        // The store chain has its own client over the base client and the application, its own
        // Retrofit and storeApi. purchaseRepositoryProvider takes this chain, the main purchaseApi
        // and the base client itself, so it must follow both chains.
        val storeClientProvider = Fa.b_2.a(ModuleFactory(baseHttpClientProvider, applicationInstanceProvider, 0))
        storeRetrofitProvider = Fa.b_2.a(ModuleFactory(storeClientProvider, sharedInstanceProvider, 1))
        storeApiProvider = Fa.b_2.a(Fa.a_2(storeRetrofitProvider, 4))
        purchaseApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 1))
        // authServiceProvider and repositoryProvider, declared after init, are this same provider
        // object. subscriptionManager, the purchase sync worker and MainSessionProvider take it,
        // and a() resolves it at startup.
        purchaseRepositoryProvider = Fa.b_2.a(ServiceFactory(storeRetrofitProvider, storeApiProvider, purchaseApiProvider, userStoreProvider, userRepositoryProvider, configStoreProvider, applicationInstanceProvider, baseHttpClientProvider))
        appStateProvider = ManagerProvider2(appModule, applicationInstanceProvider, 1)
        activityDaoProvider = Fa.b_2.a(ManagerProvider2(dataModule, databaseProvider, 15))
        locationDataProvider = MoshiProvider(4, dataModule)
        geocoderProvider = Fa.b_2.a(ServiceProvider(dataModule, applicationInstanceProvider, databaseProvider, localStorageProvider, 6))
        // reprocessorFactoryProvider is assigned further down. Inside the lambda, the field is
        // read only when the lambda runs, by which point init has assigned it; a direct reference
        // here would read the field before its assignment.
        activityRepositoryProvider = Fa.b_2.a(RepositoryProviderFactory(dataModule, applicationInstanceProvider, databaseProvider, activityDaoProvider, locationDataProvider, { reprocessorFactoryProvider.get() }, 4))
        tripDaoProvider = ManagerProvider2(dataModule, databaseProvider, 18)
        tripRepositoryProvider = Fa.b_2.a(QueriesProvider(dataModule, tripDaoProvider, 2))
        notificationDaoProvider = ManagerProvider2(dataModule, databaseProvider, 11)
        notificationRepositoryProvider = Fa.b_2.a(QueriesProvider(dataModule, notificationDaoProvider, 0))
        // Local, because eventRepositoryProvider is its only taker. The event manager and event
        // workers reach events only through that repository and eventRemoteSourceProvider.
        val eventDaoProvider = ManagerProvider2(dataModule, databaseProvider, 5)
        eventRepositoryProvider = Fa.b_2.a(DataSourceProvider(dataModule, eventDaoProvider, sharedInstanceProvider, 1))
        // A local alias of databaseProvider, not a new binding. The map feature and collection
        // DAOs are local because libraryRepositoryProvider alone takes them.
        val database = databaseProvider
        val mapFeatureDaoProvider = ManagerProvider2(dataModule, database, 20)
        val collectionDaoProvider = ManagerProvider2(dataModule, database, 19)
        libraryRepositoryProvider = Fa.b_2.a(DataSourceProvider(dataModule, mapFeatureDaoProvider, collectionDaoProvider, 2))
        accountRepositoryProvider = Fa.b_2.a(ModuleFactory(dataModule, databaseProvider, userStoreProvider, 14))
        friendApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 9))
        // Takes notificationRepositoryProvider and accountRepositoryProvider, so both are assigned
        // above it. storageProvider, after init, is this provider under another name.
        friendRepositoryProvider = Fa.b_2.a(ClientProviderFactory(dataModule, friendApiProvider, sharedApiProvider, accountRepositoryProvider, notificationRepositoryProvider, 5))
        syncStateDaoProvider = ManagerProvider2(dataModule, databaseProvider, 4)
        // Takes every repository assigned above it (activity, trip, notification, event, library,
        // account, friend), along with purchaseApi, sharedApi and syncStateDao, which fixes its
        // place after all of them. Most sync workers, the trip manager, the activity store,
        // recording and sessions take it in turn.
        syncManagerProvider = Fa.b_2.a(FacadeProvider(dataModule, applicationInstanceProvider, configStoreProvider, userStoreProvider, purchaseApiProvider, activityRepositoryProvider, tripRepositoryProvider, notificationRepositoryProvider, eventRepositoryProvider, libraryRepositoryProvider, accountRepositoryProvider, friendRepositoryProvider, sharedApiProvider, syncStateDaoProvider, 1))
        syncQueueDaoProvider = ManagerProvider2(dataModule, databaseProvider, 3)
        // Takes syncManagerProvider and both sync DAOs, so it follows them.
        // subscriptionManagerProvider, built next, takes this analytics manager.
        analyticsManagerProvider = Fa.b_2.a(ManagerProvider(appModule, applicationInstanceProvider, syncManagerProvider, userStoreProvider, sharedInstanceProvider, appEnvironmentProvider, syncStateDaoProvider, syncQueueDaoProvider, 1))
        // passStatusProvider, after init, is this same object. The recording controller, map host,
        // MainSessionProvider, offline manager, app controller, session manager and onboarding
        // manager take it.
        subscriptionManagerProvider = Fa.b_2.a(ManagerProvider(appModule, userStoreProvider, applicationInstanceProvider, purchaseRepositoryProvider, appStateProvider, analyticsManagerProvider, httpClientProvider, appEnvironmentProvider, 0))
        offlineMapDaoProvider = ManagerProvider2(dataModule, databaseProvider, 12)
        offlineMapRepositoryProvider = Fa.b_2.a(QueriesProvider(dataModule, offlineMapDaoProvider, 1))
        trackPointDaoProvider = ManagerProvider2(dataModule, databaseProvider, 13)
        val applicationInstance = applicationInstanceProvider
        // A local alias. preferencesProvider is used without Fa.b_2.a, while deviceInfoProvider
        // goes through it. After init, contextProvider is deviceInfoProvider itself, and
        // localeHelperProvider casts its result to LocaleHelper.
        preferencesProvider = ManagerProvider2(appModule, applicationInstance, 2)
        deviceInfoProvider = Fa.b_2.a(DataSourceProvider(appModule, applicationInstance))
        // The reprocessor factory's six dependencies. The map feature upload and refresh delegates
        // below reuse the SixDependencyDelegate type with library members, so the type fixes only
        // how many providers it holds.
        val reprocessorDependencies = SixDependencyDelegate(syncStateDaoProvider, syncQueueDaoProvider, trackPointDaoProvider, activityDaoProvider, preferencesProvider, deviceInfoProvider)
        // Factories go through Fa.d_2.a, as the worker factories, the filter factories and
        // trackingManagerFactory do; single bindings go through Fa.b_2.a.
        reprocessorFactoryProvider = Fa.d_2.a(ReprocessorFactory(reprocessorDependencies))
        // The ActivityProvider type appears again for refilterWorkerDependencies with a different
        // set of eight providers. The two share only reprocessorFactoryProvider,
        // activityRepositoryProvider and syncStateDaoProvider.
        activityProcessingProvider = ActivityProvider(appModule, configStoreProvider, syncStateDaoProvider, reprocessorFactoryProvider, activityRepositoryProvider, syncManagerProvider, analyticsManagerProvider, appEnvironmentProvider)
        appLifecycleProvider = Fa.b_2.a(MoshiProvider(3, appModule))
        eventApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 8))
        // Built on eventApi and sharedApi. The event manager and the create and update event
        // workers take it alongside eventRepositoryProvider, while the delete worker takes the
        // repository alone.
        eventRemoteSourceProvider = Fa.b_2.a(ModuleFactory(dataModule, eventApiProvider, sharedApiProvider, 13))
        eventManagerProvider = Fa.b_2.a(ServiceProvider(appModule, eventRepositoryProvider, eventRemoteSourceProvider, userStoreProvider, 1))
        // Local: statsRepositoryProvider is its only taker, and appDataManagerProvider reaches
        // stats only through that repository.
        val statsApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 5))
        statsRepositoryProvider = Fa.b_2.a(ModuleFactory(dataModule, statsApiProvider, sharedApiProvider, 11))
        // a() stores the connectivity result on the application as NetworkMonitor, and
        // purchaseDependencies casts it to ConnectivityObserver. connectivityMonitorProvider is
        // the same provider object.
        connectivityObserverProvider = Fa.b_2.a(Fa.a_2(appModule, applicationInstanceProvider, 25))
        systemServicesProvider = Fa.b_2.a(Fa.a_2(appModule, applicationInstanceProvider, 23))
        val deviceInfo = deviceInfoProvider
        // deviceInfo is a local alias of deviceInfoProvider. The session binding is built on
        // userApi and the user repository and is not passed through Fa.b_2.a.
        userSessionProvider = ServiceProvider(appModule, userApiProvider, userRepositoryProvider, deviceInfo, 3)
        // locationSourceProvider, after init, is this same object. appDataManagerProvider,
        // retainedMapHostProvider and signOutManagerProvider take it.
        messagingManagerProvider = Fa.b_2.a(ManagerProviderFactory(appModule, applicationInstanceProvider, systemServicesProvider, userSessionProvider, appEnvironmentProvider, deviceInfo))
        tripMemberDaoProvider = ManagerProvider2(dataModule, databaseProvider, 6)
        tripApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 21))
        // Takes syncManager, tripRepository and accountRepository, so it follows them.
        // appDataManager, the activity store, sessionManager and MainSessionProvider take it.
        tripManagerProvider = Fa.b_2.a(ServiceFactory(dataModule, tripDaoProvider, tripMemberDaoProvider, userStoreProvider, tripApiProvider, sharedApiProvider, syncManagerProvider, tripRepositoryProvider, accountRepositoryProvider, 2))
        // Holds thirteen providers, the messaging, friend and trip managers among them, so it
        // comes after those. beaconListenerProvider is this same object. retainedMapHost,
        // leaderboardManager, accountDeletion and signOutManager take it.
        appDataManagerProvider = Fa.b_2.a(FacadeProvider(appModule, applicationInstanceProvider, appEnvironmentProvider, userStoreProvider, accountRepositoryProvider, eventManagerProvider, configStoreProvider, sharedInstanceProvider, statsRepositoryProvider, connectivityObserverProvider, messagingManagerProvider, friendRepositoryProvider, tripManagerProvider, deviceInfoProvider, 0))
        // Takes the trip manager and the reprocessor factory. The recording controller, map host,
        // MainSessionProvider, session manager, state coordinator, health connect manager and
        // onboarding manager take it.
        activityStoreProvider = Fa.b_2.a(RepositoryProviderFactory(dataModule, databaseProvider, userStoreProvider, syncManagerProvider, tripManagerProvider, reprocessorFactoryProvider, 3))
        // Local, because jobManagerProvider is its only taker.
        val recordingControllerProvider = Fa.b_2.a(ClientProviderFactory(appModule, activityStoreProvider, userStoreProvider, subscriptionManagerProvider, appEnvironmentProvider, 2))
        // appCoordinatorProvider is created with no arguments and handed to jobManagerProvider
        // before the coordinator exists. MainSessionProvider in turn takes jobManagerProvider,
        // and its field b is assigned only after the coordinator is built.
        appCoordinatorProvider = Fa.a_2()
        // supportHelperProvider casts this provider's result to SupportHelper, and a() resolves it
        // as JobManager, so the binding has to satisfy both types.
        jobManagerProvider = Fa.b_2.a(ManagerProviderFactory(appModule, applicationInstanceProvider, userStoreProvider, recordingControllerProvider, appEnvironmentProvider, appCoordinatorProvider))
        // The share helper (ManagerProvider2 kind 0 has no application to hand it), with the application for its chooser.
        analyticsTrackerProvider = Fa.b_2.a(javax.inject.Provider { ShareHelper(analyticsManagerProvider.get() as AnalyticsManager, slopesApplication) })
        // highlightsManagerProvider, after init, is this same object; MainSessionProvider takes it
        // as well.
        activityCleanupProvider = Fa.b_2.a(ClientProviderFactory(appModule, applicationInstanceProvider, preferencesProvider, syncStateDaoProvider, activityDaoProvider, 0))
        // The media chain: its own client from the base client, its own Retrofit with
        // sharedInstanceProvider, then mediaApi. Only mediaApiProvider is kept as a field, and
        // MainSessionProvider is its only taker.
        val mediaClientProvider = Fa.b_2.a(Fa.a_2(baseHttpClientProvider, 10))
        val mediaRetrofitProvider = Fa.b_2.a(ModuleFactory(mediaClientProvider, sharedInstanceProvider, 3))
        mediaApiProvider = Fa.b_2.a(Fa.a_2(mediaRetrofitProvider, 11))
        // Used without Fa.b_2.a. The map host, the activity filter dependencies and
        // syncDiagnosticsProvider take it.
        locationPointDaoProvider = ManagerProvider2(dataModule, databaseProvider, 8)
        // demServiceProvider and resourceProvider, after init, are this object.
        // mediaManagerProvider, whose result a() stores as the terrain interceptor, is built over
        // it.
        imageLoaderProvider = Fa.b_2.a(ClientProviderFactory(dataModule, applicationInstanceProvider, userRepositoryProvider, connectivityObserverProvider, baseHttpClientProvider, 4))
        // Takes ten providers, among them the app data manager, activity store and image loader,
        // so it follows them. MainSessionProvider takes it as its last argument. mapHostProvider
        // is this same object, and retainedMapHost() casts its result.
        retainedMapHostProvider = Fa.b_2.a(ServiceProviderFactory(appModule, locationPointDaoProvider, appDataManagerProvider, appEnvironmentProvider, subscriptionManagerProvider, userStoreProvider, userRepositoryProvider, activityStoreProvider, messagingManagerProvider, libraryRepositoryProvider, imageLoaderProvider, 2))
        // A second name for appCoordinatorProvider, not a copy: assigning its b below changes the
        // object that jobManagerProvider already holds.
        val appCoordinatorDelegate = appCoordinatorProvider
        // Takes seventeen providers, jobManagerProvider among them, and that one holds
        // appCoordinatorProvider. The cycle closes only through the b assignment, so this line has
        // to come after jobManagerProvider and before the assignment.
        val appCoordinator = Fa.b_2.a(MainSessionProvider(appModule, userStoreProvider, purchaseRepositoryProvider, subscriptionManagerProvider, activityProcessingProvider, analyticsManagerProvider, appEnvironmentProvider, appLifecycleProvider, appDataManagerProvider, jobManagerProvider, eventManagerProvider, tripManagerProvider, activityStoreProvider, analyticsTrackerProvider, activityCleanupProvider, mediaApiProvider, sharedApiProvider, retainedMapHostProvider))
        // The delegate breaks a dependency cycle and may be filled only once
        if (appCoordinatorDelegate.b != null) {
            throw IllegalStateException()
        }
        // From here on, b holds the MainSessionProvider binding. Every later provider in init that
        // takes appCoordinatorProvider is built with the delegate already filled.
        appCoordinatorDelegate.b = appCoordinator
        // Takes appCoordinatorProvider after the fill, along with the offline storage, repository
        // and map DAO. offlineMapsProvider is this same object, and the offline download and
        // update-check workers depend on it.
        offlineManagerProvider = Fa.b_2.a(ServiceProviderFactory(appModule, applicationInstanceProvider, subscriptionManagerProvider, offlineMapDaoProvider, userRepositoryProvider, offlineRepositoryProvider, offlineMapRepositoryProvider, appEnvironmentProvider, offlineStorageProvider, appCoordinatorProvider, deviceInfoProvider, 1))
        val offlineDownloadDependencies = FiveDependencyDelegate(userRepositoryProvider, offlineStorageProvider, offlineRepositoryProvider, offlineManagerProvider, offlineMapDaoProvider)
        // The first worker factory. Across init, the WorkerAssistedFactory first arguments 0 to 29
        // each appear once, and the SyncWorkerAssistedFactory ones 0 to 5 each appear once. With
        // ConsumeWorkerAssistedFactory, that gives 30 + 6 + 1 = 37 factories, the size a() uses
        // for its map.
        offlineMapsDownloadWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(2, offlineDownloadDependencies))
        // ResortRepository here only holds one provider for a worker. The same type wraps the
        // activity, purchase, trip and library repositories for the delete-from-remote and
        // purchase sync workers below.
        val offlineUpdateDependencies = ResortRepository(offlineManagerProvider)
        offlineCheckForUpdatesWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(1, offlineUpdateDependencies))
        // Local: the process-events worker's dependencies are its only taker.
        val analyticsEventsApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 3))
        val processEventsDependencies = TripleDependencyDelegate(userStoreProvider, analyticsManagerProvider, analyticsEventsApiProvider)
        processEventsWorkerFactory = Fa.d_2.a(SyncWorkerAssistedFactory(5, processEventsDependencies))
        // The only worker factory built with no arguments.
        consumeWorkerFactory = Fa.d_2.a(ConsumeWorkerAssistedFactory())
        val mappingSyncDependencies = SingleDependencyDelegate(userRepositoryProvider)
        mappingSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(0, mappingSyncDependencies))
        val activityFilterDependencies = PairDependencyDelegate(locationPointDaoProvider, trackPointDaoProvider)
        activityFilterFactoryProvider = Fa.d_2.a(ActivityFilterFactory(activityFilterDependencies))
        // The refilter factory's dependencies. SharedPrefsStore with 21, below, holds the refilter
        // worker's dependencies, with different members and the same trailing false.
        val activityRefilterDependencies = SharedPrefsStore(20, trackPointDaoProvider, activityFilterFactoryProvider, false)
        activityRefilterFactoryProvider = Fa.d_2.a(ActivityRefilterFactory(activityRefilterDependencies))
        val syncStateDao = syncStateDaoProvider
        // Built after the geocoder and the refilter factory it takes. The refilter and snow-cat
        // workers both receive this one object.
        refilterWorkerDependencies = ActivityProvider(applicationInstanceProvider, activityRefilterFactoryProvider, reprocessorFactoryProvider, activityRepositoryProvider, userRepositoryProvider, syncStateDao, syncQueueDaoProvider, geocoderProvider)
        val refilterActivityDependencies = SharedPrefsStore(21, refilterWorkerDependencies, syncStateDao, false)
        refilterActivityWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(5, refilterActivityDependencies))
        // Assigned just before the hikes reclassifier, whose dependencies take it.
        // segmentManagerProvider takes it too, and managerProvider, after init, is this same
        // object.
        segmentDaoProvider = ManagerProvider2(dataModule, databaseProvider, 14)
        val reclassifyHikesDependencies = StylesRetrofitBuilder(syncStateDaoProvider, syncQueueDaoProvider, segmentDaoProvider, syncManagerProvider, 4)
        reclassifyHikesWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(3, reclassifyHikesDependencies))
        val reclassifySnowCatDependencies = QuadDependencyDelegate(syncStateDaoProvider, activityDaoProvider, refilterWorkerDependencies, syncManagerProvider)
        reclassifySnowCatWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(4, reclassifySnowCatDependencies))
        val locationBackfillDependencies = PairDependencyDelegate(geocoderProvider, appEnvironmentProvider)
        activityLocationBackfillWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(6, locationBackfillDependencies))
        activityApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 2))
        // The create and update remote activity workers get delegates with the same eight
        // providers in the same order, but different factory types: WorkerAssistedFactory with 19
        // here, SyncWorkerAssistedFactory with 1 for update.
        val createActivityFromRemoteDependencies = EightDependencyDelegate(syncStateDaoProvider, activityApiProvider, sharedApiProvider, activityRepositoryProvider, accountRepositoryProvider, userRepositoryProvider, fileDownloaderProvider, syncManagerProvider)
        createActivityFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(19, createActivityFromRemoteDependencies))
        val updateActivityFromRemoteDependencies = EightDependencyDelegate(syncStateDaoProvider, activityApiProvider, sharedApiProvider, activityRepositoryProvider, accountRepositoryProvider, userRepositoryProvider, fileDownloaderProvider, syncManagerProvider)
        updateActivityFromRemoteSyncWorkerFactory = Fa.d_2.a(SyncWorkerAssistedFactory(1, updateActivityFromRemoteDependencies))
        val deleteActivityFromRemoteDependencies = ResortRepository(activityRepositoryProvider)
        deleteActivityFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(23, deleteActivityFromRemoteDependencies))
        // Create-from-local also takes sharedInstanceProvider, which no other activity worker's
        // delegate holds.
        val createActivityFromLocalDependencies = NineDependencyDelegate(syncStateDaoProvider, activityRepositoryProvider, activityApiProvider, accountRepositoryProvider, baseHttpClientProvider, syncQueueDaoProvider, syncManagerProvider, sharedApiProvider, sharedInstanceProvider)
        createActivityFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(8, createActivityFromLocalDependencies))
        // The same EightDependencyDelegate type as the remote activity workers, but with
        // syncQueueDao and the base client in, userRepository and fileDownloader out, and a
        // different order. Positions are not interchangeable between these delegates.
        val updateActivityFromLocalDependencies = EightDependencyDelegate(syncStateDaoProvider, activityApiProvider, activityRepositoryProvider, baseHttpClientProvider, syncQueueDaoProvider, syncManagerProvider, accountRepositoryProvider, sharedApiProvider)
        updateActivityFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(14, updateActivityFromLocalDependencies))
        // Each delete-from-local worker (activity, trip, library item, notification) takes only
        // its own API and sharedApi through a PairDependencyDelegate.
        val deleteActivityFromLocalDependencies = PairDependencyDelegate(activityApiProvider, sharedApiProvider)
        deleteActivityFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(10, deleteActivityFromLocalDependencies))
        val purchaseSyncDependencies = ResortRepository(purchaseRepositoryProvider)
        purchaseSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(7, purchaseSyncDependencies))
        // Create and update trip from remote take the same seven providers. The trip repository
        // sits fifth here and last in the update delegate, so the two orders cannot be swapped.
        val createTripFromRemoteDependencies = SevenDependencyDelegate(tripDaoProvider, syncManagerProvider, tripApiProvider, sharedApiProvider, tripRepositoryProvider, userRepositoryProvider, accountRepositoryProvider)
        createTripFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(22, createTripFromRemoteDependencies))
        val updateTripFromRemoteDependencies = SevenDependencyDelegate(tripDaoProvider, syncManagerProvider, tripApiProvider, sharedApiProvider, userRepositoryProvider, accountRepositoryProvider, tripRepositoryProvider)
        updateTripFromRemoteSyncWorkerFactory = Fa.d_2.a(SyncWorkerAssistedFactory(4, updateTripFromRemoteDependencies))
        val deleteTripFromRemoteDependencies = ResortRepository(tripRepositoryProvider)
        deleteTripFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(27, deleteTripFromRemoteDependencies))
        // Create-from-local is the only trip worker given sharedInstanceProvider, and it gets no
        // user repository.
        val createTripFromLocalDependencies = SevenDependencyDelegate(tripDaoProvider, tripApiProvider, sharedApiProvider, tripRepositoryProvider, syncManagerProvider, accountRepositoryProvider, sharedInstanceProvider)
        createTripFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(9, createTripFromLocalDependencies))
        val updateTripFromLocalDependencies = FiveDependencyDelegate(tripDaoProvider, tripApiProvider, sharedApiProvider, tripRepositoryProvider, accountRepositoryProvider)
        updateTripFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(16, updateTripFromLocalDependencies))
        val deleteTripFromLocalDependencies = PairDependencyDelegate(tripApiProvider, sharedApiProvider)
        deleteTripFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(13, deleteTripFromLocalDependencies))
        libraryApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 22))
        // Upload and refresh of map features take the same six providers except the fourth: the
        // base HTTP client here, fileDownloaderProvider for refresh.
        val uploadMapFeatureDependencies = SixDependencyDelegate(libraryApiProvider, libraryRepositoryProvider, syncManagerProvider, baseHttpClientProvider, sharedInstanceProvider, sharedApiProvider)
        uploadMapFeatureFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(18, uploadMapFeatureDependencies))
        // Upload and refresh of collections take identical four-provider delegates, built as
        // separate objects.
        val uploadCollectionDependencies = QuadDependencyDelegate(libraryApiProvider, libraryRepositoryProvider, syncManagerProvider, sharedApiProvider)
        uploadCollectionFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(17, uploadCollectionDependencies))
        val deleteLibraryItemFromLocalDependencies = PairDependencyDelegate(libraryApiProvider, sharedApiProvider)
        deleteLibraryItemFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(11, deleteLibraryItemFromLocalDependencies))
        val refreshMapFeatureDependencies = SixDependencyDelegate(libraryApiProvider, libraryRepositoryProvider, syncManagerProvider, fileDownloaderProvider, sharedInstanceProvider, sharedApiProvider)
        // The only library worker built with SyncWorkerAssistedFactory, with 0.
        refreshMapFeatureFromRemoteSyncWorkerFactory = Fa.d_2.a(SyncWorkerAssistedFactory(0, refreshMapFeatureDependencies))
        val refreshCollectionDependencies = QuadDependencyDelegate(libraryApiProvider, libraryRepositoryProvider, syncManagerProvider, sharedApiProvider)
        refreshCollectionFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(28, refreshCollectionDependencies))
        val deleteLibraryItemFromRemoteDependencies = ResortRepository(libraryRepositoryProvider)
        deleteLibraryItemFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(25, deleteLibraryItemFromRemoteDependencies))
        notificationApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 17))
        // Create-notification-from-remote gets no sync manager. The update-from-remote and
        // update-from-local delegates below hold the same five providers in the same order.
        val createNotificationFromRemoteDependencies = QuadDependencyDelegate(notificationDaoProvider, notificationApiProvider, sharedApiProvider, notificationRepositoryProvider)
        createNotificationFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(21, createNotificationFromRemoteDependencies))
        val updateNotificationFromRemoteDependencies = FiveDependencyDelegate(notificationDaoProvider, syncManagerProvider, notificationApiProvider, sharedApiProvider, notificationRepositoryProvider)
        updateNotificationFromRemoteSyncWorkerFactory = Fa.d_2.a(SyncWorkerAssistedFactory(3, updateNotificationFromRemoteDependencies))
        val deleteNotificationFromRemoteDependencies = SingleDependencyDelegate(notificationRepositoryProvider)
        deleteNotificationFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(26, deleteNotificationFromRemoteDependencies))
        val updateNotificationFromLocalDependencies = FiveDependencyDelegate(notificationDaoProvider, syncManagerProvider, notificationApiProvider, sharedApiProvider, notificationRepositoryProvider)
        updateNotificationFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(15, updateNotificationFromLocalDependencies))
        val deleteNotificationFromLocalDependencies = PairDependencyDelegate(notificationApiProvider, sharedApiProvider)
        deleteNotificationFromLocalSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(12, deleteNotificationFromLocalDependencies))
        // Event workers: create takes the remote source and repository, update adds syncManager in
        // front, and delete takes the repository alone.
        val createEventFromRemoteDependencies = PairDependencyDelegate(eventRemoteSourceProvider, eventRepositoryProvider)
        createEventFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(20, createEventFromRemoteDependencies))
        val updateEventFromRemoteDependencies = TripleDependencyDelegate(syncManagerProvider, eventRemoteSourceProvider, eventRepositoryProvider)
        updateEventFromRemoteSyncWorkerFactory = Fa.d_2.a(SyncWorkerAssistedFactory(2, updateEventFromRemoteDependencies))
        val deleteEventFromRemoteDependencies = SingleDependencyDelegate(eventRepositoryProvider)
        deleteEventFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(24, deleteEventFromRemoteDependencies))
        // The last worker factory, with 29, the highest WorkerAssistedFactory index.
        val refreshFriendFromRemoteDependencies = SingleDependencyDelegate(friendRepositoryProvider)
        refreshFriendFromRemoteSyncWorkerFactory = Fa.d_2.a(WorkerAssistedFactory(29, refreshFriendFromRemoteDependencies))
        // a() resolves appInitializer at startup. reminderScheduler, built next, also feeds
        // appController, TrackingDependencies and recordingManager.
        appInitializerProvider = Fa.b_2.a(ModuleFactory(appModule, applicationInstanceProvider, appEnvironmentProvider, 10))
        reminderSchedulerProvider = Fa.b_2.a(ModuleFactory(appModule, applicationInstanceProvider, sharedInstanceProvider, 6))
        // Takes twelve providers, the offline manager, storage and repository among them, so it
        // follows the offline chain. a() stores its result on the application as AppContainer.
        appControllerProvider = Fa.b_2.a(SlopesSessionProvider(appModule, applicationInstanceProvider, appEnvironmentProvider, databaseProvider, syncManagerProvider, reminderSchedulerProvider, userRepositoryProvider, activityRepositoryProvider, sharedInstanceProvider, subscriptionManagerProvider, offlineManagerProvider, offlineStorageProvider, offlineRepositoryProvider))
        // Built from a shared INSTANCE factory with no dependencies; a() stores its result on the
        // application as DayTracker.
        utilityServiceProvider = Fa.b_2.a(UtilityServiceFactory.INSTANCE)
        // a() stores this result on the application as UserSettings.
        appObserverProvider = Fa.b_2.a(ModuleFactory(userStoreProvider, appEnvironmentProvider, 21))
        mediaManagerProvider = Fa.b_2.a(ManagerProvider2(imageLoaderProvider))
        // The support chain: its own client from the base client, its own Retrofit and its own
        // API. All three stay local because sessionManagerProvider is the only taker of
        // supportApiProvider.
        val supportClientProvider = Fa.b_2.a(Fa.a_2(baseHttpClientProvider, 6))
        val supportRetrofitProvider = Fa.b_2.a(ModuleFactory(supportClientProvider, sharedInstanceProvider, 2))
        val supportApiProvider = Fa.b_2.a(Fa.a_2(supportRetrofitProvider, 16))
        sessionManagerProvider = Fa.b_2.a(SyncServiceProviderFactory(appModule, syncManagerProvider, activityStoreProvider, userStoreProvider, activityDaoProvider, appEnvironmentProvider, preferencesProvider, subscriptionManagerProvider, supportApiProvider, notificationRepositoryProvider, sharedApiProvider, tripManagerProvider))
        stateCoordinatorProvider = Fa.b_2.a(ServiceProvider(appModule, applicationInstanceProvider, activityStoreProvider, configStoreProvider, 5))
        // a() resolves the launch tracker and state coordinator at startup, cast to LaunchTracker
        // and StateCoordinator.
        launchTrackerProvider = Fa.b_2.a(MoshiProvider(2, appModule))
        // Takes the connectivity observer. purchaseDependencies casts its result to
        // PurchaseManager and passes the connectivity observer again as a separate argument.
        billingManagerProvider = Fa.b_2.a(ModuleFactory(appModule, applicationInstanceProvider, connectivityObserverProvider, 8))
        recordingApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 20))
        // Holds eleven providers, the refilter and reprocessor factories and userSessionProvider
        // among them. trackingManagerFactory is built over it, and activityBuilderProvider, after
        // init, is that factory.
        val trackingDependencies = TrackingDependencies(syncStateDaoProvider, syncQueueDaoProvider, locationDataProvider, activityDaoProvider, userStoreProvider, activityRefilterFactoryProvider, reprocessorFactoryProvider, recordingApiProvider, preferencesProvider, reminderSchedulerProvider, userSessionProvider)
        trackingManagerFactory = Fa.d_2.a(TrackingManagerFactory(trackingDependencies))
        // preferenceRepositoryProvider and mapProvider, after init, are this same object;
        // recordingManagerProvider takes it next.
        librarySyncProvider = Fa.b_2.a(ServiceProvider(dataModule, libraryRepositoryProvider, syncManagerProvider, userStoreProvider, 10))
        // Takes trackingManagerFactory, librarySync and appCoordinatorProvider after its fill.
        // recordingServiceDependencies takes it, and activityImporterProvider casts its result to
        // ActivityImporter.
        recordingManagerProvider = Fa.b_2.a(ServiceProviderFactory(appModule, applicationInstanceProvider, trackingManagerFactory, librarySyncProvider, sharedInstanceProvider, syncStateDaoProvider, activityRepositoryProvider, syncManagerProvider, analyticsManagerProvider, reminderSchedulerProvider, appCoordinatorProvider, 0))
        segmentManagerProvider = Fa.b_2.a(ClientProviderFactory(appModule, applicationInstanceProvider, segmentDaoProvider, syncStateDaoProvider, analyticsManagerProvider, 1))
        // healthConnectRepositoryProvider is this same object, and healthConnectHelper() casts its
        // result to HealthConnectManager on each call.
        healthConnectManagerProvider = Fa.b_2.a(RepositoryProviderFactory(appModule, applicationInstanceProvider, activityStoreProvider, appEnvironmentProvider, userStoreProvider, configStoreProvider, 0))
        environmentSettingsProvider = Fa.b_2.a(ModuleFactory(appEnvironmentProvider, sharedInstanceProvider, 20))
        commonInstanceProvider = Fa.b_2.a(CommonInstanceFactory.INSTANCE)
        notificationSyncProvider = Fa.b_2.a(ServiceProvider(dataModule, notificationApiProvider, notificationRepositoryProvider, sharedApiProvider, 8))
        // Used without Fa.b_2.a; deepLinkHandlerProvider casts its result to DeepLinkHandler2.
        recordingServiceDependencies = ManagerProviderFactory(appModule, appCoordinatorProvider, recordingManagerProvider, analyticsManagerProvider, appEnvironmentProvider)
        userPreferencesProvider = Fa.b_2.a(ModuleFactory(appModule, applicationInstanceProvider, userStoreProvider, 9))
        // Takes appCoordinatorProvider after its fill; signOutManagerProvider takes this
        // onboarding manager.
        onboardingManagerProvider = Fa.b_2.a(RepositoryProviderFactory(appModule, userStoreProvider, subscriptionManagerProvider, sharedInstanceProvider, appCoordinatorProvider, activityStoreProvider, 1))
        searchDaoProvider = Fa.b_2.a(ManagerProvider2(dataModule, databaseProvider, 9))
        databaseMaintenanceProvider = Fa.b_2.a(ModuleFactory(dataModule, applicationInstanceProvider, databaseProvider, 19))
        // activityExporterProvider and syncDiagnosticsProvider are used without Fa.b_2.a.
        activityExporterProvider = ModuleFactory(appModule, activityDaoProvider, appEnvironmentProvider, 7)
        syncDiagnosticsProvider = ServiceProvider(appModule, syncStateDaoProvider, syncQueueDaoProvider, locationPointDaoProvider, 2)
        // Built from five providers with no trailing number; friendCoordinatorProvider casts its
        // result to FriendListCoordinator.
        friendManagerProvider = Fa.b_2.a(RepositoryProviderFactory(accountRepositoryProvider, syncManagerProvider, friendRepositoryProvider, userStoreProvider, analyticsManagerProvider))
        // friendLocationsServiceProvider casts this result to FriendLocationRepository and wraps
        // it in a new FriendLocationsService on each read.
        friendAvatarProvider = Fa.b_2.a(ServiceProvider(dataModule, friendRepositoryProvider, fileDownloaderProvider, userStoreProvider, 7))
        friendRequestsProvider = Fa.b_2.a(ClientProviderFactory(dataModule, friendApiProvider, accountRepositoryProvider, userStoreProvider, sharedApiProvider, 6))
        // resortsWeatherStoreProvider, after init, builds its store over this same
        // userApiProvider, cast to ResortService.
        userAccountServiceProvider = Fa.b_2.a(ManagerProvider2(dataModule, userApiProvider, 21))
        // The leaderboard API and repository stay local because leaderboardManagerProvider is
        // their only taker; signOutManagerProvider then takes that manager.
        val leaderboardApiProvider = Fa.b_2.a(Fa.a_2(retrofitProvider, 19))
        val leaderboardRepositoryProvider = Fa.b_2.a(ModuleFactory(dataModule, leaderboardApiProvider, sharedApiProvider, 17))
        leaderboardManagerProvider = Fa.b_2.a(ServiceFactory(appModule, applicationInstanceProvider, appEnvironmentProvider, userStoreProvider, systemServicesProvider, leaderboardRepositoryProvider, appDataManagerProvider, connectivityObserverProvider, sharedInstanceProvider, 1))
        // timeZoneProvider, after init, is this same object.
        recordingRepositoryProvider = Fa.b_2.a(ModuleFactory(dataModule, recordingApiProvider, sharedApiProvider, 18))
        userScopedProvider = Fa.a_2(appModule, userRepositoryProvider, 28)
        appSettingsProvider = Fa.b_2.a(Fa.a_2(appModule, applicationInstanceProvider, 27))
        // The auxiliary chain. Unlike the store, media and support chains, its Retrofit step is
        // another Fa.a_2 rather than a ModuleFactory, and it takes no sharedInstanceProvider. A
        // typed provider after init casts auxiliaryApi's result.
        val auxiliaryClientProvider = Fa.b_2.a(Fa.a_2(baseHttpClientProvider, 13))
        val auxiliaryRetrofitProvider = Fa.b_2.a(Fa.a_2(auxiliaryClientProvider, 14))
        auxiliaryApiProvider = Fa.b_2.a(Fa.a_2(auxiliaryRetrofitProvider, 15))
        // One more local alias of applicationInstanceProvider. resourcesProvider and
        // sharedPreferencesProvider are used without Fa.b_2.a, and resourceStringsProvider casts
        // the resources result to ResourcesProvider.
        val applicationRef = applicationInstanceProvider
        resourcesProvider = Fa.a_2(appModule, applicationRef, 24)
        sharedPreferencesProvider = Fa.a_2(appModule, applicationRef, 26)
        locationServicesProvider = Fa.b_2.a(Fa.a_2(appModule, applicationRef, 29))
        // Comes just before signOutManager, which takes it along with the app data, messaging,
        // onboarding and leaderboard managers, so sign-out is the last binding init builds.
        accountDeletionProvider = Fa.b_2.a(ClientProviderFactory(appModule, applicationInstanceProvider, appEnvironmentProvider, appDataManagerProvider, deviceInfoProvider, 3))
        signOutManagerProvider = Fa.b_2.a(RepositoryProviderFactory(appModule, appDataManagerProvider, messagingManagerProvider, onboardingManagerProvider, leaderboardManagerProvider, accountDeletionProvider, 2))
    }

    // The fragment injectors (SwitchingProvider and the Java ones) read these bindings under other
    // names; typed where they assign the value to a field. Assigned after init, from its providers.
    @JvmField val screenNavigatorProvider: javax.inject.Provider<ScreenNavigator> = javax.inject.Provider { appCoordinatorProvider.get() as ScreenNavigator }
    /**
     * Each typed provider in this group calls the underlying get() and casts on every read. A
     * result of another type fails with ClassCastException at that read, not when the component is
     * built.
     */
    @JvmField val supportHelperProvider: javax.inject.Provider<SupportHelper> = javax.inject.Provider { jobManagerProvider.get() as SupportHelper }
    @JvmField val appPreferencesProvider: javax.inject.Provider<AppPreferences> = javax.inject.Provider { appEnvironmentProvider.get() as AppPreferences }
    /**
     * Declared internal, unlike its neighbours. It casts the same deviceInfoProvider result that
     * contextProvider hands out uncast.
     */
    @JvmField internal val localeHelperProvider: javax.inject.Provider<LocaleHelper> = javax.inject.Provider { deviceInfoProvider.get() as LocaleHelper }
    /**
     * MainSessionProvider takes analyticsTrackerProvider too, so the share helper read here comes
     * from the binding the coordinator holds.
     */
    @JvmField val shareHelperProvider: javax.inject.Provider<ShareHelper> = javax.inject.Provider { analyticsTrackerProvider.get() as ShareHelper }
    // The account screens (change/forgot password, claim pass, delete account, profile, the
    // integrations) read this one as their AccountFacade: the account repository.
    @JvmField val authServiceProvider: Fa.e_2 = purchaseRepositoryProvider
    // FragmentInjectorFactory2 reads the account repository as repositoryProvider (paired with the
    // user store, and alone for the redeem-code, credential and profile holders).
    @JvmField val repositoryProvider: Fa.e_2 = purchaseRepositoryProvider
    /**
     * The same object as connectivityObserverProvider.
     */
    @JvmField val connectivityMonitorProvider: Fa.e_2 = connectivityObserverProvider
    /**
     * An anonymous Fa.e_2 that forwards every get() to userSessionProvider.
     * nearbyResortResolverProvider reads userSessionProvider directly, and tripStores passes this
     * forwarder first to MapRegions.
     */
    @JvmField val resortRepositoryProvider: Fa.e_2 = object : Fa.e_2 { override fun get(): Any? = userSessionProvider.get() }
    // The account under the com.zalmetix.slopes.data.UserStore shape (trips, resort and past-trip view models).
    @JvmField val accountUserStoreProvider: javax.inject.Provider<com.zalmetix.slopes.data.UserStore> = dagger.internal.DoubleCheck.provider(javax.inject.Provider {
        // DoubleCheck.provider builds this AccountUserStore at the first get() and returns that
        // same instance afterwards. tripFacadeProvider reads it, so the facade holds the store
        // that other readers get.
        com.zalmetix.slopes.data.AccountUserStore(userStoreProvider.get() as app.activity.UserStore)
    })
    // The trips the screens read and change (com.zalmetix.slopes.data.TripFacade: the resort and upcoming trip view models).
    @JvmField val tripFacadeProvider: javax.inject.Provider<com.zalmetix.slopes.data.TripFacade> = dagger.internal.DoubleCheck.provider(javax.inject.Provider {
        // The database result serves as a DependencyContainer. analytics feeds both the facade and
        // a new RealTripStore, and networkClient feeds the facade. Because the whole provider is
        // cached, these reads happen once.
        val database = databaseProvider.get() as DependencyContainer
        // The cast to the generic Converter is checked only against Converter at runtime, hence
        // the suppression; a mismatched body or error type would surface only when the facade uses
        // the converter.
        @Suppress("UNCHECKED_CAST")
        com.zalmetix.slopes.data.RealTripFacade(database.analytics, database.networkClient,
            accountUserStoreProvider.get(), tripApiProvider.get() as com.zalmetix.slopes.api.TripService,
            sharedApiProvider.get() as retrofit2.Converter<okhttp3.ResponseBody, com.zalmetix.slopes.vo.ErrorResponse>,
            syncManagerProvider.get() as app.sync.SyncManager, com.zalmetix.slopes.data.RealTripStore(database.analytics),
            accountRepositoryProvider.get() as com.zalmetix.slopes.data.FriendStore)
    })
    // The summary screen's stores: the photo cache over the activities, the age from the date of birth, the file exporters.
    @JvmField val photoCacheManagerProvider: javax.inject.Provider<com.zalmetix.slopes.photos.PhotoCacheManager> = dagger.internal.DoubleCheck.provider(javax.inject.Provider {
        // Cached like the trip facade. It wraps the configStoreProvider result, which a() also
        // installs as the application's lifecycleTracker, in the lifecycle package's
        // LifecycleTracker, and casts the activity repository to the data package's
        // ActivityFacade.
        com.zalmetix.slopes.photos.RealPhotoCacheManager(application, activityRepositoryProvider.get() as com.zalmetix.slopes.data.ActivityFacade,
            com.zalmetix.slopes.lifecycle.LifecycleTracker(configStoreProvider.get() as LifecycleTracker))
    })
    /**
     * Not cached: each get() builds a new AgeManager. integrationServiceProvider builds the same
     * class from the same two providers but casts the DAO result to SeasonStore instead of
     * SeasonManager, so that result must satisfy both types.
     */
    @JvmField val ageManagerProvider: javax.inject.Provider<app.health.AgeManager> = javax.inject.Provider {
        app.health.AgeManager(activityDaoProvider.get() as app.activity.SeasonManager, appEnvironmentProvider.get() as app.deeplink.SlopesSettings)
    }
    /**
     * Builds a new ExporterFactory on each get() from three DependencyContainer members;
     * timelineSourceProvider uses the same three members in the same order.
     */
    @JvmField val exporterFactoryProvider: javax.inject.Provider<app.export.ExporterFactory> = javax.inject.Provider {
        val database = databaseProvider.get() as DependencyContainer
        app.export.ExporterFactory(database.authRepository, database.sessionStore, database.syncStore)
    }
    // The map screens' live resort source (navigation.NavigationHelper), over the resort store.
    @JvmField val navigationHelperProvider: javax.inject.Provider<app.filter.NavigationHelper> =
        dagger.internal.DoubleCheck.provider(javax.inject.Provider { app.filter.LiveResortRepository(resortStoreProvider.get()) })
    // The edit screen's nearby-resort resolver: a DefaultNearbyResortResolver over the resort repository (userSessionProvider).
    @JvmField val nearbyResortResolverProvider: Fa.e_2 = object : Fa.e_2 {
        // Builds a new resolver on each read. userSessionProvider's result must cast to
        // app.location.ResortRepository, the same result that resortRepositoryProvider hands out
        // uncast.
        override fun get(): Any? = app.location.DefaultNearbyResortResolver(userSessionProvider.get() as app.location.ResortRepository)
    }
    /**
     * Cast on each read; the importer is whatever recordingManagerProvider returns.
     */
    @JvmField val activityImporterProvider: javax.inject.Provider<ActivityImporter> = javax.inject.Provider { recordingManagerProvider.get() as ActivityImporter }
    /**
     * These aliases copy the provider reference when their initializers run, after init.
     * healthConnectRepositoryProvider and timeZoneProvider are the health connect manager and
     * recording repository providers themselves.
     */
    @JvmField val healthConnectRepositoryProvider: Fa.e_2 = healthConnectManagerProvider
    @JvmField val timeZoneProvider: Fa.e_2 = recordingRepositoryProvider
    /**
     * A typed view of databaseProvider with no caching of its own; mapSourceProvider and
     * timelineSourceProvider read the database through it.
     */
    @JvmField val slopesDatabaseProvider: javax.inject.Provider<DependencyContainer> = javax.inject.Provider { databaseProvider.get() as DependencyContainer }
    // The stored activities and their timelines (compare runs, edit activity), from the activity and action queries.
    @JvmField val mapSourceProvider: javax.inject.Provider<data.MapActivityDataSource> = javax.inject.Provider { data.MapActivityDataSource(slopesDatabaseProvider.get().authRepository) }
    /**
     * Builds a new data source on each read.
     */
    @JvmField val timelineSourceProvider: javax.inject.Provider<data.TimelineDataSource> = javax.inject.Provider { slopesDatabaseProvider.get().let { data.TimelineDataSource(it.authRepository, it.sessionStore, it.syncStore) } }
    /**
     * screenNavigatorProvider itself, so both names reach the coordinator through
     * appCoordinatorProvider.
     */
    @JvmField val eventBusHolder: javax.inject.Provider<ScreenNavigator> = screenNavigatorProvider
    // The friends table's queries (the database's networkClient), as the compare-runs view model takes them.
    // The integrations screen's age manager (the season store and the settings).
    @JvmField val integrationServiceProvider: javax.inject.Provider<*> = javax.inject.Provider { app.health.AgeManager(activityDaoProvider.get() as app.activity2.SeasonStore, appEnvironmentProvider.get() as app.deeplink.SlopesSettings) }
    /**
     * networkClient is the same DependencyContainer member that tripFacadeProvider passes to the
     * trip facade.
     */
    @JvmField val friendQueriesProvider: javax.inject.Provider<*> = javax.inject.Provider { (databaseProvider.get() as DependencyContainer).networkClient }
    @JvmField val analyticsProvider: javax.inject.Provider<AnalyticsManager> = javax.inject.Provider { analyticsManagerProvider.get() as AnalyticsManager }
    // The deep-link handler recordingServiceDependencies builds (ManagerProviderFactory kind 0), as the
    // inbox view model reads it.
    @JvmField val deepLinkHandlerProvider: javax.inject.Provider<DeepLinkHandler2> = javax.inject.Provider { recordingServiceDependencies.get() as DeepLinkHandler2 }

    // The user library store (app.activity.StoreHolder: SyncManager's ninth argument) and the user
    // library facade (app.activity.PreferenceRepository: the importer's third), as the library
    // screens' injectors read them.
    @JvmField val storeHolderProvider: Fa.e_2 = libraryRepositoryProvider
    // The map request the global search leaves for the home map (one for the app).
    @JvmField val guideMapRequests = searchkit.GuideMapRequests()
    /**
     * mapProvider, below, is this same librarySyncProvider; stateProvider is
     * libraryRepositoryProvider through storeHolderProvider.
     */
    @JvmField val preferenceRepositoryProvider: Fa.e_2 = librarySyncProvider
    // The DEM tile service (what the terrain interceptor and the map host take).
    @JvmField val demServiceProvider: Fa.e_2 = imageLoaderProvider
    // MainActivity's altitude offset manager and its location source (ResortManager), as the
    // fragment injectors read them.
    @JvmField val altitudeOffsetManagerProvider: Fa.e_2 = systemServicesProvider
    /**
     * altitudeOffsetManagerProvider is systemServicesProvider, which also feeds the messaging and
     * leaderboard managers. mapHostProvider is retainedMapHostProvider itself.
     */
    @JvmField val locationSourceProvider: Fa.e_2 = messagingManagerProvider
    @JvmField val mapHostProvider: Fa.e_2 = retainedMapHostProvider

    // The offline maps manager (ServiceProviderFactory 1) and the language helper, as
    // FragmentInjectorFactory2 reads them.
    @JvmField val offlineMapsProvider: Fa.e_2 = offlineManagerProvider
    /**
     * deviceInfoProvider itself; tripStores passes it eighth to MapRegions.
     */
    @JvmField val contextProvider: Fa.e_2 = deviceInfoProvider

    // The guide's map selection store (a new SearchStateHolder on every get) and the timeline
    // screen's event bus (series.DataSyncer, of which the screen reads no member), as
    // ProvidingInjector reads them.
    @JvmField val searchStateHolderProvider = app.search.StateSupplier()
    /**
     * An empty anonymous DataSyncer created with the component; provideMapSession returns this one
     * instance on every call.
     */
    private val mapSession = object : series.DataSyncer {}
    fun provideMapSession(): series.DataSyncer = mapSession

    /** The time formatter, as FragmentInjectorFactory2 reads it; see [slopesTimeFormatter]. */
    fun provideSystemInfo(): TimeFormatter = slopesTimeFormatter()

    // The beacon listener (BeaconTracker, FacadeProvider 0), the highlights manager
    // (ClientProviderFactory 0) and the in-app review manager (ClientProviderFactory 1), as the
    // fragment injectors read them (the record button's controller takes the first two the same way).
    @JvmField val beaconListenerProvider: Fa.e_2 = appDataManagerProvider
    @JvmField val highlightsManagerProvider: Fa.e_2 = activityCleanupProvider
    @JvmField val inAppReviewManagerProvider: Fa.e_2 = segmentManagerProvider

    // The app preferences (SlopesSettings) and the pass status manager, as FragmentInjectorFactory2's
    // holders name them.
    // The highlights dialog's drawable loader (resource names of the share-card art).
    @JvmField val drawableLoaderProvider: javax.inject.Provider<app.util.DrawableLoader> = javax.inject.Provider { app.util.DrawableLoader(application) }

    // The resorts tab's weather store (app.activity2.WeatherRepository, what ResortsViewModel takes),
    // one per component, over the same resort API as userAccountServiceProvider's.
    @JvmField val resortsWeatherStoreProvider: javax.inject.Provider<app.activity2.WeatherRepository> =
        dagger.internal.DoubleCheck.provider(javax.inject.Provider { app.activity2.WeatherRepository(userApiProvider.get() as com.zalmetix.slopes.api.ResortService) })

    /**
     * settingsProvider and passStatusProvider are the appEnvironment and subscriptionManager
     * providers themselves. tripStores passes settingsProvider seventh.
     */
    @JvmField val settingsProvider: Fa.e_2 = appEnvironmentProvider
    @JvmField val passStatusProvider: Fa.e_2 = subscriptionManagerProvider

    // The view-model holders' providers under FragmentInjectorFactory2's names, by the position
    // their view models take them in (overall summary, pass value, past trip, select friends,
    // share, crop): the application, the season queries and store, the activity and action
    // queries, the friend facade and store, the activity facade, and the crop screen's user
    // library store and facade and DEM service.
    @JvmField val applicationHolder: Fa.e_2 = applicationInstanceProvider
    /**
     * Behind the holder names: managerProvider is the segment DAO, placesProvider the activity
     * DAO, tripProvider the sync state DAO, userProvider the sync queue DAO, storageProvider the
     * friend repository, passProvider the account repository and dataProvider the activity
     * repository. tripStores passes tripProvider, userProvider, storageProvider, passProvider and
     * dataProvider to MapRegions.
     */
    @JvmField val managerProvider: Fa.e_2 = segmentDaoProvider
    @JvmField val placesProvider: Fa.e_2 = activityDaoProvider
    @JvmField val tripProvider: Fa.e_2 = syncStateDaoProvider
    @JvmField val userProvider: Fa.e_2 = syncQueueDaoProvider
    @JvmField val storageProvider: Fa.e_2 = friendRepositoryProvider
    @JvmField val passProvider: Fa.e_2 = accountRepositoryProvider
    @JvmField val dataProvider: Fa.e_2 = activityRepositoryProvider
    /**
     * stateProvider, mapProvider and resourceProvider copy other aliases, so they stay declared
     * below storeHolderProvider, preferenceRepositoryProvider and demServiceProvider; declared
     * above them, each would read its source before that source is assigned.
     */
    @JvmField val stateProvider: Fa.e_2 = storeHolderProvider
    @JvmField val mapProvider: Fa.e_2 = preferenceRepositoryProvider
    @JvmField val resourceProvider: Fa.e_2 = demServiceProvider
    // The friend list coordinator (friendManagerProvider), as the summary and trip screens hold it.
    @JvmField val friendCoordinatorProvider: javax.inject.Provider<app.friends.FriendListCoordinator> =
        javax.inject.Provider { friendManagerProvider.get() as app.friends.FriendListCoordinator }

    // The manual-activity screen's providers (SwitchingProvider): the activity builder the importer
    // takes (ServiceProviderFactory 0's second), and by their names the scheduler and location service.
    @JvmField val activityBuilderProvider: Fa.e_2 = trackingManagerFactory
    /**
     * The reminderScheduler and locationServices providers themselves.
     */
    @JvmField val schedulerProvider: Fa.e_2 = reminderSchedulerProvider
    @JvmField val locationServiceProvider: Fa.e_2 = locationServicesProvider

    // The share cards' stats inputs (app.stats.RunStatsInputs) take typed providers.
    @JvmField val mapboxServiceProvider: javax.inject.Provider<com.zalmetix.slopes.api.MapboxService> =
        javax.inject.Provider { auxiliaryApiProvider.get() as com.zalmetix.slopes.api.MapboxService }
    /**
     * resourcesProvider's result, cast on each read.
     */
    @JvmField val resourceStringsProvider: javax.inject.Provider<app.util7.ResourcesProvider> =
        javax.inject.Provider { resourcesProvider.get() as app.util7.ResourcesProvider }
    /**
     * navigationHelperProvider, declared above, reads this provider inside its lambda, so the
     * forward reference resolves at that provider's first get(), after every property is set.
     */
    @JvmField val resortStoreProvider: javax.inject.Provider<app.activity.ResortRepositoryDefaults> =
        javax.inject.Provider { userRepositoryProvider.get() as app.activity.ResortRepositoryDefaults }
    /** The friends' location files service over the FriendLocationRepository that friendAvatarProvider builds (ServiceProvider kind 7). */
    @JvmField val friendLocationsServiceProvider: javax.inject.Provider<*> =
        javax.inject.Provider { com.zalmetix.slopes.sync.FriendLocationsService(friendAvatarProvider.get() as app.sync.FriendLocationRepository) }
    /**
     * Cast on each read. photoCacheManagerProvider casts the same activityRepositoryProvider
     * result to the data package's ActivityFacade instead.
     */
    @JvmField val activityFacadeProvider: javax.inject.Provider<app.activity.ActivityFacade> =
        javax.inject.Provider { activityRepositoryProvider.get() as app.activity.ActivityFacade }

    /** The map host, as the Java fragment injectors read it; see [retainedMapHost]. */
    fun provideRetainedMapHost(): RetainedMapHost = retainedMapHost()

    /** The purchase assistant (billing.BillingManager) the premium screens hold; see [purchaseDependencies]. */
    fun provideSubscriptionManager(): PurchaseDependencies = purchaseDependencies()

    /** See [healthConnectHelper]. */
    fun provideHealthConnectHelper(): HealthConnectHelper = healthConnectHelper()

    /** The time formatter (appStateProvider builds it), as the fragment injectors read it. */
    fun slopesTimeFormatter(): TimeFormatter = appStateProvider.get() as TimeFormatter

    /** The trip screens' stores (the nine the past trip screen's slot 11 holds), for UpcomingTripFragment.tripStore. */
    fun tripStores(): app.highlights.MapRegions = app.highlights.MapRegions(resortRepositoryProvider, storageProvider,
        userStoreProvider, dataProvider, tripProvider, userProvider, settingsProvider, contextProvider, passProvider)

    /** The map host, as the fragment injectors read it; see [retainedMapHost]. */
    fun mapHost(): RetainedMapHost = retainedMapHost()

    /** Injects the application; see [a]. */
    fun inject(application: SlopesApplication) = a(application)

    /**
     * Must run after construction, since it reads providers that init assigns. Casting o fails
     * with ClassCastException for anything but the application class. It sets the injector map
     * first, then the lifecycle tracker, then the worker configuration, then the startup objects
     * in the order below.
     */
    override fun a(o: Any?) {
        val application = o as SlopesApplication
        // Stores the map that androidInjector() builds now; later calls to androidInjector() build
        // separate maps over the same six injector providers.
        application.androidInjector = androidInjector()
        application.lifecycleTracker = configStoreProvider.get() as LifecycleTracker
        // 37 equals the number of worker entries put below, one per worker class.
        P2.a_2.e(37, "expectedSize")
        val builder = B.B_2(37)
        // Keys are worker classes and values are the factory fields built in init, one entry per
        // class; a factory left out here never reaches workerFactories.
        builder.j(OfflineMapsDownloadWorker::class.java, offlineMapsDownloadWorkerFactory)
        builder.j(OfflineCheckForUpdatesWorker::class.java, offlineCheckForUpdatesWorkerFactory)
        builder.j(ProcessEventsWorker::class.java, processEventsWorkerFactory)
        builder.j(ConsumeWorker::class.java, consumeWorkerFactory)
        builder.j(MappingSyncWorker::class.java, mappingSyncWorkerFactory)
        builder.j(RefilterActivityWorker::class.java, refilterActivityWorkerFactory)
        builder.j(ReclassifyHikesWorker::class.java, reclassifyHikesWorkerFactory)
        builder.j(ReclassifySnowCatWorker::class.java, reclassifySnowCatWorkerFactory)
        builder.j(ActivityLocationBackfillWorker::class.java, activityLocationBackfillWorkerFactory)
        builder.j(CreateActivityFromRemoteSyncWorker::class.java, createActivityFromRemoteSyncWorkerFactory)
        builder.j(UpdateActivityFromRemoteSyncWorker::class.java, updateActivityFromRemoteSyncWorkerFactory)
        builder.j(DeleteActivityFromRemoteSyncWorker::class.java, deleteActivityFromRemoteSyncWorkerFactory)
        builder.j(CreateActivityFromLocalSyncWorker::class.java, createActivityFromLocalSyncWorkerFactory)
        builder.j(UpdateActivityFromLocalSyncWorker::class.java, updateActivityFromLocalSyncWorkerFactory)
        builder.j(DeleteActivityFromLocalSyncWorker::class.java, deleteActivityFromLocalSyncWorkerFactory)
        builder.j(PurchaseSyncWorker::class.java, purchaseSyncWorkerFactory)
        builder.j(CreateTripFromRemoteSyncWorker::class.java, createTripFromRemoteSyncWorkerFactory)
        builder.j(UpdateTripFromRemoteSyncWorker::class.java, updateTripFromRemoteSyncWorkerFactory)
        builder.j(DeleteTripFromRemoteSyncWorker::class.java, deleteTripFromRemoteSyncWorkerFactory)
        builder.j(CreateTripFromLocalSyncWorker::class.java, createTripFromLocalSyncWorkerFactory)
        builder.j(UpdateTripFromLocalSyncWorker::class.java, updateTripFromLocalSyncWorkerFactory)
        builder.j(DeleteTripFromLocalSyncWorker::class.java, deleteTripFromLocalSyncWorkerFactory)
        builder.j(UploadMapFeatureFromLocalSyncWorker::class.java, uploadMapFeatureFromLocalSyncWorkerFactory)
        builder.j(UploadCollectionFromLocalSyncWorker::class.java, uploadCollectionFromLocalSyncWorkerFactory)
        builder.j(DeleteLibraryItemFromLocalSyncWorker::class.java, deleteLibraryItemFromLocalSyncWorkerFactory)
        builder.j(RefreshMapFeatureFromRemoteSyncWorker::class.java, refreshMapFeatureFromRemoteSyncWorkerFactory)
        builder.j(RefreshCollectionFromRemoteSyncWorker::class.java, refreshCollectionFromRemoteSyncWorkerFactory)
        builder.j(DeleteLibraryItemFromRemoteSyncWorker::class.java, deleteLibraryItemFromRemoteSyncWorkerFactory)
        builder.j(CreateNotificationFromRemoteSyncWorker::class.java, createNotificationFromRemoteSyncWorkerFactory)
        builder.j(UpdateNotificationFromRemoteSyncWorker::class.java, updateNotificationFromRemoteSyncWorkerFactory)
        builder.j(DeleteNotificationFromRemoteSyncWorker::class.java, deleteNotificationFromRemoteSyncWorkerFactory)
        builder.j(UpdateNotificationFromLocalSyncWorker::class.java, updateNotificationFromLocalSyncWorkerFactory)
        builder.j(DeleteNotificationFromLocalSyncWorker::class.java, deleteNotificationFromLocalSyncWorkerFactory)
        builder.j(CreateEventFromRemoteSyncWorker::class.java, createEventFromRemoteSyncWorkerFactory)
        builder.j(UpdateEventFromRemoteSyncWorker::class.java, updateEventFromRemoteSyncWorkerFactory)
        builder.j(DeleteEventFromRemoteSyncWorker::class.java, deleteEventFromRemoteSyncWorkerFactory)
        builder.j(RefreshFriendFromRemoteSyncWorker::class.java, refreshFriendFromRemoteSyncWorkerFactory)
        val workerFactories = builder.d()
        // The worker map reaches WorkManager only through AppWorkerFactory set on the
        // configuration builder. A factory built in init but left out of the map is not part of
        // workManagerConfiguration.
        val workerFactory = AppWorkerFactory(workerFactories)
        val configurationBuilder = app.adapters.C_2(29, false)
        configurationBuilder.u = workerFactory
        // workConfig is the only place this method hands workerFactory on.
        application.workConfig = t2.c_2(configurationBuilder)
        // Cast to the settings type in core; other readers of appEnvironmentProvider cast the same
        // result to other types.
        application.slopesSettings = appEnvironmentProvider.get() as SlopesSettings
        // Resolved only to create these singletons at startup
        val appInitializer = appInitializerProvider.get() as AppInitializer
        val userStore = userStoreProvider.get() as UserStore
        // Of the results resolved here, migrationManager, connectivityObserver, dayTracker,
        // settingsTracker and terrainInterceptor are stored on the application; the rest are kept
        // only in locals.
        application.migrationManager = appControllerProvider.get() as AppContainer
        application.connectivityObserver = connectivityObserverProvider.get() as NetworkMonitor
        application.dayTracker = utilityServiceProvider.get() as DayTracker
        application.settingsTracker = appObserverProvider.get() as UserSettings
        // mediaManagerProvider is built over the image loader, so the terrain interceptor sits on
        // the same binding as demServiceProvider.
        application.terrainInterceptor = mediaManagerProvider.get() as TerrainTileInterceptor
        val purchaseRepository = purchaseRepositoryProvider.get() as PurchaseRepository
        val syncManager = syncManagerProvider.get() as SyncManager
        val jobManager = jobManagerProvider.get() as JobManager
        val sessionManager = sessionManagerProvider.get() as SessionManager
        val stateCoordinator = stateCoordinatorProvider.get() as StateCoordinator
        val launchTracker = launchTrackerProvider.get() as LaunchTracker
    }

    /**
     * Builds a fresh six-entry map and a new Da.d_2 around it on each call. The class keys are
     * what link each activity, service or receiver to its injector provider.
     */
    fun androidInjector(): Da.d_2 {
        P2.a_2.e(6, "expectedSize")
        val builder = B.B_2(6)
        builder.j(MainActivity::class.java, mainActivityInjectorProvider)
        builder.j(OnboardingActivity::class.java, onboardingActivityInjectorProvider)
        builder.j(HealthPermissionsRationaleActivity::class.java, healthPermissionsActivityInjectorProvider)
        builder.j(RecordingService::class.java, recordingServiceInjectorProvider)
        builder.j(MessagingService::class.java, messagingServiceInjectorProvider)
        builder.j(ShareReceiver::class.java, shareReceiverInjectorProvider)
        val injectors = builder.d()
        return Da.d_2(injectors)
    }

    /**
     * Wraps the health connect manager in a new helper on each call; provideHealthConnectHelper
     * forwards here.
     */
    fun healthConnectHelper(): HealthConnectHelper {
        val healthConnectManager = healthConnectManagerProvider.get() as HealthConnectManager
        return HealthConnectHelper(healthConnectManager)
    }

    /**
     * Only casts. mapHost() and provideRetainedMapHost() forward here, so all three return what
     * retainedMapHostProvider returns.
     */
    fun retainedMapHost(): RetainedMapHost {
        val retainedMapHost = retainedMapHostProvider.get() as RetainedMapHost
        return retainedMapHost
    }

    /**
     * Builds new PurchaseDependencies and ResourceStrings on each call; provideSubscriptionManager
     * forwards here. Both the billing manager and this method take the connectivity observer
     * binding.
     */
    fun purchaseDependencies(): PurchaseDependencies {
        val billingManager = billingManagerProvider.get() as PurchaseManager
        val analyticsManager = analyticsManagerProvider.get() as AnalyticsManager
        val connectivityObserver = connectivityObserverProvider.get() as ConnectivityObserver
        val context: Context = application
        // Resources come from the application object, not from a screen.
        val resources: Resources = context.resources
        val resourceStrings = ResourceStrings(resources)
        val userStore = userStoreProvider.get() as UserStore
        return PurchaseDependencies(billingManager, analyticsManager, connectivityObserver, resourceStrings, userStore)
    }

    /**
     * A new AppInfo over the application on each call.
     */
    fun appInfo(): AppInfo {
        return AppInfo(application)
    }
}
