/*
 * Builds the application-wide object graph with Dagger and hands out its objects. initialize fills
 * provider fields in dependency order, starting from the Application and Moshi and going through
 * settings, the database, HTTP clients and Retrofit, then the stores built on them. Providers
 * wrapped in DoubleCheck hand out one shared instance per component, and the unwrapped ones build
 * a new object on every get(). The other methods assemble objects on demand from those providers.
 * Two class-keyed maps route Android components to their subcomponent factories and WorkManager
 * workers to their child factories.
 */
package com.zalmetix.slopes.di;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;

import com.zalmetix.slopes.DeepLinkCoordinator;
import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.analytics.ProcessEventsWorker;
import com.zalmetix.slopes.analytics.ShareReceiver;
import com.zalmetix.slopes.api.ResortService;
import com.zalmetix.slopes.billing.BillingManager;
import com.zalmetix.slopes.billing.ConsumeWorker;
import com.zalmetix.slopes.billing.PurchaseAssistant;
import app.activity.ActivityFilter;
import com.zalmetix.slopes.data.MapboxTileStore;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.StreamingMappingParser;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.LiftQueries;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.db.SlopesDatabase;
import com.zalmetix.slopes.db.ext.MappingUpsertHelper;
import com.zalmetix.slopes.health.HealthConnectManager;
import com.zalmetix.slopes.health.HealthConnectPermissionsCoordinator;
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity;
import com.zalmetix.slopes.importing.BulkImporter;
import com.zalmetix.slopes.lifecycle.LifecycleTracker;
import com.zalmetix.slopes.messaging.MessagingService;
import com.zalmetix.slopes.navigation.MappingSyncWorker;
import com.zalmetix.slopes.navigation.NavigationHelper;
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker;
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker;
import com.zalmetix.slopes.offline.PaperMapsStore;
import com.zalmetix.slopes.recording.RecordingManager;
import com.zalmetix.slopes.recording.RecordingService;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter;
import com.zalmetix.slopes.sync.Downloader;
import com.zalmetix.slopes.sync.PurchaseSyncWorker;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.util.ConnectivityObserver;
import com.zalmetix.slopes.util.GeocoderHelper;
import com.zalmetix.slopes.util.SlopesTimeFormatter;
import com.zalmetix.slopes.util.StringResources;
import com.zalmetix.slopes.vo.ErrorResponse;
import com.google.common.collect.ImmutableMap;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Only an outer holder here: the working graph lives in the nested implementation class, which
 * keeps the module instances, the Application and one provider field per binding.
 */
public final class DaggerSingletonComponent {

  /**
   * Each provider field stands for one binding; the plain methods below build a fresh object per
   * call and pull any shared dependencies from the providers.
   */
  private static final class SingletonComponentImpl implements SingletonComponent {
    /**
     * Module instances are kept because the on-demand methods below call their provide methods
     * directly, passing the module as the first argument each time.
     */
    private final DataModule dataModule;

    private final AppModule appModule;

    private final SyncModule syncModule;

    /**
     * Passed straight to the formatter and string-resource factories, while initialize wraps its
     * own parameter in a provider for bindings that take a Provider.
     */
    private final Application application;

    /**
     * Provider fields are package-private, so any class in this package, including the
     * subcomponent factories that receive this instance, can call get() on them.
     */
    Provider<Moshi> provideMoshiProvider;

    Provider<Application> applicationProvider;

    Provider<SlopesSettings> provideSlopesSettingsProvider;

    /**
     * Base client for the others: initialize passes this provider into the tokenized, auth,
     * downloader and tile-store bindings, so they share whatever single instance it returns.
     */
    Provider<OkHttpClient> provideLoggingOkHttpClientProvider;

    Provider<SlopesDatabase> provideSlopesDatabaseProvider;

    Provider<StreamingMappingParser> provideStreamingMappingParserProvider;

    Provider<LifecycleTracker> provideLifecycleTrackerProvider;

    Provider<PaperMapsStore> providePaperMapsStoreProvider;

    Provider<BillingManager> provideBillingManagerProvider;

