package com.zalmetix.slopes.sync.remote;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.activity.ActivityFilter;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds a DeleteActivityFromRemoteSyncWorker per request; only ActivityFilter is injected besides
 * Context and WorkerParameters.
 */
public final class DeleteActivityFromRemoteSyncWorker_AssistedFactory implements DeleteActivityFromRemoteSyncWorker.Factory {
  private final Provider<ActivityFilter> activityStore;

  @Inject
  public DeleteActivityFromRemoteSyncWorker_AssistedFactory(Provider<ActivityFilter> activityStore) {
    this.activityStore = activityStore;
  }

  @Override
  public ListenableWorker create(Context ctx, WorkerParameters params) {
    // ActivityFilter is resolved on each create call, not once for the factory.
    return new DeleteActivityFromRemoteSyncWorker(ctx, params,
        activityStore.get());
  }
}
