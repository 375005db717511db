/*
 * Creates CreateTripFromLocalSyncWorker instances by combining the per-job Context and
 * WorkerParameters with six injected dependencies. These are trip queries, the trip service, an
 * error converter, the trip store, the sync manager and the friend store. The constructor keeps
 * Provider handles only, and create resolves each with get() when a worker is built.
 */
package com.zalmetix.slopes.sync.local;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.api.TripService;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.db.TripQueries;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CreateTripFromLocalSyncWorker_AssistedFactory implements CreateTripFromLocalSyncWorker.Factory {
  private final Provider<TripQueries> tripQueries;

  private final Provider<TripService> tripService;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  private final Provider<TripStore> tripStore;

  private final Provider<SyncManager> syncManager;

  private final Provider<FriendStore> friendStore;

  @Inject
  public CreateTripFromLocalSyncWorker_AssistedFactory(Provider<TripQueries> tripQueries,
      Provider<TripService> tripService,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter,
      Provider<TripStore> tripStore, Provider<SyncManager> syncManager,
      Provider<FriendStore> friendStore) {
    this.tripQueries = tripQueries;
    this.tripService = tripService;
    this.errorConverter = errorConverter;
    this.tripStore = tripStore;
    this.syncManager = syncManager;
    this.friendStore = friendStore;
  }

  /**
   * Dependencies are passed in field declaration order, with the error converter third, ahead of
   * the trip store. This must match the worker constructor's positional parameters.
   */
  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    return new CreateTripFromLocalSyncWorker(context, parameters, tripQueries.get(), tripService.get(), errorConverter.get(), tripStore.get(), syncManager.get(), friendStore.get());
  }
}
