/*
 * Builds UpdateTripFromLocalSyncWorker instances for the worker framework. It combines the per-run
 * context and WorkerParameters with five dependencies drawn from injected providers. The providers
 * are stored rather than resolved, and create calls get on each one per worker, in the order the
 * worker constructor takes them: queries, service, error converter, trip store, friend store.
 */
package com.zalmetix.slopes.sync.local;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.api.TripService;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.db.TripQueries;
import com.zalmetix.slopes.vo.ErrorResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class UpdateTripFromLocalSyncWorker_AssistedFactory implements UpdateTripFromLocalSyncWorker.Factory {
  private final Provider<TripQueries> tripQueries;

  private final Provider<TripService> tripService;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  private final Provider<TripStore> tripStore;

  private final Provider<FriendStore> friendStore;

  @Inject
  public UpdateTripFromLocalSyncWorker_AssistedFactory(Provider<TripQueries> tripQueries,
      Provider<TripService> tripService,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter,
      Provider<TripStore> tripStore, Provider<FriendStore> friendStore) {
    this.tripQueries = tripQueries;
    this.tripService = tripService;
    this.errorConverter = errorConverter;
    this.tripStore = tripStore;
    this.friendStore = friendStore;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    // All five get calls run before the constructor, so a single failing provider stops creation
    // outright.
    return new UpdateTripFromLocalSyncWorker(context, parameters, tripQueries.get(), tripService.get(), errorConverter.get(), tripStore.get(), friendStore.get()
    );
  }
}
