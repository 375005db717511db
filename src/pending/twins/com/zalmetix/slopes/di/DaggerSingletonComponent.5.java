/*
 * Builds and hands out the app's shared object graph. SingletonComponentImpl keeps one Provider
 * field per dependency, and its initialize6 and initialize7 steps fill those fields in a fixed
 * order, building each new provider from providers already stored. Providers wrapped with
 * DoubleCheck.provider create their object on the first get() and return that same object
 * afterwards, while bare create() factories run again on every get(). The inject methods then copy
 * values from these fields into the application object. Small nested subcomponent classes do the
 * same for a broadcast receiver, two services and an activity, reading the parent's fields
 * directly. Java passes a field's current value when a factory is created, so a field read before
 * it is assigned is captured as null.
 */
package com.zalmetix.slopes.di;

import android.app.Application;
import com.zalmetix.slopes.FeatureFlags;
import com.zalmetix.slopes.InAppReviewManager;
import com.zalmetix.slopes.LogManager;
import com.zalmetix.slopes.MigrationManager;
import com.zalmetix.slopes.SlopesApplication;
import com.zalmetix.slopes.SlopesApplication_MembersInjector;
import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import app.feedback.PassStatusManager;
import com.zalmetix.slopes.access.PassActivator;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.analytics.ShareReceiver;
import com.zalmetix.slopes.analytics.ShareReceiver_MembersInjector;
import com.zalmetix.slopes.api.FriendService;
import com.zalmetix.slopes.api.MapboxService;
import com.zalmetix.slopes.api.TimeZoneService;
import com.zalmetix.slopes.config.RemoteConfigManager;
import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFacade;
import app.activity.ActivityFilter;
import com.zalmetix.slopes.data.FriendFacade;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.MapDataSource;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.data.TimeZoneFacade;
import com.zalmetix.slopes.data.TimelineDataSource;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.LiftQueries;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.db.SeasonQueries;
import com.zalmetix.slopes.db.SlopesDatabase;
import com.zalmetix.slopes.exporting.FileExporterFactory;
import com.zalmetix.slopes.health.AgeManager;
import com.zalmetix.slopes.health.HealthConnectManager;
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity;
import com.zalmetix.slopes.importing.BulkImporter;
import com.zalmetix.slopes.importing.FileImporter;
import com.zalmetix.slopes.importing.FileImporter_Factory;
import com.zalmetix.slopes.importing.FileImporter_Factory_Impl;
import com.zalmetix.slopes.lifecycle.LifecycleTracker;
import com.zalmetix.slopes.location.NearbyResortManager;
import com.zalmetix.slopes.location.NearbyResortResolver;
import com.zalmetix.slopes.merch.MerchManager;
import com.zalmetix.slopes.messaging.MessagingService;
import com.zalmetix.slopes.messaging.MessagingService_MembersInjector;
import com.zalmetix.slopes.navigation.NavigationHelper;
import com.zalmetix.slopes.photos.PhotoCacheManager;
import com.zalmetix.slopes.recording.ActivityTypeManager;
import com.zalmetix.slopes.recording.RecordingService;
import com.zalmetix.slopes.recording.RecordingService_MembersInjector;
import com.zalmetix.slopes.recording.plugin.BeaconPlugin;
import com.zalmetix.slopes.recording.plugin.PluginDelegate;
import com.zalmetix.slopes.recording.processor.ActivityProcessor;
import com.zalmetix.slopes.recording.processor.ActivityProcessor_Factory;
import com.zalmetix.slopes.recording.processor.ActivityProcessor_Factory_Impl;
import com.zalmetix.slopes.recording.processor.SegmentProcessor;
import com.zalmetix.slopes.recording.processor.SegmentProcessor_Factory;
import com.zalmetix.slopes.recording.processor.SegmentProcessor_Factory_Impl;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter;
import com.zalmetix.slopes.support.SupportHelper;
import com.zalmetix.slopes.sync.Downloader;
import com.zalmetix.slopes.sync.FriendLocationsService;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.ui.friends.LeaderboardDataSource;
import com.zalmetix.slopes.util.ColorResources;
import com.zalmetix.slopes.util.ConnectivityObserver;
import com.zalmetix.slopes.util.DayTracker;
import com.zalmetix.slopes.util.DrawableResources;
import com.zalmetix.slopes.util.StringResources;
import com.zalmetix.slopes.vo.ErrorResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.squareup.moshi.Moshi;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import nl.adaptivity.xmlutil.serialization.XML;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerSingletonComponent {

  /**
   * The provider fields have no access modifier. The nested subcomponents read them straight
   * through their parent reference, so each subcomponent sees whatever provider is stored here
   * when it calls get().
   */
  private static final class SingletonComponentImpl implements SingletonComponent {
    /**
     * Raw factory kept next to factoryProvider21, which wraps it. Both are assigned inside the
     * same statement of initialize6.
     */
    ActivityProcessor_Factory activityProcessorProvider;

    Provider<Application> applicationProvider;

    Provider<DayTracker> dayTrackerProvider;

    /**
     * Read by FileImporter_Factory in initialize6 but never assigned there, so it must already
     * hold the adapter factory provider before that method runs.
     */
    Provider<ProcessorToActivityAdapter.Factory> factoryProvider;

    /**
     * Supplies SegmentProcessor.Factory. ActivityProcessor_Factory takes this provider, so it has
     * to be assigned first.
     */
    Provider<SegmentProcessor.Factory> factoryProvider20;

    /**
     * Holds ActivityProcessor.Factory. It is passed into the file importer wiring and also handed
     * directly to RecordingService during injection.
     */
    Provider<ActivityProcessor.Factory> factoryProvider21;

    /**
     * Holds FileImporter.Factory, which the bulk importer provider takes as an input.
     */
    Provider<FileImporter.Factory> factoryProvider22;

    FileImporter_Factory fileImporterProvider;

    Provider<PassStatusManager> provideAccessControllerProvider;

    Provider<AccountFacade> provideAccountFacadeProvider;

    Provider<ActionQueries> provideActionQueriesProvider;

    Provider<ActivityFacade> provideActivityFacadeProvider;

    Provider<ActivityQueries> provideActivityQueriesProvider;

    Provider<ActivityFilter> provideActivityStoreProvider;

    Provider<ActivityTypeManager> provideActivityTypeManagerProvider;

    Provider<AgeManager> provideAgeManagerProvider;

    Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    Provider<BeaconPlugin> provideBeaconPluginProvider;

    Provider<BulkImporter> provideBulkImporterProvider;

    Provider<ColorResources> provideColorResourcesProvider;

    Provider<ConnectivityObserver> provideConnectivityObserverProvider;

    Provider<Downloader> provideDownloaderProvider;

    Provider<DrawableResources> provideDrawableResourcesProvider;

    Provider<Converter<ResponseBody, ErrorResponse>> provideErrorConverterProvider;

    Provider<FeatureFlags> provideFeatureFlagsProvider;

    Provider<FileExporterFactory> provideFileExporterFactoryProvider;

    Provider<FriendFacade> provideFriendFacadeProvider;

    Provider<FriendLocationsService> provideFriendLocationsServiceProvider;

    Provider<FriendService> provideFriendServiceProvider;

    Provider<FriendStore> provideFriendStoreProvider;

    Provider<HealthConnectManager> provideHealthConnectManagerProvider;

    Provider<InAppReviewManager> provideInAppReviewManagerProvider;

    Provider<LeaderboardDataSource> provideLeaderboardDataSourceProvider;

    Provider<LifecycleTracker> provideLifecycleTrackerProvider;

    Provider<LiftQueries> provideLiftQueriesProvider;

    Provider<LogManager> provideLogManagerProvider;

    /**
     * Base client for the Mapbox client below. Both fields have type OkHttpClient, so only the
     * field name tells them apart.
     */
    Provider<OkHttpClient> provideLoggingOkHttpClientProvider;

    Provider<MapDataSource> provideMapDataSourceProvider;

    Provider<OkHttpClient> provideMapboxOkHttpClientProvider;

    /**
     * Kept separate from provideRetrofitProvider. The Mapbox service is built on this one and the
     * time zone service on the other, and swapping them would give each service the other's client
     * setup.
     */
    Provider<Retrofit> provideMapboxRetrofitProvider;

    Provider<MapboxService> provideMapboxServiceProvider;

    Provider<MerchManager> provideMerchManagerProvider;

    Provider<MigrationManager> provideMigrationManagerProvider;

    Provider<Moshi> provideMoshiProvider;

    Provider<NavigationHelper> provideNavigationManagerProvider;

    Provider<NearbyResortManager> provideNearbyResortManagerProvider;

    Provider<NearbyResortResolver> provideNearbyResortResolverProvider;

    Provider<PassActivator> providePassActivatorProvider;

    Provider<PhotoCacheManager> providePhotoCacheManagerProvider;

    Provider<PlacesClient> providePlacesClientProvider;

    Provider<PluginDelegate> providePluginDelegateProvider;

    Provider<RemoteConfigManager> provideRemoteConfigManagerProvider;

    Provider<ResortQueries> provideResortQueriesProvider;

    Provider<ResortStore> provideResortStoreProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<SeasonQueries> provideSeasonQueriesProvider;

    Provider<SeasonStore> provideSeasonStoreProvider;

    /**
     * Lift and season query providers, the map data source and the timeline data source are all
     * derived from this database provider.
     */
    Provider<SlopesDatabase> provideSlopesDatabaseProvider;

    Provider<SlopesSettings> provideSlopesSettingsProvider;

    Provider<StringResources> provideStringResourcesProvider;

    Provider<SupportHelper> provideSupportHelperProvider;

    Provider<SyncManager> provideSyncManagerProvider;

    Provider<TimeZoneFacade> provideTimeZoneFacadeProvider;

    Provider<TimeZoneService> provideTimeZoneServiceProvider;

    Provider<TimelineDataSource> provideTimelineDataSourceProvider;

    Provider<UiCoordinator> provideUiCoordinatorProvider;

    Provider<UserStore> provideUserStoreProvider;

    Provider<XML> provideXmlFormatProvider;

    SegmentProcessor_Factory segmentProcessorProvider;

    private final SingletonComponentImpl singletonComponentImpl = this;

    /**
     * Reads providers such as provideSlopesDatabaseProvider, provideRetrofitProvider and
     * provideUserStoreProvider without assigning them, so those must be set before it is called.
     * It must also run before initialize7, which reads provideMapboxRetrofitProvider and
     * providePassActivatorProvider stored here.
     */
    private void initialize6(final AppModule appModule, final DataModule dataModule,
        final SyncModule syncModule, final Application applicationParam) {
      // Each assignment inside the argument list both stores a provider in its field and passes it
      // on, so this single statement sets provideLiftQueriesProvider, segmentProcessorProvider and
      // factoryProvider20. Lift queries are not wrapped in DoubleCheck, so each get() calls the
      // data module factory again. provideResortQueriesProvider must already be assigned.
      this.factoryProvider20 = SegmentProcessor_Factory_Impl.createFactoryProvider(segmentProcessorProvider = SegmentProcessor_Factory.create(provideLiftQueriesProvider = DataModule_ProvideLiftQueriesFactory.create(dataModule, provideSlopesDatabaseProvider), provideResortQueriesProvider));
      // Depends on factoryProvider20 from the statement above. In the reverse order,
      // ActivityProcessor_Factory would capture a null segment factory.
      this.factoryProvider21 = ActivityProcessor_Factory_Impl.createFactoryProvider(activityProcessorProvider = ActivityProcessor_Factory.create(provideResortQueriesProvider, factoryProvider20));
      // Memoized on top of the shared provideRetrofitProvider, so one service object is created on
      // first use. It is stored before the file importer and time zone facade providers, which
      // both take it.
      this.provideTimeZoneServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideTimeZoneServiceFactory.create(provideRetrofitProvider));
      // Combines eleven providers, including the activity processor factory, the adapter factory
      // in factoryProvider and the time zone service set just above. Every one of them must
      // already be assigned, because their current values are captured here.
      this.factoryProvider22 = FileImporter_Factory_Impl.createFactoryProvider(fileImporterProvider = FileImporter_Factory.create(provideActivityQueriesProvider, provideActionQueriesProvider, provideXmlFormatProvider, provideSeasonStoreProvider, provideUserStoreProvider, factoryProvider21, factoryProvider, provideTimeZoneServiceProvider, provideStringResourcesProvider, provideActivityTypeManagerProvider, provideNearbyResortResolverProvider));
      // Wrapped in DoubleCheck, so all callers share one bulk importer created on the first get().
      // It needs factoryProvider22 from the previous statement.
      this.provideBulkImporterProvider = DoubleCheck.provider(AppModule_ProvideBulkImporterFactory.create(appModule, applicationProvider, factoryProvider22, provideActivityQueriesProvider, provideActivityStoreProvider, provideSyncManagerProvider, provideAnalyticsManagerProvider, provideActivityTypeManagerProvider));
      // Left unwrapped, so each get() runs the data module factory again. It is stored before the
      // review manager provider that consumes it.
      this.provideSeasonQueriesProvider = DataModule_ProvideSeasonQueriesFactory.create(dataModule, provideSlopesDatabaseProvider);
      this.provideInAppReviewManagerProvider = DoubleCheck.provider(AppModule_ProvideInAppReviewManagerFactory.create(appModule, applicationProvider, provideSeasonQueriesProvider, provideActivityQueriesProvider, provideAnalyticsManagerProvider));
      // Takes the activity facade, settings, user store and lifecycle tracker providers as they
      // stand at this point. All four are assigned outside this method.
      this.provideHealthConnectManagerProvider = DoubleCheck.provider(AppModule_ProvideHealthConnectManagerFactory.create(appModule, applicationProvider, provideActivityFacadeProvider, provideSlopesSettingsProvider, provideUserStoreProvider, provideLifecycleTrackerProvider));
      // Memoized pass activator. initialize7 needs it in this field when it builds the plugin
      // delegate.
      this.providePassActivatorProvider = DoubleCheck.provider(AppModule_ProvidePassActivatorFactory.create(appModule, provideUserStoreProvider, provideAccessControllerProvider, provideMoshiProvider, provideUiCoordinatorProvider, provideActivityFacadeProvider));
      this.provideMapDataSourceProvider = DoubleCheck.provider(DataModule_ProvideMapDataSourceFactory.create(dataModule, provideSlopesDatabaseProvider));
      this.provideTimelineDataSourceProvider = DoubleCheck.provider(DataModule_ProvideTimelineDataSourceFactory.create(dataModule, applicationProvider, provideSlopesDatabaseProvider));
      // The age manager, file exporter factory and navigation manager providers are left
      // unwrapped, so each get() builds a new object from the providers captured here.
      this.provideAgeManagerProvider = AppModule_ProvideAgeManagerFactory.create(appModule, provideSeasonStoreProvider, provideSlopesSettingsProvider);
      // Reuses provideLiftQueriesProvider, which is assigned inline in the first statement of this
      // method.
      this.provideFileExporterFactoryProvider = AppModule_ProvideFileExporterFactoryFactory.create(appModule, provideActivityQueriesProvider, provideActionQueriesProvider, provideLiftQueriesProvider);
      this.provideFriendLocationsServiceProvider = DoubleCheck.provider(DataModule_ProvideFriendLocationsServiceFactory.create(dataModule, provideFriendFacadeProvider, provideDownloaderProvider, provideUserStoreProvider));
      // Friend service, friend store and the error converter feed the leaderboard source. The same
      // error converter provider is also handed to the time zone facade below.
      this.provideLeaderboardDataSourceProvider = DoubleCheck.provider(DataModule_ProvideLeaderboardDataSourceFactory.create(dataModule, provideFriendServiceProvider, provideFriendStoreProvider, provideErrorConverterProvider));
      // Pairs the time zone service from earlier in this method with the shared error converter
      // provider.
      this.provideTimeZoneFacadeProvider = DoubleCheck.provider(DataModule_ProvideTimeZoneFacadeFactory.create(dataModule, provideTimeZoneServiceProvider, provideErrorConverterProvider));
      this.provideNavigationManagerProvider = AppModule_ProvideNavigationManagerFactory.create(appModule, provideResortStoreProvider);
      this.providePlacesClientProvider = DoubleCheck.provider(AppModule_ProvidePlacesClientFactory.create(appModule, applicationProvider));
      this.provideFeatureFlagsProvider = DoubleCheck.provider(AppModule_ProvideFeatureFlagsFactory.create(appModule, applicationProvider));
      // Builds two memoized layers in one statement. The Mapbox OkHttp client is derived from the
      // logging client and stored as it is passed in, then the Mapbox Retrofit is built on that
      // client.
      this.provideMapboxRetrofitProvider = DoubleCheck.provider(ApiModule_Companion_ProvideMapboxRetrofitFactory.create(provideMapboxOkHttpClientProvider = DoubleCheck.provider(ApiModule_Companion_ProvideMapboxOkHttpClientFactory.create(provideLoggingOkHttpClientProvider))));
    }

    /**
     * Runs after initialize6, whose Mapbox Retrofit and pass activator providers it reads. It also
     * reads the beacon plugin and nearby resort manager providers, which it does not assign.
     */
    private void initialize7(final AppModule appModule, final DataModule dataModule,
        final SyncModule syncModule, final Application applicationParam) {
      // Uses the Mapbox Retrofit, not the general Retrofit behind the time zone service.
      this.provideMapboxServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideMapboxServiceFactory.create(provideMapboxRetrofitProvider));
      // The color and drawable resource providers are unwrapped, so each get() calls the app
      // module again with the application provider.
      this.provideColorResourcesProvider = AppModule_ProvideColorResourcesFactory.create(appModule, applicationProvider);
      this.provideDrawableResourcesProvider = AppModule_ProvideDrawableResourcesFactory.create(appModule, applicationProvider);
      // Combines the beacon plugin, nearby resort manager and pass activator providers into one
      // memoized delegate, which RecordingService later receives.
      this.providePluginDelegateProvider = DoubleCheck.provider(AppModule_ProvidePluginDelegateFactory.create(appModule, provideBeaconPluginProvider, provideNearbyResortManagerProvider, providePassActivatorProvider));
    }

    /**
     * The helper's return value is ignored here because injection changes the given application
     * object itself.
     */
    @Override
    public void inject(SlopesApplication slopesApplication) {
      injectSlopesApplication(slopesApplication);
    }

    /**
     * Sets the application's fields in the order written. For any provider wrapped in DoubleCheck,
     * the first get() creates the shared object, so this sequence also fixes which of those
     * objects are built first at startup if nothing asked for them earlier.
     */
    private SlopesApplication injectSlopesApplication(SlopesApplication instance) {
      // The Android injector is set before any app-specific field, using
      // dispatchingAndroidInjectorOfObject() on this component.
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SlopesApplication_MembersInjector.injectLifecycleTracker(instance, provideLifecycleTrackerProvider.get());
      SlopesApplication_MembersInjector.injectWorkManagerConfiguration(instance, configuration());
      SlopesApplication_MembersInjector.injectSlopesSettings(instance, provideSlopesSettingsProvider.get());
      SlopesApplication_MembersInjector.injectLogManager(instance, provideLogManagerProvider.get());
      SlopesApplication_MembersInjector.injectUserStore(instance, provideUserStoreProvider.get());
      SlopesApplication_MembersInjector.injectMigrationManager(instance, provideMigrationManagerProvider.get());
      SlopesApplication_MembersInjector.injectConnectivityObserver(instance, provideConnectivityObserverProvider.get());
      SlopesApplication_MembersInjector.injectDayTracker(instance, dayTrackerProvider.get());
      SlopesApplication_MembersInjector.injectAccountFacade(instance, provideAccountFacadeProvider.get());
      SlopesApplication_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
      SlopesApplication_MembersInjector.injectSupportHelper(instance, provideSupportHelperProvider.get());
      SlopesApplication_MembersInjector.injectMerchManager(instance, provideMerchManagerProvider.get());
      SlopesApplication_MembersInjector.injectPhotoCacheManager(instance, providePhotoCacheManagerProvider.get());
      SlopesApplication_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManagerProvider.get());
      // Returns the same object it received, so callers can chain the result.
      return instance;
    }
  }

  /**
   * One instance per receiver. It keeps only the parent component, so the injected values come
   * from the parent's provider fields and share their scoping.
   */
  private static final class ShareReceiverSubcomponentImpl implements BroadcastReceiverModule_ShareReceiver.ShareReceiverSubcomponent {
    private final ShareReceiverSubcomponentImpl shareReceiverSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * The receiver argument is not stored. The object is filled in later, when inject is called.
     */
    ShareReceiverSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        ShareReceiver receiver) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public void inject(ShareReceiver receiver) {
      injectShareReceiver(receiver);
    }

    /**
     * Sets two fields. The beacon plugin comes from the same parent provider that the messaging
     * service and the plugin delegate use.
     */
    private ShareReceiver injectShareReceiver(ShareReceiver instance) {
      ShareReceiver_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      ShareReceiver_MembersInjector.injectBeaconPlugin(instance, singletonComponentImpl.provideBeaconPluginProvider.get());
      return instance;
    }
  }

  /**
   * Same shape as the receiver subcomponent: it stores only the parent reference and reads its
   * providers during injection.
   */
  private static final class MessagingServiceSubcomponentImpl implements ServiceModule_MessagingService.MessagingServiceSubcomponent {
    private final MessagingServiceSubcomponentImpl messagingServiceSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    MessagingServiceSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MessagingService service) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public void inject(MessagingService service) {
      injectMessagingService(service);
    }

    /**
     * Fills the user store, sync manager, beacon plugin and account facade. These come from the
     * same parent providers the application uses, so any memoized one gives the service the same
     * object the application holds.
     */
    private MessagingService injectMessagingService(MessagingService instance) {
      MessagingService_MembersInjector.injectUserStore(instance, singletonComponentImpl.provideUserStoreProvider.get());
      MessagingService_MembersInjector.injectSyncManager(instance, singletonComponentImpl.provideSyncManagerProvider.get());
      MessagingService_MembersInjector.injectBeaconPlugin(instance, singletonComponentImpl.provideBeaconPluginProvider.get());
      MessagingService_MembersInjector.injectAccountFacade(instance, singletonComponentImpl.provideAccountFacadeProvider.get());
      return instance;
    }
  }

  /**
   * Same pattern for the recording service. This subcomponent takes the most dependencies of the
   * nested classes here.
   */
  private static final class RecordingServiceSubcomponentImpl implements ServiceModule_RecordingService.RecordingServiceSubcomponent {
    private final RecordingServiceSubcomponentImpl recordingServiceSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    RecordingServiceSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        RecordingService service) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public void inject(RecordingService service) {
      injectRecordingService(service);
    }

    /**
     * Most fields are read from parent provider fields with get(). Lift queries, resort queries,
     * the recording manager and the navigation helper instead go through methods on the parent.
     */
    private RecordingService injectRecordingService(RecordingService instance) {
      // factoryProvider21 is the same ActivityProcessor.Factory provider that is built into the
      // file importer wiring. Recorded and imported activities therefore share one processor
      // factory setup.
      RecordingService_MembersInjector.injectActivityProcessorFactory(instance, singletonComponentImpl.factoryProvider21.get());
      RecordingService_MembersInjector.injectMoshi(instance, singletonComponentImpl.provideMoshiProvider.get());
      RecordingService_MembersInjector.injectLiftQueries(instance, singletonComponentImpl.liftQueries());
      RecordingService_MembersInjector.injectResortQueries(instance, singletonComponentImpl.resortQueries());
      RecordingService_MembersInjector.injectLifecycleTracker(instance, singletonComponentImpl.provideLifecycleTrackerProvider.get());
      RecordingService_MembersInjector.injectRecordingManager(instance, singletonComponentImpl.recordingManager());
      // The plugin delegate provider is assigned in initialize7, so the parent must have finished
      // both wiring steps before a recording service is injected.
      RecordingService_MembersInjector.injectPluginDelegate(instance, singletonComponentImpl.providePluginDelegateProvider.get());
      RecordingService_MembersInjector.injectAltitudeOffsetManager(instance, singletonComponentImpl.provideAltitudeOffsetManagerProvider.get());
      RecordingService_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      RecordingService_MembersInjector.injectNavigationHelper(instance, singletonComponentImpl.navigationHelper());
      RecordingService_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      RecordingService_MembersInjector.injectRemoteConfigManager(instance, singletonComponentImpl.provideRemoteConfigManagerProvider.get());
      RecordingService_MembersInjector.injectUserStore(instance, singletonComponentImpl.provideUserStoreProvider.get());
      RecordingService_MembersInjector.injectActivityTypeManager(instance, singletonComponentImpl.provideActivityTypeManagerProvider.get());
      return instance;
    }
  }

  /**
   * Same shape again for the health permissions rationale activity: it keeps only the parent
   * component and ignores the activity argument until inject is called.
   */
  private static final class HealthPermissionsRationaleActivitySubcomponentImpl implements ActivityModule_ContributeHealthPermissionsRationaleActivity.HealthPermissionsRationaleActivitySubcomponent {
    private final HealthPermissionsRationaleActivitySubcomponentImpl healthPermissionsRationaleActivitySubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    HealthPermissionsRationaleActivitySubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl, HealthPermissionsRationaleActivity activity) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public void inject(HealthPermissionsRationaleActivity activity) {
      // Passes the activity to this subcomponent's member injector helper and discards the
      // returned instance.
      injectHealthPermissionsRationaleActivity(activity);
    }
  }
}
