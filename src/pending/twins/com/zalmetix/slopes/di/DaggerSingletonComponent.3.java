/*
 * Builds the app-wide object graph. Each field holds a provider for one dependency, and
 * initialize2 then initialize3 assign those fields in dependency order, passing earlier providers
 * into the factories for later ones. Providers wrapped in DoubleCheck.provider create their
 * instance on the first get() and return that same instance for the life of the component;
 * unwrapped ones go back to their module method on every get(). Each factory keeps the provider
 * references it was given when it was created, so a field must be assigned before any line that
 * passes it on. The single cycle, between SupportHelper and UiCoordinator, is closed at the end of
 * initialize3 through a DelegateFactory.
 */
package com.zalmetix.slopes.di;

import android.app.Application;
import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import app.feedback.PassStatusManager;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.api.AccountService;
import com.zalmetix.slopes.api.AuthService;
import com.zalmetix.slopes.api.BeaconService;
import com.zalmetix.slopes.api.EventService;
import com.zalmetix.slopes.api.FriendService;
import com.zalmetix.slopes.api.IkonService;
import com.zalmetix.slopes.api.ResortService;
import com.zalmetix.slopes.api.TripService;
import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFacade;
import app.activity.ActivityFilter;
import com.zalmetix.slopes.data.BeaconFacade;
import com.zalmetix.slopes.data.EventFacade;
import com.zalmetix.slopes.data.EventStore;
import com.zalmetix.slopes.data.FriendFacade;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.OfflineMapFacade;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.data.TripFacade;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.FriendQueries;
import com.zalmetix.slopes.db.OfflineMapQueries;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.db.SlopesDatabase;
import com.zalmetix.slopes.db.TripQueries;
import com.zalmetix.slopes.events.EventManager;
import com.zalmetix.slopes.highlights.HighlightsManager;
import com.zalmetix.slopes.lifecycle.LifecycleTracker;
import com.zalmetix.slopes.location.AltitudeOffsetManager;
import com.zalmetix.slopes.location.NearbyResortManager;
import com.zalmetix.slopes.location.NearbyResortResolver;
import com.zalmetix.slopes.messaging.WhatsNewManager;
import com.zalmetix.slopes.recording.RecordingManager;
import com.zalmetix.slopes.recording.plugin.BeaconPlugin;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter_Factory;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter_Factory_Impl;
import com.zalmetix.slopes.share.ShareDirector;
import com.zalmetix.slopes.support.PersonaManager;
import com.zalmetix.slopes.support.SupportHelper;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.ui.util.PreferredLanguageManager;
import com.zalmetix.slopes.util.ConnectivityObserver;
import com.zalmetix.slopes.util.SlopesTimeFormatter;
import com.zalmetix.slopes.util.StringResources;
import com.zalmetix.slopes.vo.ErrorResponse;
import com.squareup.moshi.Moshi;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import nl.adaptivity.xmlutil.serialization.XML;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds the component implementation; every binding in this class lives in the nested
 * SingletonComponentImpl.
 */
public final class DaggerSingletonComponent {

  /**
   * Owns one provider field per binding. The fields are package-private and are filled in place by
   * the initialize methods, so the component is only usable once those methods have run in order.
   */
  private static final class SingletonComponentImpl implements SingletonComponent {
    /**
     * Root input for most bindings; almost every manager and store factory below receives it, for
     * example the time formatter, string resources and connectivity observer.
     */
    Provider<Application> applicationProvider;

    /**
     * Hands out ProcessorToActivityAdapter instances through the adapter's Factory interface;
     * RecordingManager receives this provider rather than the raw adapter provider.
     */
    Provider<ProcessorToActivityAdapter.Factory> factoryProvider;

    /**
     * Unscoped raw provider that factoryProvider wraps, so every adapter created through the
     * factory is built anew from the six query and store providers.
     */
    ProcessorToActivityAdapter_Factory processorToActivityAdapterProvider;

    Provider<PassStatusManager> provideAccessControllerProvider;

    Provider<AccountFacade> provideAccountFacadeProvider;

    Provider<AccountService> provideAccountServiceProvider;

    Provider<ActionQueries> provideActionQueriesProvider;

    Provider<ActivityFacade> provideActivityFacadeProvider;

