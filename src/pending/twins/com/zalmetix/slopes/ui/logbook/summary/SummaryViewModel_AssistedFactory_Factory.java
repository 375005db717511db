/*
 * Puts SummaryViewModel_AssistedFactory instances into the dependency graph without resolving any
 * of the dependencies they wrap. The static create method builds this object from seventeen
 * providers and keeps them in final fields. Each get call hands those same providers to
 * newInstance, which wraps them in a new assisted factory. The dependencies are resolved only
 * later, when that assisted factory's create receives the screen state and navigation args and
 * calls get on every provider. So the order is: create here, then get, then the assisted factory's
 * create.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import app.feedback.PassStatusManager;
import com.zalmetix.slopes.billing.BillingManager;
import app.activity.ActivityFacade;
import com.zalmetix.slopes.data.FriendFacade;
import com.zalmetix.slopes.data.MapDataSource;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.TimelineDataSource;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.exporting.FileExporterFactory;
import com.zalmetix.slopes.health.AgeManager;
import com.zalmetix.slopes.health.GoogleFitManager;
import com.zalmetix.slopes.health.HealthConnectManager;
import com.zalmetix.slopes.health.HealthManager;
import com.zalmetix.slopes.photos.GooglePhotosManager;
import com.zalmetix.slopes.photos.PhotoCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the assisted factory from seventeen providers. The providers are
 * passed through unchanged and never called here.
 */
public final class SummaryViewModel_AssistedFactory_Factory implements Factory<SummaryViewModel_AssistedFactory> {
  /**
   * The fields are final and assigned only in the constructor, so every get on one instance passes
   * the same seventeen provider objects onward.
   */
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<ActivityFacade> activityFacadeProvider;

  private final Provider<SlopesSettings> slopesSettingsProvider;

  private final Provider<ResortStore> resortStoreProvider;

  private final Provider<GooglePhotosManager> googlePhotosManagerProvider;

  private final Provider<PhotoCacheManager> photoCacheManagerProvider;

  private final Provider<MapDataSource> mapDataSourceProvider;

  /**
   * The type is PassStatusManager while the name speaks of access control. It sits in the same
   * position as the accessController parameter of the assisted factory and is used under that name
   * there.
   */
  private final Provider<PassStatusManager> accessControllerProvider;

  private final Provider<TimelineDataSource> timelineDataSourceProvider;

  private final Provider<UiCoordinator> uiCoordinatorProvider;

  private final Provider<FriendFacade> friendFacadeProvider;

  private final Provider<HealthManager> healthManagerProvider;

  private final Provider<HealthConnectManager> healthConnectManagerProvider;

  private final Provider<GoogleFitManager> googleFitManagerProvider;

  private final Provider<AgeManager> ageManagerProvider;

  private final Provider<FileExporterFactory> fileExporterFactoryProvider;

  /**
   * Only stores the providers; building the object waits until get.
   */
  public SummaryViewModel_AssistedFactory_Factory(Provider<BillingManager> billingManagerProvider,
      Provider<UserStore> userStoreProvider, Provider<ActivityFacade> activityFacadeProvider,
      Provider<SlopesSettings> slopesSettingsProvider, Provider<ResortStore> resortStoreProvider,
      Provider<GooglePhotosManager> googlePhotosManagerProvider,
      Provider<PhotoCacheManager> photoCacheManagerProvider,
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<PassStatusManager> accessControllerProvider,
      Provider<TimelineDataSource> timelineDataSourceProvider,
      Provider<UiCoordinator> uiCoordinatorProvider, Provider<FriendFacade> friendFacadeProvider,
      Provider<HealthManager> healthManagerProvider,
      Provider<HealthConnectManager> healthConnectManagerProvider,
      Provider<GoogleFitManager> googleFitManagerProvider, Provider<AgeManager> ageManagerProvider,
      Provider<FileExporterFactory> fileExporterFactoryProvider) {
    // There are no null checks. A null provider is stored here and again in the assisted factory,
    // and it fails with a NullPointerException only when the assisted factory's create calls get
    // on it.
    this.billingManagerProvider = billingManagerProvider;
    this.userStoreProvider = userStoreProvider;
    this.activityFacadeProvider = activityFacadeProvider;
    this.slopesSettingsProvider = slopesSettingsProvider;
    this.resortStoreProvider = resortStoreProvider;
    this.googlePhotosManagerProvider = googlePhotosManagerProvider;
    this.photoCacheManagerProvider = photoCacheManagerProvider;
    this.mapDataSourceProvider = mapDataSourceProvider;
    // This follows the same parameter-to-field pairing as every other line. A mismatch here would
    // only show up when create builds a SummaryViewModel, not when this factory is built.
    this.accessControllerProvider = accessControllerProvider;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    this.uiCoordinatorProvider = uiCoordinatorProvider;
    this.friendFacadeProvider = friendFacadeProvider;
    this.healthManagerProvider = healthManagerProvider;
    this.healthConnectManagerProvider = healthConnectManagerProvider;
    this.googleFitManagerProvider = googleFitManagerProvider;
    this.ageManagerProvider = ageManagerProvider;
    this.fileExporterFactoryProvider = fileExporterFactoryProvider;
  }

