/*
 * Builds OverallSummaryViewModel instances by combining two values the caller supplies, the
 * initial state and the lazily read navigation arguments, with nine injected dependencies. The
 * constructor only stores Provider handles. Each handle is resolved with get() inside create, so
 * every create call asks the providers again instead of reusing objects captured when this factory
 * was injected.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import androidx.navigation.NavArgsLazy;

import com.zalmetix.slopes.UiCoordinator;
import com.zalmetix.slopes.data.FriendFacade;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.FriendQueries;
import com.zalmetix.slopes.db.SeasonQueries;

import javax.inject.Inject;
import javax.inject.Provider;

public final class OverallSummaryViewModel_AssistedFactory implements OverallSummaryViewModel.Factory {
  private final Provider<ResortStore> resortStore;

  private final Provider<FriendQueries> friendQueries;

  private final Provider<SeasonQueries> seasonQueries;

  private final Provider<UiCoordinator> uiCoordinator;

  private final Provider<SeasonStore> seasonStore;

  private final Provider<ActivityQueries> activityQueries;

  private final Provider<ActionQueries> actionQueries;

  private final Provider<FriendFacade> friendFacade;

  private final Provider<UserStore> userStore;

  /**
   * The injector supplies providers rather than instances, so building this factory creates or
   * looks up none of the nine dependencies.
   */
  @Inject
  public OverallSummaryViewModel_AssistedFactory(Provider<ResortStore> resortStore,
      Provider<FriendQueries> friendQueries, Provider<SeasonQueries> seasonQueries,
      Provider<UiCoordinator> uiCoordinator, Provider<SeasonStore> seasonStore,
      Provider<ActivityQueries> activityQueries, Provider<ActionQueries> actionQueries,
      Provider<FriendFacade> friendFacade, Provider<UserStore> userStore) {
    this.resortStore = resortStore;
    this.friendQueries = friendQueries;
    this.seasonQueries = seasonQueries;
    this.uiCoordinator = uiCoordinator;
    this.seasonStore = seasonStore;
    this.activityQueries = activityQueries;
    this.actionQueries = actionQueries;
    this.friendFacade = friendFacade;
    this.userStore = userStore;
  }

  @Override
  public OverallSummaryViewModel create(OverallSummaryState initialState,
      NavArgsLazy<OverallSummaryFragmentArgs> argsFactory) {
    // The caller's two values come first, followed by one resolved object per provider in field
    // order. Whether each get() returns a new object or a shared one depends on how that provider
    // is bound, not on this class.
    return new OverallSummaryViewModel(initialState, argsFactory, resortStore.get(), friendQueries.get(), seasonQueries.get(), uiCoordinator.get(), seasonStore.get(), activityQueries.get(), actionQueries.get(), friendFacade.get(), userStore.get());
  }
}