    Provider<GeocoderHelper> provideGeocoderHelperProvider;

    Provider<MapboxTileStore> provideMapboxTileStoreProvider;

    Provider<OkHttpClient> provideAuthOkHttpClientProvider;

    Provider<Retrofit> provideAuthRetrofitProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<UserStore> provideUserStoreProvider;

    Provider<OkHttpClient> provideTokenizedOkHttpClientProvider;

    Provider<UiCoordinator> provideUiCoordinatorProvider;

    Provider<Downloader> provideDownloaderProvider;

    Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    Provider<ConnectivityObserver> provideConnectivityObserverProvider;

    Provider<HealthConnectManager> provideHealthConnectManagerProvider;

    Provider<ResortService> provideResortServiceProvider;

    /**
     * Left without DoubleCheck in initialize, so each get() asks the factory again for a converter
     * built from the single Retrofit instance.
     */
    Provider<Converter<ResponseBody, ErrorResponse>> provideErrorConverterProvider;

    Provider<MappingUpsertHelper> provideMappingUpsertHelperProvider;

    Provider<ResortStore> provideResortStoreProvider;

    Provider<ActivityFilter> provideActivityStoreProvider;

    Provider<SyncManager> provideSyncManagerProvider;

    Provider<BulkImporter> provideBulkImporterProvider;

    /**
     * Not a worker factory: it is absent from the worker map and is read only by recordingManager,
     * which calls get() once per manager it builds.
     */
    Provider<ProcessorToActivityAdapter.Factory> factoryProvider;

    Provider<OfflineMapsDownloadWorker.Factory> factoryProvider2;

    Provider<OfflineCheckForUpdatesWorker.Factory> factoryProvider3;

    Provider<ProcessEventsWorker.Factory> factoryProvider4;

    Provider<ConsumeWorker.Factory> factoryProvider5;

    Provider<MappingSyncWorker.Factory> factoryProvider6;

    Provider<CreateActivityFromRemoteSyncWorker.Factory> factoryProvider7;

    Provider<UpdateActivityFromRemoteSyncWorker.Factory> factoryProvider8;

    Provider<DeleteActivityFromRemoteSyncWorker.Factory> factoryProvider9;

    Provider<CreateActivityFromLocalSyncWorker.Factory> factoryProvider10;

    Provider<UpdateActivityFromLocalSyncWorker.Factory> factoryProvider11;

    Provider<DeleteActivityFromLocalSyncWorker.Factory> factoryProvider12;

    Provider<PurchaseSyncWorker.Factory> factoryProvider13;

    Provider<CreateTripFromRemoteSyncWorker.Factory> factoryProvider14;

    Provider<UpdateTripFromRemoteSyncWorker.Factory> factoryProvider15;

    Provider<DeleteTripFromRemoteSyncWorker.Factory> factoryProvider16;

    Provider<CreateTripFromLocalSyncWorker.Factory> factoryProvider17;

    Provider<UpdateTripFromLocalSyncWorker.Factory> factoryProvider18;

    Provider<DeleteTripFromLocalSyncWorker.Factory> factoryProvider19;

    Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    Provider<ActivityModule_ContributeHealthPermissionsRationaleActivity.HealthPermissionsRationaleActivitySubcomponent.Factory> healthPermissionsRationaleActivitySubcomponentFactoryProvider;

    Provider<ServiceModule_RecordingService.RecordingServiceSubcomponent.Factory> recordingServiceSubcomponentFactoryProvider;

    Provider<ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;

    Provider<BroadcastReceiverModule_ShareReceiver.ShareReceiverSubcomponent.Factory> shareReceiverSubcomponentFactoryProvider;

