/*
 * Adapts the delegate factory to the PhotoSettingsViewModel.Factory interface that callers depend
 * on, forwarding create to the delegate's get. Both static creators wrap one new adapter in an
 * InstanceFactory, so the provider always hands back that same adapter.
 */
package com.zalmetix.slopes.ui.photos;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PhotoSettingsViewModel_Factory_Impl implements PhotoSettingsViewModel.Factory {
  private final PhotoSettingsViewModel_Factory delegateFactory;

  PhotoSettingsViewModel_Factory_Impl(PhotoSettingsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PhotoSettingsViewModel create(PhotoSettingsState initialState) {
    return delegateFactory.get(initialState);
  }

  /**
   * Differs from createFactoryProvider below only in returning the javax.inject Provider type
   * rather than Dagger's internal one.
   */
  public static Provider<PhotoSettingsViewModel.Factory> create(
      PhotoSettingsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PhotoSettingsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PhotoSettingsViewModel.Factory> createFactoryProvider(
      PhotoSettingsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PhotoSettingsViewModel_Factory_Impl(delegateFactory));
  }
}
