/*
 * Feeds the edit screen's assisted factory into the dependency graph without resolving any
 * dependency itself. The component calls create with sixteen providers, and each later get call
 * passes those same provider objects through newInstance into a new
 * EditActivityViewModel_AssistedFactory. That factory calls get on them only when its own create
 * runs with a state, navigation args and a photo directory. All fields are final and set once in
 * the constructor, so instances hold no mutable state. Parameter order is the same in the
 * constructor, create, newInstance and the assisted factory's constructor, running from
 * ActivityFacade to FriendFacade.
 */
package com.zalmetix.slopes.ui.logbook.edit;

import com.zalmetix.slopes.analytics.AnalyticsManager;
import app.activity.ActivityFacade;
import app.activity.ActivityFilter;
import com.zalmetix.slopes.data.FriendFacade;
import com.zalmetix.slopes.data.ResortLookupMetadata;
import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.FriendQueries;
import com.zalmetix.slopes.photos.PhotoCacheManager;
import com.zalmetix.slopes.recording.ActivityTypeManager;
import com.zalmetix.slopes.recording.processor.SegmentProcessor;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter;
import com.zalmetix.slopes.sync.SyncManager;
import com.zalmetix.slopes.util.StringResources;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that supplies EditActivityViewModel_AssistedFactory from sixteen dependency
 * providers.
 */
public final class EditActivityViewModel_AssistedFactory_Factory implements Factory<EditActivityViewModel_AssistedFactory> {
  /**
   * Each field holds the provider exactly as the component passed it, and every assisted factory
   * built by get receives that same provider object.
   */
  private final Provider<ActivityFacade> activityFacadeProvider;

  private final Provider<FriendQueries> friendQueriesProvider;

  /**
   * The provided value is itself a factory type, and the assisted factory later passes that
   * factory object to the view model rather than anything it produces.
   */
  private final Provider<ResortLookupMetadata.Factory> resortLookupFactoryProvider;

  /**
   * Bindings are matched by the generic type ActivityFilter, so this field's name plays no part in
   * which provider lands here.
   */
  private final Provider<ActivityFilter> activityStoreProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<UserStore> userStoreProvider;

  /**
   * Like the resort lookup provider, this one and the next supply factory objects, which the view
   * model receives as they are.
   */
  private final Provider<SegmentProcessor.Factory> segmentProcessorFactoryProvider;

  private final Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactoryProvider;

  /**
   * String resources reach the view model through the same lazy path as the data and database
   * dependencies, with no special handling.
   */
  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<PhotoCacheManager> photoCacheManagerProvider;

  private final Provider<ActivityTypeManager> activityTypeManagerProvider;

  private final Provider<ResortStore> resortStoreProvider;

  /**
   * The last parameter everywhere in this class; a new dependency must be added at the same
   * position in all four signatures and the assisted factory's constructor.
   */
  private final Provider<FriendFacade> friendFacadeProvider;

  /**
   * Stores the providers only; none of them is resolved during construction.
   */
  public EditActivityViewModel_AssistedFactory_Factory(Provider<ActivityFacade> activityFacadeProvider,
      Provider<FriendQueries> friendQueriesProvider,
      Provider<ResortLookupMetadata.Factory> resortLookupFactoryProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<SyncManager> syncManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<UserStore> userStoreProvider,
      Provider<SegmentProcessor.Factory> segmentProcessorFactoryProvider,
      Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactoryProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<PhotoCacheManager> photoCacheManagerProvider,
      Provider<ActivityTypeManager> activityTypeManagerProvider,
      Provider<ResortStore> resortStoreProvider, Provider<FriendFacade> friendFacadeProvider) {
    // Assignments are plain stores with no null checks, so a null provider is kept and only fails
    // when the assisted factory later calls get on it.
    this.activityFacadeProvider = activityFacadeProvider;
    this.friendQueriesProvider = friendQueriesProvider;
    this.resortLookupFactoryProvider = resortLookupFactoryProvider;
    this.activityStoreProvider = activityStoreProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.activityQueriesProvider = activityQueriesProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.userStoreProvider = userStoreProvider;
    this.segmentProcessorFactoryProvider = segmentProcessorFactoryProvider;
    this.processorToActivityAdapterFactoryProvider = processorToActivityAdapterFactoryProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.photoCacheManagerProvider = photoCacheManagerProvider;
    this.activityTypeManagerProvider = activityTypeManagerProvider;
    this.resortStoreProvider = resortStoreProvider;
    this.friendFacadeProvider = friendFacadeProvider;
  }

