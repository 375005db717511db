/*
 * Fills the injected fields of a LogbookFragment from ten Dagger providers. A caller gets the
 * injector through create, passing one provider per dependency, and later calls injectMembers on a
 * fragment instance. That call asks each provider for a value at that moment and writes it into
 * the fragment. The first four values go to fields handled by
 * DaggerMavericksFragment_MembersInjector's static helpers. The last six go to LogbookFragment's
 * own fields through the static inject methods below, which a caller can also use one at a time.
 */
package com.zalmetix.slopes.ui.logbook;

import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.UiCoordinator;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.health.HealthConnectManager;
import com.zalmetix.slopes.health.HealthConnectPermissionsCoordinator;
import com.zalmetix.slopes.importing.BulkImporter;
import com.zalmetix.slopes.photos.PhotoCacheManager;
import com.zalmetix.slopes.support.SupportHelper;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogbookFragment_MembersInjector implements MembersInjector<LogbookFragment> {
  // Each field holds a provider, not a value: no get() call happens until injectMembers runs, so
  // building the injector fetches nothing.
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<UiCoordinator> uiCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SupportHelper> supportHelperProvider;

  // Supplies the LogbookViewModel.Factory that ends up in the fragment's vmFactory field; the view
  // model itself is not provided here.
  private final Provider<LogbookViewModel.Factory> vmFactoryProvider;

  private final Provider<SlopesSettings> slopesSettingsProvider;

  private final Provider<PhotoCacheManager> photoCacheManagerProvider;

  private final Provider<HealthConnectManager> healthConnectManagerProvider;

  private final Provider<HealthConnectPermissionsCoordinator>
      healthConnectPermissionsCoordinatorProvider;

  private final Provider<BulkImporter> bulkImporterProvider;

  // Private, so instances come only from create; it stores the ten providers unchanged.
  private LogbookFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<LogbookViewModel.Factory> vmFactoryProvider,
      Provider<SlopesSettings> slopesSettingsProvider,
      Provider<PhotoCacheManager> photoCacheManagerProvider,
      Provider<HealthConnectManager> healthConnectManagerProvider,
      Provider<HealthConnectPermissionsCoordinator> healthConnectPermissionsCoordinatorProvider,
      Provider<BulkImporter> bulkImporterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.uiCoordinatorProvider = uiCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.supportHelperProvider = supportHelperProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.slopesSettingsProvider = slopesSettingsProvider;
    this.photoCacheManagerProvider = photoCacheManagerProvider;
    this.healthConnectManagerProvider = healthConnectManagerProvider;
    this.healthConnectPermissionsCoordinatorProvider = healthConnectPermissionsCoordinatorProvider;
    this.bulkImporterProvider = bulkImporterProvider;
  }

  // Each provider parameter has a distinct type, so passing two of them in the wrong order fails
  // to compile rather than wiring the wrong dependency.
  public static MembersInjector<LogbookFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<LogbookViewModel.Factory> vmFactoryProvider,
      Provider<SlopesSettings> slopesSettingsProvider,
      Provider<PhotoCacheManager> photoCacheManagerProvider,
      Provider<HealthConnectManager> healthConnectManagerProvider,
      Provider<HealthConnectPermissionsCoordinator> healthConnectPermissionsCoordinatorProvider,
      Provider<BulkImporter> bulkImporterProvider) {
    return new LogbookFragment_MembersInjector(childFragmentInjectorProvider, uiCoordinatorProvider, analyticsManagerProvider, supportHelperProvider, vmFactoryProvider, slopesSettingsProvider, photoCacheManagerProvider, healthConnectManagerProvider, healthConnectPermissionsCoordinatorProvider, bulkImporterProvider);
  }

  @Override
  public void injectMembers(LogbookFragment instance) {
    // DaggerMavericksFragment fields are filled first, then LogbookFragment's own. get() runs once
    // per field on every call, so calling injectMembers again replaces each field with whatever
    // the providers return that time.
    DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, uiCoordinatorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, supportHelperProvider.get());
    // From here on, values are written straight into LogbookFragment's own fields by the static
    // methods below.
    injectVmFactory(instance, vmFactoryProvider.get());
    injectSlopesSettings(instance, slopesSettingsProvider.get());
    injectPhotoCacheManager(instance, photoCacheManagerProvider.get());
    injectHealthConnectManager(instance, healthConnectManagerProvider.get());
    injectHealthConnectPermissionsCoordinator(instance, healthConnectPermissionsCoordinatorProvider.get());
    injectBulkImporter(instance, bulkImporterProvider.get());
  }

  // A plain field write with no null check, so a null argument leaves the field null. The field
  // must be visible from this package for the assignment to compile.
  public static void injectVmFactory(LogbookFragment instance, LogbookViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectSlopesSettings(LogbookFragment instance,
      SlopesSettings slopesSettings) {
    instance.slopesSettings = slopesSettings;
  }

  public static void injectPhotoCacheManager(LogbookFragment instance,
      PhotoCacheManager photoCacheManager) {
    instance.photoCacheManager = photoCacheManager;
  }

  public static void injectHealthConnectManager(LogbookFragment instance,
      HealthConnectManager healthConnectManager) {
    instance.healthConnectManager = healthConnectManager;
  }

  public static void injectHealthConnectPermissionsCoordinator(LogbookFragment instance,
      HealthConnectPermissionsCoordinator healthConnectPermissionsCoordinator) {
    instance.healthConnectPermissionsCoordinator = healthConnectPermissionsCoordinator;
  }

  // Like the other static helpers, a caller can use it on its own to set just this field without
  // asking any provider.
  public static void injectBulkImporter(LogbookFragment instance, BulkImporter bulkImporter) {
    instance.bulkImporter = bulkImporter;
  }
}
