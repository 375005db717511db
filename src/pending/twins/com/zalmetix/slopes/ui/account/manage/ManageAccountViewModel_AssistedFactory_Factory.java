/*
 * Dagger factory for ManageAccountViewModel_AssistedFactory that keeps a user store provider and
 * an account facade provider. get forwards to the static newInstance, which calls the assisted
 * factory's constructor with the providers unresolved, and create builds this factory from the
 * same two providers.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageAccountViewModel_AssistedFactory_Factory implements Factory<ManageAccountViewModel_AssistedFactory> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<AccountFacade> accountFacadeProvider;

  public ManageAccountViewModel_AssistedFactory_Factory(Provider<UserStore> userStoreProvider,
      Provider<AccountFacade> accountFacadeProvider) {
    this.userStoreProvider = userStoreProvider;
    this.accountFacadeProvider = accountFacadeProvider;
  }

  @Override
  public ManageAccountViewModel_AssistedFactory get() {
    // Each call yields a separate assisted factory; none is cached.
    return newInstance(userStoreProvider, accountFacadeProvider);
  }

  public static ManageAccountViewModel_AssistedFactory_Factory create(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider) {
    return new ManageAccountViewModel_AssistedFactory_Factory(userStoreProvider, accountFacadeProvider);
  }

  /**
   * The parameter order matches the assisted factory's constructor: user store, then account
   * facade.
   */
  public static ManageAccountViewModel_AssistedFactory newInstance(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider) {
    return new ManageAccountViewModel_AssistedFactory(userStoreProvider, accountFacadeProvider);
  }
}
