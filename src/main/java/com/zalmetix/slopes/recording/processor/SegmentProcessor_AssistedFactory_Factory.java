/*
 * Hands SegmentProcessor_AssistedFactory instances to the Dagger graph by keeping the lift and
 * resort query providers and passing them, still unresolved, into each factory it builds. create
 * sets up this holder once, and get and newInstance both end in the same constructor call.
 */
package com.zalmetix.slopes.recording.processor;

import com.zalmetix.slopes.db.LiftQueries;
import com.zalmetix.slopes.db.ResortQueries;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SegmentProcessor_AssistedFactory_Factory implements Factory<SegmentProcessor_AssistedFactory> {
  private final Provider<LiftQueries> liftQueriesProvider;

  private final Provider<ResortQueries> resortQueriesProvider;

  public SegmentProcessor_AssistedFactory_Factory(Provider<LiftQueries> liftQueriesProvider,
      Provider<ResortQueries> resortQueriesProvider) {
    this.liftQueriesProvider = liftQueriesProvider;
    this.resortQueriesProvider = resortQueriesProvider;
  }

  /**
   * Each call yields a distinct factory object that shares the same two providers.
   */
  @Override
  public SegmentProcessor_AssistedFactory get() {
    return newInstance(liftQueriesProvider, resortQueriesProvider);
  }

  public static SegmentProcessor_AssistedFactory_Factory create(
      Provider<LiftQueries> liftQueriesProvider, Provider<ResortQueries> resortQueriesProvider) {
    return new SegmentProcessor_AssistedFactory_Factory(liftQueriesProvider, resortQueriesProvider);
  }

  /**
   * Static, so a caller that already holds both providers can build the factory without an
   * instance of this class.
   */
  public static SegmentProcessor_AssistedFactory newInstance(
      Provider<LiftQueries> liftQueriesProvider, Provider<ResortQueries> resortQueriesProvider) {
    return new SegmentProcessor_AssistedFactory(liftQueriesProvider, resortQueriesProvider);
  }
}
