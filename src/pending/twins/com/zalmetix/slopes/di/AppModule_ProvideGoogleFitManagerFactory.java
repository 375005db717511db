/*
 * Builds a GoogleFitManager for Dagger by taking one instance from each of five providers and
 * passing them, in a fixed order, to AppModule.provideGoogleFitManager. The instance method get
 * resolves the providers on every call. The static create and provideGoogleFitManager let other
 * code build the factory, or call the module method directly with values it already holds. Nothing
 * is cached in this class, so any scoping of the result is applied outside it.
 */
package com.zalmetix.slopes.di;

import android.app.Application;

import com.zalmetix.slopes.SlopesSettings;
import app.activity.ActivityFacade;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.health.GoogleFitManager;
import com.zalmetix.slopes.lifecycle.LifecycleTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGoogleFitManagerFactory implements Factory<GoogleFitManager> {
  /**
   * Module instance whose provideGoogleFitManager method does the actual construction; the factory
   * only gathers its arguments.
   */
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ActivityFacade> activityFacadeProvider;

  private final Provider<SlopesSettings> slopesSettingsProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<LifecycleTracker> lifecycleTrackerProvider;

  public AppModule_ProvideGoogleFitManagerFactory(AppModule module,
      Provider<Application> applicationProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<SlopesSettings> slopesSettingsProvider, Provider<UserStore> userStoreProvider,
      Provider<LifecycleTracker> lifecycleTrackerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.activityFacadeProvider = activityFacadeProvider;
    this.slopesSettingsProvider = slopesSettingsProvider;
    this.userStoreProvider = userStoreProvider;
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
  }

  @Override
  public GoogleFitManager get() {
    // Every provider is queried on each call, so unscoped dependencies can yield fresh objects per
    // call. The argument order must match the module method's parameter list.
    return provideGoogleFitManager(module, applicationProvider.get(), activityFacadeProvider.get(), slopesSettingsProvider.get(), userStoreProvider.get(), lifecycleTrackerProvider.get());
  }

  /**
   * Only wraps the given providers; none of them is queried until get runs.
   */
  public static AppModule_ProvideGoogleFitManagerFactory create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<SlopesSettings> slopesSettingsProvider, Provider<UserStore> userStoreProvider,
      Provider<LifecycleTracker> lifecycleTrackerProvider) {
    return new AppModule_ProvideGoogleFitManagerFactory(module, applicationProvider, activityFacadeProvider, slopesSettingsProvider, userStoreProvider, lifecycleTrackerProvider);
  }

  public static GoogleFitManager provideGoogleFitManager(AppModule instance,
      Application application, ActivityFacade activityFacade, SlopesSettings slopesSettings,
      UserStore userStore, LifecycleTracker lifecycleTracker) {
    // checkNotNullFromProvides throws if the module method returns null, so a null result fails
    // here rather than inside the class being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleFitManager(application, activityFacade, slopesSettings, userStore, lifecycleTracker));
  }
}
