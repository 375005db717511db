/*
 * Dagger factory for ManageFriendsViewModel_AssistedFactory that holds three providers. get
 * delegates to the static newInstance, which passes the providers unresolved into the assisted
 * factory, and the static create wraps them in this factory for the dependency graph. Because only
 * providers are forwarded, no store or facade is obtained until a view model is created.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.FriendFacade;
import com.zalmetix.slopes.data.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageFriendsViewModel_AssistedFactory_Factory implements Factory<ManageFriendsViewModel_AssistedFactory> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<FriendFacade> friendFacadeProvider;

  private final Provider<AccountFacade> accountFacadeProvider;

  public ManageFriendsViewModel_AssistedFactory_Factory(Provider<UserStore> userStoreProvider,
      Provider<FriendFacade> friendFacadeProvider,
      Provider<AccountFacade> accountFacadeProvider) {
    this.userStoreProvider = userStoreProvider;
    this.friendFacadeProvider = friendFacadeProvider;
    this.accountFacadeProvider = accountFacadeProvider;
  }

  @Override
  public ManageFriendsViewModel_AssistedFactory get() {
    // A new assisted factory is built on each call.
    return newInstance(userStoreProvider, friendFacadeProvider, accountFacadeProvider);
  }

  public static ManageFriendsViewModel_AssistedFactory_Factory create(
      Provider<UserStore> userStoreProvider, Provider<FriendFacade> friendFacadeProvider,
      Provider<AccountFacade> accountFacadeProvider) {
    return new ManageFriendsViewModel_AssistedFactory_Factory(userStoreProvider, friendFacadeProvider, accountFacadeProvider);
  }

  /**
   * Uses the same parameter order as the assisted factory's constructor, so the two must change
   * together.
   */
  public static ManageFriendsViewModel_AssistedFactory newInstance(
      Provider<UserStore> userStoreProvider, Provider<FriendFacade> friendFacadeProvider,
      Provider<AccountFacade> accountFacadeProvider) {
    return new ManageFriendsViewModel_AssistedFactory(userStoreProvider, friendFacadeProvider, accountFacadeProvider);
  }
}
