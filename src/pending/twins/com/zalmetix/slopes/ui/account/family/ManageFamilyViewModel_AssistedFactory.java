/*
 * Builds ManageFamilyViewModel instances by pairing a caller-supplied ManageFamilyState with three
 * injected dependencies, which are resolved from their Providers only when create runs.
 */
package com.zalmetix.slopes.ui.account.family;

import app.feedback.PassStatusManager;
import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ManageFamilyViewModel_AssistedFactory implements ManageFamilyViewModel.Factory {
  private final Provider<UserStore> userStore;

  private final Provider<PassStatusManager> accessController;

  private final Provider<AccountFacade> accountFacade;

  @Inject
  public ManageFamilyViewModel_AssistedFactory(Provider<UserStore> userStore,
      Provider<PassStatusManager> accessController, Provider<AccountFacade> accountFacade) {
    this.userStore = userStore;
    this.accessController = accessController;
    this.accountFacade = accountFacade;
  }

  @Override
  public ManageFamilyViewModel create(ManageFamilyState state) {
    // Each create call invokes get() on all three Providers, so the view model receives whatever
    // the Providers yield at that moment; the argument order must match the view model's
    // constructor.
    return new ManageFamilyViewModel(state, userStore.get(), accessController.get(), accountFacade.get());
  }
}
