/*
 * Creates CreateActivityFromLocalSyncWorker instances from the Context and WorkerParameters given
 * at creation time, combined with eight injected dependencies. These cover local activity and
 * action queries, the activity filter and friend store, the remote activity service, an HTTP
 * client, the sync manager and an error-body converter. The constructor stores only Provider
 * handles. Every dependency is resolved with get() inside create, so each worker receives the
 * values the providers return when it is built.
 */
package com.zalmetix.slopes.sync.local;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.api.ActivityService;
import app.activity.ActivityFilter;
import app.activity.FriendStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CreateActivityFromLocalSyncWorker_AssistedFactory implements CreateActivityFromLocalSyncWorker.Factory {
  private final Provider<ActivityQueries> activityQueries;

  /**
   * Holds a provider of ActivityFilter, which is passed to the worker right after the activity
   * queries.
   */
  private final Provider<ActivityFilter> activityStore;

  private final Provider<ActivityService> activityService;

  private final Provider<FriendStore> friendStore;

  private final Provider<OkHttpClient> okHttpClient;

  private final Provider<ActionQueries> actionQueries;

  private final Provider<SyncManager> syncManager;

  /**
   * Per the Retrofit Converter type, this turns an HTTP ResponseBody into an ErrorResponse, and
   * the worker receives it as its last argument.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  @Inject
  public CreateActivityFromLocalSyncWorker_AssistedFactory(
      Provider<ActivityQueries> activityQueries, Provider<ActivityFilter> activityStore,
      Provider<ActivityService> activityService, Provider<FriendStore> friendStore,
      Provider<OkHttpClient> okHttpClient, Provider<ActionQueries> actionQueries,
      Provider<SyncManager> syncManager,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter) {
    this.activityQueries = activityQueries;
    this.activityStore = activityStore;
    this.activityService = activityService;
    this.friendStore = friendStore;
    this.okHttpClient = okHttpClient;
    this.actionQueries = actionQueries;
    this.syncManager = syncManager;
    this.errorConverter = errorConverter;
  }

  /**
   * The dependencies are passed in field declaration order after the context and parameters. That
   * order must match the worker constructor's positional parameters.
   */
  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    return new CreateActivityFromLocalSyncWorker(context, parameters, activityQueries.get(), activityStore.get(), activityService.get(), friendStore.get(), okHttpClient.get(), actionQueries.get(), syncManager.get(), errorConverter.get());
  }
}
