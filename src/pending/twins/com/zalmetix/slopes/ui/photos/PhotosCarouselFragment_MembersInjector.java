/*
 * Performs member injection for PhotosCarouselFragment. It holds five providers: four for the
 * shared base-class dependencies and one for PhotosManager. injectMembers sets the base fields
 * through DaggerMavericksFragment_MembersInjector and then the photos manager. Unlike the settings
 * fragment's injector, it supplies no view-model factory or settings object.
 */
package com.zalmetix.slopes.ui.photos;

import com.zalmetix.slopes.UiCoordinator;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.photos.PhotosManager;
import com.zalmetix.slopes.support.SupportHelper;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Provider;

public final class PhotosCarouselFragment_MembersInjector implements MembersInjector<PhotosCarouselFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<UiCoordinator> uiCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SupportHelper> supportHelperProvider;

  /**
   * This fragment's only dependency beyond those of the base class.
   */
  private final Provider<PhotosManager> photosManagerProvider;

  private PhotosCarouselFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<PhotosManager> photosManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.uiCoordinatorProvider = uiCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.supportHelperProvider = supportHelperProvider;
    this.photosManagerProvider = photosManagerProvider;
  }

  /**
   * Parameters are passed positionally to the private constructor, so their order must stay
   * aligned with it.
   */
  public static MembersInjector<PhotosCarouselFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<PhotosManager> photosManagerProvider) {
    return new PhotosCarouselFragment_MembersInjector(childFragmentInjectorProvider, uiCoordinatorProvider, analyticsManagerProvider, supportHelperProvider, photosManagerProvider);
  }

  /**
   * A value is taken from each provider on every call; the base helpers run first, then the
   * fragment's own field.
   */
  @Override
  public void injectMembers(PhotosCarouselFragment instance) {
    DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, uiCoordinatorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, supportHelperProvider.get());
    injectPhotosManager(instance, photosManagerProvider.get());
  }

  /**
   * Assigns directly to the fragment's photosManager, which therefore must not be private.
   */
  public static void injectPhotosManager(PhotosCarouselFragment instance,
      PhotosManager photosManager) {
    instance.photosManager = photosManager;
  }
}
