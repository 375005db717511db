/*
 * Provides UpdateActivityFromLocalSyncWorker_AssistedFactory instances to Dagger. It keeps eight
 * providers, one per worker dependency, and hands them over unresolved to a new assisted factory
 * whenever get is called. The static create mirrors the constructor, and newInstance is the single
 * place that builds the assisted factory, so get and any outside caller of newInstance produce
 * identically wired objects. Nothing is resolved here: values are drawn from the providers only
 * later, when the assisted factory's create builds a worker.
 */
package com.zalmetix.slopes.sync.local;

import com.zalmetix.slopes.api.ActivityService;
import app.activity.ActivityFilter;
import app.activity.FriendStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class UpdateActivityFromLocalSyncWorker_AssistedFactory_Factory implements Factory<UpdateActivityFromLocalSyncWorker_AssistedFactory> {
  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<ActivityService> activityServiceProvider;

  private final Provider<ActivityFilter> activityStoreProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<FriendStore> friendStoreProvider;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  public UpdateActivityFromLocalSyncWorker_AssistedFactory_Factory(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<FriendStore> friendStoreProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    this.activityQueriesProvider = activityQueriesProvider;
    this.activityServiceProvider = activityServiceProvider;
    this.activityStoreProvider = activityStoreProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.friendStoreProvider = friendStoreProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public UpdateActivityFromLocalSyncWorker_AssistedFactory get() {
    // Arguments are passed by position in the order newInstance declares them. Because each
    // provider has a distinct type argument, a swapped pair would fail to compile rather than
    // misroute a dependency.
    return newInstance(activityQueriesProvider, activityServiceProvider, activityStoreProvider, okHttpClientProvider, actionQueriesProvider, syncManagerProvider, friendStoreProvider, errorConverterProvider);
  }

  /**
   * Static counterpart of the constructor that adds no checks. A null provider is stored as is and
   * passed on by get, and it only fails with a NullPointerException when the assisted factory
   * calls get on it while creating a worker.
   */
  public static UpdateActivityFromLocalSyncWorker_AssistedFactory_Factory create(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<FriendStore> friendStoreProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    return new UpdateActivityFromLocalSyncWorker_AssistedFactory_Factory(activityQueriesProvider, activityServiceProvider, activityStoreProvider, okHttpClientProvider, actionQueriesProvider, syncManagerProvider, friendStoreProvider, errorConverterProvider);
  }

  public static UpdateActivityFromLocalSyncWorker_AssistedFactory newInstance(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<FriendStore> friendStoreProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    // The same provider objects are shared by this factory and every assisted factory it returns,
    // yet each call yields a separate assisted factory instance.
    return new UpdateActivityFromLocalSyncWorker_AssistedFactory(activityQueriesProvider, activityServiceProvider, activityStoreProvider, okHttpClientProvider, actionQueriesProvider, syncManagerProvider, friendStoreProvider, errorConverterProvider);
  }
}
