/*
 * Builds TimelineEditorViewModel instances from the caller's state and lazy navigation arguments
 * plus two data sources, each fetched from its Provider when create runs. The timeline source is
 * stored as dataSource and is passed before the map source, matching the view model constructor.
 */
package com.zalmetix.slopes.ui.logbook.edit;

import androidx.navigation.NavArgsLazy;

import com.zalmetix.slopes.data.MapDataSource;
import com.zalmetix.slopes.data.TimelineDataSource;

import javax.inject.Inject;
import javax.inject.Provider;

public final class TimelineEditorViewModel_AssistedFactory implements TimelineEditorViewModel.Factory {
  private final Provider<TimelineDataSource> dataSource;

  private final Provider<MapDataSource> mapDataSource;

  @Inject
  public TimelineEditorViewModel_AssistedFactory(Provider<TimelineDataSource> dataSource,
      Provider<MapDataSource> mapDataSource) {
    this.dataSource = dataSource;
    this.mapDataSource = mapDataSource;
  }

  @Override
  public TimelineEditorViewModel create(TimelineEditorState state,
      NavArgsLazy<TimelineEditorFragmentArgs> args) {
    return new TimelineEditorViewModel(state, args, dataSource.get(), mapDataSource.get());
  }
}
