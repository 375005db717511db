/*
 * Builds a ManageFriendsViewModel from an initial state passed by the caller plus a user store, a
 * friend facade and an account facade taken from providers. No provider is called until create
 * runs, and each call fetches all three anew.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.FriendFacade;
import com.zalmetix.slopes.data.UserStore;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ManageFriendsViewModel_AssistedFactory implements ManageFriendsViewModel.Factory {
  private final Provider<UserStore> userStore;

  private final Provider<FriendFacade> friendFacade;

  private final Provider<AccountFacade> accountFacade;

  @Inject
  public ManageFriendsViewModel_AssistedFactory(Provider<UserStore> userStore,
      Provider<FriendFacade> friendFacade, Provider<AccountFacade> accountFacade) {
    this.userStore = userStore;
    this.friendFacade = friendFacade;
    this.accountFacade = accountFacade;
  }

  @Override
  public ManageFriendsViewModel create(ManageFriendsState initialState) {
    // Argument order matters: state, user store, friend facade, account facade, as the view
    // model's constructor is called here.
    return new ManageFriendsViewModel(initialState, userStore.get(), friendFacade.get(), accountFacade.get());
  }
}
