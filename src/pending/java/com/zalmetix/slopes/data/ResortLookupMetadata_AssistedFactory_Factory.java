/*
 * Serves as the Dagger factory for ResortLookupMetadata_AssistedFactory: it holds the four
 * providers and builds a new assisted factory around them on each get.
 */
package com.zalmetix.slopes.data;

import com.zalmetix.slopes.api.ResortService;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.util.StringResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortLookupMetadata_AssistedFactory_Factory implements Factory<ResortLookupMetadata_AssistedFactory> {
  private final Provider<ResortQueries> resortQueriesProvider;

  private final Provider<ResortStore> resortStoreProvider;

  private final Provider<ResortService> resortServiceProvider;

  private final Provider<StringResources> stringResourcesProvider;

  public ResortLookupMetadata_AssistedFactory_Factory(Provider<ResortQueries> resortQueriesProvider,
      Provider<ResortStore> resortStoreProvider, Provider<ResortService> resortServiceProvider,
      Provider<StringResources> stringResourcesProvider) {
    this.resortQueriesProvider = resortQueriesProvider;
    this.resortStoreProvider = resortStoreProvider;
    this.resortServiceProvider = resortServiceProvider;
    this.stringResourcesProvider = stringResourcesProvider;
  }

  @Override
  public ResortLookupMetadata_AssistedFactory get() {
    // Hands over the providers themselves rather than their values, so no dependency is obtained
    // until the assisted factory's create runs.
    return newInstance(resortQueriesProvider, resortStoreProvider, resortServiceProvider, stringResourcesProvider);
  }

  /**
   * Static entry point that stores the providers in a new factory; it resolves nothing at
   * construction time.
   */
  public static ResortLookupMetadata_AssistedFactory_Factory create(
      Provider<ResortQueries> resortQueriesProvider, Provider<ResortStore> resortStoreProvider,
      Provider<ResortService> resortServiceProvider,
      Provider<StringResources> stringResourcesProvider) {
    return new ResortLookupMetadata_AssistedFactory_Factory(resortQueriesProvider, resortStoreProvider, resortServiceProvider, stringResourcesProvider);
  }

  /**
   * Builds the assisted factory directly from the providers, without going through a factory
   * object. get delegates here, so both routes produce the same wiring.
   */
  public static ResortLookupMetadata_AssistedFactory newInstance(
      Provider<ResortQueries> resortQueriesProvider, Provider<ResortStore> resortStoreProvider,
      Provider<ResortService> resortServiceProvider,
      Provider<StringResources> stringResourcesProvider) {
    return new ResortLookupMetadata_AssistedFactory(resortQueriesProvider, resortStoreProvider, resortServiceProvider, stringResourcesProvider);
  }
}
