/*
 * Supplies TimelineViewModel_AssistedFactory objects to a Dagger graph. The static create builds
 * this factory once from fifteen providers, and each later get goes through newInstance to build a
 * new assisted factory around those same providers. The only state is the final provider fields,
 * set once in the constructor and only read afterwards. The constructor, create and newInstance
 * all take the providers by position in one order, and the assisted factory's constructor expects
 * that order too.
 */
package com.zalmetix.slopes.ui.logbook.timeline;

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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory producing TimelineViewModel_AssistedFactory; it forwards the providers unresolved
 * so no dependency is built until the assisted factory's create runs.
 */
public final class TimelineViewModel_AssistedFactory_Factory implements Factory<TimelineViewModel_AssistedFactory> {
  /**
   * Each field keeps one constructor argument as given and is passed on unchanged; the fifteen
   * fields map one to one onto the assisted factory's fields of the same role.
   */
  private final Provider<TimelineDataSource> dataSourceProvider;

  private final Provider<MapDataSource> mapDataSourceProvider;

  private final Provider<ActivityFacade> activityFacadeProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<FriendLocationsService> friendLocationsServiceProvider;

  private final Provider<UserStore> userStoreProvider;

  /**
   * The provided type is PassStatusManager while the field is named accessControllerProvider;
   * wiring goes by position and type, so this slot must stay between userStoreProvider and
   * slopesSettingsProvider in every parameter list.
   */
  private final Provider<PassStatusManager> accessControllerProvider;

  private final Provider<SlopesSettings> slopesSettingsProvider;

  private final Provider<UiCoordinator> uiCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ResortStore> resortStoreProvider;

  /**
   * The three health providers sit next to each other, but their types differ, as do all fifteen
   * provider types here, so a swapped argument anywhere in this class fails to compile rather than
   * wiring the wrong service.
   */
  private final Provider<HealthConnectManager> healthConnectManagerProvider;

  private final Provider<GoogleFitManager> googleFitManagerProvider;

  private final Provider<HealthManager> healthManagerProvider;

  private final Provider<GooglePhotosManager> googlePhotosManagerProvider;

  /**
   * Parameter order must match create, newInstance and the assisted factory's constructor, because
   * all of them pass the same fifteen providers positionally.
   */
  public TimelineViewModel_AssistedFactory_Factory(Provider<TimelineDataSource> dataSourceProvider,
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<FriendLocationsService> friendLocationsServiceProvider,
      Provider<UserStore> userStoreProvider, Provider<PassStatusManager> accessControllerProvider,
      Provider<SlopesSettings> slopesSettingsProvider, Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResortStore> resortStoreProvider,
      Provider<HealthConnectManager> healthConnectManagerProvider,
      Provider<GoogleFitManager> googleFitManagerProvider,
      Provider<HealthManager> healthManagerProvider,
      Provider<GooglePhotosManager> googlePhotosManagerProvider) {
    // No null check is made on any provider. A null provider passes through this class and
    // newInstance, and fails only when the assisted factory's create calls get on it, which
    // happens when a view model is being built.
    this.dataSourceProvider = dataSourceProvider;
    this.mapDataSourceProvider = mapDataSourceProvider;
    this.activityFacadeProvider = activityFacadeProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.friendLocationsServiceProvider = friendLocationsServiceProvider;
    this.userStoreProvider = userStoreProvider;
    this.accessControllerProvider = accessControllerProvider;
    this.slopesSettingsProvider = slopesSettingsProvider;
    this.uiCoordinatorProvider = uiCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.resortStoreProvider = resortStoreProvider;
    this.healthConnectManagerProvider = healthConnectManagerProvider;
    this.googleFitManagerProvider = googleFitManagerProvider;
    this.healthManagerProvider = healthManagerProvider;
    this.googlePhotosManagerProvider = googlePhotosManagerProvider;
  }

  /**
   * Each get yields a new assisted factory instance wrapping the same providers; nothing here
   * caches the result.
   */
  @Override
  public TimelineViewModel_AssistedFactory get() {
    // Reuses newInstance so that get and direct callers build the assisted factory the same way.
    // Two calls return two distinct assisted factories that hold the same provider objects.
    // Whether they then hand out shared service instances depends only on each provider's binding
    // scope, not on how many assisted factories exist.
    return newInstance(dataSourceProvider, mapDataSourceProvider, activityFacadeProvider, actionQueriesProvider, friendLocationsServiceProvider, userStoreProvider, accessControllerProvider, slopesSettingsProvider, uiCoordinatorProvider, analyticsManagerProvider, resortStoreProvider, healthConnectManagerProvider, googleFitManagerProvider, healthManagerProvider, googlePhotosManagerProvider);
  }

  /**
   * Static helper used by the component to obtain this factory; it performs no resolution and
   * accepts the providers in constructor order.
   */
  public static TimelineViewModel_AssistedFactory_Factory create(
      Provider<TimelineDataSource> dataSourceProvider,
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<FriendLocationsService> friendLocationsServiceProvider,
      Provider<UserStore> userStoreProvider, Provider<PassStatusManager> accessControllerProvider,
      Provider<SlopesSettings> slopesSettingsProvider, Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResortStore> resortStoreProvider,
      Provider<HealthConnectManager> healthConnectManagerProvider,
      Provider<GoogleFitManager> googleFitManagerProvider,
      Provider<HealthManager> healthManagerProvider,
      Provider<GooglePhotosManager> googlePhotosManagerProvider) {
    // None of the providers is called here, so obtaining this factory creates no timeline, health,
    // photo or location service. It only fixes which fifteen providers later calls will use.
    return new TimelineViewModel_AssistedFactory_Factory(dataSourceProvider, mapDataSourceProvider, activityFacadeProvider, actionQueriesProvider, friendLocationsServiceProvider, userStoreProvider, accessControllerProvider, slopesSettingsProvider, uiCoordinatorProvider, analyticsManagerProvider, resortStoreProvider, healthConnectManagerProvider, googleFitManagerProvider, healthManagerProvider, googlePhotosManagerProvider);
  }

  /**
   * Constructs the assisted factory directly from providers in the same positional order as its
   * injected constructor.
   */
  public static TimelineViewModel_AssistedFactory newInstance(
      Provider<TimelineDataSource> dataSourceProvider,
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<FriendLocationsService> friendLocationsServiceProvider,
      Provider<UserStore> userStoreProvider, Provider<PassStatusManager> accessControllerProvider,
      Provider<SlopesSettings> slopesSettingsProvider, Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResortStore> resortStoreProvider,
      Provider<HealthConnectManager> healthConnectManagerProvider,
      Provider<GoogleFitManager> googleFitManagerProvider,
      Provider<HealthManager> healthManagerProvider,
      Provider<GooglePhotosManager> googlePhotosManagerProvider) {
    // Hands over the provider references themselves, not the results of get, because the assisted
    // factory's constructor takes Provider parameters. That constructor stores these exact
    // references, so this factory and every assisted factory it returns resolve services through
    // one shared set of providers.
    return new TimelineViewModel_AssistedFactory(dataSourceProvider, mapDataSourceProvider, activityFacadeProvider, actionQueriesProvider, friendLocationsServiceProvider, userStoreProvider, accessControllerProvider, slopesSettingsProvider, uiCoordinatorProvider, analyticsManagerProvider, resortStoreProvider, healthConnectManagerProvider, googleFitManagerProvider, healthManagerProvider, googlePhotosManagerProvider);
  }
}
