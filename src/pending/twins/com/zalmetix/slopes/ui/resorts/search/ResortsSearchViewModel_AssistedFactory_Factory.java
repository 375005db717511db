/*
 * Supplies ResortsSearchViewModel_AssistedFactory instances to the injection graph. get passes
 * along the stored ResortStore provider itself rather than a resolved store. Each resulting
 * factory therefore resolves the store only when it creates a view model.
 */
package com.zalmetix.slopes.ui.resorts.search;

import com.zalmetix.slopes.data.ResortStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortsSearchViewModel_AssistedFactory_Factory implements Factory<ResortsSearchViewModel_AssistedFactory> {
  private final Provider<ResortStore> resortsStoreProvider;

  public ResortsSearchViewModel_AssistedFactory_Factory(
      Provider<ResortStore> resortsStoreProvider) {
    this.resortsStoreProvider = resortsStoreProvider;
  }

  @Override
  public ResortsSearchViewModel_AssistedFactory get() {
    return newInstance(resortsStoreProvider);
  }

  public static ResortsSearchViewModel_AssistedFactory_Factory create(
      Provider<ResortStore> resortsStoreProvider) {
    return new ResortsSearchViewModel_AssistedFactory_Factory(resortsStoreProvider);
  }

  /**
   * get delegates here, so building from an arbitrary provider and building through this factory
   * construct the object the same way.
   */
  public static ResortsSearchViewModel_AssistedFactory newInstance(
      Provider<ResortStore> resortsStoreProvider) {
    return new ResortsSearchViewModel_AssistedFactory(resortsStoreProvider);
  }
}
