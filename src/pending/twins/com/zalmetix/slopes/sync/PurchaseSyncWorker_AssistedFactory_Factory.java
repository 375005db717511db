/*
 * Produces PurchaseSyncWorker_AssistedFactory objects for the dagger.internal.Factory interface.
 * It forwards one AccountFacade provider from create through get and newInstance to the assisted
 * factory's constructor without resolving it.
 */
package com.zalmetix.slopes.sync;

import com.zalmetix.slopes.data.AccountFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseSyncWorker_AssistedFactory_Factory implements Factory<PurchaseSyncWorker_AssistedFactory> {
  private final Provider<AccountFacade> accountFacadeProvider;

  public PurchaseSyncWorker_AssistedFactory_Factory(Provider<AccountFacade> accountFacadeProvider) {
    this.accountFacadeProvider = accountFacadeProvider;
  }

  /**
   * Returns a new assisted factory on each call, each sharing the one stored provider.
   */
  @Override
  public PurchaseSyncWorker_AssistedFactory get() {
    return newInstance(accountFacadeProvider);
  }

  public static PurchaseSyncWorker_AssistedFactory_Factory create(
      Provider<AccountFacade> accountFacadeProvider) {
    return new PurchaseSyncWorker_AssistedFactory_Factory(accountFacadeProvider);
  }

  /**
   * Holds the construction logic that get uses, and can be called statically with any provider.
   */
  public static PurchaseSyncWorker_AssistedFactory newInstance(
      Provider<AccountFacade> accountFacadeProvider) {
    return new PurchaseSyncWorker_AssistedFactory(accountFacadeProvider);
  }
}
