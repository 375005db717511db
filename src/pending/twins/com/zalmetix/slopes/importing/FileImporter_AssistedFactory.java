/*
 * Builds FileImporter objects for the given gpx and directory files, supplying eleven further
 * collaborators drawn from providers. These cover activity and action queries, an XML parser,
 * season and user stores, the activity-processor and adapter factories, a time-zone service,
 * string resources, activity-type management and nearby-resort resolution. All eleven providers
 * are stored at injection time and only resolved when create runs, so each importer receives
 * whatever its bindings yield at that moment. The two files are the only inputs that change from
 * call to call.
 */
package com.zalmetix.slopes.importing;

import com.zalmetix.slopes.api.TimeZoneService;
import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.data.UserStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.location.NearbyResortResolver;
import com.zalmetix.slopes.recording.ActivityTypeManager;
import com.zalmetix.slopes.recording.processor.ActivityProcessor;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter;
import com.zalmetix.slopes.util.StringResources;
import com.tickaroo.tikxml.TikXml;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

public final class FileImporter_AssistedFactory implements FileImporter.Factory {
  private final Provider<ActivityQueries> activityQueries;

  private final Provider<ActionQueries> actionQueries;

  private final Provider<TikXml> tikXml;

  private final Provider<SeasonStore> seasonStore;

  private final Provider<UserStore> userStore;

  /**
   * This resolves to a factory, not a processor, so the importer receives the means to build
   * processors rather than one already built.
   */
  private final Provider<ActivityProcessor.Factory> activityProcessorFactory;

  private final Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactory;

  private final Provider<TimeZoneService> timeZoneService;

  private final Provider<StringResources> stringResources;

  private final Provider<ActivityTypeManager> activityTypeManager;

  private final Provider<NearbyResortResolver> nearbyResortResolver;

  @Inject
  public FileImporter_AssistedFactory(Provider<ActivityQueries> activityQueries,
      Provider<ActionQueries> actionQueries, Provider<TikXml> tikXml,
      Provider<SeasonStore> seasonStore, Provider<UserStore> userStore,
      Provider<ActivityProcessor.Factory> activityProcessorFactory,
      Provider<ProcessorToActivityAdapter.Factory> processorToActivityAdapterFactory,
      Provider<TimeZoneService> timeZoneService, Provider<StringResources> stringResources,
      Provider<ActivityTypeManager> activityTypeManager,
      Provider<NearbyResortResolver> nearbyResortResolver) {
    this.activityQueries = activityQueries;
    this.actionQueries = actionQueries;
    this.tikXml = tikXml;
    this.seasonStore = seasonStore;
    this.userStore = userStore;
    this.activityProcessorFactory = activityProcessorFactory;
    this.processorToActivityAdapterFactory = processorToActivityAdapterFactory;
    this.timeZoneService = timeZoneService;
    this.stringResources = stringResources;
    this.activityTypeManager = activityTypeManager;
    this.nearbyResortResolver = nearbyResortResolver;
  }

  /**
   * Argument order follows the FileImporter constructor: first the two files, then each provider
   * resolved in field declaration order. Every provider is resolved again on each call.
   */
  @Override
  public FileImporter create(File gpx, File directory) {
    return new FileImporter(gpx, directory, activityQueries.get(), actionQueries.get(), tikXml.get(), seasonStore.get(), userStore.get(), activityProcessorFactory.get(), processorToActivityAdapterFactory.get(), timeZoneService.get(), stringResources.get(), activityTypeManager.get(), nearbyResortResolver.get());
  }
}
