/*
 * Builds a ManageGroupsViewModel from an initial state passed by the caller and a single account
 * facade, which is fetched from its provider each time create is called.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ManageGroupsViewModel_AssistedFactory implements ManageGroupsViewModel.Factory {
  private final Provider<AccountFacade> accountFacade;

  @Inject
  public ManageGroupsViewModel_AssistedFactory(Provider<AccountFacade> accountFacade) {
    this.accountFacade = accountFacade;
  }

  @Override
  public ManageGroupsViewModel create(ManageGroupsState initialState) {
    // Returns a new view model on every call.
    return new ManageGroupsViewModel(initialState, accountFacade.get());
  }
}