    Provider<ActivityQueries> provideActivityQueriesProvider;

    Provider<ActivityFilter> provideActivityStoreProvider;

    Provider<AltitudeOffsetManager> provideAltitudeOffsetManagerProvider;

    Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    /**
     * Several Retrofit and OkHttpClient bindings share a type and are told apart only by the field
     * they sit in. Passing the wrong one, say provideRetrofitProvider where
     * provideAuthRetrofitProvider is expected, still compiles.
     */
    Provider<Retrofit> provideAuthRetrofitProvider;

    Provider<AuthService> provideAuthServiceProvider;

    Provider<BeaconFacade> provideBeaconFacadeProvider;

    Provider<BeaconPlugin> provideBeaconPluginProvider;

    Provider<BeaconService> provideBeaconServiceProvider;

    Provider<ConnectivityObserver> provideConnectivityObserverProvider;

    /**
     * Shared by the beacon, friend, trip and event facades, by SyncManager and by UiCoordinator to
     * turn error response bodies into ErrorResponse objects.
     */
    Provider<Converter<ResponseBody, ErrorResponse>> provideErrorConverterProvider;

    Provider<EventFacade> provideEventFacadeProvider;

    Provider<EventManager> provideEventManagerProvider;

    Provider<EventService> provideEventServiceProvider;

    Provider<EventStore> provideEventStoreProvider;

    Provider<FriendFacade> provideFriendFacadeProvider;

    Provider<FriendQueries> provideFriendQueriesProvider;

    Provider<FriendService> provideFriendServiceProvider;

    Provider<FriendStore> provideFriendStoreProvider;

    Provider<HighlightsManager> provideHighlightsManagerProvider;

    Provider<OkHttpClient> provideIkonOkHttpClientProvider;

    Provider<Retrofit> provideIkonRetrofitProvider;

    Provider<IkonService> provideIkonServiceProvider;

    Provider<LifecycleTracker> provideLifecycleTrackerProvider;

    Provider<OkHttpClient> provideLoggingOkHttpClientProvider;

    Provider<Moshi> provideMoshiProvider;

    Provider<NearbyResortManager> provideNearbyResortManagerProvider;

    Provider<NearbyResortResolver> provideNearbyResortResolverProvider;

    Provider<OfflineMapFacade> provideOfflineMapFacadeProvider;

    Provider<OfflineMapQueries> provideOfflineMapQueriesProvider;

    Provider<PersonaManager> providePersonaManagerProvider;

    Provider<PreferredLanguageManager> providePreferredLanguageManagerProvider;

    Provider<ResortQueries> provideResortQueriesProvider;

    Provider<ResortService> provideResortServiceProvider;

    Provider<ResortStore> provideResortStoreProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<SeasonStore> provideSeasonStoreProvider;

    Provider<ShareDirector> provideShareDirectorProvider;

    Provider<SlopesDatabase> provideSlopesDatabaseProvider;

    Provider<SlopesSettings> provideSlopesSettingsProvider;

    Provider<SlopesTimeFormatter> provideSlopesTimeFormatterProvider;

    Provider<StringResources> provideStringResourcesProvider;

    Provider<SupportHelper> provideSupportHelperProvider;

    Provider<SyncManager> provideSyncManagerProvider;

    Provider<OkHttpClient> provideTokenizedOkHttpClientProvider;

    Provider<TripFacade> provideTripFacadeProvider;

    Provider<TripQueries> provideTripQueriesProvider;

    Provider<TripService> provideTripServiceProvider;

    Provider<TripStore> provideTripStoreProvider;

    /**
     * Holds a DelegateFactory rather than a direct provider, so it can be handed to SupportHelper
     * before UiCoordinator's own factory exists.
     */
    Provider<UiCoordinator> provideUiCoordinatorProvider;

    Provider<UserStore> provideUserStoreProvider;

    Provider<WhatsNewManager> provideWhatsNewManagerProvider;

    Provider<XML> provideXmlFormatProvider;

    Provider<RecordingManager> providesRecordingManagerProvider;

