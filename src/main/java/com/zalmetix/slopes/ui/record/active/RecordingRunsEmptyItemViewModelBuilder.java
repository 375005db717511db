/*
 * Declares the chainable builder for the empty-runs list item model. Every method returns the
 * builder itself, so an Epoxy controller can set an id, layout, span size and lifecycle listeners
 * in one expression before adding the model. The listener setters are typed to
 * RecordingRunsEmptyItemViewModel_ and RecordingRunsEmptyItemView, so each callback receives that
 * exact model and view pair.
 */
package com.zalmetix.slopes.ui.record.active;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Epoxy's build-scope marker limits nested builder lambdas, so an inner block cannot call an
 * enclosing builder's methods without naming it.
 */
@EpoxyBuildScope
public interface RecordingRunsEmptyItemViewModelBuilder {
  RecordingRunsEmptyItemViewModelBuilder id(long id);

  RecordingRunsEmptyItemViewModelBuilder id(long id1, long id2);

  RecordingRunsEmptyItemViewModelBuilder id(CharSequence id);

  RecordingRunsEmptyItemViewModelBuilder id(CharSequence key1, long key2);

  RecordingRunsEmptyItemViewModelBuilder id(CharSequence key1, CharSequence... keys);

  RecordingRunsEmptyItemViewModelBuilder id(Number... ids);

  RecordingRunsEmptyItemViewModelBuilder layout(int layoutRes);

  RecordingRunsEmptyItemViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

  RecordingRunsEmptyItemViewModelBuilder onBind(
      OnModelBoundListener<RecordingRunsEmptyItemViewModel_, RecordingRunsEmptyItemView> listener);

  RecordingRunsEmptyItemViewModelBuilder onUnbind(
      OnModelUnboundListener<RecordingRunsEmptyItemViewModel_, RecordingRunsEmptyItemView> listener);

  RecordingRunsEmptyItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecordingRunsEmptyItemViewModel_, RecordingRunsEmptyItemView> listener);

  RecordingRunsEmptyItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RecordingRunsEmptyItemViewModel_, RecordingRunsEmptyItemView> listener);
}
