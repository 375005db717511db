/*
 * Builds one CreateTripFromRemoteSyncWorker per create call, combining the given Context and
 * WorkerParameters with seven injected dependencies. These cover trip queries and service, sync
 * management, error conversion, and the trip, resort and friend stores. Providers are stored at
 * construction and asked for values only inside create, once per dependency per worker.
 */
package com.zalmetix.slopes.sync.remote;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.api.TripService;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.db.TripQueries;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CreateTripFromRemoteSyncWorker_AssistedFactory implements CreateTripFromRemoteSyncWorker.Factory {
  private final Provider<TripQueries> tripQueries;

  private final Provider<SyncManager> syncManager;

  private final Provider<TripService> tripService;

  /**
   * Retrofit's Converter interface turns an OkHttp ResponseBody into an ErrorResponse. The
   * converter is passed to the worker as is.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  private final Provider<TripStore> tripStore;

  private final Provider<ResortStore> resortStore;

  private final Provider<FriendStore> friendStore;

  @Inject
  public CreateTripFromRemoteSyncWorker_AssistedFactory(Provider<TripQueries> tripQueries,
      Provider<SyncManager> syncManager, Provider<TripService> tripService,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter,
      Provider<TripStore> tripStore, Provider<ResortStore> resortStore,
      Provider<FriendStore> friendStore) {
    this.tripQueries = tripQueries;
    this.syncManager = syncManager;
    this.tripService = tripService;
    this.errorConverter = errorConverter;
    this.tripStore = tripStore;
    this.resortStore = resortStore;
    this.friendStore = friendStore;
  }

  @Override
  public ListenableWorker create(Context ctx, WorkerParameters params) {
    // Position decides which value lands in which constructor parameter. Here the sync manager
    // comes second, directly after the trip queries, whereas the activity worker's factory passes
    // it last.
    return new CreateTripFromRemoteSyncWorker(ctx, params,
        tripQueries.get(),
        syncManager.get(),
        tripService.get(),
        errorConverter.get(),
        tripStore.get(),
        resortStore.get(),
        friendStore.get());
  }
}
