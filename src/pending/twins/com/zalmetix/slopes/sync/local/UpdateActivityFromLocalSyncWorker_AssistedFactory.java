/*
 * Lets the worker framework build UpdateActivityFromLocalSyncWorker instances. The framework
 * supplies the context and WorkerParameters for each run, and this class fills in the other eight
 * dependencies from injected providers. The providers stay unresolved until create is called, so
 * each worker receives whatever its provider yields at that moment rather than a value fixed when
 * this factory was injected.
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

public final class UpdateActivityFromLocalSyncWorker_AssistedFactory implements UpdateActivityFromLocalSyncWorker.Factory {
  private final Provider<ActivityQueries> activityQueries;

  private final Provider<ActivityService> activityService;

  private final Provider<ActivityFilter> activityStore;

  private final Provider<OkHttpClient> okHttpClient;

  private final Provider<ActionQueries> actionQueries;

  private final Provider<SyncManager> syncManager;

  private final Provider<FriendStore> friendStore;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  @Inject
  public UpdateActivityFromLocalSyncWorker_AssistedFactory(Provider<ActivityQueries> activityQueries,
      Provider<ActivityService> activityService, Provider<ActivityFilter> activityStore,
      Provider<OkHttpClient> okHttpClient, Provider<ActionQueries> actionQueries,
      Provider<SyncManager> syncManager, Provider<FriendStore> friendStore,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter) {
    this.activityQueries = activityQueries;
    this.activityService = activityService;
    this.activityStore = activityStore;
    this.okHttpClient = okHttpClient;
    this.actionQueries = actionQueries;
    this.syncManager = syncManager;
    this.friendStore = friendStore;
    this.errorConverter = errorConverter;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    // All eight provider get calls are evaluated before the worker constructor runs. A provider
    // that throws therefore aborts creation, and no partly built worker is returned to the
    // framework.
    return new UpdateActivityFromLocalSyncWorker(context, parameters, activityQueries.get(), activityService.get(), activityStore.get(), okHttpClient.get(), actionQueries.get(), syncManager.get(), friendStore.get(), errorConverter.get()
    );
  }
}
