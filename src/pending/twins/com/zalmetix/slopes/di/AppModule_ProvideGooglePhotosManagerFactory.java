/*
 * Supplies a GooglePhotosManager to Dagger. It draws the application, settings, activity queries,
 * a Moshi instance, the sync manager, the bulk importer and the lifecycle tracker from their
 * providers and hands them to AppModule.provideGooglePhotosManager. get resolves all seven
 * providers on each call and delegates to the static provideGooglePhotosManager, which other code
 * can also call with values it already holds. create only captures the providers, so none is
 * resolved until get runs.
 */
package com.zalmetix.slopes.di;

import android.app.Application;

import com.zalmetix.slopes.SlopesSettings;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.importing.BulkImporter;
import com.zalmetix.slopes.lifecycle.LifecycleTracker;
import com.zalmetix.slopes.photos.GooglePhotosManager;
import com.zalmetix.slopes.sync.SyncManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGooglePhotosManagerFactory implements Factory<GooglePhotosManager> {
  /**
   * Receiver for the provide call; apart from it, the factory holds only the seven providers
   * below.
   */
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SlopesSettings> slopesSettingsProvider;

  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<BulkImporter> bulkImporterProvider;

  private final Provider<LifecycleTracker> lifecycleTrackerProvider;

  public AppModule_ProvideGooglePhotosManagerFactory(AppModule module,
      Provider<Application> applicationProvider, Provider<SlopesSettings> slopesSettingsProvider,
      Provider<ActivityQueries> activityQueriesProvider, Provider<Moshi> moshiProvider,
      Provider<SyncManager> syncManagerProvider, Provider<BulkImporter> bulkImporterProvider,
      Provider<LifecycleTracker> lifecycleTrackerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.slopesSettingsProvider = slopesSettingsProvider;
    this.activityQueriesProvider = activityQueriesProvider;
    this.moshiProvider = moshiProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.bulkImporterProvider = bulkImporterProvider;
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
  }

  @Override
  public GooglePhotosManager get() {
    // All seven providers are resolved on every call and nothing is kept, so two calls can return
    // two managers unless something outside this class scopes the binding. The order of the
    // arguments must match the module method's parameters.
    return provideGooglePhotosManager(module, applicationProvider.get(), slopesSettingsProvider.get(), activityQueriesProvider.get(), moshiProvider.get(), syncManagerProvider.get(), bulkImporterProvider.get(), lifecycleTrackerProvider.get());
  }

  /**
   * Static construction path; it performs no dependency lookups of its own.
   */
  public static AppModule_ProvideGooglePhotosManagerFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<SlopesSettings> slopesSettingsProvider,
      Provider<ActivityQueries> activityQueriesProvider, Provider<Moshi> moshiProvider,
      Provider<SyncManager> syncManagerProvider, Provider<BulkImporter> bulkImporterProvider,
      Provider<LifecycleTracker> lifecycleTrackerProvider) {
    return new AppModule_ProvideGooglePhotosManagerFactory(module, applicationProvider, slopesSettingsProvider, activityQueriesProvider, moshiProvider, syncManagerProvider, bulkImporterProvider, lifecycleTrackerProvider);
  }

  public static GooglePhotosManager provideGooglePhotosManager(AppModule instance,
      Application application, SlopesSettings slopesSettings, ActivityQueries activityQueries,
      Moshi moshi, SyncManager syncManager, BulkImporter bulkImporter,
      LifecycleTracker lifecycleTracker) {
    // A null return from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGooglePhotosManager(application, slopesSettings, activityQueries, moshi, syncManager, bulkImporter, lifecycleTracker));
  }
}
