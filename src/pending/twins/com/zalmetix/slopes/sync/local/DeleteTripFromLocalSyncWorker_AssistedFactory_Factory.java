/*
 * Supplies Dagger with DeleteTripFromLocalSyncWorker_AssistedFactory objects. It holds two
 * providers, a trip service and an error-body converter, and passes the providers themselves, not
 * their values, into a new factory on each get call. The constructor and the static create are
 * equivalent ways to build this holder, and newInstance is the construction step that get
 * delegates to.
 */
package com.zalmetix.slopes.sync.local;

import com.zalmetix.slopes.api.TripService;
import com.zalmetix.slopes.vo.ErrorResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DeleteTripFromLocalSyncWorker_AssistedFactory_Factory implements Factory<DeleteTripFromLocalSyncWorker_AssistedFactory> {
  private final Provider<TripService> tripServiceProvider;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  public DeleteTripFromLocalSyncWorker_AssistedFactory_Factory(
      Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    this.tripServiceProvider = tripServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public DeleteTripFromLocalSyncWorker_AssistedFactory get() {
    // Each call returns a distinct factory object, but all of them share the same two provider
    // objects.
    return newInstance(tripServiceProvider, errorConverterProvider);
  }

  public static DeleteTripFromLocalSyncWorker_AssistedFactory_Factory create(
      Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    return new DeleteTripFromLocalSyncWorker_AssistedFactory_Factory(tripServiceProvider, errorConverterProvider);
  }

  public static DeleteTripFromLocalSyncWorker_AssistedFactory newInstance(
      Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    return new DeleteTripFromLocalSyncWorker_AssistedFactory(tripServiceProvider, errorConverterProvider);
  }
}
