/*
 * Exposes TimelineEditorViewModel_AssistedFactory to the dependency graph. The static create wraps
 * the two Providers, and get builds a new assisted factory on every call through newInstance. The
 * Providers are handed over unresolved, so neither data source is fetched before a view model is
 * created.
 */
package com.zalmetix.slopes.ui.logbook.edit;

import com.zalmetix.slopes.data.MapDataSource;
import com.zalmetix.slopes.data.TimelineDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineEditorViewModel_AssistedFactory_Factory implements Factory<TimelineEditorViewModel_AssistedFactory> {
  private final Provider<TimelineDataSource> dataSourceProvider;

  private final Provider<MapDataSource> mapDataSourceProvider;

  public TimelineEditorViewModel_AssistedFactory_Factory(
      Provider<TimelineDataSource> dataSourceProvider,
      Provider<MapDataSource> mapDataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.mapDataSourceProvider = mapDataSourceProvider;
  }

  @Override
  public TimelineEditorViewModel_AssistedFactory get() {
    return newInstance(dataSourceProvider, mapDataSourceProvider);
  }

  public static TimelineEditorViewModel_AssistedFactory_Factory create(
      Provider<TimelineDataSource> dataSourceProvider,
      Provider<MapDataSource> mapDataSourceProvider) {
    return new TimelineEditorViewModel_AssistedFactory_Factory(dataSourceProvider, mapDataSourceProvider);
  }

  /**
   * The parameter order is timeline source then map source, as in the assisted factory
   * constructor; the two types differ, so swapping them would not compile.
   */
  public static TimelineEditorViewModel_AssistedFactory newInstance(
      Provider<TimelineDataSource> dataSourceProvider,
      Provider<MapDataSource> mapDataSourceProvider) {
    return new TimelineEditorViewModel_AssistedFactory(dataSourceProvider, mapDataSourceProvider);
  }
}
