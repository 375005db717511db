/*
 * Creates a DeleteTripFromRemoteSyncWorker for each create call from the given Context and
 * WorkerParameters plus a TripStore.
 */
package com.zalmetix.slopes.sync.remote;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.data.TripStore;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DeleteTripFromRemoteSyncWorker_AssistedFactory implements DeleteTripFromRemoteSyncWorker.Factory {
  private final Provider<TripStore> tripStore;

  @Inject
  public DeleteTripFromRemoteSyncWorker_AssistedFactory(Provider<TripStore> tripStore) {
    this.tripStore = tripStore;
  }

  @Override
  public ListenableWorker create(Context ctx, WorkerParameters params) {
    // The TripStore provider is asked on every call, not once when the factory is built.
    return new DeleteTripFromRemoteSyncWorker(ctx, params,
        tripStore.get());
  }
}
