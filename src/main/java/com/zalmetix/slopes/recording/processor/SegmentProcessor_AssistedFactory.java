/*
 * Builds SegmentProcessor objects from each call's recording metadata and overrides, plus lift and
 * resort queries drawn from providers only at creation time.
 */
package com.zalmetix.slopes.recording.processor;

import com.zalmetix.slopes.db.LiftQueries;
import com.zalmetix.slopes.db.ResortQueries;
import com.zalmetix.slopes.location.vo.RecordingMetadata;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SegmentProcessor_AssistedFactory implements SegmentProcessor.Factory {
  private final Provider<LiftQueries> liftQueries;

  private final Provider<ResortQueries> resortQueries;

  @Inject
  public SegmentProcessor_AssistedFactory(Provider<LiftQueries> liftQueries,
      Provider<ResortQueries> resortQueries) {
    this.liftQueries = liftQueries;
    this.resortQueries = resortQueries;
  }

  /**
   * The caller's two arguments come first and the provided queries after, in the SegmentProcessor
   * constructor's order. Both providers are resolved again on every call.
   */
  @Override
  public SegmentProcessor create(RecordingMetadata metadata,
      List<SegmentOverride> segmentOverrides) {
    return new SegmentProcessor(metadata, segmentOverrides, liftQueries.get(), resortQueries.get());
  }
}
