/*
 * Builds and holds the application's dependency graph. The static builder() hands out a Builder
 * that must be given an Application before build() is called. build() creates fresh AppModule,
 * DataModule and SyncModule instances and passes them, with the application, to
 * SingletonComponentImpl. That constructor stores the modules and application, then runs
 * initialize through initialize7 in a fixed order. The implementation keeps a large set of
 * Provider and concrete factory fields; several share a type such as OkHttpClient or Retrofit and
 * are told apart only by field name.
 */
package com.zalmetix.slopes.di;

import android.app.Application;
import com.zalmetix.slopes.FeatureFlags;
import com.zalmetix.slopes.InAppReviewManager;
import com.zalmetix.slopes.LogManager;
import com.zalmetix.slopes.MigrationManager;
import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import app.feedback.PassStatusManager;
import com.zalmetix.slopes.access.PassActivator;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.analytics.ProcessEventsWorker;
import com.zalmetix.slopes.analytics.ProcessEventsWorker_Factory;
import com.zalmetix.slopes.api.AccountService;
import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.api.AnalyticsService;
import com.zalmetix.slopes.api.AuthService;
import com.zalmetix.slopes.api.BeaconService;
import com.zalmetix.slopes.api.EventService;
import com.zalmetix.slopes.api.FriendService;
import com.zalmetix.slopes.api.IkonService;
import com.zalmetix.slopes.api.MapboxService;
import com.zalmetix.slopes.api.MerchService;
import com.zalmetix.slopes.api.ResortService;
import com.zalmetix.slopes.api.TimeZoneService;
import com.zalmetix.slopes.api.TripService;
import com.zalmetix.slopes.billing.BillingManager;
import com.zalmetix.slopes.billing.ConsumeWorker;
import com.zalmetix.slopes.billing.ConsumeWorker_Factory;
import com.zalmetix.slopes.config.RemoteConfigManager;
import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFacade;
import app.activity.ActivityFilter;
import com.zalmetix.slopes.data.BeaconFacade;
import com.zalmetix.slopes.data.EventFacade;
import com.zalmetix.slopes.data.EventStore;
import com.zalmetix.slopes.data.FriendFacade;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.MapDataSource;
import com.zalmetix.slopes.data.MapboxTileStore;
import com.zalmetix.slopes.data.OfflineMapFacade;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.data.StreamingMappingParser;
import com.zalmetix.slopes.data.TimeZoneFacade;
import com.zalmetix.slopes.data.TimelineDataSource;
import com.zalmetix.slopes.data.TripFacade;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.FriendQueries;
import com.zalmetix.slopes.db.LiftQueries;
import com.zalmetix.slopes.db.OfflineMapQueries;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.db.SeasonQueries;
import com.zalmetix.slopes.db.SlopesDatabase;
import com.zalmetix.slopes.db.TripQueries;
import com.zalmetix.slopes.db.ext.MappingUpsertHelper;
import com.zalmetix.slopes.events.EventManager;
import com.zalmetix.slopes.exporting.FileExporterFactory;
import com.zalmetix.slopes.health.AgeManager;
import com.zalmetix.slopes.health.HealthConnectManager;
import com.zalmetix.slopes.highlights.HighlightsManager;
import com.zalmetix.slopes.importing.BulkImporter;
import com.zalmetix.slopes.importing.FileImporter;
import com.zalmetix.slopes.importing.FileImporter_Factory;
import com.zalmetix.slopes.lifecycle.LifecycleTracker;
import com.zalmetix.slopes.location.AltitudeOffsetManager;
import com.zalmetix.slopes.location.NearbyResortManager;
import com.zalmetix.slopes.location.NearbyResortResolver;
import com.zalmetix.slopes.merch.MerchManager;
import com.zalmetix.slopes.messaging.WhatsNewManager;
import com.zalmetix.slopes.navigation.MappingSyncWorker;
import com.zalmetix.slopes.navigation.MappingSyncWorker_Factory;
import com.zalmetix.slopes.navigation.NavigationHelper;
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker;
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker_Factory;
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker;
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker_Factory;
import com.zalmetix.slopes.offline.OfflineMapsManager;
import com.zalmetix.slopes.offline.PaperMapsStore;
import com.zalmetix.slopes.photos.PhotoCacheManager;
import com.zalmetix.slopes.recording.ActivityTypeManager;
import com.zalmetix.slopes.recording.RecordingManager;
import com.zalmetix.slopes.recording.plugin.BeaconPlugin;
import com.zalmetix.slopes.recording.plugin.PluginDelegate;
import com.zalmetix.slopes.recording.processor.ActivityProcessor;
import com.zalmetix.slopes.recording.processor.ActivityProcessor_Factory;
import com.zalmetix.slopes.recording.processor.SegmentProcessor;
import com.zalmetix.slopes.recording.processor.SegmentProcessor_Factory;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter_Factory;
import com.zalmetix.slopes.share.ShareDirector;
import com.zalmetix.slopes.support.PersonaManager;
import com.zalmetix.slopes.support.SupportHelper;
import com.zalmetix.slopes.sync.Downloader;
import com.zalmetix.slopes.sync.FriendLocationsService;
import com.zalmetix.slopes.sync.PurchaseSyncWorker;
import com.zalmetix.slopes.sync.PurchaseSyncWorker_Factory;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.ui.friends.LeaderboardDataSource;
import com.zalmetix.slopes.ui.util.PreferredLanguageManager;
import com.zalmetix.slopes.util.ColorResources;
import com.zalmetix.slopes.util.ConnectivityObserver;
import com.zalmetix.slopes.util.DayTracker;
import com.zalmetix.slopes.util.DrawableResources;
import com.zalmetix.slopes.util.GeocoderHelper;
import com.zalmetix.slopes.util.SlopesTimeFormatter;
import com.zalmetix.slopes.util.StringResources;
import com.zalmetix.slopes.vo.ErrorResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.squareup.moshi.Moshi;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import nl.adaptivity.xmlutil.serialization.XML;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Entry point for creating the component; the class itself carries no state and only offers the
 * static builder() method.
 */
