/*
 * Supplies DeleteTripFromRemoteSyncWorker_AssistedFactory objects through dagger.internal.Factory
 * and keeps one TripStore provider. get hands that provider, unresolved, to newInstance, which
 * builds a fresh assisted factory each time. The static create only wraps the provider in this
 * class.
 */
package com.zalmetix.slopes.sync.remote;

import com.zalmetix.slopes.data.TripStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteTripFromRemoteSyncWorker_AssistedFactory_Factory implements Factory<DeleteTripFromRemoteSyncWorker_AssistedFactory> {
  private final Provider<TripStore> tripStoreProvider;

  /**
   * The provider is stored without a null check.
   */
  public DeleteTripFromRemoteSyncWorker_AssistedFactory_Factory(
      Provider<TripStore> tripStoreProvider) {
    this.tripStoreProvider = tripStoreProvider;
  }

  @Override
  public DeleteTripFromRemoteSyncWorker_AssistedFactory get() {
    return newInstance(tripStoreProvider);
  }

  public static DeleteTripFromRemoteSyncWorker_AssistedFactory_Factory create(
      Provider<TripStore> tripStoreProvider) {
    return new DeleteTripFromRemoteSyncWorker_AssistedFactory_Factory(tripStoreProvider);
  }

  public static DeleteTripFromRemoteSyncWorker_AssistedFactory newInstance(
      Provider<TripStore> tripStoreProvider) {
    return new DeleteTripFromRemoteSyncWorker_AssistedFactory(tripStoreProvider);
  }
}