    /**
     * Rebuilt on every call, so callers that need it repeatedly get a new immutable map each time
     * while the provider values stay shared.
     */
    Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Guava's of() with five key/value pairs throws on a duplicate key, so each component class
      // may appear once; the raw cast lets a provider of a specific factory type sit under the
      // common value type, with no check at the cast.
      return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of(MainActivity.class, ((Provider) (mainActivitySubcomponentFactoryProvider)), HealthPermissionsRationaleActivity.class, ((Provider) (healthPermissionsRationaleActivitySubcomponentFactoryProvider)), RecordingService.class, ((Provider) (recordingServiceSubcomponentFactoryProvider)), MessagingService.class, ((Provider) (messagingServiceSubcomponentFactoryProvider)), ShareReceiver.class, ((Provider) (shareReceiverSubcomponentFactoryProvider)));
    }

    /**
     * The second, empty map is the string-keyed one, so lookups resolve only by the component's
     * Class through the five-entry map above.
     */
    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Maps each worker class to the provider of its child factory, so a worker factory can pick
     * the right one by the class WorkManager asks for.
     */
    Map<Class<? extends ListenableWorker>, javax.inject.Provider<ChildWorkerFactory>> mapOfClassOfAndProviderOfChildWorkerFactory(
        ) {
      // The expected size of 18 matches the 18 put calls for factoryProvider2 through
      // factoryProvider19; build() throws if any worker class were put twice.
      return ImmutableMap.<Class<? extends ListenableWorker>, javax.inject.Provider<ChildWorkerFactory>>builderWithExpectedSize(18).put(OfflineMapsDownloadWorker.class, ((Provider) (factoryProvider2))).put(OfflineCheckForUpdatesWorker.class, ((Provider) (factoryProvider3))).put(ProcessEventsWorker.class, ((Provider) (factoryProvider4))).put(ConsumeWorker.class, ((Provider) (factoryProvider5))).put(MappingSyncWorker.class, ((Provider) (factoryProvider6))).put(CreateActivityFromRemoteSyncWorker.class, ((Provider) (factoryProvider7))).put(UpdateActivityFromRemoteSyncWorker.class, ((Provider) (factoryProvider8))).put(DeleteActivityFromRemoteSyncWorker.class, ((Provider) (factoryProvider9))).put(CreateActivityFromLocalSyncWorker.class, ((Provider) (factoryProvider10))).put(UpdateActivityFromLocalSyncWorker.class, ((Provider) (factoryProvider11))).put(DeleteActivityFromLocalSyncWorker.class, ((Provider) (factoryProvider12))).put(PurchaseSyncWorker.class, ((Provider) (factoryProvider13))).put(CreateTripFromRemoteSyncWorker.class, ((Provider) (factoryProvider14))).put(UpdateTripFromRemoteSyncWorker.class, ((Provider) (factoryProvider15))).put(DeleteTripFromRemoteSyncWorker.class, ((Provider) (factoryProvider16))).put(CreateTripFromLocalSyncWorker.class, ((Provider) (factoryProvider17))).put(UpdateTripFromLocalSyncWorker.class, ((Provider) (factoryProvider18))).put(DeleteTripFromLocalSyncWorker.class, ((Provider) (factoryProvider19))).build();
    }

    /**
     * A new SlopesWorkerFactory per call, wrapping a newly built worker map.
     */
    SlopesWorkerFactory slopesWorkerFactory() {
      return new SlopesWorkerFactory(mapOfClassOfAndProviderOfChildWorkerFactory());
    }

    /**
     * Each call yields a new Configuration whose worker factory comes from slopesWorkerFactory();
     * the sync module decides how that factory is applied.
     */
    Configuration configuration() {
      return SyncModule_ProvideWorkConfigurationFactory.provideWorkConfiguration(syncModule, slopesWorkerFactory());
    }

    /**
     * Not cached: every call passes the current results of four provider get() calls into the
     * module, so the coordinator is new each time while its dependencies are whatever those
     * providers return.
     */
    DeepLinkCoordinator deepLinkCoordinator() {
      return AppModule_ProvideDeepLinkCoordinatorFactory.provideDeepLinkCoordinator(appModule, provideUiCoordinatorProvider.get(), provideBulkImporterProvider.get(), provideAnalyticsManagerProvider.get(), provideSlopesSettingsProvider.get());
    }

    /**
     * Built from the Application instance on each call rather than through a provider.
     */
    SlopesTimeFormatter slopesTimeFormatter() {
      return AppModule_ProvideSlopesTimeFormatterFactory.provideSlopesTimeFormatter(appModule, application);
    }

