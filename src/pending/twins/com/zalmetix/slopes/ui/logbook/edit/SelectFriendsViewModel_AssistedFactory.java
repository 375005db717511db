/*
 * Builds SelectFriendsViewModel instances from a caller-supplied state plus a FriendFacade, which
 * is fetched from its Provider on each create call rather than once at injection.
 */
package com.zalmetix.slopes.ui.logbook.edit;

import com.zalmetix.slopes.data.FriendFacade;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SelectFriendsViewModel_AssistedFactory implements SelectFriendsViewModel.Factory {
  private final Provider<FriendFacade> friendFacade;

  @Inject
  public SelectFriendsViewModel_AssistedFactory(Provider<FriendFacade> friendFacade) {
    this.friendFacade = friendFacade;
  }

  @Override
  public SelectFriendsViewModel create(SelectFriendsState state) {
    return new SelectFriendsViewModel(state, friendFacade.get());
  }
}
