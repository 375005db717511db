/*
 * Dagger factory for ManageGroupsViewModel_AssistedFactory that keeps one account facade provider.
 * get forwards the provider, unresolved, through the static newInstance into a new assisted
 * factory, and the static create wraps a given provider in this factory.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageGroupsViewModel_AssistedFactory_Factory implements Factory<ManageGroupsViewModel_AssistedFactory> {
  private final Provider<AccountFacade> accountFacadeProvider;

  public ManageGroupsViewModel_AssistedFactory_Factory(
      Provider<AccountFacade> accountFacadeProvider) {
    this.accountFacadeProvider = accountFacadeProvider;
  }

  @Override
  public ManageGroupsViewModel_AssistedFactory get() {
    // Nothing is cached; each call returns a fresh assisted factory.
    return newInstance(accountFacadeProvider);
  }

  public static ManageGroupsViewModel_AssistedFactory_Factory create(
      Provider<AccountFacade> accountFacadeProvider) {
    return new ManageGroupsViewModel_AssistedFactory_Factory(accountFacadeProvider);
  }

  /**
   * Passes the provider itself, so the account facade is resolved only later, inside the assisted
   * factory's create.
   */
  public static ManageGroupsViewModel_AssistedFactory newInstance(
      Provider<AccountFacade> accountFacadeProvider) {
    return new ManageGroupsViewModel_AssistedFactory(accountFacadeProvider);
  }
}
