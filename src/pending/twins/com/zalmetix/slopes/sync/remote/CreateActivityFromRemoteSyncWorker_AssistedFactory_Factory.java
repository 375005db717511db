/*
 * Supplies CreateActivityFromRemoteSyncWorker_AssistedFactory instances through the
 * dagger.internal.Factory interface. The static create method wraps eight providers in this class.
 * get then passes those same providers to newInstance, not values drawn from them, and newInstance
 * calls the assisted factory's constructor. Nothing is resolved here: a provider is first asked
 * for a value only when the resulting assisted factory's create builds a worker.
 */
package com.zalmetix.slopes.sync.remote;

import com.zalmetix.slopes.api.ActivityService;
import app.activity.ActivityFilter;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.sync.Downloader;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CreateActivityFromRemoteSyncWorker_AssistedFactory_Factory implements Factory<CreateActivityFromRemoteSyncWorker_AssistedFactory> {
  /**
   * Each provider field is handed through unchanged, so the assisted factory shares these exact
   * handles with this object.
   */
  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<ActivityService> activityServiceProvider;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  private final Provider<ActivityFilter> activityStoreProvider;

  private final Provider<FriendStore> friendStoreProvider;

  private final Provider<ResortStore> resortStoreProvider;

  private final Provider<Downloader> downloaderProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * No argument is checked for null. A null provider surfaces only later, as a
   * NullPointerException when the assisted factory's create calls get on it.
   */
  public CreateActivityFromRemoteSyncWorker_AssistedFactory_Factory(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<FriendStore> friendStoreProvider,
      Provider<ResortStore> resortStoreProvider, Provider<Downloader> downloaderProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.activityQueriesProvider = activityQueriesProvider;
    this.activityServiceProvider = activityServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.activityStoreProvider = activityStoreProvider;
    this.friendStoreProvider = friendStoreProvider;
    this.resortStoreProvider = resortStoreProvider;
    this.downloaderProvider = downloaderProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public CreateActivityFromRemoteSyncWorker_AssistedFactory get() {
    // Builds a fresh assisted factory on every call rather than caching one. Two get calls
    // therefore return distinct objects that wrap identical providers.
    return newInstance(activityQueriesProvider, activityServiceProvider, errorConverterProvider, activityStoreProvider, friendStoreProvider, resortStoreProvider, downloaderProvider, syncManagerProvider);
  }

  /**
   * Static entry point that does nothing beyond calling the constructor. The eight providers are
   * kept for later get calls.
   */
  public static CreateActivityFromRemoteSyncWorker_AssistedFactory_Factory create(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<FriendStore> friendStoreProvider,
      Provider<ResortStore> resortStoreProvider, Provider<Downloader> downloaderProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new CreateActivityFromRemoteSyncWorker_AssistedFactory_Factory(activityQueriesProvider, activityServiceProvider, errorConverterProvider, activityStoreProvider, friendStoreProvider, resortStoreProvider, downloaderProvider, syncManagerProvider);
  }

  /**
   * Builds the assisted factory directly from providers, without needing an instance of this
   * class. get delegates here, so both paths produce equivalent objects.
   */
  public static CreateActivityFromRemoteSyncWorker_AssistedFactory newInstance(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<FriendStore> friendStoreProvider,
      Provider<ResortStore> resortStoreProvider, Provider<Downloader> downloaderProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new CreateActivityFromRemoteSyncWorker_AssistedFactory(activityQueriesProvider, activityServiceProvider, errorConverterProvider, activityStoreProvider, friendStoreProvider, resortStoreProvider, downloaderProvider, syncManagerProvider);
  }
}
