package com.zalmetix.slopes.ui.record.active;

import com.airbnb.epoxy.EpoxyModel;

/**
 * The Epoxy model of {@link RecordingRunsEmptyItemView} that RecordingRunsEmptyItemViewModelBuilder's
 * listeners name; no row adds it, so its layout is left to a subclass.
 */
public abstract class RecordingRunsEmptyItemViewModel_ extends EpoxyModel<RecordingRunsEmptyItemView> {
}
