/*
 * Supplies CompareRunsViewModel_AssistedFactory objects to the dependency graph through the
 * dagger.internal.Factory interface. It holds the same nine Providers the assisted factory needs
 * and forwards them unchanged. It never calls get() on them, so no dependency is resolved until
 * the assisted factory's own create runs. The static create method builds this wrapper for the
 * graph, and get builds a new assisted factory on every call through newInstance. newInstance is
 * the only place here that calls the assisted factory's constructor.
 */
package com.zalmetix.slopes.ui.logbook.compare;

import app.feedback.PassStatusManager;
import app.activity.ActivityFacade;
import com.zalmetix.slopes.data.MapDataSource;
import com.zalmetix.slopes.data.TimelineDataSource;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.FriendQueries;
import com.zalmetix.slopes.db.LiftQueries;
import com.zalmetix.slopes.sync.FriendLocationsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompareRunsViewModel_AssistedFactory_Factory implements Factory<CompareRunsViewModel_AssistedFactory> {
  private final Provider<MapDataSource> mapDataSourceProvider;

  private final Provider<TimelineDataSource> timelineDataSourceProvider;

  private final Provider<ActivityFacade> activityFacadeProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<FriendLocationsService> friendLocationsServiceProvider;

  private final Provider<FriendQueries> friendQueriesProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<LiftQueries> liftQueriesProvider;

  private final Provider<PassStatusManager> accessControllerProvider;

  /**
   * Stores the Providers without checking them for null, so a missing one is only noticed when the
   * built assisted factory later calls get() on it.
   */
  public CompareRunsViewModel_AssistedFactory_Factory(
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<TimelineDataSource> timelineDataSourceProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<FriendLocationsService> friendLocationsServiceProvider,
      Provider<FriendQueries> friendQueriesProvider, Provider<UserStore> userStoreProvider,
      Provider<LiftQueries> liftQueriesProvider, Provider<PassStatusManager> accessControllerProvider) {
    this.mapDataSourceProvider = mapDataSourceProvider;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    this.activityFacadeProvider = activityFacadeProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.friendLocationsServiceProvider = friendLocationsServiceProvider;
    this.friendQueriesProvider = friendQueriesProvider;
    this.userStoreProvider = userStoreProvider;
    this.liftQueriesProvider = liftQueriesProvider;
    this.accessControllerProvider = accessControllerProvider;
  }

  /**
   * Returns a new CompareRunsViewModel_AssistedFactory on each call rather than caching one, so
   * two calls yield two distinct objects that share the same Provider references.
   */
  @Override
  public CompareRunsViewModel_AssistedFactory get() {
    return newInstance(mapDataSourceProvider, timelineDataSourceProvider, activityFacadeProvider, actionQueriesProvider, friendLocationsServiceProvider, friendQueriesProvider, userStoreProvider, liftQueriesProvider, accessControllerProvider);
  }

  /**
   * Static entry point for the graph; it does the same as the constructor, with the parameters in
   * the same order as the fields.
   */
  public static CompareRunsViewModel_AssistedFactory_Factory create(
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<TimelineDataSource> timelineDataSourceProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<FriendLocationsService> friendLocationsServiceProvider,
      Provider<FriendQueries> friendQueriesProvider, Provider<UserStore> userStoreProvider,
      Provider<LiftQueries> liftQueriesProvider, Provider<PassStatusManager> accessControllerProvider) {
    return new CompareRunsViewModel_AssistedFactory_Factory(mapDataSourceProvider, timelineDataSourceProvider, activityFacadeProvider, actionQueriesProvider, friendLocationsServiceProvider, friendQueriesProvider, userStoreProvider, liftQueriesProvider, accessControllerProvider);
  }

  /**
   * Passes the Providers themselves, not their values, so the nine parameters must keep the order
   * of the assisted factory constructor. All nine have distinct types, so a reordering would fail
   * to compile rather than send a dependency to the wrong slot.
   */
  public static CompareRunsViewModel_AssistedFactory newInstance(
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<TimelineDataSource> timelineDataSourceProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<FriendLocationsService> friendLocationsServiceProvider,
      Provider<FriendQueries> friendQueriesProvider, Provider<UserStore> userStoreProvider,
      Provider<LiftQueries> liftQueriesProvider, Provider<PassStatusManager> accessControllerProvider) {
    return new CompareRunsViewModel_AssistedFactory(mapDataSourceProvider, timelineDataSourceProvider, activityFacadeProvider, actionQueriesProvider, friendLocationsServiceProvider, friendQueriesProvider, userStoreProvider, liftQueriesProvider, accessControllerProvider);
  }
}
