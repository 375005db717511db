/*
 * Fills a ResortsSearchFragment's injectable fields from four providers. The constructor and
 * create only store the providers, so nothing is resolved until injectMembers runs. injectMembers
 * then calls get on each provider at that moment. The first three values go to
 * DaggerMavericksFragment_MembersInjector's static setters, and vmFactory is assigned through this
 * class's own setter.
 */
package com.zalmetix.slopes.ui.resorts.search;

import com.zalmetix.slopes.UiCoordinator;
import com.zalmetix.slopes.analytics.AnalyticsManager;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ResortsSearchFragment_MembersInjector implements MembersInjector<ResortsSearchFragment> {
  /**
   * Each provider is read once per injectMembers call; whether repeated calls yield the same
   * object depends on how the binding is scoped.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<UiCoordinator> uiCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ResortsSearchViewModel.Factory> vmFactoryProvider;

  public ResortsSearchFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResortsSearchViewModel.Factory> vmFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.uiCoordinatorProvider = uiCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<ResortsSearchFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<UiCoordinator> uiCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResortsSearchViewModel.Factory> vmFactoryProvider) {
    return new ResortsSearchFragment_MembersInjector(childFragmentInjectorProvider, uiCoordinatorProvider, analyticsManagerProvider, vmFactoryProvider);
  }

  @Override
  public void injectMembers(ResortsSearchFragment instance) {
    // The three DaggerMavericksFragment fields are set before vmFactory; all four are in place
    // once the method returns.
    DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, uiCoordinatorProvider.get());
    DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  /**
   * Writes the field directly, so vmFactory on ResortsSearchFragment must be accessible from this
   * package and cannot be private.
   */
  public static void injectVmFactory(ResortsSearchFragment instance,
      ResortsSearchViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
