/*
 * Builds StravaSettingsViewModel instances from a caller-supplied state and lazily read navigation
 * arguments, plus six injected dependencies, among them a Retrofit Converter that turns an OkHttp
 * ResponseBody into an ErrorResponse. Every dependency is held as a Provider and resolved only
 * inside create.
 */
package com.zalmetix.slopes.ui.account.integrations;

import androidx.navigation.NavArgsLazy;

import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFacade;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.vo.ErrorResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StravaSettingsViewModel_AssistedFactory implements StravaSettingsViewModel.Factory {
  private final Provider<ActivityFacade> activityFacade;

  private final Provider<SyncManager> syncManager;

  private final Provider<UserStore> userStore;

  private final Provider<AccountFacade> accountFacade;

  private final Provider<ActivityService> activityService;

  /**
   * Converter from a raw ResponseBody to ErrorResponse, resolved in create and passed to the view
   * model as its last constructor argument.
   */
  private final Provider<Converter<ResponseBody, ErrorResponse>> errorConverter;

  @Inject
  public StravaSettingsViewModel_AssistedFactory(Provider<ActivityFacade> activityFacade,
      Provider<SyncManager> syncManager, Provider<UserStore> userStore,
      Provider<AccountFacade> accountFacade, Provider<ActivityService> activityService,
      Provider<Converter<ResponseBody, ErrorResponse>> errorConverter) {
    this.activityFacade = activityFacade;
    this.syncManager = syncManager;
    this.userStore = userStore;
    this.accountFacade = accountFacade;
    this.activityService = activityService;
    this.errorConverter = errorConverter;
  }

  @Override
  public StravaSettingsViewModel create(StravaSettingsState state,
      NavArgsLazy<StravaSettingsFragmentArgs> args) {
    // Calls get() on all six Providers per invocation, in the exact order the view model's
    // constructor expects after state and args; the NavArgsLazy is forwarded without being read.
    return new StravaSettingsViewModel(state, args, activityFacade.get(), syncManager.get(), userStore.get(), accountFacade.get(), activityService.get(), errorConverter.get());
  }
}