public final class DaggerSingletonComponent {
  /**
   * The private constructor stops instances of the outer class, so callers must go through
   * builder().
   */
  private DaggerSingletonComponent() {
  }

  /**
   * Returns a builder typed as the SingletonComponent.Builder interface, so callers never see the
   * concrete Builder or SingletonComponentImpl classes.
   */
  public static SingletonComponent.Builder builder() {
    // Each call returns a new Builder, so an application set on one builder never leaks into
    // another.
    return new Builder();
  }

  /**
   * Collects the single required input, the Application, and turns it into a component; it is
   * private, so it is reachable only through builder().
   */
  private static final class Builder implements SingletonComponent.Builder {
    /**
     * Stays null until application(...) is called; build() relies on this null to detect a missing
     * call.
     */
    private Application application;

    /**
     * Sets the Application the graph will be built around; calling it again replaces the earlier
     * value.
     */
    @Override
    public Builder application(Application application) {
      // Rejects null right away, at the point of the mistake: Preconditions.checkNotNull throws
      // NullPointerException instead of storing null for build() to catch later.
      this.application = Preconditions.checkNotNull(application);
      // Returning the same builder lets callers chain application(app).build().
      return this;
    }

    /**
     * Creates the component from the collected Application; the builder is not cleared afterwards,
     * so a second build() call yields a second, independent component with the same application.
     */
    @Override
    public SingletonComponent build() {
      // Fails with IllegalStateException naming Application if application(...) was never called,
      // so a component can never be constructed without it.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Fresh module instances are created on every build, so two components built this way share
      // no module objects.
      return new SingletonComponentImpl(new AppModule(), new DataModule(), new SyncModule(), application);
    }
  }

