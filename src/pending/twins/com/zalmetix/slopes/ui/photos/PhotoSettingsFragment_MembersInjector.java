/*
 * Fills the injectable fields of a PhotoSettingsFragment after the fragment has been constructed.
 * create captures one provider per dependency, and each injectMembers call draws a value from
 * every provider. The four base-class dependencies go through
 * DaggerMavericksFragment_MembersInjector's static helpers first, then the fragment's own
 * view-model factory, photos manager and settings. Because the helpers assign fields directly,
 * those fields must be visible to this package.
 */
package com.zalmetix.slopes.ui.photos;

import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.photos.PhotosManager;
import com.zalmetix.slopes.support.SupportHelper;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Provider;

public final class PhotoSettingsFragment_MembersInjector implements MembersInjector<PhotoSettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<UiCoordinator> uiCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SupportHelper> supportHelperProvider;

  /**
   * Supplies the factory the fragment uses to build its view model from a PhotoSettingsState.
   */
  private final Provider<PhotoSettingsViewModel.Factory> vmFactoryProvider;

  private final Provider<PhotosManager> photosManagerProvider;

  private final Provider<SlopesSettings> slopesSettingsProvider;

  /**
   * Private so instances come only through create.
   */
  private PhotoSettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<PhotoSettingsViewModel.Factory> vmFactoryProvider,
      Provider<PhotosManager> photosManagerProvider,
      Provider<SlopesSettings> slopesSettingsProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.uiCoordinatorProvider = uiCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.supportHelperProvider = supportHelperProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.photosManagerProvider = photosManagerProvider;
    this.slopesSettingsProvider = slopesSettingsProvider;
  }

  /**
   * Argument order must match the constructor's parameter order, since all seven are passed
   * positionally.
   */
  public static MembersInjector<PhotoSettingsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<PhotoSettingsViewModel.Factory> vmFactoryProvider,
      Provider<PhotosManager> photosManagerProvider,
      Provider<SlopesSettings> slopesSettingsProvider) {
    return new PhotoSettingsFragment_MembersInjector(childFragmentInjectorProvider, uiCoordinatorProvider, analyticsManagerProvider, supportHelperProvider, vmFactoryProvider, photosManagerProvider, slopesSettingsProvider);
  }

  /**
   * Draws a value from each provider on every call, so injecting the same fragment twice replaces
   * each field with whatever the providers return then.
   */
  @Override
  public void injectMembers(PhotoSettingsFragment instance) {
    // Base-class fields are set before the subclass's own, following the class hierarchy.
    DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, uiCoordinatorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, supportHelperProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
    injectPhotosManager(instance, photosManagerProvider.get());
    injectSlopesSettings(instance, slopesSettingsProvider.get());
  }

  /**
   * Each static injector sets a single field, so graph code can fill that field without building a
   * whole injector.
   */
  public static void injectVmFactory(PhotoSettingsFragment instance,
      PhotoSettingsViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectPhotosManager(PhotoSettingsFragment instance,
      PhotosManager photosManager) {
    instance.photosManager = photosManager;
  }

  public static void injectSlopesSettings(PhotoSettingsFragment instance,
      SlopesSettings slopesSettings) {
    instance.slopesSettings = slopesSettings;
  }
}
