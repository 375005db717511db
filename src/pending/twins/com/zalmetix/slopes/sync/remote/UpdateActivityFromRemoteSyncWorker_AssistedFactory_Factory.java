/*
 * Lets Dagger hand out UpdateActivityFromRemoteSyncWorker_AssistedFactory instances. The
 * constructor or the static create records eight providers, get() passes them unresolved to
 * newInstance, and newInstance calls the assisted factory's injected constructor. No dependency
 * value is obtained anywhere in this class; resolution waits until the assisted factory's create
 * runs for a worker. The provider fields are final and set once, so get() may be called
 * repeatedly, and each result holds identical provider references.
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

/**
 * Dagger Factory producing a new UpdateActivityFromRemoteSyncWorker_AssistedFactory on every
 * get(); no instance is cached.
 */
public final class UpdateActivityFromRemoteSyncWorker_AssistedFactory_Factory implements Factory<UpdateActivityFromRemoteSyncWorker_AssistedFactory> {
  /**
   * Stored unresolved and forwarded, so values are resolved per worker in the assisted factory.
   */
  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<ActivityService> activityServiceProvider;

  /**
   * Carried as a Provider of a Retrofit Converter from ResponseBody to ErrorResponse; this class
   * never calls get() on it.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  private final Provider<ActivityFilter> activityStoreProvider;

  private final Provider<FriendStore> friendStoreProvider;

  private final Provider<ResortStore> resortStoreProvider;

  private final Provider<Downloader> downloaderProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Accepts the same eight providers, in the same order, as the create-activity counterpart. A
   * null argument is stored without a check.
   */
  public UpdateActivityFromRemoteSyncWorker_AssistedFactory_Factory(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<FriendStore> friendStoreProvider,
      Provider<ResortStore> resortStoreProvider, Provider<Downloader> downloaderProvider,
      Provider<SyncManager> syncManagerProvider) {
    // Each assignment is a plain field copy; the providers are kept as given, neither wrapped nor
    // resolved.
    this.activityQueriesProvider = activityQueriesProvider;
    this.activityServiceProvider = activityServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.activityStoreProvider = activityStoreProvider;
    this.friendStoreProvider = friendStoreProvider;
    this.resortStoreProvider = resortStoreProvider;
    this.downloaderProvider = downloaderProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  /**
   * Hands over the providers themselves, so no dependency is resolved by this call.
   */
  @Override
  public UpdateActivityFromRemoteSyncWorker_AssistedFactory get() {
    // Example: three calls to get() return three separate assisted factories. A worker made by any
    // of them still calls downloaderProvider.get() itself, so each worker gets a Downloader
    // resolved at its own creation.
    return newInstance(activityQueriesProvider, activityServiceProvider, errorConverterProvider, activityStoreProvider, friendStoreProvider, resortStoreProvider, downloaderProvider, syncManagerProvider);
  }

  /**
   * Static entry point; parameter order must match the constructor and the assisted factory's
   * constructor.
   */
  public static UpdateActivityFromRemoteSyncWorker_AssistedFactory_Factory create(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<FriendStore> friendStoreProvider,
      Provider<ResortStore> resortStoreProvider, Provider<Downloader> downloaderProvider,
      Provider<SyncManager> syncManagerProvider) {
    // Produces the same object the constructor would, with each argument kept in its position.
    return new UpdateActivityFromRemoteSyncWorker_AssistedFactory_Factory(activityQueriesProvider, activityServiceProvider, errorConverterProvider, activityStoreProvider, friendStoreProvider, resortStoreProvider, downloaderProvider, syncManagerProvider);
  }

  /**
   * Constructs the assisted factory directly from eight providers; a null provider surfaces only
   * when create calls get() on it.
   */
  public static UpdateActivityFromRemoteSyncWorker_AssistedFactory newInstance(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<FriendStore> friendStoreProvider,
      Provider<ResortStore> resortStoreProvider, Provider<Downloader> downloaderProvider,
      Provider<SyncManager> syncManagerProvider) {
    // Every argument is passed through by position. Mixing up, for example, downloaderProvider and
    // syncManagerProvider would be rejected by the compiler, because their type arguments differ.
    return new UpdateActivityFromRemoteSyncWorker_AssistedFactory(activityQueriesProvider, activityServiceProvider, errorConverterProvider, activityStoreProvider, friendStoreProvider, resortStoreProvider, downloaderProvider, syncManagerProvider);
  }
}