  /**
   * The concrete graph: its constructor stores the modules and application, and the Provider and
   * factory fields below hold what the rest of the code asks for.
   */
  private static final class SingletonComponentImpl implements SingletonComponent {
    /**
     * Kept for the component's lifetime so later steps can reach the sync module after
     * construction; assigned first in the constructor.
     */
    private final SyncModule syncModule;

    /**
     * A reference to this same instance, set by the field initializer before the constructor body
     * runs, so it is non-null by the time any initialize step executes.
     */
    private final SingletonComponentImpl singletonComponentImpl = this;

    /**
     * Provider of the factory for the main activity's subcomponent; like the four fields below, it
     * hands out a factory, not the activity's objects themselves.
     */
    Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    Provider<ActivityModule_ContributeHealthPermissionsRationaleActivity.HealthPermissionsRationaleActivitySubcomponent.Factory> healthPermissionsRationaleActivitySubcomponentFactoryProvider;

    /**
     * The two service subcomponent factory providers and the broadcast receiver one below follow
     * the same pattern as the activity ones above.
     */
    Provider<ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;

    Provider<ServiceModule_RecordingService.RecordingServiceSubcomponent.Factory> recordingServiceSubcomponentFactoryProvider;

    Provider<BroadcastReceiverModule_ShareReceiver.ShareReceiverSubcomponent.Factory> shareReceiverSubcomponentFactoryProvider;

    /**
     * Stored before the first initialize call and final, so it cannot be swapped after
     * construction.
     */
    private final AppModule appModule;

    /**
     * The Application passed to the builder; it is never null here because build() checks it
     * before construction.
     */
    private final Application application;

    /**
     * A Provider wrapper around the application, kept apart from the plain application field
     * above, for code that takes a Provider rather than the instance.
     */
    Provider<Application> applicationProvider;

    /**
     * Provider of the database; the query providers further down (actions, activities, friends,
     * lifts and others) are separate fields from this one.
     */
    Provider<SlopesDatabase> provideSlopesDatabaseProvider;

    Provider<LogManager> provideLogManagerProvider;

    Provider<Moshi> provideMoshiProvider;

    /**
     * One of several OkHttpClient providers in this class; the type alone cannot tell them apart,
     * so code reading them must pick the right field by name.
     */
    Provider<OkHttpClient> provideCottonBureauOkHttpClientProvider;

    /**
     * A Retrofit provider kept apart from the main provideRetrofitProvider and from the auth, Ikon
     * and Mapbox ones below; each of those is its own field.
     */
    Provider<Retrofit> provideCottonBureauRetrofitProvider;

    Provider<MerchService> provideMerchServiceProvider;

    Provider<MerchManager> provideMerchManagerProvider;

    Provider<ShareDirector> provideShareDirectorProvider;

    /**
     * Converts a raw HTTP response body into an ErrorResponse, following Retrofit's Converter
     * contract of one input type to one output type.
     */
    Provider<Converter<ResponseBody, ErrorResponse>> provideErrorConverterProvider;

    Provider<OkHttpClient> provideLoggingOkHttpClientProvider;

    Provider<UserStore> provideUserStoreProvider;

    /**
     * Another OkHttpClient provider, distinct from the logging, auth, Ikon, Mapbox and merch ones;
     * which client a service gets depends on which field is wired to it.
     */
    Provider<OkHttpClient> provideTokenizedOkHttpClientProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<TimeZoneService> provideTimeZoneServiceProvider;

    Provider<TimeZoneFacade> provideTimeZoneFacadeProvider;

    /**
     * Provider of ProcessorToActivityAdapter.Factory; it is a separate field from
     * processorToActivityAdapterProvider, which is typed as the concrete factory class.
     */
    Provider<ProcessorToActivityAdapter.Factory> factoryProvider;

    Provider<PersonaManager> providePersonaManagerProvider;

    Provider<DayTracker> dayTrackerProvider;

    Provider<GeocoderHelper> provideGeocoderHelperProvider;

    Provider<SlopesTimeFormatter> provideSlopesTimeFormatterProvider;

    Provider<RecordingManager> providesRecordingManagerProvider;