    StringResources stringResources() {
      return AppModule_ProvideStringResourcesFactory.provideStringResources(appModule, application);
    }

    /**
     * Combines three provider-backed dependencies with a fresh StringResources from
     * stringResources(), so each assistant gets its own StringResources object.
     */
    PurchaseAssistant purchaseAssistant() {
      return AppModule_ProvidePurchaseAssistantFactory.providePurchaseAssistant(appModule, provideBillingManagerProvider.get(), provideAnalyticsManagerProvider.get(), provideConnectivityObserverProvider.get(), stringResources());
    }

    HealthConnectPermissionsCoordinator healthConnectPermissionsCoordinator() {
      return AppModule_ProvideHealthConnectPermissionsCoordinatorFactory.provideHealthConnectPermissionsCoordinator(appModule, provideHealthConnectManagerProvider.get());
    }

    /**
     * The three query methods each ask the module again for a queries object, all drawing on the
     * one database instance held by provideSlopesDatabaseProvider.
     */
    LiftQueries liftQueries() {
      return DataModule_ProvideLiftQueriesFactory.provideLiftQueries(dataModule, provideSlopesDatabaseProvider.get());
    }

    NavigationHelper navigationHelper() {
      return AppModule_ProvideNavigationManagerFactory.provideNavigationManager(appModule, provideResortStoreProvider.get());
    }

    ResortQueries resortQueries() {
      return DataModule_ProvideResortQueriesFactory.provideResortQueries(dataModule, provideSlopesDatabaseProvider.get());
    }

    ActivityQueries activityQueries() {
      return DataModule_ProvideActivityQueriesFactory.provideActivityQueries(dataModule, provideSlopesDatabaseProvider.get());
    }

    /**
     * Pulls a fresh ActivityQueries and a fresh processor adapter factory per call, and the
     * lifecycle tracker, activity store, sync manager and analytics manager from their providers.
     */
    RecordingManager recordingManager() {
      return AppModule_ProvidesRecordingManagerFactory.providesRecordingManager(appModule, provideLifecycleTrackerProvider.get(), activityQueries(), factoryProvider.get(), provideActivityStoreProvider.get(), provideSyncManagerProvider.get(), provideAnalyticsManagerProvider.get());
    }

