/*
 * Lets the injection framework obtain GarminSettingsViewModel_AssistedFactory objects: it holds
 * the UserStore and AccountFacade Providers and forwards them, without resolving either, into each
 * assisted factory it makes.
 */
package com.zalmetix.slopes.ui.account.integrations;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarminSettingsViewModel_AssistedFactory_Factory implements Factory<GarminSettingsViewModel_AssistedFactory> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<AccountFacade> accountFacadeProvider;

  public GarminSettingsViewModel_AssistedFactory_Factory(Provider<UserStore> userStoreProvider,
      Provider<AccountFacade> accountFacadeProvider) {
    this.userStoreProvider = userStoreProvider;
    this.accountFacadeProvider = accountFacadeProvider;
  }

  @Override
  public GarminSettingsViewModel_AssistedFactory get() {
    // Returns a new assisted factory on every call; all of them share the two Provider references
    // captured at construction.
    return newInstance(userStoreProvider, accountFacadeProvider);
  }

  public static GarminSettingsViewModel_AssistedFactory_Factory create(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider) {
    return new GarminSettingsViewModel_AssistedFactory_Factory(userStoreProvider, accountFacadeProvider);
  }

  /**
   * The argument order is UserStore then AccountFacade, matching the assisted factory's
   * constructor.
   */
  public static GarminSettingsViewModel_AssistedFactory newInstance(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider) {
    return new GarminSettingsViewModel_AssistedFactory(userStoreProvider, accountFacadeProvider);
  }
}