    /**
     * The numbered factoryProvider fields each hold a different worker or processor Factory type;
     * the number in the name carries no order, so go by the declared type, not the suffix.
     */
    Provider<DeleteActivityFromLocalSyncWorker.Factory> factoryProvider12;

    Provider<PurchaseSyncWorker.Factory> factoryProvider13;

    Provider<CreateTripFromRemoteSyncWorker.Factory> factoryProvider14;

    Provider<UpdateTripFromRemoteSyncWorker.Factory> factoryProvider15;

    Provider<DeleteTripFromRemoteSyncWorker.Factory> factoryProvider16;

    Provider<CreateTripFromLocalSyncWorker.Factory> factoryProvider17;

    Provider<UpdateTripFromLocalSyncWorker.Factory> factoryProvider18;

    Provider<DeleteTripFromLocalSyncWorker.Factory> factoryProvider19;

    Provider<OfflineMapsDownloadWorker.Factory> factoryProvider2;

    Provider<SegmentProcessor.Factory> factoryProvider20;

    Provider<ActivityProcessor.Factory> factoryProvider21;

    Provider<FileImporter.Factory> factoryProvider22;

    Provider<OfflineCheckForUpdatesWorker.Factory> factoryProvider3;

    Provider<ProcessEventsWorker.Factory> factoryProvider4;

    Provider<ConsumeWorker.Factory> factoryProvider5;

    Provider<MappingSyncWorker.Factory> factoryProvider6;

    Provider<CreateActivityFromRemoteSyncWorker.Factory> factoryProvider7;

    Provider<UpdateActivityFromRemoteSyncWorker.Factory> factoryProvider8;

    Provider<DeleteActivityFromRemoteSyncWorker.Factory> factoryProvider9;

    /**
     * Final and stored before any initialize call, like syncModule and appModule, so each
     * initialize step can read it.
     */
    private final DataModule dataModule;

    Provider<CreateActivityFromLocalSyncWorker.Factory> factoryProvider10;

    Provider<UpdateActivityFromLocalSyncWorker.Factory> factoryProvider11;

    /**
     * From here the fields are typed as concrete _Factory classes instead of the Provider
     * interface; each sits next to a Provider field of the matching nested Factory type, and the
     * two must not be mixed up.
     */
    ActivityProcessor_Factory activityProcessorProvider;

    ConsumeWorker_Factory consumeWorkerProvider;

    CreateActivityFromLocalSyncWorker_Factory createActivityFromLocalSyncWorkerProvider;

    CreateActivityFromRemoteSyncWorker_Factory createActivityFromRemoteSyncWorkerProvider;

    CreateTripFromLocalSyncWorker_Factory createTripFromLocalSyncWorkerProvider;

    CreateTripFromRemoteSyncWorker_Factory createTripFromRemoteSyncWorkerProvider;

    DeleteActivityFromLocalSyncWorker_Factory deleteActivityFromLocalSyncWorkerProvider;

    DeleteActivityFromRemoteSyncWorker_Factory deleteActivityFromRemoteSyncWorkerProvider;

    DeleteTripFromLocalSyncWorker_Factory deleteTripFromLocalSyncWorkerProvider;

    DeleteTripFromRemoteSyncWorker_Factory deleteTripFromRemoteSyncWorkerProvider;

    FileImporter_Factory fileImporterProvider;

    MappingSyncWorker_Factory mappingSyncWorkerProvider;

    OfflineCheckForUpdatesWorker_Factory offlineCheckForUpdatesWorkerProvider;

    OfflineMapsDownloadWorker_Factory offlineMapsDownloadWorkerProvider;

    ProcessEventsWorker_Factory processEventsWorkerProvider;

    ProcessorToActivityAdapter_Factory processorToActivityAdapterProvider;

    /**
     * Holds PassStatusManager instances; go by this type, not the field name, when looking for
     * what it supplies.
     */
    Provider<PassStatusManager> provideAccessControllerProvider;

    Provider<AccountFacade> provideAccountFacadeProvider;

    Provider<AccountService> provideAccountServiceProvider;

