/*
 * Supplies ManageFamilyViewModel_AssistedFactory objects to the injection framework through the
 * Factory interface. It stores three Providers and hands them, unresolved, to each new assisted
 * factory, so no UserStore, PassStatusManager or AccountFacade is obtained until that factory's
 * create is called.
 */
package com.zalmetix.slopes.ui.account.family;

import app.feedback.PassStatusManager;
import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageFamilyViewModel_AssistedFactory_Factory implements Factory<ManageFamilyViewModel_AssistedFactory> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<PassStatusManager> accessControllerProvider;

  private final Provider<AccountFacade> accountFacadeProvider;

  public ManageFamilyViewModel_AssistedFactory_Factory(Provider<UserStore> userStoreProvider,
      Provider<PassStatusManager> accessControllerProvider,
      Provider<AccountFacade> accountFacadeProvider) {
    this.userStoreProvider = userStoreProvider;
    this.accessControllerProvider = accessControllerProvider;
    this.accountFacadeProvider = accountFacadeProvider;
  }

  @Override
  public ManageFamilyViewModel_AssistedFactory get() {
    // Every get() call returns a fresh assisted factory, and all of them share the same three
    // Provider references.
    return newInstance(userStoreProvider, accessControllerProvider, accountFacadeProvider);
  }

  /**
   * Static entry point used by the component to wire the three Providers in the order UserStore,
   * PassStatusManager, AccountFacade.
   */
  public static ManageFamilyViewModel_AssistedFactory_Factory create(
      Provider<UserStore> userStoreProvider, Provider<PassStatusManager> accessControllerProvider,
      Provider<AccountFacade> accountFacadeProvider) {
    return new ManageFamilyViewModel_AssistedFactory_Factory(userStoreProvider, accessControllerProvider, accountFacadeProvider);
  }

  /**
   * Passes the Providers straight through rather than calling get() on them; the order must match
   * the assisted factory's constructor, where the PassStatusManager Provider lands in the field
   * named accessController.
   */
  public static ManageFamilyViewModel_AssistedFactory newInstance(Provider<UserStore> userStoreProvider,
      Provider<PassStatusManager> accessControllerProvider,
      Provider<AccountFacade> accountFacadeProvider) {
    return new ManageFamilyViewModel_AssistedFactory(userStoreProvider, accessControllerProvider, accountFacadeProvider);
  }
}
