/*
 * Builds ActivityProcessor objects by pairing each call's recording inputs with a resort-query
 * object and a segment-processor factory taken from providers. The providers are only stored when
 * this factory is constructed and are resolved inside create, so neither dependency is looked up
 * until a processor is requested.
 */
package com.zalmetix.slopes.recording.processor;

import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.location.vo.RecordingMetadata;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ActivityProcessor_AssistedFactory implements ActivityProcessor.Factory {
  private final Provider<ResortQueries> resortQueries;

  private final Provider<SegmentProcessor.Factory> segmentProcessorFactory;

  @Inject
  public ActivityProcessor_AssistedFactory(Provider<ResortQueries> resortQueries,
      Provider<SegmentProcessor.Factory> segmentProcessorFactory) {
    this.resortQueries = resortQueries;
    this.segmentProcessorFactory = segmentProcessorFactory;
  }

  /**
   * Both providers are resolved again on each call, and whether that yields shared or new
   * instances depends on their bindings. The three caller arguments come first, followed by the
   * two resolved dependencies.
   */
  @Override
  public ActivityProcessor create(RecordingMetadata metadata,
      List<SegmentOverride> segmentOverrides, double minSegmentLength) {
    return new ActivityProcessor(metadata, segmentOverrides, minSegmentLength, resortQueries.get(), segmentProcessorFactory.get());
  }
}