    Provider<ActionQueries> provideActionQueriesProvider;

    Provider<ActivityFacade> provideActivityFacadeProvider;

    Provider<ActivityQueries> provideActivityQueriesProvider;

    Provider<ActivityService> provideActivityServiceProvider;

    /**
     * Supplies ActivityFilter, not a store type, whatever the field name suggests.
     */
    Provider<ActivityFilter> provideActivityStoreProvider;

    Provider<ActivityTypeManager> provideActivityTypeManagerProvider;

    Provider<AgeManager> provideAgeManagerProvider;

    Provider<AltitudeOffsetManager> provideAltitudeOffsetManagerProvider;

    Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    Provider<AnalyticsService> provideAnalyticsServiceProvider;

    /**
     * The auth OkHttpClient and Retrofit providers here and on the next line are separate fields
     * from the main client and Retrofit, so changing one leaves the other untouched.
     */
    Provider<OkHttpClient> provideAuthOkHttpClientProvider;

    Provider<Retrofit> provideAuthRetrofitProvider;

    Provider<AuthService> provideAuthServiceProvider;

    Provider<BeaconFacade> provideBeaconFacadeProvider;

    Provider<BeaconPlugin> provideBeaconPluginProvider;

    Provider<BeaconService> provideBeaconServiceProvider;

    Provider<BillingManager> provideBillingManagerProvider;

    Provider<BulkImporter> provideBulkImporterProvider;

    Provider<ColorResources> provideColorResourcesProvider;

    Provider<ConnectivityObserver> provideConnectivityObserverProvider;

    Provider<Downloader> provideDownloaderProvider;

    Provider<DrawableResources> provideDrawableResourcesProvider;

    Provider<EventFacade> provideEventFacadeProvider;

    Provider<EventManager> provideEventManagerProvider;

    Provider<EventService> provideEventServiceProvider;

    Provider<EventStore> provideEventStoreProvider;

    Provider<FeatureFlags> provideFeatureFlagsProvider;

    Provider<FileExporterFactory> provideFileExporterFactoryProvider;

    Provider<FriendFacade> provideFriendFacadeProvider;

    Provider<FriendLocationsService> provideFriendLocationsServiceProvider;

    Provider<FriendQueries> provideFriendQueriesProvider;

    Provider<FriendService> provideFriendServiceProvider;

    Provider<FriendStore> provideFriendStoreProvider;

    Provider<HealthConnectManager> provideHealthConnectManagerProvider;

    Provider<HighlightsManager> provideHighlightsManagerProvider;

    Provider<OkHttpClient> provideIkonOkHttpClientProvider;

    Provider<Retrofit> provideIkonRetrofitProvider;

    Provider<IkonService> provideIkonServiceProvider;

    Provider<InAppReviewManager> provideInAppReviewManagerProvider;

    Provider<LeaderboardDataSource> provideLeaderboardDataSourceProvider;

    Provider<LifecycleTracker> provideLifecycleTrackerProvider;

    Provider<LiftQueries> provideLiftQueriesProvider;

    Provider<MapDataSource> provideMapDataSourceProvider;

    Provider<OkHttpClient> provideMapboxOkHttpClientProvider;

    Provider<Retrofit> provideMapboxRetrofitProvider;

    Provider<MapboxService> provideMapboxServiceProvider;

    Provider<MapboxTileStore> provideMapboxTileStoreProvider;

    Provider<MappingUpsertHelper> provideMappingUpsertHelperProvider;

    Provider<MigrationManager> provideMigrationManagerProvider;

    /**
     * Supplies NavigationHelper; the field name says manager but the declared type is what callers
     * receive.
     */
    Provider<NavigationHelper> provideNavigationManagerProvider;

    Provider<NearbyResortManager> provideNearbyResortManagerProvider;

    Provider<NearbyResortResolver> provideNearbyResortResolverProvider;

    Provider<OfflineMapFacade> provideOfflineMapFacadeProvider;

    Provider<OfflineMapQueries> provideOfflineMapQueriesProvider;

