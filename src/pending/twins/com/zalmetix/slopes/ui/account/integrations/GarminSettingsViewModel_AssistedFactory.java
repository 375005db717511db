/*
 * Builds GarminSettingsViewModel instances from an initial state and lazily read navigation
 * arguments, adding a UserStore and AccountFacade pulled from Providers at creation time.
 */
package com.zalmetix.slopes.ui.account.integrations;

import androidx.navigation.NavArgsLazy;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GarminSettingsViewModel_AssistedFactory implements GarminSettingsViewModel.Factory {
  private final Provider<UserStore> userStore;

  private final Provider<AccountFacade> accountFacade;

  @Inject
  public GarminSettingsViewModel_AssistedFactory(Provider<UserStore> userStore,
      Provider<AccountFacade> accountFacade) {
    this.userStore = userStore;
    this.accountFacade = accountFacade;
  }

  @Override
  public GarminSettingsViewModel create(GarminSettingsState initialState,
      NavArgsLazy<GarminSettingsFragmentArgs> args) {
    // The NavArgsLazy is passed on as is, so the fragment arguments are not read here; both
    // Providers are queried on every call.
    return new GarminSettingsViewModel(initialState, args, userStore.get(), accountFacade.get());
  }
}
