/*
 * Builds EditActivityViewModel instances from three caller-supplied values (the screen state, the
 * lazy navigation arguments and a photo directory) plus sixteen injected dependencies held as
 * Providers. The Providers are stored once in the constructor, and each create call asks every one
 * of them for an instance at that moment. The view model therefore receives what each Provider
 * returns at creation time. Three of the dependencies are factory types: resort lookup metadata,
 * segment processor and processor-to-activity adapter. For those three, what reaches the view
 * model is a builder, not a finished object.
 */
package com.zalmetix.slopes.ui.logbook.edit;

import androidx.navigation.NavArgsLazy;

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

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

public final class EditActivityViewModel_AssistedFactory implements EditActivityViewModel.Factory {
  private final Provider<ActivityFacade> activityFacade;

  private final Provider<FriendQueries> friendQueries;

  private final Provider<ResortLookupMetadata.Factory> resortLookupFactory;

  /**
   * The field is named activityStore although its type is ActivityFilter; in the constructor call
   * it comes right after the resort lookup factory.
   */
  private final Provider<ActivityFilter> activityStore;

  private final Provider<SyncManager> syncManager;

  private final Provider<AnalyticsManager> analyticsManager;

  private final Provider<ActivityQueries> activityQueries;

  private final Provider<ActionQueries> actionQueries;

  private final Provider<UserStore> userStore;

  private final Provider<SegmentProcessor.Factory> segmentProcessorFactory;

  private final Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactory;

  private final Provider<StringResources> stringResources;

  private final Provider<PhotoCacheManager> photoCacheManager;

  private final Provider<ActivityTypeManager> activityTypeManager;

  private final Provider<ResortStore> resortStore;

  private final Provider<FriendFacade> friendFacade;

  @Inject
  public EditActivityViewModel_AssistedFactory(Provider<ActivityFacade> activityFacade,
      Provider<FriendQueries> friendQueries,
      Provider<ResortLookupMetadata.Factory> resortLookupFactory,
      Provider<ActivityFilter> activityStore, Provider<SyncManager> syncManager,
      Provider<AnalyticsManager> analyticsManager, Provider<ActivityQueries> activityQueries,
      Provider<ActionQueries> actionQueries, Provider<UserStore> userStore,
      Provider<SegmentProcessor.Factory> segmentProcessorFactory,
      Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactory,
      Provider<StringResources> stringResources, Provider<PhotoCacheManager> photoCacheManager,
      Provider<ActivityTypeManager> activityTypeManager, Provider<ResortStore> resortStore,
      Provider<FriendFacade> friendFacade) {
    this.activityFacade = activityFacade;
    this.friendQueries = friendQueries;
    this.resortLookupFactory = resortLookupFactory;
    this.activityStore = activityStore;
    this.syncManager = syncManager;
    this.analyticsManager = analyticsManager;
    this.activityQueries = activityQueries;
    this.actionQueries = actionQueries;
    this.userStore = userStore;
    this.segmentProcessorFactory = segmentProcessorFactory;
    this.processorToActivityAdapterFactory = processorToActivityAdapterFactory;
    this.stringResources = stringResources;
    this.photoCacheManager = photoCacheManager;
    this.activityTypeManager = activityTypeManager;
    this.resortStore = resortStore;
    this.friendFacade = friendFacade;
  }

  /**
   * photoDirectory is a plain File passed straight through; nothing here checks that it exists or
   * that it is non-null.
   */
  @Override
  public EditActivityViewModel create(EditActivityState state,
      NavArgsLazy<EditActivityFragmentArgs> args, File photoDirectory) {
    // The argument order mirrors the view model constructor: the three caller values first, then
    // one get() per Provider in field order. Each Provider is queried once per create call.
    return new EditActivityViewModel(state, args, photoDirectory, activityFacade.get(), friendQueries.get(), resortLookupFactory.get(), activityStore.get(), syncManager.get(), analyticsManager.get(), activityQueries.get(), actionQueries.get(), userStore.get(), segmentProcessorFactory.get(), processorToActivityAdapterFactory.get(), stringResources.get(), photoCacheManager.get(), activityTypeManager.get(), resortStore.get(), friendFacade.get());
  }
}