    Provider<OfflineMapsManager> provideOfflineMapsManagerProvider;

    Provider<PaperMapsStore> providePaperMapsStoreProvider;

    Provider<PassActivator> providePassActivatorProvider;

    Provider<PhotoCacheManager> providePhotoCacheManagerProvider;

    Provider<PlacesClient> providePlacesClientProvider;

    Provider<PluginDelegate> providePluginDelegateProvider;

    Provider<PreferredLanguageManager> providePreferredLanguageManagerProvider;

    Provider<RemoteConfigManager> provideRemoteConfigManagerProvider;

    Provider<ResortQueries> provideResortQueriesProvider;

    Provider<ResortService> provideResortServiceProvider;

    Provider<ResortStore> provideResortStoreProvider;

    Provider<SeasonQueries> provideSeasonQueriesProvider;

    Provider<SeasonStore> provideSeasonStoreProvider;

    Provider<SlopesSettings> provideSlopesSettingsProvider;

    Provider<StreamingMappingParser> provideStreamingMappingParserProvider;

    Provider<StringResources> provideStringResourcesProvider;

    Provider<SupportHelper> provideSupportHelperProvider;

    Provider<SyncManager> provideSyncManagerProvider;

    Provider<TimelineDataSource> provideTimelineDataSourceProvider;

    Provider<TripFacade> provideTripFacadeProvider;

    Provider<TripQueries> provideTripQueriesProvider;

    Provider<TripService> provideTripServiceProvider;

    Provider<TripStore> provideTripStoreProvider;

    Provider<UiCoordinator> provideUiCoordinatorProvider;

    Provider<WhatsNewManager> provideWhatsNewManagerProvider;

    /**
     * Provider of the XML serialization format from the xmlutil library, held alongside the Moshi
     * provider used for JSON.
     */
    Provider<XML> provideXmlFormatProvider;

    /**
     * The remaining concrete factory fields pair with factoryProvider13 and the other numbered
     * Factory providers of the same worker or processor type.
     */
    PurchaseSyncWorker_Factory purchaseSyncWorkerProvider;

    SegmentProcessor_Factory segmentProcessorProvider;

    UpdateActivityFromLocalSyncWorker_Factory updateActivityFromLocalSyncWorkerProvider;

    UpdateActivityFromRemoteSyncWorker_Factory updateActivityFromRemoteSyncWorkerProvider;

    UpdateTripFromLocalSyncWorker_Factory updateTripFromLocalSyncWorkerProvider;

    UpdateTripFromRemoteSyncWorker_Factory updateTripFromRemoteSyncWorkerProvider;

    /**
     * Takes exactly the objects build() creates, so every component starts with its own modules
     * and the checked, non-null application.
     */
    SingletonComponentImpl(AppModule appModuleParam, DataModule dataModuleParam,
        SyncModule syncModuleParam, Application applicationParam) {
      // The four final fields are set before the first initialize call, so any of those steps may
      // read them without seeing null.
      this.syncModule = syncModuleParam;
      this.appModule = appModuleParam;
      this.application = applicationParam;
      this.dataModule = dataModuleParam;

      // The seven initialize calls run in this fixed order and only once, at construction; none of
      // the non-final fields is set in the constructor body itself.
      initialize(appModuleParam, dataModuleParam, syncModuleParam, applicationParam);
      initialize2(appModuleParam, dataModuleParam, syncModuleParam, applicationParam);
      initialize3(appModuleParam, dataModuleParam, syncModuleParam, applicationParam);
      initialize4(appModuleParam, dataModuleParam, syncModuleParam, applicationParam);
      initialize5(appModuleParam, dataModuleParam, syncModuleParam, applicationParam);
      initialize6(appModuleParam, dataModuleParam, syncModuleParam, applicationParam);
      // initialize7 is the last step, so the component is fully set up only after the constructor
      // returns to build().
      initialize7(appModuleParam, dataModuleParam, syncModuleParam, applicationParam);
    }
  }
}
