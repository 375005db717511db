/*
 * Produces a HealthManager for Dagger from a single SlopesSettings dependency. get fetches the
 * settings and calls AppModule.provideHealthManager through the static helper, which rejects a
 * null result.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.health.HealthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHealthManagerFactory implements Factory<HealthManager> {
  private final AppModule module;

  private final Provider<SlopesSettings> slopesSettingsProvider;

  public AppModule_ProvideHealthManagerFactory(AppModule module,
      Provider<SlopesSettings> slopesSettingsProvider) {
    this.module = module;
    this.slopesSettingsProvider = slopesSettingsProvider;
  }

  @Override
  public HealthManager get() {
    // Settings are fetched anew on each call, so the manager receives whatever instance the
    // settings provider returns at that moment.
    return provideHealthManager(module, slopesSettingsProvider.get());
  }

  public static AppModule_ProvideHealthManagerFactory create(AppModule module,
      Provider<SlopesSettings> slopesSettingsProvider) {
    return new AppModule_ProvideHealthManagerFactory(module, slopesSettingsProvider);
  }

  public static HealthManager provideHealthManager(AppModule instance,
      SlopesSettings slopesSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideHealthManager(slopesSettings));
  }
}
