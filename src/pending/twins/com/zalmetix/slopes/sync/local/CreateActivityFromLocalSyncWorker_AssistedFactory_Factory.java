/*
 * Supplies CreateActivityFromLocalSyncWorker_AssistedFactory objects through the
 * dagger.internal.Factory interface. Eight Provider handles are captured once and forwarded, still
 * unresolved, from create through the constructor, get and newInstance into the assisted factory's
 * constructor. The parameter order is the same at every step: activity queries, activity filter,
 * activity service, friend store, HTTP client, action queries, sync manager, error converter. All
 * eight provider types are distinct, so reordering them causes a compile error rather than a
 * silent mix-up.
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

public final class CreateActivityFromLocalSyncWorker_AssistedFactory_Factory implements Factory<CreateActivityFromLocalSyncWorker_AssistedFactory> {
  private final Provider<ActivityQueries> activityQueriesProvider;

  /**
   * Provider of ActivityFilter; it ends up in the assisted factory's activityStore field.
   */
  private final Provider<ActivityFilter> activityStoreProvider;

  private final Provider<ActivityService> activityServiceProvider;

  private final Provider<FriendStore> friendStoreProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Typed as a provider of Converter<ResponseBody, ErrorResponse>, so only a binding of exactly
   * that generic type fits it.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  /**
   * Only stores the providers and calls get on none of them, so building this holder triggers no
   * dependency creation.
   */
  public CreateActivityFromLocalSyncWorker_AssistedFactory_Factory(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityFilter> activityStoreProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<FriendStore> friendStoreProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    this.activityQueriesProvider = activityQueriesProvider;
    this.activityStoreProvider = activityStoreProvider;
    this.activityServiceProvider = activityServiceProvider;
    this.friendStoreProvider = friendStoreProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  /**
   * Builds a new assisted factory on every call; the stored provider references are shared, not
   * resolved.
   */
  @Override
  public CreateActivityFromLocalSyncWorker_AssistedFactory get() {
    return newInstance(activityQueriesProvider, activityStoreProvider, activityServiceProvider, friendStoreProvider, okHttpClientProvider, actionQueriesProvider, syncManagerProvider, errorConverterProvider);
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static CreateActivityFromLocalSyncWorker_AssistedFactory_Factory create(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityFilter> activityStoreProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<FriendStore> friendStoreProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    return new CreateActivityFromLocalSyncWorker_AssistedFactory_Factory(activityQueriesProvider, activityStoreProvider, activityServiceProvider, friendStoreProvider, okHttpClientProvider, actionQueriesProvider, syncManagerProvider, errorConverterProvider);
  }

  /**
   * The single place where the assisted factory is constructed; get routes through it.
   */
  public static CreateActivityFromLocalSyncWorker_AssistedFactory newInstance(
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActivityFilter> activityStoreProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<FriendStore> friendStoreProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    return new CreateActivityFromLocalSyncWorker_AssistedFactory(activityQueriesProvider, activityStoreProvider, activityServiceProvider, friendStoreProvider, okHttpClientProvider, actionQueriesProvider, syncManagerProvider, errorConverterProvider);
  }
}