  /**
   * Nothing is cached. Each call returns a new SummaryViewModel_AssistedFactory, but all of them
   * wrap the identical providers, so they resolve dependencies the same way.
   */
  @Override
  public SummaryViewModel_AssistedFactory get() {
    // This delegates to the public static newInstance, so the same object can be built without an
    // instance of this class. The argument list mirrors the field declarations one for one.
    return newInstance(billingManagerProvider, userStoreProvider, activityFacadeProvider, slopesSettingsProvider, resortStoreProvider, googlePhotosManagerProvider, photoCacheManagerProvider, mapDataSourceProvider, accessControllerProvider, timelineDataSourceProvider, uiCoordinatorProvider, friendFacadeProvider, healthManagerProvider, healthConnectManagerProvider, googleFitManagerProvider, ageManagerProvider, fileExporterFactoryProvider);
  }

  /**
   * Static entry point used by the component; it has the same effect as calling the constructor.
   */
  public static SummaryViewModel_AssistedFactory_Factory create(
      Provider<BillingManager> billingManagerProvider, Provider<UserStore> userStoreProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<SlopesSettings> slopesSettingsProvider, Provider<ResortStore> resortStoreProvider,
      Provider<GooglePhotosManager> googlePhotosManagerProvider,
      Provider<PhotoCacheManager> photoCacheManagerProvider,
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<PassStatusManager> accessControllerProvider,
      Provider<TimelineDataSource> timelineDataSourceProvider,
      Provider<UiCoordinator> uiCoordinatorProvider, Provider<FriendFacade> friendFacadeProvider,
      Provider<HealthManager> healthManagerProvider,
      Provider<HealthConnectManager> healthConnectManagerProvider,
      Provider<GoogleFitManager> googleFitManagerProvider, Provider<AgeManager> ageManagerProvider,
      Provider<FileExporterFactory> fileExporterFactoryProvider) {
    // Every parameter is a Provider with a different type argument. Swapping, for example,
    // billingManagerProvider and userStoreProvider would therefore fail to compile rather than
    // wire the wrong dependency.
    return new SummaryViewModel_AssistedFactory_Factory(billingManagerProvider, userStoreProvider, activityFacadeProvider, slopesSettingsProvider, resortStoreProvider, googlePhotosManagerProvider, photoCacheManagerProvider, mapDataSourceProvider, accessControllerProvider, timelineDataSourceProvider, uiCoordinatorProvider, friendFacadeProvider, healthManagerProvider, healthConnectManagerProvider, googleFitManagerProvider, ageManagerProvider, fileExporterFactoryProvider);
  }

  /**
   * Passes the providers themselves, not their values, because the assisted factory needs them
   * unresolved until create runs. The parameter order must match the constructor of
   * SummaryViewModel_AssistedFactory.
   */
  public static SummaryViewModel_AssistedFactory newInstance(
      Provider<BillingManager> billingManagerProvider, Provider<UserStore> userStoreProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<SlopesSettings> slopesSettingsProvider, Provider<ResortStore> resortStoreProvider,
      Provider<GooglePhotosManager> googlePhotosManagerProvider,
      Provider<PhotoCacheManager> photoCacheManagerProvider,
      Provider<MapDataSource> mapDataSourceProvider,
      Provider<PassStatusManager> accessControllerProvider,
      Provider<TimelineDataSource> timelineDataSourceProvider,
      Provider<UiCoordinator> uiCoordinatorProvider, Provider<FriendFacade> friendFacadeProvider,
      Provider<HealthManager> healthManagerProvider,
      Provider<HealthConnectManager> healthConnectManagerProvider,
      Provider<GoogleFitManager> googleFitManagerProvider, Provider<AgeManager> ageManagerProvider,
      Provider<FileExporterFactory> fileExporterFactoryProvider) {
    // Each provider lands in the matching position of the assisted factory constructor and becomes
    // the field whose get runs in create. For example, billingManagerProvider becomes
    // billingManager and is resolved into the third argument of the SummaryViewModel constructor,
    // right after the state and the navigation args.
    return new SummaryViewModel_AssistedFactory(billingManagerProvider, userStoreProvider, activityFacadeProvider, slopesSettingsProvider, resortStoreProvider, googlePhotosManagerProvider, photoCacheManagerProvider, mapDataSourceProvider, accessControllerProvider, timelineDataSourceProvider, uiCoordinatorProvider, friendFacadeProvider, healthManagerProvider, healthConnectManagerProvider, googleFitManagerProvider, ageManagerProvider, fileExporterFactoryProvider);
  }
}
