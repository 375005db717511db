/*
 * Implements SummaryViewModel.Factory by holding a Provider for each of seventeen services and
 * mixing them with the two runtime arguments that create receives. Injection fills only the
 * providers, so no service is fetched until create runs. Each create call then asks every provider
 * for a value and passes the state, the lazy navigation arguments and those values, in order, to
 * the SummaryViewModel constructor.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import androidx.navigation.NavArgsLazy;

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

import javax.inject.Inject;
import javax.inject.Provider;

public final class SummaryViewModel_AssistedFactory implements SummaryViewModel.Factory {
  private final Provider<BillingManager> billingManager;

  private final Provider<UserStore> userStore;

  private final Provider<ActivityFacade> activityFacade;

  private final Provider<SlopesSettings> slopesSettings;

  private final Provider<ResortStore> resortStore;

  private final Provider<GooglePhotosManager> googlePhotosManager;

  private final Provider<PhotoCacheManager> photoCacheManager;

  private final Provider<MapDataSource> mapDataSource;

  /**
   * The field named accessController holds the PassStatusManager provider and fills the
   * accessController position in create.
   */
  private final Provider<PassStatusManager> accessController;

  private final Provider<TimelineDataSource> timelineDataSource;

  private final Provider<UiCoordinator> uiCoordinator;

  private final Provider<FriendFacade> friendFacade;

  private final Provider<HealthManager> healthManager;

  private final Provider<HealthConnectManager> healthConnectManager;

  private final Provider<GoogleFitManager> googleFitManager;

  private final Provider<AgeManager> ageManager;

  private final Provider<FileExporterFactory> fileExporterFactory;

  /**
   * The container supplies every provider; the constructor only stores them and calls get on none,
   * so building the factory resolves no service.
   */
  @Inject
  public SummaryViewModel_AssistedFactory(Provider<BillingManager> billingManager,
      Provider<UserStore> userStore, Provider<ActivityFacade> activityFacade,
      Provider<SlopesSettings> slopesSettings, Provider<ResortStore> resortStore,
      Provider<GooglePhotosManager> googlePhotosManager,
      Provider<PhotoCacheManager> photoCacheManager, Provider<MapDataSource> mapDataSource,
      Provider<PassStatusManager> accessController, Provider<TimelineDataSource> timelineDataSource,
      Provider<UiCoordinator> uiCoordinator, Provider<FriendFacade> friendFacade,
      Provider<HealthManager> healthManager, Provider<HealthConnectManager> healthConnectManager,
      Provider<GoogleFitManager> googleFitManager, Provider<AgeManager> ageManager,
      Provider<FileExporterFactory> fileExporterFactory) {
    this.billingManager = billingManager;
    this.userStore = userStore;
    this.activityFacade = activityFacade;
    this.slopesSettings = slopesSettings;
    this.resortStore = resortStore;
    this.googlePhotosManager = googlePhotosManager;
    this.photoCacheManager = photoCacheManager;
    this.mapDataSource = mapDataSource;
    this.accessController = accessController;
    this.timelineDataSource = timelineDataSource;
    this.uiCoordinator = uiCoordinator;
    this.friendFacade = friendFacade;
    this.healthManager = healthManager;
    this.healthConnectManager = healthConnectManager;
    this.googleFitManager = googleFitManager;
    this.ageManager = ageManager;
    this.fileExporterFactory = fileExporterFactory;
  }

  @Override
  public SummaryViewModel create(SummaryState state,
      NavArgsLazy<SummaryFragmentArgs> summaryFragmentArgsLazy) {
    // Each call invokes get on all seventeen providers, so whether a view model shares an instance
    // with an earlier one depends on how each type is bound; the argument order must follow the
    // constructor's parameter order.
    return new SummaryViewModel(state, summaryFragmentArgsLazy, billingManager.get(), userStore.get(), activityFacade.get(), slopesSettings.get(), resortStore.get(), googlePhotosManager.get(), photoCacheManager.get(), mapDataSource.get(), accessController.get(), timelineDataSource.get(), uiCoordinator.get(), friendFacade.get(), healthManager.get(), healthConnectManager.get(), googleFitManager.get(), ageManager.get(), fileExporterFactory.get());
  }
}
