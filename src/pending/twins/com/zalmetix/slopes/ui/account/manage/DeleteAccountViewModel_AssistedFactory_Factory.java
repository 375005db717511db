/*
 * Dagger factory that produces DeleteAccountViewModel_AssistedFactory instances from four
 * providers. get delegates to the static newInstance, which calls the injectable constructor
 * directly, and the static create wraps the same providers in this factory. The providers
 * themselves, not resolved values, are passed on, so no dependency is fetched until the assisted
 * factory's create runs.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFilter;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.data.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountViewModel_AssistedFactory_Factory implements Factory<DeleteAccountViewModel_AssistedFactory> {
  private final Provider<AccountFacade> accountFacadeProvider;

  private final Provider<ActivityFilter> activityStoreProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<TripStore> tripStoreProvider;

  public DeleteAccountViewModel_AssistedFactory_Factory(
      Provider<AccountFacade> accountFacadeProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<UserStore> userStoreProvider,
      Provider<TripStore> tripStoreProvider) {
    this.accountFacadeProvider = accountFacadeProvider;
    this.activityStoreProvider = activityStoreProvider;
    this.userStoreProvider = userStoreProvider;
    this.tripStoreProvider = tripStoreProvider;
  }

  @Override
  public DeleteAccountViewModel_AssistedFactory get() {
    // Each call builds a new assisted factory; this class caches no instance.
    return newInstance(accountFacadeProvider, activityStoreProvider, userStoreProvider, tripStoreProvider);
  }

  /**
   * Static construction path that only stores the four providers and resolves none of them.
   */
  public static DeleteAccountViewModel_AssistedFactory_Factory create(
      Provider<AccountFacade> accountFacadeProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<UserStore> userStoreProvider,
      Provider<TripStore> tripStoreProvider) {
    return new DeleteAccountViewModel_AssistedFactory_Factory(accountFacadeProvider, activityStoreProvider, userStoreProvider, tripStoreProvider);
  }

  /**
   * The parameter order mirrors the assisted factory's constructor, so reordering one requires
   * reordering the other.
   */
  public static DeleteAccountViewModel_AssistedFactory newInstance(
      Provider<AccountFacade> accountFacadeProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<UserStore> userStoreProvider,
      Provider<TripStore> tripStoreProvider) {
    return new DeleteAccountViewModel_AssistedFactory(accountFacadeProvider, activityStoreProvider, userStoreProvider, tripStoreProvider);
  }
}
