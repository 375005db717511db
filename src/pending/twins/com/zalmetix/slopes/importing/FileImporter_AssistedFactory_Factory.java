/*
 * Tells Dagger how to obtain a FileImporter_AssistedFactory. This holder keeps all eleven
 * dependency providers, and each request builds a fresh factory around those same providers
 * without resolving any of them. The static create method builds the holder, and newInstance
 * contains the one call to the factory's constructor that get delegates to. Because nothing is
 * resolved here, the query, XML, store, service and resolver dependencies are only looked up
 * later, when an importer is actually created.
 */
package com.zalmetix.slopes.importing;

import com.zalmetix.slopes.api.TimeZoneService;
import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.location.NearbyResortResolver;
import com.zalmetix.slopes.recording.ActivityTypeManager;
import com.zalmetix.slopes.recording.processor.ActivityProcessor;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter;
import com.zalmetix.slopes.util.StringResources;
import com.tickaroo.tikxml.TikXml;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the graph can request the assisted factory through a uniform get
 * method.
 */
public final class FileImporter_AssistedFactory_Factory implements Factory<FileImporter_AssistedFactory> {
  /**
   * Each field mirrors one constructor parameter of FileImporter_AssistedFactory and is kept for
   * the lifetime of this holder.
   */
  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<TikXml> tikXmlProvider;

  private final Provider<SeasonStore> seasonStoreProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<ActivityProcessor.Factory> activityProcessorFactoryProvider;

  private final Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactoryProvider;

  private final Provider<TimeZoneService> timeZoneServiceProvider;

  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<ActivityTypeManager> activityTypeManagerProvider;

  private final Provider<NearbyResortResolver> nearbyResortResolverProvider;

  /**
   * Stores the providers as given. A null provider would only surface when an importer is created
   * and that provider's get is called.
   */
  public FileImporter_AssistedFactory_Factory(Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<TikXml> tikXmlProvider,
      Provider<SeasonStore> seasonStoreProvider, Provider<UserStore> userStoreProvider,
      Provider<ActivityProcessor.Factory> activityProcessorFactoryProvider,
      Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactoryProvider,
      Provider<TimeZoneService> timeZoneServiceProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ActivityTypeManager> activityTypeManagerProvider,
      Provider<NearbyResortResolver> nearbyResortResolverProvider) {
    this.activityQueriesProvider = activityQueriesProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.tikXmlProvider = tikXmlProvider;
    this.seasonStoreProvider = seasonStoreProvider;
    this.userStoreProvider = userStoreProvider;
    this.activityProcessorFactoryProvider = activityProcessorFactoryProvider;
    this.processorToActivityAdapterFactoryProvider = processorToActivityAdapterFactoryProvider;
    this.timeZoneServiceProvider = timeZoneServiceProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.activityTypeManagerProvider = activityTypeManagerProvider;
    this.nearbyResortResolverProvider = nearbyResortResolverProvider;
  }

  /**
   * Builds a new factory on every call and caches nothing. The eleven providers are passed in the
   * same order as the constructor's parameters.
   */
  @Override
  public FileImporter_AssistedFactory get() {
    return newInstance(activityQueriesProvider, actionQueriesProvider, tikXmlProvider, seasonStoreProvider, userStoreProvider, activityProcessorFactoryProvider, processorToActivityAdapterFactoryProvider, timeZoneServiceProvider, stringResourcesProvider, activityTypeManagerProvider, nearbyResortResolverProvider);
  }

  /**
   * Static entry that wraps the providers without touching them, doing the same assignments as the
   * public constructor.
   */
  public static FileImporter_AssistedFactory_Factory create(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<TikXml> tikXmlProvider,
      Provider<SeasonStore> seasonStoreProvider, Provider<UserStore> userStoreProvider,
      Provider<ActivityProcessor.Factory> activityProcessorFactoryProvider,
      Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactoryProvider,
      Provider<TimeZoneService> timeZoneServiceProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ActivityTypeManager> activityTypeManagerProvider,
      Provider<NearbyResortResolver> nearbyResortResolverProvider) {
    return new FileImporter_AssistedFactory_Factory(activityQueriesProvider, actionQueriesProvider, tikXmlProvider, seasonStoreProvider, userStoreProvider, activityProcessorFactoryProvider, processorToActivityAdapterFactoryProvider, timeZoneServiceProvider, stringResourcesProvider, activityTypeManagerProvider, nearbyResortResolverProvider);
  }

  /**
   * Calls the factory constructor directly with the providers, so callers outside Dagger's graph
   * can obtain a factory equivalent to the one get returns. None of the providers is resolved here
   * either.
   */
  public static FileImporter_AssistedFactory newInstance(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<TikXml> tikXmlProvider,
      Provider<SeasonStore> seasonStoreProvider, Provider<UserStore> userStoreProvider,
      Provider<ActivityProcessor.Factory> activityProcessorFactoryProvider,
      Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactoryProvider,
      Provider<TimeZoneService> timeZoneServiceProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ActivityTypeManager> activityTypeManagerProvider,
      Provider<NearbyResortResolver> nearbyResortResolverProvider) {
    return new FileImporter_AssistedFactory(activityQueriesProvider, actionQueriesProvider, tikXmlProvider, seasonStoreProvider, userStoreProvider, activityProcessorFactoryProvider, processorToActivityAdapterFactoryProvider, timeZoneServiceProvider, stringResourcesProvider, activityTypeManagerProvider, nearbyResortResolverProvider);
  }
}