  /**
   * Builds a fresh assisted factory on each call without caching, so reuse depends on the scope of
   * the binding that consumes this.
   */
  @Override
  public EditActivityViewModel_AssistedFactory get() {
    // Passes the stored providers in declaration order. Because each call builds a new assisted
    // factory around the same providers, two results differ as objects but share whatever scoping
    // those providers apply.
    return newInstance(activityFacadeProvider, friendQueriesProvider, resortLookupFactoryProvider, activityStoreProvider, syncManagerProvider, analyticsManagerProvider, activityQueriesProvider, actionQueriesProvider, userStoreProvider, segmentProcessorFactoryProvider, processorToActivityAdapterFactoryProvider, stringResourcesProvider, photoCacheManagerProvider, activityTypeManagerProvider, resortStoreProvider, friendFacadeProvider);
  }

  /**
   * Static creation hook for the component. The parameter order must stay identical across this
   * method, the constructor and newInstance, because several neighbouring parameters are only
   * distinguished by their generic type.
   */
  public static EditActivityViewModel_AssistedFactory_Factory create(
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<FriendQueries> friendQueriesProvider,
      Provider<ResortLookupMetadata.Factory> resortLookupFactoryProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<SyncManager> syncManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<UserStore> userStoreProvider,
      Provider<SegmentProcessor.Factory> segmentProcessorFactoryProvider,
      Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactoryProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<PhotoCacheManager> photoCacheManagerProvider,
      Provider<ActivityTypeManager> activityTypeManagerProvider,
      Provider<ResortStore> resortStoreProvider, Provider<FriendFacade> friendFacadeProvider) {
    // Does no work beyond construction, so creating this factory costs sixteen field writes and
    // cannot fail on a missing dependency.
    return new EditActivityViewModel_AssistedFactory_Factory(activityFacadeProvider, friendQueriesProvider, resortLookupFactoryProvider, activityStoreProvider, syncManagerProvider, analyticsManagerProvider, activityQueriesProvider, actionQueriesProvider, userStoreProvider, segmentProcessorFactoryProvider, processorToActivityAdapterFactoryProvider, stringResourcesProvider, photoCacheManagerProvider, activityTypeManagerProvider, resortStoreProvider, friendFacadeProvider);
  }

  /**
   * Hands the providers straight to the assisted factory, which resolves them lazily later. Adding
   * a dependency here means updating this method, create, the constructor and the fields together.
   */
  public static EditActivityViewModel_AssistedFactory newInstance(
      Provider<ActivityFacade> activityFacadeProvider,
      Provider<FriendQueries> friendQueriesProvider,
      Provider<ResortLookupMetadata.Factory> resortLookupFactoryProvider,
      Provider<ActivityFilter> activityStoreProvider, Provider<SyncManager> syncManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<UserStore> userStoreProvider,
      Provider<SegmentProcessor.Factory> segmentProcessorFactoryProvider,
      Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactoryProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<PhotoCacheManager> photoCacheManagerProvider,
      Provider<ActivityTypeManager> activityTypeManagerProvider,
      Provider<ResortStore> resortStoreProvider, Provider<FriendFacade> friendFacadeProvider) {
    // Argument order mirrors the assisted factory's constructor exactly. Providers of distinct
    // generic types cannot be swapped without a compile error, but the count and order must still
    // agree with the fields they end up in.
    return new EditActivityViewModel_AssistedFactory(activityFacadeProvider, friendQueriesProvider, resortLookupFactoryProvider, activityStoreProvider, syncManagerProvider, analyticsManagerProvider, activityQueriesProvider, actionQueriesProvider, userStoreProvider, segmentProcessorFactoryProvider, processorToActivityAdapterFactoryProvider, stringResourcesProvider, photoCacheManagerProvider, activityTypeManagerProvider, resortStoreProvider, friendFacadeProvider);
  }
}
