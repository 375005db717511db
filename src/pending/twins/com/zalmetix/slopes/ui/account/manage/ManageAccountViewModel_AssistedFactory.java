/*
 * Builds a ManageAccountViewModel from an initial state passed by the caller and two injected
 * dependencies, a user store and an account facade. Both providers are resolved only when create
 * runs.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ManageAccountViewModel_AssistedFactory implements ManageAccountViewModel.Factory {
  private final Provider<UserStore> userStore;

  private final Provider<AccountFacade> accountFacade;

  @Inject
  public ManageAccountViewModel_AssistedFactory(Provider<UserStore> userStore,
      Provider<AccountFacade> accountFacade) {
    this.userStore = userStore;
    this.accountFacade = accountFacade;
  }

  @Override
  public ManageAccountViewModel create(ManageAccountState initialState) {
    // Each call resolves both providers again and returns a new view model.
    return new ManageAccountViewModel(initialState, userStore.get(), accountFacade.get());
  }
}
