/*
 * Creates DeleteActivityFromLocalSyncWorker instances from the Context and WorkerParameters given
 * at creation time. It adds two injected dependencies: the remote activity service and a converter
 * from error response bodies to ErrorResponse.
 */
package com.zalmetix.slopes.sync.local;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.vo.ErrorResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DeleteActivityFromLocalSyncWorker_AssistedFactory implements DeleteActivityFromLocalSyncWorker.Factory {
  private final Provider<ActivityService> activityService;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  @Inject
  public DeleteActivityFromLocalSyncWorker_AssistedFactory(Provider<ActivityService> activityService,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter) {
    this.activityService = activityService;
    this.errorConverter = errorConverter;
  }

  /**
   * Both providers are resolved on each call, so every worker is built with the values they return
   * at that moment.
   */
  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    return new DeleteActivityFromLocalSyncWorker(context, parameters, activityService.get(), errorConverter.get());
  }
}