    /**
     * Fields read here but not assigned here must already hold providers on entry: the two
     * Retrofit providers, UserStore, ResortStore, LifecycleTracker, the database, Moshi, settings,
     * the error converter and the tokenized OkHttp client. A field that is still null at this
     * point stays null inside the factory that captured it.
     */
    private void initialize2(AppModule appModule, DataModule dataModule, SyncModule syncModule, Application application) {
      this.provideAuthServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideAuthServiceFactory.create(provideAuthRetrofitProvider));
      this.provideAccountServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideAccountServiceFactory.create(provideRetrofitProvider));
      this.provideAccountFacadeProvider = DoubleCheck.provider(ApiModule_Companion_ProvideAccountFacadeFactory.create(provideAuthRetrofitProvider, provideAuthServiceProvider, provideAccountServiceProvider, provideUserStoreProvider, provideResortStoreProvider, provideLifecycleTrackerProvider, applicationProvider));
      // Unscoped, so each consumer such as PassStatusManager gets the formatter straight from the
      // module method rather than from a shared cached instance.
      this.provideSlopesTimeFormatterProvider = AppModule_ProvideSlopesTimeFormatterFactory.create(appModule, applicationProvider);
      // Cached per component; ActivityFilter, the processor adapter and HighlightsManager all read
      // it through this one provider.
      this.provideSeasonStoreProvider = DoubleCheck.provider(DataModule_ProvideSeasonStoreFactory.create(dataModule, provideSlopesDatabaseProvider));
      // Unscoped: a new XML format object is built whenever ActivityFilter or another consumer asks
      // for one.
      this.provideXmlFormatProvider = DataModule_ProvideXmlFormatFactory.create(dataModule);
      this.provideActivityStoreProvider = DoubleCheck.provider(DataModule_ProvideActivityStoreFactory.create(dataModule, applicationProvider, provideSlopesDatabaseProvider, provideSeasonStoreProvider, provideXmlFormatProvider));
      this.provideTripQueriesProvider = DataModule_ProvideTripQueriesFactory.create(dataModule, provideSlopesDatabaseProvider);
      this.provideTripStoreProvider = DoubleCheck.provider(DataModule_ProvideTripStoreFactory.create(dataModule, provideTripQueriesProvider));
      this.provideActivityQueriesProvider = DataModule_ProvideActivityQueriesFactory.create(dataModule, provideSlopesDatabaseProvider);
      this.provideSyncManagerProvider = DoubleCheck.provider(DataModule_ProvideSyncManagerFactory.create(dataModule, applicationProvider, provideLifecycleTrackerProvider, provideUserStoreProvider, provideAccountServiceProvider, provideActivityStoreProvider, provideTripStoreProvider, provideErrorConverterProvider, provideActivityQueriesProvider));
      this.provideActionQueriesProvider = DataModule_ProvideActionQueriesFactory.create(dataModule, provideSlopesDatabaseProvider);
      // AnalyticsManager follows SyncManager (212), action queries (213) and AccountFacade (202),
      // and is in turn read by PassStatusManager on the next line.
      this.provideAnalyticsManagerProvider = DoubleCheck.provider(AppModule_ProvideAnalyticsManagerFactory.create(appModule, applicationProvider, provideSyncManagerProvider, provideUserStoreProvider, provideMoshiProvider, provideSlopesSettingsProvider, provideActivityQueriesProvider, provideActionQueriesProvider, provideAccountFacadeProvider));
      // PassStatusManager takes the tokenized OkHttp client, not the plain logging one.
      this.provideAccessControllerProvider = DoubleCheck.provider(AppModule_ProvideAccessControllerFactory.create(appModule, provideUserStoreProvider, applicationProvider, provideAccountFacadeProvider, provideSlopesTimeFormatterProvider, provideAnalyticsManagerProvider, provideTokenizedOkHttpClientProvider));
      this.provideOfflineMapQueriesProvider = DataModule_ProvideOfflineMapQueriesFactory.create(dataModule, provideSlopesDatabaseProvider);
      this.provideOfflineMapFacadeProvider = DoubleCheck.provider(DataModule_ProvideOfflineMapFacadeFactory.create(dataModule, provideOfflineMapQueriesProvider));
      this.provideResortQueriesProvider = DataModule_ProvideResortQueriesFactory.create(dataModule, provideSlopesDatabaseProvider);
      this.provideStringResourcesProvider = AppModule_ProvideStringResourcesFactory.create(appModule, applicationProvider);
      this.providePreferredLanguageManagerProvider = DoubleCheck.provider(AppModule_ProvidePreferredLanguageManagerFactory.create(appModule, applicationProvider));
      // Collects the six inputs the adapter needs; the adapter's assisted Factory supplies any
      // remaining arguments at call time.
      this.processorToActivityAdapterProvider = ProcessorToActivityAdapter_Factory.create(provideActivityQueriesProvider, provideActionQueriesProvider, provideResortQueriesProvider, provideSeasonStoreProvider, provideStringResourcesProvider, providePreferredLanguageManagerProvider);
      this.factoryProvider = ProcessorToActivityAdapter_Factory_Impl.createFactoryProvider(processorToActivityAdapterProvider);
      // Not wrapped in DoubleCheck, so nothing in this component caches the RecordingManager; each
      // get(), including the one made through UiCoordinator, calls the module method again.
      this.providesRecordingManagerProvider = AppModule_ProvidesRecordingManagerFactory.create(appModule, provideLifecycleTrackerProvider, provideActivityQueriesProvider, factoryProvider, provideActivityStoreProvider, provideSyncManagerProvider, provideAnalyticsManagerProvider);
      this.provideWhatsNewManagerProvider = DoubleCheck.provider(AppModule_ProvideWhatsNewManagerFactory.create(appModule));
      this.provideFriendStoreProvider = DoubleCheck.provider(DataModule_ProvideFriendStoreFactory.create(dataModule, provideSlopesDatabaseProvider, provideUserStoreProvider));
      // Assigned last in initialize2 because only initialize3 reads it, on its first line, to
      // build BeaconFacade.
      this.provideBeaconServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideBeaconServiceFactory.create(provideRetrofitProvider));
    }

    /**
     * Must run after initialize2. It reads providers set there, such as the beacon service,
     * SyncManager, AccountFacade and PassStatusManager.
     */
    private void initialize3(AppModule appModule, DataModule dataModule, SyncModule syncModule, Application application) {
      // Beacon, friend, trip and event facades each pair their Retrofit service with the shared
      // error converter, each cached once per component.
      this.provideBeaconFacadeProvider = DoubleCheck.provider(DataModule_ProvideBeaconFacadeFactory.create(dataModule, provideBeaconServiceProvider, provideErrorConverterProvider));
      this.provideConnectivityObserverProvider = DoubleCheck.provider(AppModule_ProvideConnectivityObserverFactory.create(appModule, applicationProvider));
      this.provideAltitudeOffsetManagerProvider = DoubleCheck.provider(AppModule_ProvideAltitudeOffsetManagerFactory.create(appModule, applicationProvider));
      // Unscoped resolver, fed straight into the cached NearbyResortManager on the next line
      // together with the altitude offset manager built just above.
      this.provideNearbyResortResolverProvider = AppModule_ProvideNearbyResortResolverFactory.create(appModule, provideResortServiceProvider, provideResortStoreProvider, providePreferredLanguageManagerProvider);
      this.provideNearbyResortManagerProvider = DoubleCheck.provider(AppModule_ProvideNearbyResortManagerFactory.create(appModule, applicationProvider, provideAltitudeOffsetManagerProvider, provideNearbyResortResolverProvider, provideSlopesSettingsProvider, providePreferredLanguageManagerProvider));
      this.provideFriendServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideFriendServiceFactory.create(provideRetrofitProvider));
      this.provideFriendFacadeProvider = DoubleCheck.provider(DataModule_ProvideFriendFacadeFactory.create(dataModule, provideFriendServiceProvider, provideErrorConverterProvider, provideFriendStoreProvider));
      this.provideFriendQueriesProvider = DataModule_ProvideFriendQueriesFactory.create(dataModule, provideSlopesDatabaseProvider);
      this.provideTripServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideTripServiceFactory.create(provideRetrofitProvider));
      // TripFacade has the widest fan-in of the facades: it needs the friend queries and service
      // built just above, plus SyncManager and the trip store from initialize2.
      this.provideTripFacadeProvider = DoubleCheck.provider(DataModule_ProvideTripFacadeFactory.create(dataModule, provideTripQueriesProvider, provideFriendQueriesProvider, provideUserStoreProvider, provideTripServiceProvider, provideErrorConverterProvider, provideSyncManagerProvider, provideTripStoreProvider, provideFriendStoreProvider));
      this.provideBeaconPluginProvider = DoubleCheck.provider(AppModule_ProvideBeaconPluginFactory.create(appModule, applicationProvider, provideSlopesSettingsProvider, provideUserStoreProvider, provideFriendStoreProvider, provideLifecycleTrackerProvider, provideMoshiProvider, provideBeaconFacadeProvider, provideConnectivityObserverProvider, provideNearbyResortManagerProvider, provideFriendFacadeProvider, provideTripFacadeProvider, providePreferredLanguageManagerProvider));
      this.provideActivityFacadeProvider = DoubleCheck.provider(DataModule_ProvideActivityFacadeFactory.create(dataModule, provideSlopesDatabaseProvider, provideUserStoreProvider, provideSyncManagerProvider, provideTripFacadeProvider));
      this.providePersonaManagerProvider = DoubleCheck.provider(AppModule_ProvidePersonaManagerFactory.create(appModule, provideActivityFacadeProvider, provideUserStoreProvider, provideAccessControllerProvider, provideSlopesSettingsProvider));
      // SupportHelper and UiCoordinator depend on each other, so UiCoordinator is bound through a delegate set below.
      this.provideUiCoordinatorProvider = new DelegateFactory<>();
      // Receives the still-empty UiCoordinator delegate. This is harmless because DoubleCheck
      // delays building SupportHelper until its first get(), and that can only happen after
      // initialize3 has returned.
      this.provideSupportHelperProvider = DoubleCheck.provider(AppModule_ProvideSupportHelperFactory.create(appModule, applicationProvider, provideUserStoreProvider, providePersonaManagerProvider, provideSlopesSettingsProvider, provideUiCoordinatorProvider));
      this.provideEventStoreProvider = DoubleCheck.provider(DataModule_ProvideEventStoreFactory.create(dataModule, applicationProvider, provideMoshiProvider));
      this.provideEventServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideEventServiceFactory.create(provideRetrofitProvider));
      this.provideEventFacadeProvider = DoubleCheck.provider(DataModule_ProvideEventFacadeFactory.create(dataModule, provideEventServiceProvider, provideErrorConverterProvider));
      // EventManager combines the event store (251) and event facade (253) with UserStore and
      // SyncManager.
      this.provideEventManagerProvider = DoubleCheck.provider(AppModule_ProvideEventManagerFactory.create(appModule, provideEventStoreProvider, provideEventFacadeProvider, provideUserStoreProvider, provideSyncManagerProvider));
      this.provideShareDirectorProvider = DoubleCheck.provider(AppModule_ProvideShareDirectorFactory.create(appModule, provideAnalyticsManagerProvider));
      this.provideHighlightsManagerProvider = DoubleCheck.provider(AppModule_ProvideHighlightsManagerFactory.create(appModule, applicationProvider, provideStringResourcesProvider, provideActivityQueriesProvider, provideSeasonStoreProvider));
      this.provideIkonOkHttpClientProvider = DoubleCheck.provider(ApiModule_Companion_ProvideIkonOkHttpClientFactory.create(provideLoggingOkHttpClientProvider));
      this.provideIkonRetrofitProvider = DoubleCheck.provider(ApiModule_Companion_ProvideIkonRetrofitFactory.create(provideIkonOkHttpClientProvider, provideMoshiProvider));
      this.provideIkonServiceProvider = DoubleCheck.provider(ApiModule_Companion_ProvideIkonServiceFactory.create(provideIkonRetrofitProvider));
      DelegateFactory.setDelegate(provideUiCoordinatorProvider, DoubleCheck.provider(AppModule_ProvideUiCoordinatorFactory.create(appModule, provideUserStoreProvider, provideAccountFacadeProvider, provideAccessControllerProvider, providesRecordingManagerProvider, provideAnalyticsManagerProvider, provideSlopesSettingsProvider, provideWhatsNewManagerProvider, provideBeaconPluginProvider, provideSupportHelperProvider, provideEventManagerProvider, provideTripFacadeProvider, provideShareDirectorProvider, provideHighlightsManagerProvider, provideIkonServiceProvider, provideErrorConverterProvider)));
    }
  }
}