    /**
     * Order matters: each create() call receives the provider objects themselves, so a field read
     * before it is assigned would pass null into that binding; dependencies are therefore assigned
     * above the bindings that use them.
     */
    private void initialize(final AppModule appModuleParam, final DataModule dataModuleParam,
        final SyncModule syncModuleParam, final Application applicationParam) {
      // Each get() returns a new factory bound to this component, so every injected activity or
      // service starts its subcomponent from the same singleton graph.
      this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(SingletonComponentImpl.this);
        }
      };
      this.healthPermissionsRationaleActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeHealthPermissionsRationaleActivity.HealthPermissionsRationaleActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeHealthPermissionsRationaleActivity.HealthPermissionsRationaleActivitySubcomponent.Factory get(
            ) {
          return new HealthPermissionsRationaleActivitySubcomponentFactory(SingletonComponentImpl.this);
        }
      };
      this.recordingServiceSubcomponentFactoryProvider = new Provider<ServiceModule_RecordingService.RecordingServiceSubcomponent.Factory>() {
        @Override
        public ServiceModule_RecordingService.RecordingServiceSubcomponent.Factory get() {
          return new RecordingServiceSubcomponentFactory(SingletonComponentImpl.this);
        }
      };
      this.messagingServiceSubcomponentFactoryProvider = new Provider<ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory>() {
        @Override
        public ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory get() {
          return new MessagingServiceSubcomponentFactory(SingletonComponentImpl.this);
        }
      };
      this.shareReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiverModule_ShareReceiver.ShareReceiverSubcomponent.Factory>() {
        @Override
        public BroadcastReceiverModule_ShareReceiver.ShareReceiverSubcomponent.Factory get() {
          return new ShareReceiverSubcomponentFactory(SingletonComponentImpl.this);
        }
      };
      // Depends only on the app module, so it can be created first; DoubleCheck makes the first
      // get() build the tracker and later calls return that same object.
      this.provideLifecycleTrackerProvider = DoubleCheck.provider(AppModule_ProvideLifecycleTrackerFactory.create(appModuleParam));
      // Wraps the given Application so it can be passed wherever a Provider is expected; get()
      // returns that same instance.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.provideMoshiProvider = DoubleCheck.provider(ApiModule_Companion_ProvideMoshiFactory.create());
      this.provideSlopesDatabaseProvider = DoubleCheck.provider(DataModule_ProvideSlopesDatabaseFactory.create(dataModuleParam, applicationProvider, provideMoshiProvider));
      this.provideSlopesSettingsProvider = DoubleCheck.provider(DataModule_ProvideSlopesSettingsFactory.create(dataModuleParam, applicationProvider));
      this.provideLoggingOkHttpClientProvider = DoubleCheck.provider(ApiModule_Companion_ProvideLoggingOkHttpClientFactory.create(provideSlopesSettingsProvider));
      this.provideUserStoreProvider = DoubleCheck.provider(ApiModule_Companion_ProvideUserStoreFactory.create(applicationProvider, provideMoshiProvider));
      // Needs the logging client, user store and application providers, all assigned on the lines
      // just above.
      this.provideTokenizedOkHttpClientProvider = DoubleCheck.provider(ApiModule_Companion_ProvideTokenizedOkHttpClientFactory.create(provideLoggingOkHttpClientProvider, provideUserStoreProvider, applicationProvider));
      this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_Companion_ProvideRetrofitFactory.create(provideTokenizedOkHttpClientProvider, provideMoshiProvider));
      this.provideResortServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideResortServiceFactory.create(provideRetrofitProvider));
      this.provideErrorConverterProvider = ApiModule_Companion_ProvideErrorConverterFactory.create(provideRetrofitProvider);
      // Also unscoped: each get() makes the module build a new geocoder helper from the
      // application.
      this.provideGeocoderHelperProvider = DataModule_ProvideGeocoderHelperFactory.create(dataModuleParam, applicationProvider);
      this.provideMappingUpsertHelperProvider = DoubleCheck.provider(DataModule_ProvideMappingUpsertHelperFactory.create(dataModuleParam, provideSlopesDatabaseProvider));
      this.provideStreamingMappingParserProvider = DoubleCheck.provider(DataModule_ProvideStreamingMappingParserFactory.create(dataModuleParam, provideMoshiProvider));
      this.provideResortStoreProvider = DoubleCheck.provider(DataModule_ProvideResortStoreFactory.create(dataModuleParam, provideSlopesDatabaseProvider, provideResortServiceProvider, provideErrorConverterProvider, provideGeocoderHelperProvider, provideMappingUpsertHelperProvider, provideStreamingMappingParserProvider));
      this.provideDownloaderProvider = DoubleCheck.provider(DataModule_ProvideDownloaderFactory.create(dataModuleParam, applicationProvider, provideLoggingOkHttpClientProvider));
      this.providePaperMapsStoreProvider = DoubleCheck.provider(AppModule_ProvidePaperMapsStoreFactory.create(appModuleParam, applicationProvider, provideMoshiProvider, provideDownloaderProvider));
      this.provideMapboxTileStoreProvider = DoubleCheck.provider(DataModule_ProvideMapboxTileStoreFactory.create(dataModuleParam, applicationProvider, provideResortStoreProvider, provideLoggingOkHttpClientProvider));
      this.provideAuthOkHttpClientProvider = DoubleCheck.provider(ApiModule_Companion_ProvideAuthOkHttpClientFactory.create(provideLoggingOkHttpClientProvider, applicationProvider));
      this.provideAuthRetrofitProvider = DoubleCheck.provider(ApiModule_Companion_ProvideAuthRetrofitFactory.create(provideAuthOkHttpClientProvider, provideMoshiProvider));
    }
  }
}
