/*
 * Builds CompareRunsViewModel instances by pairing the caller's values (the screen state and the
 * lazy navigation arguments) with nine dependencies held as Providers. The Providers are stored
 * once in the constructor, and each create call asks every one of them for an instance at that
 * moment. The view model therefore receives whatever each Provider returns at creation time, not
 * at injection time. Nothing is checked here, so a null Provider only fails with a
 * NullPointerException when create runs.
 */
package com.zalmetix.slopes.ui.logbook.compare;

import androidx.navigation.NavArgsLazy;

import app.feedback.PassStatusManager;
import app.activity.ActivityFacade;
import com.zalmetix.slopes.data.MapDataSource;
import com.zalmetix.slopes.data.TimelineDataSource;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.FriendQueries;
import com.zalmetix.slopes.db.LiftQueries;
import com.zalmetix.slopes.sync.FriendLocationsService;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CompareRunsViewModel_AssistedFactory implements CompareRunsViewModel.Factory {
  private final Provider<MapDataSource> mapDataSource;

  private final Provider<TimelineDataSource> timelineDataSource;

  private final Provider<ActivityFacade> activityFacade;

  private final Provider<ActionQueries> actionQueries;

  private final Provider<FriendLocationsService> friendLocationsService;

  private final Provider<FriendQueries> friendQueries;

  private final Provider<UserStore> userStore;

  private final Provider<LiftQueries> liftQueries;

  /**
   * The field is named accessController although its type is PassStatusManager; it supplies the
   * last argument of the view model constructor.
   */
  private final Provider<PassStatusManager> accessController;

  @Inject
  public CompareRunsViewModel_AssistedFactory(Provider<MapDataSource> mapDataSource,
      Provider<TimelineDataSource> timelineDataSource, Provider<ActivityFacade> activityFacade,
      Provider<ActionQueries> actionQueries,
      Provider<FriendLocationsService> friendLocationsService,
      Provider<FriendQueries> friendQueries, Provider<UserStore> userStore,
      Provider<LiftQueries> liftQueries, Provider<PassStatusManager> accessController) {
    this.mapDataSource = mapDataSource;
    this.timelineDataSource = timelineDataSource;
    this.activityFacade = activityFacade;
    this.actionQueries = actionQueries;
    this.friendLocationsService = friendLocationsService;
    this.friendQueries = friendQueries;
    this.userStore = userStore;
    this.liftQueries = liftQueries;
    this.accessController = accessController;
  }

  @Override
  public CompareRunsViewModel create(CompareRunsState state,
      NavArgsLazy<CompareRunsFragmentArgs> args) {
    // The arguments follow the view model constructor order: the two caller values first, then one
    // get() per Provider in field order.
    return new CompareRunsViewModel(state, args, mapDataSource.get(), timelineDataSource.get(), activityFacade.get(), actionQueries.get(), friendLocationsService.get(), friendQueries.get(), userStore.get(), liftQueries.get(), accessController.get());
  }
}
