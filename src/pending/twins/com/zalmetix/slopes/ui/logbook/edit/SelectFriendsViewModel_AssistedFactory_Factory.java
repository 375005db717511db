/*
 * Exposes SelectFriendsViewModel_AssistedFactory to the dependency graph. The static create wraps
 * the FriendFacade Provider, and every get builds a new assisted factory through newInstance. It
 * hands over the Provider itself, so the FriendFacade is not resolved until a view model is
 * created.
 */
package com.zalmetix.slopes.ui.logbook.edit;

import com.zalmetix.slopes.data.FriendFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectFriendsViewModel_AssistedFactory_Factory implements Factory<SelectFriendsViewModel_AssistedFactory> {
  private final Provider<FriendFacade> friendFacadeProvider;

  public SelectFriendsViewModel_AssistedFactory_Factory(
      Provider<FriendFacade> friendFacadeProvider) {
    this.friendFacadeProvider = friendFacadeProvider;
  }

  @Override
  public SelectFriendsViewModel_AssistedFactory get() {
    return newInstance(friendFacadeProvider);
  }

  public static SelectFriendsViewModel_AssistedFactory_Factory create(
      Provider<FriendFacade> friendFacadeProvider) {
    return new SelectFriendsViewModel_AssistedFactory_Factory(friendFacadeProvider);
  }

  public static SelectFriendsViewModel_AssistedFactory newInstance(
      Provider<FriendFacade> friendFacadeProvider) {
    return new SelectFriendsViewModel_AssistedFactory(friendFacadeProvider);
  }
}
