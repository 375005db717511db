/*
 * Builds the trip worker's assisted factory for Dagger from five providers. The constructor and
 * the static create() only store those providers. get() then passes the fields to newInstance(),
 * which wraps them in a new UpdateTripFromLocalSyncWorker_AssistedFactory. No provider's get() is
 * called anywhere here, so no trip dependency is resolved when this factory or its product is
 * built.
 */
package com.zalmetix.slopes.sync.local;

import com.zalmetix.slopes.api.TripService;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.db.TripQueries;
import com.zalmetix.slopes.vo.ErrorResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Dagger factory for the trip update worker's assisted factory; it only forwards the five
 * providers.
 */
public final class UpdateTripFromLocalSyncWorker_AssistedFactory_Factory implements Factory<UpdateTripFromLocalSyncWorker_AssistedFactory> {
  /**
   * The five final fields are set once in the constructor, and their declaration order mirrors the
   * parameter order of every method below.
   */
  private final Provider<TripQueries> tripQueriesProvider;

  private final Provider<TripService> tripServiceProvider;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  private final Provider<TripStore> tripStoreProvider;

  private final Provider<FriendStore> friendStoreProvider;

  /**
   * Parameter order differs from the activity factories, with the error converter third, and must
   * match the assisted factory constructor.
   */
  public UpdateTripFromLocalSyncWorker_AssistedFactory_Factory(
      Provider<TripQueries> tripQueriesProvider, Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<FriendStore> friendStoreProvider) {
    // Nothing is null-checked, so a null provider is stored as is and fails only when the assisted
    // factory later calls get() on it while creating a worker.
    this.tripQueriesProvider = tripQueriesProvider;
    this.tripServiceProvider = tripServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.tripStoreProvider = tripStoreProvider;
    this.friendStoreProvider = friendStoreProvider;
  }

  /**
   * Each call yields a new assisted factory instance.
   */
  @Override
  public UpdateTripFromLocalSyncWorker_AssistedFactory get() {
    // The same provider objects are passed on every call, so all assisted factories made here
    // share them.
    return newInstance(tripQueriesProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, friendStoreProvider);
  }

  /**
   * Static counterpart to the constructor that adds no checks or caching.
   */
  public static UpdateTripFromLocalSyncWorker_AssistedFactory_Factory create(
      Provider<TripQueries> tripQueriesProvider, Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<FriendStore> friendStoreProvider) {
    return new UpdateTripFromLocalSyncWorker_AssistedFactory_Factory(tripQueriesProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, friendStoreProvider);
  }

  /**
   * Providers stay unresolved so each worker built later gets its dependencies at creation time.
   */
  public static UpdateTripFromLocalSyncWorker_AssistedFactory newInstance(
      Provider<TripQueries> tripQueriesProvider, Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<FriendStore> friendStoreProvider) {
    // All five provider types differ, so a misordered argument here fails to compile rather than
    // routing a dependency to the wrong slot.
    return new UpdateTripFromLocalSyncWorker_AssistedFactory(tripQueriesProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, friendStoreProvider);
  }
}
