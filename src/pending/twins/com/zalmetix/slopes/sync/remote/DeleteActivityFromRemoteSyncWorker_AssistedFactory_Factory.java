/*
 * Supplies DeleteActivityFromRemoteSyncWorker_AssistedFactory objects through
 * dagger.internal.Factory and holds a single ActivityFilter provider. get and the static
 * newInstance both build a new assisted factory around that provider without calling it. The
 * static create only wraps the provider in this class.
 */
package com.zalmetix.slopes.sync.remote;

import app.activity.ActivityFilter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteActivityFromRemoteSyncWorker_AssistedFactory_Factory implements Factory<DeleteActivityFromRemoteSyncWorker_AssistedFactory> {
  private final Provider<ActivityFilter> activityStoreProvider;

  public DeleteActivityFromRemoteSyncWorker_AssistedFactory_Factory(
      Provider<ActivityFilter> activityStoreProvider) {
    this.activityStoreProvider = activityStoreProvider;
  }

  @Override
  public DeleteActivityFromRemoteSyncWorker_AssistedFactory get() {
    // A new assisted factory is made on every call; none is cached.
    return newInstance(activityStoreProvider);
  }

  public static DeleteActivityFromRemoteSyncWorker_AssistedFactory_Factory create(
      Provider<ActivityFilter> activityStoreProvider) {
    return new DeleteActivityFromRemoteSyncWorker_AssistedFactory_Factory(activityStoreProvider);
  }

  public static DeleteActivityFromRemoteSyncWorker_AssistedFactory newInstance(
      Provider<ActivityFilter> activityStoreProvider) {
    return new DeleteActivityFromRemoteSyncWorker_AssistedFactory(activityStoreProvider);
  }
}
