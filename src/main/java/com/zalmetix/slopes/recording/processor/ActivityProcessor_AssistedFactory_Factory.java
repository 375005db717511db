/*
 * Supplies ActivityProcessor_AssistedFactory instances to Dagger's object graph. The static create
 * method wraps the two providers once, and get builds a factory from them on demand. newInstance
 * holds the only constructor call, so get and any direct caller build the factory the same way.
 */
package com.zalmetix.slopes.recording.processor;

import com.zalmetix.slopes.db.ResortQueries;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityProcessor_AssistedFactory_Factory implements Factory<ActivityProcessor_AssistedFactory> {
  private final Provider<ResortQueries> resortQueriesProvider;

  private final Provider<SegmentProcessor.Factory> segmentProcessorFactoryProvider;

  public ActivityProcessor_AssistedFactory_Factory(Provider<ResortQueries> resortQueriesProvider,
      Provider<SegmentProcessor.Factory> segmentProcessorFactoryProvider) {
    this.resortQueriesProvider = resortQueriesProvider;
    this.segmentProcessorFactoryProvider = segmentProcessorFactoryProvider;
  }

  /**
   * Returns a new factory on every call and caches nothing. The providers are passed through
   * unresolved, so no ResortQueries or SegmentProcessor.Factory is obtained at this point.
   */
  @Override
  public ActivityProcessor_AssistedFactory get() {
    return newInstance(resortQueriesProvider, segmentProcessorFactoryProvider);
  }

  public static ActivityProcessor_AssistedFactory_Factory create(
      Provider<ResortQueries> resortQueriesProvider,
      Provider<SegmentProcessor.Factory> segmentProcessorFactoryProvider) {
    return new ActivityProcessor_AssistedFactory_Factory(resortQueriesProvider, segmentProcessorFactoryProvider);
  }

  public static ActivityProcessor_AssistedFactory newInstance(
      Provider<ResortQueries> resortQueriesProvider,
      Provider<SegmentProcessor.Factory> segmentProcessorFactoryProvider) {
    return new ActivityProcessor_AssistedFactory(resortQueriesProvider, segmentProcessorFactoryProvider);
  }
}
