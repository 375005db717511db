/*
 * Supplies OverallSummaryViewModel_AssistedFactory objects to the dependency graph through the
 * dagger Factory interface. It holds the nine providers the assisted factory needs and hands them
 * on unchanged. It never calls get() on them, so the view model's dependencies are still resolved
 * only in the assisted factory's create. The static create method builds this factory from the
 * providers, and get() then turns it into an assisted factory. Both get() and outside callers use
 * newInstance as the single construction step.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import com.zalmetix.slopes.UiCoordinator;
import com.zalmetix.slopes.data.FriendFacade;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.FriendQueries;
import com.zalmetix.slopes.db.SeasonQueries;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverallSummaryViewModel_AssistedFactory_Factory implements Factory<OverallSummaryViewModel_AssistedFactory> {
  private final Provider<ResortStore> resortStoreProvider;

  private final Provider<FriendQueries> friendQueriesProvider;

  private final Provider<SeasonQueries> seasonQueriesProvider;

  private final Provider<UiCoordinator> uiCoordinatorProvider;

  private final Provider<SeasonStore> seasonStoreProvider;

  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<FriendFacade> friendFacadeProvider;

  private final Provider<UserStore> userStoreProvider;

  /**
   * Stores each provider as it is given. Later each one reaches the assisted factory as a handle,
   * not as a resolved instance.
   */
  public OverallSummaryViewModel_AssistedFactory_Factory(
      Provider<ResortStore> resortStoreProvider, Provider<FriendQueries> friendQueriesProvider,
      Provider<SeasonQueries> seasonQueriesProvider, Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<SeasonStore> seasonStoreProvider, Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<FriendFacade> friendFacadeProvider,
      Provider<UserStore> userStoreProvider) {
    this.resortStoreProvider = resortStoreProvider;
    this.friendQueriesProvider = friendQueriesProvider;
    this.seasonQueriesProvider = seasonQueriesProvider;
    this.uiCoordinatorProvider = uiCoordinatorProvider;
    this.seasonStoreProvider = seasonStoreProvider;
    this.activityQueriesProvider = activityQueriesProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.friendFacadeProvider = friendFacadeProvider;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public OverallSummaryViewModel_AssistedFactory get() {
    // Each call builds a new assisted factory from the same nine providers, so two calls return
    // distinct objects that share their providers. This class keeps no reference to the result.
    return newInstance(resortStoreProvider, friendQueriesProvider, seasonQueriesProvider, uiCoordinatorProvider, seasonStoreProvider, activityQueriesProvider, actionQueriesProvider, friendFacadeProvider, userStoreProvider);
  }

  /**
   * A static entry point that does the same as the constructor. Its nine parameters follow the
   * same order as the constructor and newInstance, so a caller can build this factory without
   * using the constructor.
   */
  public static OverallSummaryViewModel_AssistedFactory_Factory create(
      Provider<ResortStore> resortStoreProvider, Provider<FriendQueries> friendQueriesProvider,
      Provider<SeasonQueries> seasonQueriesProvider, Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<SeasonStore> seasonStoreProvider, Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<FriendFacade> friendFacadeProvider,
      Provider<UserStore> userStoreProvider) {
    return new OverallSummaryViewModel_AssistedFactory_Factory(resortStoreProvider, friendQueriesProvider, seasonQueriesProvider, uiCoordinatorProvider, seasonStoreProvider, activityQueriesProvider, actionQueriesProvider, friendFacadeProvider, userStoreProvider);
  }

  /**
   * Public so an assisted factory can also be built straight from providers, outside get(). It
   * adds no checks and passes the providers in the order the assisted factory's constructor takes
   * them.
   */
  public static OverallSummaryViewModel_AssistedFactory newInstance(
      Provider<ResortStore> resortStoreProvider, Provider<FriendQueries> friendQueriesProvider,
      Provider<SeasonQueries> seasonQueriesProvider, Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<SeasonStore> seasonStoreProvider, Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<FriendFacade> friendFacadeProvider,
      Provider<UserStore> userStoreProvider) {
    return new OverallSummaryViewModel_AssistedFactory(resortStoreProvider, friendQueriesProvider, seasonQueriesProvider, uiCoordinatorProvider, seasonStoreProvider, activityQueriesProvider, actionQueriesProvider, friendFacadeProvider, userStoreProvider);
  }
}
