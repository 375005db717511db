/*
 * Builds TimelineViewModel instances from a caller-supplied initial state and lazily read
 * navigation arguments, plus fifteen injected dependencies. The constructor only stores Provider
 * handles. create resolves each handle with get() at the moment a view model is requested. As a
 * result, none of these dependencies is obtained while this factory itself is being injected, and
 * each create call asks every provider again.
 */
package com.zalmetix.slopes.ui.logbook.timeline;

import androidx.navigation.NavArgsLazy;

import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import app.feedback.PassStatusManager;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import app.activity.ActivityFacade;
import com.zalmetix.slopes.data.MapDataSource;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.TimelineDataSource;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.health.GoogleFitManager;
import com.zalmetix.slopes.health.HealthConnectManager;
import com.zalmetix.slopes.health.HealthManager;
import com.zalmetix.slopes.photos.GooglePhotosManager;
import com.zalmetix.slopes.sync.FriendLocationsService;

import javax.inject.Inject;
import javax.inject.Provider;

public final class TimelineViewModel_AssistedFactory implements TimelineViewModel.Factory {
  private final Provider<TimelineDataSource> dataSource;

  private final Provider<MapDataSource> mapDataSource;

  private final Provider<ActivityFacade> activityFacade;

  private final Provider<ActionQueries> actionQueries;

  private final Provider<FriendLocationsService> friendLocationsService;

  private final Provider<UserStore> userStore;

  /**
   * The field named accessController holds a PassStatusManager provider. In create its value goes
   * in the slot right after userStore, so renaming or moving this field must keep that position in
   * the argument list.
   */
  private final Provider<PassStatusManager> accessController;

  private final Provider<SlopesSettings> slopesSettings;

  private final Provider<UiCoordinator> uiCoordinator;

  private final Provider<AnalyticsManager> analyticsManager;

  private final Provider<ResortStore> resortStore;

  private final Provider<HealthConnectManager> healthConnectManager;

  private final Provider<GoogleFitManager> googleFitManager;

  private final Provider<HealthManager> healthManager;

  private final Provider<GooglePhotosManager> googlePhotosManager;

  /**
   * Takes providers rather than instances, so constructing this factory does not trigger creation
   * of any of the fifteen dependencies.
   */
  @Inject
  public TimelineViewModel_AssistedFactory(Provider<TimelineDataSource> dataSource,
      Provider<MapDataSource> mapDataSource, Provider<ActivityFacade> activityFacade,
      Provider<ActionQueries> actionQueries,
      Provider<FriendLocationsService> friendLocationsService, Provider<UserStore> userStore,
      Provider<PassStatusManager> accessController, Provider<SlopesSettings> slopesSettings,
      Provider<UiCoordinator> uiCoordinator, Provider<AnalyticsManager> analyticsManager,
      Provider<ResortStore> resortStore, Provider<HealthConnectManager> healthConnectManager,
      Provider<GoogleFitManager> googleFitManager, Provider<HealthManager> healthManager,
      Provider<GooglePhotosManager> googlePhotosManager) {
    this.dataSource = dataSource;
    this.mapDataSource = mapDataSource;
    this.activityFacade = activityFacade;
    this.actionQueries = actionQueries;
    this.friendLocationsService = friendLocationsService;
    this.userStore = userStore;
    this.accessController = accessController;
    this.slopesSettings = slopesSettings;
    this.uiCoordinator = uiCoordinator;
    this.analyticsManager = analyticsManager;
    this.resortStore = resortStore;
    this.healthConnectManager = healthConnectManager;
    this.googleFitManager = googleFitManager;
    this.healthManager = healthManager;
    this.googlePhotosManager = googlePhotosManager;
  }

  @Override
  public TimelineViewModel create(TimelineState initialState,
      NavArgsLazy<TimelineFragmentArgs> argsFactory) {
    // Runs one get() per provider on every call, in field declaration order, after the two
    // caller-supplied arguments. Whether each get() returns a new or a shared object depends on
    // that provider's binding, not on this factory.
    return new TimelineViewModel(initialState, argsFactory, dataSource.get(), mapDataSource.get(), activityFacade.get(), actionQueries.get(), friendLocationsService.get(), userStore.get(), accessController.get(), slopesSettings.get(), uiCoordinator.get(), analyticsManager.get(), resortStore.get(), healthConnectManager.get(), googleFitManager.get(), healthManager.get(), googlePhotosManager.get());
  }
}
