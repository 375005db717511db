/*
 * Creates DeleteTripFromLocalSyncWorker instances from the per-job Context and WorkerParameters,
 * plus the remote trip service and an error-body converter, both obtained from providers.
 */
package com.zalmetix.slopes.sync.local;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.api.TripService;
import com.zalmetix.slopes.vo.ErrorResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DeleteTripFromLocalSyncWorker_AssistedFactory implements DeleteTripFromLocalSyncWorker.Factory {
  private final Provider<TripService> tripService;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  @Inject
  public DeleteTripFromLocalSyncWorker_AssistedFactory(Provider<TripService> tripService,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter) {
    this.tripService = tripService;
    this.errorConverter = errorConverter;
  }

  /**
   * Each call resolves both providers, so a worker gets the service and converter current at its
   * creation rather than at factory construction.
   */
  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    return new DeleteTripFromLocalSyncWorker(context, parameters, tripService.get(), errorConverter.get());
  }
}
