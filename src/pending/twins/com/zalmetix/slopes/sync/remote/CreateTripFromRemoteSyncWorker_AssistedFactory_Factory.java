/*
 * Supplies CreateTripFromRemoteSyncWorker_AssistedFactory instances to Dagger. The constructor or
 * the static create stores seven providers. get() forwards them unresolved to newInstance, which
 * calls the assisted factory's constructor. The trip queries, sync manager, service, error
 * converter and stores are each resolved later, once per worker, when the assisted factory's
 * create runs. The only state is the seven final provider references, set once and never
 * reassigned. So get() can be called any number of times, and each call yields a distinct factory
 * holding the same providers.
 */
package com.zalmetix.slopes.sync.remote;

import com.zalmetix.slopes.api.TripService;
import app.activity.FriendStore;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.db.TripQueries;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Dagger Factory producing a fresh CreateTripFromRemoteSyncWorker_AssistedFactory on each get().
 */
public final class CreateTripFromRemoteSyncWorker_AssistedFactory_Factory implements Factory<CreateTripFromRemoteSyncWorker_AssistedFactory> {
  /**
   * Held unresolved and forwarded as providers, so each worker created later resolves its own
   * instances.
   */
  private final Provider<TripQueries> tripQueriesProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<TripService> tripServiceProvider;

  /**
   * Carried as a Provider of a Retrofit Converter from ResponseBody to ErrorResponse; this class
   * never invokes it.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  private final Provider<TripStore> tripStoreProvider;

  private final Provider<ResortStore> resortStoreProvider;

  private final Provider<FriendStore> friendStoreProvider;

  /**
   * Takes providers in the trip worker's order, with syncManagerProvider second. Swapping two of
   * them would not compile, because each Provider has a different type argument. No argument is
   * checked for null here.
   */
  public CreateTripFromRemoteSyncWorker_AssistedFactory_Factory(
      Provider<TripQueries> tripQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<ResortStore> resortStoreProvider,
      Provider<FriendStore> friendStoreProvider) {
    this.tripQueriesProvider = tripQueriesProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.tripServiceProvider = tripServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.tripStoreProvider = tripStoreProvider;
    this.resortStoreProvider = resortStoreProvider;
    this.friendStoreProvider = friendStoreProvider;
  }

  /**
   * Forwards the providers themselves; nothing is resolved until a worker is created.
   */
  @Override
  public CreateTripFromRemoteSyncWorker_AssistedFactory get() {
    // Each call builds a new assisted factory, so two calls give distinct objects that share the
    // same seven provider references.
    return newInstance(tripQueriesProvider, syncManagerProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, resortStoreProvider, friendStoreProvider);
  }

  /**
   * Static entry point; parameter order must match the constructor and the assisted factory's
   * constructor.
   */
  public static CreateTripFromRemoteSyncWorker_AssistedFactory_Factory create(
      Provider<TripQueries> tripQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<ResortStore> resortStoreProvider,
      Provider<FriendStore> friendStoreProvider) {
    // Gives the same result as the constructor, with each argument kept in its position.
    return new CreateTripFromRemoteSyncWorker_AssistedFactory_Factory(tripQueriesProvider, syncManagerProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, resortStoreProvider, friendStoreProvider);
  }

  /**
   * Creates the assisted factory from seven providers; a null provider fails only when create
   * calls get() on it.
   */
  public static CreateTripFromRemoteSyncWorker_AssistedFactory newInstance(
      Provider<TripQueries> tripQueriesProvider, Provider<SyncManager> syncManagerProvider,
      Provider<TripService> tripServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider,
      Provider<TripStore> tripStoreProvider, Provider<ResortStore> resortStoreProvider,
      Provider<FriendStore> friendStoreProvider) {
    // Example: calling get() twice, then calling create on each resulting factory, resolves
    // tripQueriesProvider twice, once per worker, whatever scope that provider applies.
    return new CreateTripFromRemoteSyncWorker_AssistedFactory(tripQueriesProvider, syncManagerProvider, tripServiceProvider, errorConverterProvider, tripStoreProvider, resortStoreProvider, friendStoreProvider);
  }
}
