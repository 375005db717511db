/*
 * Builds the app's dependency graph for Dagger. SingletonComponentImpl keeps each binding in a
 * Provider field, and initialize4 then initialize5 assign those fields in order, building each new
 * provider from fields that are already set. Long-lived services such as the offline maps manager,
 * the network services and the app-wide managers are wrapped in DoubleCheck, so their first get()
 * creates the object and later calls return that same instance. Each background worker instead
 * gets a plain factory plus a Provider of its Factory interface, and a new worker is built on each
 * request. initialize5 reads providers that initialize4 assigns, such as
 * provideOfflineMapsManagerProvider, so initialize4 must run first.
 */
package com.zalmetix.slopes.di;

import android.app.Application;
import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import app.feedback.PassStatusManager;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.analytics.ProcessEventsWorker;
import com.zalmetix.slopes.analytics.ProcessEventsWorker_Factory;
import com.zalmetix.slopes.analytics.ProcessEventsWorker_Factory_Impl;
import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.api.AnalyticsService;
import com.zalmetix.slopes.billing.ConsumeWorker;
import com.zalmetix.slopes.billing.ConsumeWorker_Factory;
import com.zalmetix.slopes.billing.ConsumeWorker_Factory_Impl;
import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFacade;
import app.activity.ActivityFilter;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.MapboxTileStore;
import com.zalmetix.slopes.data.OfflineMapFacade;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.OfflineMapQueries;
import com.zalmetix.slopes.navigation.MappingSyncWorker;
import com.zalmetix.slopes.navigation.MappingSyncWorker_Factory;
import com.zalmetix.slopes.navigation.MappingSyncWorker_Factory_Impl;
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker;
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker_Factory;
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker_Factory_Impl;
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker;
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker_Factory;
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker_Factory_Impl;
import com.zalmetix.slopes.offline.OfflineMapsManager;
import com.zalmetix.slopes.offline.PaperMapsStore;
import com.zalmetix.slopes.sync.Downloader;
import com.zalmetix.slopes.sync.PurchaseSyncWorker;
import com.zalmetix.slopes.sync.PurchaseSyncWorker_Factory;
import com.zalmetix.slopes.sync.PurchaseSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker_Factory;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker_Factory_Impl;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker_Factory;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker_Factory_Impl;
import com.zalmetix.slopes.ui.util.PreferredLanguageManager;
import com.zalmetix.slopes.util.DayTracker;
import com.zalmetix.slopes.util.DayTracker_Factory;
import com.zalmetix.slopes.vo.ErrorResponse;
import com.squareup.moshi.Moshi;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerSingletonComponent {
  /**
   * Keeps every binding as a field rather than a local, so a provider built in one initialize step
   * can be passed to factories built in a later step.
   */
  private static final class SingletonComponentImpl implements SingletonComponent {
    /**
     * initialize4 and initialize5 only read this field and the other provider fields down to
     * provideUserStoreProvider; they never assign them. They must hold their providers before
     * initialize4 runs, because each factory built below keeps whatever value it reads at that
     * moment.
     */
    Provider<Application> applicationProvider;

    Provider<PassStatusManager> provideAccessControllerProvider;

    Provider<AccountFacade> provideAccountFacadeProvider;

    Provider<ActionQueries> provideActionQueriesProvider;

    Provider<ActivityFacade> provideActivityFacadeProvider;

    Provider<ActivityQueries> provideActivityQueriesProvider;

    Provider<ActivityFilter> provideActivityStoreProvider;

    Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    Provider<Downloader> provideDownloaderProvider;

    /**
     * Turns an error response body into an ErrorResponse. Ten of the twelve sync worker factories
     * built below take it, as does the merch manager; the two remote delete workers do not.
     */
    Provider<Converter<ResponseBody, ErrorResponse>> provideErrorConverterProvider;

    Provider<FriendStore> provideFriendStoreProvider;

    Provider<MapboxTileStore> provideMapboxTileStoreProvider;

    Provider<OfflineMapFacade> provideOfflineMapFacadeProvider;

    Provider<OfflineMapQueries> provideOfflineMapQueriesProvider;

    Provider<PaperMapsStore> providePaperMapsStoreProvider;

    Provider<PreferredLanguageManager> providePreferredLanguageManagerProvider;

    Provider<ResortStore> provideResortStoreProvider;

    Provider<SlopesSettings> provideSlopesSettingsProvider;

    Provider<SyncManager> provideSyncManagerProvider;

    Provider<UiCoordinator> provideUiCoordinatorProvider;

    Provider<UserStore> provideUserStoreProvider;

    /**
     * A DoubleCheck-cached singleton, so the two offline workers and the migration manager all
     * share one manager instance.
     */
    Provider<OfflineMapsManager> provideOfflineMapsManagerProvider;

    /**
     * This plain factory is not cached, so each call builds a fresh download worker. It is held in
     * a field so the next line can wrap it.
     */
    OfflineMapsDownloadWorker_Factory offlineMapsDownloadWorkerProvider;

    /**
     * Serves the worker's Factory interface. The _Factory_Impl passes each create call through to
     * offlineMapsDownloadWorkerProvider, so no worker exists until a Factory is used.
     */
    Provider<OfflineMapsDownloadWorker.Factory> factoryProvider2;

    OfflineCheckForUpdatesWorker_Factory offlineCheckForUpdatesWorkerProvider;

    Provider<OfflineCheckForUpdatesWorker.Factory> factoryProvider3;

    /**
     * Created from provideRetrofitProvider on the first get(), then reused for every events
     * worker.
     */
    Provider<AnalyticsService> provideAnalyticsServiceProvider;

    ProcessEventsWorker_Factory processEventsWorkerProvider;

    Provider<ProcessEventsWorker.Factory> factoryProvider4;

    /**
     * Its factory takes no dependencies, so every ConsumeWorker is built without injected stores.
     */
    ConsumeWorker_Factory consumeWorkerProvider;

    Provider<ConsumeWorker.Factory> factoryProvider5;

    MappingSyncWorker_Factory mappingSyncWorkerProvider;

    Provider<MappingSyncWorker.Factory> factoryProvider6;

    /**
     * One cached service shared by every activity sync worker except the remote delete worker,
     * which works from the activity store alone.
     */
    Provider<ActivityService> provideActivityServiceProvider;

    CreateActivityFromRemoteSyncWorker_Factory createActivityFromRemoteSyncWorkerProvider;

    Provider<CreateActivityFromRemoteSyncWorker.Factory> factoryProvider7;

    UpdateActivityFromRemoteSyncWorker_Factory updateActivityFromRemoteSyncWorkerProvider;

    Provider<UpdateActivityFromRemoteSyncWorker.Factory> factoryProvider8;

    DeleteActivityFromRemoteSyncWorker_Factory deleteActivityFromRemoteSyncWorkerProvider;

    Provider<DeleteActivityFromRemoteSyncWorker.Factory> factoryProvider9;

    CreateActivityFromLocalSyncWorker_Factory createActivityFromLocalSyncWorkerProvider;

    Provider<CreateActivityFromLocalSyncWorker.Factory> factoryProvider10;

    UpdateActivityFromLocalSyncWorker_Factory updateActivityFromLocalSyncWorkerProvider;

    Provider<UpdateActivityFromLocalSyncWorker.Factory> factoryProvider11;

    DeleteActivityFromLocalSyncWorker_Factory deleteActivityFromLocalSyncWorkerProvider;

    Provider<DeleteActivityFromLocalSyncWorker.Factory> factoryProvider12;

    Provider<PurchaseSyncWorker.Factory> factoryProvider13;

    CreateTripFromRemoteSyncWorker_Factory createTripFromRemoteSyncWorkerProvider;

    Provider<CreateTripFromRemoteSyncWorker.Factory> factoryProvider14;

    Provider<UpdateTripFromRemoteSyncWorker.Factory> factoryProvider15;

    DeleteTripFromRemoteSyncWorker_Factory deleteTripFromRemoteSyncWorkerProvider;

    Provider<DeleteTripFromRemoteSyncWorker.Factory> factoryProvider16;

    CreateTripFromLocalSyncWorker_Factory createTripFromLocalSyncWorkerProvider;

    Provider<CreateTripFromLocalSyncWorker.Factory> factoryProvider17;

    Provider<UpdateTripFromLocalSyncWorker.Factory> factoryProvider18;

    DeleteTripFromLocalSyncWorker_Factory deleteTripFromLocalSyncWorkerProvider;

    Provider<DeleteTripFromLocalSyncWorker.Factory> factoryProvider19;

    /**
     * DayTracker_Factory.create() takes no arguments. DoubleCheck makes the tracker a single
     * shared instance.
     */
    Provider<DayTracker> dayTrackerProvider;

    /**
     * The base Retrofit for the cached analytics and activity services. It is read here but never
     * assigned here.
     */
    Provider<Retrofit> provideRetrofitProvider;

    /**
     * Passed directly to the local create and update activity workers, and also used as the base
     * of the second OkHttp client built in initialize5.
     */
    Provider<OkHttpClient> provideLoggingOkHttpClientProvider;

    /**
     * Shared by the local create workers, the activity type and migration managers, and the second
     * Retrofit instance.
     */
    Provider<Moshi> provideMoshiProvider;

    /**
     * Assigns the offline, events, consume, mapping and activity sync providers. The order of the
     * lines matters: a provider must be assigned before any later line reads it, or the factory
     * built from it captures the old field value.
     */
    private void initialize4(final AppModule appModuleParam,
        final DataModule dataModuleParam, final SyncModule syncModuleParam,
        final Application applicationParam) {
      // Comes first because both offline workers below take this provider. DoubleCheck defers
      // building the manager until the first get() and then keeps that one instance.
      // appModuleParam is passed so that the module's own provide method is the one that runs.
      this.provideOfflineMapsManagerProvider = DoubleCheck.provider(AppModule_ProvideOfflineMapsManagerFactory.create(appModuleParam, applicationProvider, provideAccessControllerProvider, provideOfflineMapQueriesProvider, provideResortStoreProvider, provideMapboxTileStoreProvider, provideOfflineMapFacadeProvider, provideSlopesSettingsProvider, providePaperMapsStoreProvider, provideUiCoordinatorProvider, providePreferredLanguageManagerProvider));
      // The worker factory receives providers, not objects, so building it here creates no store
      // or manager.
      this.offlineMapsDownloadWorkerProvider = OfflineMapsDownloadWorker_Factory.create(provideResortStoreProvider, providePaperMapsStoreProvider, provideMapboxTileStoreProvider, provideOfflineMapsManagerProvider, provideOfflineMapQueriesProvider);
      this.factoryProvider2 = OfflineMapsDownloadWorker_Factory_Impl.createFactoryProvider(offlineMapsDownloadWorkerProvider);
      // The update-check worker needs only the shared offline maps manager.
      this.offlineCheckForUpdatesWorkerProvider = OfflineCheckForUpdatesWorker_Factory.create(provideOfflineMapsManagerProvider);
      this.factoryProvider3 = OfflineCheckForUpdatesWorker_Factory_Impl.createFactoryProvider(offlineCheckForUpdatesWorkerProvider);
      // Must be assigned before processEventsWorkerProvider on the next line, which reads this
      // field.
      this.provideAnalyticsServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideAnalyticsServiceFactory.create(provideRetrofitProvider));
      this.processEventsWorkerProvider = ProcessEventsWorker_Factory.create(provideUserStoreProvider, provideAnalyticsManagerProvider, provideAnalyticsServiceProvider);
      this.factoryProvider4 = ProcessEventsWorker_Factory_Impl.createFactoryProvider(processEventsWorkerProvider);
      // create() takes no arguments here, because ConsumeWorker has no injected dependencies.
      this.consumeWorkerProvider = ConsumeWorker_Factory.create();
      this.factoryProvider5 = ConsumeWorker_Factory_Impl.createFactoryProvider(consumeWorkerProvider);
      // The mapping sync worker depends only on the resort store provider.
      this.mappingSyncWorkerProvider = MappingSyncWorker_Factory.create(provideResortStoreProvider);
      this.factoryProvider6 = MappingSyncWorker_Factory_Impl.createFactoryProvider(mappingSyncWorkerProvider);
      // Assigned before the five activity sync worker factories below that read it. The service is
      // built once from Retrofit and then cached.
      this.provideActivityServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideActivityServiceFactory.create(provideRetrofitProvider));
      // The remote create and update workers take the same eight providers in the same order. The
      // order follows each create method's parameter list, so it has to match that method exactly.
      this.createActivityFromRemoteSyncWorkerProvider = CreateActivityFromRemoteSyncWorker_Factory.create(provideActivityQueriesProvider, provideActivityServiceProvider, provideErrorConverterProvider, provideActivityStoreProvider, provideFriendStoreProvider, provideResortStoreProvider, provideDownloaderProvider, provideSyncManagerProvider);
      this.factoryProvider7 = CreateActivityFromRemoteSyncWorker_Factory_Impl.createFactoryProvider(createActivityFromRemoteSyncWorkerProvider);
      this.updateActivityFromRemoteSyncWorkerProvider = UpdateActivityFromRemoteSyncWorker_Factory.create(provideActivityQueriesProvider, provideActivityServiceProvider, provideErrorConverterProvider, provideActivityStoreProvider, provideFriendStoreProvider, provideResortStoreProvider, provideDownloaderProvider, provideSyncManagerProvider);
      this.factoryProvider8 = UpdateActivityFromRemoteSyncWorker_Factory_Impl.createFactoryProvider(updateActivityFromRemoteSyncWorkerProvider);
      // Deleting from a remote change uses only the provider held in provideActivityStoreProvider,
      // with no service or converter.
      this.deleteActivityFromRemoteSyncWorkerProvider = DeleteActivityFromRemoteSyncWorker_Factory.create(provideActivityStoreProvider);
      this.factoryProvider9 = DeleteActivityFromRemoteSyncWorker_Factory_Impl.createFactoryProvider(deleteActivityFromRemoteSyncWorkerProvider);
      // The local create worker takes nine providers, including the logging client and Moshi. Its
      // argument order differs from the update worker's, so copy the order per worker rather than
      // from a sibling.
      this.createActivityFromLocalSyncWorkerProvider = CreateActivityFromLocalSyncWorker_Factory.create(provideActivityQueriesProvider, provideActivityStoreProvider, provideActivityServiceProvider, provideFriendStoreProvider, provideLoggingOkHttpClientProvider, provideActionQueriesProvider, provideSyncManagerProvider, provideErrorConverterProvider, provideMoshiProvider);
      this.factoryProvider10 = CreateActivityFromLocalSyncWorker_Factory_Impl.createFactoryProvider(createActivityFromLocalSyncWorkerProvider);
      // Same inputs as the local create worker except Moshi, with eight providers in a different
      // order.
      this.updateActivityFromLocalSyncWorkerProvider = UpdateActivityFromLocalSyncWorker_Factory.create(provideActivityQueriesProvider, provideActivityServiceProvider, provideActivityStoreProvider, provideLoggingOkHttpClientProvider, provideActionQueriesProvider, provideSyncManagerProvider, provideFriendStoreProvider, provideErrorConverterProvider);
      this.factoryProvider11 = UpdateActivityFromLocalSyncWorker_Factory_Impl.createFactoryProvider(updateActivityFromLocalSyncWorkerProvider);
      // The local delete worker takes only the activity service and the error converter.
      this.deleteActivityFromLocalSyncWorkerProvider = DeleteActivityFromLocalSyncWorker_Factory.create(provideActivityServiceProvider, provideErrorConverterProvider);
      this.factoryProvider12 = DeleteActivityFromLocalSyncWorker_Factory_Impl.createFactoryProvider(deleteActivityFromLocalSyncWorkerProvider);
    }

    /**
     * Assigns the purchase and trip sync providers, then the app-wide managers. It reads fields
     * set by initialize4, such as provideOfflineMapsManagerProvider, so it must run after
     * initialize4.
     */
    private void initialize5(final AppModule appModuleParam,
        final DataModule dataModuleParam, final SyncModule syncModuleParam,
        final Application applicationParam) {
      // The purchase sync worker depends only on the account facade provider.
      this.purchaseSyncWorkerProvider = PurchaseSyncWorker_Factory.create(provideAccountFacadeProvider);
      this.factoryProvider13 = PurchaseSyncWorker_Factory_Impl.createFactoryProvider(purchaseSyncWorkerProvider);
      // The trip query, service and store providers are assigned in neither initialize step, so
      // they must already be set when this line runs.
      this.createTripFromRemoteSyncWorkerProvider = CreateTripFromRemoteSyncWorker_Factory.create(provideTripQueriesProvider, provideSyncManagerProvider, provideTripServiceProvider, provideErrorConverterProvider, provideTripStoreProvider, provideResortStoreProvider, provideFriendStoreProvider);
      this.factoryProvider14 = CreateTripFromRemoteSyncWorker_Factory_Impl.createFactoryProvider(createTripFromRemoteSyncWorkerProvider);
      // Uses the same seven providers as the remote create worker, but with the trip store last
      // instead of fifth.
      this.updateTripFromRemoteSyncWorkerProvider = UpdateTripFromRemoteSyncWorker_Factory.create(provideTripQueriesProvider, provideSyncManagerProvider, provideTripServiceProvider, provideErrorConverterProvider, provideResortStoreProvider, provideFriendStoreProvider, provideTripStoreProvider);
      this.factoryProvider15 = UpdateTripFromRemoteSyncWorker_Factory_Impl.createFactoryProvider(updateTripFromRemoteSyncWorkerProvider);
      // As with activities, the remote trip delete needs only the trip store.
      this.deleteTripFromRemoteSyncWorkerProvider = DeleteTripFromRemoteSyncWorker_Factory.create(provideTripStoreProvider);
      this.factoryProvider16 = DeleteTripFromRemoteSyncWorker_Factory_Impl.createFactoryProvider(deleteTripFromRemoteSyncWorkerProvider);
      // Of the four trip workers that use the sync manager, only the local create worker also
      // takes Moshi.
      this.createTripFromLocalSyncWorkerProvider = CreateTripFromLocalSyncWorker_Factory.create(provideTripQueriesProvider, provideTripServiceProvider, provideErrorConverterProvider, provideTripStoreProvider, provideSyncManagerProvider, provideFriendStoreProvider, provideMoshiProvider);
      this.factoryProvider17 = CreateTripFromLocalSyncWorker_Factory_Impl.createFactoryProvider(createTripFromLocalSyncWorkerProvider);
      this.updateTripFromLocalSyncWorkerProvider = UpdateTripFromLocalSyncWorker_Factory.create(provideTripQueriesProvider, provideTripServiceProvider, provideErrorConverterProvider, provideTripStoreProvider, provideFriendStoreProvider);
      this.factoryProvider18 = UpdateTripFromLocalSyncWorker_Factory_Impl.createFactoryProvider(updateTripFromLocalSyncWorkerProvider);
      // Mirrors the local activity delete worker: only the trip service and the error converter.
      this.deleteTripFromLocalSyncWorkerProvider = DeleteTripFromLocalSyncWorker_Factory.create(provideTripServiceProvider, provideErrorConverterProvider);
      this.factoryProvider19 = DeleteTripFromLocalSyncWorker_Factory_Impl.createFactoryProvider(deleteTripFromLocalSyncWorkerProvider);
      // A cached log manager built from the application and the settings provider.
      this.provideLogManagerProvider = DoubleCheck.provider(AppModule_ProvideLogManagerFactory.create(appModuleParam, applicationProvider, provideSlopesSettingsProvider));
      // Must be assigned before the migration manager on the next line, which takes this provider
      // as an argument.
      this.provideActivityTypeManagerProvider = DoubleCheck.provider(AppModule_ProvideActivityTypeManagerFactory.create(appModuleParam, applicationProvider, provideMoshiProvider));
      // Takes the module plus eleven providers. One of them is the offline maps manager from
      // initialize4, which is why this step depends on initialize4 running first.
      this.provideMigrationManagerProvider = DoubleCheck.provider(AppModule_ProvideMigrationManagerFactory.create(appModuleParam, applicationProvider, provideSlopesSettingsProvider, provideSlopesDatabaseProvider, provideSyncManagerProvider, provideActivityTypeManagerProvider, provideResortStoreProvider, provideActivityStoreProvider, provideMoshiProvider, provideAccessControllerProvider, provideOfflineMapsManagerProvider, providePaperMapsStoreProvider));
      this.dayTrackerProvider = DoubleCheck.provider(DayTracker_Factory.create());
      // Starts a chain of three providers that must stay in this order: this client, the Retrofit
      // instance built on it, and the merch service built on that Retrofit. The first get() on the
      // merch service creates the client, then the Retrofit instance, then the service, each
      // exactly once.
      this.provideCottonBureauOkHttpClientProvider = DoubleCheck.provider(ApiModule_Companion_ProvideCottonBureauOkHttpClientFactory.create(provideLoggingOkHttpClientProvider));
      // Combines the client from the line above with the shared Moshi instance.
      this.provideCottonBureauRetrofitProvider = DoubleCheck.provider(ApiModule_Companion_ProvideCottonBureauRetrofitFactory.create(provideCottonBureauOkHttpClientProvider, provideMoshiProvider));
      this.provideMerchServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideMerchServiceFactory.create(provideCottonBureauRetrofitProvider));
      // The merch manager takes the module plus ten providers. It reuses the merch service from
      // the chain above along with the shared error converter.
      this.provideMerchManagerProvider = DoubleCheck.provider(AppModule_ProvideMerchManagerFactory.create(appModuleParam, provideSyncManagerProvider, provideActivityFacadeProvider, provideUserStoreProvider, provideSeasonStoreProvider, provideSlopesSettingsProvider, provideStringResourcesProvider, provideAccessControllerProvider, provideMerchServiceProvider, provideErrorConverterProvider, provideTripFacadeProvider));
      // The photo cache manager is built from the application, the activity facade and the
      // lifecycle tracker provider.
      this.providePhotoCacheManagerProvider = DoubleCheck.provider(AppModule_ProvidePhotoCacheManagerFactory.create(appModuleParam, applicationProvider, provideActivityFacadeProvider, provideLifecycleTrackerProvider));
      // Needs only the module itself, with no other providers.
      this.provideRemoteConfigManagerProvider = DoubleCheck.provider(AppModule_ProvideRemoteConfigManagerFactory.create(appModuleParam));
      // Cached like the other managers. It is built from the application and the connectivity
      // observer provider.
      this.provideBillingManagerProvider = DoubleCheck.provider(AppModule_ProvideBillingManagerFactory.create(appModuleParam, applicationProvider, provideConnectivityObserverProvider));
    }
  }
}
