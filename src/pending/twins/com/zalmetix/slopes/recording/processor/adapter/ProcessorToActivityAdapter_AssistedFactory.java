/*
 * Builds ProcessorToActivityAdapter instances by pairing the caller's recording inputs with five
 * injected dependencies. The caller supplies the source, segments, locations, metadata, overrides
 * and the start and end time. The constructor only stores Provider handles. Each dependency is
 * resolved with get() inside create, so nothing is looked up until an adapter is requested. Each
 * adapter receives whatever the providers return at that moment.
 */
package com.zalmetix.slopes.recording.processor.adapter;

import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.location.Location;
import com.zalmetix.slopes.location.vo.RecordingMetadata;
import com.zalmetix.slopes.recording.processor.Segment;
import com.zalmetix.slopes.recording.processor.SegmentOverride;
import com.zalmetix.slopes.util.StringResources;
import com.zalmetix.slopes.vo.ActivitySource;

import java.time.Instant;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ProcessorToActivityAdapter_AssistedFactory implements ProcessorToActivityAdapter.Factory {
  private final Provider<ActivityQueries> activityQueries;

  private final Provider<ActionQueries> actionQueries;

  private final Provider<ResortQueries> resortQueries;

  private final Provider<SeasonStore> seasonStore;

  private final Provider<StringResources> stringResources;

  @Inject
  public ProcessorToActivityAdapter_AssistedFactory(Provider<ActivityQueries> activityQueries,
      Provider<ActionQueries> actionQueries, Provider<ResortQueries> resortQueries,
      Provider<SeasonStore> seasonStore, Provider<StringResources> stringResources) {
    this.activityQueries = activityQueries;
    this.actionQueries = actionQueries;
    this.resortQueries = resortQueries;
    this.seasonStore = seasonStore;
    this.stringResources = stringResources;
  }

  /**
   * The seven caller values come first and the five resolved dependencies follow: activity
   * queries, action queries, resort queries, season store, string resources. This order must match
   * the adapter constructor's positional parameters.
   */
  @Override
  public ProcessorToActivityAdapter create(ActivitySource source, List<? extends Segment> segments,
      List<? extends Location> locations, RecordingMetadata metadata,
      List<SegmentOverride> segmentOverrideList, Instant startTime, Instant endTime) {
    return new ProcessorToActivityAdapter(source, segments, locations, metadata, segmentOverrideList, startTime, endTime, activityQueries.get(), actionQueries.get(), resortQueries.get(), seasonStore.get(), stringResources.get());
  }
}
