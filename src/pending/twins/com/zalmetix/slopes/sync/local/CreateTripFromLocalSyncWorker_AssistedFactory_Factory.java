/*
 * Dagger-side wiring that produces the assisted factory WorkManager uses to build
 * CreateTripFromLocalSyncWorker. The generated component calls create with six Providers, and get
 * or newInstance hands those same Providers, unresolved, to a new assisted factory. Each
 * dependency is resolved only later, when the assisted factory builds a worker. The constructor,
 * create and newInstance must all list the parameters in the same order.
 */
package com.zalmetix.slopes.sync.local;

import com.zalmetix.slopes.api.TripService;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.db.TripQueries;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Dagger Factory for CreateTripFromLocalSyncWorker_AssistedFactory. It keeps the six Providers
 * without resolving them.
 */
public final class CreateTripFromLocalSyncWorker_AssistedFactory_Factory implements Factory<CreateTripFromLocalSyncWorker_AssistedFactory> {
  private final Provider<TripQueries> tripQueriesProvider;

  private final Provider<TripService> tripServiceProvider;

  /**
   * Dagger matches this field on the full generic type, so the binding behind it must provide a
   * converter from ResponseBody to ErrorResponse, not another converter type.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  private final Provider<TripStore> tripStoreProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<FriendStore> friendStoreProvider;

  /**
   * Stores the Providers without checking them, so a null Provider would only fail later, when the
   * assisted factory calls get on it to build a worker.
   */
  public CreateTripFromLocalSyncWorker_AssistedFactory_Factory(
      Provider<TripQueries> tripQueriesProvider, Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<SyncManager> syncManagerProvider,
      Provider<FriendStore> friendStoreProvider) {
    this.tripQueriesProvider = tripQueriesProvider;
    this.tripServiceProvider = tripServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.tripStoreProvider = tripStoreProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.friendStoreProvider = friendStoreProvider;
  }

  /**
   * Each get returns a new assisted factory that wraps the same Providers.
   */
  @Override
  public CreateTripFromLocalSyncWorker_AssistedFactory get() {
    // Fields are passed in the same order as the newInstance parameters, with
    // errorConverterProvider third.
    return newInstance(tripQueriesProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, syncManagerProvider, friendStoreProvider);
  }

  /**
   * Static wiring entry point for the component. The parameter order has to match the constructor
   * and newInstance, with errorConverterProvider third.
   */
  public static CreateTripFromLocalSyncWorker_AssistedFactory_Factory create(
      Provider<TripQueries> tripQueriesProvider, Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<SyncManager> syncManagerProvider,
      Provider<FriendStore> friendStoreProvider) {
    // Keeps no cache, so each call to create returns a separate Factory object.
    return new CreateTripFromLocalSyncWorker_AssistedFactory_Factory(tripQueriesProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, syncManagerProvider, friendStoreProvider);
  }

  /**
   * Creates the assisted factory directly. Nothing is resolved until a worker is created.
   */
  public static CreateTripFromLocalSyncWorker_AssistedFactory newInstance(
      Provider<TripQueries> tripQueriesProvider, Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<SyncManager> syncManagerProvider,
      Provider<FriendStore> friendStoreProvider) {
    // Passes the Provider objects themselves, so every assisted factory built here shares this
    // Factory's Providers rather than holding its own copies of the values.
    return new CreateTripFromLocalSyncWorker_AssistedFactory(tripQueriesProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, syncManagerProvider, friendStoreProvider);
  }
}
