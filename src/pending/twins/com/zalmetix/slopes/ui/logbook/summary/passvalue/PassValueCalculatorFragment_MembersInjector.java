/*
 * Fills in the dependencies of the pass-value calculator fragment. It holds one Dagger provider
 * per dependency and, when injectMembers runs, pulls a fresh value from each provider and writes
 * it into the fragment. The first four values are written through the DaggerMavericksFragment
 * injector, and the view-model factory is then set directly on the fragment.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue;

import com.zalmetix.slopes.UiCoordinator;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.support.SupportHelper;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Provider;

public final class PassValueCalculatorFragment_MembersInjector implements MembersInjector<PassValueCalculatorFragment> {
  /**
   * Supplies the injector used for the fragment's child fragments, which the base-class helper
   * stores on the instance.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<UiCoordinator> uiCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SupportHelper> supportHelperProvider;

  private final Provider<PassValueCalculatorViewModel.Factory> vmFactoryProvider;

  /**
   * Private, so instances come only from create, which the dependency graph calls with its
   * providers.
   */
  private PassValueCalculatorFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<PassValueCalculatorViewModel.Factory> vmFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.uiCoordinatorProvider = uiCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.supportHelperProvider = supportHelperProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  @Override
  public void injectMembers(PassValueCalculatorFragment instance) {
    DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, uiCoordinatorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, supportHelperProvider.get());
    // The vmFactory is set after the base-class fields, so all shared dependencies are in place
    // once the factory is available.
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static MembersInjector<PassValueCalculatorFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<PassValueCalculatorViewModel.Factory> vmFactoryProvider) {
    return new PassValueCalculatorFragment_MembersInjector(childFragmentInjectorProvider, uiCoordinatorProvider, analyticsManagerProvider, supportHelperProvider, vmFactoryProvider);
  }

  /**
   * Writes the field directly, which only works because vmFactory is visible within this package;
   * making it private would break this assignment.
   */
  public static void injectVmFactory(PassValueCalculatorFragment instance,
      PassValueCalculatorViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
