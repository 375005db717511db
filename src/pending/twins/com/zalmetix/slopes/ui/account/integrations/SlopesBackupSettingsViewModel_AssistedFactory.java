/*
 * Builds SlopesBackupSettingsViewModel instances by joining a caller-supplied initial state with a
 * UserStore, AccountFacade and SyncManager taken from Providers when create runs.
 */
package com.zalmetix.slopes.ui.account.integrations;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.sync.SyncManager;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SlopesBackupSettingsViewModel_AssistedFactory implements SlopesBackupSettingsViewModel.Factory {
  private final Provider<UserStore> userStore;

  private final Provider<AccountFacade> accountFacade;

  private final Provider<SyncManager> syncManager;

  @Inject
  public SlopesBackupSettingsViewModel_AssistedFactory(Provider<UserStore> userStore,
      Provider<AccountFacade> accountFacade, Provider<SyncManager> syncManager) {
    this.userStore = userStore;
    this.accountFacade = accountFacade;
    this.syncManager = syncManager;
  }

  @Override
  public SlopesBackupSettingsViewModel create(SlopesBackupSettingsState initialState) {
    // All three Providers are queried on each call, so nothing is resolved when this factory
    // itself is injected; the argument order follows the view model's constructor.
    return new SlopesBackupSettingsViewModel(initialState, userStore.get(), accountFacade.get(), syncManager.get());
  }
}
