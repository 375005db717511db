/*
 * Supplies StravaSettingsViewModel_AssistedFactory objects to the injection framework through the
 * Factory interface. It stores the six Providers the view model needs and passes them, unresolved,
 * into each assisted factory it creates, so no ActivityFacade, SyncManager, UserStore,
 * AccountFacade, ActivityService or error Converter is obtained until a view model is built. The
 * static create and newInstance methods let callers wire or build without going through get.
 */
package com.zalmetix.slopes.ui.account.integrations;

import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFacade;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StravaSettingsViewModel_AssistedFactory_Factory implements Factory<StravaSettingsViewModel_AssistedFactory> {
  private final Provider<ActivityFacade> activityFacadeProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<AccountFacade> accountFacadeProvider;

  private final Provider<ActivityService> activityServiceProvider;

  /**
   * Provider for the same Converter type that the assisted factory later resolves and hands to the
   * view model as its last argument.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  public StravaSettingsViewModel_AssistedFactory_Factory(
      Provider<ActivityFacade> activityFacadeProvider, Provider<SyncManager> syncManagerProvider,
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    this.activityFacadeProvider = activityFacadeProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.userStoreProvider = userStoreProvider;
    this.accountFacadeProvider = accountFacadeProvider;
    this.activityServiceProvider = activityServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public StravaSettingsViewModel_AssistedFactory get() {
    // Each call yields a new assisted factory, and all of them share the same six Provider
    // references.
    return newInstance(activityFacadeProvider, syncManagerProvider, userStoreProvider, accountFacadeProvider, activityServiceProvider, errorConverterProvider);
  }

  /**
   * The parameter order ActivityFacade, SyncManager, UserStore, AccountFacade, ActivityService,
   * Converter is the same as in the constructor and in newInstance, and callers wiring the
   * component must follow it.
   */
  public static StravaSettingsViewModel_AssistedFactory_Factory create(
      Provider<ActivityFacade> activityFacadeProvider, Provider<SyncManager> syncManagerProvider,
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    return new StravaSettingsViewModel_AssistedFactory_Factory(activityFacadeProvider, syncManagerProvider, userStoreProvider, accountFacadeProvider, activityServiceProvider, errorConverterProvider);
  }

  public static StravaSettingsViewModel_AssistedFactory newInstance(
      Provider<ActivityFacade> activityFacadeProvider, Provider<SyncManager> syncManagerProvider,
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider,
      Provider<ActivityService> activityServiceProvider,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider) {
    // Passes the Providers as objects rather than their values, so calling newInstance triggers no
    // dependency lookups.
    return new StravaSettingsViewModel_AssistedFactory(activityFacadeProvider, syncManagerProvider, userStoreProvider, accountFacadeProvider, activityServiceProvider, errorConverterProvider);
  }
}
