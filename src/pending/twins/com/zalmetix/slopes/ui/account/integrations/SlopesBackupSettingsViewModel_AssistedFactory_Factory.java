/*
 * Provides SlopesBackupSettingsViewModel_AssistedFactory objects to the injection framework. It
 * keeps the UserStore, AccountFacade and SyncManager Providers and passes them unresolved into
 * each assisted factory, deferring every dependency lookup to the moment a view model is created.
 */
package com.zalmetix.slopes.ui.account.integrations;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.sync.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlopesBackupSettingsViewModel_AssistedFactory_Factory implements Factory<SlopesBackupSettingsViewModel_AssistedFactory> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<AccountFacade> accountFacadeProvider;

  private final Provider<SyncManager> syncManagerProvider;

  public SlopesBackupSettingsViewModel_AssistedFactory_Factory(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.userStoreProvider = userStoreProvider;
    this.accountFacadeProvider = accountFacadeProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public SlopesBackupSettingsViewModel_AssistedFactory get() {
    // Each call produces a new assisted factory, though every one wraps the same three Provider
    // references.
    return newInstance(userStoreProvider, accountFacadeProvider, syncManagerProvider);
  }

  /**
   * Static entry point that captures the three Providers in the order UserStore, AccountFacade,
   * SyncManager; the same order is kept through get and newInstance.
   */
  public static SlopesBackupSettingsViewModel_AssistedFactory_Factory create(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new SlopesBackupSettingsViewModel_AssistedFactory_Factory(userStoreProvider, accountFacadeProvider, syncManagerProvider);
  }

  public static SlopesBackupSettingsViewModel_AssistedFactory newInstance(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new SlopesBackupSettingsViewModel_AssistedFactory(userStoreProvider, accountFacadeProvider, syncManagerProvider);
  }
}
