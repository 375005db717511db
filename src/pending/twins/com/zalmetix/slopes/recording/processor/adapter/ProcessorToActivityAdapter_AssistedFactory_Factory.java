/*
 * Supplies ProcessorToActivityAdapter_AssistedFactory objects through the dagger.internal.Factory
 * interface. It holds the five Provider handles the assisted factory needs and passes them on
 * unchanged. The path is create building this holder, then get calling newInstance, then
 * newInstance constructing the assisted factory. Providers are passed rather than their values, so
 * no dependency is resolved here. Resolution waits until the assisted factory's own create runs.
 */
package com.zalmetix.slopes.recording.processor.adapter;

import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.util.StringResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorToActivityAdapter_AssistedFactory_Factory implements Factory<ProcessorToActivityAdapter_AssistedFactory> {
  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<ResortQueries> resortQueriesProvider;

  private final Provider<SeasonStore> seasonStoreProvider;

  private final Provider<StringResources> stringResourcesProvider;

  /**
   * The constructor only stores the providers and calls get on none of them, so building this
   * holder creates no dependency.
   */
  public ProcessorToActivityAdapter_AssistedFactory_Factory(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<ResortQueries> resortQueriesProvider, Provider<SeasonStore> seasonStoreProvider,
      Provider<StringResources> stringResourcesProvider) {
    this.activityQueriesProvider = activityQueriesProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.resortQueriesProvider = resortQueriesProvider;
    this.seasonStoreProvider = seasonStoreProvider;
    this.stringResourcesProvider = stringResourcesProvider;
  }

  /**
   * Each call builds a new assisted factory that shares the five stored providers, and this holder
   * caches no result.
   */
  @Override
  public ProcessorToActivityAdapter_AssistedFactory get() {
    return newInstance(activityQueriesProvider, actionQueriesProvider, resortQueriesProvider, seasonStoreProvider, stringResourcesProvider);
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the order the fields
   * are declared.
   */
  public static ProcessorToActivityAdapter_AssistedFactory_Factory create(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<ResortQueries> resortQueriesProvider, Provider<SeasonStore> seasonStoreProvider,
      Provider<StringResources> stringResourcesProvider) {
    return new ProcessorToActivityAdapter_AssistedFactory_Factory(activityQueriesProvider, actionQueriesProvider, resortQueriesProvider, seasonStoreProvider, stringResourcesProvider);
  }

  /**
   * Lets a caller build an assisted factory straight from providers without first creating this
   * holder; get delegates here.
   */
  public static ProcessorToActivityAdapter_AssistedFactory newInstance(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<ResortQueries> resortQueriesProvider, Provider<SeasonStore> seasonStoreProvider,
      Provider<StringResources> stringResourcesProvider) {
    return new ProcessorToActivityAdapter_AssistedFactory(activityQueriesProvider, actionQueriesProvider, resortQueriesProvider, seasonStoreProvider, stringResourcesProvider);
  }
}
