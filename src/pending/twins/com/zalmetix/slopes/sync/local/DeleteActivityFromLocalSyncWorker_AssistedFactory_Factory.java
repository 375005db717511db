/*
 * Supplies DeleteActivityFromLocalSyncWorker_AssistedFactory objects through
 * dagger.internal.Factory. It carries the activity service provider and the error converter
 * provider from create through get and newInstance into the assisted factory without resolving
 * either.
 */
package com.zalmetix.slopes.sync.local;

import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.vo.ErrorResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DeleteActivityFromLocalSyncWorker_AssistedFactory_Factory implements Factory<DeleteActivityFromLocalSyncWorker_AssistedFactory> {
  private final Provider<ActivityService> activityServiceProvider;

  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  /**
   * Only stores the two providers; nothing is resolved here.
   */
  public DeleteActivityFromLocalSyncWorker_AssistedFactory_Factory(
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    this.activityServiceProvider = activityServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  /**
   * Each call yields a new assisted factory sharing the two stored providers.
   */
  @Override
  public DeleteActivityFromLocalSyncWorker_AssistedFactory get() {
    return newInstance(activityServiceProvider, errorConverterProvider);
  }

  /**
   * Static counterpart of the constructor; the service comes first and the converter second.
   */
  public static DeleteActivityFromLocalSyncWorker_AssistedFactory_Factory create(
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    return new DeleteActivityFromLocalSyncWorker_AssistedFactory_Factory(activityServiceProvider, errorConverterProvider);
  }

  /**
   * The one construction point, used by get and also callable directly.
   */
  public static DeleteActivityFromLocalSyncWorker_AssistedFactory newInstance(
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    return new DeleteActivityFromLocalSyncWorker_AssistedFactory(activityServiceProvider, errorConverterProvider);
  }
}
