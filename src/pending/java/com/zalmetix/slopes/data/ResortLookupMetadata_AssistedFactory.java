/*
 * Creates ResortLookupMetadata objects by joining the per-call search terms, location and network
 * flag with four injected dependencies, so callers supply only the lookup inputs.
 */
package com.zalmetix.slopes.data;

import com.zalmetix.slopes.api.ResortService;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.location.Location;
import com.zalmetix.slopes.util.StringResources;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ResortLookupMetadata_AssistedFactory implements ResortLookupMetadata.Factory {
  private final Provider<ResortQueries> resortQueries;

  private final Provider<ResortStore> resortStore;

  private final Provider<ResortService> resortService;

  private final Provider<StringResources> stringResources;

  @Inject
  public ResortLookupMetadata_AssistedFactory(Provider<ResortQueries> resortQueries,
      Provider<ResortStore> resortStore, Provider<ResortService> resortService,
      Provider<StringResources> stringResources) {
    this.resortQueries = resortQueries;
    this.resortStore = resortStore;
    this.resortService = resortService;
    this.stringResources = stringResources;
  }

  @Override
  public ResortLookupMetadata create(List<String> searchTerms, Location location,
      boolean isNetworkAvailable) {
    // Each create call asks every provider for a value through get(), so whether those
    // dependencies are shared between instances depends on how their bindings are scoped.
    return new ResortLookupMetadata(searchTerms, location, isNetworkAvailable, resortQueries.get(), resortStore.get(), resortService.get(), stringResources.get());
  }
}
