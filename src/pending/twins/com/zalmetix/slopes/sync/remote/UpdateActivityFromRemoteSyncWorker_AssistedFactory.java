/*
 * Turns a Context and WorkerParameters from WorkManager into an
 * UpdateActivityFromRemoteSyncWorker, adding eight dependencies resolved from providers at that
 * moment. The injected constructor stores the providers once. create may then run any number of
 * times, and each call pulls a value from every provider in constructor order and builds a
 * separate worker. The factory keeps no other state, so concurrent create calls share only the
 * provider references.
 */
package com.zalmetix.slopes.sync.remote;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.api.ActivityService;
import app.activity.ActivityFilter;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.sync.Downloader;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Builds an UpdateActivityFromRemoteSyncWorker for each WorkManager request; its dependencies
 * match the create-activity factory.
 */
public final class UpdateActivityFromRemoteSyncWorker_AssistedFactory implements UpdateActivityFromRemoteSyncWorker.Factory {
  /**
   * Providers are held so each created worker resolves its own dependencies at creation time.
   */
  private final Provider<ActivityQueries> activityQueries;

  private final Provider<ActivityService> activityService;

  /**
   * This converter, identified by its generic arguments, is passed into the worker unchanged; the
   * factory never calls it.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  private final Provider<ActivityFilter> activityStore;

  private final Provider<FriendStore> friendStore;

  private final Provider<ResortStore> resortStore;

  private final Provider<Downloader> downloader;

  private final Provider<SyncManager> syncManager;

  /**
   * Parameter order matches
   * UpdateActivityFromRemoteSyncWorker_AssistedFactory_Factory.newInstance, which passes its
   * providers positionally into this constructor.
   */
  @Inject
  public UpdateActivityFromRemoteSyncWorker_AssistedFactory(
      Provider<ActivityQueries> activityQueries, Provider<ActivityService> activityService,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter,
      Provider<ActivityFilter> activityStore, Provider<FriendStore> friendStore,
      Provider<ResortStore> resortStore, Provider<Downloader> downloader,
      Provider<SyncManager> syncManager) {
    this.activityQueries = activityQueries;
    this.activityService = activityService;
    this.errorConverter = errorConverter;
    this.activityStore = activityStore;
    this.friendStore = friendStore;
    this.resortStore = resortStore;
    this.downloader = downloader;
    this.syncManager = syncManager;
  }

  /**
   * If any provider's get() throws, the exception leaves create before the worker constructor
   * runs, and the providers later in the list are not called.
   */
  @Override
  public ListenableWorker create(Context ctx, WorkerParameters params) {
    // Argument order must follow the worker constructor, and the injected values are fixed for
    // that worker's lifetime once passed in.
    return new UpdateActivityFromRemoteSyncWorker(ctx, params,
        activityQueries.get(),
        activityService.get(),
        errorConverter.get(),
        activityStore.get(),
        friendStore.get(),
        resortStore.get(),
        downloader.get(),
        syncManager.get());
  }
}
